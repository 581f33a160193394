/*
 * Holds the home screen's basic data as one object: the current props, prop rewards, retainers,
 * the prop upgrade info, user info, the message summary, the rain config and several int flags and
 * counters. Its list element types come from nested classes here and from other entity classes:
 * CurrentPropsBean.UpListBean, RetainerListBean and PropsRewardListBean. Every field is public
 * with a matching getter and setter that store or return the value with no checks, so a missing
 * part stays null. The nested PropsRewardListBean gives empty strings for a missing remark or
 * sender. UserMessageBean keeps its message list untyped.
 */
package com.selraro.idiom.app.business.home.entity;

import android.text.TextUtils;

import com.selraro.idiom.app.base.BaseObj;
import com.selraro.idiom.app.business.lanmefen.entity.RainV2ConfigBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import java.util.List;

public class HomeBasicInfoBean extends BaseObj {
    /**
     * Elements are CurrentPropsBean.UpListBean, so a change to that nested class changes this
     * list's entries too.
     */
    public List<CurrentPropsBean.UpListBean> currentProps;
    public int justiceRepeats;
    public int missionFlag;
    /**
     * Reward entries with the same fields as CurrentPropsBean.RewardListBean, but of the separate
     * nested type PropsRewardListBean.
     */
    public List<PropsRewardListBean> propsRewardList;
    /**
     * A long, unlike the int counters around it. Keep the long type when copying or comparing this
     * value.
     */
    public long redEnvelopeRainCountDown;
    public int redEnvelopeRainFreeTime;
    /**
     * Entries are RetainerListBean. Their propsId is a String, not the int used by the prop beans.
     */
    public List<RetainerListBean> retainerList;
    public UpPropInfoBean upPropInfo;
    public UserInfoObj userInfo;
    public UserMessageBean userMessage;
    public int withdrawGuide;
    /**
     * The JSON key must be lanmeFenV2ConfBean, or the field name must change, for this to be
     * filled.
     */
    public RainV2ConfigBean lanmeFenV2ConfBean;

    /**
     * The constructor sets nothing. Each field keeps its Java default (0 or null) until a setter
     * or a direct write fills it.
     */
    public HomeBasicInfoBean() {
    }

    public List<CurrentPropsBean.UpListBean> getCurrentProps() {
        return currentProps;
    }

    public int getJusticeRepeats() {
        return justiceRepeats;
    }

    public int getMissionFlag() {
        return missionFlag;
    }

    public List<PropsRewardListBean> getPropsRewardList() {
        return propsRewardList;
    }

    public long getRedEnvelopeRainCountDown() {
        return redEnvelopeRainCountDown;
    }

    public int getRedEnvelopeRainFreeTime() {
        return redEnvelopeRainFreeTime;
    }

    /**
     * Returns whatever was stored under lanmeFenV2ConfBean, which is null when nothing filled it.
     */
    public RainV2ConfigBean getLanmeFenV2ConfBean() {
        return lanmeFenV2ConfBean;
    }

    public List<RetainerListBean> getRetainerList() {
        return retainerList;
    }

    public UpPropInfoBean getUpPropInfo() {
        return upPropInfo;
    }

    public UserInfoObj getUserInfo() {
        return userInfo;
    }

    public UserMessageBean getUserMessage() {
        return userMessage;
    }

    public int getWithdrawGuide() {
        return withdrawGuide;
    }

    public void setCurrentProps(List<CurrentPropsBean.UpListBean> currentProps) {
        this.currentProps = currentProps;
    }

    public void setJusticeRepeats(int justiceRepeats) {
        this.justiceRepeats = justiceRepeats;
    }

    public void setMissionFlag(int missionFlag) {
        this.missionFlag = missionFlag;
    }

    public void setPropsRewardList(List<PropsRewardListBean> propsRewardList) {
        this.propsRewardList = propsRewardList;
    }

    public void setRedEnvelopeRainCountDown(long redEnvelopeRainCountDown) {
        this.redEnvelopeRainCountDown = redEnvelopeRainCountDown;
    }

    public void setRedEnvelopeRainFreeTime(int redEnvelopeRainFreeTime) {
        this.redEnvelopeRainFreeTime = redEnvelopeRainFreeTime;
    }

    public void setLanmeFenV2ConfBean(RainV2ConfigBean lanmeFenV2ConfBean) {
        this.lanmeFenV2ConfBean = lanmeFenV2ConfBean;
    }

    public void setRetainerList(List<RetainerListBean> retainerList) {
        this.retainerList = retainerList;
    }

    public void setUpPropInfo(UpPropInfoBean upPropInfo) {
        this.upPropInfo = upPropInfo;
    }

    public void setUserInfo(UserInfoObj userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserMessage(UserMessageBean userMessage) {
        this.userMessage = userMessage;
    }

    public void setWithdrawGuide(int withdrawGuide) {
        this.withdrawGuide = withdrawGuide;
    }

    /**
     * Has the same fields and null handling as CurrentPropsBean.RewardListBean, but offers only a
     * no-arg constructor and fills its fields through setters.
     */
    public static class PropsRewardListBean extends BaseObj {

        public int amount;
        public int propsId;
        public int propsLevel;
        public int propsType;
        public String remark;
        public int rewardId;
        public String sender;

        public PropsRewardListBean() {
        }

        public int getAmount() {
            return amount;
        }

        public int getPropsId() {
            return propsId;
        }

        public int getPropsLevel() {
            return propsLevel;
        }

        public int getPropsType() {
            return propsType;
        }

        /**
         * A null remark becomes "". Other values, including "", are returned unchanged.
         */
        public String getRemark() {
            if (remark == null) {
                return "";
            }
            return remark;
        }

        public int getRewardId() {
            return rewardId;
        }

        /**
         * Null or "" both yield "" through TextUtils.isEmpty. Other values are returned as stored.
         */
        public String getSender() {
            if (TextUtils.isEmpty(sender)) {
                return "";
            }
            return sender;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setPropsId(int propsId) {
            this.propsId = propsId;
        }

        public void setPropsLevel(int propsLevel) {
            this.propsLevel = propsLevel;
        }

        public void setPropsType(int propsType) {
            this.propsType = propsType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }
    }

    /**
     * The unread count and the message list are stored separately, so nothing here keeps unread
     * equal to the list size.
     */
    public static class UserMessageBean extends BaseObj {

        public int unread;
        /**
         * The element type is a wildcard, so readers get Object entries and must cast them to
         * whatever type they expect.
         */
        public List<?> userMessageList;

        public UserMessageBean() {
        }

        public int getUnread() {
            return unread;
        }

        public List<?> getUserMessageList() {
            return userMessageList;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setUserMessageList(List<?> userMessageList) {
            this.userMessageList = userMessageList;
        }
    }
}
