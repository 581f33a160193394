package app.ads2;

import android.content.Context;

import app.util.SharedPrefs;

/**
 * The ad settings that SplashAct keeps from the start-up config, read back from the preferences.
 * Until the first start-up answer, ads are shown with sound, and an ad stays cached for
 * DEFAULT_CACHE_TIME seconds, at most DEFAULT_CACHE_MAX_SIZE per scene.
 */
public class AdsSettings {
    public static final int DEFAULT_CACHE_MAX_SIZE = 3;
    public static final int DEFAULT_CACHE_TIME = 1800;

    public static boolean isAdsShown(Context context) {
        return (Boolean) SharedPrefs.getValue(context, SharedPrefs.APP_ADS_SHOW, true);
    }

    public static boolean isVoiceEnabled(Context context) {
        return (Boolean) SharedPrefs.getValue(context, SharedPrefs.APP_ADS_VOICE_ENABLE, true);
    }

    /** The ad config table's version, 0 before any was received. */
    public static long getAdsVersion(Context context) {
        return (Long) SharedPrefs.getValue(context, SharedPrefs.APP_ADS_VERSION, 0L);
    }

    public static int getCacheMaxSize(Context context) {
        return (Integer) SharedPrefs.getValue(context, SharedPrefs.APP_ADS_CACHE_MAX_SIZE, DEFAULT_CACHE_MAX_SIZE);
    }

    /** In seconds. */
    public static int getCacheTime(Context context) {
        return (Integer) SharedPrefs.getValue(context, SharedPrefs.APP_ADS_CACHE_TIME, DEFAULT_CACHE_TIME);
    }
}
