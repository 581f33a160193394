/*
 * Lets a visitor attach a WeChat account, or switch to phone login, and closes once the account is
 * stored. A WeChat tap sends an authorization request. The resulting code arrives as a
 * WXonRespSucc event and is exchanged for an openId and access token, which are passed to
 * bindWechat. If binding fails with code -112, a confirm dialog offers to log in with that WeChat
 * account instead: loginByWechat returns the account, doUserLogOff clears third-party data, and
 * the local user store is reset and refilled. The screen stays registered with EventBus for its
 * whole lifetime and closes on LoginStateEvent or LoginSuccessEvent.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.login.WXonRespSucc
import com.selraro.idiom.app.business.user.vm.UserCenterVm
import com.selraro.idiom.app.business.user.vm.UserLoginRegVm
import app.database.UserInfoManager
import audio.player.SoundEffectPlayer
import app.login.event.LoginStateEvent
import app.login.event.LoginSuccessEvent
import app.login.event.WechatAuthEvent
import app.login.wechat.WechatLogin
import com.selraro.idiom.app.net.response.CommonResponse
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.util.StringUtils
import app.animation.AnimationHelper
import app.ui.NoDoubleClickListener
import com.selraro.idiom.app.util.dlg.AppConfirmDlg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Login4VisitorAct : BaseAct() {
    lateinit var api: IWXAPI
    lateinit var userLoginRegVm: UserLoginRegVm
    lateinit var userCenterVm: UserCenterVm
    var userInfo: UserInfoObj? = null
    /**
     * Picks the call made once an openId arrives: false calls bindWechat, true calls
     * loginByWechat. It is set before each authorization starts.
     */
    var isBinding = false // true 修改登录 false 绑定微信

    //暂存
    var TAG = Login4VisitorAct::class.java.simpleName
    var context: Login4VisitorAct = this
    /**
     * Kept from the last WechatAuthEvent so the confirm dialog can log in again without a second
     * authorization.
     */
    var openId: String = ""
    var accessToken: String = ""

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, Login4VisitorAct::class.java)
            // With CLEAR_TOP, activities above an existing instance in the task are removed before
            // it is shown.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_visitor)
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // fire while this screen exists.
        EventBus.getDefault().register(this)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        api.registerApp("YOUR_WX_APP_ID")
        bind()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        super.finish()
    }

    private fun bind() {
        userLoginRegVm = ViewModelProviders.of(this).get(UserLoginRegVm::class.java)
        userCenterVm = ViewModelProviders.of(this).get(UserCenterVm::class.java)
        // A null emission is ignored.
        userLoginRegVm.userinfoDataByWechatBind.observe(this, Observer { response: CommonResponse<UserInfoObj>? ->
            if (response == null) {
                return@Observer
            }
            if (response.isSuccess) {
                // The bound account replaces the stored user if one exists; otherwise it is
                // inserted.
                if (!UserInfoManager.getInstance(Login4VisitorAct@ this).hasUserInfo()) {
                    UserInfoManager.getInstance(Login4VisitorAct@ this).insertUser(response.data)
                } else {
                    UserInfoManager.getInstance(Login4VisitorAct@ this).updateUserInfo(response.data)
                }
                //关闭登录页
                finish()
            } else {
                // Only code -112 leads to the confirm dialog; other failures show the server text
                // and keep the screen open.
                if ("-112" == response.code) {
                    //弹窗 您是否要使用微信登录  用户存在  清空第三方登录  用新的登录渠道登录
                    showBindConfirmDlg(true)
                } else {
                    showCusToast(response.errorInfo)
                }
            }
        })

        userLoginRegVm.userinfoDataByWechat.observe(this, Observer { response: CommonResponse<UserInfoObj>? ->
            if (response == null) {
                return@Observer
            }
            if (response.isSuccess) {
                // Held until userDestoryData reports back, because the local store is reset before
                // this account is saved.
                userInfo = response.data
                userCenterVm.doUserLogOff(context)
            } else {
                showCusToast(response.errorInfo)
            }
        })
        //销毁第三方登陆信息
        userCenterVm.userDestoryData.observe(this, Observer { response: CommonResponse<TempObj> ->
            if (response.isSuccess) {
                //本地 清空第三登录信息
                UserInfoManager.getInstance(context).resetAll()
                // After resetAll, the account kept in userInfo is inserted or used to update the
                // store. If it is null, nothing is written, but the screen still closes.
                if (!UserInfoManager.getInstance(context).hasUserInfo()) {
                    if (userInfo != null) {
                        UserInfoManager.getInstance(context).insertUser(userInfo)
                    }
                } else {
                    if (userInfo != null) {
                        UserInfoManager.getInstance(context).updateUserInfo(userInfo)
                    }
                }
                finish()
            } else {
                showCusToast(resources.getString(R.string.opt_fail))
            }
        })
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            SoundEffectPlayer.getInstance(context).playClose()
            finish()
        }
        findViewById<RelativeLayout>(R.id.wxView).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                AnimationHelper.popIn(view)
                SoundEffectPlayer.getInstance(Login4VisitorAct@ this@Login4VisitorAct.context).playCommon()
                // A fresh tap always starts with binding, not with logging in.
                isBinding = false
                loginWeChat()
            }
        })
        findViewById<RelativeLayout>(R.id.phoneView).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                AnimationHelper.popIn(view)
                SoundEffectPlayer.getInstance(Login4VisitorAct@ this@Login4VisitorAct.context).playCommon()
                goPhoneLogin()
            }
        })
    }

    fun goPhoneLogin() {
        LoginRegByPhoneAct.startVisitor(context)
    }

    //调起微信登录
    fun loginWeChat() {
        if (!api.isWXAppInstalled) {
            showCusToast(getString(R.string.wx_not_install))
        } else {
            //手机已安装微信
            val req = SendAuth.Req()
            // The code from this request comes back as a WXonRespSucc event handled in
            // onWxRespSucc.
            req.scope = "snsapi_userinfo"
            req.state = "none"
            api.sendReq(req)
        }
    }


    /**
     * Only isBind true gives the positive button an action; with false, both buttons just record
     * analytics.
     */
    fun showBindConfirmDlg(isBind: Boolean) {
        AnalyticsHelper.recordEvent(this@Login4VisitorAct, TrackingEvents.deleteLoginPopupStart)
        val dlg = AppConfirmDlg(context)
        dlg.setOnBtnClickListener(object : AppConfirmDlg.OnBtnClickListener {
            override fun onBtnNegClick(v: View?) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.deleteLoginPopupNoButtonStart)
            }

            override fun onBtnPosClick(v: View?) {
                //销毁第三方数据
                AnalyticsHelper.recordEvent(context, TrackingEvents.deleteLoginPopupYesButtonStart)
                if (isBind) {
                    isBinding = true
                    // Reuses the stored openId and token when present. Otherwise it restarts
                    // WeChat authorization, which then takes the loginByWechat branch because
                    // isBinding is now true.
                    if (!StringUtils.isEmpty(openId)) {
                        userLoginRegVm.loginByWechat(openId, accessToken, context)
                    } else {
                        loginWeChat()
                    }


                }

            }

        })
        dlg.setMsg(resources.getString(R.string.str_visitor_hasbind))
        dlg.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitorClose(visitorClose: LoginStateEvent) {
        // Shown for every LoginStateEvent, whatever the event carries.
        showCusToast(resources.getString(R.string.bind_success))
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(loginSuccess: LoginSuccessEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxRespSucc(event: WXonRespSucc) {
        // Exchanges the authorization code; the result arrives later as a WechatAuthEvent.
        WechatLogin.requestAccessToken(context, event.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetOpenidSucc(getOpenidSucc: WechatAuthEvent) {
        // If either value is missing, the flow stops with a toast and the stored openId and token
        // stay unchanged.
        if (TextUtils.isEmpty(getOpenidSucc.openId) || TextUtils.isEmpty(getOpenidSucc.accessToken)) {
            showCusToast(getString(R.string.wx_get_info_error))
            return
        } else {
            openId = getOpenidSucc.openId
            accessToken = getOpenidSucc.accessToken
            if (isBinding) {
                userLoginRegVm.loginByWechat(getOpenidSucc.openId, getOpenidSucc.accessToken, this)
            } else {
                userLoginRegVm.bindWechat(getOpenidSucc.openId, getOpenidSucc.accessToken, this)
            }
        }

    }
}
