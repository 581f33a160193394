/*
 * Loads and shows ad-SDK reward videos for one activity, reporting each stage to analytics and ad
 * statistics. loadRewardVideo builds a slot, requests an ad and hands the loaded ad to the
 * caller's listener. The caller then passes that ad to showRewardVideo, which shows it and
 * attaches interaction and download listeners. adsConfig, videoInput and loadStartTime are shared
 * fields that each method overwrites. Interaction events go first to the optional
 * interactionListener. On close, the reward verification result is posted on the EventBus.
 */
package ads.reward.csj;

import android.app.Activity;
import android.os.Build;

import app.ads.ToastUtil;
import app.ads.cache.AdLoadListener;
import app.ads.cache.AdSlotFactory;
import app.ads.cache.AdsCacheManager;
import app.ads.statistic.AdsStatistic;
import app.ads2.AdsSettings;
import app.ads2.TtAdSdkHelper;
import app.analytics.AnalyticsHelper;
import app.tracking.TrackingHelper;
import app.util.AppInfoParser;
import app.util.SharedPrefs;
import app.util.StringUtils;
import audio.player.BgmPlayer;

import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.app.AppObj;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;
import com.selraro.idiom.app.business.statistic.AdsStatisticTypeEnum;

import org.greenrobot.eventbus.EventBus;

public class RewardVideoAdManager {
    private static final String TAG = RewardVideoAdManager.class.getSimpleName();
    private BaseAct activity;

    private String requestTag;
    private String mediaTag;

    private long loadStartTime = 0L;
    private AdsConfigBean adsConfig;
    private AdsVideoInputObj videoInput;

    /**
     * 是否正在下载
     */
    private boolean downloadActive = false;

    /**
     * A new native loader is created on each load call.
     */
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Optional outside observer; it is read when each event fires, so setting it after show still
     * takes effect.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    public RewardVideoAdManager(BaseAct activity) {
        this.activity = activity;
    }

    public void loadRewardVideo(AdsConfigBean adsConfig,
                                AdsVideoInputObj videoInput,
                                AdLoadListener listener) {
        // When ads are not to be shown, the method returns without storing state or calling the
        // listener, so the caller gets no callback at all.
        if(!AdsSettings.isAdsShown(activity)) return;

        this.adsConfig = adsConfig;
        this.videoInput = videoInput;

        adNative = TtAdSdkHelper.getAdManager().createAdNative(activity);

        AdSlot adSlot = AdSlotFactory.instance.buildVideoAdSlot(activity, adsConfig, videoInput);
        // No slot without a current user or a code id: the load fails at once.
        if (adSlot == null) { if (listener != null) listener.onAdLoadError("-9527", "no ad slot"); return; }

        // The analytics event uses the slot's code id, while the REQUEST statistic below uses the
        // config's code id; it is reported with the slot's ad count and a duration of 0.
        AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_request",
                adSlot.getCodeId());
        AdsStatistic.reportByteDanceAdWithName(activity,
                null,
                adsConfig.getCodeId(),
                AdsStatisticTypeEnum.REQUEST,"",
                adSlot.getAdCount(),0);

        // Set just before the request; ACQUIRE measures from here. showRewardVideo sets it again,
        // so EXPOSURE measures from the show.
        loadStartTime = System.currentTimeMillis();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The label joins the code id and the error code; code id 901 with error 40018
                // gives "901_40018".
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_request_fail", adSlot.getCodeId() + "_" + i);
                TrackingHelper.trackResult(activity, adsConfig.getCodeId(), "" + i, s, false);

                // The error code is shown to the user in a toast as well as being passed to the
                // listener.
                ToastUtil.showToast(activity, "加载失败 " + i);

                if (listener != null) {
                    listener.onAdLoadError("" + i, s);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Music is paused as soon as an ad arrives, before the activity checks, so it
                // stays paused even if the ad is then dropped.
                BgmPlayer.getInstance(activity.getApplication()).pauseBgm();

                // If the activity is gone, finishing or destroyed (the last check needs API 17),
                // the ad is dropped silently: no ACQUIRE statistic and no listener call.
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (Build.VERSION.SDK_INT >= 17) {
                    if (activity.isDestroyed()) return;
                }

                // The ACQUIRE duration is milliseconds since the request; a request at 1000 and a
                // load at 1850 report 850.
                AdsStatistic.reportByteDanceAdWithName(activity, extractRequestId(ad),
                        adSlot.getCodeId(), AdsStatisticTypeEnum.ACQUIRE,
                        "", 1, System.currentTimeMillis() - loadStartTime);
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_create",
                        adSlot.getCodeId());

