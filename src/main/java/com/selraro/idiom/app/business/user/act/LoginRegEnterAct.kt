/*
 * Login and registration entry page offering WeChat, phone-number and, where available, one-key
 * login. For WeChat, the button sends a SendAuth request, and the result returns over EventBus as
 * WXonRespSucc, is exchanged through WechatLogin.requestAccessToken, and comes back as
 * WechatAuthEvent. That event calls UserLoginRegVm.loginByWechat, whose userinfoDataByWechat
 * LiveData is observed in bind() to store the user and close the page. Phone login opens
 * LoginRegByPhoneAct in login mode, and one-key login runs through OneKeyLoginHelper. A
 * LoginSuccessEvent triggers the same relaunch-SplashAct-then-finish step used for WeChat. The
 * EventBus subscribers work only between the register call in onCreate and the unregister call in
 * onDestroy.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.base.SplashAct
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.login.WXonRespSucc
import com.selraro.idiom.app.business.user.vm.UserLoginRegVm
import app.config.ApiUrls
import app.database.UserInfoManager
import audio.player.SoundEffectPlayer
import app.login.event.LoginSuccessEvent
import app.login.event.WechatAuthEvent
import app.login.onekey.OneKeyLoginHelper
import app.login.wechat.WechatLogin
import com.selraro.idiom.app.net.response.CommonResponse
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.ui.NoDoubleClickListener
import app.util.ImmersiveUtil
import app.util.Logger
import app.util.SharedPrefs
import app.util.SpanUtils
import app.animation.AnimationHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录注册入口页
 *
 */
class LoginRegEnterAct : BaseAct() {
    var TAG = LoginRegEnterAct::class.java.simpleName
    var context: LoginRegEnterAct = this
    lateinit var api: IWXAPI
    lateinit var userLoginRegVm: UserLoginRegVm
    var helper = OneKeyLoginHelper()
    /**
     * When true, a successful login restarts SplashAct with login-specific flags before this page
     * finishes.
     */
    var enterMain: Boolean = false


