/*
 * Lets a signed-in user submit an invite code. A visitor is sent to Login4VisitorAct and the
 * screen closes before any handlers are bound. Pressing the enter button shows a loading dialog
 * and posts the trimmed code asynchronously. On success the screen closes and the returned number
 * is broadcast through EventBus inside a RewardIdHolder. On failure the server's error text is
 * shown.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import com.bun.miitmdid.core.JLibrary
import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import app.config.ApiUrls
import app.database.UserInfoManager
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import app.ads.model2.RewardIdHolder
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import app.net.http.HttpClient
import com.selraro.idiom.app.widget.view.CommonButtonView
import org.greenrobot.eventbus.EventBus

/**
 * 输入邀请码
 */
class InputInviteAct : BaseAct() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InputInviteAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_input_invite)
        if (UserInfoManager.getInstance(JLibrary.context).currentUser.status == UserInfoObj.STATUS_VISITOR) {
            Login4VisitorAct.start(this)
            finish()
            return
        }
        initView()
        bindClickListeners()
    }

    private fun initView() {
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<CommonButtonView>(R.id.btn_enter).setOnMyClickListener {
            showNetLoadingProgressDialog()
            val et = findViewById<EditText>(R.id.et_invite_code)
            // Whitespace is trimmed, and an empty field is still posted as an empty code with no
            // local check.
            val inviteCode = et.text.toString().trim()
            val map = mutableMapOf<String, String>()
            map["inviteCode"] = inviteCode
            HttpClient.postAsync(JLibrary.context, ApiUrls.URL_INVITE_CODE, map, object : HttpCallback<Int>() {
                override fun shouldInMainThread(): Boolean {
                    // Hides the dialog whenever the client asks for the thread choice; onResponse
                    // hides it again, so both outcomes leave it closed.
                    hideNetLoadingProgressDialog()
                    return true
                }

                override fun onResponse(response: CommonResponse<Int>?) {
                    if (response?.isSuccess == true) {
                        finish()
                        // The Int from the server becomes the RewardIdHolder payload; finish()
                        // only schedules closing, so this post still runs.
                        EventBus.getDefault().post(RewardIdHolder(response.data))
                    } else {
                        response?.errorInfo?.let { showCusToast(it) }
                    }
                    hideNetLoadingProgressDialog()
                }

            })
        }
    }


}
