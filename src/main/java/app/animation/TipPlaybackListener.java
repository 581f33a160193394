/*
 * Reacts to the end of the tip view's flight from showTipUse by swapping the static icon for a
 * one-shot Lottie effect. Its fields carry the views that the attached TipRemovalListener needs.
 * viewRemoved, shared with that listener, records that the tip view has left the container, so
 * that listener removes it only once.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.business.game.MainActivity;

public final class TipPlaybackListener implements Animator.AnimatorListener {
    public final LottieAnimationView lottieView;
    public final MainActivity activity;
    public final ViewGroup container;
    public final View tipView;
    public final View iconView;
    public boolean viewRemoved;

    public TipPlaybackListener(LottieAnimationView lottieView, MainActivity activity, ViewGroup container, View tipView, View iconView) {
        this.lottieView = lottieView;
        this.activity = activity;
        this.container = container;
        this.tipView = tipView;
        this.iconView = iconView;
        this.viewRemoved = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Loads the effect from AnimationHelper's asset paths; a repeat count of 0 plays it once.
        // Any exception during setup removes the tip view so it does not stay on screen.
        try {
            lottieView.setAnimation(AnimationHelper.TIPS_DATA_PATH);
            lottieView.setImageAssetsFolder(AnimationHelper.TIPS_IMAGES_PATH);
            lottieView.setRepeatCount(0);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.addAnimatorListener(new TipRemovalListener(this));
            lottieView.playAnimation();
            iconView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            container.removeView(tipView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
