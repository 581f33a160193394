/*
 * Holds one cell's int point, where 0 marks odd and 1 marks even, and a click flag that starts
 * false until setClick changes it.
 */
package com.selraro.idiom.app.business.game.entity;

/**
 * 单双检阅
 */
public class CellWaveObj {

    //0：单数 1：双数
    public int point;

    /**
     *点击状态：false：未点击 true：已点击
     */
    public boolean isClick = false;

    public int getPoint() {
        return point;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
