/*
 * Drives reward videos from a config row to the close event: a dialog button or RewardAdManager
 * asks for a video for a scene, and the outcome arrives either as an EventOnVideoAdsClose on the
 * default EventBus, collected in closed, or as an error code passed to listener. Loading, playing
 * and closing run as main-looper tasks, so each test advances the looper clock with idle before
 * checking. setUp builds a fresh activity, stores a user in this test's database and registers the
 * test on the bus, and tearDown unregisters it.
 */
package app.ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.ads2.TtAdSdkHelper;
import app.database.AdsConfigManager;
import app.database.UserInfoManager;
import app.util.SharedPrefs;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsSignDlg;
import com.selraro.idiom.app.ads.dlg.NewUserRewardDlg;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.adsgdt.TestGdtActivity;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reward videos through RewardAdManager, RewardAdLoader and the SDK stand-ins, from the config rows. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final List<EventOnVideoAdsClose> closed = new ArrayList<>();
    /**
     * Error codes in the order the listener got them.
     */
    private final List<String> errors = new ArrayList<>();
    private TestGdtActivity act;

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onAdLoadSucc(AdsConfigBean bean, Object ad) {
        }

        @Override
        public void onAdLoadError(String code, String msg) {
            errors.add(code);
        }
    };

    /**
     * EventBus finds this handler by its annotation once setUp registers the test.
     */
    @Subscribe
    public void onClose(EventOnVideoAdsClose event) {
        closed.add(event);
    }

    @Before
    public void setUp() {
        UserInfoManager.instance = null; // its DAO belongs to this test's database
        AdsCacheManager.Companion.getInstance().getCachedAds().clear(); // the cache outlives each test's application
        // setup() takes the activity through create, start and resume so dialogs can be shown on
        // it.
        act = Robolectric.buildActivity(TestGdtActivity.class).setup().get();
        UserInfoObj user = new UserInfoObj();
        user.setUserId("u1");
        user.setBalance(500);
        UserInfoManager.getInstance(act).insertUser(user);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so without this it would keep delivering to this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    /** A row as the startup answer's advGroupList carries it (platform 1 CSJ, 2 GDT). */
    static AdsConfigBean row(long id, AppScenRewardEnum scene, int platform) {
        // Weight 9000; the platform argument chooses which ad platform serves the row.
        return new AdsConfigBean(null, id, "94" + id, 4, scene.getValue(), 1, 100, 9000, platform);
    }

    private void idle(int seconds) {
        // Runs each main-looper task due within that much fake time, so delayed callbacks fire
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void signDialogsDoubleButtonPlaysTheVideoAndClosesWithItsSceneOnBothPlatforms() {
        // The same flow runs once per platform; clearAll leaves the new row as the only config.
        for (int platform = 1; platform <= 2; platform++) {
            AdsConfigManager.getInstance(act).clearAll();
            AdsConfigManager.getInstance(act).insert(row(40 + platform, AppScenRewardEnum.SIGNIN_VIDEO, platform));
            closed.clear();
            AdsSignDlg dlg = new AdsSignDlg(act, new TtAdSdkHelper().createNative(act), 100, 100);
            dlg.show();
            dlg.findViewById(R.id.btn_double).performClick();
            // Four seconds of looper time covers loading, playing and closing.
            idle(4);

            assertEquals(1, closed.size());
            EventOnVideoAdsClose event = closed.get(0);
            assertEquals(AppScenRewardEnum.SIGNIN_VIDEO, event.getAppScenRewardEnumVideo());
            assertTrue(event.isRewardVerify());
            // The event carries the id of the row that served the ad: 41, then 42.
            assertEquals(40 + platform, event.getAdsId());
            assertEquals(Integer.valueOf(100), event.getRewardAmount());
            assertEquals(act, event.getAct());
            // The loading dialog must be gone once the video closes.
            assertFalse(act.isProgressDialogShowing());
            // shown ads leave the cache
            assertNull(AdsCacheManager.Companion.getInstance().acquireCached(act, AppScenRewardEnum.SIGNIN_VIDEO));
        }
    }

    @Test
    public void adsSwitchedOffNeverLoadAndTheNewUserDialogDoesNotHang() {
        AdsConfigManager.getInstance(act).insert(row(30, AppScenRewardEnum.NEW_USER_REWARD_VIDEO, 1));
        SharedPrefs.putValue(act, "sp_app_ads_show", false); // as SplashAct stores the startup answer
        NewUserRewardDlg dlg = new NewUserRewardDlg(act, new TtAdSdkHelper().createNative(act), null);
        dlg.show();

        View open = dlg.findViewById(R.id.iv_open);
        open.performClick();
        idle(4);

        // No close event, no cached ad and no loading dialog show the video never loaded, and the
        // enabled button lets the user tap again.
        assertTrue(closed.isEmpty());
        assertNull(AdsCacheManager.Companion.getInstance().acquireCached(act, AppScenRewardEnum.NEW_USER_REWARD_VIDEO));
        assertFalse(act.isProgressDialogShowing());
        assertTrue(open.isEnabled());
    }

    @Test
    public void sceneWithoutRowsFailsWithAToastAndTheNextRequestStillRuns() {
        RewardAdManager manager = new RewardAdManager();
        // No TIPS_VIDEO row exists yet, since each test starts with an empty database.
        manager.loadRewardAd(act, new AdsVideoInputObj(0, 1, AppScenRewardEnum.TIPS_VIDEO), listener);
        idle(4);
        // The failure reaches the listener once, as code -9520.
        assertEquals(Collections.singletonList("-9520"), errors);
        assertEquals(act.getString(R.string.video_loading_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isProgressDialogShowing());

        AdsConfigManager.getInstance(act).insert(row(45, AppScenRewardEnum.TIPS_VIDEO, 1));
        // The same manager runs the second request, so the failure left nothing that blocks it.
        manager.loadRewardAd(act, new AdsVideoInputObj(0, 1, AppScenRewardEnum.TIPS_VIDEO), listener);
        idle(4);
        assertEquals(1, closed.size());
        assertEquals(AppScenRewardEnum.TIPS_VIDEO, closed.get(0).getAppScenRewardEnumVideo());
    }
}
