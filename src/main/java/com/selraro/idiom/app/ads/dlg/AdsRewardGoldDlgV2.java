/*
 * Shows a level-end gold reward with a plain claim button and, when extra gold exists and ads are
 * shown, a video claim button. Each time the dialog appears, a per-user counter in SharedPrefs
 * sets isDouble, and on those showings the plain button runs getAllGold instead of getGold.
 * getGold posts the chapter to the normal reward endpoint. getAllGold starts the base dialog's
 * rewarded video, and onVideoCloseToAni then posts to the all-reward endpoint and reports gold
 * plus addGold. setStep, setChapter and setOnGetGoldCloseListener should be called before the
 * dialog is shown.
 */
package com.selraro.idiom.app.ads.dlg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import app.util.SharedPrefs;
import app.util.StringUtils;
import app.animation.AnimationHelper;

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
import com.selraro.idiom.app.util.dlg.DlgAnimationUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Variant with a single gold label. Every step-th showing, the plain button also goes through the
 * rewarded-video path while the double button is offered.
 */
public class AdsRewardGoldDlgV2 extends AdsRewardCoineBaseDlg {
    public TextView getGold;
    public TextView getAllGold;
    public TextView coinView;

    //当前关卡
    public int  chapter;
    public int gold;
    /**
     * Recomputed in onShow each time the dialog appears; only the plain button's click reads it.
     */
    public boolean isDouble;
    public int  addGold;
    /**
     * Length of the showing cycle, set through setStep. It stays 0 if setStep is never called,
     * which makes count >= -1 true, so every showing is a double one.
     */
    public int  step;
    public AdsInputObj adsInputObj = new AdsInputObj();
    /**
     * Uses the interface nested in AdsRewardGoldDlg; it is called on success without a null check.
     */
    public AdsRewardGoldDlg.OnGetGoldCloseListener getGoldCloseListener;
    public TTAdNative mTTAdNative;


    public AdsRewardGoldDlgV2(@NonNull BaseAct context, TTAdNative mTTAdNative, @NonNull Integer gold, Integer addGold) {
        super(context, mTTAdNative,false);
        this.mTTAdNative = mTTAdNative;
        this.gold = gold;
        if (addGold != null && addGold > 0) {
            this.addGold = addGold;
        } else {
            this.addGold = 0;
        }
    }


