/*
 * Starts SplashAct as the launcher would and moves the main-looper clock in small steps to watch
 * the splash frame rl_splash_ad. With no SPLASH_AD row the frame is hidden at once; with one row
 * per platform the ad view is added to container and the frame stays visible until the ad runs out
 * on platform 1, or until the skip view is tapped on platform 2. Each platform gets a new
 * SplashAct, so the row stored just before is read at start.
 */
package app.ads.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.AdsConfigManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * SplashAct's splash ad from the SPLASH_AD rows: it holds the screen while it shows and, once it
 * ends or fails, hides its container, which lets SplashAct go on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private SplashAct start(Application app) {
        // A launcher intent so SplashAct starts as on an ordinary cold launch.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashAct.class);
        return Robolectric.buildActivity(SplashAct.class, launch).setup().get();
    }

    private void idleMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashAdShowsUntilItEndsOnBothPlatformsAndNoRowMeansNoAd() {
        // frames only as the clock moves: otherwise the clouds' endless animations move it
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        SplashAct act = start(app);
        // Half a second is enough for the path without rows.
        idleMillis(500);
        assertEquals(View.GONE, act.findViewById(R.id.rl_splash_ad).getVisibility()); // onFailed

        for (int platform = 1; platform <= 2; platform++) {
            AdsConfigManager.getInstance(app).clearAll();
            // One SPLASH_AD row, id 87 or 88, for the current platform.
            AdsConfigManager.getInstance(app).insert(new AdsConfigBean(null, 86L + platform, "94" + platform, 3,
                    AppScenRewardEnum.SPLASH_AD.getValue(), 1, 0, 9000, platform));
            act = start(app);
            View adFrame = act.findViewById(R.id.rl_splash_ad);
            ViewGroup container = act.findViewById(R.id.container);
            TextView skip = act.findViewById(R.id.skip_view);
            // Polls at most 20 times 100 ms, that is 2 s, leaving the loop as soon as the ad view
            // is attached.
            for (int i = 0; i < 20 && container.getChildCount() == 0; i++) {
                idleMillis(100);
            }
            assertEquals(1, container.getChildCount());
            assertEquals(View.VISIBLE, adFrame.getVisibility());
            if (platform == 1) {
                assertEquals(View.GONE, skip.getVisibility()); // CSJ draws its own skip
                // Still showing 2.5 s after the ad appeared; gone after a further second.
                idleMillis(2500);
                assertEquals(View.VISIBLE, adFrame.getVisibility());
                idleMillis(1000);
            } else {
                idleMillis(1100);
                assertEquals(View.VISIBLE, skip.getVisibility()); // GDT ticks on the app's skip view
                // After 1.1 s the countdown text shows 2.
                assertEquals(act.getString(R.string.splash_ad_skip, 2), skip.getText().toString());
                // The tap ends the ad before its time runs out.
                skip.performClick();
                idleMillis(100);
            }
            assertEquals(View.GONE, adFrame.getVisibility()); // onDismissed
        }
    }
}
