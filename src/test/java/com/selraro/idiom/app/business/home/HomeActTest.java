package com.selraro.idiom.app.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.idiom.home.HomeDataViewModel;
import app.util.ClientInfo;
import app.util.SharedPrefs;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsSignDlg;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.guessidiom.GuessIdiomAct;
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean;
import com.selraro.idiom.app.business.judge.IdiomJudgeAct;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;

import gameserver.GameServer;
import gameserver.GameState;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's jobs, from the way SplashAct opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until done holds (the app's requests answer on OkHttp's threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void waitForStart(Activity from, Class<?> target) throws InterruptedException {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName());
        });
    }

    private static void initUser(Application app) throws InterruptedException {
        AtomicReference<CommonResponse<UserInfoObj>> user = new AtomicReference<>();
        GameDataHelp.Companion.initUser(app, new LinkedHashMap<>(), new OKCallBack<UserInfoObj>(app) {
            @Override
            public void onSuccess(CommonResponse<UserInfoObj> response) {
                user.set(response);
            }

            @Override
            public void onError(String code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> user.get() != null);
    }

    /**
     * What SplashAct does before it opens home: a cold start's day stamp, user init, the home
     * info, then HomeAct.startWithInfo. setUser first changes the server's user (made by an
     * earlier init).
     */
    public static HomeAct openHome(GameServer server, Consumer<GameState.User> setUser) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (server.state().current == null) {
            initUser(app);
        }
        setUser.accept(server.state().current);
        SharedPrefs.putValue(app, "app.strart.time", ClientInfo.getCurrentTime());
        initUser(app);
        HomeDataViewModel vm = new HomeDataViewModel();
        vm.loadBasicInfo(app);
        waitFor(() -> vm.basicInfoResult.getValue() != null);
        HomeBasicInfoBean info = vm.basicInfoResult.getValue().getData();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAct.Launcher.startWithInfo(splash, info);
        HomeAct home = Robolectric.buildActivity(HomeAct.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    public static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCoinsAndPower() throws Exception {
        HomeAct home = openHome(server, u -> {
            u.coins = 1500;
            u.power = 7;
        });
        assertEquals("1500", text(home, R.id.tv_coin));
        assertEquals("7", text(home, R.id.tv_power));
    }

    @Test
    public void startButtonOpensTheCrossword() throws Exception {
        HomeAct home = openHome(server, u -> u.power = 5);
        home.findViewById(R.id.btn_view_to_answer).performClick();
        waitForStart(home, MainActivity.class);
        assertEquals(4, server.state().current.power);
    }

    @Test
    public void upgradingThePromotionShowsTheNewTitle() throws Exception {
        HomeAct home = openHome(server, u -> u.level = 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_advancement).getVisibility());
        assertEquals("升官", text(home, R.id.btn_advancement_text));
        home.findViewById(R.id.btn_advancement).performClick();
        waitFor(() -> "秀才".equals(text(home, R.id.stv_appellation)));
        assertEquals(Integer.valueOf(2), server.state().current.propLevels.get(1));
    }

    @Test
    public void dailySignDialogClaimsTodaysReward() throws Exception {
        HomeAct home = openHome(server, u -> {
            u.newReward = "";
            u.signedToday = false;
            u.signedDays = 0;
        });
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        int coins = server.state().current.coins;
        sign.findViewById(R.id.line_getreward).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsSignDlg);
        assertTrue(server.state().current.signedToday);
        assertEquals(coins + 20, server.state().current.coins);
    }

    @Test
    public void guessIdiomAndJudgeEntriesOpenTheirGames() throws Exception {
        HomeAct home = openHome(server, u -> { });
        home.findViewById(R.id.rl_guess_idiom).performClick();
        waitForStart(home, GuessIdiomAct.class);
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.ll_idiom_judge).performClick();
        waitForStart(home, IdiomJudgeAct.class);
    }
}
