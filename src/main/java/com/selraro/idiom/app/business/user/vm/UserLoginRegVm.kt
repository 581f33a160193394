/*
 * Runs the user login, registration and binding requests and exposes each result as LiveData for a
 * screen to observe. Each request method builds a string map of its parameters, calls
 * HttpClient.postAsync with an ApiUrls endpoint and passes a callback that posts the response to
 * the LiveData field paired with that method. Methods return nothing, so a caller must observe the
 * matching field to see the outcome. The view model holds no other state and keeps no order
 * between calls, such as sending an SMS before submitting its code.
 */
package com.selraro.idiom.app.business.user.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ApiUrls
import app.net.http.HttpClient
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class UserLoginRegVm : ViewModel() {

    /**
     * The lazy delegate creates this holder on first access, whether an observer or the callback
     * reaches it first, so both share one instance.
     */
    val userLoginRegSMSData: MutableLiveData<CommonResponse<String>> by lazy {
        MutableLiveData<CommonResponse<String>>()
    }

    /**
     * Only the phone key is sent, and no check is made on the number. The server's answer reaches
     * observers of userLoginRegSMSData, not the caller.
     */
    fun sendLoginSms(phone: String, context: Context) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["phone"] = phone
        HttpClient.postAsync(
            context,
            ApiUrls.URL_PHONE_LOGIN_SMS,
            paramsMap,
            object : HttpCallback<String>() {
                override fun onResponse(response: CommonResponse<String>?) {
                    // postValue is used so the callback can run off the main thread. If several
                    // responses are posted before the main thread handles them, observers get only
                    // the last one. A null response is passed on unchanged, so observers must
                    // handle null.
                    userLoginRegSMSData.postValue(response)
                }
            })
    }

    val userBindSMSData: MutableLiveData<CommonResponse<String>> by lazy {
        MutableLiveData<CommonResponse<String>>()
    }

    /**
     * This is the same request shape as sendLoginSms but sent to the bind SMS endpoint, with its
     * own result field so that login and bind screens do not receive each other's answers.
     */
    fun sendBindSms(phone: String, context: Context) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["phone"] = phone

        HttpClient.postAsync(
            context,
            ApiUrls.URL_PHONE_BIND_SMS,
            paramsMap,
            object : HttpCallback<String>() {
                override fun onResponse(response: CommonResponse<String>?) {
                    userBindSMSData.postValue(response)
                }
            })
    }

    /**
     * This field receives only phone-and-SMS login results. The WeChat and one-key logins post to
     * separate fields.
     */
    val userinfoData: MutableLiveData<CommonResponse<UserInfoObj>> by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    /**
     * The phone and smsCode values are sent as entered. Nothing here ties this call to an earlier
     * sendLoginSms.
     */
    fun loginByPhoneSms(
        phone: String,
        smsCode: String,
        context: Context
    ) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["phone"] = phone
        paramsMap["smsCode"] = smsCode

        HttpClient.postAsync(context,
            ApiUrls.URL_PHONE_SMS_LOGIN,
            paramsMap,
            object : HttpCallback<UserInfoObj>() {
                override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                    userinfoData.postValue(response)
                }
            })
    }

    val userinfoBindData: MutableLiveData<CommonResponse<UserInfoObj>> by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    /**
     * This takes the same parameters as loginByPhoneSms but targets the SMS bind endpoint and
     * reports through userinfoBindData.
     */
    fun bindPhoneBySms(phone: String, smsCode: String, context: Context) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["phone"] = phone
        paramsMap["smsCode"] = smsCode

        HttpClient.postAsync(
            context,
            ApiUrls.URL_PHONE_SMS_BIND,
            paramsMap,
            object : HttpCallback<UserInfoObj>() {
                override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                    userinfoBindData.postValue(response)
                }
            })
    }

    val userinfoDataByWechat: MutableLiveData<CommonResponse<UserInfoObj>> by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    /**
     * The openId and accessToken are passed straight through, and the result lands in
     * userinfoDataByWechat.
     */
    fun loginByWechat(
        openId: String,
        accessToken: String,
        context: Context
    ) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["openId"] = openId
        paramsMap["accessToken"] = accessToken

        HttpClient.postAsync(context,
            ApiUrls.URL_WECHAT_LOGIN,
            paramsMap,
            object : HttpCallback<UserInfoObj>() {
                override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                    userinfoDataByWechat.postValue(response)
                }
            })
    }


    val userinfoDataByWechatBind: MutableLiveData<CommonResponse<UserInfoObj>> by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    /**
     * This sends the same two keys as loginByWechat to the WeChat bind endpoint and reports
     * through userinfoDataByWechatBind.
     */
    fun bindWechat(openId: String, accessToken: String, context: Context) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["openId"] = openId
        paramsMap["accessToken"] = accessToken

        HttpClient.postAsync(
            context,
            ApiUrls.URL_WECHAT_BIND,
            paramsMap,
            object : HttpCallback<UserInfoObj>() {
                override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                    userinfoDataByWechatBind.postValue(response)
                }
            }
        )
    }

    val userinfoOneKeyData: MutableLiveData<CommonResponse<UserInfoObj>> by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    /**
     * Only the accessToken key is sent; there is no phone or code.
     */
    fun loginByOneKey(
        accessToken: String,
        context: Context
    ) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["accessToken"] = accessToken

        HttpClient.postAsync(context,
            ApiUrls.URL_ONE_KEY_LOGIN,
            paramsMap,
            object : HttpCallback<UserInfoObj>() {
                override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                    userinfoOneKeyData.postValue(response)
                }
            })
    }

    val userinfoBindOneKeyData: MutableLiveData<CommonResponse<UserInfoObj>> by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    /**
     * The accessToken is sent to URL_PHONE_FAST_BIND, and the result is posted to
     * userinfoBindOneKeyData.
     */
    fun bindOneKey(accessToken: String, context: Context) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["accessToken"] = accessToken

        HttpClient.postAsync(
            context,
            ApiUrls.URL_PHONE_FAST_BIND,
            paramsMap,
            object : HttpCallback<UserInfoObj>() {
                override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                    userinfoBindOneKeyData.postValue(response)
                }
            })
    }
}
