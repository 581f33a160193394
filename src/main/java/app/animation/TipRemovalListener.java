/*
 * Follows the Lottie tip effect through TipPlaybackListener's shared fields. The game's fill cell
 * is cleared as soon as the effect begins, and the tip view is removed from the container when it
 * ends. The viewRemoved check keeps a repeated end callback from removing the view a second time.
 */
package app.animation;

import android.animation.Animator;

import app.util.Logger;

import com.selraro.idiom.app.business.game.GamePageClickUtil;

public class TipRemovalListener implements Animator.AnimatorListener {
    public final TipPlaybackListener playback;

    public TipRemovalListener(TipPlaybackListener playback) {
        this.playback = playback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger.warn(AnimationHelper.class.getSimpleName(), "onAnimationStart");
        GamePageClickUtil.INSTANCE.removeFillCell(playback.activity);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.warn(AnimationHelper.class.getSimpleName(), "onAnimationEnd");
        if (!playback.viewRemoved) {
            playback.container.removeView(playback.tipView);
            playback.viewRemoved = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Logger.warn(AnimationHelper.class.getSimpleName(), "onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
