/*
 * Shows the new-user reward popup over MainActivity, built on the rewarded-coin ad dialog base.
 * The constructor keeps the window immersive, and show() records a one-time newcomer analytics
 * event guarded by a SharedPrefs flag. Tapping the open button loads a rewarded video through the
 * inherited loadRewardVideo, with a spinner shown and the button disabled until the load reports
 * back. receive() posts the mission-complete request using the code and callback set beforehand,
 * and showReward() swaps the popup to a panel with the granted coins and their cash value.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.cache.AdLoadListener;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.animation.AnimationHelper;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.database.UserInfoManager;
import app.net.http.HttpClient;
import app.util.SharedPrefs;
import app.util.StringUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewUserRewardDlgToMain extends AdsRewardCoineBaseDlg {
    public TTAdNative mTTAdNative;
    /**
     * Reuses NewUserRewardDlg's scene, so both dialogs report ads under the same reward scene.
     */
    public static final AppScenRewardEnum ADS_ENUM = NewUserRewardDlg.ADS_ENUM;

    public ImageView iv_close;
    public ImageView iv_open;
    public TextView tv_coin;
    public TextView tv_money;

    public HttpCallback callback;

    public String newReward;
    public AdsInputObj adsInputObj ;

    public MainActivity context;

    /**
     * setWindow() runs here, before the dialog is created or shown, so the visibility listener is
     * in place from the first display.
     */
    public NewUserRewardDlgToMain(@NonNull MainActivity context, TTAdNative mTTAdNative, AdsInputObj adsInputObj) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        this.adsInputObj = adsInputObj;
        this.context = context;
        setWindow();
    }

    /**
     * Applies the full immersive flag set once; show() calls it after the window is shown. Skipped
     * below API 19, where immersive sticky mode does not exist.
     */
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    private void setWindow() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars change visibility, for example when the user swipes them in,
        // the full immersive set is reapplied so they hide again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    @Override
    public AdsInputObj getAdsInputObj() {
        // Creates the input object when the caller passed null, and fills a missing video scene in
        // either case, so the base class gets ADS_ENUM unless a video scene was already set.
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
    public int getTopLayout() {
        return R.layout.new_user_reward_dlg;
    }

    @Override
    public void initBaseLayout() {
        setContentView(getTopLayout());
    }

    @Override
    public void initView() {
        iv_close = findViewById(R.id.iv_close);
        iv_open = findViewById(R.id.iv_open);
        tv_coin = findViewById(R.id.tv_coin);
        tv_money = findViewById(R.id.tv_money);

        AnimationHelper.pulseScaleValues(iv_open, 600L, 1f, 1.26f);

        // Dismisses first, then forwards the click to the inherited close listener if one is set.
        iv_close.setOnClickListener(v -> {
            dismiss();
            if (onCloseListener != null) onCloseListener.onClick(v);
            // The flag defaults to true, so the newcomer close event is recorded on the first
            // close only; the stored false then routes later closes to the else branch.
            if ((boolean)SharedPrefs.getValue(context, "sp_new_user_close_diglog_flag",true)){
                AnalyticsHelper.recordEvent( context, TrackingEvents.marketingNewcomerPopupCloseButton);
                SharedPrefs.putValue(context, "sp_new_user_close_diglog_flag",false);
            }else{
                AnalyticsHelper.recordEvent( context, TrackingEvents.walletWithdrawButton);
            }

        });

        iv_open.setOnClickListener(v -> {
            if ((boolean)SharedPrefs.getValue(context, "sp_new_user_click_diglog_flag",true)){
                AnalyticsHelper.recordEvent( context, TrackingEvents.marketingNewcomerPopupClaimButton);
                SharedPrefs.putValue(context, "sp_new_user_click_diglog_flag",false);
            }else{
                AnalyticsHelper.recordEvent( context, "wallet+back+button.");
            }
            context.showNetLoadingProgressDialog();
            // Disabling the button stops repeated taps from starting parallel ad loads; the error
            // and success callbacks both hide the spinner and re-enable it.
            iv_open.setEnabled(false);
            loadRewardVideo(new AdLoadListener() {
                @Override
                public void onAdLoadError(String errorCode, String errorMsg) {
                    context.hideNetLoadingProgressDialog();
                    iv_open.setEnabled(true);
                }

                @Override
                public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object obj) {
                    context.hideNetLoadingProgressDialog();
                    iv_open.setEnabled(true);
                }
            });
        });

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public boolean dismissClickBtn() {
        return false;
    }

    /**
     * Does nothing unless setNewReward gave a non-blank mission code and setCallback gave a
     * callback; the server response goes straight to that callback and this dialog changes none of
     * its own views.
     */
    public void receive() {
        if (StringUtils.isBlank(newReward)) {
            return;
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("missionCode", newReward);
        HttpClient.postAsync(context, ApiUrls.URL_MISSION_COMPLETE_REWARD,
                CommonParams.buildParams(context, params), callback);
    }


    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }


    public void setNewReward(String newReward) {
        this.newReward = newReward;
    }

    @Override
    public void show() {
        // The window is shown unfocusable so taking focus does not bring the system bars back
        // before the immersive flags reach its decor view; focus is then restored so the popup can
        // take key input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Same one-time pattern as the buttons: the newcomer popup event is recorded on the first
        // show, then the flag is stored as false.
        if ((boolean)SharedPrefs.getValue(context, "sp_new_user_show_diglog_flag",true)){
            AnalyticsHelper.recordEvent( context, TrackingEvents.marketingNewcomerPopup);
            SharedPrefs.putValue(context, "sp_new_user_show_diglog_flag",false);
        }else{
            AnalyticsHelper.recordEvent( context, "withdraw+record_tip_click.");
        }
    }

    /**
     * Needs initView to have run, since it uses the found views. For coin 500 the text reads 获得
     * 500 金币, and the cash line shows what UserInfoObj.getCanMoney derives from 500 and the
     * current user's rmbCoine value.
     */
    public void showReward(int coin) {
        iv_close.setVisibility(View.GONE);
        iv_open.setVisibility(View.GONE);
        findViewById(R.id.background).setVisibility(View.GONE);
        findViewById(R.id.rl_reward).setVisibility(View.VISIBLE);

        tv_coin.setText("获得 " + coin + " 金币");
        tv_money.setText("=" + UserInfoObj.getCanMoney(coin, UserInfoManager.getInstance(context).getCurrentUser().getRmbCoine()) + "元");

        StrokeTextView stv_ok = findViewById(R.id.stv_ok);
        stv_ok.setVisibility(View.VISIBLE);
        // The OK button only dismisses; it neither calls receive() nor notifies a listener.
        stv_ok.setOnMyClickListener(v -> {
            dismiss();
        });
    }
}
