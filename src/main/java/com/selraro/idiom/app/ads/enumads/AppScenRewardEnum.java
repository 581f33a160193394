/*
 * Ad placements, each paired with a server scene number and a reward label. The number identifies
 * the placement in config lookups and in the video-close events that screens compare against. The
 * label is the text passed to the reward slot.
 */
package com.selraro.idiom.app.ads.enumads;

/**
 * Where an ad is placed. value is the appScen that the server's ad config rows carry (the local
 * ad config table is queried by it); name is the reward name handed to the CSJ reward slot.
 */
public enum AppScenRewardEnum {

    /**
     * Values run from 1 to 51 in declaration order, each used once, so a value identifies exactly
     * one constant.
     */
    COMPLETE_GAME_AD(1, "通关"),
    COMPLETE_GAME_ALL_VIDEO(2, "通关全部领取"),
    COMPLETE_GAME_COINE_AD(3, "通关金币"),
    /**
     * The label is not unique: 3 and 4 share one, as do other pairs below. Lookups must go by
     * value, not by name.
     */
    COMPLETE_GAME_COINE_VIDEO(4, "通关金币"),
    COMPLETE_GAME_REDENVELOPE_AD(5, "通关红包"),
    COMPLETE_GAME_REDENVELOPE_BIG_VIDEO(6, "通关超级红包"),
    COMPLETE_GAME_REDENVELOPE_VIDEO(7, "通关红包"),
    COMPLET_COIN_REWARD_AD(8, "通关金币奖励"),
    COMPLET_LOTTERY_LOCK_VIDEO(9, "抽奖解锁"),
    GAME_CHAPTER_BOX_RED_PKG_AD(10, "关卡宝箱红包"),
    GAME_CHAPTER_BOX_RED_PKG_DOUBLE_AD(11, "关卡宝箱红包翻倍"),
    GAME_CHAPTER_BOX_RED_PKG_VIDEO(12, "关卡宝箱红包"),
    GAME_COMPLETE_TUIA_BANNER(13, "通关横幅"),
    GAME_LOTTERY_2_VIDEO(14, "抽奖"),
    GAME_MISSION_AD(15, "游戏任务"),
    GAME_MISSION_VIDEO(16, "游戏任务"),
    GUESS_COMPLETE_GAME_AD(17, "看图猜成语通关"),
    GUESS_COMPLET_COIN_REWARD_AD(18, "看图猜成语通关金币"),
    GUESS_IDIOM_DISTURB_VIDEO(19, "去除干扰"),
    GUESS_IDIOM_SUPER_REWARD_VIDEO(20, "超级奖励"),
    GUESS_IDIOM_TIPS_VIDEO(21, "看图猜成语提示"),
    GUESS_IDIOM_UNLOCK_VIDEO(22, "解锁"),
    INPUT_INVITE_CODE_SUC_AD(23, "填写邀请码"),
    JUDGE_ERROR_VIDEO(24, "判断复活"),
    JUDGE_LOTTERY_AGAIN_VIDEO(25, "再抽一次"),
    JUDGE_TIME_OUT_VIDEO(26, "加时"),
    MONITOR_PHONE_INSTALL_AD(27, "安装"),
    MONITOR_PHONE_LOCKSCREEN_AD(28, "锁屏"),
    MONITOR_PHONE_UNINSTALL_AD(29, "卸载"),
    NEW_USER_REWARD_VIDEO(30, "新人红包"),
    PET_SPIT_BUBBLE_AD(31, "宠物吐泡泡"),
    PET_SPIT_BUBBLE_VIDEO(32, "宠物吐泡泡"),
    POWER_AD(33, "体力"),
    POWER_VIDEO(34, "体力"),
    PROPERTY_AD(35, "道具红包"),
    PROP_RED_PKG_VIDEO(36, "道具红包"),
    RAIN_REWARD_AD(37, "红包雨奖励"),
    REDENVELOPE_RAIN_GET(38, "红包雨领取"),
    REDENVELOPE_RAIN_REDENVELOPE(39, "红包雨红包"),
    REDENVELOPE_RAIN_UPPER(40, "红包雨"),
    SIGNIN_AD(41, "签到"),
    SIGNIN_DOUBLE_AD(42, "签到翻倍"),
    SIGNIN_VIDEO(43, "签到"),
    SPLASH_AD(44, "开屏"),
    TIPS_VIDEO(45, "提示"),
    TODAY_MISSION_AD(46, "今日任务"),
    TODAY_MISSION_VIDEO(47, "今日任务"),
    TODAY_MISSION_VIDEO_AFTER_AD(48, "今日任务"),
    UNLOCK_PET_LEVEL_AD(49, "宠物升级"),
    UNLOCK_PET_LEVEL_VIDEO(50, "宠物升级"),
    USER_CENTER_AD(51, "个人中心");

    /**
     * CompletDetailActivity compares this value with the scene of a closed video, for example 2
     * (COMPLETE_GAME_ALL_VIDEO) to route the reward to its gold dialogs.
     */
    private final int value;
    /**
     * This private field does not replace Enum.name(). name() still returns the constant's
     * identifier, while getName() returns the label.
     */
    private final String name;

    AppScenRewardEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
