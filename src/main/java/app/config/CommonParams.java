package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.database.UserInfoManager;

import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The parameters every request carries besides its own, and the codes that end a session.
 */
public class CommonParams {

    /** Codes the server answers when the token is no longer valid: the user has to log in again. */
    public static final Set<String> RELOGIN_CODES = new HashSet<>(Arrays.asList("-401"));

    /**
     * The request's own params (null for none) followed by the common ones it lacks: token and
     * userId of the stored user, os, version, versionCode, channel and t (the time in ms).
     * A key already present is kept as it is, so building a built map again gives the same map.
     */
    public static LinkedHashMap<String, String> buildParams(Context context, Map<String, String> params) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        UserInfoObj user = null;
        try {
            user = UserInfoManager.getInstance(context).getCurrentUser();
        } catch (Exception e) {
            // no database yet: the request goes without a user
            e.printStackTrace();
        }
        putIfAbsent(map, "token", user == null ? "" : user.getToken());
        putIfAbsent(map, "userId", user == null ? "" : user.getUserId());
        putIfAbsent(map, "os", "android");
        putIfAbsent(map, "version", getVersionName(context));
        putIfAbsent(map, "versionCode", String.valueOf(getVersionCode(context)));
        putIfAbsent(map, "channel", getChannel(context));
        putIfAbsent(map, "t", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    private static void putIfAbsent(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, value == null ? "" : value);
        }
    }

    public static boolean isIgnoredCode(String code) {
        return code != null && RELOGIN_CODES.contains(code);
    }

    /** The UMENG_CHANNEL meta-data of the manifest, else "official". */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "official";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
