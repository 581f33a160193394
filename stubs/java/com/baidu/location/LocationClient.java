package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, which no registry serves and which needs a
 * device's radios. After start(), and on each requestLocation() while started, it hands one fix to
 * its registered listeners, posted on the main looper. The fix is the one place below, chosen for
 * this machine, which has no position of its own.
 */
public class LocationClient {
    static BDLocation fix() {
        return new BDLocation(BDLocation.TypeNetWorkLocation, 30.2741, 120.1551, 40f, "中国", "0",
                "浙江省", "杭州市", "179", "西湖区", "北山街道", "北山街", "1号", "在西湖附近");
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The stand-in hands the same fix whatever the option asks. */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public String getVersion() {
        return "stand-in";
    }

    public boolean isStarted() {
        return started;
    }

    /** The stand-in has no Wi-Fi hot spot to check. */
    public boolean requestHotSpotState() {
        return false;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    public void start() {
        if (!started) {
            started = true;
            deliver();
        }
    }

    public void stop() {
        started = false;
    }

    /** Web pages get no location help from the stand-in. */
    public void enableAssistantLocation(WebView webView) {
    }

    public void disableAssistantLocation() {
    }

    private void deliver() {
        main.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = fix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
