package com.selraro.idiom.app.app;

/**
 * An app on the device or in a downloaded APK. ext_codeId and ext_plat name the ad (code id and
 * platform value) whose download brought it, so that its install can be reported; the whole object
 * is kept as fastjson text under its package name.
 */
public class AppObj {
    public String appName;
    public String packageName;
    public String ext_codeId;
    public String ext_plat;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getExt_codeId() {
        return ext_codeId;
    }

    public void setExt_codeId(String ext_codeId) {
        this.ext_codeId = ext_codeId;
    }

    public String getExt_plat() {
        return ext_plat;
    }

    public void setExt_plat(String ext_plat) {
        this.ext_plat = ext_plat;
    }
}
