package com.selraro.idiom.app.app;

import android.app.Application;

import app.database.DatabaseManager;
import app.lifecycle.ProcessStartTracker;
import app.receiver.ReceiverRegistrar;
import app.sdk.init.CrashInit;
import app.sdk.init.IdentifierManager;
import app.sdk.init.UmengInit;
import app.util.AppHolder;
import app.util.FontManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.alive.keeplive.KeepLive;
import com.selraro.idiom.app.alive.keeplive.config.ForegroundNotification;

import notification.StoppableTask;

/**
 * The application: makes the inits the rest of the app takes for granted (AppHolder, the
 * database session, the analytics and crash SDKs, the fonts, the device-id library, the hot/cold
 * start tracker, the package and screen receivers, the keep-alive services) before any screen starts.
 */
public class MyApplication extends Application {

    /** Whether HomeAct may show its mission guide. */
    private boolean showGuide = true;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.init(this);
        DatabaseManager.getInstance(this).initDaoSession();
        UmengInit.getInstance(this).preInit();
        CrashInit.init(this);
        FontManager.getInstance(this).loadFonts();
        IdentifierManager.getInstance(this).initLibrary();
        ProcessStartTracker.init(this);
        final ReceiverRegistrar receiverRegistrar = new ReceiverRegistrar(this);
        receiverRegistrar.register();
        KeepLive.init(this, KeepLive.RunMode.ENERGY, new ForegroundNotification(getString(R.string.app_name),
                getString(R.string.keep_live_description), R.drawable.ic_launcher), new StoppableTask() {
            // Each wake-up registers the receivers of the out-of-app screens afresh, so that they
            // stay registered, once.
            @Override
            public void onWorking() {
                receiverRegistrar.unregister();
                receiverRegistrar.register();
            }

            @Override
            public void onStop() {
            }
        });
    }

    public boolean canShowGuide() {
        return showGuide;
    }
}
