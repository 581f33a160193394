/*
 * Groups one set of ad configurations with cache limits, a preload step and a version number for
 * the configuration table. The limits and step are ints, so a value that was never set reads as 0
 * rather than null.
 */
package com.selraro.idiom.app.ads.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class AdsGroupBean extends BaseObj {

    /**
     * 缓存广告最大数
     */
    public int cacheMaxSize;

    /**
     * 缓存 时间
     */
    public int cacheTime;

    /**
     * step  广告预加载的步长（开始时先请求该数量预加载，使用一半后再加载下一批
     */
    public int step;

    /**
     * Returns the stored list reference itself, so changes made by the caller alter this group; it
     * is null if never set.
     */
    public List<AdsConfigBean> getAdvGroupList() {
        return advGroupList;
    }

    public int getCacheMaxSize() {
        return cacheMaxSize;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    public int getStep() {
        return step;
    }

    public void setAdvGroupList( List<AdsConfigBean> advGroupList ) {
        this.advGroupList = advGroupList;
    }

    public void setCacheMaxSize( int cacheMaxSize ) {
        this.cacheMaxSize = cacheMaxSize;
    }

    public void setCacheTime( int cacheTime ) {
        this.cacheTime = cacheTime;
    }

    /**
     * The version number is a long that defaults to 0 when it was never set.
     */
    public void setGroupVersion( long groupVersion ) {
        this.groupVersion = groupVersion;
    }

    public void setStep( int step ) {
        this.step = step;
    }

    /**
     * 广告配置列表
     */
    public List<AdsConfigBean> advGroupList;

    /**
     * 广告配置 表版本号
     */
    public long groupVersion;
}
