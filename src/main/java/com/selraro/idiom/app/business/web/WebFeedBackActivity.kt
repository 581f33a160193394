/*
 * Adds feedback submission to the web page. When the page sends the feedback method, jsInvokApp
 * parses the message, shows a loading dialog and asks WebVm to submit the data. The observer set
 * up in bind handles the response: on success it sends a close callback to the page, hides the
 * keyboard, shows a toast and finishes; on failure it shows the server's error. bind runs after
 * the parent's onCreate has loaded the page, and webVm is set only then.
 */
package com.selraro.idiom.app.business.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.util.KeyboardUtils
import app.util.Logger
import com.google.gson.Gson
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.web.entity.H5MethodDataFeedback
import com.selraro.idiom.app.business.web.entity.H5WakeNative
import com.selraro.idiom.app.business.web.entity.NativeCallBackH5
import com.selraro.idiom.app.business.web.entity.NativeCallBackH5Obj
import com.selraro.idiom.app.business.web.vm.WebVm
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.widget.view.webview.AppWebView
import org.greenrobot.eventbus.EventBus

open class WebFeedBackActivity : WebActivity() {

    lateinit var webVm: WebVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    fun bind() {
        webVm = ViewModelProviders.of(this).get(WebVm::class.java)
        // Hides the loading dialog on every emission, including null ones, which are otherwise
        // ignored.
        webVm.userFeedbackData.observe(this, Observer<CommonResponse<TempObj>> { response ->
            hideNetLoadingProgressDialog()
            if (response == null) return@Observer
            if (response.isSuccess) {
                val bean = NativeCallBackH5(H5WakeNative.M_CLOSE, response.code, response.errorInfo, NativeCallBackH5Obj(""))
                Logger.debug("WebFeedBackActivity", bean.toString() + "")
                // Unlike the parent's callbacks, this one wraps bean.toString() in quotes, so the
                // page's appcallback receives a string argument.
                findViewById<AppWebView>(R.id.webview).loadUrl("javascript:appcallback('" + bean.toString() + "')")
                KeyboardUtils.hideKeyboard(context)
                showCusToast(getString(R.string.feedback_succ))
                finish()
            } else {
                showCusToast(response.errorInfo);
            }

        })

    }


    /**
     * Hides the keyboard on every close path, including the bridge close methods and the back key.
     */
    override fun finish() {
        KeyboardUtils.hideKeyboard(context)
        super.finish()
    }

    /**
     * Only the feedback method is handled; the rest are ignored. A parse failure hides the loading
     * dialog in case it was already shown.
     */
    override fun jsInvokApp(method: String, json: String) {
        try {
            if (method == H5WakeNative.M_FEEDBACK) {
                val obj = Gson().fromJson(json, H5MethodDataFeedback::class.java)

                showNetLoadingProgressDialog()
                webVm.doUserFeedback(this, obj.data)

            }
        } catch (e: Exception) {
            hideNetLoadingProgressDialog()
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * Same extras as WebActivity.startAct, but it opens this subclass.
         */
        fun startAct(context: Context, title: String, openUrl: String) {
            val intent = Intent(context, WebFeedBackActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("openUrl", openUrl)
            context.startActivity(intent)
        }
    }
}
