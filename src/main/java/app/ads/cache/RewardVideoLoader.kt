/*
 * Loads one rewarded video ad for a scene, first from the shared ad cache and otherwise by
 * requesting the selected platform configs one by one through a message handler. loadAd either
 * answers at once from the cache or with a config error, or posts a load message and a delayed
 * timeout message. Each load message requests the next config and, unless it is the last, reposts
 * itself a second later. Platform callbacks cache every loaded ad but report to the caller at most
 * once, and only while the timeout message is still queued. dispatchLoadedAd hands such an ad to
 * its platform for display.
 */
package app.ads.cache

import android.os.Handler
import android.os.Message

import com.alibaba.fastjson.JSON
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat

import ads.reward.csj.RewardVideoAdManager
import ads.reward.GdtRewardVideoHandler
import app.util.Logger

class RewardVideoLoader {
    private lateinit var adsInputObj: AdsVideoInputObj
    private lateinit var activity:BaseAct
    private var configList = listOf<AdsConfigBean>()
    /**
     * Position of the next config in configList to request; it only grows, and once it equals
     * configList.size no further request is started.
     */
    private var requestIndex = 0
    val loadMessageId = 0
    val timeoutMessageId = 100
    /**
     * When true, callbacks report only while the timeout message is still queued, and removing
     * that message marks the result as reported; when false they call the listener directly.
     */
    private val timeoutEnabled = true
    private var listener: AdLoadListener?=null
    /**
     * Created with the no-argument Handler constructor, so load and timeout messages are handled
     * on the Looper of the thread that constructs this loader.
     */
    var handler: Handler = LoadHandler()
    var tag = RewardVideoLoader::class.java.simpleName
    /**
     * Set by the first successful callback of either platform, so later successes are only cached,
     * not reported again.
     */
    private var hasLoadSucc = false
    /**
     * Number of started platform requests whose error callback has not yet arrived; successes do
     * not decrement it.
     */
    private var pendingLoads = 0

    fun loadAd(
        context: BaseAct,
        adsInputObj: AdsVideoInputObj,
        listener: AdLoadListener
    ) {
        activity = context
        this.adsInputObj = adsInputObj
        this.listener = listener
        val scenEnum = adsInputObj.appScenRewardEnumVideo
        Logger.debug(tag, "time:"+System.currentTimeMillis())
        Logger.debug(tag, "cache list：" + AdsCacheManager.instance.getCachedAds().size)
        if (AdsCacheManager.instance.getCachedAds().isNotEmpty()) {
            AdsCacheManager.instance.getCachedAds().forEachIndexed { index, it ->
                Logger.debug(tag, "cache list item ${index}create at:${it.create} ${JSON.toJSONString(it.adsConfigBean)}")
            }
        }

        //cached ad found: use it
        AdsCacheManager.instance.acquireCached(context,scenEnum)?.let {
            // A cache hit reports success at once and posts no load or timeout message.
            listener.onAdLoadSucc(it.adsConfigBean, it.data)
            Logger.debug(tag, "use cashe:" + JSON.toJSON(it.adsConfigBean)+" "+it.create)
            return
        }

        //多平台roll点fetch list
        val rollList: List<AdsConfigBean> =
            AdsConfigSelector.selectConfigs(context, scenEnum)
        // With no selected configs the caller gets the config error right away and no timeout is
        // scheduled.
        if (rollList.isNullOrEmpty()) {
            Logger.debug(tag, "roll点配置错误:list is empty")
            listener.onAdLoadError("-9520", "配置错误")
            return
        }

        configList = rollList
        Logger.debug(tag, "roll list：" + JSON.toJSON(rollList))

        //start handler to load
        handler.sendEmptyMessage(loadMessageId)

        //handler timeout message
        if (timeoutEnabled) {
            // Timeline for three configs: index 0 loads at 0 s, index 1 at 1 s, index 2 at 2 s,
            // and this timeout fires at 3 s unless a callback removes it first.
            handler.sendEmptyMessageDelayed(timeoutMessageId, 3 * 1000L)
        }
    }

