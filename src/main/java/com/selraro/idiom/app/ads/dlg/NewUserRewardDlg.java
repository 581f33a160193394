/*
 * Shows a full-layout new-user reward dialog. Its pulsing open button starts a reward video for
 * the NEW_USER_REWARD_VIDEO scene. Its close button dismisses the dialog, notifies onCloseListener
 * and posts a PlaceholderMarker on EventBus. Showing, opening and closing each record one
 * analytics event, choosing the first-time event while a SharedPrefs flag is still true and then
 * clearing that flag. receive() separately posts a mission-complete reward request once
 * setNewReward and setCallback have supplied the mission code and the response handler.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.holder.PlaceholderMarker;
import app.net.http.HttpClient;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.animation.AnimationHelper;
import app.util.SharedPrefs;
import app.util.StringUtils;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.ads.cache.AdLoadListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.net.http.HttpCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewUserRewardDlg extends AdsRewardCoineBaseDlg {
    public static final AppScenRewardEnum ADS_ENUM = AppScenRewardEnum.NEW_USER_REWARD_VIDEO;

    public TTAdNative mTTAdNative;
    /**
     * The value may be null. getAdsInputObj then creates it lazily.
     */
    public AdsInputObj adsInputObj;
    public HttpCallback callback;
    public boolean isShowGuide = false;
    public ImageView iv_close;
    public ImageView iv_open;
    /**
     * This is the mission code sent by receive; it stays null until setNewReward is called.
     */
    public String newReward;
    public BaseAct context;

    public NewUserRewardDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, AdsInputObj adsInputObj) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        this.adsInputObj = adsInputObj;
        this.context = context;
    }

    @Override
    public AdsInputObj getAdsInputObj() {
        // Both the null object and a missing video scene end with NEW_USER_REWARD_VIDEO set, so
        // callers always get a scene.
        if (adsInputObj == null) {
            adsInputObj = new AdsInputObj();
            adsInputObj.setAppScenRewardEnumVideo(ADS_ENUM);
        }
        if (adsInputObj.getAppScenRewardEnumVideo() == null) {
            adsInputObj.setAppScenRewardEnumVideo(ADS_ENUM);
        }
        return adsInputObj;
    }

    @Override
    public void initBaseLayout() {
        setContentView(getTopLayout());
    }

    @Override
    public int getTopLayout() {
        return R.layout.new_user_reward_dlg;
    }

    @Override
    public void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_open = (ImageView) findViewById(R.id.iv_open);
          // The open button pulses between scale 1 and 1.26 over 600 ms to draw attention.
          AnimationHelper.pulseScaleValues(iv_open, 600L, 1f, 1.26f);
        iv_close.setOnClickListener(v -> {
            dismiss();
            if (null != onCloseListener) {
                onCloseListener.onClick(v);
            }
            EventBus.getDefault().post(new PlaceholderMarker());
            // The flag reads true when never stored, so only the first close records the
            // newcomer-popup close event; later closes record the other event.
            boolean sp_new_user_close_diglog_flag = (boolean) SharedPrefs.getValue(context, "sp_new_user_close_diglog_flag", true);
            if (sp_new_user_close_diglog_flag) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.marketingNewcomerPopupCloseButton);
                SharedPrefs.putValue(context, "sp_new_user_close_diglog_flag", false);
            } else {
                AnalyticsHelper.recordEvent(context, TrackingEvents.walletWithdrawButton);
            }
        });

        iv_open.setOnClickListener(v -> {
            // This uses its own key, so the first-time claim event is tracked apart from the close
            // event.
            boolean sp_new_user_close_diglog_flag = (boolean) SharedPrefs.getValue(context, "sp_new_user_click_diglog_flag", true);
            if (sp_new_user_close_diglog_flag) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.marketingNewcomerPopupClaimButton);
                SharedPrefs.putValue(context, "sp_new_user_click_diglog_flag", false);
            } else {
                AnalyticsHelper.recordEvent(context, "wallet+back+button.");
            }
            context.showNetLoadingProgressDialog();
            // The button stays disabled and the loading dialog stays up until the load reports
            // success or error. This blocks repeated video requests while one is pending.
            iv_open.setEnabled(false);
            loadRewardVideo(new AdLoadListener() {
                @Override
                public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object data) {
                    context.hideNetLoadingProgressDialog();
                    iv_open.setEnabled(true);
                }

                @Override
                public void onAdLoadError(String s, String s1) {
                    context.hideNetLoadingProgressDialog();
                    iv_open.setEnabled(true);
                }
            });
        });

        View view_click_dismiss = findViewById(R.id.view_click_dismiss);
        view_click_dismiss.setOnClickListener(v -> {
            // Tapping this area only makes the window background transparent; it does not dismiss
            // the dialog.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
    }

    @Override
    public boolean dismissClickBtn() {
        return false;
    }


    public boolean isShowGuide() {
        return isShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background is made transparent after the base onCreate so the layout's own shape
        // shows without the default window frame.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void show() {
        super.show();

        // The flag reads true when absent, so the newcomer-popup event fires on the first show
        // only; later shows record the other event.
        boolean sp_new_user_show_diglog_flag = (boolean) SharedPrefs.getValue(context, "sp_new_user_show_diglog_flag", true);
        if (sp_new_user_show_diglog_flag) {
            AnalyticsHelper.recordEvent(context, TrackingEvents.marketingNewcomerPopup);
            SharedPrefs.putValue(context, "sp_new_user_show_diglog_flag", false);
        } else {
            AnalyticsHelper.recordEvent(context, "withdraw+record_tip_click.");
        }
    }

    public void receive() {
        // Without a mission code or a callback the call does nothing and reports nothing.
        if (StringUtils.isEmpty(newReward)) return;
        if (callback == null) return;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("missionCode", newReward);
        // The mission code is merged with CommonParams' common parameters and posted
        // asynchronously. The result is delivered only to the callback.
        HttpClient.postAsync(context, ApiUrls.URL_MISSION_COMPLETE_REWARD, CommonParams.buildParams(context, params), callback);
    }

    public void setNewReward(String newReward) {
        this.newReward = newReward;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }
}
