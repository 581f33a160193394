package com.selraro.idiom.app.tools;

import android.os.Build;

/**
 * Tells a vendor's own Android build (MIUI, EMUI, ColorOS, Funtouch, Flyme) from stock Android.
 */
public class RomUtil {

    private static final String[] CUSTOM_BRANDS = {"xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "meizu"};

    public static boolean isCustomRom() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String b : CUSTOM_BRANDS) {
            if (brand.contains(b)) {
                return true;
            }
        }
        return false;
    }
}
