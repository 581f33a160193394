/*
 * Records one distractor step: its DistrubType (INPUT_TEXT or CHOOSE_TEXT) and the indices of the
 * input box and the choice box involved. It is a plain mutable holder.
 */
package com.selraro.idiom.app.business.guessidiom.entity;

import com.selraro.idiom.app.base.BaseObj;

public class GuessIdiomDistrubBean extends BaseObj {

    public interface DistrubType{
      public static final int INPUT_TEXT = 1;
      public static final int CHOOSE_TEXT = 2;
    }

    //输入框索引
    private int inputPos;
    //选择框索引
    private int choosePos;
    //类型
    private int type;

    /**
     * The arguments come in the order type, choosePos, inputPos, which differs from the field
     * order. Swapping the two indices compiles without error but records the wrong boxes.
     */
    public GuessIdiomDistrubBean(int type,int choosePos,int inputPos) {
        this.type = type;
        this.choosePos=choosePos;
        this.inputPos=inputPos;
    }

    public int getChoosePos() {
        return choosePos;
    }

    public int getInputPos() {
        return inputPos;
    }

    public int getType() {
        return type;
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
    }

    public void setInputPos(int inputPos) {
        this.inputPos = inputPos;
    }

    public void setType(int type) {
        this.type = type;
    }
}
