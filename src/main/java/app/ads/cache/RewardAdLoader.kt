/*
 * Loads a rewarded video ad for a scene, first from AdsCacheManager's cache and otherwise by
 * running a timed waterfall over the configs chosen by AdsConfigSelector. loadAd stores the
 * caller's context, input and listener, then posts messages to LoadHandler, which starts one
 * config per message and queues the next a second later. The CSJ and GDT listener classes share
 * the loader's counters with the handler: a success stops the queue and caches the ad, and the
 * first success or the final failure reaches the caller unless the three-second timeout has
 * already reported an error.
 */
package app.ads.cache

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import app.util.Logger
import com.alibaba.fastjson.JSON
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat
import ads.reward.GdtRewardVideoHandler
import ads.reward.csj.RewardVideoAdManager

/**
 * Each instance runs one waterfall: loadAd does not reset requestIndex, pendingLoads or hasSucc,
 * and RewardAdManager creates a new loader for each request.
 */
class RewardAdLoader {

    private var context: BaseAct? = null
    private var adsInputObj: AdsVideoInputObj? = null

    private var listener: AdLoadListener? = null


    /**
     * Index into rollList of the next config to start; it equals rollList.size once the last one
     * has started, which the error listeners check.
     */
    private var requestIndex = 0
    /**
     * The what code of the messages that start the next config; a success removes all queued ones
     * to stop the waterfall.
     */
    var loadMessageWhat = 0
        private set
    /**
     * The what code of the single timeout message; while it is still queued the request is
     * unanswered, so the listeners test hasMessages(timeoutWhat) before calling back.
     */
    val timeoutWhat = 100
    var tag = RewardAdLoader::class.java.simpleName
    private var rollList: List<AdsConfigBean> = ArrayList()

    /**
     * When false, no timeout is posted, every platform error is forwarded at once and the first
     * success is forwarded without a timeout check.
     */
    private var timeoutEnabled = true

    /**
     * Set by the first success, so loads that finish later still fill the cache but do not call
     * the listener again.
     */
    private var hasSucc = false

    /**
     * Started loads not yet failed; successes do not decrement it.
     */
    private var pendingLoads = 0



    fun loadAd(context: BaseAct, adsInputObj: AdsVideoInputObj, listener: AdLoadListener) {
        this.context = context
        this.adsInputObj = adsInputObj
        this.listener = listener

        val scene = adsInputObj.appScenRewardEnumVideo

        Logger.warn(tag, "time:" + System.currentTimeMillis())

        Logger.warn(tag, "cache list：" + AdsCacheManager.instance.getCachedAds().size)
        if (!AdsCacheManager.instance.getCachedAds().isEmpty()) {
            AdsCacheManager.instance.getCachedAds().forEachIndexed { index, item ->
                Logger.warn(tag,
                    "cache list item " + index + "create at:" + item.create + " " + JSON.toJSONString(
                        item.adsConfigBean))
            }
        }


        val adExposureManager = AdsCacheManager.instance
        // A cache hit is reported synchronously and no handler messages are posted, so no timeout
        // can follow.
        val cached = adExposureManager.acquireCached(context, scene)
        if (cached != null) {
            listener.onAdLoadSucc(cached.adsConfigBean, cached.data)
            Logger.warn(tag, "use cashe:" + JSON.toJSON(cached.adsConfigBean) + " " + cached.create)
            return
        }

        val list = AdsConfigSelector.selectConfigs(
            context, scene)

        if (list.isEmpty()) {
            Logger.warn(tag, "roll点配置错误:list is empty")
            listener.onAdLoadError("-9520", "配置错误")
            return
        }
        rollList = list
        Logger.warn(tag, "roll list：" + JSON.toJSON(rollList))

        // The first config starts on the next pass of the handler's Looper, not inside this call.
        handler.sendEmptyMessage(loadMessageWhat)

        // Example: with three configs, loads start at 0 s, 1 s and 2 s; if none answers by 3 s the
        // timeout reports -9521, while started loads may still finish and fill the cache.
        if (timeoutEnabled) {
            handler.sendEmptyMessageDelayed(
                timeoutWhat, 3000
            )
        }

    }


