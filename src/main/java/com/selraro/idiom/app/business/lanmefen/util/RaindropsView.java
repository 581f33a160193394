/*
 * A single falling red envelope that moves down the screen and bursts into a coin reward when
 * touched. animateCoinFly drives the fall with a linear ValueAnimator and startTimedFly with a
 * CountdownTimer. Both place the view from elapsed time rather than per frame, and both report
 * onStart and onFinish to the stored callback. A touch-down calls explode, which picks an amount
 * from rewardSource, hides the envelope, plays the burst and a fading "+amount", posts onReward to
 * the callback, and hides the whole view when the burst ends. The visible flag, which explode
 * clears, stops later position updates from showing the envelope again.
 */
package com.selraro.idiom.app.business.lanmefen.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsHelper;
import audio.player.SoundEffectPlayer;
import app.lanmefen.LanmeFenManager;
import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.animation.AnimationHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;

/**
 * 红包雨下落view，处理动效与触摸事件
 */

public class RaindropsView extends RelativeLayout {
    public RelativeLayout flyLayout;
    public Context context;
    public LottieAnimationView explosionView;//爆炸控件
    public View rootView;
    public boolean effective;//是否有效
    public int rawX; //下落后的x轴坐标
    public int rawY; //下落后的y轴坐标
    /**
     * Cleared by explode; the fly updates make flyLayout visible only while this is true.
     */
    public boolean visible = true; //当前是不是可见状态
    /**
     * Set by either fly method; explode skips onReward if no fly method has stored a callback yet.
     */
    public CoinFlyCallback callback; //下落过程中的回调
    /**
     * 取值器
     */
    public LanmeFenManager rewardSource;
    public LinearLayout coinLayout;
    public TextView coinText;

    public RaindropsView(Context context, LanmeFenManager scopeRandom) {
        super(context);
        this.context = context;
        this.rewardSource = scopeRandom;
        rootView = LayoutInflater.from(context).inflate(R.layout.red_rain_rops, this);
        effective = false;
        findViews();
        bindTouch();
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }


