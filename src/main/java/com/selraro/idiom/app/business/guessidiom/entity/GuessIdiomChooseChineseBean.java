/*
 * Describes one candidate character in the guessing area: its text, the index it started at,
 * whether it is shown or hidden (a GuessIdiomChooseFlag value), and whether it is animating (a
 * GuessIdiomChooseAnimFlag value). The setters return this, so changes can be chained.
 */
package com.selraro.idiom.app.business.guessidiom.entity;

import com.selraro.idiom.app.base.BaseObj;

public class GuessIdiomChooseChineseBean extends BaseObj{
    public interface GuessIdiomChooseFlag{
        public static final int SHOW = 0;
        public static final int HIDE = 1;
    }
    public interface GuessIdiomChooseAnimFlag{
        public static final int STOP = 0;
        public static final int START = 1;
    }
    //0为显示，1为隐藏
    private int flag = GuessIdiomChooseFlag.SHOW;
    private int initialPosition;//初始索引
    private String text;
    private int animFlag = GuessIdiomChooseAnimFlag.STOP;//是否动画


    /**
     * animFlag is not a parameter here and always starts as STOP.
     */
    public GuessIdiomChooseChineseBean(String text,int flag,int initialPosition) {
        this.text = text;
        this.initialPosition=initialPosition;
        this.flag=flag;
    }

    public int getAnimFlag() {
        return animFlag;
    }

    public int getFlag() {
        return flag;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public String getText() {
        return text;
    }

    /**
     * Expects STOP or START. Any other int is stored as given.
     */
    public GuessIdiomChooseChineseBean setAnimFlag(int animFlag) {
        this.animFlag = animFlag;
        return this;
    }

    public GuessIdiomChooseChineseBean setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public GuessIdiomChooseChineseBean setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }

    public GuessIdiomChooseChineseBean setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * animFlag is left out of this text.
     */
    @Override
    public String toString() {
        return "GuessIdiomChooseChineseBean{" +
                "initialPosition=" + initialPosition +
                ", flag=" + flag +
                ", text='" + text + '\'' +
                '}';
    }
}
