/*
 * Picks one splash placement configured for the splash scene and loads it from either the CSJ or
 * the GDT SDK, translating each SDK's events into a single SplashCallback. loadSplash fails at
 * once when no config exists; otherwise it chooses a config at random and dispatches on its
 * platform value. The GDT path fetches and shows in one SDK call, while the CSJ path adds the
 * returned splash view itself. onLoaded tells the caller which SDK delivered, and
 * onPlatformSelected is called only after the load has been started.
 */
package app.ads.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads2.TtAdSdkHelper;
import app.util.RandomUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;

import java.util.List;

public class SplashAdHelper {

    /**
     * One callback for both SDKs. Only the GDT path raises onTick, and onPlatformSelected receives
     * the chosen config's platform value.
     */
    public interface SplashCallback {
        void onExposed();

        void onFailed();

        void onLoaded(int loadPlatform);//1:csj 2:gdt;

        void onTick(int depressTime);

        void onDismissed();

        void onClick();

        void onPlatformSelected(int platform);
    }

    public void loadSplash(Activity activity, ViewGroup adContainer, View skipView, SplashCallback callback) {
        List<AdsConfigBean> adsConfigBeans = AdsConfigSelector.INSTANCE.selectConfigs(activity, AppScenRewardEnum.SPLASH_AD);
        // An empty selection fails right away, without calling onPlatformSelected.
        if (adsConfigBeans.size() == 0) {//默认
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // The same index is reused for the platform check, the code ID and the later
        // onPlatformSelected report.
        int radomIndex = RandomUtils.randomInt(0, adsConfigBeans.size() - 1);
        // Only the CSJ platform value goes to the CSJ loader; every other value falls through to
        // GDT, which is also the only path that uses skipView.
        if (adsConfigBeans.get(radomIndex).getPlatform() == AdsStatisticPlat.BYTE_DANCE_CSJ.getValue()) {
            loadCsjSplash(activity, adContainer, adsConfigBeans.get(radomIndex).getCodeId(), callback);
        } else {
            loadGdtSplash(activity, adContainer, skipView, adsConfigBeans.get(radomIndex).getCodeId(), callback);
        }

        if (callback != null) {
            // Sent after the load is started, so any SDK callback that arrives first comes before
            // this one.
            callback.onPlatformSelected(adsConfigBeans.get(radomIndex).getPlatform());
        }

    }

    /**
     * Unlike GdtSplashLoader, fetchAndShowIn lets the SDK show the ad itself, and onADLoaded only
     * reports platform 2.
     */
    private void loadGdtSplash(Activity activity, ViewGroup adContainer, View skipView, String codeId, SplashCallback callback) {
        SplashAD splashAD = new SplashAD(activity, skipView, codeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (callback != null) {
                    callback.onDismissed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (callback != null) {
                    // Ticks are rounded to whole seconds: 1500 ms gives 2.
                    callback.onTick(Math.round(millisUntilFinished / 1000f));
                }
            }

            @Override
            public void onADExposure() {
                if (callback != null) {
                    callback.onExposed();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (callback != null) {
                    callback.onLoaded(2);
                }
            }

        }, 0);
        splashAD.fetchAndShowIn(adContainer);


    }

    /**
     * Static and takes no skipView. Errors and timeouts both become onFailed, and the SDK's code
     * and message are dropped.
     */
    public static void loadCsjSplash(Activity activity, ViewGroup adContainer, String codeId, SplashCallback callback) {
        TTAdNative ttAdNative = ((TtAdSdkHelper) null).getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative.SplashAdListener mSplashAdListener = new TTAdNative.SplashAdListener() {


            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (null == ad) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                } else {
                    // onLoaded(1) fires before the view is attached, so it is sent even when the
                    // container turns out to be null or the activity is finishing.
                    if (callback != null) {
                        callback.onLoaded(1);
                    }

                }

                View view = ad.getSplashView();
                // With no container or a finishing activity the ad is not added and the caller
                // gets onDismissed, yet the interaction listener is still set on the ad.
                if (null != adContainer && !activity.isFinishing()) {
                    adContainer.removeAllViews();
                    //把SplashView 添加到容器中
                    adContainer.addView(view);
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (callback != null) {
                            callback.onExposed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip and the end of the countdown both arrive as onDismissed, so the
                        // caller can't tell them apart.
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    }
                });
            }
        };
        ttAdNative.loadSplashAd(adSlot, mSplashAdListener);

    }


}
