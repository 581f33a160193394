/*
 * Hosts a web page in an AppWebView and runs a two-way bridge with it. The page calls invok on the
 * object registered as "app" with a JSON message, and _invok dispatches on its method key. Results
 * go back by loading a javascript:appcallback(...) URL built from an AndroidToJsBean. A draw
 * request stores lotteryId and loads a rewarded video; the EventBus video-close event then posts
 * the draw to the server, so lotteryId is the state shared across that chain. The intent title
 * picks page-show, click and close tracking tags, and subclasses handle other bridge methods by
 * overriding jsInvokApp.
 */
package com.selraro.idiom.app.business.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.cache.AdLoadListener
import app.ads.cache.RewardAdManager
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.config.ApiUrls
import app.config.CommonParams
import app.database.UserInfoManager
import app.net.http.HttpClient
import app.net.http.ParamsHelper
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.ErrorUtil
import app.util.Logger
import app.util.NetworkUtil
import app.util.StringUtils
import com.google.gson.Gson
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose
import com.selraro.idiom.app.business.user.act.LoginRegEnterAct
import com.selraro.idiom.app.business.web.entity.AndroidToJsBean
import com.selraro.idiom.app.business.web.entity.H5WakeNative
import com.selraro.idiom.app.business.web.event.H5LogOffEvent
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.widget.view.webview.AppWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

open class WebActivity : BaseAct() {


    var TAG = WebActivity::class.java.getSimpleName()

    var context = this

    var title = ""

    var openUrl = ""

    /**
     * Set from the page's draw request and read later by lottery2GetReward, after the rewarded
     * video closes; stays 0 until a draw request arrives.
     */
    var lotteryId = 0