    companion object {
        /**
         * Plays a loaded ad by casting it to the SDK type for adsConfigBean.platform; another
         * platform value is ignored and a failed cast is caught and printed, so the caller hears
         * nothing in either case.
         */
        fun showRewardAd(
            context: BaseAct,
            adsConfigBean: AdsConfigBean,
            adsVideoInputObj: AdsVideoInputObj, obj: Any
        ) {
            try {
                if (adsConfigBean.platform == AdsStatisticPlat.BYTE_DANCE_CSJ.value) {
                    val mTTRewardVideoAd = obj as TTRewardVideoAd
                    RewardVideoAdManager(context).showRewardVideo(
                        mTTRewardVideoAd,
                        adsConfigBean,
                        adsVideoInputObj
                    )
                } else if (adsConfigBean.platform == AdsStatisticPlat.TENGXUN_GDT.value) {
                    val rewardVideoAD = obj as RewardVideoAD
                    GdtRewardVideoHandler(context).showAd(
                        rewardVideoAD,
                        adsConfigBean,
                        adsVideoInputObj
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }


    /**
     * Built with the no-argument Handler constructor, so the loader must be created on a thread
     * with a Looper, and the load and timeout messages run on that thread.
     */
    var handler: Handler = LoadHandler()

    @SuppressLint("HandlerLeak")
    internal inner class LoadHandler : Handler() {

        override fun handleMessage(msg: Message) {

            // The timeout leaves queued load messages in place, so remaining configs keep starting
            // after it, though their results no longer reach the listener.
            if (msg != null && msg.what == timeoutWhat) {
                if (listener != null) listener!!.onAdLoadError("-9521", "timeout")
                return
            }

            Logger.warn(tag, "handleMessage requestIndex：$requestIndex")


            // Extra load messages after the last config fall through and do nothing.
            if (requestIndex < rollList.size) {
                // queue the next config in case this one does not answer in time
                val isNeedContinue = requestIndex < rollList.size - 1
                if (isNeedContinue) {
                    sendEmptyMessageDelayed(
                        loadMessageWhat, 1000
                    )
                }
                val adsConfigBean = rollList[requestIndex]
                Logger.warn(tag,
                    "start load index: " + requestIndex + " " + JSON.toJSON(adsConfigBean))

                // The index advances before the platform check, so a config of another platform is
                // skipped without starting a load or counting in pendingLoads.
                requestIndex += 1
                if (adsConfigBean.platform == AdsStatisticPlat.BYTE_DANCE_CSJ.value) {
                    pendingLoads += 1
                    RewardVideoAdManager(context).loadRewardVideo(
                        adsConfigBean,
                        adsInputObj, CsjLoadListener()
                    )
                } else if (adsConfigBean.platform == AdsStatisticPlat.TENGXUN_GDT.value) {
                    pendingLoads += 1
                    GdtRewardVideoHandler(context).loadAd(
                        adsConfigBean,
                        adsInputObj, GdtLoadListener()
                    )
                }
            }



        }

        inner class CsjLoadListener : AdLoadListener {
            override fun onAdLoadError(s: String?, s1: String?) {
                Logger.debug(tag, "onAdLoadError  CSJ")
                pendingLoads -= 1
                if (timeoutEnabled) {
                    // Once the timeout has fired or a success has removed it, failures are silent.
                    if (hasMessages(timeoutWhat)) {
                        // Errors from earlier configs are ignored, and the waterfall advances only
                        // through the 1 s delayed message. The listener gets one error, only when
                        // the last config has started and every started config has failed before
                        // the timeout.
                        if (requestIndex == rollList.size && pendingLoads <= 0) {
                            removeMessages(timeoutWhat)
                            listener!!.onAdLoadError(s, s1)
                            Logger.debug(tag, "onAdLoadError  CSJ callback")
                        } else {
                            Logger.debug(tag, "onAdLoadError  CSJ no callback")
                        }
                    }
                } else {
                    listener!!.onAdLoadError(s, s1)
                    Logger.debug(tag, "onAdLoadError  CSJ callback")
                }
            }

            override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, data: Any?) {
                try {
                    Logger.warn(tag, "get ads CSJ hasSucc:" + hasSucc)
                    // Loads already started keep running and may add more ads to the cache.
                    removeMessages(loadMessageWhat)

                    val mTTRewardVideoAd = data as TTRewardVideoAd
                    val adExposureManager = AdsCacheManager.instance
                    // Caching happens before the hasSucc check, so late and second successes still
                    // end up in the cache.
                    adExposureManager.addToCache(context!!, adsConfigBean!!, mTTRewardVideoAd)

                    if (!hasSucc) {
                        hasSucc = true
                        if (timeoutEnabled) {
                            // If the timeout already fired, the caller got -9521 and this first ad
                            // stays only in the cache.
                            if (hasMessages(timeoutWhat)) {
                                removeMessages(timeoutWhat)

                                listener!!.onAdLoadSucc(adsConfigBean, mTTRewardVideoAd)
                            }
                        } else {
                            listener!!.onAdLoadSucc(adsConfigBean, mTTRewardVideoAd)

                        }
                    }

                    Logger.warn(tag, "adsConfigBean.platform：" + adsConfigBean.platform
                            + " size:" + AdsCacheManager.instance.getCachedAds().size)

                } catch (e: Exception) {
                    // A failed cast or null context or config lands here before the listener is
                    // called, so a still-queued timeout ends up reporting the error.
                    e.printStackTrace()
                }
            }
        }

        // Mirrors CsjLoadListener, with RewardVideoAD as the data type.
        inner class GdtLoadListener : AdLoadListener {
            override fun onAdLoadError(s: String?, s1: String?) {
                Logger.debug(tag, "onAdLoadError  GDT")
                pendingLoads -= 1
                if (timeoutEnabled) {
                    if (hasMessages(timeoutWhat)) {
                        if (requestIndex == rollList.size && pendingLoads <= 0) {
                            removeMessages(timeoutWhat)
                            listener!!.onAdLoadError(s, s1)
                            Logger.debug(tag, "onAdLoadError  GDT callback")
                        } else {
                            Logger.debug(tag, "onAdLoadError  GDT no callback")
                        }
                    }
                } else {
                    listener!!.onAdLoadError(s, s1)
                    Logger.debug(tag, "onAdLoadError  GDT callback")
                }
            }

            override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, data: Any?) {
                try {
                    Logger.warn(tag, "get ads GTD hasSucc:" + hasSucc)
                    removeMessages(loadMessageWhat)

                    val rewardVideoAD = data as RewardVideoAD
                    val adExposureManager = AdsCacheManager.instance
                    adExposureManager.addToCache(context!!, adsConfigBean!!, rewardVideoAD)

                    if (!hasSucc) {
                        hasSucc = true
                        if (timeoutEnabled) {
                            if (hasMessages(timeoutWhat)) {
                                removeMessages(timeoutWhat)
                                listener!!.onAdLoadSucc(adsConfigBean, rewardVideoAD)
                            }
                        } else {
                            listener!!.onAdLoadSucc(adsConfigBean, rewardVideoAD)
                        }
                    }
                    Logger.warn(tag,
                        "size:" + AdsCacheManager.instance.getCachedAds().size)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }


}
