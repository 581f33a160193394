package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the CSJ ad SDK's TTSplashAd (see TTAdNative): a full-size "AD" view. Once its
 * listener is set, it is told on the main looper that the ad was shown and, SHOW_MILLIS later, that
 * its time is over. A tap on the view is a click.
 */
public class TTSplashAd {
    /** How long the stand-in splash shows before its time is over. */
    public static final long SHOW_MILLIS = 3000;

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = StandIn.adView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTNativeExpressAd.INTERACTION_TYPE_BROWSER);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        StandIn.MAIN.post(() -> listener.onAdShow(view, TTNativeExpressAd.INTERACTION_TYPE_BROWSER));
        StandIn.MAIN.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
    }
}
