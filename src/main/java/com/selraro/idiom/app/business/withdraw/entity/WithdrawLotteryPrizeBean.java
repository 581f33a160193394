/*
 * Data holder describing one lottery grid: a target type, a countdown, bounds, ids and a list of
 * prize cells, each with id, remark, type and value. Every field is public, and the accessors only
 * read or assign it, with no checks or copies. WithdrawLotteryView.setData edits the prize list in
 * place, and the view matches targetType against each cell's type to pick where the spin stops.
 */
package com.selraro.idiom.app.business.withdraw.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class WithdrawLotteryPrizeBean extends BaseObj {

    public int boundsLower;
    public int boundsRight;
    public long countDown;
    public int progressId;
    /**
     * Read by WithdrawLotteryView both to choose the landing cell and as the value handed to
     * onLotteryEnd.
     */
    public int targetType;
    public int viewDirection;
    /**
     * setData drops the first type-0 entry and inserts a blank entry at index 4, so at least four
     * entries must remain after that removal.
     */
    public List<PrizeListBean> prizeList;

    public int getBoundsLower() {
        return boundsLower;
    }

    public int getBoundsRight() {
        return boundsRight;
    }

    public long getCountDown() {
        return countDown;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public int getProgressId() {
        return progressId;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getViewDirection() {
        return viewDirection;
    }

    public void setBoundsLower(int boundsLower) {
        this.boundsLower = boundsLower;
    }

    public void setBoundsRight(int boundsRight) {
        this.boundsRight = boundsRight;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    public void setProgressId(int progressId) {
        this.progressId = progressId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setViewDirection(int viewDirection) {
        this.viewDirection = viewDirection;
    }

    public static class PrizeListBean extends BaseObj {

        public int id;
        public String remark;
        public int type;
        public int value;

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
