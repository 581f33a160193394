/*
 * Runs a timed tap game: a five-second countdown animates the start and number views, then
 * LanmeFenManager runs the round while this activity forwards touches and shows its score and
 * remaining time. When the round ends, the score is posted to the server, which returns a new
 * rewardId, and a DoubleRewardDialog shows the amount. A later EventBus video-close event for the
 * red-envelope scene triggers claimReward, which posts that rewardId and shows a second dialog
 * whose dismissal finishes the activity. rewardId, pickedAmount and rewardDialog carry state
 * across these asynchronous steps, so the round, submission, event and claim must happen in that
 * order.
 */
package com.selraro.idiom.app.business.lanmefen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.cache.AdLoadListener;
import app.ads.cache.RewardAdManager;
import app.ads2.AdsSettings;
import app.ads2.TtAdSdkHelper;
import app.analytics.AnalyticsHelper;
import audio.player.BgmPlayer;
import audio.player.SoundEffectPlayer;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;
import app.lanmefen.LanmeFenManager;
import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.lanmefen.dialog.DoubleRewardDialog;
import app.util.Logger;
import app.util.NetworkUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdSDlgBase;
import com.selraro.idiom.app.ads.dlg.AdsIllustrationsImage;
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.home.entity.HomeGetPropRedPkgBean;
import com.selraro.idiom.app.business.lanmefen.entity.PagBean;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

//红包雨
public class LanmeFenActivity extends BaseAct {

    /**
     * Used only as the log tag.
     */
    public final String simpleName = LanmeFenActivity.class.getSimpleName();
    public CountdownTimer countdownTimer;
    public LanmeFenManager rainGame;
    public RelativeLayout startLayout, timerLayout;
    public TextView timerText, coinText;
    public ImageView timerNumImage,timerGoImage;
    public LinearLayout coinLayout;
    /**
     * Passed unchanged to LanmeFenManager as its second constructor argument.
     */
    public final int rainLimit = 20;
    /**
     * rewardId is -1 when the launching intent lacks the extra, and both network methods then just
     * finish; pickedAmount holds the submitted score until claimReward uses it.
     */
    public int rewardId, pickedAmount;
    public String numRange,amountRange;
    public DoubleRewardDialog rewardDialog;
    public Context activityContext;
    public static final AppScenRewardEnum SCENE_RED_ENVELOPE = AppScenRewardEnum.REDENVELOPE_RAIN_REDENVELOPE;
    public static final AppScenRewardEnum SCENE_UPPER = AppScenRewardEnum.REDENVELOPE_RAIN_UPPER;
    public static final AppScenRewardEnum SCENE_RAIN_AD = AppScenRewardEnum.RAIN_REWARD_AD;
    public static final AppScenRewardEnum SCENE_GET = AppScenRewardEnum.REDENVELOPE_RAIN_GET;
    /**
     * Indexed by second minus two in the countdown, so second 4 shows red_rain_3, 3 shows
     * red_rain_2 and 2 shows red_rain_1.
     */
    public final int[] redPacketImages = {R.mipmap.red_rain_1, R.mipmap.red_rain_2, R.mipmap.red_rain_3};
    public RewardAdManager adsLoader= new RewardAdManager();

    private void initView() {
        startLayout = findViewById(R.id.startView);
        timerLayout = findViewById(R.id.timerView);
        timerNumImage = findViewById(R.id.timerNum);
        timerGoImage = findViewById(R.id.timerGo);
        coinLayout = findViewById(R.id.rain_coin_act);
        coinText = findViewById(R.id.rain_coin_text);
        timerText = findViewById(R.id.timer);
        // Registered here and unregistered in onDestroy; registration must precede any video-close
        // event or claimReward is never reached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_rain);
        Intent intent = getIntent();
        activityContext = this;
        // Extra keys must match the ones written by launch.
        rewardId = intent.getIntExtra("rewardId", -1);
        numRange = intent.getStringExtra("numRange");
        amountRange = intent.getStringExtra("amountRange");
        countdownTimer = new CountdownTimer(5000L);
        // The game is built before initView, but it gets no listener until restartGame runs after
        // the countdown.
        rainGame = new LanmeFenManager(this, rainLimit, numRange, amountRange);
        initView();
        // setupCountdown hides coinLayout, so it must run after initView has found the views; it
        // also starts the timer at once.
        setupCountdown();
        setImmersiveMode();
    }


