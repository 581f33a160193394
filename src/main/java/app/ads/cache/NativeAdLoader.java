/*
 * Requests native express ads through the ByteDance ad SDK and renders a chosen one into a
 * container, reporting request, acquire, render, exposure, click and download statistics along the
 * way. loadAd builds a slot with AdSlotFactory and hands the returned ad list to an
 * AdLoadListener. showAd later binds the interaction, dislike and download listeners and calls
 * render; on render success the view goes into the container and the config's entry in
 * AdsCacheManager is removed. The public fields hold state that these callbacks share, and each
 * load or show call overwrites them.
 */
package app.ads.cache;

import android.view.View;
import android.widget.RelativeLayout;

import app.ads2.TtAdSdkHelper;
import app.analytics.AnalyticsHelper;
import app.ads.statistic.AdsStatistic;
import app.tracking.TrackingHelper;
import app.util.AppInfoParser;
import app.util.SharedPrefs;
import app.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.app.AppObj;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;
import com.selraro.idiom.app.business.statistic.AdsStatisticTypeEnum;

import app.util.Logger;
import ads.dislike.custom.CustomDislikeDialog;

import java.util.List;

public class NativeAdLoader implements AdLoader<TTNativeExpressAd> {
    public String TAG = NativeAdLoader.class.getSimpleName();
    /**
     * Context for the SDK, statistics, analytics and the dislike dialog.
     */
    public BaseAct activity;
    /**
     * Last ad passed to showAd; stored even when null.
     */
    public TTNativeExpressAd nativeAd;
    /**
     * Start of the current timing window: set when a request starts and reset when rendering
     * starts. Acquire, exposure and render times are measured from it.
     */
    public long requestStartTime = 0l;
    /**
     * Set by showAd; the render-success and dislike callbacks read this field, so it must be
     * assigned before render is called.
     */
    public RelativeLayout adContainer;
    /**
     * Turns true on the first download progress callback and is not reset anywhere in this class.
     */
    public boolean downloadActive = false;
    /**
     * Config of the last successful slot build or showAd call.
     */
    public AdsConfigBean adsConfig;

    public NativeAdLoader(BaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void loadAd(AdsConfigBean bean, AdsInputObj adsInputObj, AdLoadListener l) {
        // A fresh ad native instance, bound to this activity, is created for every load.
        TTAdNative ttAdNative = ((TtAdSdkHelper) null).getAdManager().createAdNative(activity);

        AdSlot adSlot = AdSlotFactory.instance.buildAdSlot(activity, bean, adsInputObj);
        // Reports an error to the listener and returns when no usable slot is built.
        if (null == adSlot || StringUtils.isEmpty(adSlot.getCodeId())) {
            Logger.error(TAG, "adSlot == null || StringUtil.isEmpty(adSlot.getCodeId())");
            if (l != null) {
                l.onAdLoadError(-9527 + "", "no ad slot");
            }
            return;
        }
        // The config is stored only once a slot exists, so a failed build leaves the previous
        // config in place.
        adsConfig = bean;
        ((AdsStatistic) null).reportByteDanceAdWithName(activity, null, adSlot.getCodeId(), AdsStatisticTypeEnum.REQUEST, "", adSlot.getAdCount(), 0l);
        ((AnalyticsHelper) null).recordEventWithLabel(activity, "ads_csj_request", adSlot.getCodeId());

        // The acquire report sends the time elapsed from this point.
        requestStartTime = System.currentTimeMillis();
        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug(TAG, "load error : " + code + ", " + message);
                ((AnalyticsHelper) null).recordEventWithLabel(activity, "ads_csj_request_fail", adSlot.getCodeId() + "_" + code);

                // Load failures pass false to trackResult; render failures pass true.
                TrackingHelper.trackResult(activity, adSlot.getCodeId(), code + "", message, false);
                if (l != null) {
                    // The SDK's int code is passed on as a string.
                    l.onAdLoadError(code + "", message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.debug(TAG, "load succes take:" + (System.currentTimeMillis() - requestStartTime));

                // A null or empty list gives the same error code as a missing slot, with the
                // message "no data" instead.
                if (ads == null || ads.size() == 0) {
                    if (l != null) {
                        l.onAdLoadError(-9527 + "", "no data");
                    }
                    return;
                }
                ((AdsStatistic) null).reportByteDanceAdWithName(activity, null, adSlot.getCodeId(), AdsStatisticTypeEnum.ACQUIRE, "", ads.size(), System.currentTimeMillis() - requestStartTime);
                if (l != null) {
                    // The whole list is passed as the ad object, so the receiver gets a
                    // List<TTNativeExpressAd> and must pick the single ad it later passes to
                    // showAd.
                    l.onAdLoadSucc(bean, ads);
                }
            }
        });
    }

    @Override
    public void showAd(TTNativeExpressAd ad, AdsConfigBean bean, RelativeLayout adContainer) {
        // All three fields are overwritten even when the ad or container is null; such a call
        // renders nothing.
        this.nativeAd = ad;
        this.adContainer = adContainer;
        this.adsConfig = bean;
        if (ad != null && adContainer != null) {
            //使用默认个性化模板中默认dislike弹出样式
            bindListeners(ad, bean);
            // Timing restarts here, so exposure and render times measure from render, not from the
            // original request.
            requestStartTime = System.currentTimeMillis();
            ad.render();
        }
    }

