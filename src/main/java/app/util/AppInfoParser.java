package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.selraro.idiom.app.app.AppObj;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Facts about this app's process and build, and about other apps (installed, or in an APK file).
 */
public class AppInfoParser {

    /** The name of the process this code runs in, or null when it cannot be told. */
    public static String getProcessName(Application app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** A new id for one launch of the app (cold start or return from the background). */
    public static String generateLaunchId(Application app) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The class name of the launcher activity. */
    public static String getLaunchActivityName(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** True while one of this app's processes is in the foreground. */
    public static boolean isAppInForeground(Application app) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.processName != null && info.processName.startsWith(app.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** An id made once for this installation and kept in the preferences. */
    public static String getInstallId(Context context) {
        String id = (String) SharedPrefs.getValue(context, "sp_app_install_id", "");
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPrefs.putValue(context, "sp_app_install_id", id);
        }
        return id;
    }

    public static boolean isDebugBuild(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The apps the user installed (system apps left out). */
    public static List<AppObj> parse(Context context) {
        List<AppObj> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(toAppObj(pm, info));
            }
        }
        return apps;
    }

    /** The app in the APK file at apkPath, or null when the file is no APK. */
    public static AppObj parse(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        return toAppObj(pm, info);
    }

    private static AppObj toAppObj(PackageManager pm, PackageInfo info) {
        AppObj app = new AppObj();
        app.setPackageName(info.packageName);
        app.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
        return app;
    }
}
