/*
 * Starts crash reporting with the application context and tags each report with the channel that
 * CommonParams gives.
 */
package app.sdk.init;

import android.content.Context;

import app.config.CommonParams;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashInit {
    /*
     * 初始化CrashReport
     */
    public static void init(Context context) {
        Context ctx = context.getApplicationContext();
        CrashReport.initCrashReport(ctx, "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(ctx, CommonParams.getChannel(ctx));
    }
}
