/*
 * Checks, ignoring case, whether the device's reported manufacturer contains "oppo"; an empty
 * value gives false.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {
    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("oppo");
    }
}
