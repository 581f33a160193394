/*
 * Loads a GDT splash ad and forwards its events to a SplashListener, rounding countdown ticks to
 * whole seconds. The SDK listener calls showAd on the same SplashAD once loading completes, so the
 * instance is kept where the listener can reach it. The listener has no loaded event, so it first
 * learns of success through onExposed.
 */
package app.ads.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT splash: the ad is fetched first and then shown in the container once onADLoaded reports it
 * loaded.
 */
public class GdtSplashLoader {
    public void showGdtSplash(Activity activity, ViewGroup adContainer, View skipView, String codeId, SplashListener l) {
        // 拉取开屏广告
        final SplashAD[] holder = new SplashAD[1];
        // The one-element array lets the anonymous listener reach the SplashAD built in this same
        // statement; a plain local can't be referenced from its own initializer.
        SplashAD splashAD = holder[0] = new SplashAD(activity, skipView, codeId,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        if (l != null) {
                            l.onDismissed();
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {

                        if (l != null) {
                            // A missing ad becomes onFailed; the SDK's error detail is not passed
                            // on.
                            l.onFailed();
                        }
                    }

                    // Presentation is not forwarded; exposure is reported separately through
                    // onADExposure.
                    @Override
                    public void onADPresent() {
                    }

                    @Override
                    public void onADClicked() {
                        if (l != null) {
                            l.onClick();
                        }
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        if (l != null) {
                            // Milliseconds are rounded to seconds: 2600 ms gives 3, 2400 ms gives
                            // 2.
                            l.onTick(Math.round(millisUntilFinished / 1000f));
                        }
                    }

                    @Override
                    public void onADExposure() {
                        if (l != null) {
                            l.onExposed();
                        }

                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        if (holder[0] != null) {
                            holder[0].showAd(adContainer);
                        }
                    }
                }, 0);
        // Fetch must come before showAd, which onADLoaded then calls to place the ad in adContainer.
        splashAD.fetchAdOnly();
    }
}
