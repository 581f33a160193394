/*
 * Shows the screen after a guess-idiom level is passed. It reads the level and result beans from
 * the launching intent, fills in the idiom text, runs the level reward (a reward-video red
 * envelope, or a plain coin reward fetched from the server) and then lets the player move on,
 * unlock the next level or see an error dialog. Server calls go through GuessIdiomViewModel, whose
 * LiveData results are observed here. Video-ad outcomes, top-bar refreshes and mission red-dot
 * changes arrive as EventBus events, registered in initView and unregistered in onDestroy. A
 * banner-style express ad loads in parallel and is rendered only after the reward flow has ended.
 */
package com.selraro.idiom.app.business.guessidiom;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import ext.statusbar.notch.NotchUtil;
import app.ads.completegame.RewardTracker;
import c.k.a.a.j.guessidiom.dialog.GuessIdiomDialogs;
import c.k.a.a.j.guessidiom.dialog.GuessIdiomHelper;
import c.k.a.a.j.guessidiom.dialog.DialogCallback;
import app.database.UserInfoManager;
import app.tracking.TrackingHelper;
import app.tracking.ClickTagTable;
import app.animation.AnimationHelper;
import app.util.NetworkUtil;
import app.util.ImmersiveUtil;
import app.util.SharedPrefs;
import app.util.StringUtils;
import app.util.DensityUtil;
import app.holder.BooleanHolder;
import app.holder.ClassHolder;
import app.ads.cache.AdLoadListener;
import app.ads.cache.AdsLoader;
import app.ads2.AdsSettings;
import app.ads2.TtAdSdkHelper;
import audio.player.BgmPlayer;
import audio.player.SoundEffectPlayer;
import app.game.reward.RewardAdLauncher;
import c.k.a.a.j.d.guessidiom.GuessIdiomViewModel;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.ui.NoDoubleClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvFirst;
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.ads.load.AdSLoadView;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventPicUnlock;
import com.selraro.idiom.app.business.event.EventUpdateTopUI;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomCompletBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean;
import com.selraro.idiom.app.business.home.HomeAct;
import com.selraro.idiom.app.business.mission.MissionCenterAct;
import com.selraro.idiom.app.business.user.UserRightEnum;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.view.CoinPowerView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessIdiomCompletAct extends BaseAct {

    public static final String TAG = GuessIdiomCompletAct.class.getSimpleName();
    /**
     * Alias for the activity so that anonymous listener classes below can pass it where a context
     * or activity is needed.
     */
    public GuessIdiomCompletAct thisAct = this;

    public StrokeTextView titleView;
    public StrokeTextView idiomTitleView;
    public StrokeTextView contentView;
    public StrokeTextView sourceView;

    public MyImageView closeView;
    public AdSLoadView adsView;

    public View nextButton;
    public TextView nextText;
    public View nextVideoHint;
    public RelativeLayout missionEntry;
    public CoinPowerView coinPowerView;

    public View rewardLayout;
    public LottieAnimationView rewardAnim;
    public CustomDialog dialog;

    /**
     * Launches reward videos; the outcome handled here arrives as an EventOnVideoAdsClose event in
     * onVideoAdsClosed.
     */
    public GuessIdiomHelper rewardHelper = new GuessIdiomHelper();

    public GuessIdiomViewModel viewModel;
    /**
     * 从上一关传递过来的
     */
    public GuessIdiomStartBean startBean;
    /**
     * Server result of the passed level. Its exCode selects the next-button path, and its level
     * bean selects the reward path in showLevelReward.
     */
    public GuessIdiomCompletBean completBean;
    /**
     * Built from completBean in readIntentData and null when the intent carried no result bean.
     * When present, the reward-end points mark flags on it instead of opening the ad gate
     * directly, and its listener opens the gate.
     */
    public RewardTracker rewardWaiter;
    public int chapter;

    /**
     * Ad rendezvous: the load callback and tryShowAds each render only when the other side has
     * already happened, so the ad appears when the later of the two occurs. If the coin animation
     * ends first, adReady is set and the later load callback renders at once; if the ad loads
     * first, its config and data are kept in these fields until tryShowAds runs.
     */
    public TTAdNative adNative = null;
    public AdsConfigBean adsConfig;
    public Object adsData;
    public boolean adReady = false;// 奖励流程已结束，可以展示广告
    public boolean adLoaded = false;// 广告资源已加载

    public final int styleSingle = 1;//单倍奖励
    public final int styleDouble = 2;//双倍奖励

    /**
     * Opens this screen with a fade. args go under the bundle key read back by readIntentData and
     * must hold both the start bean and the result bean, because initView dereferences both.
     */
    public static void start(Activity context, Bundle args) {
        Intent starter = new Intent(context, GuessIdiomCompletAct.class);
        if (args != null) {
            starter.putExtra("key_guess_idiom_complet_bundle", args);
        }
        context.startActivity(starter);
        // 设置activity出现时的效果
        context.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public void finish() {
        // Applies the same fade pair when leaving that start uses when entering.
        super.finish();
        // 设置activity消失时的效果
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guess_idiom_complet);
        // Order matters: views are bound before anything touches them, and the intent beans are
        // read before initView uses them. The observers are registered before initView's
        // showLevelReward may fire a request, and initView sets chapter before loadAdsView checks
        // the ad interval against it.
        findViews();
        readIntentData();
        initViewModel();
        initView();
        loadAdsView();
        refreshCoinsOnCreate();
        bindClickListeners();
        //播放胜利音乐
        SoundEffectPlayer.getInstance(thisAct).playCongratulate();
        AnalyticsHelper.recordEvent(thisAct, "guess_pass_page_show.");
        TrackingHelper.trackWithChapter(thisAct, ClickTagTable.tag102013PageShow, chapter);
    }

    //顶部导航栏金币余额更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopUiUpdate(EventUpdateTopUI event) {
        refreshCoinBalance();
    }

    private void refreshCoinBalance() {
        coinPowerView.refreshUserInfo();
    }

    private void bindClickListeners() {
        // Close leaves this screen and goes to the home screen rather than back to the level.
        closeView.setMyOnClickListener(view -> {
            finish();
            HomeAct.Launcher.start(thisAct);
            AnalyticsHelper.recordEvent(thisAct, "guess_pass_page+home_close.");
        });

        missionEntry.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The mission center opens only when the network check passes; the tap animation
                // and sound play regardless.
                AnimationHelper.popIn(v);
                SoundEffectPlayer.getInstance(thisAct).playCommon();
                AnalyticsHelper.recordEvent(thisAct, TrackingEvents.phoneLoginPopupVerificationTabRegainButtonMeSetting);
                if (NetworkUtil.checkNetwork(thisAct)) {
                    MissionCenterAct.Companion.start(thisAct);
                }
            }
        });

        nextButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The event name records whether the button was showing the locked-level video
                // hint that initView sets up.
                if (nextVideoHint.getVisibility() == View.VISIBLE) {
                    AnalyticsHelper.recordEvent(thisAct, "guess_pass_page+next_video_click.");
                } else {
                    AnalyticsHelper.recordEvent(thisAct, "guess_pass_page+next_click.");
                }
                // Without network nothing further happens, though the click event above has
                // already been recorded.
                if (!NetworkUtil.checkNetwork(thisAct)) {
                    return;
                }
                AnimationHelper.popIn(v);
                SoundEffectPlayer.getInstance(thisAct).playCommon();
                // exCode is compared as text. -502 means the next level is locked, so the button
                // stays disabled until the unlock video closes.
                if (String.valueOf(-502).equals(completBean.getExCode())) {
                    nextButton.setEnabled(false);
                    rewardHelper.showRewardAd(GuessIdiomCompletAct.this,
                            AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO,
                            0, null
                    );
                } else if (String.valueOf(-501).equals(completBean.getExCode())) {
                    handleErrorCode(completBean.getExCode());
                } else if (String.valueOf(-500).equals(completBean.getExCode())) {
                    handleErrorCode(completBean.getExCode());
                } else {
                    claimReward();
                }
            }
        });
    }

    private void initView() {
        EventBus.getDefault().register(this);
        // chapter is set here and is later used by the ad interval check, the reward requests and
        // the unlock request for chapter + 1.
        chapter = startBean.getChapter();
        idiomTitleView.setText(startBean.getBean().getIdiom());
        contentView.setText(startBean.getBean().getDescription());
        sourceView.setText(startBean.getBean().getSource());

        titleView.setText4Update(String.format(getString(R.string.game_com_title), chapter));
        coinPowerView.setPowerVisible(false);
        coinPowerView.refreshUserInfo();

        // For a locked next level, the video hint is shown and the button text is swapped, so the
        // same button launches the unlock video.
        if (String.valueOf(-502).equals(completBean.getExCode())) {//已上锁
            nextVideoHint.setVisibility(View.VISIBLE);
            nextText.setText(getResources().getString(R.string.pic_unlock_next));
            AnalyticsHelper.recordEvent(thisAct, "guess_pass_page+next_video_show.");
        } else {
            AnalyticsHelper.recordEvent(thisAct, "guess_pass_page+next_show.");
        }

        // Runs after the view model observers exist, because its plain-coin branch fires a request
        // whose result is handled in observeRewardResult.
        showLevelReward(completBean);

        // A missionFlag of 0 hides the red dot on the mission entry and any other value shows it;
        // onMissionStatusEvent later toggles the same image.
        if (completBean.getMissionFlag() == 0) {
            //隐藏小红点
            (((ImageView) findViewById(2131165648))).setVisibility(View.GONE);
        } else {
            //显示小红点
            (((ImageView) findViewById(2131165648))).setVisibility(View.VISIBLE);
        }

        // The mission entry is hidden when ads are off or when the current user lacks the MISSION
        // right; either condition alone hides it.
        if (!AdsSettings.isAdsShown(thisAct)) {
            missionEntry.setVisibility(View.GONE);
        }

        if (!UserInfoManager.getInstance(this)
                .getCurrentUser()
                .getRightListItem(UserRightEnum.MISSION))
            missionEntry.setVisibility(View.GONE);
    }


    private void findViews() {
        coinPowerView = (CoinPowerView) (findViewById(2131165393));
        coinPowerView.initView(thisAct, R.layout.layout_coin_power_game_complete);
        titleView = (StrokeTextView) findViewById(2131166190);
        idiomTitleView = (StrokeTextView) findViewById(R.id.tv_idiom_title);
        contentView = (StrokeTextView) findViewById(R.id.tv_idiom_content);
        closeView = (MyImageView) findViewById(2131165562);
        missionEntry = findViewById(2131165788);
        nextButton = findViewById(2131165359);
        nextText = findViewById(R.id.tv_next);
        nextVideoHint = findViewById(2131165610);
        // The video hint starts hidden; initView shows it only for a locked next level.
        nextVideoHint.setVisibility(View.GONE);
        sourceView = (StrokeTextView) findViewById(R.id.tv_idiom_provenance);
        rewardLayout = (findViewById(2131165395));
        rewardAnim = (findViewById(2131165766));
        adsView = (AdSLoadView) findViewById(R.id.adsviewComplet);
    }


    private void loadAdsView() {
        // Loads only when ads are enabled and this chapter falls on the configured interval.
        // Otherwise adLoaded stays false and tryShowAds never renders.
        if (AdsSettings.isAdsShown(thisAct)) {//确认显示广告
            if (shouldShowAds()) {
                //加载广告
                adNative = new TtAdSdkHelper().createNative(thisAct);
                //计算合适的宽度
                int w = DensityUtil.px2dp(
                        thisAct,
                        DensityUtil.getScreenWidth(thisAct)
                ) - (int) (getResources().getDimension(R.dimen.act_ads_margin) / getResources().getDisplayMetrics().density * 2);
                // The width in dp is the screen width minus a margin on each side, both converted
                // from pixels. For example, a 1080 px screen at density 3 is 360 dp, and a 45 px
                // margin is 15 dp, so the width is 360 - 30 = 330 dp.
                adsView.setExpressViewWidth(w);
                adsView.loadAdWithCallback(
                        adNative,
                        AppScenRewardEnum.GUESS_COMPLETE_GAME_AD,
                        new AdLoadListener() {
                            @Override
                            public void onAdLoadSucc(
                                    AdsConfigBean configBean,
                                    Object data
                            ) {
                                Log.e(TAG, "loadAdsView: " + System.currentTimeMillis());
                                // adReady being set means tryShowAds has already run and found
                                // adLoaded false, so the callback must render the ad itself.
                                if (adReady) {
                                    Log.e(TAG, "showAdsView: onAdLoadSucc->" + System.currentTimeMillis());
                                    AdsLoader.Companion.renderAd(thisAct, adsView.getExpressContainer(), configBean, data, -1);
                                } else {
                                    // adLoaded is set even when configBean is null, but the config
                                    // and data are stored only when configBean is non-null.
                                    adLoaded = true;
                                    if (configBean != null) {
                                        adsConfig = configBean;
                                        adsData = data;
                                    }
                                }
                            }

                            // A load error leaves adLoaded false, so no ad is rendered on this
                            // screen.
                            @Override
                            public void onAdLoadError(String code, String msg) {

                            }
                        });
            }
        }
    }

    private UserInfoObj getUserInfo() {
        return UserInfoManager.getInstance(this).getCurrentUser();
    }

    private void refreshCoinsOnCreate() {
        refreshCoinBalance();
    }

    private void readIntentData() {
        Bundle bundle = getIntent().getBundleExtra("key_guess_idiom_complet_bundle");
        // Without the bundle, both beans stay null and no reward tracker is created.
        if (bundle == null) {
            return;
        }

        startBean = (GuessIdiomStartBean) bundle.getSerializable("key_guess_idiom_start_bean_info");
        completBean = (GuessIdiomCompletBean) bundle.getSerializable("key_guess_idiom_complet_bean_info");

        if (completBean != null) {
            rewardWaiter = RewardTracker.fromGuessComplete(completBean);
            // The listener is attached before checkComplete so that a completion found by that
            // call reaches this activity. If it fires here, adLoaded is still false because the ad
            // load starts later in onCreate, so nothing renders yet. Since adReady is then already
            // true, the load callback renders the ad directly.
            rewardWaiter.setListener(() -> {
                adReady = true;
                tryShowAds();
            });
            rewardWaiter.checkComplete();
        }
    }

    private void initViewModel() {
        // The view model is scoped to this activity, so the observers registered below follow this
        // activity's lifecycle.
        viewModel = ViewModelProviders.of(this).get(GuessIdiomViewModel.class);
        observeRewardResult(); // 通关奖励
        observeVideoRewardResult(); // 视频奖励
        observeUnlockResult();// 解锁下一关
        observeNextResult();// 开始下一关
    }


    /**
     * Asks the server for the super-reward payout, sending the verified video's ad id as
     * mCallBackId; the answer arrives in observeVideoRewardResult.
     */
    private void requestSuperReward(int chapter, String mCallBackId) {
        viewModel.requestAdsComplete(this, chapter, mCallBackId);
    }

    /**
     * Requests the plain level coin reward; the answer arrives through chapterAdsResult in
     * observeRewardResult.
     */
    private void requestNextChapter(int chapter) {
        viewModel.requestChapterAds(this, chapter);
    }

    /**
     * Used on the unlock path with chapter + 1. It shows the progress dialog that the observers
     * hide, and the answer arrives through rewardResult in observeUnlockResult.
     */
    private void requestNextLevel(int chapter) {
        showNetLoadingProgressDialog();
        viewModel.requestReward(this, chapter);
    }

    //每关完成后，调用接口,返回结果
    private void observeRewardResult() {
        // On success, the server balance replaces the cached user balance before the coin
        // animation shows the level's rewardNum. On failure, the reward overlay is hidden and the
        // server code goes to handleErrorCode.
        viewModel.chapterAdsResult.observe(this, data -> {
            hideNetLoadingProgressDialog();
            if (data.isSuccess()) {
                UserInfoManager.getInstance(this).updateUser(UserInfoManager
                        .getInstance(this)
                        .getCurrentUser()
                        .setBalance(data.getData().getBalance()));
                if (completBean != null && completBean.getLevelBean() != null) {
                    showCoinReward(completBean.getLevelBean().getRewardNum());
                }
            } else {
                rewardLayout.setVisibility(View.GONE);
                handleErrorCode(data.getCode());
            }
        });
    }

    //观看视频奖励后，调用接口,返回结果
    private void observeVideoRewardResult() {
        viewModel.adsCompleteResult.observe(this, data -> {
            hideNetLoadingProgressDialog();
            if (data.isSuccess()) {
                UserInfoManager.getInstance(this).updateUser(UserInfoManager
                        .getInstance(this)
                        .getCurrentUser()
                        .setBalance(data.getData().getBalance()));
                // The red envelope dialog is closed before the reward is shown. Its style and
                // reward type then choose, in handleRewardByType, between single coins, a
                // double-reward dialog and a non-coin dialog.
                if (redEnvDialog != null && redEnvDialog.isShowing()) {
                    redEnvDialog.dismiss();
                }
                if (completBean != null && completBean.getLevelBean() != null) {
                    handleRewardByType(completBean.getLevelBean().getVideoRewardNum(),
                            redEnvDialog.getStyle(), redEnvDialog.getRewardType()
                    );
                }

            } else {
                rewardLayout.setVisibility(View.GONE);
                handleErrorCode(data.getCode());
            }
        });
    }

    //解锁下一关后，调用接口,返回结果，成功后开始下一关
    private void observeUnlockResult() {
        // Success dismisses the unlock dialog kept by the -502 branch of handleErrorCode, which
        // stays null when unlocking started from the next button, and then starts the next game.
        viewModel.rewardResult.observe(this, data -> {
            hideNetLoadingProgressDialog();
            if (data.isSuccess()) {
                if (dialog != null) {
                    dialog.doDismiss();
                }
                claimReward();
            } else {
                handleErrorCode(data.getCode());
            }
        });
    }
    //开始下一关，返回值为0时进入 GuessIdiomAct
    private void observeNextResult() {
        // Only exCode 0 enters GuessIdiomAct with the returned start data and closes this screen.
        // Other exCodes, and failures with a non-empty server code, go to handleErrorCode. A
        // failure with an empty code only hides the progress dialog.
        viewModel.startResult.observe(this, res -> {
            hideNetLoadingProgressDialog();
            if (res.isSuccess()) {
                if (res.getData().getExCode() == 0) {
                    AnalyticsHelper.recordEvent(this, "reward_popup+next_close.guess_picture_pass.");
                    GuessIdiomAct.start(thisAct, res.getData());
                    finish();
                } else {
                    handleErrorCode(String.valueOf(res.getData().getExCode()));
                }
            } else {
                if (!StringUtils.isEmpty(res.getCode())) {//明确状态码
                    handleErrorCode(res.getCode());
                }
            }
        });
    }


    /**
     * Starts the next game through startGame, whose result is handled in observeNextResult, and
     * hides the coin overlay if it is still showing.
     */
    private void claimReward() {
        viewModel.startGame(this);
        if (rewardLayout.getVisibility() == View.VISIBLE) {
            rewardLayout.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionStatusEvent(BooleanHolder event) {
        //显示或隐藏小红点
        ImageView imageView = findViewById(2131165648);
        // Toggles the same red-dot image that initView set from missionFlag.
        if (event.isEnabled()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * An interval of 0 in the preferences means every chapter shows an ad. Otherwise only
     * multiples of the interval do: with an interval of 3, chapters 3, 6 and 9 show one and
     * chapter 7 does not.
     */
    private boolean shouldShowAds() {
        //未设置间隔时每关都展示
        if ((Integer) SharedPrefs.getValue(thisAct, "sp_app_ads_step", 0) == 0) {
            return true;
        }
        //按间隔关卡展示
        return chapter % ((Integer) SharedPrefs.getValue(thisAct, "sp_app_ads_step", 0)) == 0;
    }


    private void tryShowAds() {
        // Rechecks the ad conditions and renders only once the ad has also loaded, so whichever of
        // reward end and ad load comes later triggers the render.
        if (AdsSettings.isAdsShown(thisAct) && shouldShowAds() && adReady && adLoaded) {
            Log.e(TAG, "showAdsView: " + System.currentTimeMillis());
            AdsLoader.Companion.renderAd(thisAct, adsView.getExpressContainer(), adsConfig, adsData, -1);
        }
    }

    /**
     * @param rewardNum 基数
     */
    private void showDoubleRewardDialog(int rewardNum, int bottomViewStyle) {
        // The 0 and 7 arguments are passed through as they stand; rewardNum is the base amount
        // shown.
        AdsSignDoubleDlg dlg = new AdsSignDoubleDlg(thisAct,
                TtAdSdkHelper.getAdManager().createAdNative(thisAct),
                rewardNum, 0, 7
        );
        dlg.loadExpressAd(new TtAdSdkHelper().createNative(thisAct));
        dlg.setBottomViewStyle(bottomViewStyle);
        dlg.addOnShowListener(dialogInterface ->
                AnalyticsHelper.recordEvent(thisAct, "reward_popup+double_click.guess_picture_pass")
        );
        dlg.show();
        // On dismiss, as at the end of the coin animation, the ad gate opens directly when there
        // is no tracker; otherwise both reward flags are marked on the tracker.
        dlg.setOnDismissListener(dialogInterface -> {
            refreshCoinBalance();
            if (rewardWaiter == null) {
                adReady = true;
                tryShowAds();
            } else {
                rewardWaiter.markFlag("videoRewardNum");
                rewardWaiter.markFlag("rewardNum");
            }
        });
    }

    /**
     * 对外
     *
     * @param reward 金额
     */
    public void showCoinReward(int reward) {
        // In immersive mode the overlay is padded down by the status bar height so that it starts
        // below the status bar.
        if (ImmersiveUtil.isImmersive(this)) {
            rewardLayout
                    .setPadding(0, NotchUtil.getStatusBarHeight(thisAct), 0, 0);
        }
        rewardAnim.playAnimation();
        rewardLayout.setVisibility(View.VISIBLE);
        rewardAnim.setVisibility(View.VISIBLE);
        StrokeTextView coinView = findViewById(2131166255);
        // A reward of 0 or less leaves the coin text as the layout has it.
        if (coinView != null && reward > 0) {
            coinView.setText4Update(String.format(getResources().getString(R.string.complete_coin), "" + reward));
        }
        SoundEffectPlayer.getInstance(thisAct).playGetPrize();
        rewardAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e(TAG, "onAnimationEnd: " + System.currentTimeMillis());
                // When the animation ends, the overlay closes and the reward flow counts as
                // finished. With no tracker the ad gate opens at once; otherwise both flags are
                // marked so the tracker can fire its listener.
                rewardLayout.setVisibility(View.GONE);
                if (rewardWaiter == null) {
                    adReady = true;
                    tryShowAds();
                } else {
                    rewardWaiter.markFlag("videoRewardNum");
                    rewardWaiter.markFlag("rewardNum");
                }
                refreshCoinBalance();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Set only by the video branch of showLevelReward; observeVideoRewardResult reads its style
     * and reward type after the super-reward video.
     */
    public AdsCompleteGameRedEnvFirst redEnvDialog = null;

    private void showLevelReward(GuessIdiomCompletBean completBean) {
        //若今日关卡通关奖励金--看激励视频
        if (completBean.getLevelBean().getVideoRewardNum() > 0) {
            // The launcher gets the chapter before the first ad dialog is built.
            RewardAdLauncher.INSTANCE.setChapter(chapter);
            int style = completBean.getLevelBean().getStyle();
            //展示首个广告包
            redEnvDialog = RewardAdLauncher.INSTANCE.showFirstAd(thisAct,
                    completBean.getLevelBean().getVideoRewardNum(),
                    AppScenRewardEnum.GUESS_IDIOM_SUPER_REWARD_VIDEO,
                    style
            );
            redEnvDialog.addOnShowListener(dialogInterface ->
                    AnalyticsHelper.recordEvent(thisAct, "guess_picture_pass_reward_popup_show.")
            );
            //设置是哪个奖励（百大奖｜普通金币奖励）
            redEnvDialog.setRewardType(completBean.getLevelBean().getRewardType());
            //设置信息
            redEnvDialog.setRedClickListener(new AdsCompleteGameRedEnvFirst.RedClickListener() {
                @Override
                public void onOpenListener() {
                    AnalyticsHelper.recordEvent(thisAct, "guess_picture_pass_reward_popup+100_gold_video_click.");
                }

                @Override
                public void onCloseListener() {
                    // Closing the envelope ends only the video part, so only videoRewardNum is
                    // marked.
                    if (rewardWaiter == null) {
                        adReady = true;
                        tryShowAds();
                    } else {
                        rewardWaiter.markFlag("videoRewardNum");
                    }
                }
            });
        } else if (completBean.getLevelBean().getRewardNum() > 0) {//若今日通关关卡奖励金--金色虚拟
            // Without network the coin reward is not requested and the overlay never appears.
            if (!NetworkUtil.checkNetwork(thisAct)) {
                return;
            }
            requestNextChapter(chapter);
        }
    }

    /**
     * Example: a COIN reward with style 2 opens the double dialog with the COIN bottom style, and
     * a COIN reward with a style other than 1 or 2 shows nothing. Any non-coin type opens the
     * double dialog with that type as its bottom style.
     */
    private void handleRewardByType(int rewardNum, int style, int rewardType) {
        //奖励是否是金币奖励 -->双倍奖励
        if (rewardType == BusinessRewardTypeEnum.COIN.getValue()) {
            if (style == styleSingle) {
                showCoinReward(rewardNum);
                return;
            } else if (style == styleDouble) {
                showDoubleRewardDialog(rewardNum, BusinessRewardTypeEnum.COIN.getValue());
                return;
            }
        } else {
            showDoubleRewardDialog(rewardNum, rewardType);
        }
    }

    private void handleErrorCode(String errCode) {
        // Empty and non-numeric codes are ignored; the text code is parsed so it can be matched
        // against the numeric cases.
        if (StringUtils.isEmpty(errCode)) {
            return;
        }
        int code = 0;
        try {
            code = Integer.parseInt(errCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        switch (code) {
            case -500://游戏都已通关
                // Both the -500 and -501 dialogs post a ClassHolder naming GuessIdiomAct and close
                // this screen when their action is taken.
                GuessIdiomDialogs.showCheckPointDialog(this, false, true, 0, new DialogCallback() {
                    @Override
                    public void onAction(CustomDialog dialog) {
                        super.onAction(dialog);
                        EventBus.getDefault().post(new ClassHolder(GuessIdiomAct.class));
                        finish();
                    }
                });
                break;
            case -501://用户没有汉子次数了
                AnalyticsHelper.recordEvent(this, "guess_picture_no_chance_popup_show.");
                GuessIdiomDialogs.showNoChangeDialog(this, new DialogCallback() {
                    @Override
                    public void onAction(CustomDialog dialog) {
                        super.onAction(dialog);
                        EventBus.getDefault().post(new ClassHolder(GuessIdiomAct.class));
                        finish();
                    }
                });
                break;
            case -502://下一关已经被锁了
                EventBus.getDefault().post(new EventPicUnlock());
                GuessIdiomDialogs.showUnlockDialog(this, new DialogCallback() {
                    @Override
                    public void onSelect(CustomDialog dialog, int type) {
                        super.onSelect(dialog, type);
                        // Choice 0 leaves as -500 does. Any other choice keeps the dialog so that
                        // observeUnlockResult can dismiss it after a successful unlock, then plays
                        // the unlock video.
                        if (type == 0) {
                            EventBus.getDefault().post(new ClassHolder(GuessIdiomAct.class));
                            finish();
                        } else {
                            GuessIdiomCompletAct.this.dialog = dialog;
                            //观看视频解锁
                            rewardHelper.showRewardAd(GuessIdiomCompletAct.this,
                                    AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO,
                                    0, null
                            );
                        }
                    }
                });
                break;
            case -504://去干扰已经到上限
                // -504 and -503 only show a toast and leave the screen as it is.
                showCusToastShort("当前关卡去干扰已到上限");
                break;
            case -503://当前提示已经到上限
                showCusToastShort("当前关卡提示已到上限");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsClosed(EventOnVideoAdsClose event) {
        // This check runs first, so with no connection a verified video is not claimed, and a next
        // button disabled for unlocking stays disabled.
        if (!NetworkUtil.isConnected(thisAct)) {
            showCusToast(getString(R.string.net_work));
            return;
        }
        // A failed verification ends handling here for every scene. For the super-reward video,
        // claimReward starts the next game first.
        if (!event.isRewardVerify()) {
            showCusToastShort(getResources().getString(R.string.reward_fail));
            if (event.getAppScenRewardEnumVideo().getValue() != AppScenRewardEnum.GUESS_IDIOM_SUPER_REWARD_VIDEO.getValue()) {
                nextButton.setEnabled(true);
                return;
            }
            claimReward();
            return;
        }
        // Verified tips and disturb videos need nothing from this screen and are ignored.
        if (event.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.GUESS_IDIOM_TIPS_VIDEO.getValue() ||
                event.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.GUESS_IDIOM_DISTURB_VIDEO.getValue()) {
            return;
        }
        if (event.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.GUESS_IDIOM_SUPER_REWARD_VIDEO.getValue()) {
            // The ad id becomes the callback id sent with the super-reward request.
            requestSuperReward(chapter, String.valueOf(event.getAdsId()));
            return;
        }
        if (event.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO.getValue()) {
            if (event.isRewardVerify()) {
                // Unlocks chapter + 1 and re-enables the next button that was disabled when the
                // unlock video started.
                requestNextLevel(chapter + 1);
                nextButton.setEnabled(true);
            } else {
                showCusToast(getResources().getString(R.string.net_work));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Background music pauses whenever this screen leaves the foreground.
        BgmPlayer.getInstance(getApplication()).pauseBgm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Background music resumes only when sound effects are enabled; otherwise it stays paused.
        if (SoundEffectPlayer.getInstance(this).isSoundEnabled()) {
            BgmPlayer.getInstance(getApplication()).startBgmForGame();
        } else {
            BgmPlayer.getInstance(getApplication()).pauseBgm();
        }
        //刷新头部金币
        refreshCoinBalance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so that events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
