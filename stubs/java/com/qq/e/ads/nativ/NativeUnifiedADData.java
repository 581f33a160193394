package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's NativeUnifiedADData (see NativeUnifiedAD): one self-rendered image
 * ad titled "AD", with no images to fetch and no app to download. Bound to its views, it is exposed
 * (posted on the main looper) and a tap on a clickable view is a click.
 */
public class NativeUnifiedADData {
    /** The pattern type of an image ad (2 is a video ad). */
    public static final int PATTERN_IMAGE = 1;

    /** Extra data of the latest click; the stand-in's ads carry none. */
    public static final Map<String, Object> ext = new HashMap<>();

    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "AD";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (!destroyed && listener != null) {
                            listener.onADClicked();
                        }
                    });
                }
            }
        }
        StandIn.MAIN.post(() -> {
            if (!destroyed && listener != null) {
                listener.onADExposed();
            }
        });
    }

    /** Only video ads are bound to a media view; the stand-in's ads are images. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    /** Only video ads preload; the stand-in's ads are images, so there is nothing to cache. */
    public void preloadVideo(VideoPreloadListener preloadListener) {
        StandIn.MAIN.post(preloadListener::onVideoCached);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
