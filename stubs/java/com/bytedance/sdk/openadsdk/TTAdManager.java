package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's TTAdManager, which no registry serves: it hands out
 * TTAdNative loaders. Ads are not rebuilt; see TTAdNative.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
