package com.selraro.idiom.app.business.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.database.UserInfoManager;

import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.business.user.vm.UserCenterVm;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;

import gameserver.GameState;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the money and user screen tests: the server stand-in, and a fresh visitor per test. */
public abstract class ServerTest extends GameServerTest {

    protected Application app;

    /** A new visitor account, made current by user init as the splash screen does. */
    @Before
    public void newVisitor() {
        app = RuntimeEnvironment.getApplication();
        UserInfoManager.instance = null; // its DAO belongs to the previous test's database
        UserCenterVm.Companion.setLastRequestTime(0); // its throttle reads a clock each test restarts
        server.state().current = null;
        GameDataHelp.Companion.initUser(app, new LinkedHashMap<>(), new OKCallBack<UserInfoObj>(app) {
            @Override
            public void onSuccess(CommonResponse<UserInfoObj> response) {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        waitFor(() -> UserInfoManager.getInstance(app).hasUserInfo());
    }

    protected GameState.User user() {
        return server.state().current;
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
