/*
 * Checks two rules under a Robolectric application: how AdsConfigSelector picks and orders config
 * rows for a scene, and how AdsCacheManager keeps, expires and hands back cached ads per scene.
 * Rows are stored through AdsConfigManager, and the cache's age and size limits are set through
 * SharedPrefs before ads are added. The cache manager is a shared singleton, so setUp empties it
 * before each test.
 */
package app.ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.database.AdsConfigManager;
import app.util.SharedPrefs;

import com.selraro.idiom.app.ads.entity.AdsCacheBean;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules the ad loaders rest on: the weighted roll over the config rows, and the ad cache. */
@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
    private Context context;
    private final AdsCacheManager cache = AdsCacheManager.Companion.getInstance();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        cache.getCachedAds().clear(); // the cache outlives each test's application
    }

    /**
     * Only id, scene and weight vary; every other constructor argument is the same for each row.
     */
    private static AdsConfigBean row(long id, AppScenRewardEnum scene, int weight) {
        return new AdsConfigBean(null, id, "94" + id, 4, scene.getValue(), 1, 100, weight, 1);
    }

    @Test
    public void rollKeepsEveryWeightedRowOfTheSceneAndPutsHeavierRowsFirstMostly() {
        // POWER_VIDEO gets weights 9000, 1000 and 0; row 4 belongs to another scene.
        AdsConfigManager.getInstance(context).insertAll(Arrays.asList(
                row(1, AppScenRewardEnum.POWER_VIDEO, 9000), row(2, AppScenRewardEnum.POWER_VIDEO, 1000),
                row(3, AppScenRewardEnum.POWER_VIDEO, 0), row(4, AppScenRewardEnum.TIPS_VIDEO, 5000)));
        int heavyFirst = 0;
        for (int i = 0; i < 200; i++) {
            List<AdsConfigBean> roll = AdsConfigSelector.INSTANCE.selectConfigs(context, AppScenRewardEnum.POWER_VIDEO);
            // Each roll holds exactly the two positive-weight rows of the scene: the zero-weight
            // row and the TIPS_VIDEO row never appear, and ids summing to 3 mean rows 1 and 2.
            assertEquals(2, roll.size());
            assertTrue(roll.get(0).getId() + roll.get(1).getId() == 3);
            if (roll.get(0).getId() == 1) heavyFirst++;
        }
        // With row 1 leading 9000 times in 10000, 200 rolls expect 180 leads; 151 to 199 allows
        // for chance but fails if row 1 always leads.
        assertTrue("9000 of 10000 should lead about 180 times, led " + heavyFirst, heavyFirst > 150 && heavyFirst < 200);
        // A scene without rows gives an empty list rather than null.
        assertTrue(AdsConfigSelector.INSTANCE.selectConfigs(context, AppScenRewardEnum.SPLASH_AD).isEmpty());
    }

    @Test
    public void cacheGivesTheNewestAdOfTheSceneDropsExpiredOnesAndKeepsAtMostTheMaxSize() {
        // Ads older than 60 seconds count as expired, and at most 2 are kept for a scene.
        SharedPrefs.putValue(context, "sp_app_ads_cacheTime", 60);
        SharedPrefs.putValue(context, "sp_app_ads_cacheMaxSize", 2);
        AdsConfigBean power = row(1, AppScenRewardEnum.POWER_VIDEO, 1);
        cache.addToCache(context, power, "old");
        // Backdating by 61 s puts "old" just past the 60-second limit.
        cache.getCachedAds().get(0).setCreate(System.currentTimeMillis() - 61_000);
        cache.addToCache(context, row(2, AppScenRewardEnum.TIPS_VIDEO, 1), "tips");
        assertNull(cache.acquireCached(context, AppScenRewardEnum.POWER_VIDEO)); // older than 60 s

        cache.addToCache(context, power, "a");
        // "a" is made 2 s older so that "b" and "c" are newer; those two may share a millisecond,
        // so either is accepted below.
        cache.getCachedAds().get(cache.getCachedAds().size() - 1).setCreate(System.currentTimeMillis() - 2000);
        cache.addToCache(context, power, "b");
        cache.addToCache(context, power, "c");
        AdsCacheBean<Object> newest = cache.acquireCached(context, AppScenRewardEnum.POWER_VIDEO);
        assertTrue(newest.getData().equals("b") || newest.getData().equals("c"));
        assertEquals(3, cache.getCachedAds().size()); // "a" went over the size of 2; tips stays
        // assertSame shows the cache hands back the very object stored, not a copy.
        assertSame("tips", cache.acquireCached(context, AppScenRewardEnum.TIPS_VIDEO).getData());

        cache.removeByConfig(power);
        // A second removal with nothing left must not throw.
        cache.removeByConfig(power);
        assertNull(cache.acquireCached(context, AppScenRewardEnum.POWER_VIDEO));
    }
}
