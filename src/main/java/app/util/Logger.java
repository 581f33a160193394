/*
 * Logging facade whose methods all have empty bodies, so every call, at any level and with or
 * without a throwable, does nothing.
 */
package app.util;

public class Logger {
    public static final String TAG = "Log";
    public static final boolean DEBUG_ENABLED = false;
    /**
     * The constants sit beside the methods, and no method body reads them.
     */
    public static final int ERROR_LEVEL = 6;

    public static void verbose(String tag, String msg) {
    }
    public static void verbose(String tag, String msg, Throwable tr) {
    }

    public static void debug(String tag, String msg) {
    }
    public static void debug(String tag, String msg, Throwable tr) {
    }

    public static void info(String tag, String msg) {
    }
    public static void info(String tag, String msg, Throwable tr) {
    }

    public static void warn(String tag, String msg) {
    }
    public static void warn(String tag, String msg, Throwable tr) {
    }

    public static void error(String tag, String msg) {
    }
    public static void error(String tag, String msg, Throwable tr) {
    }
}
