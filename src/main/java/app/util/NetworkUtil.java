/*
 * Each check goes through activeInfo, which asks ConnectivityManager for the active network. The
 * boolean methods all reduce to isNetworkAvailable, and getNetworkType maps the same info to a
 * short label.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.selraro.idiom.app.R;

/**
 * Whether the device is online, under the several names callers use; checkNetwork also tells the
 * user when it is not.
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo(Context context) {
        // Uses the application context for the system service, so no activity is held by it; a
        // missing ConnectivityManager counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is active but not yet connected counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** Online or not; when not, a toast says so. */
    public static boolean checkNetwork(Context context) {
        boolean online = isNetworkAvailable(context);
        if (!online) {
            // The toast is made on the calling thread, which needs a Looper, normally the main
            // thread.
            Toast.makeText(context, R.string.net_work, Toast.LENGTH_SHORT).show();
        }
        return online;
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" for another mobile type, or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Uses the same offline rule as isNetworkAvailable, so "none" here matches false there.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi is decided before the subtype is read, because the subtype codes below are mobile
        // radio types.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Maps TelephonyManager radio types to generations: EDGE gives 2g, HSPA gives 3g, LTE
        // gives 4g.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Unlisted or unknown subtypes, including those of other connected non-Wi-Fi networks,
            // all give "mobile".
            default:
                return "mobile";
        }
    }
}
