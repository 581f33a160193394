package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the CSJ ad SDK's TTNativeExpressAd (see TTAdNative). render() makes a plain "AD"
 * view of the slot's size and tells the listener, on the main looper, that it rendered and then
 * that it was shown. A tap on the view is a click. It offers no dislike reasons and downloads
 * nothing.
 */
public class TTNativeExpressAd {
    /** What getInteractionType() answers: the ad opens a page, it downloads no app. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot slot;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        StandIn.MAIN.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (destroyed || l == null) {
                return;
            }
            float width = slot.getExpressViewWidth();
            float height = slot.getExpressViewHeight();
            TextView view = StandIn.adView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(dp(width), height > 0 ? dp(height) : dp(width / 2)));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            l.onRenderSuccess(view, width, height);
            l.onAdShow(view, getInteractionType());
        });
    }

    private int dp(float value) {
        if (value <= 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /** Nothing in the stand-in opens a dislike dialog, so this callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Nothing in the stand-in opens a dislike dialog, so this dialog is never shown. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    /** The stand-in downloads nothing, so this listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }
}
