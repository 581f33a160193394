/*
 * Sends user feedback and account-removal requests and republishes each server response through
 * its own LiveData. Each method builds a form-parameter map and starts an asynchronous POST. Its
 * callback then hands the response, which may be null, to the matching LiveData with postValue, so
 * observers receive it on the main thread whatever thread the callback ran on.
 */
package com.selraro.idiom.app.business.web.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ApiUrls
import app.net.http.HttpClient
import app.util.StringUtils
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.web.entity.FeedBackObj
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class WebVm : ViewModel() {

    /**
     * Created lazily on first access; the UI and the HTTP callback then share this one instance.
     */
    val userFeedbackData: MutableLiveData<CommonResponse<TempObj>> by lazy { MutableLiveData<CommonResponse<TempObj>>() }

    val userDestoryData: MutableLiveData<CommonResponse<TempObj>> by lazy { MutableLiveData<CommonResponse<TempObj>>() }

    fun doUserFeedback(context: Context, data: FeedBackObj) {
        val params: MutableMap<String, String> = LinkedHashMap()
        // Empty fields are left out of the map rather than sent as blank values. Insertion order
        // is kept, so item always comes before msg.
        if (!StringUtils.isEmpty(data.item)) {
            params.put("item", data.item)
        }
        if (!StringUtils.isEmpty(data.msg)) {
            params.put("msg", data.msg)
        }
        HttpClient.postAsync(context, ApiUrls.URL_USER_FEEDBACK, params, object : HttpCallback<TempObj>() {
            override fun onResponse(response: CommonResponse<TempObj>?) {
                userFeedbackData.postValue(response)
            }
        })
    }
    fun doUserLogOff(context: Context) {
        // The map starts empty; nothing user-specific is added here before posting.
        val params = LinkedHashMap<String, String>()
        HttpClient.postAsync(context, ApiUrls.URL_ACCOUNT_DESTROY, params, object : HttpCallback<TempObj>() {
            override fun onResponse(response: CommonResponse<TempObj>?) {
                userDestoryData.postValue(response)
            }
        })
    }
}
