/*
 * Shows the chapter-complete screen and leads the player through its rewards in a fixed order.
 * onCreate fills the title and idiom list from the intent, then uses the passed GameCompleteObj or
 * requests it. onComplete builds the RewardTracker, whose listener opens the end dialog. Gold
 * comes first through one of two gold dialogs; refreshRewardState then offers the raised prop or a
 * red envelope. Video results come back through EventBus in onVideoAdsClose. The screen stays on
 * the bus from onCreate to onDestroy, and a successful next-chapter request opens MainActivity and
 * closes it.
 */
package com.selraro.idiom.app.business.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.completegame.CompleteAdHelper;
import app.ads.completegame.RewardTracker;
import app.ads2.AdsSettings;
import app.ads2.TtAdSdkHelper;
import app.database.UserInfoManager;
import app.game.reward.RewardAdLauncher;
import app.retainer.ui.IdiomExplanationAdapter;
import audio.player.SoundEffectPlayer;
import c.k.a.a.j.guessidiom.dialog.DialogCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvBig;
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvFirst;
import com.selraro.idiom.app.ads.dlg.AdsRewardGoldDlg;
import com.selraro.idiom.app.ads.dlg.AdsRewardGoldDlgV2;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventNextChapter;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.game.entity.GameChapterBean;
import com.selraro.idiom.app.business.game.entity.GameCompleteObj;
import com.selraro.idiom.app.business.game.entity.GameLevelObj;
import com.selraro.idiom.app.business.game.entity.GamePassUpPropInfoObj;
import com.selraro.idiom.app.business.game.entity.GamePassUpPropObj;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;
import com.selraro.idiom.app.util.dlg.CompleteGameNoRewardDlg;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.util.dlg.GuideDlg;
import com.selraro.idiom.app.widget.view.CoinPowerView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chapter-complete screen: the chapter's idioms, then its rewards one after another (gold,
 * the raised prop or a red envelope), each tracked by a RewardTracker flag. When all are taken the
 * end dialog leads on to the next chapter.
 */
public class CompletDetailActivity extends BaseAct {

    /**
     * KEY_IDIOMS and KEY_COMPLETE carry Serializable extras, read back with getSerializableExtra
     * in onCreate.
     */
    public static final String KEY_CHAPTER = "key_complet_chapter";
    public static final String KEY_IDIOMS = "key_complet_idioms";
    public static final String KEY_COMPLETE = "key_complet_obj";

    public interface CoinAnimCallback {
        void onAnimationEnd();
    }

    public BaseAct context = this;
    public int chapter;
    public GameCompleteObj complete;
    /**
     * The tracker is null until onComplete runs, and so is complete. Code reached before that,
     * such as getEventTouch, sees null.
     */
    public RewardTracker rewardTracker;
    public CoinPowerView coinPowerView;
    public AdsRewardGoldDlg goldDlg;
    public AdsRewardGoldDlgV2 goldDlgV2;
    /**
     * This guard stops a second tracker callback from opening the end dialog twice.
     */
    public boolean endShown = false;

    /**
     * With complete null the result is requested for the chapter.
     */
    public static void start(BaseAct act, int chapter, List<IdiomChapterBean> idioms, GameCompleteObj complete) {
        Intent intent = new Intent(act, CompletDetailActivity.class);
        intent.putExtra(KEY_CHAPTER, chapter);
        // The list is copied into an ArrayList so that it can travel as a Serializable extra. A
        // null list becomes empty, so the adapter never gets null.
        intent.putExtra(KEY_IDIOMS, idioms == null ? new ArrayList<IdiomChapterBean>() : new ArrayList<>(idioms));
        intent.putExtra(KEY_COMPLETE, complete);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complet_detail);
        // Registering first ensures that events posted by the reward dialogs opened below reach
        // this screen.
        EventBus.getDefault().register(this);
        // A missing extra gives chapter 0, which also goes into the title and the request.
        chapter = getIntent().getIntExtra(KEY_CHAPTER, 0);
        @SuppressWarnings("unchecked")
        List<IdiomChapterBean> idioms = (List<IdiomChapterBean>) getIntent().getSerializableExtra(KEY_IDIOMS);

