/*
 * Shows the gold reward at the end of a level and lets the player claim it in one of two ways. The
 * plain button posts the chapter to the normal reward endpoint. The other button starts a rewarded
 * video through the base dialog, and onVideoCloseToAni then posts the chapter to the all-reward
 * endpoint. Each claim disables both buttons while it works and turns them back on after an
 * offline check or a server failure; on success it stores the returned user info, dismisses the
 * dialog and passes the gold total to the close listener. onCreate builds the views before
 * attaching listeners, and setChapter and setOnGetGoldCloseListener need to be called before a
 * claim completes.
 */
package com.selraro.idiom.app.ads.dlg;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.ads.cache.AdLoadListener;
import app.ads2.AdsSettings;
import app.analytics.AnalyticsHelper;
import audio.player.SoundEffectPlayer;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.database.AdsConfigManager;
import app.database.UserInfoManager;
import app.net.http.HttpClient;
import app.util.NetworkUtil;
import app.util.StringUtils;
import app.animation.AnimationHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.widget.view.SettlementGoldView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdsRewardGoldDlg extends AdsRewardCoineBaseDlg {

    public RelativeLayout getGold;
    public RelativeLayout getAddGold;
    public LinearLayout goldList;
    public RelativeLayout coinView;
    public RelativeLayout coinTextView;
    public LottieAnimationView lottie_view;
    public StrokeTextView tv_norcoin;

    //当前关卡
    public int  chapter;
    /**
     * Base reward: shown in the orange item and reported by the plain claim.
     */
    public int gold;
    /**
     * Extra reward paid by the video claim, kept at 0 or above; 0 removes the green item and the
     * video button.
     */
    public int  addGold;
    /**
     * Handed to the base dialog through getAdsInputObj, which sets its video scene on each call.
     */
    public AdsInputObj adsInputObj = new AdsInputObj();
    /**
     * Called on each successful claim without a null check, so it has to be set before either
     * claim completes.
     */
    public OnGetGoldCloseListener getGoldCloseListener;
    public TTAdNative mTTAdNative;

    public interface OnGetGoldCloseListener {
        void onGetGoldClose(int goldNum);
    }


    public AdsRewardGoldDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, @NonNull Integer gold, Integer addGold) {
        super(context, mTTAdNative,false);
        this.mTTAdNative = mTTAdNative;
        this.gold = gold;
        // A null or non-positive extra amount becomes 0 (for example null or -3 gives 0), and
        // initView then hides the video button and widens the plain one.
        if (addGold != null && addGold > 0) {
            this.addGold = addGold;
        } else {
            this.addGold = 0;
        }
    }


    private void initListener() {



        getGold.setOnClickListener(view -> {
            // Both buttons are disabled first so a second tap cannot start a second request or
            // video. Every failure path below turns them back on, while success leaves them off
            // because the dialog closes.
            getGold.setEnabled(false);
            getAddGold.setEnabled(false);
            SoundEffectPlayer.getInstance(context).playCommon();
            AnimationHelper.popIn(view);
            if (!NetworkUtil.isNetworkAvailable(context)) {
                getGold.setEnabled(true);
                getAddGold.setEnabled(true);
                context.showCusToast("网络异常，请检查网络");
                return ;
            }
            // The server receives only the chapter as text, e.g. chapter 12 becomes "12", plus
            // whatever CommonParams.buildParams adds.
            Map<String, String> p = new LinkedHashMap<>();
            p.put("chapter", "" + chapter);
            HttpClient.postCallbackNoFlag(context, ApiUrls.URL_GAME_REWARD_NORMAL, CommonParams.buildParams(context, p), new HttpCallback<UserInfoObj>() {
                @Override
                public void onResponse(CommonResponse<UserInfoObj> response) {
                    if (response.isSuccess()) {
                        UserInfoObj userInfoObj = response.getData();
                        // Local user data is replaced with the server's copy before the listener
                        // runs, so the listener sees the new balance.
                        UserInfoManager.getInstance(context).updateUserInfo(userInfoObj);
                        if (isShowing()) {
                            dismiss();
                        }
                        // Reports only the base gold, e.g. 50 even when addGold is 100.
                        getGoldCloseListener.onGetGoldClose(gold);

                        AnalyticsHelper.recordEvent(context,"reward_popup+next+button.home_pass");


                    } else {
                        context.showCusToast(context.getString(R.string.net_work_2));
                        getGold.setEnabled(true);
                        getAddGold.setEnabled(true);

                    }

                }

            });
        });

        getAddGold.setOnClickListener(v -> {
            getGold.setEnabled(false);
            getAddGold.setEnabled(false);
            SoundEffectPlayer.getInstance(context).playCommon();
            AnimationHelper.popIn(v);
            if (!NetworkUtil.isNetworkAvailable(context)) {
                getGold.setEnabled(true);
                getAddGold.setEnabled(true);
                context.showCusToast("网络异常，请检查网络");
                return;
            }

            // Only the video load is handled here; the reward request comes later from
            // onVideoCloseToAni, so the buttons stay disabled while the video plays.
            loadRewardVideo(new AdLoadListener() {
                @Override
                public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object o) {

                    // dismissClickBtn returns false, so the dialog stays open behind the video and
                    // onVideoCloseToAni can still reach its buttons and dismiss it.
                    if (dismissClickBtn()) {
                        dismiss();
                    }
                }

                @Override
                public void onAdLoadError(String code, String msg) {
                    // A failed load is the only way out of this path with no request made, so the
                    // buttons are turned back on here.
                    getGold.setEnabled(true);
                    getAddGold.setEnabled(true);
                }
            });
        });

    }

    private void startAni(int coin) {
        coinView.setVisibility(View.VISIBLE);
        lottie_view.playAnimation();
        lottie_view.setVisibility(View.VISIBLE);
        coinTextView.setVisibility(View.VISIBLE);
        if (coin > 0) {
            tv_norcoin.setText4Update(String.format(context.getResources().getString(R.string.complete_coin), "" + coin));
        }

        SoundEffectPlayer.getInstance(context).playGetPrize();


        lottie_view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                coinView.setVisibility(View.GONE);
                coinTextView.setVisibility(View.GONE);
                coinTextView.setVisibility(View.GONE);
                tv_norcoin.setText4Update("");


                dismiss();
                getGold.setEnabled(true);
                getAddGold.setEnabled(true);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    @Override
    public boolean dismissClickBtn() {
        return false;
    }

    @Override
    public int getTopLayout() {
        return R.layout.dlg_detail_gold;
    }


    @Override
    public AdsInputObj getAdsInputObj() {
        // The same adsInputObj on every call. Without a stored config for the scene the video
        // request ends in the load error.
        AppScenRewardEnum videoEnum = AppScenRewardEnum.COMPLETE_GAME_ALL_VIDEO;
        adsInputObj.setAppScenRewardEnumVideo(videoEnum);
        return adsInputObj;

    }

    @Override
    public void initBaseLayout() {
        setContentView(getTopLayout());
    }


    /**
     * Builds one orange item for the base gold and, when addGold is non-zero, a green locked item
     * for the extra. The video button remains only when addGold is non-zero and ads are shown.
     */
    @Override
    public void initView() {
        initBaseLayout();

        //结算完成View
        getGold = (RelativeLayout) findViewById(R.id.getGold);
        getAddGold = (RelativeLayout) findViewById(R.id.getAllGold);
        coinView = (RelativeLayout) findViewById(R.id.coinView);
        lottie_view = (LottieAnimationView) findViewById(R.id.lottie_view);
        coinTextView = (RelativeLayout) findViewById(R.id.coinTextView);
        tv_norcoin = (StrokeTextView) findViewById(R.id.tv_norcoin);


        goldList = (LinearLayout) findViewById(R.id.goldList);

        SettlementGoldView settlementGoldView = new SettlementGoldView(context);
        settlementGoldView.setBackground(SettlementGoldView.backgroundOrange);
        settlementGoldView.setGoldNumText(gold);
        settlementGoldView.setLockVisibility(false);
        goldList.addView(settlementGoldView);

        if (addGold != 0) {
            SettlementGoldView settlementGoldView1 = new SettlementGoldView(context);
            settlementGoldView1.setBackground(SettlementGoldView.backgroundGreen);
            settlementGoldView1.setGoldNumText(addGold);
            settlementGoldView1.setLockVisibility(true);
            goldList.addView(settlementGoldView1);

            // With ads off the extra gold cannot be claimed, so its item is hidden as well as the
            // video button below.
            if (!AdsSettings.isAdsShown(context)) {
                settlementGoldView1.setVisibility(View.GONE);
            }


        } else {
            getAddGold.setVisibility(View.GONE);
            // The cast requires getGold's parent to be a LinearLayout; once the plain button is
            // alone it takes the big width.
            LinearLayout.LayoutParams sp = (LinearLayout.LayoutParams) (getGold.getLayoutParams());
            sp.width = (int) context.getResources().getDimension(R.dimen.dlg_gold_big_but_width);
            getGold.setLayoutParams(sp);


        }
        // This also applies when addGold is non-zero, so with ads off there is a single wide plain
        // button.
        if (!AdsSettings.isAdsShown(context)) {
            getAddGold.setVisibility(View.GONE);
            LinearLayout.LayoutParams sp = (LinearLayout.LayoutParams) (getGold.getLayoutParams());
            sp.width = (int) context.getResources().getDimension(R.dimen.dlg_gold_big_but_width);
            getGold.setLayoutParams(sp);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A transparent window background means only the layout is drawn, without the default
        // dialog frame; initView must run before initListener, which attaches to the views
        // initView finds.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initListener();
    }
    // 广告关闭监听器
    public void onVideoCloseToAni(EventOnVideoAdsClose event) {     // 视频广告
        if (!NetworkUtil.isNetworkAvailable(context)) {
            getGold.setEnabled(true);
            getAddGold.setEnabled(true);
            context.showCusToast("网络异常，请检查网络");
            return;
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("chapter", "" + chapter);
        HttpClient.postCallbackNoFlag(context, ApiUrls.URL_GAME_REWARD_ALL, CommonParams.buildParams(context, p), new HttpCallback<UserInfoObj>() {
            @Override
            public void onResponse(CommonResponse<UserInfoObj> response) {
                if (response.isSuccess()) {
                    UserInfoObj userInfoObj = response.getData();

                    AnalyticsHelper.recordEvent(context,"reward_popup+double+button.home_pass");

                    UserInfoManager.getInstance(context).updateUserInfo(userInfoObj);
                    if (isShowing()) {
                        dismiss();
                    }
                    // Reports base plus extra, e.g. 50 + 100 = 150.
                    getGoldCloseListener.onGetGoldClose(gold+addGold);

                } else {
                    context.showCusToast("加载失败，请重试");
                    getGold.setEnabled(true);
                    getAddGold.setEnabled(true);
                }
            }
        });
    }

    /**
     * Must be set before a claim, or the request sends the int default 0.
     */
    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setOnGetGoldCloseListener(OnGetGoldCloseListener getGoldCloseListener) {
        this.getGoldCloseListener = getGoldCloseListener;
    }
}
