/*
 * Keeps server-supplied monitor configs, looked up by operation type, in
 * PhoneMonitorConfigBeanDao. It uses them to decide whether the out-of-app monetisation screen may
 * appear for an install, uninstall or lock-screen event. canShowOutRealize finds the config for
 * the type, then combines time checks against SharedPrefs timestamps with the city filter, network
 * state, ad settings, build type and storage permission. replaceAll swaps the whole config set.
 * The context is captured on the first getInstance call, and every query relies on
 * DatabaseManager's initialised session.
 */
package app.database;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.ads2.AdsSettings;
import app.permission.PermissionHelper;
import app.util.AppInfoParser;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.SharedPrefs;

import com.selraro.idiom.app.business.outrealize.entity.PhoneMonitorConfigBean;
import com.selraro.idiom.greendao.PhoneMonitorConfigBeanDao;

import java.util.Arrays;
import java.util.List;

/** 手机静默监听配置 Manager */
@SuppressLint("StaticFieldLeak")
public class PhoneMonitorManager {

    /**
     * These integers are what callers pass to getByOperationType and canShowOutRealize. Any value
     * other than INSTALL or UNINSTALL is handled like LOCK_SCREEN in canShowOutRealize.
     */
    public interface OperationType {
        // 安装
        int INSTALL = 0;
        // 卸载
        int UNINSTALL = 1;
        // 锁屏
        int LOCK_SCREEN = 2;
    }

    public static Context appContext;

    public static final PhoneMonitorManager INSTANCE = new PhoneMonitorManager();