    /**
     * 触摸事件绑定
     */
    private void bindTouch() {
        flyLayout.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                // Each touch-down explodes the drop and consumes the event; other actions return
                // false.
                case MotionEvent.ACTION_DOWN:
                    explode();
                    return true;
            }
            return false;
        });

    }


    /**
     * 查找
     */
    private void findViews() {
        explosionView = rootView.findViewById(R.id.lottie_explosion);
        flyLayout = rootView.findViewById(R.id.flyView);
        coinLayout = (LinearLayout) rootView.findViewById(R.id.rain_coin);
        coinText = (TextView) rootView.findViewById(R.id.rain_coin_text);
    }


    public boolean isEffective() {
        return effective;
    }

    /**
     * 执行飞行动画
     * 使用按固定时间为标准，排除掉帧的因素
     *
     * @param range 位置数组，分别为x坐标、起点y值与终点y值
     */
    public void animateCoinFly(int[] range, final long duration, final int statusHeight, final int naviHeight, final CoinFlyCallback callback) {
        this.callback = callback;
        // Each offset is half of a fixed dp size minus half of a bar height, which is also read as
        // dp. With density 2 and statusHeight 24, xParam = 490/2 - 48/2 = 221 px.
        final int xParam = dpToPx(context, 245) / 2 - dpToPx(context, statusHeight) / 2;
        final int yParam = dpToPx(context, 292.5) / 2 - dpToPx(context, naviHeight) / 2;
        // The fall covers range[2] - range[1] px; with range {300, 0, 1800} the value runs from 0
        // to 1800.
        final int distance = range[2] - range[1];
        // Hidden until the first update has placed it, so it is not seen before that placement.
        flyLayout.setVisibility(GONE);
        //创建线性变化曲线
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        //根据属性动画实现，设置时间为参数时间
        ValueAnimator va = ValueAnimator.ofInt(0, distance);
        va.setDuration(duration);
        va.setInterpolator(linearInterpolator);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The linear interpolator makes the value track elapsed time, e.g. halfway through
                // 2000 ms with distance 1800 the value is 900.
                int value = (int) animation.getAnimatedValue();
                if (visible) {
                    flyLayout.setVisibility(VISIBLE);
                }
                rawX = range[0];
                rawY = value;
                setX(rawX - xParam);
                setY(rawY - yParam);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onFinish fires even after explode, because a touch does not stop the animator.
                callback.onFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();

    }

    /**
     * 爆炸动画执行
     */
    public void explode() {
        // The amount is fixed before the Handler and showCoinText use it, so the reported reward
        // and the shown "+amount" are the same value.
        final int amount=rewardSource.pickScopeRandom();
        SoundEffectPlayer.getInstance(context).playLanmeFenClick();
        AnalyticsHelper.recordEvent(context,"power_no_chance_popup+close+button.home_not_start_replay");
        // A zero-delay message on this thread's looper delivers onReward after explode returns,
        // once the drop is hidden and the burst is running.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (callback!=null){
                    callback.onReward(amount);
                }
            }
        }.sendEmptyMessageDelayed(0, 0);
        //改变状态，不能再进入重复点击动画状态
        visible = false;
        flyLayout.setVisibility(GONE);
        explosionView.setVisibility(VISIBLE);
        explosionView.playAnimation();
        showCoinText(amount);
        // When the burst animation ends, the whole view is hidden, coin text included.
        explosionView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Dp转为Px
     */
    public int dpToPx(Context context, double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28
        // px.
        return (int) (dp * scale + 0.5);
    }

    /**
     * 显示金币数值动画
     *
     * @param coin 获得的金币数
     */
    private void showCoinText(int coin) {
        coinLayout.setVisibility(VISIBLE);
        coinText.setText("+" + coin);
        AnimationHelper.fadeOut(coinLayout,500);

    }

    /**
     * 执行定时飞行动画
     * 使用按固定时间为标准，排除掉帧的因素
     *
     * @param range 位置数组，分别为x坐标、起点y值与终点y值
     */
    public void startTimedFly(int[] range, final long duration, final int statusHeight, final int naviHeight, final CoinFlyCallback callback) {
        this.callback = callback;
        final int xParam = dpToPx(context, 245) / 2 - dpToPx(context, statusHeight) / 2;
        final int yParam = dpToPx(context, 292.5) / 2 - dpToPx(context, naviHeight) / 2;
        final int distance = range[2] - range[1];
        // This timer's ticks place the drop; setInterval(3) sets how often onUpDate fires.
        CountdownTimer countdownTimer = new CountdownTimer(duration);
        countdownTimer.setInterval(3);
        countdownTimer.setListener(new CountdownListener() {
            @Override
            public void onMinutes(int minutes) {


            }

            @Override
            public void onSeconds(int seconds) {

            }

            @Override
            public void onUpDate(long remaining) {
                if (visible) {
                    flyLayout.setVisibility(VISIBLE);
                }
                rawX = range[0];
                // Elapsed fraction times distance: duration 4000, remaining 1000 and distance 1800
                // give 0.75 * 1800 = 1350.
                rawY = (int) ((duration - remaining) / (double) duration * distance);
                setX(rawX - xParam);
                setY(rawY - yParam);
            }

            @Override
            public void onTimerEnd() {
                callback.onFinish();
            }
        });
        flyLayout.setVisibility(GONE);
        countdownTimer.start();
        // onStart runs straight after the timer starts, while the animator version reports it from
        // onAnimationStart.
        callback.onStart();

    }

    /**
     * 下落的动画回调
     */
    public interface CoinFlyCallback {
        void onStart();

        void onFinish();
        /**
         * Receives the amount picked in explode.
         */
        void onReward(int reward);
    }
}
