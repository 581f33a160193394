package app.ads2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * The CSJ ad SDK for the whole app: one TTAdManager, made on first use (that is the SDK's start),
 * and TTAdNative loaders made from it.
 */
public class TtAdSdkHelper {
    private static TTAdManager adManager;

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }

    public TTAdNative createNative(Context context) {
        return getAdManager().createAdNative(context);
    }
}