    public String getRequestId(TTNativeExpressAd ad) {
        // Returns null for a null ad, or when the SDK's media extra map has no request_id key;
        // statistics are then sent with a null request ID.
        if (ad == null) {
            return null;
        }
        if (ad.getMediaExtraInfo().containsKey("request_id")) {
            String requestId = ad.getMediaExtraInfo().get("request_id").toString();
            Logger.debug(TAG, "request_id=" + requestId);
            return requestId;
        }
        return null;
    }

    /**
     * Attaches the interaction listener, the default-style dislike handler and, for download ads
     * only, a download listener. Every callback reports with this config's code ID.
     */
    public void bindListeners(TTNativeExpressAd ad, AdsConfigBean bean) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.debug(TAG, "onAdClicked");
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_click", bean.getCodeId());
                // The app scene is unboxed, so it must be non-null here. Each of the three monitor
                // scenes adds one fixed event name on click; other scenes record only the code ID
                // label.
                if(bean.getAppScen().intValue() == AppScenRewardEnum.MONITOR_PHONE_INSTALL_AD.getValue()){
                    AnalyticsHelper.recordEvent(activity, "me+setting+unbind_wechat_with_phone_popup_confirm+button.");
                }
                if(bean.getAppScen().intValue() == AppScenRewardEnum.MONITOR_PHONE_UNINSTALL_AD.getValue()){
                    AnalyticsHelper.recordEvent(activity, "phone_login_popup+one_click_tab+popup.withdraw");
                }
                if(bean.getAppScen().intValue() == AppScenRewardEnum.MONITOR_PHONE_LOCKSCREEN_AD.getValue()){
                    AnalyticsHelper.recordEvent(activity, "phone_login_popup+verification_tab+popup.withdraw");
                }
                AdsStatistic.reportByteDanceAd(activity, getRequestId(ad), bean.getCodeId(), AdsStatisticTypeEnum.CLICK, 0L);

            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.debug(TAG, "onAdShow");
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_exposure", bean.getCodeId());
                // Exposure time runs from the render start set in showAd.
                AdsStatistic.reportByteDanceAd(activity, getRequestId(ad), bean.getCodeId(), AdsStatisticTypeEnum.EXPOSURE, System.currentTimeMillis() - requestStartTime);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.debug(TAG, "onRenderFail:" + (System.currentTimeMillis() - requestStartTime));
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_exposure_fail", bean.getCodeId() + "_" + code);

                // The failure is only reported; the container's current content is left unchanged.
                TrackingHelper.trackResult(activity, bean.getCodeId(), code + "", msg, true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.debug(TAG, "onRenderSuccess width:" + width + " height:" + height);
                Logger.debug(TAG, "onRenderSuccess take:" + (System.currentTimeMillis() - requestStartTime));
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_create", bean.getCodeId());
                AdsStatistic.reportByteDanceAd(activity, getRequestId(ad), bean.getCodeId(), AdsStatisticTypeEnum.CREATE, 0L);

                // Any earlier view is cleared so the container holds only this ad.
                adContainer.removeAllViews();
                adContainer.addView(view);

                // Cache removal happens only after the view is added; a failed render leaves the
                // entry in place.
                AdsCacheManager.Companion.getInstance().removeByConfig(bean);

                Logger.debug(TAG, "onRenderSuccess addView take:" + (System.currentTimeMillis() - requestStartTime));



            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4：下载类广告
        if (ad.getInteractionType() != 4) {
            // Any interaction type other than 4 stops here, with no download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.debug(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag only goes from false to true; the byte counts are ignored.
                if (downloadActive == false) {
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.debug(TAG, "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.debug(TAG, "onDownloadFailed");
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_download_fail", bean.getCodeId());
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.debug(TAG, "onDownloadFinished");
                AnalyticsHelper.recordEventWithLabel(activity, "ads_csj_download_suc", bean.getCodeId());

                try {
                    // The finished package is parsed for app info, tagged with the code ID and the
                    // CSJ platform value, and saved as JSON in SharedPrefs under its package name.
                    // It is not saved when the package name is empty.
                    AppObj appObj = AppInfoParser.parse(activity, fileName);
                    if (appObj != null) {
                        appObj.setExt_codeId(bean.getCodeId());
                        appObj.setExt_plat(AdsStatisticPlat.BYTE_DANCE_CSJ.getValue() + "");
                        Logger.debug(TAG, JSON.toJSON(appObj).toString());
                        if (!StringUtils.isEmpty(appObj.getPackageName())) {
                            SharedPrefs.putValue(activity, appObj.getPackageName(), JSON.toJSON(appObj).toString());
                        }
                    }
                } catch (Exception e) {
                    // Parse and save errors are printed and swallowed so they don't escape the
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.debug(TAG, "onInstalled");
            }
        });
    }

    /**
     * 设置 dislike
     *
     * @param ad
     * @param customStyle 是否使用自定义 dislike 弹窗，否则使用默认样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With custom style, an ad without filter words gets no dislike handler at all, neither
        // custom nor default.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final CustomDislikeDialog customDislikeDialog = new CustomDislikeDialog(activity, words);
            customDislikeDialog.setCallback(new CustomDislikeDialog.OnWordSelectedListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {

                    // Choosing any word clears the whole container, using the field set by showAd.
                    adContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(customDislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }
}
