/*
 * First red-envelope reward dialog after a game stage; it uses its own layout as the whole content
 * and requests no feed ad. Tapping the envelope or the Lottie view records tracking, notifies the
 * optional RedClickListener, disables both views and loads a reward video. The views are
 * re-enabled on a load error, or five seconds after a successful load through the handler. The
 * next button posts chapter events, calls the listener's close callback and dismisses the dialog.
 */
package com.selraro.idiom.app.ads.dlg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.cache.AdLoadListener;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.holder.ReservedMarker;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.ui.NoDoubleClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventNextChapter;

import org.greenrobot.eventbus.EventBus;

public class AdsCompleteGameRedEnvFirst extends AdsRewardCoineBaseDlg {
    public View getRewardView;
    public LottieAnimationView lottie_view;
    public int rewardType;
    public int chapter;
    public int style;
    public RedClickListener redClickListener;
    public TTAdNative mTTAdNative;
    public AdsInputObj adsInputObj;
    /**
     * Built with the no-argument Handler, so it uses the Looper of the thread that constructs the
     * dialog. Any message re-enables both views, and messages are sent only from click handlers,
     * after onCreate has assigned those views.
     */
    public android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getRewardView.setEnabled(true);
            lottie_view.setEnabled(true);
        }
    };

    public AdsCompleteGameRedEnvFirst(@NonNull BaseAct context, TTAdNative mTTAdNative, AdsInputObj adsInputObj) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        this.adsInputObj = adsInputObj;
    }

    @Override
    public AdsInputObj getAdsInputObj() {
        // Scene values are filled in only when they are null, so a caller can preset either one
        // before loading.
        if (adsInputObj.getAppScenRewardEnum() == null) {
            adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD);
        }
        if (adsInputObj.getAppScenRewardEnumVideo() == null) {
            adsInputObj.setAppScenRewardEnumVideo(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO);
        }
        return adsInputObj;
    }

    @Override
    public int getTopLayout() {
        return R.layout.dlg_game_complete_redenv_first;
    }

    @Override
    public void initBaseLayout() {
        // The top layout becomes the whole content, and the base slot and container lookups are
        // skipped.
        setContentView(getTopLayout());
    }

    @Override
    public void initView() {
    }


    @Override
    public void loadExpressAd(TTAdNative mTTAdNative) {
    }

    public int getRewardType() {
        return rewardType;
    }

    /**
     * Looks up the coin row in the current content view. TIPS_PIC and DISTURB hide the row with
     * INVISIBLE, which keeps its space. Any other type leaves the current visibility unchanged, so
     * it does not bring back a row that is already hidden.
     */
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;

        LinearLayout iv_coin = findViewById(R.id.iv_coin);

        if (rewardType == BusinessRewardTypeEnum.TIPS_PIC.getValue()) {
            iv_coin.setVisibility(View.INVISIBLE);
        } else if (rewardType == BusinessRewardTypeEnum.DISTURB.getValue()) {
            iv_coin.setVisibility(View.INVISIBLE);
        }
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }


    public void setChapter(int chapter) {
        this.chapter = chapter;
    }


    @Override
    public boolean dismissClickBtn() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the black background from the base onCreate with a transparent one.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_coine = findViewById(R.id.tv_coine);
        getRewardView = findViewById(R.id.getRewardView);
        lottie_view = findViewById(R.id.lottie_view);
        View btn_next = findViewById(R.id.btn_next);

        if (adsInputObj.getIncomeValue() != null) {
            tv_coine.setText("+" + adsInputObj.getIncomeValue().toString());
        }

        getRewardView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tracking needs a non-zero chapter from setChapter.
                if (chapter != 0) {
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101016PageClick, chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.commomRedPocketPopupPocketButtonHomePass);
                }

                // Here the open callback runs before the views are disabled; the Lottie handler
                // does it the other way round.
                if (redClickListener != null) {
                    redClickListener.onOpenListener();
                }

                getRewardView.setEnabled(false);
                lottie_view.setEnabled(false);

                loadRewardVideo(new AdLoadListener() {
                    @Override
                    public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object o) {
                        // Both views stay disabled for 5000 ms after a successful load, which
                        // blocks a second load during that time.
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onAdLoadError(String s, String s1) {
                        // On failure, including when ads are turned off, both views are enabled at
                        // once so the user can tap again.
                        getRewardView.setEnabled(true);
                        lottie_view.setEnabled(true);
                    }
                });
            }
        });

        lottie_view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (chapter != 0) {
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101016PageClick, chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.commomRedPocketPopupClaimButtonHomePass);
                }

                // Both views stay disabled until the load fails or the delayed message arrives.
                getRewardView.setEnabled(false);
                lottie_view.setEnabled(false);
                if (redClickListener != null) {
                    redClickListener.onOpenListener();
                }

                loadRewardVideo(new AdLoadListener() {
                    @Override
                    public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object o) {
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onAdLoadError(String s, String s1) {
                        getRewardView.setEnabled(true);
                        lottie_view.setEnabled(true);
                    }
                });
            }
        });

        // Plain listener without double-click filtering. The events go out first, then the close
        // callback runs, then the dialog is dismissed; ReservedMarker is sent only when a chapter
        // is set.
        btn_next.setOnClickListener(v -> {
            if (chapter != 0) {
                TrackingHelper.trackWithChapter(context, ClickTagTable.tag101016PageClose, chapter);
                AnalyticsHelper.recordEvent(context, "guess_picture_pass_reward_popup+10_gold_click.");

                EventBus.getDefault().post(new ReservedMarker());
            }

            EventBus.getDefault().post(new EventNextChapter());
            if (redClickListener != null) {
                redClickListener.onCloseListener();
            }

            dismiss();
        });

        addOnShowListener(di -> {
        });

        // Stops the Lottie animation once the dialog closes.
        addOnDismissListener(di -> {
            lottie_view.cancelAnimation();
        });
    }

    public void setRedClickListener(RedClickListener redClickListener) {
        this.redClickListener = redClickListener;
    }

    /**
     * Callbacks for the owning screen. onOpenListener fires on each reward-view tap before the
     * video loads; onCloseListener fires on the next button just before the dialog is dismissed.
     */
    public interface RedClickListener {
        void onOpenListener();

        void onCloseListener();
    }


}
