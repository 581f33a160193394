/*
 * Shows the out-of-power dialog. It fills its own layout from the power-video scene's ad config,
 * offers a reward video button when ads are enabled, and closes through a close button. Afterwards
 * a caller may run powerAni or powerAni4Home, which fly the power icon toward a target view while
 * the panel shrinks to nothing, then dismiss the dialog. getAdsInputObj rebuilds the shared
 * adsInputObj from the latest scene config on every call, so the icon and the "+N" text show the
 * config as it was when onCreate ran. Tips must be set before creation, while chapter and the
 * listeners are read only when a click happens.
 */
package com.selraro.idiom.app.ads.dlg;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import app.ads2.AdsSettings;
import app.database.AdsConfigManager;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.animation.AnimationHelper;
import app.util.DensityUtil;
import app.util.StringUtils;
import audio.player.SoundEffectPlayer;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;

/**
 * 体力不足
 */
public class AdsPowerEmptyDlg extends AdsRewardCoineBaseDlg {
    /**
     * Duration in milliseconds of the translation animators and of the panel shrink started by
     * powerAni and powerAni4Home.
     */
    public static final long TIME = 1000;
    public TTAdNative mTTAdNative;
    /**
     * Text for tv_text_exit. The constructor sets it to the no_power string, and onCreate reads it
     * only once, so setTips has an effect only if it is called before the dialog is created.
     */
    public String mTips;
    public AppMsgDlg.OnCloseClickListener onCloseClickListener;
    public AppMsgDlg.OnBtnClickListener onBtnClickListener;
    /**
     * This one instance is changed by every getAdsInputObj call. The additional reward is
     * overwritten only when a config with a code id is found, so a value from an earlier lookup
     * survives a later lookup that finds none.
     */
    public AdsInputObj adsInputObj = new AdsInputObj();
    public int actionBarHeight;
    public int statusBarHeight;
    /**
     * Chapter number sent with the close and click tracking tags. A value of 0 skips that
     * tracking.
     */
    public int chapter;

    public OnPowerAnimatorEndListener onPowerAnimatorEndListener;

