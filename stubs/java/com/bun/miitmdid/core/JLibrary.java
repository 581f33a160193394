package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-id SDK's JLibrary, which no registry serves: InitEntry keeps the
 * context, which the app also reads as its global context.
 */
public class JLibrary {
    public static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
