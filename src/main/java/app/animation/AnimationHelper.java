/*
 * Static helpers that start Android view animations for the game screen: repeating shakes, spins
 * and pulses, one-shot scale pops, chained scale-and-fade effects, drifting cloud layers, and the
 * hint effect that flies a tip view from the current fill cell to the correct cell. Each helper
 * builds an animator or a legacy Animation, binds it to the passed view and starts it at once.
 * showTipUse hands control to TipPlaybackListener, which plays a Lottie effect and attaches
 * TipRemovalListener to clean up afterwards. Both cloud methods share the static handler to
 * schedule their starts.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import ext.statusbar.notch.NotchUtil;

import app.util.DensityUtil;
import app.util.Logger;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.GamePageClickUtil;
import com.selraro.idiom.app.business.game.MainActivity;

public class AnimationHelper {
    /**
     * Shared by both cloud methods to post their cloud starts; the no-argument constructor binds
     * it to the looper of the thread that first loads this class.
     */
    public static Handler handler = new Handler();
    public static final String TIPS_DATA_PATH = "lottie/ani/tipsuse/data.json";// data.json数据路径
    public static final String TIPS_IMAGES_PATH = "lottie/ani/tipsuse/images";// 图片资源路径
    /**
     * Period in ms of one out-and-back pass for shakeX and shakeY. Since setDuration copies the
     * value, a change affects only shakes started afterwards.
     */
    public static long animDuration = 1200;

    /**
     * translateXVal is in pixels, unlike shakeY's dp value. The view slides from rest to the
     * offset and back within animDuration and restarts forever; e.g. 45 px at the default 1200 ms
     * moves 45 px out and back every 1.2 s.
     */
    public static void shakeX(View view, int translateXVal) {
        if (view == null) {
            return;
        }
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0,
                translateXVal, 0);
        oa1.setDuration(animDuration);
        oa1.setRepeatMode(ObjectAnimator.RESTART);
        oa1.setRepeatCount(ValueAnimator.INFINITE);
        oa1.start();
    }

    public static void shakeY(View view, int translateYVal) {
        if (view == null) {
            return;
        }
        //由于translateYVal是dp值，所以，这里需要转换成px值
        translateYVal = DensityUtil.dp2px(view.getContext(), translateYVal);

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0,
                translateYVal, 0);
        oa1.setDuration(animDuration);
        oa1.setRepeatMode(ObjectAnimator.RESTART);
        oa1.setRepeatCount(ValueAnimator.INFINITE);
        oa1.start();
    }

    /**
     * Converts 15 dp to pixels here because shakeX, unlike shakeY, takes raw pixels.
     */
    public static void shakeRight(View view) {
        if (view == null) {
            return;
        }
        shakeX(view, DensityUtil.dp2px(view.getContext(), 15));
    }

    public static void shakeUp(View view) {
        if (view == null) {
            return;
        }
        // A negative dp offset makes shakeY lift the view upward; shakeDown passes a positive 15
        // to drop it instead.
        shakeY(view, -15);
    }

    public static void shakeDown(View view) {
        if (view == null) {
            return;
        }
        shakeY(view, 15);
    }

    /**
     * Requires a non-null view. CycleInterpolator(2) makes the fraction swing through two sine
     * waves per 500 ms pass, so the view wobbles back and forth around its rest position instead
     * of sliding out once.
     */
    public static void shakeCycle(View view) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, 10, 0);
        oa1.setDuration(500);
        oa1.setInterpolator(new CycleInterpolator(2));
        oa1.setRepeatMode(ObjectAnimator.RESTART);
        oa1.setRepeatCount(ValueAnimator.INFINITE);
        oa1.start();
    }

    /**
     * Requires a non-null view. Rotates the view about its own centre from 0 to 359 degrees every
     * intervalDuration ms, forever.
     */
    public static void spin(View view, int intervalDuration) {
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(intervalDuration);
        //定义动画重播的次数
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//设置次数则是次数-1,例如:设置2次，动画执行1次
        //RELATIVE_TO_SELF:类型被动画元素的宽和高
        //ABSOLUTE:移动多少个绝对的像素
        //RELATIVE_TO_PARENT:类型为元素的父布局
        mRotateAnimation.setInterpolator(new LinearInterpolator());//表示动画匀速执行
        // setAnimation only attaches the animation to the view; start() then makes it begin on the
        // next drawn frame.
        view.setAnimation(mRotateAnimation);
        mRotateAnimation.start();
    }

    /**
     * Only game_flag 8 gives a visible pulse, with the scale going 1 to 0.8 and back every 1000
     * ms. Any other value yields keyframes of 1, 1 and 1, so the animators run forever but the
     * size never changes.
     */
    public static void pulseScale(View actionBtn, int game_flag) {
        ObjectAnimator bangbang = ObjectAnimator.ofFloat(actionBtn, "scaleX", 1f, game_flag == 8 ? 0.8f : 1f, 1.0f);
        ObjectAnimator bangbang2 = ObjectAnimator.ofFloat(actionBtn, "scaleY", 1f, game_flag == 8 ? 0.8f : 1f, 1f);
        AnimatorSet bangbangSet = new AnimatorSet();
        // Repeat is set on each child because AnimatorSet has no repeat of its own; the set's 1000
        // ms duration overrides the children's durations.
        bangbang.setRepeatCount(ValueAnimator.INFINITE);
        bangbang2.setRepeatCount(ValueAnimator.INFINITE);
        bangbangSet.setDuration(1000);
        bangbangSet.playTogether(bangbang, bangbang2);
        bangbangSet.start();

    }

    /**
     * Legacy animations are still drawn on a child that has been set INVISIBLE. Hiding the view
     * straight after starting the fade therefore lets the fade play over duration ms and leaves
     * the view hidden, with no clicks, once it ends.
     */
    public static void fadeOut(View view, long duration) {
        if (view == null) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Drives scale X and Y together through the given keyframes, then plays them backwards,
     * forever. For example, values 1f, 1.2f with 600 ms grow the view over 600 ms and shrink it
     * over the next 600 ms.
     */
    public static void pulseScaleValues(View view, long duration, float... values) {
        if (view == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(values);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
    }

    /**
     * Chains two legacy animations: the view grows to 140% over 160 ms, then a second set shrinks
     * it from 140% to 30% while fading it to 20% opacity over 250 ms, and callback runs after
     * about 410 ms in all. With fillAfter false on every part, the view snaps back to full size
     * and opacity when done, so any hiding is left to the callback. The view and callback must be
     * non-null.
     */
    public static void scaleOutThenFade(View view, final Callback2 callback) {
        Animation scaleUp = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setDuration(160);
        scaleUp.setFillAfter(false);

        scaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Built inside onAnimationEnd so that the second stage starts from the first
                // stage's 1.4 end scale; starting it on the view replaces the finished scaleUp.
                Animation scaleDownThenFade = new ScaleAnimation(
                        1.4f, 0.3f, 1.4f, 0.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleDownThenFade.setDuration(250);
                scaleDownThenFade.setFillAfter(false);

                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0.2f);
                fadeOut.setDuration(250);
                fadeOut.setFillAfter(false);


                // false lets each child keep its own interpolator instead of sharing the set's
                // interpolator.
                final AnimationSet fadeSet = new AnimationSet(false);
                fadeSet.addAnimation(scaleDownThenFade);
                fadeSet.addAnimation(fadeOut);
                fadeSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        callback.call();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(fadeSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleUp);
    }

    /**
     * One-shot 200 ms pop from 90% to full size. Because it sets the scale directly, the view ends
     * at 1.0 whatever its scale was before.
     */
    public static void popIn(View view) {
        if (view == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0.9f, 1.0f);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
        anim.start();
    }

    /**
     * Swells the view to 130% and back to 100% in one 200 ms pass; the default interpolator is
     * symmetric, so the peak comes at about 100 ms.
     */
    public static void bump(View view) {
        if (view == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
        anim.start();
    }

    /**
     * Works like pulseScaleValues but plays the keyframes only once. For example, 0f, 1.1f, 1f
     * over 300 ms grows the view from nothing, overshoots and settles at full size.
     */
    public static void animateScaleValues(View view, long duration, float... values) {
        if (view == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(values);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
        anim.start();
    }

    // Moves the tip view from the current fill cell to the correct cell, then plays the Lottie effect
    public static void showTipUse(final MainActivity activity) {

        // The container is the first child of the content frame. If that child is not a ViewGroup
        // the cast throws, and the catch still clears the fill cell so the game continues without
        // the effect.
        final ViewGroup container;
        try {
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);

            View view = root.getChildAt(0);
            container = (ViewGroup) view;
        } catch (Exception e) {
            e.printStackTrace();
            GamePageClickUtil.INSTANCE.removeFillCell(activity);
            return;
        }

        // Inflated without a parent and placed only by the margins set below.
        final View tipView = View.inflate(activity, R.layout.layout_tip_use_ani, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final LottieAnimationView lottieAnimationView = tipView.findViewById(R.id.lottieTip_aniview);
        // The Lottie view stays hidden and stopped until the move ends; TipPlaybackListener then
        // loads and shows it.
        lottieAnimationView.setVisibility(View.INVISIBLE);
        lottieAnimationView.cancelAnimation();
        final View iconView = tipView.findViewById(R.id.iv_tips_ani);

        final View curFillView = activity.findViewById(R.id.iv_current_fill);
        // Window coordinates set the margins; the screen coordinates and the status bar and notch
        // heights below are only logged.
        int[] curFillViewLoc = new int[2];
        curFillView.getLocationInWindow(curFillViewLoc);
        int[] getLocationOnScreenCurFillViewLoc = new int[2];
        curFillView.getLocationOnScreen(getLocationOnScreenCurFillViewLoc);

        int curWidth = (int) activity.getResources().getDimension(R.dimen.tips_use_ani_w);
        int curHeight = (int) activity.getResources().getDimension(R.dimen.tips_use_ani_h);
        // Centres the tip over the cell. Both operands are ints, so the halving truncates before
        // the value becomes a float: a 120 px tip over an 80 px cell gives x1 = 20, so curX is the
        // cell's left minus 20, while an odd gap of 41 also gives 20.
        float x1 = (curWidth - curFillView.getWidth()) / 2;
        float y1 = (curHeight - curFillView.getHeight()) / 2;
        int curX = curFillViewLoc[0] - (int) x1;
        int curY = curFillViewLoc[1] - (int) y1;

        Logger.warn(AnimationHelper.class.getSimpleName(), "getLocationInWindow x=" + curFillViewLoc[0] + " y=" + curFillViewLoc[1]);
        Logger.warn(AnimationHelper.class.getSimpleName(), "getLocationOnScreen x=" + getLocationOnScreenCurFillViewLoc[0] + " y=" + getLocationOnScreenCurFillViewLoc[1]);
        Logger.warn(AnimationHelper.class.getSimpleName(), "getStatusBarHeight=" + DensityUtil.getStatusBarHeight(activity) + " getNotchHeight=" + NotchUtil.getNotchHeight(activity));

        Logger.warn(AnimationHelper.class.getSimpleName(), "leftMargin:" + curX + " topMargin:" + curY);

        layoutParams.leftMargin = curX;
        layoutParams.topMargin = curY;
        // Added before animate() so the translation below starts from this margin position.
        container.addView(tipView, layoutParams);

        int correctPosition = activity.cellAdapter.getCorrectPosition();
        // correctPositionView is used without a null check, so the adapter must have a bound item
        // view at the correct position.
        View correctPositionView = activity.getCellAdapter().getViewByPosition(correctPosition, R.id.itemView);

        int[] correctPositionViewLoc = new int[2];
        correctPositionView.getLocationInWindow(correctPositionViewLoc);

        // Same centring as for the fill cell, raised a further 2 dp. For example, a 120 px tip
        // over an 80 px cell at window y 500 on a 3x screen gives cy = 500 - 20 - 6 = 474.
        int cw = (int) activity.getResources().getDimension(R.dimen.tips_use_ani_w);
        int ch = (int) activity.getResources().getDimension(R.dimen.tips_use_ani_h);
        float x2 = (cw - correctPositionView.getWidth()) / 2;
        float y2 = (ch - correctPositionView.getHeight()) / 2;
        int cx = correctPositionViewLoc[0] - (int) x2;
        int cy = correctPositionViewLoc[1] - (int) y2 - DensityUtil.dp2px(activity, 2);

        // The translation equals the offset from the start margins to the target, so the tip flies
        // there over 1000 ms; TipPlaybackListener takes over when the move ends.
        tipView.animate()
                .translationX(cx - curX)
                .translationY(cy - curY)
                .setDuration(1000)
                .setListener(new TipPlaybackListener(lottieAnimationView, activity, container, tipView, iconView))
                .start();
    }

    /**
     * The three cloud ids must exist in the activity's layout. Each cloud loops right to left,
     * from one of its own widths right of its laid-out spot to one parent width left of that spot.
     */
    public static void startCloudAnimation(MainActivity activity) {
        final View iv_cloud01 = activity.findViewById(R.id.iv_cloud01);
        final View iv_cloud02 = activity.findViewById(R.id.iv_cloud02);
        final View iv_cloud03 = activity.findViewById(R.id.iv_cloud03);

        // GONE plus clearAnimation reset any earlier run, so each cloud shows again only when its
        // posted start makes it VISIBLE.
        iv_cloud01.setVisibility(View.GONE);
        iv_cloud02.setVisibility(View.GONE);
        iv_cloud03.setVisibility(View.GONE);

        iv_cloud01.clearAnimation();
        iv_cloud02.clearAnimation();
        iv_cloud03.clearAnimation();

        final TranslateAnimation translateAnimation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

        // The three clouds get durations of 20000, 24000 and 16000 ms and start delays of 0, 13333
        // and 6666 ms, so they drift at different speeds and phases.
        int durationSpeed = 20000;
        translateAnimation1.setDuration(durationSpeed); //设置动画持续时间
        translateAnimation1.setRepeatMode(Animation.RESTART);
        translateAnimation1.setRepeatCount(Animation.INFINITE);

        handler.postDelayed(new Runnable() {
            public void run() {
                iv_cloud01.setVisibility(View.VISIBLE);
                iv_cloud01.startAnimation(translateAnimation1);
            }
        }, 0);

        final TranslateAnimation translateAnimation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        // 20000 * 1.2 gives 24000 ms, so this cloud moves slowest.
        translateAnimation2.setDuration(Long.valueOf((long) (durationSpeed * 1.2))); //设置动画持续时间
        translateAnimation2.setRepeatMode(Animation.RESTART);
        translateAnimation2.setRepeatCount(Animation.INFINITE);
        // durationSpeed / 1.5 is double division: 20000 / 1.5 = 13333.33, truncated to 13333 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                iv_cloud02.setVisibility(View.VISIBLE);
                iv_cloud02.startAnimation(translateAnimation2);
            }
        }, Double.valueOf(durationSpeed / 1.5).longValue());

        final TranslateAnimation translateAnimation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        // 20000 * 0.8 gives 16000 ms, so this cloud moves fastest.
        translateAnimation3.setDuration(Long.valueOf((long) (durationSpeed * 0.8))); //设置动画持续时间
        translateAnimation3.setRepeatMode(Animation.RESTART);
        translateAnimation3.setRepeatCount(Animation.INFINITE);
        // durationSpeed / 3 is integer division before the Double wrap: 20000 / 3 = 6666 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                iv_cloud03.setVisibility(View.VISIBLE);
                iv_cloud03.startAnimation(translateAnimation3);
            }
        }, Double.valueOf(durationSpeed / 3).longValue());

    }

    /**
     * Uses the same reset-then-drift setup at a 10000 ms base with every delay 0, so all three
     * clouds start on the handler's next pass. Clouds 1 and 3 go left to right, from one of their
     * own widths left of their spot to one parent width right of it, over 10000 and 9000 ms; cloud
     * 2 keeps the right-to-left path over 12000 ms.
     */
    public static void startCloudsReverse(Activity activity) {
        final View iv_cloud01 = activity.findViewById(R.id.iv_cloud01);
        final View iv_cloud02 = activity.findViewById(R.id.iv_cloud02);
        final View iv_cloud03 = activity.findViewById(R.id.iv_cloud03);

        iv_cloud01.setVisibility(View.GONE);
        iv_cloud02.setVisibility(View.GONE);
        iv_cloud03.setVisibility(View.GONE);

        iv_cloud01.clearAnimation();
        iv_cloud02.clearAnimation();
        iv_cloud03.clearAnimation();

        final TranslateAnimation translateAnimation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

        int durationSpeed = 10000;
        translateAnimation1.setDuration(durationSpeed); //设置动画持续时间
        translateAnimation1.setRepeatMode(Animation.RESTART);
        translateAnimation1.setRepeatCount(Animation.INFINITE);

        handler.postDelayed(new Runnable() {
            public void run() {
                iv_cloud01.setVisibility(View.VISIBLE);
                iv_cloud01.startAnimation(translateAnimation1);
            }
        }, 0);

        final TranslateAnimation translateAnimation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation2.setDuration(Long.valueOf((long) (durationSpeed * 1.2))); //设置动画持续时间
        translateAnimation2.setRepeatMode(Animation.RESTART);
        translateAnimation2.setRepeatCount(Animation.INFINITE);
        handler.postDelayed(new Runnable() {
            public void run() {
                iv_cloud02.setVisibility(View.VISIBLE);
                iv_cloud02.startAnimation(translateAnimation2);
            }
        }, 0);

        final TranslateAnimation translateAnimation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation3.setDuration(Long.valueOf((long) (durationSpeed * 0.9))); //设置动画持续时间
        translateAnimation3.setRepeatMode(Animation.RESTART);
        translateAnimation3.setRepeatCount(Animation.INFINITE);
        handler.postDelayed(new Runnable() {
            public void run() {
                iv_cloud03.setVisibility(View.VISIBLE);
                iv_cloud03.startAnimation(translateAnimation3);
            }
        }, 0);
    }

    /**
     * Posted to the view's queue, so it starts on a later UI-thread pass rather than inside the
     * caller. The view grows from 80% to full size in 160 ms, then clearAnimation drops the filled
     * end state, which is already full size, so nothing jumps.
     */
    public static void scaleInAndClear(final View itemView, Callback2 callback2) {

        itemView.post(() -> {
            Animation scaleDown = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleDown.setDuration(160);
            scaleDown.setFillAfter(true);
            scaleDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    itemView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            itemView.startAnimation(scaleDown);
        });
    }


    /**
     * Shrinks the view to 80% in 160 ms and, with fillAfter, keeps it drawn at 80% until its
     * animation is replaced or cleared. scaleInAndClear starts from the same 80% and removes this
     * held state.
     */
    public static void scaleOutFill(final View itemView, Callback2 callback2) {

        itemView.post(() -> {
            Animation scaleDown = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleDown.setDuration(160);
            scaleDown.setFillAfter(true);

            itemView.startAnimation(scaleDown);
        });
    }

    /**
     * No-argument hook; in this class only scaleOutThenFade calls it, once its fade set ends.
     */
    public interface Callback2 {
        void call();
    }
}
