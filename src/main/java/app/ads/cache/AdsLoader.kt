/*
 * Loads an ad for a scene, serving a cached one first and otherwise trying the selected configs
 * one after another through a Handler. load stores the activity, input and listener, then asks
 * AdsCacheManager for a cached ad. Only when none exists does it take the ordered list from
 * AdsConfigSelector and send the first message. Each message starts one config's request through
 * the loader for its platform and schedules the next request one second later. Requests therefore
 * overlap until a success removes the pending message. The first success goes to the listener and
 * every other result is cached. renderAd shows a loaded ad object in a container according to its
 * config's platform.
 */
package app.ads.cache

import android.os.Handler
import android.os.Message
import android.widget.RelativeLayout
import app.util.Logger
import ads.reward.GdtNativeAdView
import com.alibaba.fastjson.JSON
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsInputObj
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat

class AdsLoader {
    /**
     * activity, inputObj and listener hold the arguments of the last load call. The callbacks
     * dereference them with !!.
     */
    private var activity: BaseAct? = null
    private var listener: AdLoadListener? = null
    var tag: String = AdsLoader::class.java.simpleName
    private var inputObj: AdsInputObj? = null

    /**
     * rollList is the ordered config list for the current load, and requestIndex points at the
     * next config to request.
     */
    private var rollList: List<AdsConfigBean> = listOf()
    private var requestIndex = 0
    private var hasSucceeded:Boolean = false

