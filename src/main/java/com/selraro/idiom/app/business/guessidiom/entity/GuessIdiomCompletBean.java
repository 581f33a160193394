/*
 * Holds the data returned when a level is completed: exCode, wordNum, balance, mission state,
 * three pic counters, a reward string, and a LevelBeanBean with the chapter's reward details. It
 * contains no logic beyond getters and setters. Fields that are never set stay 0 or null.
 */
package com.selraro.idiom.app.business.guessidiom.entity;

import com.selraro.idiom.app.base.BaseObj;

public class GuessIdiomCompletBean extends BaseObj {

    /**
     * Kept as a String. Unlike GuessIdiomStartBean, no getter here converts it to a number.
     */
    private String exCode;
    /**
     * A String here, although GuessIdiomFunctionUseBean stores wordNum as an int.
     */
    private String wordNum;
    private int balance;
    //任务状态
    private int missionFlag;
    private int picLevel;
    private int picTips;
    private int picDisturb;
    private String reward;
    private LevelBeanBean levelBean;

    public int getBalance() {
        return balance;
    }

    public String getExCode() {
        return exCode;
    }

    public LevelBeanBean getLevelBean() {
        return levelBean;
    }

    public int getMissionFlag() {
        return missionFlag;
    }

    public int getPicDisturb() {
        return picDisturb;
    }

    public int getPicLevel() {
        return picLevel;
    }

    public int getPicTips() {
        return picTips;
    }

    /**
     * Declared as Object while the field and setter use String. Callers therefore receive a String
     * or null and must cast before using String methods.
     */
    public Object getReward() {
        return reward;
    }

    public String getWordNum() {
        return wordNum;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public void setLevelBean(LevelBeanBean levelBean) {
        this.levelBean = levelBean;
    }

    public void setMissionFlag(int missionFlag) {
        this.missionFlag = missionFlag;
    }

    public void setPicDisturb(int picDisturb) {
        this.picDisturb = picDisturb;
    }

    public void setPicLevel(int picLevel) {
        this.picLevel = picLevel;
    }

    public void setPicTips(int picTips) {
        this.picTips = picTips;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setWordNum(String wordNum) {
        this.wordNum = wordNum;
    }

    /**
     * Static, so it can be built and filled without an outer instance and then attached through
     * setLevelBean.
     */
    public static class LevelBeanBean extends BaseObj{

        //章节id
        private int chapterNum;
        //奖励类型
        private int rewardType;
        //默认奖励数量
        private int rewardNum;
        //广告奖励数量
        private int videoRewardNum;
        //奖励数量
        private int additionalRewardNum;
        //样式
        private int style;

        public int getAdditionalRewardNum() {
            return additionalRewardNum;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getStyle() {
            return style;
        }

        public int getVideoRewardNum() {
            return videoRewardNum;
        }

        public void setAdditionalRewardNum(int additionalRewardNum) {
            this.additionalRewardNum = additionalRewardNum;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setVideoRewardNum(int videoRewardNum) {
            this.videoRewardNum = videoRewardNum;
        }
    }
}
