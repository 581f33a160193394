/*
 * Holds two lists of prop entries: upList of UpListBean (id, level, name, type) and rewardList of
 * RewardListBean (amount, prop id, level and type, remark, reward id, sender). Both lists and all
 * fields are public and are also reached through plain getters and setters, so either path reads
 * or writes the same state. Only the reward entry's remark and sender getters shape their value:
 * they turn a missing string into an empty one so callers can show it directly. The lists
 * themselves are returned as stored and may be null.
 */
package com.selraro.idiom.app.business.home.entity;

import android.text.TextUtils;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class CurrentPropsBean extends BaseObj{
    /**
     * Reward entries. The getter returns this same list reference, so changes made through it are
     * seen by every holder of this bean.
     */
    public List<RewardListBean> rewardList;
    /**
     * Prop entries. HomeBasicInfoBean also reuses UpListBean as the element type of its
     * currentProps list.
     */
    public List<UpListBean> upList;


    public CurrentPropsBean() {
    }

    public List<RewardListBean> getRewardList() {
        return rewardList;
    }

    public List<UpListBean> getUpList() {
        return upList;
    }

    public void setRewardList(List<RewardListBean> rewardList) {
        this.rewardList = rewardList;
    }

    public void setUpList(List<UpListBean> upList) {
        this.upList = upList;
    }

    /**
     * One prop entry, with no constructor of its own, so it starts with every int at 0 and name
     * null until set.
     */
    public static class UpListBean extends BaseObj{

        public int id;
        public int level;
        public String name;
        public int type;

        public int getId() {
            return id;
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

        public void setId(int id) {
            this.id = id;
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

    /**
     * One reward entry. Its only constructor takes every field except propsId, which stays 0 until
     * setPropsId is called.
     */
    public static class RewardListBean extends BaseObj{

        public int amount;
        public int propsId;
        public int propsLevel;
        public int propsType;
        public String remark;
        public int rewardId;
        public String sender;

        /**
         * The argument order differs from the field order. propsId is absent, so check positions
         * carefully when adding a field here.
         */
        public RewardListBean(int amount, int propsLevel, int propsType, String remark, int rewardId, String sender) {
            this.amount = amount;
            this.propsLevel = propsLevel;
            this.propsType = propsType;
            this.remark = remark;
            this.rewardId = rewardId;
            this.sender = sender;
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
         * A null remark comes back as "", so callers never need a null check. Any non-null value,
         * even "", is returned unchanged.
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
         * TextUtils.isEmpty is true for both null and "", so either case yields "". Any other
         * value is returned as stored.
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
}
