/*
 * Sets up Umeng analytics with a fixed app key and the channel that CommonParams gives. Setup is
 * split into preInit and init, and preInit also turns on capture of uncaught exceptions.
 * getInstance must run first, because both steps read the static appContext.
 */
package app.sdk.init;

import android.content.Context;

import app.config.CommonParams;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengInit {
    public static UmengInit instance = null;

    public static Context appContext;

    public UmengInit() {
    }

    public static UmengInit getInstance(Context context) {
        if (instance == null) {
            instance = new UmengInit();
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        UMConfigure.setLogEnabled(enabled);
    }

    public void preInit() {
        UMConfigure.preInit(appContext, "YOUR_UMENG_APP_KEY", CommonParams.getChannel(appContext));
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public void init() {
        // Registers the app as a phone device type and passes an empty push secret.
        UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", CommonParams.getChannel(appContext), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
