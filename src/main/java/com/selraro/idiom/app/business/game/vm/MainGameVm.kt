/*
 * Asks the server for a chapter's reward or its doubled reward, and hands each reply to observers
 * through LiveData. Both methods send the chapter number as a string through
 * CommonParams.buildParams and post asynchronously. The two flows share no state.
 */
package com.selraro.idiom.app.business.game.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ApiUrls
import app.config.CommonParams
import app.net.http.HttpClient
import com.selraro.idiom.app.business.game.entity.BoxRedPkgRewardDoubleGetBean
import com.selraro.idiom.app.business.game.entity.BoxRedPkgRewardGetBean
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class MainGameVm : ViewModel() {
    /**
     * Receives each requestReward reply unchanged, including a null one. rewardDoubleLiveData does
     * the same for requestDoubleReward.
     */
    val rewardGetLiveData = MutableLiveData<CommonResponse<BoxRedPkgRewardGetBean>>()
    val rewardDoubleLiveData = MutableLiveData<CommonResponse<BoxRedPkgRewardDoubleGetBean>>()

    fun requestDoubleReward(context: Context, chapter: Int) {
        val map = mutableMapOf<String, String>()
        map.put("chapter", chapter.toString())
        HttpClient.postAsync(context, ApiUrls.URL_CHAPTER_REWARD_DOUBLE, CommonParams.buildParams(context, map),
                object : HttpCallback<BoxRedPkgRewardDoubleGetBean>() {
                    override fun onResponse(response: CommonResponse<BoxRedPkgRewardDoubleGetBean>?) {
                        // postValue works from any thread. Replies posted before the main thread
                        // delivers them collapse into the last one.
                        rewardDoubleLiveData.postValue(response)
                    }
                })
    }

    fun requestReward(context: Context, chapter: Int) {
        val map = mutableMapOf<String, String>()
        map.put("chapter", chapter.toString())
        HttpClient.postAsync(context, ApiUrls.URL_CHAPTER_REWARD, CommonParams.buildParams(context, map),
                object : HttpCallback<BoxRedPkgRewardGetBean>() {
                    override fun onResponse(response: CommonResponse<BoxRedPkgRewardGetBean>?) {
                        rewardGetLiveData.postValue(response)
                    }
                })
    }
}
