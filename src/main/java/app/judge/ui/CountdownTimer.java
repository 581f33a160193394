/*
 * Counts down whole seconds by posting one Runnable to a static Handler and reposting it every
 * 1000 ms, telling an optional listener on start, on each decrement and at the end. start replaces
 * the count, while pause and stop cancel pending ticks, so resume carries on from the value left.
 * The running flag keeps startTicking from starting a second tick chain.
 */
package app.judge.ui;

import android.os.Handler;

/**
 * 判案倒计时管理类
 * 负责处理判案游戏中的倒计时功能
 */
public class CountdownTimer {
    public int remainingSeconds = 120; // Default total seconds
    public boolean running = false;
    public static Handler mainHandler = new Handler();
    public CountdownListener listener;

    /**
     * 倒计时监听器接口
     */
    public interface CountdownListener {
        void onTick(int remainingSeconds);
        void onFinished();
        void onStart();
    }

    /**
     * 设置倒计时监听器
     * @param listener 倒计时监听器
     */
    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run is posted without delay, so start(3) reports 2 at once, then 1 and 0 a
            // second apart, and onFinished comes one second after 0.
            if (remainingSeconds > 0) {
                remainingSeconds--;
                if (listener != null) {
                    listener.onTick(remainingSeconds);
                }
                mainHandler.postDelayed(this, 1000);
            } else {
                // Clearing running before onFinished lets the listener call start again from
                // inside onFinished; otherwise startTicking would ignore that call.
                stop();
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }
    };

    /**
     * 开始倒计时
     * @param seconds 倒计时秒数
     */
    public void start(int seconds) {
        this.remainingSeconds = seconds;
        startTicking();
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        stop();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        running = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * 恢复倒计时
     */
    public void resume() {
        startTicking();
    }

    /**
     * 开始倒计时计算
     */
    private void startTicking() {
        if (!running) {
            mainHandler.post(tickRunnable);
            running = true;
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * 获取剩余时间
     * @return 剩余秒数
     */
    public int getRemaining() {
        return remainingSeconds;
    }
}
