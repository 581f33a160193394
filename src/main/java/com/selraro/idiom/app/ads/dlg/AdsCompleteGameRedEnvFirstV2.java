/*
 * Shows a level-complete red-envelope dialog with two open controls, the red layout and the Lottie
 * animation, which both start a reward-video load through the base class's loadRewardVideo. During
 * a load both controls are disabled. They are re-enabled at once when there is no network or the
 * load fails, and five seconds after a successful load through the handler. The close icon stays
 * invisible until a three-second countdown ends, and that countdown starts when the dialog is
 * shown. Closing posts EventNextChapter (plus a ReservedMarker when a chapter is set), notifies
 * the optional listener and dismisses.
 */
package com.selraro.idiom.app.ads.dlg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.cache.AdLoadListener;
import app.holder.ReservedMarker;
import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.util.NetworkUtil;
import app.ui.NoDoubleClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventNextChapter;

import org.greenrobot.eventbus.EventBus;

public class AdsCompleteGameRedEnvFirstV2 extends AdsRewardCoineBaseDlg {


    /**
     * Optional listener told when either open control is pressed and when the dialog is closed; it
     * may stay null, since every call site checks it first.
     */
    public AdsCompleteGameRedEnvFirst.RedClickListener redClickListener;

    public TTAdNative mTTAdNative;
    public AdsInputObj adsInputObj;

    public LottieAnimationView openRedPage;
    public LinearLayout red;
    public TextView coin;
    /**
     * A chapter of 0 means no chapter, so the click-tracking and analytics calls and the
     * ReservedMarker post are all skipped.
     */
    public int chapter;
    public int style;
    public int rewardType;

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }


    public AdsCompleteGameRedEnvFirstV2(@NonNull BaseAct context, TTAdNative ttAdNative, AdsInputObj adsInputObj) {
        super(context,ttAdNative,false);
        this.mTTAdNative = ttAdNative;
        this.adsInputObj = adsInputObj;
    }

    /**
     * Left empty, so calls to loadExpressAd on this dialog load nothing.
     */
    @Override
    public void loadExpressAd(TTAdNative ttAdNative) {

    }

    @Override
    public AdsInputObj getAdsInputObj() {

        // Only scenes the caller left null are filled in, so caller-chosen scenes survive and
        // repeated calls change nothing after the first.
        if(adsInputObj.getAppScenRewardEnum() == null){
            adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD);
        }
        if(adsInputObj.getAppScenRewardEnumVideo() == null){
            adsInputObj.setAppScenRewardEnumVideo(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO);
        }


        return adsInputObj;
    }


    @Override
    public void initBaseLayout() {
        // The layout comes from getTopLayout, the v2 red-envelope layout.
        setContentView(getTopLayout());
    }

    @Override
    public void initView() {

    }

    public int getRewardType() {
        return rewardType;
    }

    public int getStyle() {
        return style;
    }


    // Re-enables both open buttons once the delayed message arrives
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is ignored; any message re-enables both open controls.
            red.setEnabled(true);
            openRedPage.setEnabled(true);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        openRedPage = (LottieAnimationView)findViewById(R.id.open_red_page);
        // Dims the area behind the dialog with a 70% black colour resource.
        getWindow().setBackgroundDrawableResource(R.color.black_70);
        View iv_close = findViewById(R.id.iv_close);
        red = findViewById(R.id.red);
        coin = findViewById(R.id.coin);
        // The income value is prefixed with a plus sign, so an income of 50 shows as "+50".
        coin.setText("+"+adsInputObj.getIncomeValue());
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (chapter != 0 ){
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101016PageClick,chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.commomRedPocketPopupPocketButtonHomePass);
                }
                if (redClickListener != null) redClickListener.onOpenListener();

                // Both controls are disabled together so neither can start a second load while one
                // is running.
                openRedPage.setEnabled(false);
                red.setEnabled(false);
                // The network check comes after tracking and the listener call, so the tap is
                // recorded even when offline; the controls are then restored and a network-error
                // toast is shown.
                if (!NetworkUtil.isNetworkAvailable(context)){
                    openRedPage.setEnabled(true);
                    red.setEnabled(true);
                    context.showCusToast("网络异常，请检查网络");
                    return;
                }
                loadRewardVideo(new AdLoadListener() {
                    @Override
                    public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object object) {
                        // Success does not re-enable the controls at once; the handler turns them
                        // back on 5000 ms later.
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onAdLoadError(String s, String s1) {
                        red.setEnabled(true);
                        openRedPage.setEnabled(true);
                    }
                });

            }
        });

        // Countdown of 3 × 1000 = 3000 ms; only onTimerEnd does any work.
        CountdownTimer timer = new CountdownTimer(3*1000);
        timer.setListener(new CountdownListener() {
            @Override
            public void onUpDate(long l) {
            }

            @Override
            public void onSeconds(int i) {
            }

            @Override
            public void onMinutes(int i) {
            }

            @Override
            public void onTimerEnd() {
                iv_close.setVisibility(View.VISIBLE);
            }
        });
        // Hidden until the countdown ends, so the dialog cannot be closed during its first three
        // seconds on screen.
        iv_close.setVisibility(View.INVISIBLE);
        // Same flow as the red layout's click, but NoDoubleClickListener filters rapid repeated
        // taps on the animation.
        openRedPage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (chapter != 0 ){
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101016PageClick,chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.commomRedPocketPopupPocketButtonHomePass);
                }
                if (redClickListener != null) redClickListener.onOpenListener();


                openRedPage.setEnabled(false);
                red.setEnabled(false);
                if (!NetworkUtil.isNetworkAvailable(context)){
                    openRedPage.setEnabled(true);
                    red.setEnabled(true);
                    context.showCusToast("网络异常，请检查网络");
                    return;
                }
                loadRewardVideo(new AdLoadListener() {
                    @Override
                    public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object object) {

                        handler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onAdLoadError(String s, String s1) {
                        openRedPage.setEnabled(true);
                        red.setEnabled(true);
                    }
                });

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapter != 0 ){
                    TrackingHelper.trackWithChapter(context, ClickTagTable.tag101016PageClose,chapter);
                    AnalyticsHelper.recordEvent(context, TrackingEvents.redPocketPopupNextButtonHomePass);
                    // ReservedMarker is posted only when a chapter is set, while EventNextChapter
                    // below is posted on every close.
                    EventBus.getDefault().post(new ReservedMarker());
                }
                EventBus.getDefault().post(new EventNextChapter());
                if (redClickListener != null) redClickListener.onCloseListener();
                dismiss();
            }
        });

        // The timer starts on show rather than in onCreate, so the three seconds count from when
        // the dialog becomes visible.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                timer.start();
            }
        });

    }


    /**
     * Takes AdsCompleteGameRedEnvFirst.RedClickListener, the type of the redClickListener field,
     * and not the nested RedClickListener declared below.
     */
    public void setRedClickListener(AdsCompleteGameRedEnvFirst.RedClickListener clickListener) {
        this.redClickListener = clickListener;
    }

    public interface RedClickListener {
        void onOpenListener();
        void onCloseListener();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    @Override
    public int getTopLayout() {
        return R.layout.dlg_game_complete_redenv_first_v2;
    }


    @Override
    public boolean dismissClickBtn() {
        return false;
    }
}
