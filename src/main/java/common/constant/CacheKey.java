/*
 * Holds two string constants used as cache keys, one for installed-app info and one for an
 * installed or removed package name.
 */
package common.constant;

public class CacheKey {
    /**
     * 设备已经安装信息的list
     */
    public final static String CACHE_DEVICE_APP_INFO_LIST = "cache_device_all_app_info_list";

    /**
     * 安装或者卸载的包名
     */
    public final static String CACHE_APP_INSTALL_PACKAGE_NAME = "cache_app_install_or_uninstall_package_name";
}
