/*
 * Shows the phone-number login or phone-binding flow as a centered popup as wide as the screen,
 * with the mode picked by an integer code carried in the launching intent. The companion's start
 * and startVisitor write the code, the launcher's class name and a visitor flag into the intent.
 * onCreate reads them back and initView uses them to set the title, record show and close
 * analytics events, and pass all three on to the embedded LoginRegSMSView. Finishing the page also
 * tells a OneKeyLoginHelper to finish its login page.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.user.view.LoginRegSMSView
import com.selraro.idiom.app.business.withdraw.WithdrawAct
import audio.player.SoundEffectPlayer
import app.login.onekey.OneKeyLoginHelper
import app.analytics.AnalyticsHelper
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.DensityUtil
import app.util.Logger
import app.util.StringUtils
import com.selraro.idiom.app.widget.view.StrokeTextView

/**
 * 手机号快捷登录页
 */
class LoginRegByPhoneAct : BaseAct() {
    val TAG = LoginRegByPhoneAct::class.java.simpleName
    /**
     * Kept as an explicit reference so click lambdas can pass the activity as a Context.
     */
    var context: LoginRegByPhoneAct = this
    var fromClass = ""
    /**
     * Starts at the login code 1 and is replaced in onCreate by the intent extra.
     */
    var businessCode = defaultCode
    var helper = OneKeyLoginHelper()
    var visitor = false

    companion object {
        /**
         * initView treats bindCode (2) as binding mode and every other value, including
         * defaultCode (1), as login mode.
         */
        private var defaultCode = 1
        private var bindCode = 2

        fun getDefaultCode(): Int {
            return defaultCode
        }

        fun start(context: Context, bussinessCode: Int) {
            val intent = Intent(context, LoginRegByPhoneAct::class.java)
            intent.putExtra("bussinessCode", bussinessCode)
            // initView compares this name with WithdrawAct's class name to add the
            // withdraw-specific analytics events.
            intent.putExtra("fromClass", context.javaClass.name)
            // CLEAR_TOP removes activities above an existing instance of this page instead of
            // stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

        fun getBindCode(): Int {
            return bindCode
        }

        /**
         * The code LoginRegSMSView's bind branches compare against.
         */
        fun getBusinessCode(): Int {
            return bindCode
        }

        /**
         * Visitor entry always opens in binding mode (code 2) with the is4visitor flag set.
         */
        fun startVisitor(context: Context) {
            val intent = Intent(context, LoginRegByPhoneAct::class.java)
            intent.putExtra("bussinessCode", bindCode)
            intent.putExtra("is4visitor", true)
            intent.putExtra("fromClass", context.javaClass.name)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_loginreg_byphone)
        // fromClass stays an empty string when the extra is absent or empty, so the WithdrawAct
        // comparisons are then false.
        val cn = intent.getStringExtra("fromClass")
        if (!StringUtils.isEmpty(cn)) {
            fromClass = cn
        }
        // The key spelling "bussinessCode" must match the one written by start and startVisitor,
        // otherwise the default 1 (login) is used.
        businessCode = intent.getIntExtra("bussinessCode", defaultCode)
        visitor = intent.getBooleanExtra("is4visitor", false)
        Logger.debug(TAG, "onCreate bussinessCode:$businessCode fromClass:$fromClass")
        val dialogWindow = window
        // The window is centered, as wide as the screen and as tall as its content, which gives
        // the page its popup look.
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        lp.width = DensityUtil.getScreenWidth(this)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        initView()
    }

    private fun initView() {
        if (businessCode == bindCode) {
            findViewById<StrokeTextView>(R.id.tv_title).text = getString(R.string.user_phone_bind_title)
            AnalyticsHelper.recordEvent(context, "bind_phone_popup_show.")
            if (WithdrawAct::class.java.name == fromClass) {
                AnalyticsHelper.recordEvent(context, "bind_phone_popup_show.withdraw")
            }

        } else {
            AnalyticsHelper.recordEvent(context, "login_phone_popup_show.")
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag100003PageShow)
        }
        findViewById<ImageView>(R.id.img_loginreg_phone_close).setOnClickListener {
            // The close events mirror the show events recorded above for the same mode.
            if (businessCode == bindCode) {
                AnalyticsHelper.recordEvent(context, "bind_phone_popup_close.")
                if (WithdrawAct::class.java.name == fromClass) {
                    AnalyticsHelper.recordEvent(context, "bind_phone_popup_close.withdraw")
                }
            } else {
                AnalyticsHelper.recordEvent(context, "login_phone_popup_close.")
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100003PageClose)
                if (WithdrawAct::class.java.name == fromClass) {
                }
            }
            SoundEffectPlayer.getInstance(context).playClose()
            finish()
        }

        // These setters must run after setContentView so that findViewById can resolve the view.
        findViewById<LoginRegSMSView>(R.id.loginreg_sms).setBussinessCode(businessCode)
        findViewById<LoginRegSMSView>(R.id.loginreg_sms).setFromClass(fromClass)
        findViewById<LoginRegSMSView>(R.id.loginreg_sms).setIs4visitor(visitor)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume")
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the helper is notified on every finish path, including the
        // close button.
        helper.finishLoginPage()
    }

    // Back press is ignored; the page is closed only via its close button
    override fun onBackPressed() {
    }

}