    private void initListener() {
        getGold.setOnClickListener(view -> {
            AnimationHelper.popIn(view);
            // On a double showing, the plain button plays the video too, unless the double button
            // is hidden (ads off or no extra gold).
            if (isDouble && getAllGold.getVisibility() == View.VISIBLE) {
                getAllGold();
            } else {
                getGold();
            }
        });

        getAllGold.setOnClickListener(v -> {
            AnimationHelper.popIn(v);
            getAllGold();
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // every step-th showing offers the double reward, then the counter restarts
                int count =  (int)SharedPrefs.getValue(context, UserInfoManager.getInstance(context).getCurrentUser().getUserId()+"ads_reward_gold_dlg_v2", 0);
                // With step 5, the first four showings read 0, 1, 2 and 3, store one more each
                // time and leave isDouble false. The fifth showing reads 4, resets the counter to
                // 0 and sets isDouble true.
                if(count>=step-1) {
                    SharedPrefs.putValue(context, UserInfoManager.getInstance(context).getCurrentUser().getUserId()+"ads_reward_gold_dlg_v2", 0);
                    isDouble = true;
                }else {
                    isDouble= false;
                    SharedPrefs.putValue(context, UserInfoManager.getInstance(context).getCurrentUser().getUserId()+"ads_reward_gold_dlg_v2", count+1);
                }
            }
        });
        Button btnchoujiang= (Button)findViewById(R.id.btnchoujiang);
    }



    public interface OnGetGoldCloseListener {
        void onGetGoldClose(int goldNum);
    }




    @Override
    public boolean dismissClickBtn() {
        return false;
    }

    @Override
    public int getTopLayout() {
        return R.layout.dlg_detail_gold_v2;
    }


    @Override
    public AdsInputObj getAdsInputObj() {
        AppScenRewardEnum videoEnum = AppScenRewardEnum.COMPLETE_GAME_ALL_VIDEO;
        adsInputObj.setAppScenRewardEnumVideo(videoEnum);
        return adsInputObj;

    }

    @Override
    public void initBaseLayout() {
        setContentView(getTopLayout());
    }


    @Override
    public void initView() {
        initBaseLayout();

        //结算完成View
        getGold = (TextView) findViewById(R.id.getGold);
        getAllGold = (TextView) findViewById(R.id.getAllGold);
        coinView = (TextView) findViewById(R.id.coinView);

        ImageView iv_guang = findViewById(R.id.guang);
        DlgAnimationUtil.bgani(iv_guang, 3000);

        // The video button appears only with extra gold; the ads check below can still hide it.
        if (addGold != 0) {
            getGold.setVisibility(View.VISIBLE);
            getAllGold.setVisibility(View.VISIBLE);
        } else {
            getGold.setVisibility(View.VISIBLE);
            getAllGold.setVisibility(View.GONE);
        }
        if (!AdsSettings.isAdsShown(context)) {
            getAllGold.setVisibility(View.GONE);
        }

        // Only the base gold is displayed, e.g. gold 30 shows +30金币, even though the video claim
        // pays more.
        coinView.setText("+"+gold+"金币");

        if (!AdsSettings.isAdsShown(context)) {
            getAllGold.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The transparent window background drops the default dialog frame; initView must run
        // before initListener, which attaches to the views initView finds.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initListener();
    }
    // 广告关闭监听器
    public void onVideoCloseToAni(EventOnVideoAdsClose event) {     // 视频广告
        if (!NetworkUtil.isNetworkAvailable(context)) {
            getGold.setEnabled(true);
            getAllGold.setEnabled(true);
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
                    // Reports base plus extra, e.g. 30 + 60 = 90.
                    getGoldCloseListener.onGetGoldClose(gold+addGold);
                } else {
                    context.showCusToast("加载失败，请重试");
                    getGold.setEnabled(true);
                    getAllGold.setEnabled(true);
                }
            }
        });
    }

    /**
     * Disables both buttons, checks the network, then asks the base dialog for a rewarded video.
     * The reward request itself comes from onVideoCloseToAni, and here only a load error turns the
     * buttons back on.
     */
    private void getAllGold() {
        getGold.setEnabled(false);
        getAllGold.setEnabled(false);
        SoundEffectPlayer.getInstance(context).playCommon();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            getGold.setEnabled(true);
            getAllGold.setEnabled(true);
            context.showCusToast("网络异常，请检查网络");
            return;
        }

        loadRewardVideo(new AdLoadListener() {
            @Override
            public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object o) {

                // dismissClickBtn returns false, so the dialog stays open behind the video for
                // onVideoCloseToAni to finish.
                if (dismissClickBtn()) {
                    dismiss();
                }
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                getGold.setEnabled(true);
                getAllGold.setEnabled(true);
            }
        });
    }

    /**
     * Claims only the base gold, with no video; on success the buttons stay off because the dialog
     * is dismissed.
     */
    public void getGold() {
        getGold.setEnabled(false);
        getAllGold.setEnabled(false);
        SoundEffectPlayer.getInstance(context).playCommon();
            if (!NetworkUtil.isNetworkAvailable(context)) {
                getGold.setEnabled(true);
                getAllGold.setEnabled(true);
                context.showCusToast("网络异常，请检查网络");
                return ;
            }
            Map<String, String> p = new LinkedHashMap<>();
            p.put("chapter", "" + chapter);
            HttpClient.postCallbackNoFlag(context, ApiUrls.URL_GAME_REWARD_NORMAL, CommonParams.buildParams(context, p), new HttpCallback<UserInfoObj>() {
                @Override
                public void onResponse(CommonResponse<UserInfoObj> response) {
                    if (response.isSuccess()) {
                        UserInfoObj userInfoObj = response.getData();
                        UserInfoManager.getInstance(context).updateUserInfo(userInfoObj);
                        if (isShowing()) {
                            dismiss();
                        }
                        // Reports only the base gold, not gold plus addGold.
                        getGoldCloseListener.onGetGoldClose(gold);

                        AnalyticsHelper.recordEvent(context,"reward_popup+next+button.home_pass");


                    } else {
                        context.showCusToast(context.getString(R.string.net_work_2));
                        getGold.setEnabled(true);
                        getAllGold.setEnabled(true);

                    }

                }

            });

    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setOnGetGoldCloseListener(AdsRewardGoldDlg.OnGetGoldCloseListener getGoldCloseListener) {
        this.getGoldCloseListener = getGoldCloseListener;
    }

    public void setStep(int step) {
        // A zero or negative step falls back to 5, e.g. setStep(0) gives a double showing every
        // fifth time.
        if(step<=0){
            this.step = 5;
        }else {
            this.step = step;
        }

    }

}
