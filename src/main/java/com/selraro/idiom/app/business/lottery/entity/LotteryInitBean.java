/*
 * Data holder built on BaseObj for the lottery's starting state: integer counts and cost, a rule
 * text, a list of prize entries and a list of news strings. Every field is public with a plain
 * getter and setter and no checks or copies, so a returned list is the same object that was stored
 * and changes to it show through the bean. Nested PrizeListBean describes one prize with integer
 * fields and names five type codes, 1 to 5, that its type field can be compared against.
 */
package com.selraro.idiom.app.business.lottery.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class LotteryInitBean extends BaseObj {
    public int coinLotteryExpend;
    public int coinLotteryTime;
    public int freeLotteryTime;
    public int lock;
    public String rule;
    /**
     * Null until set; the setter stores the given list as is.
     */
    public List<PrizeListBean> prizeList;
    public List<String> rollNews;

    public int getCoinLotteryExpend() {
        return coinLotteryExpend;
    }

    public void setCoinLotteryExpend(int coinLotteryExpend) {
        this.coinLotteryExpend = coinLotteryExpend;
    }

    public int getCoinLotteryTime() {
        return coinLotteryTime;
    }

    public void setCoinLotteryTime(int coinLotteryTime) {
        this.coinLotteryTime = coinLotteryTime;
    }

    public int getFreeLotteryTime() {
        return freeLotteryTime;
    }

    public void setFreeLotteryTime(int freeLotteryTime) {
        this.freeLotteryTime = freeLotteryTime;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    public List<String> getRollNews() {
        return rollNews;
    }

    public void setRollNews(List<String> rollNews) {
        this.rollNews = rollNews;
    }

    public static class PrizeListBean extends BaseObj {
        public int id;
        public int order;
        public int remark;
        public int type;
        public int value;

        /**
         * Codes for the type field; the bean itself never checks that type holds one of them.
         */
        public static final int TYPE_COIN = 1;
        public static final int TYPE_POWER = 2;
        public static final int TYPE_IDIOM_TIPS = 3;
        public static final int TYPE_GUESS_TIPS = 4;
        public static final int TYPE_GUESS_DISTURB = 5;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getRemark() {
            return remark;
        }

        public void setRemark(int remark) {
            this.remark = remark;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
