package com.selraro.idiom.app.business.game.entity

import com.selraro.idiom.app.base.BaseObj

/**
 * Server extras returned with a chapter start.
 */
class GameStartExBean : BaseObj() {
    var chapter: Int? = null // 章节
    var petLevel: Int? = null // 宠物等级
    var petINum: Int? = null // 疯狂等级
    var exCode: String? = null // 特殊处理标识
    var newReward: String? = null // 新功能奖励范围
    var power: Int? = null // 体力
    var powerCountDown: Int? = null // 恢复一点体力，需要的时间
    var freePowerNum: Int? = null // 可免费领取的奖励数量
    var powerRewardStatus: String? = null //体力奖励领取状态
    var withdrawCountDown: Int? = 0 // 可提现俱乐部 次数 倒计时
    var withdrawChance: Int? = 0 // 可提现俱乐部 次数
    var withdrawChanceStep: Int? = 0 // 多少次触发增加可提现俱乐部 次数
    var withdrawExpireTime: Long? = 0 // 提现到期时间
    /**
     * 100 is only the initial value before the response assigns this field.
     */
    var chapterRedEnvelopes: Int? = 100 // 关卡完成红包
    var chapterRedEnvelopesAdditional: Int? = 0 // 关卡完成额外红包
    /**
     * Per its comment, 0 means the reward is not yet received.
     */
    var receivedChapterRE: Int? = 0 // 关卡完成红包是否领取 0未领取
    var rewardType: Int? = 1 // 领取奖励类型
    var rewardId: Int? = 0

}
