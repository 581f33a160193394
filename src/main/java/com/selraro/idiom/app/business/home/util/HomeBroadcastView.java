/*
 * Shows withdrawal announcements one at a time in a vertically scrolling text banner and keeps the
 * list fresh from the server. refreshList posts a request through requestList, and a successful
 * reply replaces broadcastList via setTextListBean and resets position to -1. The handler built in
 * setTextStillTime then advances position on each message 0 and passes the next item to setText.
 * setText renders colored HTML and starts a countdown if none is running, and when that countdown
 * ends it calls refreshList again. broadcastList and position are shared by the handler, the click
 * listener and the refresh callback.
 */
package com.selraro.idiom.app.business.home.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import app.ads2.AdsSettings;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;
import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.util.Logger;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseObj;
import com.selraro.idiom.app.business.lottery.VerticalScrollTextview;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.widget.view.SingleLineZoomTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>广播刷新列表</p>
 */
public class HomeBroadcastView extends VerticalScrollTextview {
    public final String logTag = HomeBroadcastView.class.getSimpleName();

    /**
     * Starts empty in both constructors, so the handler and click code can check its size without
     * a null test.
     */
    public ArrayList<BroadcastItem> broadcastList;

    /**
     * Null until the first setText or successful refresh; it is checked before starting a
     * countdown, so a new one is created only when none exists or the current one reports not
     * running.
     */
    public CountdownTimer refreshTimer;

    public Context context;

    public HomeBroadcastView(Context context) {
        super(context);
        this.context = context;
        broadcastList = new ArrayList<>();
    }

    public HomeBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        broadcastList = new ArrayList<>();
    }

    @Override
    public View makeView() {
        // Only the tv_msg child is returned as the item view; its text size is pinned by giving
        // the same value, 13, as both initial and maximum size.
        View v = View.inflate(context, R.layout.home_broadcast_item, null);
        SingleLineZoomTextView light =  v.findViewById(R.id.tv_msg);
        light.setInitialTextSize(13);
        light.setTextMaxSize(13);

        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        light.setLayoutParams(params);
        light.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position counts up without wrapping, so the modulo maps it back to an index:
                // with 3 items and position 4 the click reports item 1. The guard skips clicks
                // before the first item is shown (position -1) and when the list is empty, where
                // the modulo would divide by zero.
                if (onItemClickListener != null && broadcastList.size() > 0 && position != -1) {
                    onItemClickListener.onItemClick(position % broadcastList.size());
                }
            }
        });
        return light;
    }

    /**
     * 设置播报内容
     */
    public void setText(BroadcastItem broadcastItem) {
        // A null item is ignored and leaves the view's visibility unchanged.
        if (broadcastItem == null) return;
        this.setVisibility(VISIBLE);
        // Nickname and amount are placed verbatim between fixed spans that read "just withdrew ...
        // yuan", each span with its own color.
        super.setText(Html.fromHtml("<font color='#FFE6A4'>" + broadcastItem.getNickName() + "</font>" + "<font color='#343434'> 刚刚提走了 </font>" + "<font color='#FF3B3B'>" + broadcastItem.getAmount() + "</font>" + "<font color='#343434'> 元</font>"));
        // The first displayed item starts the refresh countdown; later items leave a running
        // countdown alone.
        if (refreshTimer == null || !refreshTimer.isRunning()) {
            this.startTimer();
        }
    }

    /**
     * textListBean must be non-null, since addAll reads it. Resetting position to -1 makes the
     * next handler tick show index 0, because the tick increments before indexing.
     */
    public void setTextListBean(List<BroadcastItem> textListBean) {
        broadcastList.clear();
        broadcastList.addAll(textListBean);
        position = -1;
    }

    @Override
    public void setTextStillTime(final long time) {
        // Each call replaces the handler; message 0 re-sends itself every time ms even when the
        // list is empty, so the cycle continues until message 1 removes the pending ticks.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (broadcastList.size() > 0) {
                            position++;
                            // With 3 items and position starting at -1, successive ticks show
                            // indexes 0, 1, 2, 0.
                            setText(broadcastList.get(position % broadcastList.size()));
                            postInvalidate();
                        }
                        handler.sendEmptyMessageDelayed(0, time);
                        break;

                    case 1:
                        handler.removeMessages(0);
                        break;
                }
            }
        };
    }

    private void startTimer() {
        // 10 * 60 * 1000 = 600,000, ten minutes when counted in milliseconds; only the end
        // callback does anything.
        refreshTimer = new CountdownTimer(10 * 60 * 1000L);
        refreshTimer.setListener(new CountdownListener() {

            @Override
            public void onMinutes(int minutes) {

            }

            @Override
            public void onSeconds(int seconds) {

            }

            @Override
            public void onUpDate(long desTime) {

            }

            @Override
            public void onTimerEnd() {
                refreshList();
            }
        });
        refreshTimer.start();
    }

    public void requestList(HttpCallback<List<BroadcastItem>> callback) {
        // When ads are not shown, no request is made and the callback never runs, so no new
        // countdown starts from refreshList.
        if (!AdsSettings.isAdsShown(context)) return;

        // The map stays empty, so the body carries only what CommonParams.buildParams adds.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpClient.postAsync(context, ApiUrls.URL_WITHDRAW_FLIPPER, CommonParams.buildParams(context, params), callback);
    }

    public void refreshList() {
        Logger.debug(logTag, "request list:" + System.currentTimeMillis());
        requestList(new HttpCallback<List<BroadcastItem>>() {
            @Override
            public void onResponse(CommonResponse<List<BroadcastItem>> response) {
                // A failed response leaves the current list and position in place and does not
                // restart the countdown.
                if (response.isSuccess()) {
                    Logger.debug(logTag, "response list:" + System.currentTimeMillis());
                    setTextListBean(response.getData());
                    // Restarts the cycle after a countdown has ended, since setText starts one
                    // only when no timer is running.
                    if (refreshTimer == null || !refreshTimer.isRunning()) {
                        startTimer();
                    }
                }
            }
        });
    }

    /**
     * Non-static inner class, so each instance is tied to a HomeBroadcastView instance; amount is
     * a String and is shown exactly as received.
     */
    public class BroadcastItem extends BaseObj {
        //昵称
        public String nickName;

        //金额
        public String amount;

        public boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public String getAmount() {
            return amount;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
