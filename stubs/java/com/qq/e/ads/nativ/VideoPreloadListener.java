package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK's VideoPreloadListener: caching of a native ad's video. */
public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String message);
}
