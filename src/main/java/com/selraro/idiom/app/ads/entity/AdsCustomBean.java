/*
 * Holds one self-hosted ad entry: the image to show, a link name and the address to open, the
 * display scene and the platform type. Unlike AdsConfigBean it is not Serializable, and it uses
 * wrapper types throughout, so every field, including platform, can be null.
 */
package com.selraro.idiom.app.ads.entity;

public class AdsCustomBean {
    /**
     *
     * 编号
     */
    public Long localId;

    /**
     *
     * 图片id
     */
    public Long id;

    /**
     *
     * 广告链接名称
     */
    public String linkName;

    /**
     *
     * 广告图片路径
     */
    public String imageUrl;

    /**
     *
     * 广告跳转地址
     */
    public String linkUrl;

    /**
     *
     * 出现场景(0弹框,1通栏,2占位)
     */
    public Integer appScen;

    /**
     *
     * 类型(0 常规,1 vip)
     */
    public Integer platform;

    /**
     * Assigns every field as given, with no null or format checks on the image or link strings.
     */
    public AdsCustomBean(Long localId, Long id, String linkName, String imageUrl, String linkUrl, Integer appScen, Integer platform) {
        this.localId = localId;
        this.id = id;
        this.linkName = linkName;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.appScen = appScen;
        this.platform = platform;
    }

    /**
     * Returns a boxed value, so unboxing it to int when it was never set throws a
     * NullPointerException.
     */
    public Integer getAppScen() {
        return appScen;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Long getLocalId() {
        return localId;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setAppScen(Integer appScen) {
        this.appScen = appScen;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    /**
     * Leaves all fields null until the setters are called.
     */
    public AdsCustomBean() {
    }
}
