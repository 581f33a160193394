/*
 * Data holder for a progress screen: a countdown block, guide and expiry values, an amount object
 * and a list of timed entries. Each entry works out its own remaining seconds from its creation
 * time, an expiry length read from SharedPrefs and the current clock, so the value changes on
 * every call. WithdrawProgressListView polls getTime every second to drop expired entries, and
 * getFormatTime turns the same value into a padded minutes:seconds label.
 */
package com.selraro.idiom.app.business.withdraw.entity;

import android.content.Context;

import app.util.SharedPrefs;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class WithdrawLotteryProgressListBean extends BaseObj {

    public CountDownBean countDown;
    public int hasGuideWithdraw;
    public int lotteryExpiry;
    public int withdrawExpiry;
    public WithdrawAmountObj withdrawAmountBean;
    public int withdrawGuide;
    public List<LotteryWithdrawListBean> lotteryWithdrawList;

    public CountDownBean getCountDown() {
        return countDown;
    }

    public int getHasGuideWithdraw() {
        return hasGuideWithdraw;
    }

    public int getLotteryExpiry() {
        return lotteryExpiry;
    }

    public List<LotteryWithdrawListBean> getLotteryWithdrawList() {
        return lotteryWithdrawList;
    }

    public WithdrawAmountObj getWithdrawAmountBean() {
        return withdrawAmountBean;
    }

    public int getWithdrawExpiry() {
        return withdrawExpiry;
    }

    public int getWithdrawGuide() {
        return withdrawGuide;
    }

    public void setCountDown(CountDownBean countDown) {
        this.countDown = countDown;
    }

    public void setHasGuideWithdraw(int hasGuideWithdraw) {
        this.hasGuideWithdraw = hasGuideWithdraw;
    }

    public void setLotteryExpiry(int lotteryExpiry) {
        this.lotteryExpiry = lotteryExpiry;
    }

    public void setLotteryWithdrawList(List<LotteryWithdrawListBean> lotteryWithdrawList) {
        this.lotteryWithdrawList = lotteryWithdrawList;
    }

    public void setWithdrawAmountBean(WithdrawAmountObj withdrawAmountBean) {
        this.withdrawAmountBean = withdrawAmountBean;
    }

    public void setWithdrawExpiry(int withdrawExpiry) {
        this.withdrawExpiry = withdrawExpiry;
    }

    public void setWithdrawGuide(int withdrawGuide) {
        this.withdrawGuide = withdrawGuide;
    }

    /**
     * Nested plain holder for a count, a remark and a step value, with no logic beyond its
     * accessors.
     */
    public static class CountDownBean extends BaseObj {

        public int num;
        public String remark;
        public int withdrawChanceStep;

        public int getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public int getWithdrawChanceStep() {
            return withdrawChanceStep;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setWithdrawChanceStep(int withdrawChanceStep) {
            this.withdrawChanceStep = withdrawChanceStep;
        }
    }

    public static class LotteryWithdrawListBean extends BaseObj {

        /**
         * Milliseconds; getTime divides it by 1000 before adding the expiry length in seconds.
         */
        public long createTime;
        public int id;
        public int num;
        public String remark;
        /**
         * Compared with 8 here and in WithdrawProgressListView.setDataList to choose an expiry key
         * and an analytics event.
         */
        public int type;

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Pads minutes and seconds to two digits and puts one space on each side; for example 125
         * seconds gives 2 and 5, shown as " 02:05 ". Negative time shows " 00:00 ", and minutes
         * are not capped, so 6000 seconds gives " 100:00 ".
         */
        public String getFormatTime(Context context) {
            int time = getTime(context);
            if (time < 0) {
                return " 00:00 ";
            }
            String minutes;
            String second;
            int minuteValue = time / 60;
            if (minuteValue >= 10) {
                minutes = String.valueOf(minuteValue);
            } else {
                minutes = "0" + minuteValue;
            }
            int secondValue = time % 60;
            if (secondValue >= 10) {
                second = String.valueOf(secondValue);
            } else {
                second = "0" + secondValue;
            }
            return " " + minutes + ":" + second + " ";
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Seconds left until this entry expires.
         */
        public int getTime(Context context) {
            // Type 8 reads the lottery expiry key and every other type reads the withdraw one,
            // each passing 600 as the default value. For example, createTime 1,000,000 ms with
            // expiry 600 and a clock of 1,500,000 ms gives 1000 + 600 - 1500 = 100 seconds; zero
            // or below means expired.
            int time;
            if (getType() == 8) {
                time = (int) ((getCreateTime() / 1000) + ((int) SharedPrefs.getValue(context, "sp_withdraw_lottery_list_lottery_expiry", 600))
                        - (System.currentTimeMillis() / 1000));
            } else {
                time = (int) ((getCreateTime() / 1000) + ((int) SharedPrefs.getValue(context, "sp_withdraw_lottery_list_withdraw_expiry", 600))
                        - (System.currentTimeMillis() / 1000));
            }
            return time;
        }

        public int getType() {
            return type;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
