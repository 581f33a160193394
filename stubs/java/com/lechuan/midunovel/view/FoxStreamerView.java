package com.lechuan.midunovel.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Lechuan ad SDK's banner view FoxStreamerView, which no registry serves
 * (ad services are not rebuilt). loadAd shows a plain "AD" banner and tells the listener, on the
 * main looper, that the ad was received and exposed. A tap on the banner is a click, and the banner
 * then asks its host for a reward video with the message "1". Messages the host sends back are
 * taken and not shown.
 */
public class FoxStreamerView extends FrameLayout {
    /** The message with which the banner asks its host to play a reward video. */
    public static final String MESSAGE_PLAY_VIDEO = "1";

    private final Handler main = new Handler(Looper.getMainLooper());
    private FoxListener listener;

    public FoxStreamerView(Context context) {
        super(context);
    }

    public FoxStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxStreamerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        main.post(() -> {
            TextView banner = new TextView(getContext());
            banner.setText("AD");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.DKGRAY);
            banner.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                    listener.onAdMessage(MESSAGE_PLAY_VIDEO);
                }
            });
            removeAllViews();
            addView(banner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onReceiveAd();
                listener.onAdExposure();
            }
        });
    }

    /** Messages from the host about the reward video it plays; the plain banner shows none. */
    public void sendMessage(int what, Object data) {
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
