package com.selraro.idiom.app.business.lottery.entity;

/**
 * 刷新抽奖记录
 */
public class EventRefreshLotteryRecordBean {
}