    /**
     * Passes false for showWithVideo to the base and sets the default tips. The TTAdNative is
     * stored both here and in the base field.
     */
    public AdsPowerEmptyDlg(@NonNull BaseAct context, TTAdNative mTTAdNative) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        mTips = context.getResources().getString(R.string.no_power);

    }


    @Override
    public int getTopLayout() {
        return R.layout.dlg_power_empty;
    }


    /**
     * Sets the content view to the power layout from getTopLayout.
     */
    @Override
    public void initBaseLayout() {
        setContentView(getTopLayout());

    }

    /**
     * super.onCreate runs the base onCreate, which calls initView. The empty initView override
     * below stops the base's reward-coin wiring from running, so all view setup for this layout
     * happens here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View closeView = findViewById(R.id.closeView);
        ImageView iv_power = findViewById(com.common.lib.R.id.icon);
        TextView tv_tips = findViewById(R.id.tv_text_exit);
        TextView tv_text = findViewById(com.lechuan.midunovel.base.R.id.tv_text);

        View reward_newuser = findViewById(R.id.getRewardView);

        // The video button is shown only when ads are enabled for this context.
        boolean shown = AdsSettings.isAdsShown(context);

        reward_newuser.setVisibility(shown ? View.VISIBLE : View.GONE);

        // A resource id of 0 keeps the image the layout already defines.
        if (getAdsInputObj().getIcResId() != 0)
            iv_power.setImageResource(getAdsInputObj().getIcResId());
        if (tv_tips != null && !StringUtils.isEmpty(mTips)) {
            tv_tips.setText(mTips);
        }
        // Shows "+N" when the config gives a non-zero reward; for example, 20 shows "+20". If the
        // reward is null or 0, the view is set to INVISIBLE, so it still keeps its space in the
        // layout.
        if (getAdsInputObj().getAdditionalReward() != null && getAdsInputObj().getAdditionalReward() != 0) {
            tv_text.setText("+" + getAdsInputObj().getAdditionalReward());
        } else {
            tv_text.setVisibility(View.INVISIBLE);
        }

        // Close order: the caller's listener runs first, then chapter tracking (only if chapter is
        // non-zero), then dismiss, and the analytics event is recorded last.
        closeView.setOnClickListener(v -> {
            if (onCloseClickListener != null) onCloseClickListener.onCloseViewClick(v);
            if (chapter != 0)
                TrackingHelper.trackWithChapter(context, ClickTagTable.tag101021PageClose, chapter);
            dismiss();
            AnalyticsHelper.recordEvent(context, TrackingEvents.powerVideoPopupCloseButtonHomePopupNext);
        });

        this.addOnShowListener(dialog -> {
        });


        // Click order: sound, optional chapter tracking, press animation, the inherited
        // loadRewardVideo, analytics, and finally the caller's button listener.
        reward_newuser.setOnClickListener(v -> {
            SoundEffectPlayer.getInstance(context).playCommon();
            if (chapter != 0)
                TrackingHelper.trackWithChapter(context, ClickTagTable.tag101021PageClick, chapter);
            AnimationHelper.popIn(v);
            loadRewardVideo();
            AnalyticsHelper.recordEvent(context, TrackingEvents.powerVideoPopupVideoButtonHomePopupNext);
            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick(v);
            }
        });

    }

    public void setOnCloseClickListener(AppMsgDlg.OnCloseClickListener onCloseClickListener) {

        this.onCloseClickListener = onCloseClickListener;

    }

    public void setOnBtnClickListener(AppMsgDlg.OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setTips(String tips) {
        this.mTips = tips;
    }

    /**
     * Re-queries AdsConfigManager for the POWER_VIDEO scene on each call and writes the result
     * into the shared adsInputObj. The video scene is always set. The additional reward is set
     * only if the config exists and has a non-empty code id; otherwise the previous value stays.
     */
    @Override
    public AdsInputObj getAdsInputObj() {
        AppScenRewardEnum appScenRewardEnum = AppScenRewardEnum.POWER_VIDEO;
        AdsConfigManager adsConfigManager = AdsConfigManager.getInstance(context);
        AdsConfigBean adsConfigBean = adsConfigManager.getLatestByScene(appScenRewardEnum);
        adsInputObj.setAppScenRewardEnumVideo(appScenRewardEnum);
        if (adsConfigBean != null && !StringUtils.isEmpty(adsConfigBean.getCodeId())) {
            adsInputObj.setAdditionalReward(adsConfigBean.getRewardAmount());
        }
        return adsInputObj;
    }


    public AppMsgDlg.OnCloseClickListener getOnCloseClickListener() {
        return onCloseClickListener;
    }

    @Override
    public boolean dismissClickBtn() {
        return false;
    }

    public String getTips() {
        return mTips;
    }

    public AppMsgDlg.OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    /**
     * Flies the iv_power image from where it sits to destView's position in the window, shrinking
     * it as it goes, while the panel shrinks to zero. When the flight ends, the end listener runs
     * and then the dialog is dismissed. A null destView dismisses the dialog at once without any
     * animation.
     */
    public void powerAni(View destView) {
        if (destView == null) {
            dismiss();
            return;
        }
        // The icon is made visible for the flight.
        ImageView powerView = findViewById(R.id.iv_power);
        powerView.setVisibility(View.VISIBLE);


        // Records the action bar height (only when a support action bar exists) and the status bar
        // height into fields.
        ActionBar supportActionBar = context.getSupportActionBar();
        if (supportActionBar != null) {
            actionBarHeight = supportActionBar.getHeight();
        }
        statusBarHeight = DensityUtil.getStatusBarHeight((Context) context);

        int[] viewLoc = new int[2];
        powerView.getLocationInWindow(viewLoc);
        int[] destLoc = new int[2];
        destView.getLocationInWindow(destLoc);

        // The offset is the window-position difference minus half the icon's final scaled size.
        // For example, a width of 210 scales to 100, so 50 is subtracted; this lands the shrunken
        // icon on destView's corner. Both offsets are truncated to int.
        int transX = destLoc[0] - viewLoc[0] - (int) (powerView.getWidth() * 0.47619048f / 2f);
        int transY = destLoc[1] - viewLoc[1] - (int) (powerView.getHeight() * 0.47619048f / 2f);

        ObjectAnimator transXObjAni = ObjectAnimator.ofFloat(powerView, "translationX", 0f, transX);
        transXObjAni.setDuration(TIME);
        transXObjAni.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator transYObjAni = ObjectAnimator.ofFloat(powerView, "translationY", 0f, transY);
        transYObjAni.setDuration(TIME);
        transYObjAni.setRepeatMode(ValueAnimator.RESTART);

        // The icon ends at the same fraction of its size that is subtracted in the offsets above,
        // so the scale and the translation stay consistent.
        ObjectAnimator scaleObjAniX = ObjectAnimator.ofFloat(powerView, "scaleX", 1.f, 0.47619048f);
        ObjectAnimator scaleObjAniY = ObjectAnimator.ofFloat(powerView, "scaleY", 1.f, 0.47619048f);
        AnimatorSet orangePowerAniSet = new AnimatorSet();
        orangePowerAniSet.playTogether(transXObjAni, transYObjAni, scaleObjAniX, scaleObjAniY);
        orangePowerAniSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // On a normal end, the end listener runs before dismiss, so the caller sees the
            // callback while the dialog is still attached.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (onPowerAnimatorEndListener != null) onPowerAnimatorEndListener.onPowerAnimatorEnd(animator);
                dismiss();
            }

            // On cancel, only dismiss runs; onPowerAnimatorEnd is not called.
            @Override
            public void onAnimationCancel(Animator animator) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        orangePowerAniSet.start();

        // The panel shrink runs alongside the flight with its own AnimatorSet and no listener, so
        // dismissal depends only on the icon set. It is skipped if the layout has no contentView.
        View contentView = findViewById(R.id.contentView);
        if (contentView != null) {
            ObjectAnimator scrownScaleObjAniX = ObjectAnimator.ofFloat(contentView, "scaleX", 1.f, 0.f);
            ObjectAnimator scrownScaleObjAniY = ObjectAnimator.ofFloat(contentView, "scaleY", 1.f, 0.f);
            AnimatorSet scaleAniSet = new AnimatorSet();
            scaleAniSet.playTogether(scrownScaleObjAniX, scrownScaleObjAniY);
            scaleAniSet.setDuration(TIME);
            scaleAniSet.start();
        }

    }

    /**
     * Runs the same steps as powerAni: a null destView dismisses at once; otherwise the icon flies
     * and shrinks onto destView, the panel scales to zero, and the dialog is dismissed when the
     * flight ends or is cancelled.
     */
    public void powerAni4Home(View destView) {
        if (destView == null) {
            dismiss();
            return;
        }
        ImageView powerView = findViewById(R.id.iv_power);
        powerView.setVisibility(View.VISIBLE);

        ActionBar supportActionBar = context.getSupportActionBar();
        if (supportActionBar != null) {
            actionBarHeight = supportActionBar.getHeight();
        }
        statusBarHeight = DensityUtil.getStatusBarHeight((Context) context);

        int[] viewLoc = new int[2];
        powerView.getLocationInWindow(viewLoc);
        int[] destLoc = new int[2];
        destView.getLocationInWindow(destLoc);

        int transX = destLoc[0] - viewLoc[0] - (int) (powerView.getWidth() * 0.47619048f / 2f);
        int transY = destLoc[1] - viewLoc[1] - (int) (powerView.getHeight() * 0.47619048f / 2f);

        ObjectAnimator transXObjAni = ObjectAnimator.ofFloat(powerView, "translationX", 0f, transX);
        transXObjAni.setDuration(TIME);
        transXObjAni.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator transYObjAni = ObjectAnimator.ofFloat(powerView, "translationY", 0f, transY);
        transYObjAni.setDuration(TIME);
        transYObjAni.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator scaleObjAniX = ObjectAnimator.ofFloat(powerView, "scaleX", 1.f, 0.47619048f);
        ObjectAnimator scaleObjAniY = ObjectAnimator.ofFloat(powerView, "scaleY", 1.f, 0.47619048f);
        AnimatorSet orangePowerAniSet = new AnimatorSet();
        orangePowerAniSet.playTogether(transXObjAni, transYObjAni, scaleObjAniX, scaleObjAniY);
        orangePowerAniSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (onPowerAnimatorEndListener != null) onPowerAnimatorEndListener.onPowerAnimatorEnd(animator);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        orangePowerAniSet.start();


        View contentView = findViewById(R.id.contentView);
        if (contentView != null) {
            ObjectAnimator scrownScaleObjAniX = ObjectAnimator.ofFloat(contentView, "scaleX", 1.f, 0.f);
            ObjectAnimator scrownScaleObjAniY = ObjectAnimator.ofFloat(contentView, "scaleY", 1.f, 0.f);
            AnimatorSet scaleAniSet = new AnimatorSet();
            scaleAniSet.playTogether(scrownScaleObjAniX, scrownScaleObjAniY);
            scaleAniSet.setDuration(TIME);
            scaleAniSet.start();
        }

    }

    /**
     * The listener is called only from a normal animation end, never from a cancel.
     */
    public void setOnPowerAnimatorEndListener(OnPowerAnimatorEndListener onPowerAnimatorEndListener) {
        this.onPowerAnimatorEndListener = onPowerAnimatorEndListener;
    }

    /**
     * Left empty so that the base onCreate, which calls initView, does not look up the reward-coin
     * views this layout replaces.
     */
    @Override
    public void initView() {


    }

    /**
     * Read when a click happens, so it can be set at any time before the user taps.
     */
    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    /**
     * Receives the finished icon AnimatorSet just before the dialog dismisses.
     */
    public interface OnPowerAnimatorEndListener {
        public void onPowerAnimatorEnd(Animator animation);
    }

    public interface OnBtnClickListener {
        void onRetryClick(View v);
    }

    public interface OnCloseClickListener {
        void onCloseViewClick(View v);
    }
}
