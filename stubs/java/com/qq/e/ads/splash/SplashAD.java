package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandIn;

/**
 * Stand-in for the GDT ad SDK's SplashAD, which no registry serves (ad services are not rebuilt).
 * A slot with a code id loads a full-size "AD" view; shown in a container, it is presented, exposed,
 * ticks once a second for SHOW_MILLIS and is dismissed; a tap on the skip view dismisses it at
 * once. A slot without a code id gets onNoAD. Every callback is posted on the main looper.
 */
public class SplashAD {
    /** How long the stand-in splash shows. */
    public static final long SHOW_MILLIS = 3000;
    /** How long a loaded splash stays valid. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final View skipView;
    private final String codeId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String codeId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        showAd(container);
    }

    public void fetchAdOnly() {
        StandIn.MAIN.post(() -> {
            if (!StandIn.hasCodeId(codeId)) {
                listener.onNoAD(StandIn.noCodeId());
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);
        });
    }

    /** Shows a fetched ad; posted after the fetch, so a fetch just asked for comes first. */
    public void showAd(ViewGroup container) {
        StandIn.MAIN.post(() -> {
            if (!loaded || container == null) {
                return;
            }
            View view = StandIn.adView(activity);
            view.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (skipView != null) {
                skipView.setOnClickListener(v -> dismiss());
            }
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
                final long millisLeft = left;
                StandIn.MAIN.postDelayed(() -> {
                    if (!dismissed) {
                        listener.onADTick(millisLeft);
                    }
                }, SHOW_MILLIS - left);
            }
            StandIn.MAIN.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
