/*
 * Cycles a list of strings through a TextSwitcher, showing one at a time, sliding each new line in
 * from below while the old one leaves upward. setTextStillTime builds the Handler that drives the
 * loop: each MSG_SCROLL advances position, shows the matching string and schedules the next step
 * after the still time, while MSG_STOP cancels the pending step. setAnimTime or setAnimation
 * installs the view factory and slide animations. setTextStillTime must run before startScroll or
 * stopScroll, which use the handler it creates.
 */
package com.selraro.idiom.app.business.lottery;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public float textSize = 16;
    public int lineCount = 5;
    public int textColor = Color.GREEN;

    public static final int MSG_SCROLL = 0;
    public static final int MSG_STOP = 1;

    /**
     * 文本内容
     */
    public ArrayList<String> textList;
    public Context context;
    public OnItemClickListener2 onItemClickListener;

    /**
     * Index of the string shown last, or -1 before the first step; it only grows and readers take
     * it modulo the list size, e.g. position 4 with three strings means index 1.
     */
    public int position = -1;


    public VerticalScrollTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public void setTextStyle(float textSize, int lineCount, int textColor) {
        this.textSize = textSize;
        this.lineCount = lineCount;
        this.textColor = textColor;
    }

    public void stopScroll() {
        scrolling = false;
        handler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * Remembers that scrolling was requested, so onAttachedToWindow can restart the loop after a
     * detach dropped its pending messages.
     */
    private boolean scrolling;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages check keeps a second message chain from starting when one is already
        // queued.
        if (scrolling && handler != null && !handler.hasMessages(MSG_SCROLL)) {
            handler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Only pending scroll messages are dropped; scrolling stays set so the loop resumes on
            // reattach.
            handler.removeMessages(MSG_SCROLL);
        }
        super.onDetachedFromWindow();
    }

    public Handler handler;

    /**
     * 开启滚动
     */
    public void startScroll() {
        scrolling = true;
        // Removing queued messages first means repeated calls still leave a single
        // self-rescheduling chain.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessage(MSG_SCROLL);
    }

    @Override
    public View makeView() {
        View view = View.inflate(context, R.layout.lot_viewflipper_item, null);
        StrokeTextView textView = (StrokeTextView) view.findViewById(R.id.tv_msg);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && textList.size() > 0) {
                    // Clicks before the first scroll step are ignored, since no string has been
                    // shown yet.
                    if (position != -1) {
                        onItemClickListener.onItemClick(position % textList.size());
                    }
                }
            }
        });
        return textView;
    }

    /**
     * 设置滚动的时间
     *
     * @param timeMills 毫秒值
     */
    public void setAnimTime(long timeMills) {
        // The factory is set only while the switcher has fewer than two children, so calling this
        // again does not ask makeView for more views.
        if (getChildCount() < 2) {
            setFactory(this);
        }

        // The incoming view starts one of its own heights below and slides up to rest; the
        // outgoing view moves one own height upward, both accelerating.
        TranslateAnimation in = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.ABSOLUTE, 0.0f);
        in.setDuration(timeMills);
        in.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation out = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        out.setDuration(timeMills);
        out.setInterpolator(new AccelerateInterpolator());


        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener2 {
        /**
         * @param index The index of the clicked text.
         */
        void onItemClick(int index);
    }

    /**
     * 设置要滚动的文本
     */
    public void setText(String text) {
        VerticalScrollTextview.super.setText(text);
    }

    /**
     * 设置滚动的文本内容
     */
    public void setTextList(List<String> textList) {
        // The strings are copied into the view's own list, and position is reset so the next step
        // shows the first string.
        this.textList.clear();
        this.textList.addAll(textList);
        position = -1;
    }

    /**
     * 设置文本停留的时间
     *
     * @param timeMills 毫秒值
     */
    public void setTextStillTime(final long timeMills) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCROLL:
                        if (textList.size() > 0) {
                            // Position is advanced before reading, so the first step after a reset
                            // shows index 0.
                            position++;
                            setText(textList.get(position % textList.size()));
                            postInvalidate();
                        }
                        // Rescheduling happens even with an empty list, so the loop keeps polling
                        // and picks up strings set later.
                        handler.sendEmptyMessageDelayed(MSG_SCROLL, timeMills);
                        break;
                    case MSG_STOP:
                        handler.removeMessages(MSG_SCROLL);
                        break;
                }
            }
        };

    }

    /**
     * 设置动画的播放时间
     *
     * @param animTime 毫秒
     */
    public void setAnimation(long animTime, int height) {
        if (getChildCount() < 2) {
            setFactory(this);
        }

        // Same slide as setAnimTime, but by a fixed pixel height instead of the view's own height.
        TranslateAnimation in = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, height,
                Animation.ABSOLUTE, 0.0f);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation out = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -height);
        out.setDuration(animTime);
        out.setInterpolator(new AccelerateInterpolator());


        setInAnimation(in);
        setOutAnimation(out);
    }

    public VerticalScrollTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

}
