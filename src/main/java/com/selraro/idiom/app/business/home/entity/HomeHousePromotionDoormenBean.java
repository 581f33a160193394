/*
 * Holds a counted list of props: haveNum and total beside a list of PropsBean entries, each with
 * fields for image, group, provenance, sender, reward, level, status and others. The outer class
 * only stores its three values. The nested getters decide how missing data looks to callers:
 * group, provenance and sender come back as "" when empty. img is logged when null and otherwise
 * expanded into a full URL under ApiUrls.IMAGE_BASE_URL. remark is returned raw. The three STATUS_
 * constants give the values 0, 1 and 2.
 */
package com.selraro.idiom.app.business.home.entity;

import android.text.TextUtils;

import app.config.ApiUrls;
import app.util.Logger;
import app.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class HomeHousePromotionDoormenBean extends BaseObj {
    public static final int STATUS_NOT_GET = 0;//未免费领取
    public static final int STATUS_ALREADY_GET = 1;//已免费领取
    public static final int STATUS_NOW = 2;//免费领取中

    /**
     * haveNum and total are set independently, so nothing keeps them consistent with each other or
     * with props.size().
     */
    public int haveNum;
    public List<PropsBean> props;
    public int total;

    public int getHaveNum() {
        return haveNum;
    }

    public List<PropsBean> getProps() {
        return props;
    }

    public int getTotal() {
        return total;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    public void setProps(List<PropsBean> props) {
        this.props = props;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One prop entry. It has no constructor, so every field starts at 0 or null until filled
     * through setters or direct writes.
     */
    public static class PropsBean extends BaseObj {

        public String access;
        public int amount;
        public int chapterNum;
        public long createTime;
        public String group;
        public int id;
        public String img;
        public int isReward;
        public int level;
        public String name;
        public int propsType;
        public String provenance;
        public String remark;
        public int rewardId;
        public String sender;
        public int status;

        public String getAccess() {
            return access;
        }

        public int getAmount() {
            return amount;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Returns "" when StringUtils.isEmpty reports the group as empty, and the stored group
         * otherwise.
         */
        public String getGroup() {
            return StringUtils.isEmpty(group) ? "" : group;
        }

        public int getId() {
            return id;
        }

        /**
         * A null img logs a warning that includes this entry's id, then gives "". A value starting
         * with "http" is returned unchanged. "/x.png" and "x.png" both become IMAGE_BASE_URL +
         * "/x.png", because the "/" is added only when missing.
         */
        public String getImg() {
            if (img == null) {
                Logger.warn("textsssssss", "img is null, id=" + id);
                return "";
            }
            if (!img.startsWith("http")) {
                if (img.startsWith("/")) {
                    return ApiUrls.IMAGE_BASE_URL + img;
                } else {
                    return ApiUrls.IMAGE_BASE_URL + "/" + img;
                }
            }
            return img;
        }

        public int getIsReward() {
            return isReward;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getPropsType() {
            return propsType;
        }

        /**
         * Returns "" when StringUtils.isEmpty reports provenance as empty, and the stored value
         * otherwise.
         */
        public String getProvenance() {
            return StringUtils.isEmpty(provenance) ? "" : provenance;
        }

        /**
         * Unlike the remark getters in the other beans, this one returns the raw field, so callers
         * may get null.
         */
        public String getRemark() {
            return remark;
        }

        public int getRewardId() {
            return rewardId;
        }

        /**
         * Null and "" both give "" through TextUtils.isEmpty. Other values are returned as stored.
         */
        public String getSender() {
            if (TextUtils.isEmpty(sender)) {
                return "";
            }
            return sender;
        }

        public int getStatus() {
            return status;
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsReward(int isReward) {
            this.isReward = isReward;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPropsType(int propsType) {
            this.propsType = propsType;
        }

        public void setProvenance(String provenance) {
            this.provenance = provenance;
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

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
