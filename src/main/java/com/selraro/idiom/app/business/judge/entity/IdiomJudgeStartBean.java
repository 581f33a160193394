/*
 * Carries one integer id, exposed both as a public field and through a getter and setter.
 */
package com.selraro.idiom.app.business.judge.entity;

/**
 * 开始答题的scoreid
 */
public class IdiomJudgeStartBean {

    public int scoreId;

    public int getScoreId() {
        return scoreId;
    }

    public void setScoreId(int scoreId) {
        this.scoreId = scoreId;
    }
}
