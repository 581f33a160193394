/*
 * Runs account deletion from inside a web page. When an H5LogOffEvent arrives, the handler asks
 * WebVm to delete the user. bind() is called from onCreate and observes WebVm's userDestoryData,
 * so webVm is ready before any event is handled. A successful result hides the back bar, clears
 * stored user info, calls finishAll() and sets isLogffSuccess. That flag makes the back key open
 * the login entry screen before this page closes.
 */
package com.selraro.idiom.app.business.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.database.UserInfoManager

import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.user.act.LoginRegEnterAct
import com.selraro.idiom.app.business.web.event.H5LogOffEvent
import com.selraro.idiom.app.business.web.vm.WebVm
import com.selraro.idiom.app.net.response.CommonResponse

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能:webview 版本 一些特殊处理
 */
class WebLoginOffActivity : WebActivity() {

    companion object {
        /**
         * Opens this screen with the page title and URL passed as string extras under the keys
         * "title" and "openUrl".
         */
        fun startAct(context: Context, title: String, openUrl: String) {
            val intent = Intent(context, WebLoginOffActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("openUrl", openUrl)
            context.startActivity(intent)
        }
    }

    lateinit var webVm: WebVm
    /**
     * Only a successful deletion response in bind() sets this to true; onKeyDown reads it to
     * decide where back leads.
     */
    var isLogffSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // webVm is lateinit and only assigned in bind(), so onEvent would throw if an event
        // arrived before this call.
        bind()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 功能: [H5LogOffEvent] H5注销事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(h5LogOffEvent: H5LogOffEvent) {
        // No value is returned here; the outcome comes back through webVm.userDestoryData, which
        // bind() observes.
        webVm.doUserLogOff(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed and closes this page. After a successful deletion it first
        // starts LoginRegEnterAct with true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLogffSuccess) {
                LoginRegEnterAct.start(this, true)
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun bind() {
        webVm = ViewModelProviders.of(this).get(WebVm::class.java)
        webVm.userDestoryData.observe(this, Observer<CommonResponse<TempObj>> {
            // A null response is ignored, leaving state and UI unchanged.
            if (it == null) return@Observer
            if (it.isSuccess) {
                findViewById<RelativeLayout>(R.id.rel_comm_back).visibility = View.GONE
                isLogffSuccess = true//标记已注销成功，影响关闭用户的时候
                this.showCusToast(getString(R.string.user_del_succ))
                UserInfoManager.getInstance(context).resetAll()
                finishAll()
            } else {
                // On failure the server's error text is shown and isLogffSuccess stays false.
                this.showCusToast(it.errorInfo)
            }
        })
    }

}
