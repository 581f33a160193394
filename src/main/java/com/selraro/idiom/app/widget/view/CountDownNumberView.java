/*
 * An image-number view that counts down once per second through a Handler that posts itself one
 * message every 1000 ms. Each tick shows formatTime's text, decrements second, and then either
 * schedules the next tick or, once the count drops below zero, shows -999 and calls the stop
 * listener. setSecond must come before start, because a null second ends the loop with no display
 * and no callback.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CountDownNumberView extends ImgNumberView {
    /**
     * 是否正在运行
     */
    public boolean running = false;
    /**
     * 倒数剩余的秒数
     */
    public Integer second;

    /**
     * 倒数结束时的回调
     */
    public CountDownTextView.OnCountDownStopListener onCountDownListener;

    public CountDownNumberView(Context context) {
        super(context);
    }

    /**
     * Built without a Looper argument, so ticks run on the Looper of the thread that constructs
     * the view.
     */
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (null == second) return;
            setNumber(formatTime());  //显示倒数时间
            // With second at 0 this tick first shows "00000", then the decrement to -1 replaces it
            // with -999 and fires the listener within the same message.
            if (--second < 0) {
                setNumber(-999);
                if (null != onCountDownListener) {  //不为空，则回调
                    onCountDownListener.onStop();
                }
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }

    };

    public void start() {
        // Removing pending ticks first keeps a repeated start from running two loops at once,
        // which would count down twice per second.
        stop();
        running = true;
        tickHandler.sendEmptyMessage(0);
    }

    public void stop() {
        running = false;
        tickHandler.removeMessages(0);
        setNumber(-999);
    }

    public CountDownTextView.OnCountDownStopListener getOnCountDownListener() {
        return onCountDownListener;
    }

    public Integer getSecond() {
        return second;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void setOnCountDownListener(CountDownTextView.OnCountDownStopListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }


    public CountDownNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 将秒转为两位分钟、"0"、两位秒数拼接的字符串
     */
    public String formatTime() {
        // 125 seconds gives minutes 2 and secondsLeft 5, built as "02", "0", "05" into "02005";
        // minutes of 100 or more are neither padded nor cut.
        if (null == second || second < 0) return "";
        int minutes = second / 60;
        int secondsLeft = second % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) sb.append("0");
        sb.append(minutes);
        sb.append("0");
        if (secondsLeft < 10) sb.append("0");
        sb.append(secondsLeft);
        return sb.toString();
    }

    public interface OnCountDownStopListener {
        void onStop();
    }

}
