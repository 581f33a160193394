package com.selraro.idiom.app.business.game.entity;

/**
 * 关卡倒计时奖励 提取
 */
public class BoxRedPkgRewardGetBean {

}
