/*
 * Wraps a single private SharedPreferences file with helpers that read, write, remove, clear and
 * query values, choosing the typed call from the runtime type of the value. Every method opens the
 * file by the name from getPrefsName, so all of them share one store. Writes pass through
 * EditorCompat, which calls apply by reflection when the Editor has it and otherwise falls back to
 * commit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import common.constant.SpKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefs extends SpKey {

    /**
     * The constructor always throws, so the class can only be used through its static methods.
     */
    public SharedPrefs() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Object getValue(Context context, String key, Object defValue) {

        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);

        // The default picks the getter. A null default counts as a String, so it returns the
        // stored string or null. A default of any other type, such as a Double, matches no branch
        // and returns null. A key stored under a different type makes SharedPreferences throw
        // ClassCastException.
        if (defValue == null || defValue instanceof String) {
            return prefs.getString(key, (String) defValue);

        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);

        } else if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);

        } else if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);

        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        }

        return null;
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else {
            // Other types are stored as their toString text, so a Double 2.5 becomes "2.5" and
            // reads back only with a String default; a null value throws here.
            editor.putString(key, value.toString());
        }

        EditorCompat.applyOrCommit(editor);
    }

    public static String getPrefsName(Context context) {
        // This is the same name the platform uses for an app's default preferences file, so values
        // are shared with PreferenceManager's default preferences.
        return context.getPackageName() + "_preferences";
    }

    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    public static void removeValue(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getAll();
    }

    public static class EditorCompat {
        /**
         * The method is looked up once, when the class loads; if the lookup fails it is null, and
         * every write then goes through commit.
         */
        public static final Method APPLY_METHOD = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * apply writes in the background and returns nothing, while commit writes before
         * returning. If invoking apply throws, the exception is printed and control falls through
         * to commit.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();

            } catch (IllegalAccessException e2) {
                e2.printStackTrace();

            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }

            editor.commit();
        }
    }
}
