/*
 * Runs the settings screen's update check against the GameServer that the base class keeps
 * running, feeds the service start it produces to DownloadService, and checks the install intent
 * the download launches. The server state is set before the click, so the upgrade answer names a
 * newer version code and an APK URL on the same server. A second test starts DownloadService with
 * a null intent.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.database.UserInfoManager;

import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.update.DownloadService;
import com.selraro.idiom.app.business.update.entity.UpgradeInfo;
import com.selraro.idiom.app.business.user.act.UserSettingUpAct;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check the settings screen starts, and the download it hands to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest extends GameServerTest {

    /**
     * Advances the main looper 50 ms of simulated time per round, sleeping 10 ms of real time so
     * OkHttp's threads can answer, and returns the first non-null value done gives; after 200
     * rounds it fails with "timed out".
     */
    private static <T> T await(Supplier<T> done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = done.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theUpdateCheckStartsTheDownloadServiceWhichHandsTheApkToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoManager.instance = null; // its DAO belongs to this test's database
        UserInfoManager.getInstance(app).insertUser(new UserInfoObj());
        server.state().upgradeVersionCode = 2; // a release one past the app's
        // The file name at the end of this URL reappears in the install URI.
        server.state().upgradeUrl = server.url() + "/img/idiom-release.apk";
        UserSettingUpAct settings = Robolectric.buildActivity(UserSettingUpAct.class).setup().get();
        shadowOf(app).clearStartedServices(); // the keep-alive service that MyApplication starts
        settings.findViewById(R.id.line_check_upgrade).performClick();

        // Started services were cleared before the click, so the first one now seen is the one the
        // update check started.
        Intent download = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        UpgradeInfo release = (UpgradeInfo) download.getSerializableExtra("upgradeInfo");
        assertEquals(2, release.getVersionCode());
        // The check also records the result in UpdateHelper's static flag.
        assertTrue(UpdateHelper.hasNewVersion);

        // Built from the same intent the check started, so the service gets its UpgradeInfo extra.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI ends with the file name from the URL set above, under the provider's
        // external_cache path.
        assertEquals("content://com.selraro.idiom.app.provider/external_cache/idiom-release.apk", install.getData().toString());
    }

    @Test
    public void theDownloadServiceRestartedWithoutItsIntentStops() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();

        service.onStartCommand(null, 0, 1); // as the system restarts a killed sticky service

        // With no intent the service has nothing to download and must have called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
