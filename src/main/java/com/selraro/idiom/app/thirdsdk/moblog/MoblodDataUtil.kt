/*
 * Builds and posts install and app-open log reports to the backend. checkInstall builds the
 * install map once through buildUpdateParams and caches it in reportParams. checkInstallPerSuc
 * later resends a copy of that cached map with refreshed location and a caller-chosen returnType.
 * A successful install post stores the current version code, so later buildUpdateParams calls
 * return null until the version code rises. checkOpen builds its own map each call, independent of
 * install state. The companion LaunchIdStore keeps the launch id in SharedPrefs for all three
 * reports.
 */
package com.selraro.idiom.app.thirdsdk.moblog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.config.ApiUrls
import app.config.CommonParams
import app.net.http.HttpClient
import app.sdk.init.LocationHelper
import app.util.AppInfoParser
import app.util.NetworkUtil
import app.util.SharedPrefs
import app.util.StringUtils
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class MoblodDataUtil {
    /**
     * Holds the install report from the first buildUpdateParams call; it stays null when no report
     * is due, and checkInstallPerSuc then does nothing.
     */
    var reportParams: LinkedHashMap<String, String>? = null
    /**
     * Set at the start of buildUpdateParams, so checkInstall never rebuilds the map in this
     * instance, even after a null result.
     */
    var collected = false
    /**
     * Picks updateType from the stored version: nothing stored gives "1", stored 11 with current
     * 12 gives "0", and stored 12 with current 12 returns null.
     */
    fun buildUpdateParams(context: Activity): LinkedHashMap<String, String>? {
        // Set before any early return, so a null result is also treated as already collected.
        collected = true
        val params = LinkedHashMap<String, String>()
        val type = SharedPrefs.getValue(context, "sp_app_first_start_version", -1) as Int
        // -1 means no version has been stored yet; a stored version not below the current one yields no report
        when {
            type == -1 -> {
                params.put("updateType", "1")
            }
            type >= CommonParams.getVersionCode(context) -> {
                return null
            }
            else -> {
                params.put("updateType", "0")
            }
        }
        // Each location key is added only when non-empty, so the server gets the key left out
        // rather than a blank value.
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).province)) {
            params["province"] = LocationHelper.getInstance(context).province
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).city)) {
            params["city"] = LocationHelper.getInstance(context).city
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).district)) {
            params["district"] = LocationHelper.getInstance(context).district
        }
        params["installId"] = AppInfoParser.getInstallId(context)
        params["netWorkType"] = NetworkUtil.getNetworkType(context)
        // From API 23 on, returnType follows the runtime grant of READ_PHONE_STATE. Below that,
        // permissions are granted at install, so it is "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                params.put("returnType", "0")
            } else {
                params.put("returnType", "1")
            }
        } else {
            params.put("returnType", "1")
        }
        // Carries whatever LaunchIdStore.setLaunchId saved last; setLaunchId has to run first for
        // this to carry that value.
        params["launchId"] = LaunchIdStore.getLaunchId(context)
        return params
    }

    fun checkInstall(context: Activity) {
        // Only the first call builds the map; later calls resend the cached map with the location
        // and returnType it had then.
        if (!collected) {
            reportParams = buildUpdateParams(context)
        }
        if (reportParams == null) {
            return
        }
        // The post is asynchronous. The check above ensures the `!!` on reportParams never meets
        // null.
        HttpClient.postAsync(context, ApiUrls.URL_LOG_INSTALL, CommonParams.buildParams(context, reportParams!!), object : HttpCallback<Any>() {
            override fun onResponse(response: CommonResponse<Any>?) {
                if (response != null && response.isSuccess) {
                    // Storing the current version marks the install as reported, so
                    // buildUpdateParams in any later instance returns null for this version.
                    SharedPrefs.putValue(context, "sp_app_first_start_version", CommonParams.getVersionCode(context))
                }
            }
        })
    }

    /**
     * Resends the cached install report with returnSuccess deciding returnType instead of a fresh
     * permission check.
     */
    fun checkInstallPerSuc(context: Activity, returnSuccess: Boolean) {
        if (reportParams == null) {
            return
        }
        // Works on a copy, so these overrides never change the cached reportParams that
        // checkInstall may send again.
        var params = LinkedHashMap<String, String>()
        params.putAll(reportParams!!)
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).province)) {
            params["province"] = LocationHelper.getInstance(context).province
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).city)) {
            params["city"] = LocationHelper.getInstance(context).city
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).district)) {
            params["district"] = LocationHelper.getInstance(context).district
        }
        if (!returnSuccess) {
            params.put("returnType", "0")
        } else {
            params.put("returnType", "1")
        }
        HttpClient.postAsync(context, ApiUrls.URL_LOG_INSTALL, CommonParams.buildParams(context, params), object : HttpCallback<Any>() {
            override fun onResponse(response: CommonResponse<Any>?) {
                if (response != null && response.isSuccess) {
                    // On success, stores the same version marker as checkInstall.
                    SharedPrefs.putValue(context, "sp_app_first_start_version", CommonParams.getVersionCode(context))
                }
            }
        })
    }

    /**
     * Sends an open report on every call, with openType from isOpen. It has no installId or
     * updateType and ignores the response.
     */
    fun checkOpen(context: Activity, isOpen: Boolean) {
        val params = LinkedHashMap<String, String>()
        if (isOpen) {
            params["openType"] = "1"
        } else {
            params["openType"] = "0"
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).province)) {
            params["province"] = LocationHelper.getInstance(context).province
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).city)) {
            params["city"] = LocationHelper.getInstance(context).city
        }
        if (!StringUtils.isEmpty(LocationHelper.getInstance(context).district)) {
            params["district"] = LocationHelper.getInstance(context).district
        }
        params["netWorkType"] = NetworkUtil.getNetworkType(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                params.put("returnType", "0")
            } else {
                params.put("returnType", "1")
            }
        } else {
            params.put("returnType", "1")
        }
        params["launchId"] = LaunchIdStore.getLaunchId(context)
        HttpClient.postAsync(context, ApiUrls.URL_LOG_OPEN, CommonParams.buildParams(context, params), object : HttpCallback<Any>() {
            override fun onResponse(response: CommonResponse<Any>?) {
            }
        })
    }

    /**
     * Reads and writes the launch id under one SharedPrefs key, shared by every report above.
     */
    companion object LaunchIdStore {
        fun getLaunchId(context: Context): String {
            return SharedPrefs.getValue(context, "app_lacunhid", "") as String
        }

        fun setLaunchId(context: Context, id: String) {
            SharedPrefs.putValue(context, "app_lacunhid", id)
        }
    }
}
