package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shared parts of the GDT ad SDK stand-in, which no registry serves (ad services are not rebuilt):
 * the main-looper handler its callbacks are posted on, the "AD" placeholder, and the error a slot
 * without a code id gets.
 */
public final class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final int ERROR_NO_CODE_ID = 4001;

    private StandIn() {
    }

    public static boolean hasCodeId(String codeId) {
        return codeId != null && !codeId.isEmpty();
    }

    public static AdError noCodeId() {
        return new AdError(ERROR_NO_CODE_ID, "no code id");
    }

    /** The plain view a stand-in ad shows in place of a creative. */
    public static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
