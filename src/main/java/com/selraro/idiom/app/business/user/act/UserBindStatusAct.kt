/*
 * Shows whether the signed-in user has bound a phone number and a WeChat account, and starts
 * either binding. onCreate sets up the WeChat API, the view-model observer and the event-bus
 * subscription, and each onResume re-reads the stored current user to paint both rows. A WeChat
 * bind takes three hops: the row click sends an auth request to WeChat, the returned code event is
 * exchanged for an openId and access token, and that event asks the view model to bind, whose
 * reply updates the stored user and marks the row bound. Phone binding is handed to
 * LoginRegByPhoneAct with its bind code.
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
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.login.WXonRespSucc
import com.selraro.idiom.app.business.user.vm.UserLoginRegVm
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import app.login.event.WechatAuthEvent
import app.login.wechat.WechatLogin
import app.database.UserInfoManager
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserBindStatusAct : BaseAct(){
    var context: UserBindStatusAct = this
    /**
     * Assigned in onCreate, before any click handler that reads it can run.
     */
    lateinit var wxApi: IWXAPI

    lateinit var userLoginRegVm: UserLoginRegVm

    companion object Launcher {
        fun launch(context: Context)
        { context.startActivity(Intent(context, UserBindStatusAct::class.java)) }
    }

    private fun bind(){
        // Registers the single observer for this activity's lifetime; it must exist before
        // onGetOpenidSucc calls bindWechat, whose reply arrives through userinfoDataByWechatBind.
        userLoginRegVm = ViewModelProviders.of(this).get(UserLoginRegVm::class.java)
        userLoginRegVm.userinfoDataByWechatBind.observe(this, Observer<CommonResponse<UserInfoObj>> {
            it?.run {
                if(it.isSuccess){
                    val db = UserInfoManager.getInstance(this@UserBindStatusAct)
                    val currentUser = db.currentUser
                    // The server's user data is saved only when a local user is signed in;
                    // otherwise a successful reply changes nothing and the row stays unbound.
                    if (currentUser != null) {
                        db.updateUserInfo(it.data)
                        showWechatBound()
                    }
                }else{
                    AppMsgDlg(context).showErrorMsg(it.msg)
                }
            }
        })
    }

    /**
     * Runs on every resume so changes made on other screens show up; setOnClickListener replaces
     * the previous listeners rather than stacking them.
     */
    private fun initView(){
        setAppCommTitle(R.string.user_accountbind)
        val userInfo = UserInfoManager.getInstance(this@UserBindStatusAct).currentUser

        // Any non-empty phone string counts as bound.
        if (!StringUtils.isEmpty(userInfo.phone)){
            showPhoneBound()
        }else{
            findViewById<TextView>(R.id.text_bindphone_status).setText(R.string.user_bind_no)
            findViewById<TextView>(R.id.text_bindphone_status).setTextColor(resources.getColor(R.color.user_notbind))
            findViewById<ImageView>(R.id.img_bindphone_status).visibility = View.VISIBLE
        }

        // Comparing with true treats a null wechatBind as not bound.
        if (userInfo.wechatBind == true){
            showWechatBound()
        }else{
            findViewById<TextView>(R.id.text_bindwechat_status).setText(R.string.user_bind_no)
            findViewById<TextView>(R.id.text_bindwechat_status).setTextColor(resources.getColor(R.color.user_notbind))
            findViewById<ImageView>(R.id.img_bindwechat_status).visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.line_bind_phone).setOnClickListener {
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104009PageClick1)
            LoginRegByPhoneAct.start(this, LoginRegByPhoneAct.getBindCode())
        }

        findViewById<LinearLayout>(R.id.line_bind_wechat).setOnClickListener {
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104009PageClick2)
            if (!wxApi.isWXAppInstalled) {
                showCusToast(getString(R.string.wx_not_install))
            } else {
                // Ask WeChat for an auth code; the result arrives as a WXonRespSucc event
                val req = SendAuth.Req()
                // The snsapi_userinfo scope asks WeChat for a code that can later fetch the user's
                // profile; state is a fixed value.
                req.scope = "snsapi_userinfo"
                req.state = "none"
                wxApi.sendReq(req)

            }
        }
    }

    /**
     * Disabling the row stops further clicks, so an already-bound phone cannot start another bind
     * from here.
     */
    fun showPhoneBound(){
        findViewById<LinearLayout>(R.id.line_bind_phone).isEnabled = false
        findViewById<TextView>(R.id.text_bindphone_status).setText(R.string.user_bind_already)
        findViewById<TextView>(R.id.text_bindphone_status).setTextColor(resources.getColor(R.color.color_94383D))
        findViewById<ImageView>(R.id.img_bindphone_status).visibility = View.GONE
    }

    /**
     * Called both from initView and from the bind reply, so it must stay safe to run more than
     * once.
     */
    fun showWechatBound(){
        findViewById<LinearLayout>(R.id.line_bind_wechat).isEnabled = false
        findViewById<TextView>(R.id.text_bindwechat_status).setText(R.string.user_bind_already)
        findViewById<TextView>(R.id.text_bindwechat_status).setTextColor(resources.getColor(R.color.color_94383D))
        findViewById<ImageView>(R.id.img_bindwechat_status).visibility = View.GONE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_user_bind_status)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        // The app id is registered before any sendReq so WeChat can route the auth response back.
        wxApi.registerApp("YOUR_WX_APP_ID")
        bind()
        // Registered after bind() so an arriving WechatAuthEvent never meets an uninitialised
        // userLoginRegVm.
        EventBus.getDefault().register(this)
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104009PageShow)
    }

    override fun onDestroy() {
        super.onDestroy()
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104009PageClose)
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    /**
     * MAIN delivery lets both handlers touch views and show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxRespSucc(event: WXonRespSucc) {
        // Exchanges the auth code; completion returns as a WechatAuthEvent handled below.
        WechatLogin.requestAccessToken(context, event.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetOpenidSucc(getOpenidSucc: WechatAuthEvent) {
        // Both openId and access token are required; if either is empty or null, a toast is shown
        // and no bind request is made.
        if (!TextUtils.isEmpty(getOpenidSucc.openId) && !TextUtils.isEmpty(
                getOpenidSucc.accessToken
            )) {
            userLoginRegVm.bindWechat(getOpenidSucc.openId, getOpenidSucc.accessToken, this@UserBindStatusAct)
        } else {
            showCusToast(getString(R.string.wx_get_info_error))
        }
    }
}
