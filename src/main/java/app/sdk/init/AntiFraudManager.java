/*
 * Wraps an anti-fraud SDK. getInstance stores the application context in a static field and
 * creates the shared instance. initSdk registers the SDK with fixed option values, but only in the
 * app's main process. fetchDeviceId then asks the SDK for its device id. getInstance must run
 * before initSdk or getProcessName, because both read appContext.
 */
package app.sdk.init;

import android.app.ActivityManager;
import android.content.Context;

import app.util.Logger;

import com.ishumei.smantifraud.SmAntiFraud;

/**
 * 反欺诈管理类
 */
public class AntiFraudManager {
    public static final String TAG = "c";
    public static AntiFraudManager instance;
    public static Context appContext;

    /**
     * Each static field is filled only once, so a later call with a different context keeps the
     * first application context.
     */
    public static AntiFraudManager getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new AntiFraudManager();
        }
        return instance;
    }

    public AntiFraudManager() {
    }

    /**
     * An exception from the SDK is printed and turned into null. A non-null id is logged before it
     * is returned.
     */
    public String fetchDeviceId() {
        String ret;
        try {
            ret = SmAntiFraud.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        if (null == ret) {
            return null;
        }
        Logger.warn(TAG, "getDeviceId=" + ret);
        return ret;
    }

    public void initSdk() {
        // The process name equals the package name only in the main process, so other processes
        // skip SDK creation. A null process name also skips it.
        if (appContext.getPackageName().equals(getProcessName())) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_SM_ORGANIZATION");
            option.setAppId("YOUR_SM_APP_ID");
            option.setPublicKey("YOUR_SM_PUBLIC_KEY");
            option.setAinfoKey("YOUR_SM_AINFO_KEY");
            SmAntiFraud.create(appContext, option);
        }
    }

    /**
     * 获取进程名称
     */
    public String getProcessName() {
        int pid = android.os.Process.myPid();
        // Scans the running processes for the one whose pid matches this process, and returns null
        // if none does.
        for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
