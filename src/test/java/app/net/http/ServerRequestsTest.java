/*
 * Sends real requests from GameDataHelp through HttpClient and OkHttp to a GameServer on the port
 * ApiUrls points at, and checks that OKCallBack hands back decrypted beans or the server's error
 * codes. Each test starts its own server in setUp and stops it in tearDown, and clears
 * UserInfoManager's singleton so stored users live in this test's database. Reply records the
 * first callback, and await pumps the main looper until it comes, since OKCallBack delivers there
 * and Robolectric runs that looper only when idled. Each test calls initUser first, because later
 * requests carry the token it stores.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.config.ApiUrls;
import app.database.UserInfoManager;

import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.game.entity.GameChapterBean;
import com.selraro.idiom.app.business.game.entity.TempObj;
import com.selraro.idiom.app.business.game.entity.TipsBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;

import gameserver.GameServer;
import gameserver.GameState;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests through GameDataHelp, HttpClient and OKCallBack to the server's stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    private Context context;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        UserInfoManager.instance = null; // its DAO belongs to this test's database
        server = GameServer.start(); // on the port of idiom.server, where ApiUrls points
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the callback got. OkHttp answers on its threads, OKCallBack posts to the main looper. */
    abstract static class Reply<T> extends OKCallBack<T> {
        /**
         * Set by onSuccess; stays null when the request failed.
         */
        CommonResponse<T> response;
        /**
         * Set by onError; a successful reply leaves it null, which the tip and reward helpers
         * assert.
         */
        String errorCode;
        /**
         * A count of one: await returns after the first callback, success or error.
         */
        final CountDownLatch done = new CountDownLatch(1);

        Reply(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(CommonResponse<T> response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            this.errorCode = errorCode;
            done.countDown();
        }

        /**
         * Waits in 10 ms slices and idles the main looper between them so the posted callback can
         * run; after 10 seconds without a callback the assertion fails the test with "no answer".
         */
        Reply<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done.await(10, TimeUnit.MILLISECONDS)) {
                assertTrue("no answer", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    // Each Reply is an anonymous subclass, "new Reply<Bean>(context) {}": OKCallBack parses the
    // response into the type argument of the callback's direct superclass.

    private UserInfoObj initUser() throws InterruptedException {
        Reply<UserInfoObj> init = new Reply<UserInfoObj>(context) {};
        GameDataHelp.Companion.initUser(context, new LinkedHashMap<>(), init);
        // If the request errored, response is still null and this line throws
        // NullPointerException.
        return init.await().response.getData();
    }

    private TipsBean useTip() throws InterruptedException {
        Reply<TipsBean> tip = new Reply<TipsBean>(context) {};
        GameDataHelp.Companion.loadTips(context, new LinkedHashMap<>(), tip);
        assertNull(tip.await().errorCode);
        return tip.response.getData();
    }

    private Reply<TempObj> tipsVideoReward() throws InterruptedException {
        Reply<TempObj> reward = new Reply<TempObj>(context) {};
        GameDataHelp.Companion.requestTempApi(context, ApiUrls.URL_TIPS_REWARD, new LinkedHashMap<>(), reward);
        return reward.await();
    }

    @Test
    public void userInitThenAChapterComeBackDecryptedIntoTheirBeans() throws Exception {
        UserInfoObj user = initUser();
        // The server's own record of the user just created, read directly to compare with what the
        // client received.
        GameState.User account = server.state().current;
        assertEquals(account.token, user.getToken());
        assertEquals(Integer.valueOf(GameState.MAX_POWER), user.getPower());
        // initUser stored the user, so the next request carries its token
        assertEquals(account.token, UserInfoManager.getInstance(context).getCurrentUser().getToken());

        Reply<GameChapterBean> start = new Reply<GameChapterBean>(context) {};
        GameDataHelp.Companion.requestChapter(context, new LinkedHashMap<>(), start);
        GameChapterBean chapter = start.await().response.getData();
        assertEquals(Integer.valueOf(1), chapter.getExBean().getChapter());
        // Starting a chapter costs one power: both the returned bean and the server's account drop
        // from MAX_POWER to MAX_POWER - 1.
        assertEquals(Integer.valueOf(GameState.MAX_POWER - 1), chapter.getExBean().getPower());
        assertEquals(GameState.MAX_POWER - 1, account.power);
        assertEquals(2, chapter.getIdioms().size());
        assertEquals("一心一意", chapter.getIdioms().get(0).getIdiom());
        assertEquals(1, chapter.getIdioms().get(1).getDirection());
    }

    @Test
    public void tipsPastTheDailyVideoLimitGetTheCodeTheClientChecks() throws Exception {
        initUser();
        // Counts the tips videos whose reward the server granted.
        int videos = 0;
        TipsBean tip = useTip();
        // use every tip; when none is left, a tips video gives one more, until the day's limit
        for (int i = 0; i < 20 && !"-135".equals(tip.getTipsRewardStatus()); i++) {
            // A video reward is requested only when no tip is left, so videos counts exactly the
            // rewards granted before the limit.
            if (tip.getTips() == 0) {
                assertNull(tipsVideoReward().errorCode);
                videos++;
            }
            tip = useTip();
        }
        assertEquals(Integer.valueOf(0), tip.getTips());
        assertEquals("-135", tip.getTipsRewardStatus()); // GamePageClickUtil then shows the daily-max dialog
        assertEquals(GameState.DAILY_TIPS_REWARDS, videos);
        // Past the limit the reward endpoint itself answers with "-135", so errorCode is set and
        // response stays null.
        assertEquals("-135", tipsVideoReward().errorCode);
    }
}
