package ads.reward;

import app.ads.cache.AdLoadListener;
import app.ads.cache.AdsCacheManager;
import app.ads.statistic.AdsStatistic;
import app.ads2.AdsSettings;
import app.analytics.AnalyticsHelper;
import app.tracking.TrackingHelper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.statistic.AdsStatisticTypeEnum;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The GDT twin of ads.reward.csj.RewardVideoAdManager: loads one GDT reward video per call,
 * reports each stage, and posts EventOnVideoAdsClose when the shown video closes. The SDK takes
 * its listener when the ad is made, while the ad may be shown later (from the cache) through
 * another handler, so the listener finds the show's config and input in SHOWS.
 */
public class GdtRewardVideoHandler {
    private static final Map<RewardVideoAD, Show> SHOWS = new WeakHashMap<>();

    private final BaseAct activity;

    public GdtRewardVideoHandler(BaseAct activity) {
        this.activity = activity;
    }

    public void loadAd(AdsConfigBean adsConfig, AdsVideoInputObj videoInput, AdLoadListener listener) {
        // As in the CSJ twin, nothing is loaded and the listener is not called when ads are off.
        if (!AdsSettings.isAdsShown(activity)) return;

        String codeId = adsConfig.getCodeId();
        long loadStartTime = System.currentTimeMillis();
        RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = new RewardVideoAD(activity, codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdsStatistic.reportTencentAdWithName(activity, codeId, AdsStatisticTypeEnum.ACQUIRE, "", 1, System.currentTimeMillis() - loadStartTime);
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_create", codeId);
                if (listener != null) {
                    listener.onAdLoadSucc(adsConfig, ad[0]);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                Show show = SHOWS.get(ad[0]);
                if (show == null) return;
                // An exposed ad leaves the cache, so it is not handed out again.
                AdsCacheManager.Companion.getInstance().removeByConfig(show.adsConfig);
                AdsStatistic.reportTencentAd(activity, codeId, AdsStatisticTypeEnum.EXPOSURE, System.currentTimeMillis() - show.showTime);
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_exposure", codeId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Show show = SHOWS.get(ad[0]);
                if (show != null) show.rewardVerified = true;
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_video_verify_suc", codeId);
            }

            @Override
            public void onADClick() {
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_click", codeId);
                AdsStatistic.reportTencentAd(activity, codeId, AdsStatisticTypeEnum.CLICK, 0);
            }

            @Override
            public void onVideoComplete() {
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_video_complete", codeId);
            }

            @Override
            public void onADClose() {
                Show show = SHOWS.remove(ad[0]);
                if (show == null) return;
                AdsVideoInputObj input = show.videoInput;
                EventBus.getDefault().post(new EventOnVideoAdsClose(
                        show.activity,
                        show.rewardVerified,
                        input.getIncomeValue(),
                        input.getRewardAmount(),
                        input.getAppScenRewardEnumVideo(),
                        show.adsConfig.getId()
                ).setMissionCode(input.getMissionCode()));
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_video_closed", codeId);
            }

            @Override
            public void onError(AdError error) {
                AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_request_fail", codeId + "_" + error.getErrorCode());
                TrackingHelper.trackResult(activity, codeId, "" + error.getErrorCode(), error.getErrorMsg(), SHOWS.containsKey(ad[0]));
                if (!SHOWS.containsKey(ad[0]) && listener != null) {
                    listener.onAdLoadError("" + error.getErrorCode(), error.getErrorMsg());
                }
            }
        });

        AdsStatistic.reportTencentAdWithName(activity, codeId, AdsStatisticTypeEnum.REQUEST, "", 1, 0);
        AnalyticsHelper.recordEventWithLabel(activity, "ads_gdt_request", codeId);
        ad[0].loadAD();
    }

    /**
     * The config and input given here, not those of the load, go into the close event.
     */
    public void showAd(RewardVideoAD ad, AdsConfigBean adsConfig, AdsVideoInputObj videoInput) {
        SHOWS.put(ad, new Show(activity, adsConfig, videoInput));
        ad.showAD();
    }

    /** One showing of an ad; rewardVerified is set by the SDK's reward callback before close. */
    private static class Show {
        final BaseAct activity;
        final AdsConfigBean adsConfig;
        final AdsVideoInputObj videoInput;
        final long showTime = System.currentTimeMillis();
        boolean rewardVerified = false;

        Show(BaseAct activity, AdsConfigBean adsConfig, AdsVideoInputObj videoInput) {
            this.activity = activity;
            this.adsConfig = adsConfig;
            this.videoInput = videoInput;
        }
    }
}
