/*
 * Gathers screen size, device build details, the SSID and the stored ad group version into a form
 * map, posts it asynchronously to the startup URL and publishes the reply through startupResult.
 * Callers observe startupResult and then call requestStartupConfig; postValue lets the HTTP
 * callback run on any thread.
 */
package com.selraro.idiom.app.business.appstartup.vm

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads2.AdsSettings
import app.config.ApiUrls
import app.net.http.HttpClient
import app.util.StringUtils
import app.util.ErrorUtil
import com.selraro.idiom.app.business.appstartup.AppStartupBean
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class AppStartupVM : ViewModel() {
    var startupResult: MutableLiveData<CommonResponse<AppStartupBean>> = MutableLiveData()

    fun requestStartupConfig(context: Context) {
        // LinkedHashMap keeps the fields in the order they are put.
        val map: MutableMap<String, String> = java.util.LinkedHashMap()
        map["screen"] = StringUtils.getScreenSize(context)
        // If reading any Build field throws, the trace is printed, the remaining build fields are
        // skipped and the request still goes out.
        try {
            map["osbrand"] = ErrorUtil.orDefault(Build.BRAND, "")
            map["osmodel"] = ErrorUtil.orDefault(Build.MODEL, "")
            map["osreease"] = ErrorUtil.orDefault(Build.VERSION.RELEASE, "")
            map["osdisplay"] = ErrorUtil.orDefault(Build.DISPLAY, "")
            map["manufacturer"] = ErrorUtil.orDefault(Build.MANUFACTURER, "")
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        val ssid: String = StringUtils.getSsid(context)
        map["ssid"] = ssid
        val groupVersion: Long = AdsSettings.getAdsVersion(context)
        // groupVersion is sent only when positive; with 0 or less the key is left out.
        if (groupVersion > 0) {
            map["groupVersion"] = groupVersion.toString()
        }
        HttpClient.postAsync(context, ApiUrls.URL_APP_STARTUP, map,
                object : HttpCallback<AppStartupBean>() {
                    override fun onResponse(response: CommonResponse<AppStartupBean>?) {
                        // The response may be null and is posted unchanged, so observers must
                        // handle null.
                        startupResult.postValue(response)
                    }
                })
    }

}
