/*
 * Flies a short burst of coin images along a curve inside this layout. applyConfig stores the
 * start, two control and end coordinates, builds a CoinTrajectory from them, and starts a
 * background thread that posts one message per entry of coinFrames, 50 ms apart. frameHandler
 * handles each message on the looper of the thread that built the view. It adds an ImageView
 * showing that frame's drawable, animates it along the trajectory for 600 ms, then removes it.
 * onMeasure also rebuilds the trajectory from the same fields.
 */
package com.selraro.idiom.app.widget.view.coinanim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import core.kit.app.base.widget.view.coin.CoinPositionEvaluator;
import core.kit.app.base.widget.view.coin.CoinConfig;
import core.kit.app.base.widget.view.coin.CoinPosition;
import core.kit.app.base.widget.view.coin.CoinTrajectory;

import com.selraro.idiom.app.R;

import java.util.Arrays;
import java.util.List;

public class CoinInPetAnimView extends RelativeLayout {
    /**
     * These become each coin's translationX and translationY, so they are offsets from where the
     * coin is laid out.
     */
    public int startX = 0;
    public int startY = 0;
    public int controlX1 = 0;
    public int controlY1 = 0;
    public int controlX2 = 0;
    public int controlY2 = 0;
    public int endX = 0;
    public int endY = 0;

    /**
     * msg.arg1 indexes this list, so one coin is spawned for each of the six drawables.
     */
    public List<Integer> coinFrames = Arrays.asList(R.drawable.coine_01,
            R.drawable.coine_02,
            R.drawable.coine_03,
            R.drawable.coine_04,
            R.drawable.coine_05,
            R.drawable.coine_06
    );

    // Adds one coin per message and starts its flight along the trajectory.
    public Handler frameHandler = new Handler() {
        // This runs on the handler's looper, so addView and the animator start happen on the
        // thread that created the view.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(coinFrames.get(msg.arg1));
            addView(imageView);

            animateCoin(imageView, trajectory);
        }
    };

    /**
     * This is the target object for ObjectAnimator. The animator finds setFabLoc by reflection
     * from the property name "fabLoc", so renaming the method breaks the animation.
     */
    public class CoinMover {
        public final ImageView view;

        public CoinMover(ImageView v) {
            view = v;
        }

        public void setFabLoc(CoinPosition translation) {
            view.setTranslationX(translation.x);
            view.setTranslationY(translation.y);
        }
    }

    public CoinTrajectory trajectory;
    /**
     * Holds only the most recently started coin animator; each new coin overwrites it.
     */
    public ObjectAnimator animator;

    public CoinInPetAnimView(Context context) {
        super(context);
    }

    public CoinInPetAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinInPetAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeTrajectory();
    }

    /**
     * A new object is built each time, so a coin already in flight keeps the keyframes it was
     * given.
     */
    private void computeTrajectory() {
        trajectory = new CoinTrajectory();
        trajectory.setStart(startX, startY);
        trajectory.setCurve(controlX1, controlY1, controlX2, controlY2, endX, endY);
    }

    private void animateCoin(final ImageView view, CoinTrajectory trajectory) {
        final CoinMover mover = new CoinMover(view);

        // The points of the trajectory become the animator's keyframes, and CoinPositionEvaluator
        // computes the values between them.
        animator = ObjectAnimator
                .ofObject(mover, "fabLoc",
                        new CoinPositionEvaluator(),
                        trajectory.getPoints().toArray());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each coin flies for 600 ms. The last coin starts 250 ms after the first, so all six are
        // in flight together.
        animator.setDuration(600);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared only if this animator is still the latest one, so an
                // earlier coin finishing does not drop the reference to a later coin's animator.
                if (CoinInPetAnimView.this.animator == animation) {
                    CoinInPetAnimView.this.animator.cancel();
                    CoinInPetAnimView.this.animator = null;
                }

                // Each coin's own view is removed when its run ends, whatever animator the field
                // holds.
                CoinInPetAnimView.this.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    // Posts one message per coin frame, 50 ms apart.
    private void sendFrames() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // The thread sleeps before each send, so the first coin appears after about 50 ms
                // and the last after about 300 ms.
                for (int i = 0; i < coinFrames.size(); i++) {
                    try {
                        Thread.sleep(50);
                        Message message = frameHandler.obtainMessage();
                        message.arg1 = i;
                        frameHandler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void applyConfig(CoinConfig config) {
        // The coins read the trajectory only when their messages arrive, so it is rebuilt from
        // the fields below before the frames are sent.
        startX = config.getStartX();
        startY = config.getStartY();
        controlX1 = config.getControlX1();
        controlY1 = config.getControlY1();
        controlX2 = config.getControlX2();
        controlY2 = config.getControlY2();
        endX = config.getEndX();
        endY = config.getEndY();
        computeTrajectory();
        // A second call before a burst ends starts another thread. The coins of both bursts then
        // interleave, each using whatever trajectory is current when its message arrives.
        sendFrames();
    }
}
