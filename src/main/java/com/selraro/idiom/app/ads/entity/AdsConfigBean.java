/*
 * Describes one ad slot configuration: its codes, ad type, display scene, reward type and amount,
 * and a selection weight with the start and end of its weight range. Most fields are nullable
 * wrappers, while weight, its range bounds and platform are ints that default to 0. The full
 * constructor sets every field except weightStart and weightEnd, so the range must be filled in
 * separately.
 */
package com.selraro.idiom.app.ads.entity;

import java.io.Serializable;

public class AdsConfigBean implements Serializable {

    /**
     * Fixed serialization version id; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     *
     * 编码 id
     */
    public Long localId;

    /**
     *
     * 广告id
     */
    public Long id;

    /**
     *
     * 广告codeid
     */
    public String codeId;

    /**
     *
     * 广告类型(1信息流模板广告2信息流自渲染广告3开屏广告4全屏插屏广告)
     */
    public Integer adsType;

    /**
     *
     * 出现场景(0弹框,1通栏,2占位)
     */
    public Integer appScen;

    /**
     *
     * 业务奖励类型（1金币2体力 3 提示(成语接龙) 4 提示(看图猜成语) 5 去除干扰）
     */
    public Integer rewardType;

    /**
     *
     * 奖励数量
     */
    public Integer rewardAmount;

    /**
     *
     * 权重
     */
    public int weight;

    /**
     * 权重区间 起点
     */
    public int weightStart;

    /**
     * 权重区间 终点
     */
    public int weightEnd;

    /**
     *
     * 类型(0 常规,1 vip)
     */
    public int platform;



    public Integer getAdsType() {
        return adsType;
    }

    public Integer getAppScen() {
        return appScen;
    }

    public String getCodeId() {
        return codeId;
    }

    public Long getId() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    public int getPlatform() {
        return platform;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * The range bounds are plain ints, so an unset range reads as 0 to 0 rather than null.
     */
    public int getWeightEnd() {
        return weightEnd;
    }

    public int getWeightStart() {
        return weightStart;
    }

    public void setAdsType( Integer adsType ) {
        this.adsType = adsType;
    }

    public void setAppScen( Integer appScen ) {
        this.appScen = appScen;
    }

    public void setCodeId( String codeId ) {
        this.codeId = codeId;
    }

    public void setId( Long id ) {
        this.id = id;
    }

    public void setLocalId( Long localId ) {
        this.localId = localId;
    }

    public void setPlatform( int platform ) {
        this.platform = platform;
    }

    public void setRewardAmount( Integer rewardAmount ) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardType( Integer rewardType ) {
        this.rewardType = rewardType;
    }

    public void setWeight( int weight ) {
        this.weight = weight;
    }

    public void setWeightEnd( int weightEnd ) {
        this.weightEnd = weightEnd;
    }

    public void setWeightStart( int weightStart ) {
        this.weightStart = weightStart;
    }

    /**
     * Does not derive weightStart or weightEnd from weight; both stay 0 here, so any code that
     * relies on the range must set them afterwards.
     */
    public AdsConfigBean(Long localId, Long id, String codeId, Integer adsType, Integer appScen, Integer rewardType, Integer rewardAmount, int weight, int platform) {
        this.localId = localId;
        this.id = id;
        this.codeId = codeId;
        this.adsType = adsType;
        this.appScen = appScen;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.weight = weight;
        this.platform = platform;
    }

    /**
     * Leaves wrapper fields null and int fields at 0 until the setters are called.
     */
    public AdsConfigBean(){}
}