        coinPowerView = findViewById(R.id.coinPowerView);
        coinPowerView.initView(this, R.layout.layout_coin_power_game_complete);
        coinPowerView.refreshUserInfo();
        StrokeTextView titleView = findViewById(R.id.tv_complet_title);
        titleView.setText(String.format(getString(R.string.game_com_title), chapter));
        RecyclerView idiomList = findViewById(R.id.rv_complet_idioms);
        idiomList.setLayoutManager(new LinearLayoutManager(this));
        idiomList.setAdapter(new IdiomExplanationAdapter(idioms));

        SoundEffectPlayer.getInstance(this).playCongratulate();
        RewardAdLauncher.INSTANCE.setChapter(chapter);
        // The banner is loaded only when ads are enabled; onDestroy tears it down in either case.
        if (AdsSettings.isAdsShown(this)) CompleteAdHelper.INSTANCE.loadBanner(this);

        GameCompleteObj given = (GameCompleteObj) getIntent().getSerializableExtra(KEY_COMPLETE);
        if (given != null) {
            onComplete(given);
        } else {
            requestComplete();
        }
    }

    private void requestComplete() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter", String.valueOf(chapter));
        showNetLoadingProgressDialog();
        GameDataHelp.Companion.requestGameComplete(this, params, new OKCallBack<GameCompleteObj>(this) {
            @Override
            public void onSuccess(CommonResponse<GameCompleteObj> response) {
                hideNetLoadingProgressDialog();
                // A response without data leaves the screen with no tracker and no reward dialogs.
                if (response != null && response.getData() != null) onComplete(response.getData());
            }

            @Override
            public void onError(String code, String msg) {
                hideNetLoadingProgressDialog();
                handleServerCode(code, msg);
            }
        });
    }

    /**
     * Gold first; the raised prop or red envelope follows once the gold has landed.
     */
    private void onComplete(GameCompleteObj obj) {
        complete = obj;
        // The server's user info is saved before the refresh below, so the coin bar shows the new
        // balance.
        if (obj.getUserInfoBean() != null) UserInfoManager.getInstance(this).updateUserInfo(obj.getUserInfoBean());
        coinPowerView.refreshUserInfo();
        rewardTracker = RewardTracker.fromGameComplete(obj);
        rewardTracker.setListener(this::showEndDialog);
        Integer gold = obj.getGameLevelBean().getGold();
        // A null or zero gold skips the gold dialog and goes straight to the next reward.
        if (gold != null && gold != 0) {
            showGoldDialog(obj.getGameLevelBean());
        } else {
            refreshRewardState(this, obj);
        }
    }

    /**
     * Every forcedWatchStep-th chapter the gold dialog also asks for the video.
     */
    private void showGoldDialog(GameLevelObj level) {
        TTAdNative adNative = TtAdSdkHelper.getAdManager().createAdNative(this);
        GoldCloseListener closeListener = new GoldCloseListener(this, complete);
        // A null or non-positive forcedWatchStep picks the plain dialog. Only one of the two
        // fields is set here, and onVideoAdsClose forwards to whichever exists.
        if (level.forcedWatchStep != null && level.forcedWatchStep > 0) {
            goldDlgV2 = new AdsRewardGoldDlgV2(this, adNative, level.getGold(), level.getAdditionalRewardNum());
            goldDlgV2.setChapter(chapter);
            goldDlgV2.setStep(level.getForcedWatchStep());
            goldDlgV2.setOnGetGoldCloseListener(closeListener);
            // The express ad starts loading before the dialog shows, so it can appear in the open
            // dialog.
            goldDlgV2.loadExpressAd(adNative);
            goldDlgV2.show();
        } else {
            goldDlg = new AdsRewardGoldDlg(this, adNative, level.getGold(), level.getAdditionalRewardNum());
            goldDlg.setChapter(chapter);
            goldDlg.setOnGetGoldCloseListener(closeListener);
            goldDlg.loadExpressAd(adNative);
            goldDlg.show();
        }
    }

    /**
     * Offers the reward that follows the gold: the raised prop (types 1 to 3) or a red envelope
     * (4 normal, 5 big). With nothing left the tracker completes.
     */
    public static void refreshRewardState(CompletDetailActivity act, GameCompleteObj obj) {
        GamePassUpPropInfoObj info = obj.getPassPageBean() == null ? null : obj.getPassPageBean().getUpPropInfo();
        // A prop counts only when isUp is exactly 1; any other value means no raised prop.
        GamePassUpPropObj upProp = info == null || info.getIsUp() != 1 ? null : info.getUpProp();
        Integer redGold = obj.getGameLevelBean().getRed_gold();
        if (upProp != null && upProp.getType() >= 1 && upProp.getType() <= 3) {
            RewardAdLauncher.INSTANCE.showPassUpPropDialog(act, upProp, new DialogCallback() {
                @Override
                public void onAction(CustomDialog dialog) {
                    // The prop's flag is marked only when the player acts in the dialog, so the
                    // tracker waits until then.
                    act.rewardTracker.markFlag(propFlag(upProp.getType()));
                }
            });
        } else if (upProp != null && upProp.getType() == 4 && redGold != null && redGold > 0) {
            // A missing style falls back to 1.
            Integer style = obj.getGameLevelBean().getStyle();
            // The video's result comes back as COMPLETE_GAME_REDENVELOPE_VIDEO to onVideoAdsClose,
            // which routes it to the reward code.
            RewardAdLauncher.INSTANCE.showFirstAd(act, redGold, AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO,
                    style == null ? 1 : style);
        } else if (upProp != null && upProp.getType() == 5 && redGold != null && redGold > 0) {
            // The holder is filled before the listener is attached, so the listener receives a
            // reference to the dialog it belongs to.
            Ref.ObjectRef<AdsCompleteGameRedEnvBig> ref = new Ref.ObjectRef<>();
            ref.element = RewardAdLauncher.INSTANCE.showBigRewardAd(act, redGold);
            ref.element.onBtnPostClickListener = new RewardVideoClickListener(ref);
        }
        // This runs even right after a dialog opened. When nothing was offered (no raised prop and
        // no red gold) this call is what ends the flow.
        act.rewardTracker.checkComplete();
    }

    /**
     * Any type other than 1 to 4 maps to the big red envelope. That includes 5 and the 0 that
     * onVideoAdsClose uses when there is no prop.
     */
    private static String propFlag(int type) {
        switch (type) {
            case 1:
                return RewardTracker.TYPE_PROMOTION;
            case 2:
                return RewardTracker.TYPE_HOUSE;
            case 3:
                return RewardTracker.TYPE_DOORMEN;
            case 4:
                return RewardTracker.TYPE_REDENV_NORMAL;
            default:
                return RewardTracker.TYPE_REDENV_BIG;
        }
    }

    /**
     * All rewards taken: the end dialog, or the no-reward stars when the chapter paid nothing.
     */
    private void showEndDialog() {
        if (endShown) return;
        endShown = true;
        GameLevelObj level = complete.getGameLevelBean();
        // Example: gold 0 and a flag count of 1 give the no-reward dialog; gold 100 always gives
        // the guide dialog.
        if ((level.getGold() == null || level.getGold() == 0) && rewardTracker.flagCount() <= 1) {
            new CompleteGameNoRewardDlg(this).show();
            return;
        }
        Ref.ObjectRef<GuideDlg> ref = new Ref.ObjectRef<>();
        ref.element = new GuideDlg(this);
        // Each guide value is set only when the server sent it; otherwise the dialog keeps its own
        // default.
        if (level.getWithdrawGuideAmount() != null) ref.element.setMoney(String.valueOf(level.getWithdrawGuideAmount()));
        if (level.getGold() != null) ref.element.setRewardNum(String.valueOf(level.getGold()));
        if (level.getWithdrawChanceStep() != null) ref.element.setWithDrawChapterNum(String.valueOf(level.getWithdrawChanceStep()));
        ref.element.setClickListener(new ShowRewardClickListener(this, ref));
        ref.element.show();
    }

    public RewardTracker getEventTouch() {
        return rewardTracker;
    }

    /**
     * The coin overlay of this screen, then the callback.
     */
    public void playCoinAnim(int coin, CoinAnimCallback callback) {
        View coinView = findViewById(R.id.coinView);
        View coinTextView = findViewById(R.id.coinTextView);
        LottieAnimationView lottieView = findViewById(R.id.lottie_view);
        StrokeTextView coinText = findViewById(R.id.tv_norcoin);
        coinView.setVisibility(View.VISIBLE);
        coinTextView.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.VISIBLE);
        // A coin of 0 or less leaves the overlay text unchanged.
        if (coin > 0) {
            coinText.setText4Update(String.format(getString(R.string.complete_coin), String.valueOf(coin)));
        }
        SoundEffectPlayer.getInstance(this).playGetPrize();
        // The Lottie view is reused, so earlier listeners are removed to stop an older callback
        // from firing again.
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                coinView.setVisibility(View.GONE);
                coinTextView.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                // The text is cleared so that the next play starts blank.
                coinText.setText4Update("");
                if (callback != null) callback.onAnimationEnd();
            }
        });
        lottieView.playAnimation();
    }

    /**
     * A red envelope paid by its video: grantType is the prop type the envelope came with, and
     * grantCount the amount it showed, used when the event carries none.
     */
    public void grantReward(Integer reward, Object data, int grantType, int grantCount) {
        // A null reward falls back to grantCount; for example, reward null and grantCount 300
        // shows 300. The flag is marked only after the animation, so the end dialog waits for it.
        playCoinAnim(reward != null ? reward : grantCount, () -> {
            coinPowerView.refreshUserInfo();
            rewardTracker.markFlag(propFlag(grantType));
        });
    }

    public void handleServerCode(String code, String msg) {
        // A null code or -995 shows nothing at all.
        if (code == null || "-995".equals(code)) return;
        AppMsgDlg dlg = new AppMsgDlg(this);
        if ("-136".equals(code)) {
            dlg.setIcResId(R.mipmap.ic_chapter_end_gift);
            dlg.setMsg(getString(R.string.chapter_end));
        } else {
            // A null message falls back to the network-error text.
            dlg.setMsg(msg == null ? getString(R.string.net_work) : msg);
        }
        dlg.show();
    }

    /**
     * Starts the next chapter: the crossword opens with it and this screen closes. An exCode in
     * the answer (no power, all done) is shown here instead.
     */
    public void loadNextChapter(boolean showLoading, OKCallBack<GameChapterBean> callBack) {
        if (showLoading) showNetLoadingProgressDialog();
        GameDataHelp.Companion.requestChapter(this, new LinkedHashMap<>(), new OKCallBack<GameChapterBean>(this) {
            @Override
            public void onSuccess(CommonResponse<GameChapterBean> response) throws Exception {
                hideNetLoadingProgressDialog();
                GameChapterBean data = response.getData();
                if (data != null && data.getExBean() != null && data.getExBean().getExCode() != null) {
                    // The free power count goes in as the message, so for codes other than -136
                    // the dialog shows that number. The screen stays open.
                    handleServerCode(data.getExBean().getExCode(), String.valueOf(data.getExBean().getFreePowerNum()));
                } else {
                    MainActivity.launch(CompletDetailActivity.this, response);
                    finish();
                }
                // The caller's callback runs in both branches, and in the navigation branch it
                // runs after finish().
                callBack.onSuccess(response);
            }

            @Override
            public void onError(String code, String msg) throws Exception {
                hideNetLoadingProgressDialog();
                callBack.onError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextChapter(EventNextChapter event) {
        // Success needs no handling here, because loadNextChapter has already opened the next
        // chapter.
        loadNextChapter(true, new OKCallBack<GameChapterBean>(this) {
            @Override
            public void onSuccess(CommonResponse<GameChapterBean> response) {
            }

            @Override
            public void onError(String code, String msg) {
                showCusToast(getString(R.string.net_work));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsClose(EventOnVideoAdsClose event) {
        // The bus is global, so video closes from other screens are ignored.
        if (!(event.getAct() instanceof CompletDetailActivity)) return;
        if (!event.isRewardVerify()) {
            showCusToast(getString(R.string.reward_fail));
            return;
        }
        int scene = event.getAppScenRewardEnumVideo().getValue();
        // Scene 2 is the gold dialog's video and goes back to that dialog; every other scene pays
        // a red envelope or prop.
        if (scene == AppScenRewardEnum.COMPLETE_GAME_ALL_VIDEO.getValue()) {
            if (goldDlg != null) goldDlg.onVideoCloseToAni(event);
            if (goldDlgV2 != null) goldDlgV2.onVideoCloseToAni(event);
        } else if (complete != null) {
            GamePassUpPropInfoObj info = complete.getPassPageBean() == null ? null : complete.getPassPageBean().getUpPropInfo();
            // With no prop info the type is 0, which propFlag treats as the big red envelope.
            int type = info == null || info.getUpProp() == null ? 0 : info.getUpProp().getType();
            Integer redGold = complete.getGameLevelBean().getRed_gold();
            GamePageRewardUtil.INSTANCE.rewardCoin(this, chapter, event, type, redGold == null ? 0 : redGold);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance may have changed while an ad or another screen was on top.
        coinPowerView.refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate and stops events from reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        CompleteAdHelper.INSTANCE.destroyBanner(this);
    }
}
