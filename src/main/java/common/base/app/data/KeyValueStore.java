package common.base.app.data;

import android.content.Context;

import app.util.SharedPrefs;

/**
 * String values kept in the app's preferences (SharedPrefs).
 */
public class KeyValueStore {

    /** The stored value, or null when there is none. */
    public static String get(Context context, String key) {
        return (String) SharedPrefs.getValue(context, key, null);
    }

    public static void put(Context context, String key, String value) {
        SharedPrefs.putValue(context, key, value == null ? "" : value);
    }
}
