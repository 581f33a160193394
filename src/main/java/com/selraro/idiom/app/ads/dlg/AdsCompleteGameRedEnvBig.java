/*
 * Large red-envelope reward dialog shown after a game stage is completed. It replaces the base
 * layout with its own content, requests no feed ad, and shows the reward amount taken from the
 * AdsInputObj. Either reward view records tracking when a chapter is set, then calls the
 * externally supplied click listener if there is one and otherwise loads a reward video. The next
 * button posts chapter events and closes the dialog.
 */
package com.selraro.idiom.app.ads.dlg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.holder.ReservedMarker;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.ui.NoDoubleClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventNextChapter;

import org.greenrobot.eventbus.EventBus;

public class AdsCompleteGameRedEnvBig extends AdsRewardCoineBaseDlg {

    public View.OnClickListener onBtnPostClickListener;
    public int rewardType;
    public int chapter;

    public TTAdNative mTTAdNative;
    public AdsInputObj adsInputObj;

    public AdsCompleteGameRedEnvBig(@NonNull BaseAct context, TTAdNative mTTAdNative, AdsInputObj adsInputObj) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        this.adsInputObj = adsInputObj;
    }

    @Override
    public AdsInputObj getAdsInputObj() {
        // Both scene values are overwritten on every call, so any values preset on the input
        // object are replaced.
        adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD);
        adsInputObj.setAppScenRewardEnumVideo(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_BIG_VIDEO);
        return adsInputObj;
    }

    @Override
    public int getTopLayout() {
        return -1;
    }

    @Override
    public void initBaseLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消对话框标题
        setContentView(R.layout.dlg_game_complete_redenv_big);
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

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the black background set by the base onCreate, so the area around the envelope
        // is see-through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_coine = findViewById(R.id.tv_coine);
        View redenvView = findViewById(R.id.redenvView);
        View getRewardView = findViewById(R.id.getRewardView);
        LottieAnimationView lottie_view = findViewById(R.id.lottie_view);
        View btn_next = findViewById(R.id.btn_next);

        // Shown with a leading plus sign: an income value of 50 displays as +50. A null value
        // leaves the layout's own text.
        if (adsInputObj.getIncomeValue() != null) {
            tv_coine.setText("+" + adsInputObj.getIncomeValue().toString());
        }

        redenvView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tracking runs only after setChapter has set a non-zero chapter; 0 is the unset
                // default.
                if (chapter != 0) {
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101015PageClick, chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.redPocketPopupClaimButtonHomePass);
                }

                // When a click listener is set, it takes over entirely and no reward video is
                // loaded here. Otherwise the base no-argument load may dismiss the dialog on
                // success.
                if (onBtnPostClickListener != null) {
                    onBtnPostClickListener.onClick(v);
                } else {
                    loadRewardVideo();
                }
            }
        });

        getRewardView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (chapter != 0) {
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101015PageClick, chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.redPocketPopupPocketButtonHomePass);
                }

                if (onBtnPostClickListener != null) {
                    onBtnPostClickListener.onClick(v);
                } else {
                    loadRewardVideo();
                }
            }
        });

        // Unlike the reward views, this uses a plain listener, so rapid taps are not filtered.
        // ReservedMarker is posted only when a chapter is set, EventNextChapter always, and both
        // are posted before the dialog closes.
        btn_next.setOnClickListener(v -> {
            if (chapter != 0) {
                TrackingHelper.trackWithChapter(context, ClickTagTable.tag101015PageClose, chapter);
                AnalyticsHelper.recordEvent(context, TrackingEvents.redPocketPopupCloseButtonHomePass);

                EventBus.getDefault().post(new ReservedMarker());
            }

            EventBus.getDefault().post(new EventNextChapter());
            dismiss();
        });

        addOnShowListener(di -> {
        });

        // Stops the Lottie animation so it does not keep running after the dialog is gone.
        addOnDismissListener(di -> {
            lottie_view.cancelAnimation();
        });
    }

    public View.OnClickListener getOnBtnPostClickListener() {
        return onBtnPostClickListener;
    }

    public void setOnBtnPostClickListener(View.OnClickListener onBtnPostClickListener) {
        this.onBtnPostClickListener = onBtnPostClickListener;
    }
}
