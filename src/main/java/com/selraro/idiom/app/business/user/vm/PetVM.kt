/*
 * Requests the user's pet information from the server and publishes the raw response through
 * LiveData. On success it also stores the returned user info and pet level in local stores.
 * fetchPetInfo sends an empty parameter map asynchronously, and all follow-up work runs inside the
 * callback.
 */
package com.selraro.idiom.app.business.user.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selraro.idiom.app.business.user.entity.UserInfoAndPetBean
import app.config.ApiUrls
import app.database.PetLevelManager
import app.database.UserInfoManager
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import app.net.http.HttpClient

class PetVM : ViewModel() {

    /**
     * The LiveData is created lazily, on the first read of petResponse.
     */
    private val petResponseLazy by lazy {
        MutableLiveData<CommonResponse<UserInfoAndPetBean>>()
    }

    val petResponse: MutableLiveData<CommonResponse<UserInfoAndPetBean>>
        get() = petResponseLazy

    fun fetchPetInfo(context: Context) {
        val params = LinkedHashMap<String, String>()
        HttpClient.postAsync(context, ApiUrls.URL_PET_INFO, params, object : HttpCallback<UserInfoAndPetBean>() {
            override fun onResponse(response: CommonResponse<UserInfoAndPetBean>?) {
                // postValue works from any thread. Observers receive every response, including a
                // null or failed one, before the local stores are written.
                petResponse.postValue(response)
                if (response?.isSuccess() == true) {
                    val userInfoBean = response.data?.userInfoBean
                    val infoManager = UserInfoManager.getInstance(context)
                    // Insert the user when none is stored yet, otherwise update the stored one
                    if (!infoManager.hasUserInfo()) {
                        infoManager.insertUser(userInfoBean)
                    } else {
                        infoManager.updateUserInfo(userInfoBean)
                    }
                    // The pet level is saved only on the success path, right after the user info.
                    val petLevelBean = response.data.petLevelBean
                    PetLevelManager.getInstance(context).saveLevel(petLevelBean)
                }
            }
        })
    }
}
