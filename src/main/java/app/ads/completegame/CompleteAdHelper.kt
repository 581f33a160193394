/*
 * Drives the banner on the completed-game screen and, when that banner asks, a rewarded video.
 * loadBanner attaches a BannerAdListener and loads the banner with the code id from the latest
 * TUI_A config for COMPLETE_GAME_AD, and destroyBanner tears it down. When the banner sends
 * message "1", the listener loads a rewarded video from the BYTE_DANCE_CSJ config for
 * GAME_COMPLETE_TUIA_BANNER, and RewardLoadCallback shows it once it has loaded. Each stage of
 * that video's load and playback is reported back to the banner view through sendMessage codes.
 * All logging uses the shared, mutable TAG.
 */
package app.ads.completegame

import app.ads.cache.AdLoadListener
import ads.reward.csj.RewardVideoAdManager
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.database.AdsConfigManager
import app.database.UserInfoManager
import app.util.Logger
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lechuan.midunovel.view.FoxListener
import com.lechuan.midunovel.view.FoxStreamerView
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.business.game.CompletDetailActivity
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat

object CompleteAdHelper {

    /**
     * Every Logger call in BannerAdListener uses this tag, so setTag changes the tag on all later
     * log lines, including those from listeners already attached.
     */
    private var TAG = CompleteAdHelper::class.java.simpleName

    fun getTag(): String{
        return TAG
    }

    fun setTag(value:String){
        TAG = value
    }



    /**
     * The listener is attached before loadAd, so callbacks from this load reach it. The activity
     * must already contain taBannerView.
     */
    fun loadBanner(context: CompletDetailActivity) {
        // 设置广告监听器
        context.findViewById<FoxStreamerView>(R.id.taBannerView).setAdListener(BannerAdListener(context))

        // 加载广告
        val adsConfigBean =
            AdsConfigManager.getInstance(context).getLatestByPlatformAndScene(AdsStatisticPlat.TUI_A,
                AppScenRewardEnum.COMPLETE_GAME_AD)
        // If no config is stored for this platform and scene, the banner is never loaded and stays
        // empty.
        if (adsConfigBean != null) {
            try {
                // A codeId that is not a plain integer makes toInt throw. The catch below prints
                // the stack trace and the banner stays unloaded.
                val codeId = adsConfigBean.codeId.toInt()
                context.findViewById<FoxStreamerView>(R.id.taBannerView).loadAd(codeId,
                    UserInfoManager.getInstance(context).currentUser.userId)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun destroyBanner(context: CompletDetailActivity) {
        // 销毁广告
        if (context.findViewById<FoxStreamerView>(R.id.taBannerView) != null) {
            context.findViewById<FoxStreamerView>(R.id.taBannerView).destroy()
        }
    }


    /**
     * Banner广告监听器
     */
    class BannerAdListener(private val activity: CompletDetailActivity) : FoxListener{


        override fun onReceiveAd() {
            Logger.warn(TAG,"onReceiveAd")
        }

        override fun onFailedToReceiveAd() {
            Logger.warn(TAG,"onFailedToReceiveAd")
        }

        /**
         * Exposure and click are each recorded as one analytics event against the hosting
         * activity.
         */
        override fun onAdExposure() {
            Logger.warn(TAG,"onAdExposure")
            AnalyticsHelper.recordEvent(activity, TrackingEvents.meSettingLogoutPopup)
        }

        override fun onAdClick() {
            Logger.warn(TAG,"onAdClick")
            AnalyticsHelper.recordEvent(activity, TrackingEvents.loginPageSettingLogout)
        }

        override fun onAdActivityClose(reason: String?) {
            Logger.warn(TAG,"onAdActivityClose")
        }

        override fun onLoadFailed() {
            Logger.warn(TAG,"onLoadFailed")
        }

        override fun onAdMessage(plat: String?) {
            Logger.warn(TAG,"onAdMessage:$plat")
            // Only the message "1" starts the rewarded-video flow. A null or any other value is
            // just logged.
            if (plat != null && "1" == plat) {

                // 处理广告消息
                // 这里可以发起广告的请求并显示广告
                val adManager = RewardVideoAdManager(activity)
                val adsConfigBean =
                    AdsConfigManager.getInstance(activity).getLatestByPlatformAndScene(AdsStatisticPlat.BYTE_DANCE_CSJ,
                        AppScenRewardEnum.GAME_COMPLETE_TUIA_BANNER)
                // Without a config for this scene nothing is sent to the banner and no video is
                // requested.
                if (adsConfigBean != null) {
                    // The banner is told before any load starts. This code and the codes in the
                    // callbacks below are passed through exactly as written.
                    activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(101, null)
                    val airdropVideoInputObj = AdsVideoInputObj(
                        1,
                        1, AppScenRewardEnum.GAME_COMPLETE_TUIA_BANNER
                    )
                    // The interaction listener is registered before loadRewardVideo is called.
                    // showRewardVideo is only reached later, from RewardLoadCallback.
                    adManager.setInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        var rewarded = false
                        override fun onAdShow() {
                            activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(301, null)
                        }

                        override fun onAdClose() {
                            activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(190, null)

                        }

                        override fun onAdVideoBarClick() {
                            activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(801, null)

                        }

                        override fun onVideoError() {
                            activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(182, null)

                        }

                        // A skip sends nothing to the banner. Only the close, error or completion
                        // callbacks report on the video's end.
                        override fun onSkippedVideo() {
                        }

                        override fun onVideoComplete() {
                            activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(501, null)

                        }

                        override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: String?
                        ) {
                            // The rewardVerify flag decides which of two codes the banner
                            // receives.
                            rewarded = rewardVerify
                            if (rewardVerify) {
                                activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(161,
                                    null)

                            } else {
                                activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(162,
                                    null)

                            }
                        }
                    })

                    // 加载广告
                    adManager.loadRewardVideo(
                        adsConfigBean,
                        airdropVideoInputObj,
                        RewardLoadCallback(
                            airdropVideoInputObj,
                            this,
                            adManager,
                            adsConfigBean
                        )
                    )
                }
            }
        }


        /**
         * Carries the input object, manager and config from onAdMessage, so the loaded ad is shown
         * with the same input it was requested with. It reaches the banner view through the
         * listener's activity.
         */
        class RewardLoadCallback(private val airdropVideoInputObj: AdsVideoInputObj, private val bannerListener: BannerAdListener, private val adManager: RewardVideoAdManager, private val adsConfigBean: AdsConfigBean) :
            AdLoadListener {
            /**
             * The cast assumes adObject is a TTRewardVideoAd. A null or any other type throws
             * here, after the banner has already been sent its success code.
             */
            override fun onAdLoadSucc(loadSuccBean: AdsConfigBean?, adObject: Any?) {
                bannerListener.activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(201, null)

                // 广告加载成功后的回调处理
                adManager.showRewardVideo(
                    adObject as TTRewardVideoAd,
                    loadSuccBean,
                    airdropVideoInputObj
                )
            }

            /**
             * Only the banner is notified. The error code and message are not used.
             */
            override fun onAdLoadError(errorCode: String?, errorMessage: String?) {
                // 广告加载失败后的回调处理
                bannerListener.activity.findViewById<FoxStreamerView>(R.id.taBannerView).sendMessage(202, null)
            }
        }

    }


    }
