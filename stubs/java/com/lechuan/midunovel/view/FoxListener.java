package com.lechuan.midunovel.view;

/** Stand-in for the Lechuan ad SDK's FoxListener (see FoxStreamerView). */
public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onAdExposure();

    void onAdClick();

    void onAdActivityClose(String reason);

    void onLoadFailed();

    void onAdMessage(String message);
}
