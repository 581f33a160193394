package com.selraro.idiom.app.app;

import android.app.Application;

import app.database.DatabaseManager;
import app.sdk.init.CrashInit;
import app.sdk.init.IdentifierManager;
import app.sdk.init.UmengInit;
import app.util.AppHolder;
import app.util.FontManager;

/**
 * The application: makes the inits the rest of the app takes for granted (AppHolder, the
 * database session, the analytics and crash SDKs, the fonts) before any screen starts.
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
    }

    public boolean canShowGuide() {
        return showGuide;
    }
}
