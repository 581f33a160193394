/*
 * Starts and stops looping view animations: a constant-speed spin around the view's center and a
 * pulsing scale. Each starter ignores a null view, and bganiStop clears whatever animation a view
 * is running.
 */
package com.selraro.idiom.app.util.dlg;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * <br> ClassName:   DlgAnimationUtil
 */
public class DlgAnimationUtil {

    public static void bgani(View v, long duration) {
        if (v == null) return;
        RotateAnimation ro = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per duration, e.g. 2000 gives a turn every 2 seconds; the linear
        // interpolator keeps the speed constant.
        ro.setDuration(duration);
        ro.setRepeatMode(Animation.RESTART);
        ro.setRepeatCount(Animation.INFINITE);
        LinearInterpolator li = new LinearInterpolator();//用该方法设置动画效果
        ro.setInterpolator(li);
        v.startAnimation(ro);
    }

    public static void bgani(View v) {
        if (v == null) return;
        RotateAnimation ro = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Same spin with a fixed 10-second turn.
        ro.setDuration(10000);
        ro.setRepeatMode(Animation.RESTART);
        ro.setRepeatCount(Animation.INFINITE);
        LinearInterpolator li = new LinearInterpolator();//用该方法设置动画效果
        ro.setInterpolator(li);
        v.startAnimation(ro);
    }

    /**
     * 红包大放森
     */
    public static void redEnvelope(View v) {
        if (v == null)
            return;
        // Scale runs from 1 toward 1.1 on both axes about the view's center.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1.1F, 1F, 1.1F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // CycleInterpolator(2) maps progress to a sine with two periods ranging from -1 to 1, so
        // the scale swings between 0.9 and 1.1 twice every 3 seconds.
        scaleAnimation.setInterpolator(new CycleInterpolator(2));//画速度法则
        v.startAnimation(scaleAnimation);
    }

    public static void bganiStop(View v) {
        if (v == null)
            return;
        v.clearAnimation();
    }
}
