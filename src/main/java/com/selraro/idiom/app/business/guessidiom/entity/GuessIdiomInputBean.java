/*
 * Describes one answer input box: its text, its status (an InputIdiomTextStatus value), whether it
 * is selected, and the index of the choice character placed in it. The setters return this for
 * chaining.
 */
package com.selraro.idiom.app.business.guessidiom.entity;

import com.selraro.idiom.app.base.BaseObj;

public class GuessIdiomInputBean extends BaseObj {

    public interface  InputIdiomTextStatus{
        public static final int BOX_EMPTY = 1;
        public static final int BOX_SUCCESS =2;
        public static final int BOX_FAILED = 3;
        public static final int BOX_UNCOMPLET = 4;
    }


    //选择框索引
    private int chooseChinesePos;
    //当前输入框状态
    private int status;
    //输入框文字
    private String text;
    //是否选中框
    private boolean selected=false;

    /**
     * chooseChinesePos is not a parameter and stays 0 until setChooseChinesePos is called.
     */
    public GuessIdiomInputBean(int status, String text, boolean selected) {
        this.status = status;
        this.text = text;
        this.selected = selected;
    }

    public int getChooseChinesePos() {
        return chooseChinesePos;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public GuessIdiomInputBean setChooseChinesePos(int chooseChinesePos) {
        this.chooseChinesePos = chooseChinesePos;
        return this;
    }

    public GuessIdiomInputBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * Expects one of the InputIdiomTextStatus values. Any other int is stored unchecked.
     */
    public GuessIdiomInputBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public GuessIdiomInputBean setText(String text) {
        this.text = text;
        return this;
    }
}
