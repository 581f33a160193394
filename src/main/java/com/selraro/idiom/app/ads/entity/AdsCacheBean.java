/*
 * Holds one cached ad payload of any type together with the ad configuration it came from and the
 * time the cache entry was created, so callers can tell both its source and its age.
 */
package com.selraro.idiom.app.ads.entity;

import java.io.Serializable;

public class AdsCacheBean<T> implements Serializable {

    /**
     * Because the bean is Serializable, serializing it fails if the payload type T is not
     * serializable.
     */
    public T data;
    /** 广告配置详情 */
    public AdsConfigBean adsConfigBean;

    /** 缓存创建时间 */
    public long create;

    public AdsConfigBean getAdsConfigBean() {
        return adsConfigBean;
    }

    public long getCreate() {
        return create;
    }

    public T getData() {
        return data;
    }

    public void setAdsConfigBean(AdsConfigBean adsConfigBean) {
        this.adsConfigBean = adsConfigBean;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setData(T data) {
        this.data = data;
    }
}
