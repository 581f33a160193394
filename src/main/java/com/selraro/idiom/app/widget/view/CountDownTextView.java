/*
 * A stroked text view that counts down in mm:ss form on a self-rescheduling Handler. On each tick
 * that still has time left, it writes the remaining seconds into the current user's record through
 * UserInfoManager. When the count passes zero the text is emptied and the stop listener is called.
 * stop only cancels pending ticks and leaves the last text on screen.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import app.database.UserInfoManager;

import com.selraro.idiom.app.business.user.entity.UserInfoObj;

public class CountDownTextView extends StrokeTextView {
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
    public OnCountDownStopListener onCountDownListener;



    public CountDownTextView(Context context) {
        super(context);
    }

    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == second) return;
            setText(formatTime());  //显示倒数时间
            // Trace with second 1: this tick shows "00:01", stores 0 and schedules again; the next
            // tick shows "00:00", drops to -1, clears the text and calls onStop.
            if (--second < 0) {
                setText("");
                if (null != onCountDownListener) {  //不为空，则回调
                    onCountDownListener.onStop();
                }
            } else {
                UserInfoObj userInfoObj=UserInfoManager.getInstance(getContext()).getCurrentUser();
                // With no current user the handler returns before rescheduling, so the countdown
                // halts after showing one value and the listener is not called.
                if(userInfoObj==null)return;
                // The stored value is already decremented, so it equals the count the next tick
                // will show.
                userInfoObj.setPowerCountDown(second);
                UserInfoManager.getInstance(getContext()).updateUser(userInfoObj);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public OnCountDownStopListener getOnCountDownListener() {
        return onCountDownListener;
    }

    public Integer getSecond() {
        return second;
    }

    /**
     * 将秒 转为 00：00形式
     */
    public String formatTime() {
        // 125 seconds becomes "02:05" and 3600 becomes "60:00", since minutes are never folded
        // into hours.
        if (null == second || second < 0) return "";
        int minutes = second / 60;
        int secondsLeft = second % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) sb.append("0");
        sb.append(minutes);
        sb.append(":");
        if (secondsLeft < 10) sb.append("0");
        sb.append(secondsLeft);
        return sb.toString();
    }


    public boolean isRunning() {
        return running;
    }

    public void start() {
        stop();
        running = true;
        tickHandler.sendEmptyMessage(0);
    }

    public void stop() {
        running = false;
        tickHandler.removeMessages(0);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void setOnCountDownListener(OnCountDownStopListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }


    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface OnCountDownStopListener {
        void onStop();

    }
}