    /**
     * Reads the title and URL extras that startAct puts in, then records a page-show tag when the
     * title equals one of the four companion titles; any other title records nothing.
     */
    private fun getIntentData() {
        title = intent.getStringExtra("title")
        openUrl = intent.getStringExtra("openUrl")

        if (SUPPORT_STAFF_TITLE == title) {
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104011PageShow)
        }
        if (FEED_BACK_TITLE == title) {
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104013PageShow)
        }
        if (QUESTION_TITLE == title) {
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104015PageShow)
        }
        if (ABOUT_TITLE == title) {
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104019PageShow)
        }
    }

    /**
     * Hides the back bar when there is no title and registers for EventBus, which onDestroy
     * undoes. It also exposes AndroidInjectJS to page scripts as "app" and installs the
     * URL-loading filter, so it needs title to be read first.
     */
    @SuppressLint("JavascriptInterface")
    private fun initView() {
        if (TextUtils.isEmpty(title)) {
            findViewById<RelativeLayout>(R.id.rel_comm_back).visibility = View.GONE
        }
        setAppCommTitle(title)
        EventBus.getDefault().register(this)

        findViewById<AppWebView>(R.id.webview).addJavascriptInterface(AndroidInjectJS(), "app")

        findViewById<AppWebView>(R.id.webview).setWebClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A page on another host opens in the browser, away from the "app" bridge.
                val link = Uri.parse(url ?: "")
                if ((link.scheme == "http" || link.scheme == "https") && link.host != Uri.parse(openUrl).host) {
                    // Starting ACTION_VIEW can fail when no app takes the link; the error is only
                    // printed and the link still counts as handled.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, link))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                // These schemes only trigger click tracking; the URL is then handed to the default
                // handling like any other.
                if (url != null && (url.startsWith("mqqwpa://") || url.startsWith("mqqopensdkapi://"))) {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingServiceInfoButton)
                    if (SUPPORT_STAFF_TITLE == title) {
                        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104011PageClick)
                    }

                    if (FEED_BACK_TITLE == title) {
                        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104013PageClick)
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)

            }
        });


    }


    /**
     * Page scripts call this off the UI thread, so invok posts the work to the UI thread before it
     * touches views or finishes the activity.
     */
    inner class AndroidInjectJS {
        @JavascriptInterface
        fun invok(json: String) {
            runOnUiThread {
                Logger.debug(TAG, json)
                _invok(json)
            }
        }
    }

    /**
     * Expects a JSON object with a method key and, for some methods, a data object, using the
     * H5WakeNative key constants. A message without a method key is dropped, and any parse error,
     * such as a missing data object or field, is printed and ignored. Methods not matched here go
     * to jsInvokApp with the raw JSON.
     */
    fun _invok(json: String) {
        try {
            val obj = JSONObject(json)
            if (!obj.has(H5WakeNative.JSON_KEY_METHOD)) {
                Logger.debug(TAG, "not find key method")
                return
            }
            val method = obj.getString(H5WakeNative.JSON_KEY_METHOD)
            if (method == H5WakeNative.M_LOGOFFCANCEL) {
                finish()
            } else if (method == H5WakeNative.M_LOGOFF) {
                //注销账号
                EventBus.getDefault().post(H5LogOffEvent())
            } else if (method == H5WakeNative.M_CLOSE) {
                // Opens the login entry screen before closing this page.
                LoginRegEnterAct.start(this, true)
                finish()
            } else if (method == H5WakeNative.M_INVITE_SHARE) {
                //微信分享
                val data = obj.getJSONObject(H5WakeNative.JSON_KEY_DATA)
                val qr = data.getString(H5WakeNative.JSON_KEY_QR)
                showWxShareDlg(qr)
            } else if (method == H5WakeNative.M_PLAY_DRAW) {
                val data = obj.getJSONObject(H5WakeNative.JSON_KEY_DATA)
                 // Kept for lottery2GetReward, which runs only after the rewarded video closes.
                 lotteryId = data.getInt(H5WakeNative.JSON_KEY_ID)
                // Only starts the ad load; the draw itself continues from onVideoClose.
                WebActivity@this.watchVideo(H5WakeNative.M_PLAY_DRAW)
            } else if (method == H5WakeNative.M_CLOSE_PLAY) {
                finish()
            } else {
                jsInvokApp(method, json)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Empty hook for methods that _invok does not match; it runs on the UI thread with the whole
     * original JSON.
     */
    open fun jsInvokApp(method: String, json: String) {

    }


    /**
     * Posts the stored lotteryId to the draw endpoint and reports back to the page under the given
     * method name. On success the response code, error info and data go through appcallback; on
     * failure or a null response, watchVideoError sends -103 with the server's error text or the
     * default message.
     */
    fun lottery2GetReward(method: String) {

        val params = LinkedHashMap<String, String>()
        params.put("id", lotteryId.toString())

        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_DRAW_V2, CommonParams.buildParams(context, params), object : HttpCallback<String>() {
            override fun onResponse(response: CommonResponse<String>?) {
                if (response != null && response.isSuccess) {
                    val bean = AndroidToJsBean(Integer.valueOf(response.code), response.errorInfo, response.data, method)
                    // The bean is serialized as a JSON object literal, so the page's appcallback
                    // receives an object rather than a string.
                    val url = "javascript:appcallback(" + Gson().toJson(bean) + ")"
                    findViewById<AppWebView>(R.id.webview).loadUrl(url)
                } else {
                    watchVideoError(ErrorUtil.getErrorOrDefault(response?.errorInfo, "网络不给力"), method)
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed to the web view's own handler.
        findViewById<AppWebView>(R.id.webview).handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)

        // Order matters: initView uses the title read by getIntentData, and the URL gets its
        // parameters only after the intent is read.
        getIntentData()
        initView()
        // openUrl is replaced with the URL carrying the parameters, so the later host check and
        // the share dialog use that value.
        openUrl = setUrlParam(openUrl)
        Logger.warn(TAG, openUrl)
        findViewById<AppWebView>(R.id.webview).loadUrl(openUrl)

    }

    /**
     * Unregisters from EventBus, releases the web view and records the close tag that matches the
     * title. It then detaches the view and tears it down: stop loading, disable scripts, clear
     * history, remove children, destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (findViewById<AppWebView>(R.id.webview) != null) {
            findViewById<AppWebView>(R.id.webview).release()
            if (SUPPORT_STAFF_TITLE == title) {
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104011PageClose)
            }
            if (FEED_BACK_TITLE == title) {
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104013PageClose)
            }
            if (QUESTION_TITLE == title) {
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104015PageClose)
            }
            if (ABOUT_TITLE == title) {
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104019PageClose)
            }

            val webView = findViewById<AppWebView>(R.id.webview)
            // Removed from its parent before destroy, so the layout no longer holds the destroyed
            // view.
            findViewById<LinearLayout>(R.id.ll_webview).removeView(webView)
            webView.stopLoading()
            webView.getSettings().setJavaScriptEnabled(false)
            webView.clearHistory()
            webView.removeAllViews()
            webView.destroy()

        }
    }


    /**
     * Back moves through the web view's history first and closes the activity only when no history
     * is left; the back key is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<AppWebView>(R.id.webview).canGoBack()) {
                findViewById<AppWebView>(R.id.webview).goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Receives each rewarded-video close on the main thread while registered. No network or an
     * unverified reward sends an error to the page under the draw method. Only a video from the
     * lottery scene goes on to the draw request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVideoClose(event: EventOnVideoAdsClose) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            watchVideoError("网络不给力", H5WakeNative.M_PLAY_DRAW)
            return
        }
        if (!event.isRewardVerify) {
            watchVideoError("视频观看无效", H5WakeNative.M_PLAY_DRAW)
            return
        }

        if (event.appScenRewardEnumVideo == AppScenRewardEnum.GAME_LOTTERY_2_VIDEO) {
            lottery2GetReward(H5WakeNative.M_PLAY_DRAW)
        }
    }

    /**
     * Returns "" for null or empty input. Otherwise it adds the common parameters, plus invitecode
     * when the current user has one, to the URL's query through ParamsHelper.buildGetUrl.
     */
    fun setUrlParam(url: String?): String {
        if (StringUtils.isEmpty(url)) {
            return ""
        }
        val params = java.util.LinkedHashMap<String, String>()
        val user = UserInfoManager.getInstance(this).currentUser
        if (user != null && !StringUtils.isEmpty(user!!.getInviteCode())) {
            params.put("invitecode", user!!.getInviteCode())
        }
        val commonParams = CommonParams.buildParams(this, params)
        return ParamsHelper.buildGetUrl(url, commonParams)
    }

    fun showWxShareDlg(qr: String) {
        AnalyticsHelper.recordEvent(context, "power_free+popup.home_not_start_replay")
        WebDlgHelper.showWxShareDlg(context, openUrl, qr)
    }

    /**
     * Loads a rewarded video for the lottery scene. Load success does nothing here, because the
     * reward path continues from the EventOnVideoAdsClose event; a load failure reports an error
     * under method.
     */
    fun watchVideo(method: String) {
        RewardAdManager().loadRewardAd(context, AdsVideoInputObj(0, 0, AppScenRewardEnum.GAME_LOTTERY_2_VIDEO),
                object : AdLoadListener {
                    override fun onAdLoadSucc(bean: AdsConfigBean?, resultObj: Any?) {
                    }

                    override fun onAdLoadError(code: String?, msg: String?) {
                        watchVideoError("视频加载失败", method)
                    }
                })
    }


    /**
     * Sends a failure to the page through the same appcallback as success: code -103, the message,
     * empty data and the method name.
     */
    fun watchVideoError(msg: String, method: String) {
        val bean = AndroidToJsBean(-103, msg, "", method)
        val url = "javascript:appcallback(" + Gson().toJson(bean) + ")"
        findViewById<AppWebView>(R.id.webview).loadUrl(url)
    }

    companion object {

        /**
         * Puts in the two extras that getIntentData reads.
         */
        fun startAct(context: Context, title: String, openUrl: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("openUrl", openUrl)
            context.startActivity(intent)
        }

        /**
         * Compared by value in getIntentData, shouldOverrideUrlLoading and onDestroy to choose
         * tracking tags.
         */
        var SUPPORT_STAFF_TITLE = "客服信息"

        var FEED_BACK_TITLE = "意见反馈"

        var QUESTION_TITLE = "常见问题"
        var ABOUT_TITLE = "关于我们"

    }
}
