/*
 * Data for the level-success page: a list of GamePassIdiomBean entries and a GamePassUpPropInfoObj
 * with next-level and countdown details. Both start null, and their setters replace them whole.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

/**
 * 关卡Success 页面Bean
 */
public class GamePassBean extends BaseObj {

    public List<GamePassIdiomBean> idiomList;

    /**
     * 下一关 UI信息 包含倒计时信息
     */
    public GamePassUpPropInfoObj upPropInfo;


    public List<GamePassIdiomBean> getIdiomList() {
        return idiomList;
    }

    public GamePassUpPropInfoObj getUpPropInfo() {
        return upPropInfo;
    }

    public void setIdiomList(List<GamePassIdiomBean> idiomList) {
        this.idiomList = idiomList;
    }

    public void setUpPropInfo(GamePassUpPropInfoObj upPropInfo) {
        this.upPropInfo = upPropInfo;
    }
}