    @Override
    public void onDestroy() {
        // The timer may still be running if the activity closes mid-countdown; cancelling stops
        // its callbacks from touching released views.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the activity only closes through finish calls in the reward
        // and error paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        BgmPlayer.getInstance(getApplication()).pauseBgm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Background music follows the shared sound setting each time the screen returns to the
        // foreground.
        if (SoundEffectPlayer.getInstance(this).isSoundEnabled()) {
            BgmPlayer.getInstance(getApplication()).startBgm();
        } else {
            BgmPlayer.getInstance(getApplication()).pauseBgm();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_POINTER_DOWN events whose action index is 0 or 1 reach the game and are
        // reported as handled; every other event goes to the default handling.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            if (event.getActionIndex() < 2) {
                rainGame.handleTouch(event);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    //设置倒计时监听
    private void setupCountdown() {
        coinLayout.setVisibility(View.GONE);
        countdownTimer.setListener(new CountdownListener() {
            @Override
            public void onTimerEnd() {
                startLayout.setVisibility(View.GONE);
                timerLayout.setVisibility(View.GONE);
                restartGame();
            }

            @Override
            public void onMinutes(int minute) {
            }

            @Override
            public void onUpDate(long time) {
            }

            @Override
            public void onSeconds(int second) {
                // The cases expect seconds 5 through 1; any other value changes no views.
                switch (second) {
                    // Second 5 shows the start view with the number views hidden.
                    case 5:
                        startLayout.setVisibility(View.VISIBLE);
                        timerLayout.setVisibility(View.GONE);
                        AnalyticsHelper.recordEvent(activityContext, "power_video_popup+close+button.home_not_start_replay");
                        break;
                    case 4:
                    case 3:
                    case 2:
                        AnalyticsHelper.recordEvent(activityContext, "task_game_page+today_click.");
                        startLayout.setVisibility(View.GONE);
                        timerLayout.setVisibility(View.VISIBLE);
                        timerGoImage.setVisibility(View.GONE);
                        // For example second 3 gives index 1, red_rain_2; values outside 2 to 4
                        // never reach this line.
                        timerNumImage.setBackgroundResource(redPacketImages[second - 2]);
                        break;
                    // The last second hides the number image and shows the go image before
                    // onTimerEnd starts the round.
                    case 1:
                        AnalyticsHelper.recordEvent(activityContext, "power_claim_popup+next+button.home_not_start_replay");
                        startLayout.setVisibility(View.GONE);
                        timerLayout.setVisibility(View.VISIBLE);
                        timerNumImage.setVisibility(View.GONE);
                        timerGoImage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        countdownTimer.start();
    }

    /*开始游戏*/
    private void restartGame() {
        // Reveals the coin counter that setupCountdown hid during the countdown.
        coinLayout.setVisibility(View.VISIBLE);
        rainGame.start();
        AnalyticsHelper.recordEvent(activityContext, "home+not_start+replay+button.");
        rainGame.setListener(new LanmeFenManager.LanmeFenListener() {
            @Override
            public void onScoreUpdated(int score) {
                // Concatenating with an empty string turns the int into text, so setText does not
                // treat it as a resource id.
                coinText.setText("" + score);
            }

            @Override
            public void onTimeTick(int timeRemaining) {
                timerText.setText(timeRemaining + "s");
            }

            // The final score, not the last displayed value, is what submitRedAmount sends as
            // amount.
            @Override
            public void onRainFinished(int finalScore) {
                Logger.debug(simpleName,"onGameOver :" + finalScore);
                AnalyticsHelper.recordEvent(activityContext, "power_video+popup.home_not_start_replay");
                submitRedAmount(finalScore);
            }
        });
    }

    /**
     * 领取奖励，视频广告关闭后触发
     */
    private void claimReward() {
        //无网络情况处理
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // With no network, a retry button calls claimReward again, which checks the network
            // again, so the user can loop until the network is back.
            AppMsgDlg cc = new AppMsgDlg(activityContext);
            cc.showErrorMsg(activityContext.getResources().getString(R.string.net_work), "重试");
            cc.setOnBtnClickListener(new AppMsgDlg.OnBtnClickListener() {
                @Override
                public void onBtnClick(View view) {
                    claimReward();
                }
            });
            return;
        }
        if (rewardId == -1) {
            finish();
            return;
        }
        final LinkedHashMap<String, String> InData = new LinkedHashMap<>();
        // Sends the rewardId returned by submitRedAmount, not the one from the launching intent,
        // because that response overwrote the field.
        InData.put("rewardId", String.valueOf(rewardId));
        showNetLoadingProgressDialog();
        //网络请求
        HttpClient.postAsync(this, ApiUrls.URL_RAIN_DOUBLE, CommonParams.buildParams(this, InData), new HttpCallback<HomeGetPropRedPkgBean>() {
            @Override
            public void onResponse(CommonResponse<HomeGetPropRedPkgBean> cpzResponse) {
                if (cpzResponse.isSuccess()) {
                    // Closes the first reward dialog before opening the doubled-reward dialog, so
                    // the two are never shown together.
                    rewardDialog.dismiss();
                    hideNetLoadingProgressDialog();
                    AdSDlgBase adsSignDlg = new AdsSignDoubleDlg(LanmeFenActivity.this,
                            TtAdSdkHelper.getAdManager().createAdNative(activityContext), pickedAmount, 0, 10);
                    adsSignDlg.loadExpressAd(new TtAdSdkHelper().createNative(LanmeFenActivity.this));
                    adsSignDlg.show();
                    // Dismissing this dialog is the normal exit from the activity after a
                    // successful claim.
                    adsSignDlg.setOnDismissListener(dialog -> finish());
                    // Cleared once used so a stale score is not shown again.
                    pickedAmount = 0;
                } else {
                    hideNetLoadingProgressDialog();
                    // On failure the activity stays open and only a toast is shown, unlike
                    // submitRedAmount, which finishes.
                    showCusToast(activityContext.getString(R.string.net_work_2));
                }
            }
        });
    }

    /**
     * 加载奖励视频
     */
    private void loadVideoAd() {
        if (!AdsSettings.isAdsShown(activityContext)) return;
        AdsVideoInputObj adsVideoInputObj = new AdsVideoInputObj(0, 0, SCENE_RED_ENVELOPE);
        adsLoader.loadRewardAd(this, adsVideoInputObj, new AdLoadListener() {
            @Override
            public void onAdLoadSucc(AdsConfigBean responseObj, Object mAppScenRewardEnumVideo) {
            }

            @Override
            public void onAdLoadError(String message, String value) {

            }
        });
    }

    private AdsIllustrationsImage createIllustrationsImage() {
        AdsIllustrationsImage adsIllustrationsImage = new AdsIllustrationsImage(this, TtAdSdkHelper.getAdManager().createAdNative(activityContext));
        adsIllustrationsImage.loadAdsView();
        return adsIllustrationsImage;
    }

    //提交获得的金额
    private void submitRedAmount(final int amount) {
        //无网络情况处理
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Same retry pattern as claimReward: the button calls submitRedAmount again with the
            // captured amount.
            AppMsgDlg cc = new AppMsgDlg(activityContext);
            cc.showErrorMsg(activityContext.getResources().getString(R.string.net_work), "重试");
            cc.setOnBtnClickListener(new AppMsgDlg.OnBtnClickListener() {
                @Override
                public void onBtnClick(View view) {
                    submitRedAmount(amount);
                }
            });
            return;
        }
        if (rewardId == -1) {
            finish();
            return;
        }
        // Stored before the request so claimReward can show it after the video ad closes.
        pickedAmount = amount;
        final Map<String, String> InData = new LinkedHashMap<>();
        InData.put("rewardId", String.valueOf(rewardId));
        // For example a final score of 37 is sent as amount "37" alongside the current rewardId.
        InData.put("amount", String.valueOf(amount));
        showNetLoadingProgressDialog();
        //网络请求
        HttpClient.postAsync(activityContext, ApiUrls.URL_RAIN_END, CommonParams.buildParams(activityContext, InData), new HttpCallback<PagBean>() {
            @Override
            public void onResponse(CommonResponse<PagBean> cpzResponse) {
                if (cpzResponse.isSuccess()) {
                    hideNetLoadingProgressDialog();
                    // Replaces the launch rewardId with the server's value, which claimReward
                    // later sends to the double-reward URL.
                    rewardId = cpzResponse.getData().getRewardId();
                    // The same amount is passed twice; the dialog receives both values as given.
                    rewardDialog = new DoubleRewardDialog(LanmeFenActivity.this, TtAdSdkHelper.getAdManager().createAdNative(activityContext), amount, amount);
                    TTAdNative config = new TtAdSdkHelper().createNative(LanmeFenActivity.this);
                    rewardDialog.loadExpressAd(config);
                    rewardDialog.show();
                    // Closing this dialog without watching the video leaves the activity, skipping
                    // the claim step.
                    rewardDialog.setOnCloseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    hideNetLoadingProgressDialog();
                    showCusToast("加载失败，请重试!");
                    // A failed submission ends the activity right away, so the score is not kept
                    // for a retry.
                    finish();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so claimReward can show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsClose(EventOnVideoAdsClose eventOnVideoAdsClose) {
        // Compares the enum values so that close events from other ad scenes are ignored.
        if (eventOnVideoAdsClose.getAppScenRewardEnumVideo().getValue() == SCENE_RED_ENVELOPE.getValue()) {
            claimReward();
        }
    }

    /**
     * Builds the intent with the three extras onCreate reads; a caller that omits rewardId leaves
     * the activity on the -1 path.
     */
    public static void launch(Context context, int rewardId, String numRange, String amountRange) {
        Intent icon = new Intent(context, LanmeFenActivity.class);
        icon.putExtra("rewardId",rewardId);
        icon.putExtra("numRange",numRange);
        icon.putExtra("amountRange",amountRange);
        context.startActivity(icon);
    }

    public void setImmersiveMode() {
        // HONEYCOMB is API 11 and KITKAT is API 19, so APIs 12 to 18 only hide the navigation bar
        // and API 11 and below get no change.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // From KITKAT on, the immersive flag is set with hide-navigation in the window
            // attributes.
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(attributes);
        }
    }
}
