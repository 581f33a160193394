package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Shumei anti-fraud SDK's SmAntiFraud, which no registry serves and whose device
 * id comes from its maker's servers. create() makes the id once, a random UUID kept in this app's
 * preferences; getDeviceId() answers it, or null before create().
 */
public class SmAntiFraud {
    private static final String PREFS = "smantifraud_standin";
    private static String deviceId;

    /** The account settings of the anti-fraud service; the stand-in asks no server. */
    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setAinfoKey(String ainfoKey) {
        }
    }

    public static synchronized void create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
