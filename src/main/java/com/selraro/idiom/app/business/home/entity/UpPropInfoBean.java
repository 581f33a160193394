package com.selraro.idiom.app.business.home.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

/**
 * The home info's upgrade offer. isUp is 1 while an upgrade can be taken, upList holds the
 * upgrades in the order the button offers them, and forecast names the next one with the chapters
 * still to go before it.
 */
public class UpPropInfoBean extends BaseObj {
    public int isUp;
    public List<UpListBean> upList;
    public ForecastBean forecast;

    public int getIsUp() {
        return isUp;
    }

    public List<UpListBean> getUpList() {
        return upList;
    }

    public ForecastBean getForecast() {
        return forecast;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public void setUpList(List<UpListBean> upList) {
        this.upList = upList;
    }

    public void setForecast(ForecastBean forecast) {
        this.forecast = forecast;
    }

    /**
     * type is the prop: 1 the hero, 2 the house, 3 a retainer; level is the one it rises to.
     */
    public static class UpListBean extends BaseObj {
        public int type;
        public int level;

        public int getType() {
            return type;
        }

        public int getLevel() {
            return level;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * countdown is the number of chapters left; type 1 to 3 are the props, 4 and 5 red packets.
     */
    public static class ForecastBean extends BaseObj {
        public int countdown;
        public int type;

        public int getCountdown() {
            return countdown;
        }

        public int getType() {
            return type;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
