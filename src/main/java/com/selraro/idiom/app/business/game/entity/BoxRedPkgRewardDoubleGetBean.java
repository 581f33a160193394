/*
 * Holds one int, the chapter's additional red-envelope amount, with a plain getter and setter; it
 * defaults to 0 when never set.
 */
package com.selraro.idiom.app.business.game.entity;

/**
 * 关卡倒计时奖励 提取
 */
public class BoxRedPkgRewardDoubleGetBean {

    public int chapterRedEnvelopesAdditional;

    public int getChapterRedEnvelopesAdditional() {
        return chapterRedEnvelopesAdditional;
    }

    public void setChapterRedEnvelopesAdditional(int chapterRedEnvelopesAdditional) {
        this.chapterRedEnvelopesAdditional = chapterRedEnvelopesAdditional;
    }
}
