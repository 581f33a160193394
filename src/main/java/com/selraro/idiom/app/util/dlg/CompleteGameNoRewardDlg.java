/*
 * A full-screen "level complete" dialog with no reward. It slides in three star views one after
 * another and then moves on to the next chapter. On show, the first star is animated. Each star's
 * animation end starts the next one, and the third schedules a Handler message. That message
 * dismisses the dialog and posts EventNextChapter on EventBus. The star fields are set in onCreate
 * before the show listener runs, because the chain compares the animated view against them.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.event.EventNextChapter;

import org.greenrobot.eventbus.EventBus;

public class CompleteGameNoRewardDlg extends Dialog {
    /**
     * The length of each star's slide, in milliseconds.
     */
    public static final long TIME = 200;
    /**
     * The delay in milliseconds between the third star landing and the move to the next chapter.
     */
    public static final long T_CLOSE = 800;

    public View iv_stars_full_1 = null;
    public View iv_stars_full_2 = null;
    public View iv_stars_full_3 = null;

    /**
     * Any message closes the dialog and posts EventNextChapter. The only sender is the end of the
     * third star's animation.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
            EventBus.getDefault().post(new EventNextChapter());
        }
    };

    public CompleteGameNoRewardDlg(@NonNull Context context) {
        super(context);
    }

    /**
     * Starts a translate animation on v that accelerates with factor 2 and lasts TIME. v is made
     * visible first, and its animation end continues the star chain.
     */
    public void ani(View v, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
        TranslateAnimation ta = new TranslateAnimation(
                fromXType, fromXValue,
                toXType, toXValue,
                fromYType, fromYValue,
                toYType, toYValue
        );
        ta.setInterpolator(new AccelerateInterpolator(2));
        ta.setDuration(TIME);
        ta.setRepeatMode(Animation.INFINITE);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Adds a short vertical wobble through the view's property animator after the
                // slide lands.
                v.animate().translationY(2).setInterpolator(new CycleInterpolator(2)).setDuration(TIME);
                // The next step is chosen by the view's identity: star 1 leads to star 2, star 2
                // leads to star 3, and star 3 schedules the close. The three views must be
                // distinct for this chain to work.
                if (v == iv_stars_full_1) {
                    ani(iv_stars_full_2, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -0.5F, Animation.RELATIVE_TO_SELF, 0);
                } else if (v == iv_stars_full_2) {
                    ani(iv_stars_full_3, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -0.5F, Animation.RELATIVE_TO_SELF, 0);
                } else if (v == iv_stars_full_3) {
                    // The chapter change is delayed by T_CLOSE. With TIME 200, it fires about 600
                    // + 800 ms after the first star starts.
                    handler.sendEmptyMessageDelayed(0, T_CLOSE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setVisibility(View.VISIBLE);
        v.startAnimation(ta);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.black_70);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_game_complete_no_reward);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        iv_stars_full_1 = findViewById(R.id.iv_stars_full_1);
        iv_stars_full_2 = findViewById(R.id.iv_stars_full_2);
        iv_stars_full_3 = findViewById(R.id.iv_stars_full_3);
        // The chain starts only on show, once the window is laid out, so that the offsets relative
        // to the parent are resolved.
        setOnShowListener(dialog -> {
            DlgAnimationUtil.bgani(findViewById(R.id.bg_dlg_light));
            // The first star starts 10% of the parent's width to the left and half the parent's
            // height above its place. For example, a 1000 px tall parent means 500 px above. It
            // ends at its layout position.
            ani(iv_stars_full_1, Animation.RELATIVE_TO_PARENT, -0.10F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -0.5F, Animation.RELATIVE_TO_SELF, 0);
        });
        // Removing message 0 means a dismiss before the delay ends also cancels the
        // EventNextChapter post.
        setOnDismissListener(dialog -> {
            handler.removeMessages(0);
        });
    }
}
