/*
 * Drives SplashAct from a launch through privacy consent, two permission requests and user init to
 * HomeAct, against the GameServer that the base class keeps running for the class. Each branch has
 * a test: first start, consent and permissions through to home, the keep-alive service, jobs and
 * sync account, offline start, an expired stored token, a failed request and its retry, and the
 * return from login. await pumps the main looper; allow answers a queued permission request with a
 * grant; started waits for an activity start by class name or action. Singletons are reset before
 * each test.
 */
package com.selraro.idiom.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.AdsConfigManager;
import app.login.event.LoginSuccessEvent;
import app.database.UserInfoManager;
import app.sdk.init.AntiFraudManager;

import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.alive.keeplive.service.JobHandlerService;
import com.selraro.idiom.app.business.home.HomeAct;
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean;
import com.selraro.idiom.app.business.outrealize.keeplife.service.MyJobService;
import com.selraro.idiom.app.business.user.act.LoginRegEnterAct;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;
import com.selraro.idiom.app.util.dlg.PrivacyDlg;

import gameserver.GameServer;
import gameserver.GameState;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start: SplashAct's chain from the launcher to the home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActTest extends GameServerTest {

    /** Singletons that keep the context or database of an earlier test's application. */
    @Before
    public void freshSingletons() {
        // Forces getInstance to build a manager over this test's database.
        UserInfoManager.instance = null;
        // Cleared so the next use takes this test's application context.
        AntiFraudManager.appContext = null;
    }

    /** Runs the main looper, with real time for OkHttp's threads, until done gives a value. */
    private static <T> T await(Supplier<T> done) throws InterruptedException {
        // Up to 300 rounds, each 50 ms of simulated and 10 ms of real time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = done.get();
            // Boolean.FALSE counts as not done, so done may return a condition as well as an
            // object.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts; if it was shown and then dismissed, this gives null and
        // await keeps waiting.
        return d != null && d.isShowing() ? d : null;
    }

    /** The user allows what the activity asked with this request code, on the system's screen. */
    private static void allow(Activity activity, int requestCode) throws InterruptedException {
        // Waits for the permission request the activity started.
        Intent request = started("android.content.pm.action.REQUEST_PERMISSIONS");
        // The request must carry the expected code: 100 for the first and 200 for the second in
        // these tests.
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The application's grant makes later permission checks agree with the result delivered
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The next activity started with that class name or action. */
    private static Intent started(String classOrAction) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent that matches neither is taken from the queue and dropped, so waiting for
            // HomeAct skips any activity started before it.
            return next != null && (classOrAction.equals(next.getAction())
                    || next.getComponent() != null && classOrAction.equals(next.getComponent().getClassName())) ? next : null;
        });
    }

    @Test
    public void firstStartShowsThePrivacyDialog() throws Exception {
        // No consent is stored yet, so the privacy dialog comes first.
        Robolectric.buildActivity(SplashAct.class).setup();
        assertTrue(await(SplashActTest::shown) instanceof PrivacyDlg);
    }

    @Test
    public void agreeingAndAllowingEndsOnHomeWithTheUsersData() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        PrivacyDlg privacy = (PrivacyDlg) await(SplashActTest::shown);
        privacy.findViewById(R.id.btn_argee).performClick();
        // The two permission requests come in this order, with codes 100 then 200.
        allow(splash, 100);
        allow(splash, 200);
        Intent home = started(HomeAct.class.getName());
        // SplashAct finishes itself once it has started HomeAct.
        assertTrue(splash.isFinishing());

        GameState.User user = server.state().current;
        UserInfoObj stored = UserInfoManager.getInstance(splash).getCurrentUser();
        assertEquals(user.token, stored.getToken());
        // HomeAct's "data" extra carries the server account's id as a string.
        assertEquals(String.valueOf(user.id), ((HomeBasicInfoBean) home.getSerializableExtra("data")).userInfo.getUserId());
        // The start has also stored ad configs for the splash scene.
        assertTrue(AdsConfigManager.getInstance(splash).listByScene(AppScenRewardEnum.SPLASH_AD).size() > 0);

        // Built from the very intent SplashAct started, so HomeAct gets the data extra.
        HomeAct homeAct = Robolectric.buildActivity(HomeAct.class, home).setup().get();
        assertEquals(String.valueOf(user.coins), ((TextView) homeAct.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals(String.valueOf(user.power), ((TextView) homeAct.findViewById(R.id.tv_power)).getText().toString());
    }

    @Test
    public void theStartRunsTheKeepAliveServiceTheJobsAndTheAccountSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        ((PrivacyDlg) await(SplashActTest::shown)).findViewById(R.id.btn_argee).performClick();
        // Started during the consent click; Robolectric only records it, so the test builds and
        // starts the service itself.
        Intent keepAlive = shadowOf(app).getNextStartedService(); // MyApplication's, which the system runs
        assertEquals(JobHandlerService.class.getName(), keepAlive.getComponent().getClassName());
        JobHandlerService service = Robolectric.buildService(JobHandlerService.class, keepAlive).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification carries the app name as its title.
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));

        // Robolectric keeps each context's jobs and accounts apart, where a device has one system for all
        assertNotNull(service.getSystemService(JobScheduler.class).getPendingJob(JobHandlerService.JOB_ID));
        // Each pending job is looked up through the context that scheduled it.
        assertNotNull(splash.getSystemService(JobScheduler.class).getPendingJob(MyJobService.JOB_ID));
        // One account of type package name + ".account", made syncable for package name +
        // ".account.provider".
        Account[] accounts = AccountManager.get(splash).getAccountsByType(app.getPackageName() + ".account");
        assertEquals(1, accounts.length);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], app.getPackageName() + ".account.provider"));
    }

    @Test
    public void offlineShowsTheNetworkDialogWhoseButtonChecksAgain() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored below.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network: getActiveNetworkInfo now reports the device offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(SplashAct.class).setup();
        Dialog offline = await(SplashActTest::shown);
        assertTrue(offline instanceof AppMsgDlg);

        // Back online before the button is pressed, so its new check passes and the start goes on
        // to the privacy dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.btnView).performClick();
        assertTrue(await(SplashActTest::shown) instanceof PrivacyDlg);
    }

    @Test
    public void anExpiredTokenOpensTheLoginScreen() throws Exception {
        // Consent already given, so the start goes straight to the permission requests.
        PrivacyDlg.setNeedShow(RuntimeEnvironment.getApplication(), false);
        UserInfoObj expired = new UserInfoObj();
        expired.setUserId("10001");
        expired.setToken("expired-token");
        // A stored user whose token the GameServer never issued.
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).insertUser(expired);

        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        allow(splash, 100);
        allow(splash, 200);
        Intent login = started(LoginRegEnterAct.class.getName());
        // The login screen is opened with isEnterMain set.
        assertTrue(login.getBooleanExtra("isEnterMain", false));
        assertTrue(splash.isFinishing());
        // The stored user has been deleted.
        assertEquals(0, UserInfoManager.getInstance(splash).loadAll().size());
    }

    @Test
    public void aFailedRequestShowsTheRetryDialogWhoseRetryGoesOnToHome() throws Exception {
        PrivacyDlg.setNeedShow(RuntimeEnvironment.getApplication(), false);
        // Stopped before the activity starts, so the start's request fails and shows the retry
        // dialog.
        server.stop();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        allow(splash, 100);
        allow(splash, 200);
        Dialog failed = await(SplashActTest::shown);
        assertEquals(splash.getString(R.string.net_work_retry), ((TextView) failed.findViewById(R.id.tv_text)).getText().toString());

        // Assigned to the base class's static field, so its @AfterClass stop reaches the new
        // server.
        server = GameServer.start();
        // The retry repeats the request, which now reaches the server and goes on to HomeAct.
        failed.findViewById(R.id.btnView).performClick();
        started(HomeAct.class.getName());
    }

    @Test
    public void theReturnFromLoginRunsTheChainToHomeWithoutTheAd() throws Exception {
        PrivacyDlg.setNeedShow(RuntimeEnvironment.getApplication(), false);
        // The login screen as SplashAct opens it, with isEnterMain set.
        Robolectric.buildActivity(LoginRegEnterAct.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginRegEnterAct.class).putExtra("isEnterMain", true)).setup();
        EventBus.getDefault().post(new LoginSuccessEvent()); // as the SMS login view does
        Intent back = started(SplashAct.class.getName());
        // The bundle's flag marks the return from login.
        assertTrue(back.getBundleExtra("key_splash_ads_bundle").getBoolean("key_splash_login_from"));

        SplashAct splash = Robolectric.buildActivity(SplashAct.class, back).setup().get();
        allow(splash, 100);
        allow(splash, 200);
        started(HomeAct.class.getName());
        // After a return from login no view is added to the container.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.container)).getChildCount());
    }
}
