/*
 * Animates one coin image from a source view to a target view, drawn on top of the activity's
 * layout root. The constructor sizes the coin from GridLayoutHelper.gridSizeFor() in dp, creates
 * the ImageView and reads the action bar and status bar heights, which turn window coordinates
 * into root-view coordinates. fly() adds the coin at the source and runs a chain of view
 * animations: grow-and-tilt, then two swings. The chain's last listener calls the FlyEndListener
 * with the start position. flyAlongPath() then moves the coin along a quadratic curve to the
 * target, shrinking it, and removes it from the root view at the end. The static getters let the
 * nested and anonymous listeners reach this instance's fields.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.completegame.GridLayoutHelper;

public class FlyCoinAnimator {

    public final String TAG = FlyCoinAnimator.class.getSimpleName();

    /**
     * Values in dp. The constructor replaces 40 with GridLayoutHelper.gridSizeFor() before converting to
     * pixels.
     */
    public int width = 40;
    public int height = 40;
    /**
     * Coin size in pixels, set in the constructor through dpToPx. It is used for the layout
     * params, the centering offsets and the pivots of every rotation and scale.
     */
    public int itemWidthPx = 0;
    public int itemHeightPx = 0;

    /**
     * Value passed in as flyAmount and returned unchanged by getCount(). FlyViewManager passes its
     * running coin total as it stands when this coin is launched.
     */
    public final int coinCount;

    /**
     * Scratch buffer that PathMeasure.getPosTan fills with the x,y point for the current distance
     * on each animation frame. Both path methods share it.
     */
    public final float[] position = new float[2];
    public ImageView flyView;

    public View sourceView;
    public View targetView;
    /**
     * The path is never reset, so each flyAlongPath or flyWithRotation call appends a moveTo plus
     * a curve to whatever is already there. FlyViewManager builds a fresh instance for each coin.
     */
    public Path path = new Path();
    public PathMeasure pathMeasure = new PathMeasure();

    public ViewGroup rootView;
    /**
     * Both bar heights are read once in the constructor and subtracted from window Y coordinates
     * so positions line up with rootView. getHeight() gives 0 if the action bar has not been laid
     * out yet.
     */
    public int actionBarHeight = 0;
    public int statusBarHeight = 0;
    public AppCompatActivity activity = null;

    public FlyCoinAnimator(AppCompatActivity activity, View sourceView, View targetView, int resource, int flyAmount) {
        this.activity = activity;
        this.sourceView = sourceView;
        this.targetView = targetView;
        this.coinCount = flyAmount;

        // android.R.id.content is the frame that holds the activity layout, and its first child is
        // the root the coin is added to. This needs setContentView to have run already.
        ViewGroup rootView1 = (ViewGroup) activity.findViewById(android.R.id.content);
        rootView = (ViewGroup)rootView1.getChildAt(0);

        width = GridLayoutHelper.gridSizeFor();
        height = GridLayoutHelper.gridSizeFor();
        itemWidthPx = dpToPx(activity, width);
        itemHeightPx = dpToPx(activity, height);

        flyView = new ImageView(activity);
        flyView.setImageResource(resource);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) actionBarHeight = actionBar.getHeight();
        statusBarHeight = getStatusBarHeight();
    }

    /**
     * Looks up the platform's status_bar_height dimen by name. If it is missing, getIdentifier
     * returns 0 and getDimensionPixelSize throws; the exception is caught and 0 is returned, so Y
     * coordinates are simply not shifted.
     */
    private int getStatusBarHeight() {
        try {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            return res.getDimensionPixelSize(resourceId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Called when a flight stage finishes. The fly() chain reports the coin's start X/Y so the
     * next stage can begin there, while both path methods report 0,0.
     */
    public interface FlyEndListener {
        void onFlyEnd(float toX, float toY);
    }

    /**
     * Receives a coin total; FlyViewManager passes getCount() of the coin that landed.
     */
    public interface CoinCountListener {
        void onCount(int count);
    }

    /**
     * Adds the coin to the root view near the source view's center and starts the intro. duration
     * is a half-step unit, since each of the three stages lasts duration * 2, and delta is the
     * swing angle in degrees.
     */
    public void fly(long duration, final float delta, final FlyEndListener listener) {
        // The coin is sized itemWidthPx by itemHeightPx; these params only supply width and height
        // to rootView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidthPx, itemHeightPx);
        rootView.addView(flyView, params);

        int[] location = new int[2];
        sourceView.getLocationInWindow(location);

        // Example with the source at window (100, 300), bars totaling 80, a 120x120 px source and
        // a 110 px coin: flyStartX = 100 + 60 = 160 and flyStartY = 300 - 80 + 60 + 10 = 290. That
        // gives flyX = 160 - 110 = 50 and flyY = 290 - 55 = 235. The integer divisions drop odd
        // half pixels.
        float flyStartX = location[0];
        float flyStartY = location[1] - actionBarHeight - statusBarHeight;
        flyStartX += (sourceView.getWidth() / 2);
        flyStartY += (sourceView.getHeight() / 2) + 10;

        // X subtracts the full coin width, which puts the coin's right edge at the source center.
        // Y subtracts only half the height, which centers the coin vertically.
        final float flyX = flyStartX - itemWidthPx;
        final float flyY = flyStartY - itemHeightPx / 2;

        flyView.setX(flyX);
        flyView.setY(flyY);

        // The pivots are the coin's own center in local pixels, so it scales and rotates around
        // its middle.
        float flyHalfHeight = itemHeightPx / 2;
        float flyHalfWidth = itemWidthPx / 2;
        final float fPivotY = flyHalfHeight;

        // Stage one: over duration * 2 the coin tilts from 0 to -delta degrees while growing from
        // 10% to full size. With FlyViewManager's 50 ms and 18 this takes 100 ms and ends at -18
        // degrees.
        RotateAnimation flyRotate = new RotateAnimation(0f, -delta, flyHalfWidth, flyHalfHeight);
        flyRotate.setDuration(duration * 2);

        ScaleAnimation flyScale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                flyHalfWidth,
                flyHalfHeight);
        flyScale.setDuration(duration * 2);

        // false lets each child keep its own interpolator instead of sharing one from the set.
        AnimationSet flyAnimation = new AnimationSet(false);
        flyAnimation.addAnimation(flyRotate);
        flyAnimation.addAnimation(flyScale);

        // View animations change only how the coin is drawn, not its x/y properties, so through
        // the whole chain the coin stays at flyX, flyY.
        flyView.startAnimation(flyAnimation);
        flyAnimation.cancel();
        // The listener starts stage two from its onAnimationEnd. It carries every value the later
        // stages need, because those values are locals of this method.
        flyAnimation.setAnimationListener(new SpinAfterFlyListener(this, delta, flyX, fPivotY, duration, listener, flyY));
    }

    /**
     * Stage two: when the intro ends, swings the coin from -delta to +delta around its center for
     * duration * 2, then hands off to SpinEndListener.
     */
    private class SpinAfterFlyListener implements Animation.AnimationListener {
        private final FlyCoinAnimator coinAnimator;
        private final float delta;
        private final float flyX;
        private final float centerY;
        private final long duration;
        private final FlyEndListener listener;
        private final float flyY;

        public SpinAfterFlyListener(FlyCoinAnimator coinAnimator, float delta, float flyX, float centerY, long duration, FlyEndListener listener, float flyY) {
            this.coinAnimator = coinAnimator;
            this.delta = delta;
            this.flyX = flyX;
            this.centerY = centerY;
            this.duration = duration;
            this.listener = listener;
            this.flyY = flyY;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Starts at -delta, where stage one left the angle, so the motion is continuous. The
            // pivot Y is the centerY passed in, half the coin height.
            RotateAnimation flyRotate2 = new RotateAnimation(-this.delta, this.delta, getItemWidth(coinAnimator) / 2, this.centerY);
            flyRotate2.setDuration(duration * 2);
            flyRotate2.setAnimationListener(new SpinEndListener(this));
            getFlyView(coinAnimator).startAnimation(flyRotate2);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Stage three: swings back from +delta to -delta over duration * 2, then
         * FlyEndCallbackListener reports that the intro is over.
         */
        private class SpinEndListener implements Animation.AnimationListener {
            private final SpinAfterFlyListener spinAfterFly;

            public SpinEndListener(SpinAfterFlyListener spinAfterFly) {
                this.spinAfterFly = spinAfterFly;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RotateAnimation flyRotate3 = new RotateAnimation(spinAfterFly.delta, -spinAfterFly.delta, getItemWidth(spinAfterFly.coinAnimator) / 2, spinAfterFly.centerY);
                flyRotate3.setDuration(spinAfterFly.duration * 2);
                flyRotate3.setAnimationListener(new FlyEndCallbackListener(this));
                getFlyView(spinAfterFly.coinAnimator).startAnimation(flyRotate3);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            /**
             * Last link of the chain. It passes the coin's start position to the caller's
             * FlyEndListener so the path stage can begin there.
             */
            private class FlyEndCallbackListener implements Animation.AnimationListener {
                private final SpinEndListener spinEnd;

                public FlyEndCallbackListener(SpinEndListener spinEnd) {
                    this.spinEnd = spinEnd;
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Here spinAfterFly resolves to SpinEndListener's field, the same object as
                    // spinEnd.spinAfterFly. The listener must be non-null at this point; the path
                    // methods check for null, but this call does not.
                    spinEnd.spinAfterFly.listener.onFlyEnd(spinAfterFly.flyX, spinAfterFly.flyY);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }
        }
    }

    public int getCount() {
        return coinCount;
    }

    /**
     * fly with special rotation.
     */
    private void flyWithRotation(long duration, final float delta, float flyX, float flyY, float rotation, final FlyEndListener listener) {
        // Computes the same target point as flyAlongPath, but moves the coin with straight
        // translation animators while unwinding its rotation from -rotation to 0 over duration. On
        // end it removes the coin and calls the listener with 0,0.
        int[] location = new int[2];
        targetView.getLocationInWindow(location);

        // destX is the target's center minus half the coin width; destY is the target's bottom
        // edge minus half the coin width, which also uses the width. Example: target at window
        // (600, 40), 96x96, bars 80, 110 px coin: destX = 600 + 48 - 55 = 593 and destY = 40 - 80
        // + 96 - 55 = 1.
        float destX = location[0] + targetView.getWidth() / 2 - itemWidthPx / 2;
        float destY = location[1] - actionBarHeight - statusBarHeight + targetView.getHeight() - itemWidthPx / 2;

        path.moveTo(flyX, flyY);
        // The control point sits at the horizontal midpoint and at the start height, so the curve
        // leaves the start level and then bends toward the target.
        path.quadTo((flyX + destX) / 2,flyY,destX,destY);
        pathMeasure.setPath(path,false);

        // The animated value is the distance along the path in pixels, from 0 to the path's full
        // length.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (Float)animation.getAnimatedValue();
                getPathMeasure(FlyCoinAnimator.this).getPosTan(value,getPosition(FlyCoinAnimator.this),null);
                getFlyView(FlyCoinAnimator.this).setTranslationX(getPosition(FlyCoinAnimator.this)[0]);
                getFlyView(FlyCoinAnimator.this).setTranslationY(getPosition(FlyCoinAnimator.this)[1]);
                // Scale falls linearly with distance travelled: X goes from 1.0 to about 0.6 and Y
                // from 1.0 to 0.7 at the end of the path.
                float scaleX = 1.0f - 0.39999998f * value / getPathMeasure(FlyCoinAnimator.this).getLength();
                getFlyView(FlyCoinAnimator.this).setScaleX(scaleX);
                getFlyView(FlyCoinAnimator.this).setScaleX(scaleX);
                float scaleY = 1.0f - value * 0.3f / getPathMeasure(FlyCoinAnimator.this).getLength();
                getFlyView(FlyCoinAnimator.this).setScaleY(scaleY);
                getFlyView(FlyCoinAnimator.this).setScaleY(scaleY);
            }
        });

        // Translation and the unwind rotation are played together in one set over duration.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(flyView, "translationX", flyX, destX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(flyView, "translationY", flyY, destY);
        ObjectAnimator r1Animator = ObjectAnimator.ofFloat(flyView, "rotation", -rotation, rotation);
        ObjectAnimator r2Animator = ObjectAnimator.ofFloat(flyView, "rotation", rotation, -rotation);
        ObjectAnimator r3Animator = ObjectAnimator.ofFloat(flyView, "rotation", -rotation, 0);
        animatorSet.play(xAnimator)
                .with(yAnimator)
                .with(r3Animator);

        animatorSet.setDuration(duration);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Removes the coin before notifying the listener; cancel only removes it.
            @Override
            public void onAnimationEnd(Animator animation) {
                getRootView(FlyCoinAnimator.this).removeView(getFlyView(FlyCoinAnimator.this));
                if (listener != null) listener.onFlyEnd(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                getRootView(FlyCoinAnimator.this).removeView(getFlyView(FlyCoinAnimator.this));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * fly along path.
     */
    public void flyAlongPath(long duration, float flyX, float flyY, final FlyEndListener listener) {
        // Animates the coin along the quadratic curve from flyX, flyY to the target point over
        // duration, writing each path point into the coin's translation.
        int[] location = new int[2];
        targetView.getLocationInWindow(location);

        float destX = location[0] + targetView.getWidth() / 2 - itemWidthPx / 2;
        float destY = location[1] - actionBarHeight - statusBarHeight + targetView.getHeight() - itemWidthPx / 2;

        path.moveTo(flyX, flyY);
        path.quadTo((flyX + destX) / 2,flyY,destX,destY);
        pathMeasure.setPath(path,false);

        // Animates distance along the path. With FlyViewManager's 600 ms, the whole curve takes
        // 600 ms whatever its length.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,pathMeasure.getLength());

        valueAnimator.setDuration(duration);
        valueAnimator.cancel();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (Float)animation.getAnimatedValue();
                // getPosTan writes the point at this distance into the shared position buffer,
                // which becomes the coin's translation for this frame. The tangent is not needed,
                // so it is null.
                getPathMeasure(FlyCoinAnimator.this).getPosTan(value,getPosition(FlyCoinAnimator.this),null);
                getFlyView(FlyCoinAnimator.this).setTranslationX(getPosition(FlyCoinAnimator.this)[0]);
                getFlyView(FlyCoinAnimator.this).setTranslationY(getPosition(FlyCoinAnimator.this)[1]);
                // Both scales shrink linearly to 0.7 at the end. Halfway along a 1000 px path,
                // value is 500, giving 1.0 - 500 * 0.3 / 1000 = 0.85.
                float scaleX = 1.0f - value * 0.3f / getPathMeasure(FlyCoinAnimator.this).getLength();
                getFlyView(FlyCoinAnimator.this).setScaleX(scaleX);
                getFlyView(FlyCoinAnimator.this).setScaleX(scaleX);
                float scaleY = 1.0f - value * 0.3f / getPathMeasure(FlyCoinAnimator.this).getLength();
                getFlyView(FlyCoinAnimator.this).setScaleY(scaleY);
                getFlyView(FlyCoinAnimator.this).setScaleY(scaleY);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is told before the coin is removed, and it receives 0,0 rather than
                // the end point.
                if (listener != null) listener.onFlyEnd(0, 0);
                getRootView(FlyCoinAnimator.this).removeView(getFlyView(FlyCoinAnimator.this));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel removes the coin without telling the listener.
                getRootView(FlyCoinAnimator.this).removeView(getFlyView(FlyCoinAnimator.this));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Started only after both listeners are attached.
        valueAnimator.start();
    }

    /**
     * These static accessors are used by the anonymous and nested listener classes to reach this
     * instance's fields.
     */
    public static ImageView getFlyView(FlyCoinAnimator animator) {
        return animator.flyView;
    }

    public static float[] getPosition(FlyCoinAnimator animator) {
        return animator.position;
    }

    public static PathMeasure getPathMeasure(FlyCoinAnimator animator) {
        return animator.pathMeasure;
    }

    public static ViewGroup getRootView(FlyCoinAnimator animator) {
        return animator.rootView;
    }

    public static int getItemWidth(FlyCoinAnimator animator) {
        return animator.itemWidthPx;
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values to
     * the nearest pixel. 40 dp at density 2.75 gives 110.5, stored as 110; 41 dp at density 1.5
     * gives 62.
     */
    public int dpToPx (Context context, double valueInDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (valueInDp * scale + 0.5);

    }
}
