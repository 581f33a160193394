package app.kit.lib.core.util.prefs;

import app.util.AppHolder;
import app.util.SharedPrefs;

/**
 * The app's preferences (SharedPrefs) without a context: the application comes from AppHolder.
 */
public class PrefsHelper {

    public static void putString(String key, String value) {
        SharedPrefs.putValue(AppHolder.getApplication(), key, value == null ? "" : value);
    }
}
