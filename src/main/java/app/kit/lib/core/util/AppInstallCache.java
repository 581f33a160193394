/*
 * Keeps a process-wide singleton that turns a list of installed apps into JSON with fastjson and
 * stores the string in the preferences.
 */
package app.kit.lib.core.util;

import android.content.Context;

import app.util.SharedPrefs;

import com.alibaba.fastjson.JSON;
import com.selraro.idiom.app.app.AppObj;

import common.constant.CacheKey;

import java.util.List;

/**
 * The list of apps installed on the device, kept as JSON under CacheKey.CACHE_DEVICE_APP_INFO_LIST.
 */
public class AppInstallCache {

    private static AppInstallCache instance;
    private final Context appContext;

    private AppInstallCache(Context context) {
        // Holding the application context keeps the singleton from pinning an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls cannot build two instances; later context arguments are
     * ignored.
     */
    public static synchronized AppInstallCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppInstallCache(context);
        }
        return instance;
    }

    /**
     * Each save overwrites the stored list.
     */
    public void save(List<AppObj> apps) {
        SharedPrefs.putValue(appContext, CacheKey.CACHE_DEVICE_APP_INFO_LIST, JSON.toJSONString(apps));
    }
}
