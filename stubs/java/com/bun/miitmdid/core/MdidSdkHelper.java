package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA device-id SDK's MdidSdkHelper, which no registry serves and which asks the
 * phone maker's services for the ids. Here each id (OAID, VAID, AAID) is a random UUID made on
 * first use and kept in this app's preferences, as a resettable advertising id is; InitSdk hands
 * them to the listener at once and answers 0 (no error).
 */
public class MdidSdkHelper {
    private static final String PREFS = "msa_standin_ids";

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String oaid = id(prefs, "oaid");
        final String vaid = id(prefs, "vaid");
        final String aaid = id(prefs, "aaid");
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        });
        return 0;
    }

    private static String id(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
