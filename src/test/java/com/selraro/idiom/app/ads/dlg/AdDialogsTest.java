/*
 * Builds a test activity and a stored user, then shows the ad dialogs with one native ad object
 * from TtAdSdkHelper and checks the views they look up. One test stores an ad config for each
 * platform value in turn and checks that the sign dialog's express container gets one ad view.
 * Another inflates every layout AdLayoutConfig lists and checks the views an ad binds to. The last
 * calls the meta-data logger against the manifest. Time moves only when idle advances the main
 * looper, which is also what ends the dialogs' countdowns.
 */
package com.selraro.idiom.app.ads.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.cache.AdsCacheManager;
import app.ads.config.AdLayoutConfig;
import app.ads2.TtAdSdkHelper;
import app.database.AdsConfigManager;
import app.database.UserInfoManager;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.adsgdt.TestGdtActivity;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad dialogs: each shows with the views it looks up, and a feed ad lands in a dialog's container;
 * the test entries' meta-data log reads the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    private TestGdtActivity act;
    private TTAdNative adNative;

    @Before
    public void setUp() {
        UserInfoManager.instance = null; // its DAO belongs to this test's database
        AdsCacheManager.Companion.getInstance().getCachedAds().clear(); // the cache outlives each test's application
        // The activity comes first because the user is stored through its context.
        act = Robolectric.buildActivity(TestGdtActivity.class).setup().get();
        UserInfoObj user = new UserInfoObj();
        user.setUserId("u1");
        user.setBalance(1000);
        UserInfoManager.getInstance(act).insertUser(user);
        // One native ad object, shared by every dialog of a test.
        adNative = new TtAdSdkHelper().createNative(act);
    }

    private void idle(int seconds) {
        // Advances simulated time, running whatever the main looper has due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Both amounts are 100; scene and video fill the input's two scene fields.
     */
    private static AdsInputObj input(AppScenRewardEnum scene, AppScenRewardEnum video) {
        AdsInputObj in = new AdsInputObj();
        in.setIncomeValue(100);
        in.setAdditionalReward(100);
        in.setAppScenRewardEnum(scene);
        in.setAppScenRewardEnumVideo(video);
        return in;
    }

    @Test
    public void feedAdLandsInTheSignDialogsContainerOnBothPlatforms() {
        // Platform values 1 and 2; the configs are cleared each round, so the dialog finds only
        // that round's config.
        for (int platform = 1; platform <= 2; platform++) {
            AdsConfigManager.getInstance(act).clearAll();
            // Config fields follow the platform: 81 with "941" for platform 1, 82 with "942" for
            // platform 2, and the platform as the last argument.
            AdsConfigManager.getInstance(act).insert(new AdsConfigBean(null, 80L + platform, "94" + platform,
                    1, AppScenRewardEnum.SIGNIN_AD.getValue(), 1, 0, 9000, platform));
            AdsSignDlg dlg = new AdsSignDlg(act, adNative, 100, 100);
            dlg.loadExpressAd(adNative);
            dlg.show();
            // Two seconds let the ad load and reach the container.
            idle(2);

            ViewGroup container = dlg.findViewById(R.id.mExpressContainer);
            assertEquals(1, container.getChildCount());
            if (platform == 1) {
                // On platform 1 the single child is a TextView reading "AD".
                assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
            } else {
                assertNotNull(container.findViewById(R.id.native_ad_container));
                Button button = container.findViewById(R.id.btn_download);
                assertEquals(act.getString(R.string.gdt_ads_btn_skim), button.getText().toString());
                assertEquals(View.VISIBLE, container.findViewById(R.id.lottie_ad).getVisibility()); // exposed
            }
            // Dismissed before the next round so the next dialog is not shown over it.
            dlg.dismiss();
        }
    }

    @Test
    public void everyGdtLayoutOfTheDailyRotationHoldsTheViewsTheAdIsBoundTo() {
        // A copy, so addAll leaves AdLayoutConfig's own list unchanged.
        List<Integer> layouts = new ArrayList<>(AdLayoutConfig.layoutIds);
        layouts.addAll(AdLayoutConfig.largeButtonLayoutIds);
        // One layout that neither list holds.
        layouts.add(R.layout.layout_gdt_ads_unified_oneimage_largebtn_5);
        for (int layout : layouts) {
            View view = View.inflate(act, layout, null);
            // The resource entry name labels each assert, so a failure names the layout.
            String name = act.getResources().getResourceEntryName(layout);
            assertTrue(name, view.findViewById(R.id.native_ad_container) instanceof NativeAdContainer);
            assertTrue(name, view.findViewById(R.id.gdt_media_view) instanceof MediaView);
            assertTrue(name, view.findViewById(R.id.img_poster) instanceof ImageView);
            assertTrue(name, view.findViewById(R.id.btn_download) instanceof Button);
            assertTrue(name, view.findViewById(R.id.tv_gdt_title) instanceof TextView);
        }
    }

    @Test
    public void everyAdDialogShowsWithTheViewsItLooksUp() {
        // All dialogs are built up front and shown one at a time below.
        List<Dialog> dialogs = Arrays.asList(
                new AdsSignDlg(act, adNative, 100, 100),
                new AdsSignDoubleDlg(act, adNative, 100, 100, 1),
                new AdsRewardCoineDlg(act, adNative, input(AppScenRewardEnum.COMPLETE_GAME_COINE_AD, AppScenRewardEnum.COMPLETE_GAME_COINE_VIDEO)),
                new AdsNoDoubleBtnDlg(act, adNative, input(AppScenRewardEnum.POWER_AD, AppScenRewardEnum.POWER_VIDEO)),
                new AdsPowerEmptyDlg(act, adNative),
                new AdsTipsEmptyDlg(act, adNative),
                new AdsRewardGoldDlg(act, adNative, 100, 100),
                new AdsRewardGoldDlgV2(act, adNative, 100, 100),
                new AdsCompleteGameRedEnvBig(act, adNative, input(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD, AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_BIG_VIDEO)),
                new AdsCompleteGameRedEnvFirst(act, adNative, input(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD, AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO)),
                new AdsCompleteGameRedEnvFirstV2(act, adNative, input(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD, AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO)),
                new AdsCompleteGameCoine(act, adNative, input(AppScenRewardEnum.COMPLETE_GAME_COINE_AD, AppScenRewardEnum.COMPLETE_GAME_COINE_VIDEO)),
                new AdsGameChapterBoxRedPkgDlg(act, adNative, 100, 100),
                new NewUserRewardDlg(act, adNative, input(null, AppScenRewardEnum.NEW_USER_REWARD_VIDEO)),
                new PowerAniDlg(act),
                new AdsIllustrationsImage(act, adNative));
        for (Dialog dlg : dialogs) {
            dlg.show();
            idle(4); // countdowns end
            // Each must still be showing after its countdowns: none closes itself.
            assertTrue(dlg.getClass().getSimpleName(), dlg.isShowing());
            View close = dlg.findViewById(R.id.closeView);
            // Only reward-coin dialogs that have a close view must make it visible after the
            // countdown; the others only have to be showing.
            if (close != null && dlg instanceof AdsRewardCoineBaseDlg) {
                assertEquals(dlg.getClass().getSimpleName(), View.VISIBLE, close.getVisibility());
            }
            dlg.dismiss();
        }
    }

    @Test
    public void metaInfoLogReadsTheManifestsMetaData() {
        AdsTestLoad.INSTANCE.logMetaInfo(act); // throws where the application has no meta-data
    }
}
