/*
 * Holds the result of using a game function: balance, word count, three pic counters, exCode and
 * reward. Unlike the other entities here, it does not extend BaseObj. The pic counters are
 * Integer, so they can be null, and only their setters return this for chaining.
 */
package com.selraro.idiom.app.business.guessidiom.entity;

public class GuessIdiomFunctionUseBean {

    /**
     * Typed as Object, so exCode and reward keep whatever value was set, with no conversion.
     */
    private Object exCode;
    private int wordNum;
    private int balance;
    private Integer picLevel;
    private Integer picTips;
    private Integer picDisturb;
    private Object reward;

    public int getBalance() {
        return balance;
    }

    public Object getExCode() {
        return exCode;
    }

    /**
     * Can return null. Assigning the result straight to an int throws NullPointerException.
     */
    public Integer getPicDisturb() {
        return picDisturb;
    }

    public Integer getPicLevel() {
        return picLevel;
    }

    public Integer getPicTips() {
        return picTips;
    }

    public Object getReward() {
        return reward;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setExCode(Object exCode) {
        this.exCode = exCode;
    }

    public GuessIdiomFunctionUseBean setPicDisturb(Integer picDisturb) {
        this.picDisturb = picDisturb;
        return this;
    }

    public GuessIdiomFunctionUseBean setPicLevel(Integer picLevel) {
        this.picLevel = picLevel;
        return this;
    }

    public GuessIdiomFunctionUseBean setPicTips(Integer picTips) {
        this.picTips = picTips;
        return this;
    }

    public void setReward(Object reward) {
        this.reward = reward;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }
}
