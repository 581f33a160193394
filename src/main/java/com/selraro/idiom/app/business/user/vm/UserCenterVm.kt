/*
 * Runs three asynchronous POST requests with empty parameters: user center info, account
 * destruction and logout. Each request posts its raw response, null or failed included, to its own
 * lazily created LiveData. Only the user center fetch is throttled. Its timestamp lives in the
 * companion object, so the throttle is shared by every instance of this view model and outlives
 * any single one.
 */
package com.selraro.idiom.app.business.user.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import app.config.ApiUrls
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import app.net.http.HttpClient
import app.util.Logger

class UserCenterVm : ViewModel() {

    /**
     * Each backing LiveData is built on its first access through the matching public getter.
     */
    private val userCenterDataLazy by lazy {
        MutableLiveData<CommonResponse<UserInfoObj>>()
    }

    private val userLogOutDataLazy by lazy {
        MutableLiveData<CommonResponse<String>>()
    }

    private val userDestroyDataLazy by lazy {
        MutableLiveData<CommonResponse<TempObj>>()
    }


    val userCenterData: MutableLiveData<CommonResponse<UserInfoObj>>
        get() = userCenterDataLazy

    val userLogintOutData: MutableLiveData<CommonResponse<String>>
        get() = userLogOutDataLazy

    val userDestoryData: MutableLiveData<CommonResponse<TempObj>>
        get() = userDestroyDataLazy

    fun fetchUserCenterData(context: Context) {
        // Ignore a request made within a second of the previous one
        if (System.currentTimeMillis() - lastRequestTime < 1000) {
            Logger.debug(this::class.java.simpleName, " getUserCenterData repet request")
            return
        }
        // The time is recorded before sending, so a failing request still blocks repeats for one
        // second.
        lastRequestTime = System.currentTimeMillis()

        val params = LinkedHashMap<String, String>()
        HttpClient.postAsync(context, ApiUrls.URL_USER_CENTER_INFO, params, object : HttpCallback<UserInfoObj>() {
            override fun onResponse(response: CommonResponse<UserInfoObj>?) {
                userCenterData.postValue(response)
            }
        })
    }

    /**
     * Calls the account-destroy endpoint and reports through userDestoryData, not the logout
     * LiveData.
     */
    fun doUserLogOff(context: Context) {
        val params = LinkedHashMap<String, String>()
        HttpClient.postAsync(
            context,
            ApiUrls.URL_ACCOUNT_DESTROY,
            params,
            object : HttpCallback<TempObj>() {
                override fun onResponse(response: CommonResponse<TempObj>?) {
                    userDestoryData.postValue(response)
                }
            })
    }


    fun fetchUserLogOut(context: Context) {
        val params = LinkedHashMap<String, String>()
        HttpClient.postAsync(
            context,
            ApiUrls.URL_LOGOUT,
            params,
            object : HttpCallback<String>() {
                override fun onResponse(response: CommonResponse<String>?) {
                    userLogintOutData.postValue(response)
                }
            })
    }

    companion object {
        /**
         * Process-wide and never reset by the view model, so a new screen instance is still
         * throttled by an earlier one.
         */
        var lastRequestTime: Long = 0
    }


}