    public static PhoneMonitorManager getInstance(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    /** 查询全部 */
    public List<PhoneMonitorConfigBean> listAll() {
        return DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getPhoneMonitorConfigBeanDao()
                .queryBuilder()
                .list();
    }

    /** 清空配置并重新写入 */
    public void replaceAll(List<PhoneMonitorConfigBean> listItem) {
        // Deletes before inserting, so the table ends holding exactly listItem; an empty list
        // leaves it empty.
        clearAll();
        for (PhoneMonitorConfigBean item : listItem) {
            insert(item);
        }
    }

    /** 清空配置 */
    public void clearAll() {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getPhoneMonitorConfigBeanDao()
                .deleteAll();
    }

    /** 插入实体数据 */
    public void insert(PhoneMonitorConfigBean phoneMonitorConfigBean) {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getPhoneMonitorConfigBeanDao()
                .insert(phoneMonitorConfigBean);
    }

    /** 通过操作类型 查询配置数据 */
    public PhoneMonitorConfigBean getByOperationType(int operationType) {
        List<PhoneMonitorConfigBean> list =
                DatabaseManager.getInstance(appContext)
                        .getDaoSession()
                        .getPhoneMonitorConfigBeanDao()
                        .queryBuilder()
                        .where(
                                PhoneMonitorConfigBeanDao.Properties.OperationType.eq(
                                        operationType))
                        .list();

        // If several rows share one type, the first row returned is used.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /** 是否可以触发回到变现 */
    public boolean canShowOutRealize(int operationType) {

        boolean canShow = false;

        List<PhoneMonitorConfigBean> allConfig = listAll();
        // 服务端配置
        if (null == allConfig) {
            return canShow;
        }

        // With no config for this type nothing is shown. This guard also stops the later
        // getByOperationType calls and isCityFiltered from getting null.
        if (null == getByOperationType(operationType)) {
            return canShow;
        }

        // Seconds since the epoch. The configured times and stored timestamps are compared with
        // this value directly.
        long nowTimestamp = System.currentTimeMillis() / 1000;
        // 1.校验安装时间，是否满足条件（服务器配置的时长 ≤ 当前系统时间 - 安装的系统时间）
        long configInitTime = getByOperationType(operationType).getInitTime();
        long sysInstallTime =
                (long) SharedPrefs.getValue(appContext, "sp_first_install_time", 0L);
        // True when now minus the configured init time is at least the stored first-install time.
        // For example, now 1000, initTime 200 and a stored value of 700 give 800 >= 700, so true.
        // An unset key reads 0 and passes whenever now minus initTime is non-negative.
        boolean checkInstallTimeAvailable = (nowTimestamp - configInitTime) >= sysInstallTime;
        // 2.校验城市，是否满足条件
        boolean checkLocationAvailable = !isCityFiltered(operationType);
        // 3.校验时间间隔，是否满足条件（上次出现的系统时间 + 服务器配置的时长 ≤ 当前系统时间）
        long configValueIntervalTime = getByOperationType(operationType).getIntervalTime();
        String spKey;
        // Install and uninstall each keep their own last-shown timestamp key; every other type
        // uses the lock-screen key.
        if (operationType == OperationType.INSTALL) {
            spKey = "sp_out_realize_record_time_install";
        } else if (operationType == OperationType.UNINSTALL) {
            spKey = "sp_out_realize_record_time_uninstall";
        } else {
            spKey = "sp_out_realize_record_time_lock_screen";
        }
        long sysIntervalTime = (long) SharedPrefs.getValue(appContext, spKey, 0L);
        // True when now minus the configured interval is at least the last recorded time. For
        // example, now 5000, interval 600 and last time 4500 give 4400 >= 4500, which is false, so
        // the event is skipped.
        boolean checkTimeIntervalAvailable =
                (nowTimestamp - configValueIntervalTime) >= sysIntervalTime;
        // 4.请求激励网络可用
        boolean checkNetworkAvailable = NetworkUtil.isNetworkAvailable(appContext);
        // 5.是否需要广告
        boolean checkAdEnable = AdsSettings.isAdsShown(appContext);
        // 6.非测试包
        boolean checkDebugModel = !AppInfoParser.isDebugBuild(appContext);
        // 7.是否赋予读取存储权限(只针对安装、卸载以外的类型有要求)
        boolean readStoragePermission = true;
        // 监听安装、卸载时，不需要判断读取权限

        if (operationType != OperationType.INSTALL && operationType != OperationType.UNINSTALL) {
            // Only types other than install and uninstall need READ_EXTERNAL_STORAGE; for those
            // two the flag stays true.
            readStoragePermission =
                    PermissionHelper.hasPermission(
                            appContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Install and uninstall skip the network, debug-build and permission checks, and need the
        // other four flags to be true.
        if (operationType == OperationType.INSTALL || operationType == OperationType.UNINSTALL) {
            canShow =
                    checkLocationAvailable
                            && checkInstallTimeAvailable
                            && checkTimeIntervalAvailable
                            && checkAdEnable;
        } else {
            // For every other type, all seven checks must hold.
            canShow =
                    checkLocationAvailable
                            && checkInstallTimeAvailable
                            && checkTimeIntervalAvailable
                            && checkNetworkAvailable
                            && checkAdEnable
                            && checkDebugModel
                            && readStoragePermission;
        }

        return canShow;
    }

    /** 校验城市：本地城市为空或在配置的城市列表中时返回 true */
    public boolean isCityFiltered(int operationType) {
        // Expects a config for the type to exist, which canShowOutRealize checks before calling. A
        // null filter becomes an empty list.
        String cityFilter = getByOperationType(operationType).getCityFilter();
        // Splits on commas without trimming, so the filter "A, B" yields " B", which does not
        // match a stored city "B".
        List<String> arrayList = Arrays.asList(cityFilter == null ? new String[0] : cityFilter.split(","));
        Logger.debug(Logger.TAG, 
                SharedPrefs.getValue(appContext, "sp_location_city", null)
                        + "---"
                        + arrayList.toString());
        // 本地城市为空时返回 true
        if (TextUtils.isEmpty(
                (String) SharedPrefs.getValue(appContext, "sp_location_city", null))) {
            // An empty or unset stored city counts as filtered, so canShowOutRealize returns
            // false.
            return true;
        }
        // List.contains compares each entry with the stored city by equals, so the match is exact
        // and case-sensitive.
        return arrayList.contains(
                SharedPrefs.getValue(appContext, "sp_location_city", null));
    }
}
