/*
 * Loads a CSJ splash ad for one code ID, places its view into a container, and forwards its events
 * to a SplashListener. It follows the same steps as SplashAdHelper.loadCsjSplash but sends no
 * loaded event and never calls onTick, so the listener first hears of success through onExposed.
 */
package app.ads.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads2.TtAdSdkHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashAdLoader {
    public void loadSplash(Activity activity, ViewGroup adContainer, String codeId, SplashListener l) {
        AdSlot adSlot = null;
        TTAdNative ttAdNative = ((TtAdSdkHelper) null).getAdManager().createAdNative(activity);
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative.SplashAdListener mSplashAdListener = new TTAdNative.SplashAdListener() {


            @Override
            public void onError(int code, String message) {
                if (l != null) {
                        // Load errors and timeouts both become onFailed; the SDK's code and
                        // message are dropped.
                        l.onFailed();
                    }
            }

            @Override
            public void onTimeout() {
                if (l != null) {
                        l.onFailed();
                    }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad counts as a failure, and nothing is added to the container.
                if (null == ad) {
                    if (l != null) {
                        l.onFailed();
                    }
                    return;
                }

                View view = ad.getSplashView();
                // With no container or a finishing activity, the view is skipped and onDismissed
                // is sent instead, though the interaction listener is still attached.
                if (null != adContainer && !activity.isFinishing()) {
                    adContainer.removeAllViews();
                    //把SplashView 添加到容器中
                    adContainer.addView(view);
                } else {
                    if (l != null) {
                        l.onDismissed();
                    }
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (l != null) {
                            l.onClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (l != null) {
                            l.onExposed();
                        }
                    }

                    //跳过广告
                    @Override
                    public void onAdSkip() {
                        if (l != null) {
                            l.onDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The end of the countdown closes as onDismissed, the same as a skip.
                        if (l != null) {
                            l.onDismissed();
                        }
                    }
                });
            }
        };
        ttAdNative.loadSplashAd(adSlot, mSplashAdListener);

    }
}
