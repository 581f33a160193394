package app.util;

import android.content.pm.PackageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's version and the day's date, without a context (the application comes from AppHolder),
 * and the time formats the screens show.
 */
public class ClientInfo {

    private static PackageInfo packageInfo() {
        try {
            return AppHolder.getApplication().getPackageManager()
                    .getPackageInfo(AppHolder.getApplication().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** versionName, or "" before AppHolder is set up. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** Today as yyyy-MM-dd. getDeviceId and getCurrentTime give the same day stamp. */
    public static String getTodayYMD() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static String getDeviceId() {
        return getTodayYMD();
    }

    public static String getCurrentTime() {
        return getTodayYMD();
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Seconds split into two-digit {hours, minutes, seconds}, e.g. 3725 gives {"01","02","05"}. */
    public static String[] formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return new String[]{
                String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds % 3600 / 60),
                String.format(Locale.US, "%02d", seconds % 60)};
    }

    /** Seconds as mm:ss, e.g. 75 gives "01:15". */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
