/*
 * Describes one upcoming level: its id, idiom text, int type code, countdown and chapter number.
 * All of these except name are primitives, so unset numbers read as 0.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 后几关题的信息
 */
public class GamePassForecastBean extends BaseObj {

    public int level;//关卡ID
    public String name;//成语
    public int  type;// 0双鸟出笼  1 百宝箱 2 好运福袋 3 新人宝箱 4加速宝箱 5红包宝箱 6单双检阅  8 抽一只鸟坐笼子里 9 抽其他类型鸟 10走马观花 11 起名 12 新成语开发 13 超级宝箱
    /**
     * A value of 0 means no countdown. That is also the default when the field is never set, so an
     * unset bean shows no countdown.
     */
    public int countdown;//倒计时，0代表无倒计时。 秒时间戳
    public int chapterNum;//N关 关卡计算

    public int getChapterNum() {
        return chapterNum;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