    companion object {

        fun start(context: Context, isEnterMain: Boolean) {
            val intent = Intent(context, LoginRegEnterAct::class.java)
            intent.putExtra("isEnterMain", isEnterMain)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtil.setImmersiveStatusBar(this)
        setContentView(R.layout.act_logingreg_enter)
        enterMain = intent.getBooleanExtra("isEnterMain", false)
        // Registration must come before any WeChat or login events arrive; onDestroy unregisters
        // to stop delivery to the finished activity.
        EventBus.getDefault().register(this)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        api.registerApp("YOUR_WX_APP_ID")
        // bind() must run first because it initializes the lateinit userLoginRegVm, which
        // onGetOpenid uses later.
        bind()
        initView()
        AnalyticsHelper.recordEvent(this, TrackingEvents.loginPageStart)
        TrackingHelper.trackWithKeys(this, ClickTagTable.tag100002PageShow)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun bind() {
        userLoginRegVm = ViewModelProviders.of(this).get(UserLoginRegVm::class.java)
        // A null response is ignored; a failed one only shows its error text, and the page stays
        // open.
        userLoginRegVm.userinfoDataByWechat.observe(this, Observer<CommonResponse<UserInfoObj>>
        { response ->
            if (response != null) {
                if (response.isSuccess()) {
                    val db = UserInfoManager.getInstance(this@LoginRegEnterAct)
                    // Inserts when no stored user exists, otherwise updates, so only one stored
                    // user record is kept.
                    if (!db.hasUserInfo()) {
                        db.insertUser(response.getData())
                    } else {
                        db.updateUserInfo(response.getData())
                    }
                    if (enterMain) {
                        val bundle = Bundle()
                        // Defaults to true when the preference is unset; the cast assumes the
                        // stored value is a Boolean.
                        val hot = SharedPrefs.getValue(context, "app_lacunh_process_hot", true)
                        bundle.putBoolean("key_splash_hot_start", hot as Boolean)
                        bundle.putBoolean("key_splash_show_ad", false)
                        bundle.putBoolean("key_splash_login_from", true)
                        SplashAct.startSplashWithBundle(this@LoginRegEnterAct, bundle)
                    }
                    finish()
                } else {
                    val error = response.getErrorInfo()
                    showCusToast(error)
                }
            }
        })
    }

    private fun initView() {
        AnimationHelper.startCloudsReverse(context)
        findViewById<TextView>(R.id.tv_gold_num).text = UserInfoManager.getInstance(this).getRewardNum()
        findViewById<ImageView>(R.id.img_loginreg_enter_close).setOnClickListener {
            finish()
        }
        SpanUtils.setPlainLinks(findViewById(R.id.tv_login_reg_protocl),
                R.string.user_login_reg_protocl, R.color.color_3d38, null,
                ApiUrls.URL_PAGE_SERVICE_AGREEMENT, ApiUrls.URL_PAGE_PRIVACY)
        /**微信登录*/
        findViewById<ImageView>(R.id.iv_login_by_wx).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                AnimationHelper.popIn(v)
                SoundEffectPlayer.getInstance(context).playCommon()
                AnalyticsHelper.recordEvent(context, TrackingEvents.loginWechatButtonStart)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100002PageClick1)
                // Without the WeChat app installed, only a toast is shown and no auth request is
                // sent.
                if (!api.isWXAppInstalled) {
                    val tips = getString(R.string.wx_not_install)
                    showCusToast(tips)
                } else {
                    val req = SendAuth.Req()
                    // Asks WeChat for a user-info scoped authorization; the fixed state value is
                    // sent back unchanged with the response.
                    req.scope = "snsapi_userinfo"
                    req.state = "none"
                    api.sendReq(req)
                }
            }
        })

        /**手机号登录*/
        findViewById<LinearLayout>(R.id.iv_login_by_phone).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                AnimationHelper.popIn(v)
                SoundEffectPlayer.getInstance(context).playCommon()
                AnalyticsHelper.recordEvent(context, TrackingEvents.loginPhoneButtonStart)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100002PageClick2)
                // getDefaultCode() returns 1, so the phone page opens in login mode rather than
                // binding mode.
                LoginRegByPhoneAct.start(context, LoginRegByPhoneAct.getDefaultCode())
            }
        })

        // The one-key row is shown only when UserInfoManager allows one-key login, and it is
        // hidden again if helper init throws or reports the environment as unavailable.
        if (!UserInfoManager.getInstance(context).isOneKeyLogin()) {
            findViewById<LinearLayout>(R.id.ll_onkey).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_onkey).visibility = View.VISIBLE
            try {
                // The helper is initialized with the login code 1; the click handler below logs
                // helper.businessCode for this value.
                helper.init(context, LoginRegByPhoneAct.getDefaultCode())
                if (!helper.isEnvAvailable()) {
                    findViewById<LinearLayout>(R.id.ll_onkey).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                findViewById<LinearLayout>(R.id.ll_onkey).visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.ll_onkey).setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    Logger.debug(TAG, "onClick bussinessCode:" + helper.businessCode)
                    AnimationHelper.popIn(v)
                    SoundEffectPlayer.getInstance(context).playCommon()
                    // The loading dialog appears before the one-key flow starts; nothing in this
                    // class dismisses it.
                    context.showNetLoadingProgressDialog()
                    helper.startOneKeyLogin(context)
                    AnalyticsHelper.recordEvent(context, "login+one_click+click.start")
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag100002PageClick5)
                }
            })
        }
    }

    override fun finish() {
        super.finish()
        // Like the phone page, finishing here also tells the helper to finish its login page.
        helper.finishLoginPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxRespSucc(event: WXonRespSucc) {
        // Passes the WeChat auth code on for exchange; the resulting openId and access token come
        // back as a WechatAuthEvent.
        WechatLogin.requestAccessToken(context, event.getCode())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetOpenid(getOpenidSucc: WechatAuthEvent) {
        // Both openId and accessToken are required; if either is empty, an error toast is shown
        // and no server login is attempted.
        if (TextUtils.isEmpty(getOpenidSucc.openId) || TextUtils.isEmpty(getOpenidSucc.accessToken)) {
            val txt = getString(R.string.wx_get_info_error)
            showCusToast(txt)
            return
        }
        val openId = getOpenidSucc.openId
        val accessToken = getOpenidSucc.accessToken
        userLoginRegVm.loginByWechat(openId, accessToken, this)
    }

    /**登录成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(loginSuccess: LoginSuccessEvent) {
        // Repeats the splash relaunch used in the WeChat observer, so both login paths end the
        // same way.
        if (enterMain) {
            val bundle = Bundle()
            val hot = SharedPrefs.getValue(context, "app_lacunh_process_hot", true)
            bundle.putBoolean("key_splash_hot_start", hot as Boolean)
            bundle.putBoolean("key_splash_show_ad", false)
            bundle.putBoolean("key_splash_login_from", true)
            SplashAct.startSplashWithBundle(this@LoginRegEnterAct, bundle)
        }
        context.finish()
    }


}
