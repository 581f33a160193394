/*
 * Two tests drive the package receiver by broadcasting package intents through the Robolectric
 * application, with the server state inherited from GameServerTest. The install test stores a
 * download record in SharedPrefs, keyed by its package name. It broadcasts ACTION_PACKAGE_ADDED
 * for that package. It then polls the server's shared log list until an ads-event install entry
 * carries the record's code id, app name and platform. The uninstall test seeds an uninstall rule,
 * one feed ad slot for its scene and a city, then broadcasts ACTION_PACKAGE_REMOVED. It builds
 * OutRealizeAct from the intent that was started and checks the screen's message and the first
 * view in its ad container.
 */
package com.selraro.idiom.app.business.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.cache.AdsCacheManager;
import app.database.AdsConfigManager;
import app.database.PhoneMonitorManager;
import app.util.SharedPrefs;

import com.alibaba.fastjson.JSON;
import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.app.AppObj;
import com.selraro.idiom.app.business.outrealize.OutRealizeAct;
import com.selraro.idiom.app.business.outrealize.entity.PhoneMonitorConfigBean;


import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The package receiver that MyApplication registers: installs of apps an ad brought are reported,
 * and an uninstall opens the out-of-app screen with its scene's feed ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest extends GameServerTest {

    @Test
    public void anAppInstalledAfterAnAdsDownloadIsReported() throws Exception {
        // The same Application object receives the broadcast and holds the preferences written
        // below, so the receiver sees this record.
        Application app = RuntimeEnvironment.getApplication();
        // what NativeAdLoader keeps when a CSJ ad's download finishes
        AppObj downloaded = new AppObj();
        downloaded.setAppName("成语消消乐");
        downloaded.setPackageName("com.example.idiomgame");
        downloaded.setExt_codeId("945000040");
        downloaded.setExt_plat("1");
        // The key is the package name that the broadcast's package: URI carries, so the two
        // strings must match for the record to be found; the value is AppObj's JSON form.
        SharedPrefs.putValue(app, downloaded.getPackageName(), JSON.toJSON(downloaded).toString());

        // The URI's scheme-specific part is the package name, identical to the key written above.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.idiomgame")));
        // Polls for at most 200 rounds. Each round advances the main looper's clock by 50 ms and
        // sleeps 10 ms of real time, because the report can be sent from threads the looper does
        // not run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The log list is read only while holding the state's monitor, so iteration uses the
            // same lock as any other code that synchronizes on the state.
            synchronized (server.state()) {
                for (Map<String, String> log : server.state().logs) {
                    // All five fields must match, so a report of another type, code id or app does
                    // not end the wait.
                    if ("/api/log/ads-event".equals(log.get("path")) && "install".equals(log.get("type"))
                            && "945000040".equals(log.get("code_id")) && "成语消消乐".equals(log.get("appName"))
                            && "1".equals(log.get("ads_plat"))) {
                        // The first matching entry ends the test as passed; no assertion follows.
                        return;
                    }
                }
            }
            Thread.sleep(10);
        }
        // Reached only after all 200 rounds found no match; the message prints the whole log list
        // to show what was reported instead.
        throw new AssertionError("no install report: " + server.state().logs);
    }

    @Test
    public void anUninstallOpensTheOutOfAppScreenWithItsFeedAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneMonitorManager.appContext = null; // it reads the preferences of the application it first saw
        // the startup config's uninstall rule and a CSJ feed slot of its scene; the user's city
        PhoneMonitorManager.getInstance(app).replaceAll(Collections.singletonList(
                new PhoneMonitorConfigBean(2L, PhoneMonitorManager.OperationType.UNINSTALL, "卸载", true, 3600, 1800, "")));
        // The cache is a singleton and lives across tests in the same process, so it is emptied
        // before the screen looks for a feed ad.
        AdsCacheManager.Companion.getInstance().getCachedAds().clear();
        // Clearing first leaves the single slot inserted next as the only ad config.
        AdsConfigManager.getInstance(app).clearAll();
        AdsConfigManager.getInstance(app).insert(new AdsConfigBean(null, 57L, "945000029", 1,
                AppScenRewardEnum.MONITOR_PHONE_UNINSTALL_AD.getValue(), 1, 0, 9000, 1));
        SharedPrefs.putValue(app, "sp_location_city", "杭州市");

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.idiomgame")));
        // Runs the receiver's queued main-thread work, so the activity start is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the recorded intent, so any extras the receiver put in it reach the activity.
        OutRealizeAct act = Robolectric.buildActivity(OutRealizeAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Two seconds of looper time let delayed work, such as the feed ad load, run before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(act.getString(R.string.out_realize_uninstall), ((TextView) act.findViewById(R.id.tv_out_realize_msg)).getText().toString());
        ViewGroup container = act.findViewById(R.id.mExpressContainer);
        // The container's first child is expected to be a TextView reading AD, the ad that was
        // placed in it.
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
    }
}
