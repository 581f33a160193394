/*
 * Next-level UI data: a forecast list of upcoming GamePassForecastBean entries, a previous entry,
 * an upProp object and an int isUp flag. The forecast list may be empty, so callers must handle
 * zero entries as well as null before indexing it.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class GamePassUpPropInfoObj extends BaseObj {

    /**
     * 后面几关的信息 可能为空数组
     */
    public List<GamePassForecastBean> forecast;

    /**
     * An int that defaults to 0; this class fixes no other meaning for its values.
     */
    public int isUp;

    public GamePassForecastBean previous;

    public GamePassUpPropObj upProp;


    public List<GamePassForecastBean> getForecast() {
        return forecast;
    }

    public int getIsUp() {
        return isUp;
    }

    public GamePassForecastBean getPrevious() {
        return previous;
    }

    public GamePassUpPropObj getUpProp() {
        return upProp;
    }

    public void setForecast(List<GamePassForecastBean> forecast) {
        this.forecast = forecast;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public void setPrevious(GamePassForecastBean previous) {
        this.previous = previous;
    }

    public void setUpProp(GamePassUpPropObj upProp) {
        this.upProp = upProp;
    }
}
