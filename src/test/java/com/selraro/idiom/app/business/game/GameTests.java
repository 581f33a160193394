package com.selraro.idiom.app.business.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import app.database.UserInfoManager;

import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.game.entity.GameChapterBean;
import com.selraro.idiom.app.business.user.entity.UserInfoAndPetBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the game tests share: the server stand-in, a user signed in on it before each test as the
 * splash does it (user init, then the pet), waits for OkHttp answers, and the main looper's clock.
 */
public abstract class GameTests extends GameServerTest {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        signIn(server);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * A new user on a new install. Frames run only as the tests move the clock, so endless
     * animations don't stall idle().
     */
    public static void signIn(GameServer server) throws InterruptedException {
        server.state().current = null;
        Context app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        ShadowView.setUseRealDrawTraversals(true);
        UserInfoManager.instance = null; // its DAO belongs to the previous test's database
        AtomicReference<Object> got = new AtomicReference<>();
        GameDataHelp.Companion.initUser(app, new LinkedHashMap<>(), callback(app, got));
        await(() -> got.get() != null);
        got.set(null);
        GameDataHelp.Companion.loadUserPetInfo(app, new LinkedHashMap<>(), callback(app, got));
        await(() -> got.get() != null);
    }

    /** The answer (or the error code) of a request made through a typed wrapper (GameDataHelp's). */
    private static <T> OKCallBack<T> callback(Context context, AtomicReference<Object> got) {
        return new OKCallBack<T>(context) {
            @Override
            public void onSuccess(CommonResponse<T> response) {
                got.set(response);
            }

            @Override
            public void onError(String code, String msg) {
                got.set(code);
            }
        };
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // a frame each time: a pending layout holds back the answers posted to the main looper
            run(16);
            Thread.sleep(20);
        }
    }

    /** As the home screen does: the chapter is asked for, then MainActivity.launch opens it. */
    public static MainActivity openChapter() throws InterruptedException {
        AtomicReference<CommonResponse<GameChapterBean>> got = new AtomicReference<>();
        BaseAct home = from();
        GameDataHelp.Companion.requestChapter(home, new LinkedHashMap<>(), new OKCallBack<GameChapterBean>(home) {
            @Override
            public void onSuccess(CommonResponse<GameChapterBean> response) {
                got.set(response);
            }

            @Override
            public void onError(String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> got.get() != null);
        MainActivity.launch(home, got.get());
        return next(home, MainActivity.class);
    }

    /** Taps a free tile holding text, as the player does. */
    public static void tapTile(MainActivity main, String text) {
        RecyclerView tiles = main.findViewById(R.id.rv_fill_cells);
        for (int i = 0; i < main.fillCellList.size(); i++) {
            if (!main.fillCellList.get(i).isUsed() && text.equals(main.fillCellList.get(i).getFillText())) {
                tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
                run(100);
                return;
            }
        }
        throw new AssertionError("no tile for " + text);
    }

    /**
     * Moves the clock on, frame by frame. Each frame redraws every window whole: Robolectric's
     * renderer does not redraw a view whose animation was started from another one's end (the
     * coins' flight), as a device does.
     */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 16) {
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (View root : roots) {
                root.invalidate();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
    }

    /** A screen from which the program starts another one (BaseAct, as the launchers take). */
    public static BaseAct from() {
        return open(Robolectric.buildActivity(BaseAct.class));
    }

    /** Builds the activity that act started last, as the system would. */
    public static <A extends Activity> A next(Activity act, Class<A> type) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        A started = open(Robolectric.buildActivity(type, intent));
        run(100);
        return started;
    }

    private static <A extends Activity> A open(ActivityController<A> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys the screens a test opened, as the system does once they finish or the app ends, and
     * gives the drawing back to Robolectric's default for the tests that follow.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        opened.clear();
        ShadowView.setUseRealDrawTraversals(false);
    }
}