                if (listener != null) {
                    // Showing is left to the caller, normally by passing this ad to
                    // showRewardVideo.
                    listener.onAdLoadSucc(adsConfig, ad);
                }
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * The ad must be non-null because it is dereferenced at once. The shared config, input and
     * start time are replaced, so the close event and the statistics refer to this show.
     */
    public void showRewardVideo(TTRewardVideoAd ad, AdsConfigBean adsConfig, AdsVideoInputObj videoInput) {
        rewardVideoAd = ad;
        loadStartTime = System.currentTimeMillis();
        this.adsConfig = adsConfig;
        this.videoInput = videoInput;

        ad.showRewardVideoAd(activity);
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // This is per-show state that starts false, so closing before any verify callback
            // posts an unverified close.
            private boolean rewardVerified = false;
            private int rewardAmount = 0;

            @Override
            public void onAdShow() {
                if(interactionListener != null){
                    interactionListener.onAdShow();
                }

                // Once exposed, the cache entry for this config is removed so the same cached ad
                // is not offered again.
                AdsCacheManager.Companion.getInstance().removeByConfig(adsConfig);

                // The EXPOSURE duration counts from the showRewardVideo call, not from the load.
                AdsStatistic.reportByteDanceAd(activity,
                        extractRequestId(ad),
                        adsConfig.getCodeId(),
                        AdsStatisticTypeEnum.EXPOSURE,
                        System.currentTimeMillis() - loadStartTime);

                AnalyticsHelper.recordEventWithLabel(activity,
                        "ads_csj_exposure",
                        adsConfig.getCodeId());
            }

            @Override
            public void onAdVideoBarClick() {
                if(interactionListener != null){
                    interactionListener.onAdVideoBarClick();
                }

                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_video_bar_click",
                        adsConfig.getCodeId());
                // The click is reported with a duration of 0.
                AdsStatistic.reportByteDanceAd(activity, extractRequestId(ad), adsConfig.getCodeId(), AdsStatisticTypeEnum.CLICK, 0);
            }

            @Override
            public void onAdClose() {
                if(interactionListener != null){
                    interactionListener.onAdClose();
                }

                // Subscribers receive the verification flag as it stands at close time, with the
                // income, reward amount, scene and mission code from videoInput and the config id.
                EventBus.getDefault().post(new EventOnVideoAdsClose(
                        activity,
                        rewardVerified,
                        videoInput.getIncomeValue(),
                        videoInput.getRewardAmount(),
                        videoInput.getAppScenRewardEnumVideo(),
                        adsConfig.getId()
                ).setMissionCode(videoInput.getMissionCode()));

                //statistical
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_video_closed",
                        adsConfig.getCodeId());
            }

            @Override
            public void onVideoComplete() {
                if(interactionListener != null){
                    interactionListener.onVideoComplete();
                }

                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_video_complete",
                        adsConfig.getCodeId());
            }

            @Override
            public void onVideoError() {
                if(interactionListener != null){
                    interactionListener.onVideoError();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if(interactionListener != null){
                    interactionListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                }

                // The flag is stored for onAdClose, which reads it when building the close event.
                rewardVerified = rewardVerify;
                this.rewardAmount = rewardAmount;

                if(rewardVerify){
                    AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_video_verify_suc",
                            adsConfig.getCodeId());
                }else{
                    AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_video_verify_fail",
                            adsConfig.getCodeId());
                }
                Logger.debug(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
            }

            @Override
            public void onSkippedVideo() {
                if(interactionListener != null){
                    interactionListener.onSkippedVideo();
                }
            }
        });

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

                // Idle clears the flag; onDownloadActive sets it again on the first progress
                // callback after that.
                downloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if(!downloadActive){
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                //statistical log.
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_download_suc",
                        adsConfig.getCodeId());
                try{
                    // The downloaded file is parsed into an app record, tagged with the code id
                    // and platform, and saved as JSON keyed by package name. Records without a
                    // package name are not saved. Any exception is caught and printed, so a parse
                    // failure does not leave the callback.
                    AppObj obj = AppInfoParser.parse(activity, fileName);
                    if(obj != null){
                        obj.setExt_codeId(adsConfig.getCodeId());
                        obj.setExt_plat("" + AdsStatisticPlat.BYTE_DANCE_CSJ.getValue());
                        Logger.debug(TAG, JSON.toJSON(obj).toString());

                        //record into Shared Preference.
                        if(!StringUtils.isEmpty(obj.getPackageName())){
                            SharedPrefs.putValue(activity, obj.getPackageName(), JSON.toJSON(obj).toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Maps 0, 1 and 2 to labels and anything else to an unknown label, each ending with the
     * number; 1 gives "Playable激励视频，type=1".
     */
    private String getRewardTypeName(int rewardType){

        switch (rewardType){
            case 0:
                return "普通激励视频，type=" + rewardType;
            case 1:
                return "Playable激励视频，type=" + rewardType;
            case 2:
                return "纯Playable，type=" + rewardType;
            default:
                return "未知类型+type=" + rewardType;
        }
    }

    /**
     * Returns the string form of the "request_id" entry from the ad's media extra info. A null ad
     * or a missing key gives null, which the statistics calls then receive as the request id.
     */
    public String extractRequestId(TTRewardVideoAd rewardVideoAd){
        if (rewardVideoAd == null) return null;

        if (rewardVideoAd.getMediaExtraInfo().containsKey("request_id")) {
            String requestId = rewardVideoAd.getMediaExtraInfo().get("request_id").toString();
            Logger.debug(TAG, "request_id=" + requestId);

            return requestId;
        } else {
            return null;
        }
    }

    public TTRewardVideoAd.RewardAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(TTRewardVideoAd.RewardAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
