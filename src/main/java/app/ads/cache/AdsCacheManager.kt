/*
 * Keeps an in-memory list of loaded ad objects, each stamped with its creation time and the config
 * it came from. The list is shared through one lazily created instance. addToCache adds entries
 * and acquireCached hands them out, and both run trimCache, which drops entries past the
 * configured age and caps how many entries one scene keeps. Entries can be removed by object or by
 * config, while acquireCached returns an entry without removing it.
 */
package app.ads.cache

import android.content.Context
import app.ads2.AdsSettings
import com.selraro.idiom.app.ads.entity.AdsCacheBean
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import kotlin.LazyThreadSafetyMode

class AdsCacheManager {
    /**
     * Holds ads of every scene together. getCachedAds returns this live list itself, so changes
     * made by callers change the cache.
     */
    private val cachedAds: MutableList<AdsCacheBean<Any>> = mutableListOf()

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdsCacheManager()
        }
    }

    fun getCachedAds(): MutableList<AdsCacheBean<Any>> {
        return cachedAds
    }

    /**
     * 移除广告
     */
    fun remove(ads:AdsCacheBean<Any>) {
        if (cachedAds.contains(ads)) {
            cachedAds.remove(ads)
        }
    }

    /**
     * Removes at most one entry. forEach overwrites targetBean on each match, so when several
     * entries share the config only the last matching one is removed.
     */
    fun removeByConfig(adsConfigBean: AdsConfigBean) {
        var targetBean: AdsCacheBean<Any>? = null
        cachedAds.forEach {
            if (it.adsConfigBean == adsConfigBean) {
                targetBean = it
            }
        }
        targetBean?.let {
            cachedAds.remove(it)
        }
    }

    fun acquireCached(context: Context, scen: AppScenRewardEnum): AdsCacheBean<Any>? {
        this.trimCache(context, scen.value)
        // Picks the newest entry of the scene, so entries created at 100 and 250 yield the one
        // from 250.
        val list = cachedAds.filter {
            it.adsConfigBean.appScen == scen.value
        }.sortedByDescending {
            it.create
        }
        return if (list.isNotEmpty()) {
            list[0]
        } else {
            null
        }
    }

    /**
     * 添加广告
     */
    fun addToCache(context: Context, adsConfigBean: AdsConfigBean, ads: Any) {
        //设置广告创建时间（当前时间）
        val adsCacheBean = AdsCacheBean<Any>().apply {
            create = System.currentTimeMillis()
            data = ads
            this.adsConfigBean = adsConfigBean
        }

        cachedAds += adsCacheBean
        trimCache(context, adsConfigBean.appScen)
    }

    /**
     * 删除过时缓存
     */
    fun trimCache(context: Context, appScen: Int) {
        val maxSize = AdsSettings.getCacheMaxSize(context)
        val cacheTime = AdsSettings.getCacheTime(context)
        //删除过期本地缓存
        val cacheTimeoutAds = cachedAds.filter {
            // cacheTime is in seconds, so a value of 30 drops entries older than 30000 ms.
            System.currentTimeMillis() - it.create > cacheTime * 1000L
        }
        if (cacheTimeoutAds.isNotEmpty()) {
            cachedAds.removeAll(cacheTimeoutAds)
        }
        //删除超出个数
        val targetAppScens = cachedAds.filter {
            it.adsConfigBean.appScen == appScen
        }.sortedBy {
            it.create
        }

        // Only the single oldest entry of the scene is removed per call. Because addToCache trims
        // after every add, one removal keeps the count at maxSize: with maxSize 2 and three
        // entries, the earliest is dropped.
        if (targetAppScens.isNotEmpty() && targetAppScens.size > maxSize) {
            cachedAds.remove(targetAppScens[0])
        }
    }

}