    /**
     * Handler() without a Looper argument binds to the looper of the thread that creates this
     * AdsLoader, so its messages run on that thread.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            Logger.warn(tag, "handleMessage requestIndex：${requestIndex}")
            if (requestIndex < rollList.size) {
                // Schedules the next config only if one remains after this one. With three
                // configs, the messages at 0 s and 1 s schedule a follower and the one at 2 s does
                // not.
                if (requestIndex < rollList.size -1) {
                    sendEmptyMessageDelayed(0, 1000L)
                }

                val adsConfigBean = rollList[requestIndex]
                Logger.warn(tag, "start load index: ${requestIndex} ${JSON.toJSON(adsConfigBean)}")
                // Incremented before the request starts, so the next message picks the following
                // config.
                requestIndex++

                if (adsConfigBean.platform == AdsStatisticPlat.BYTE_DANCE_CSJ.value) {
                    // NativeAdLoader serves CSJ configs and GdtNativeAdView serves GDT ones. A
                    // config with any other platform value starts no request, but the chain still
                    // moves on after one second.
                    NativeAdLoader(activity).loadAd(adsConfigBean, inputObj, object : AdLoadListener {
                        override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, adsData: Any?) {
                            try {
                                Logger.warn(tag, "get ads CSJ hasSucc:${hasSucceeded}")
                                // A success cancels the pending next request, so no further
                                // configs are started. Requests already started may still deliver
                                // results, which land in the cache.
                                removeMessages(0)
                                // The unchecked cast expects a list of TTNativeExpressAd. Any
                                // other payload throws, is caught below, and the listener hears
                                // nothing for it.
                                val list = adsData as List<TTNativeExpressAd>
                                if (list.isNotEmpty()) {
                                    // Only the first success reaches the listener, with list[0].
                                    // hasSucceeded is never reset in load, so this holds once per
                                    // AdsLoader. Later results and the rest of the first list only
                                    // go to the cache.
                                    if (hasSucceeded) {
                                        list.forEach{
                                            AdsCacheManager.instance.addToCache(activity!!, adsConfigBean!!, it)
                                        }
                                    } else {
                                        hasSucceeded = true
                                        listener!!.onAdLoadSucc(adsConfigBean, list[0])
                                        if (list.isNotEmpty()) {
                                            list.drop(1).forEach{
                                                AdsCacheManager.instance.addToCache(activity!!, adsConfigBean!!, it)
                                            }
                                        }
                                    }
                                }
                                Logger.warn(tag, "adsConfigBean.platform：${adsConfigBean?.platform} size:${AdsCacheManager.instance.getCachedAds().size}")
                            } catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Each failing config reports its error straight to the listener without
                        // stopping the timed chain. One load can therefore produce several errors
                        // and still a later success.
                        override fun onAdLoadError(code: String?, msg: String?) {
                            listener!!.onAdLoadError(code, msg)
                        }
                    })
                } else if (adsConfigBean.platform == AdsStatisticPlat.TENGXUN_GDT.value) {
                    GdtNativeAdView(activity).loadAd(adsConfigBean, inputObj, object : AdLoadListener {
                        override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, adsData: Any?) {
                            try {
                                Logger.warn(tag, "get ads GTD hasSucc:${hasSucceeded}")
                                removeMessages(0)
                                // Same handling as the CSJ branch, with NativeUnifiedADData items.
                                val list = adsData as List<NativeUnifiedADData>
                                if (list.isNotEmpty()) {
                                    if (hasSucceeded) {
                                        list.forEach{
                                            AdsCacheManager.instance.addToCache(activity!!, adsConfigBean!!, it)
                                        }
                                    } else {
                                        hasSucceeded = true
                                        listener!!.onAdLoadSucc(adsConfigBean, list[0])
                                        if (list.isNotEmpty()) {
                                            list.drop(1).forEach{
                                                AdsCacheManager.instance.addToCache(activity!!, adsConfigBean!!, it)
                                            }
                                        }
                                    }
                                }
                                Logger.warn(tag, "size:${AdsCacheManager.instance.getCachedAds().size}")
                            } catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onAdLoadError(code: String?, msg: String?) {
                            listener!!.onAdLoadError(code, msg)
                        }
                    })
                }
            }
        }
    }

    fun load(context: BaseAct, adsInputObj: AdsInputObj, listener: AdLoadListener) {
        this.activity = context
        this.inputObj = adsInputObj
        this.listener = listener

        val scen = adsInputObj.appScenRewardEnum

        Logger.warn(tag, "time:${System.currentTimeMillis()}")
        Logger.warn(tag, "cache list：${AdsCacheManager.instance.getCachedAds().size}")

        if (AdsCacheManager.instance.getCachedAds().isNotEmpty()) {
            AdsCacheManager.instance.getCachedAds().forEachIndexed { index, adsCacheBean ->
                Logger.warn(tag, "cache list item $index" + "create at:" + adsCacheBean.create + " " + JSON.toJSONString(adsCacheBean.adsConfigBean))
            }
        }

        //先取缓存
        val adsCached = AdsCacheManager.instance.acquireCached(context, scen)
        // A cached ad is handed over at once together with its own config. It stays in the cache,
        // since acquireCached does not remove it.
        adsCached?.let {
            listener.onAdLoadSucc(it.adsConfigBean, it.data)
            Logger.warn(tag, "use cache:" + JSON.toJSON(it.adsConfigBean) + " " + it.create)
            return
        }
        Logger.warn(tag, "load ads from net")

        val list = AdsConfigSelector.selectConfigs(context, scen)
        // With no selectable config, load returns without calling the listener.
        if (list.isEmpty()) {
            Logger.warn(tag, "roll点配置错误:list is empty")
            return
        }

        rollList = list

        Logger.warn(tag, "roll list：${JSON.toJSON(list)}")

        handler.sendEmptyMessage(0)
    }


    companion object {
        /**
         * obj must match the config's platform: TTNativeExpressAd for CSJ and NativeUnifiedADData
         * for GDT. A mismatch throws in the cast, and the exception is caught and printed.
         */
        fun renderAd(context: BaseAct, mExpressContainer: RelativeLayout, adsConfigBean: AdsConfigBean, obj: Any, creative_type: Int) {
            try {
                if (adsConfigBean.platform == AdsStatisticPlat.BYTE_DANCE_CSJ.value) {
                    val bean = obj as TTNativeExpressAd
                    NativeAdLoader(context).showAd(bean, adsConfigBean, mExpressContainer)
                } else if (adsConfigBean.platform == AdsStatisticPlat.TENGXUN_GDT.value) {
                    val gdtAdBean = obj as NativeUnifiedADData
                    GdtNativeAdView(context).showAd(gdtAdBean, adsConfigBean, mExpressContainer)
                    // Ties the GDT ad's resume and destroy calls to the activity's resume and
                    // destroy listeners.
                    context.addOnActOnResumeListener(object : BaseAct.OnActResumeListener { override fun doOnResume() = gdtAdBean.resume() })
                    context.addOnActDestroyListener(object : BaseAct.OnActDestroyListener { override fun doOnDestroy() = gdtAdBean.destroy() })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
