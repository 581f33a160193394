package com.selraro.idiom.app.business.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.util.SharedPrefs;

import com.alibaba.fastjson.JSON;
import com.selraro.idiom.app.app.AppObj;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The package receiver that MyApplication registers: installs of apps an ad brought are reported. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anAppInstalledAfterAnAdsDownloadIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what NativeAdLoader keeps when a CSJ ad's download finishes
        AppObj downloaded = new AppObj();
        downloaded.setAppName("成语消消乐");
        downloaded.setPackageName("com.example.idiomgame");
        downloaded.setExt_codeId("945000040");
        downloaded.setExt_plat("1");
        SharedPrefs.putValue(app, downloaded.getPackageName(), JSON.toJSON(downloaded).toString());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.idiomgame")));
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            synchronized (server.state()) {
                for (Map<String, String> log : server.state().logs) {
                    if ("/api/log/ads-event".equals(log.get("path")) && "install".equals(log.get("type"))
                            && "945000040".equals(log.get("code_id")) && "成语消消乐".equals(log.get("appName"))
                            && "1".equals(log.get("ads_plat"))) {
                        return;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no install report: " + server.state().logs);
    }
}