    companion object AdLoadDispatcher {
        /**
         * Hands a loaded ad to the manager of its platform.
         */
        fun dispatchLoadedAd(
            activity: BaseAct,
            adsConfigBean: AdsConfigBean,
            adsVideoInputObj: AdsVideoInputObj,
            ad: Any
        ) {
            // The ad is cast to the SDK type of the config's platform; a mismatch throws
            // ClassCastException, which is caught and printed, and any other platform shows
            // nothing.
            try {
                if (adsConfigBean.platform == AdsStatisticPlat.BYTE_DANCE_CSJ.value) {
                    val ttRewardVideoAd = ad as TTRewardVideoAd
                    RewardVideoAdManager(activity).showRewardVideo(
                        ttRewardVideoAd,
                        adsConfigBean,
                        adsVideoInputObj
                    )
                } else if (adsConfigBean.platform == AdsStatisticPlat.TENGXUN_GDT.value) {
                    val rewardVideoAD = ad as RewardVideoAD
                    GdtRewardVideoHandler(activity).showAd(
                        rewardVideoAD,
                        adsConfigBean,
                        adsVideoInputObj
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    inner class LoadHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // The timeout only reports an error; load messages still queued keep requesting
            // configs, and ads they bring are cached but not reported, because callbacks require
            // the timeout message to be queued.
            if (msg?.what == timeoutMessageId) {
                listener?.onAdLoadError("-9521", "timeout")
                return
            }
            Logger.debug(tag, "handleMessage requestIndex：" + requestIndex)
            if (requestIndex < configList.size) {
                // Reposting before the request staggers configs one second apart; the last config
                // posts nothing further.
                if (requestIndex < configList.size - 1) {
                    sendEmptyMessageDelayed(loadMessageId, 1000L)
                }

                val adsConfigBean: AdsConfigBean = configList[requestIndex]
                Logger.debug(tag, "start load index: ${requestIndex} "+JSON.toJSON(adsConfigBean)
                )
                // Advanced before the request starts, so error callbacks compare against the index
                // past this config.
                requestIndex += 1

                //request this config
                if (adsConfigBean.platform == AdsStatisticPlat.BYTE_DANCE_CSJ.value) {
                    // Only these two platforms count as pending; a config with another platform is
                    // skipped without a request, so if every config is skipped only the timeout
                    // reports.
                    pendingLoads += 1
                    RewardVideoAdManager(activity).loadRewardVideo(
                        adsConfigBean,
                        adsInputObj,
                        CsjLoadCallback()
                    )
                } else if (adsConfigBean.platform == AdsStatisticPlat.TENGXUN_GDT.value) {
                    pendingLoads += 1
                    GdtRewardVideoHandler(activity).loadAd(adsConfigBean,
                        adsInputObj,
                        GdtLoadCallback())
                }
            }
        }

        /**
         * CSJ load reward video callback
         */
        inner class CsjLoadCallback : AdLoadListener {
            override fun onAdLoadError(errorCode: String?, errorMsg: String?) {
                // A failure is reported only once no further configs remain to be requested and
                // every started one has failed, and only while the timeout is pending. Load
                // messages are not removed here, so later configs still load.
                pendingLoads -= 1
                if (requestIndex < configList.size || pendingLoads > 0) return
                if (timeoutEnabled) {
                    // The queued timeout acts as the not-yet-reported flag: if a success or the
                    // timeout already answered, this error is dropped.
                    if (this@LoadHandler.hasMessages(timeoutMessageId)) {
                        this@LoadHandler.removeMessages(timeoutMessageId)
                        listener!!.onAdLoadError(errorCode, errorMsg)
                    }
                } else {
                    listener!!.onAdLoadError(errorCode, errorMsg)
                }
            }


            override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, ad: Any?) {
                try {
                    Logger.debug(tag, "get ads CSJ hasSucc:" + hasLoadSucc)
                    // The first success cancels requests for configs not yet started; requests
                    // already in flight may still succeed and are cached below.
                    this@LoadHandler.removeMessages(loadMessageId)
                    val ttRewardVideoAd = ad as TTRewardVideoAd
                    val adsCacheManager = AdsCacheManager.instance
                    // Every successful ad is cached, including ones arriving after the first
                    // success or after the timeout, so a later loadAd can take them from the
                    // cache.
                    adsCacheManager.addToCache(activity, adsConfigBean!!, ttRewardVideoAd)
                    if (!hasLoadSucc) {
                        hasLoadSucc = true
                        if (timeoutEnabled) {
                            if (this@LoadHandler.hasMessages(timeoutMessageId)) {
                                this@LoadHandler.removeMessages(timeoutMessageId)
                                listener!!.onAdLoadSucc(adsConfigBean, ttRewardVideoAd)
                            }
                        } else {
                            listener!!.onAdLoadSucc(adsConfigBean, ttRewardVideoAd)
                        }
                    }
                    Logger.debug(tag, "adsConfigBean.platform：" + adsConfigBean.platform+" size:"+AdsCacheManager.instance.getCachedAds().size)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        /**
         * load callback gtd
         */
        inner class GdtLoadCallback : AdLoadListener {
            override fun onAdLoadError(errorCode: String?, errorMsg: String?) {
                pendingLoads -= 1
                // Example with two configs: config 0 fails at 0.5 s while requestIndex is 1, so
                // nothing is reported; config 1, started at 1 s, fails at 1.4 s with requestIndex
                // 2 and pendingLoads 0, so its error is reported if the timeout is still queued.
                if (requestIndex < configList.size || pendingLoads > 0) return
                if (timeoutEnabled) {
                    if (this@LoadHandler.hasMessages(timeoutMessageId)) {
                        this@LoadHandler.removeMessages(timeoutMessageId)
                        listener!!.onAdLoadError(errorCode, errorMsg)
                    }
                } else {
                    listener!!.onAdLoadError(errorCode, errorMsg)
                }
            }

            override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, ad: Any?) {
                try {
                    Logger.debug(tag, "get ads GTD hasSucc:" + hasLoadSucc)
                    this@LoadHandler.removeMessages(loadMessageId)
                    val rewardVideoAD = ad as RewardVideoAD
                    val adsCacheManager = AdsCacheManager.instance
                    // A value that is not a RewardVideoAD, or a null config, throws before caching
                    // and is printed by the catch, so nothing is cached or reported for it.
                    adsCacheManager.addToCache(activity, adsConfigBean!!, rewardVideoAD)
                    // hasLoadSucc belongs to the outer loader, so a CSJ success already reported
                    // keeps this GDT success from reaching the listener.
                    if (!hasLoadSucc) {
                        hasLoadSucc = true
                        if (timeoutEnabled) {
                            if (this@LoadHandler.hasMessages(timeoutMessageId)) {
                                this@LoadHandler.removeMessages(timeoutMessageId)
                                listener!!.onAdLoadSucc(adsConfigBean, rewardVideoAD)
                            }
                        } else {
                            listener!!.onAdLoadSucc(adsConfigBean, rewardVideoAD)
                        }
                    }
                    Logger.debug(tag, "size:"+AdsCacheManager.instance.getCachedAds().size)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        }
    }
}
