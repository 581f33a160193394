/*
 * Sends mission-related POST requests through HttpClient.postAsync and exposes each server reply
 * through its own LiveData field, so screens observe one field per request kind. Every method
 * builds a string map of parameters, fires an async call and, in its callback, posts the possibly
 * null CommonResponse unchanged to the matching field. The companion holds the two mission type
 * codes that split one list endpoint into a daily list and a game list. No request depends on
 * another, so they can be called in any order.
 */
package com.selraro.idiom.app.business.mission.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ApiUrls
import app.config.CommonParams
import app.net.http.HttpClient
import app.util.Logger
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.mission.entity.MissionCenterDailyObj
import com.selraro.idiom.app.business.mission.entity.MissionGetRewardResObj
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class MissionCenterVM : ViewModel() {
    /**
     * Each LiveData is created lazily on first access, from an observer or from a callback, and
     * lives as long as this ViewModel.
     */
    val missionCenterDailyObj by lazy { MutableLiveData<CommonResponse<MissionCenterDailyObj>>() }
    val missionCenterGameObjs by lazy { MutableLiveData<CommonResponse<List<MissionObj>>>() }
    val missionCenterGetReward by lazy { MutableLiveData<CommonResponse<MissionGetRewardResObj>>() }
    val missionCenterComplete by lazy { MutableLiveData<CommonResponse<String>>() }
    val missionDailySignData by lazy { MutableLiveData<CommonResponse<List<MissionObj>>>() }
    val missionCenterCompleteAdditional by lazy { MutableLiveData<CommonResponse<MissionGetRewardResObj>>() }
    val missionCenterCompleteDouble by lazy { MutableLiveData<CommonResponse<MissionGetRewardResObj>>() }
    val userInputInviteCode by lazy { MutableLiveData<CommonResponse<String>>() }

    companion object{
        /**
         * These are private and only read in the shown code: "1" selects the daily list and "2"
         * the game list in the two list loaders.
         */
        private var firstMissionType = "1"
        private var secondMissionType = "2"

        fun getFirstMissionType():String{
            return firstMissionType
        }
        fun getSecondMissionType():String{
           return secondMissionType

        }
    }
    /**
     * Reports a mission as done by its missionCode; the reply body is typed as a plain String.
     */
    fun completeMission(missionCode: String, context : Context) {
        val params = mutableMapOf<String, String>().apply {
            this["missionCode"] = missionCode
        }

        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_COMPLETE,
            params,
            object : HttpCallback<String>() {

                override fun onResponse(response: CommonResponse<String>?) {
                    // postValue works off the main thread; if two replies post before the main
                    // thread runs, observers see only the later one.
                    missionCenterComplete.postValue(response)
                }

            }
        )
    }
    /**
     * 获取列表
     */
    fun loadMissionCenterDaily(context: Context) {
        // Same URL as loadMissionGameObjs; only missionType "1" and the parsed type
        // MissionCenterDailyObj differ.
        val params = mutableMapOf<String, String>().apply {
            this["missionType"] = firstMissionType
        }
        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_LIST,
            params,
            object : HttpCallback<MissionCenterDailyObj>() {
                override fun onResponse(response: CommonResponse<MissionCenterDailyObj>?) {
                    missionCenterDailyObj.postValue(response)
                }
            }
        )
    }

    /**
     * 获取游戏列表
     */
    fun loadMissionGameObjs(context: Context) {
        // With missionType "2" the same endpoint is parsed as a List of MissionObj instead of a
        // single object.
        val params = mutableMapOf<String, String>().apply {
            this["missionType"] = secondMissionType
        }
        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_LIST,
            params,
            object : HttpCallback<List<MissionObj>>() {
                override fun onResponse(response: CommonResponse<List<MissionObj>>?) {
                    missionCenterGameObjs.postValue(response)
                }
            }
        )
    }

    /**
     * Claims a mission's reward; unlike its siblings it needs a BaseAct, which is passed where the
     * others pass a Context.
     */
    fun getMissionReward(
        missionCode: String,
        context: BaseAct
    ) {
        val params = mutableMapOf<String, String>().apply {
            this["missionCode"] = missionCode
        }
        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_COMPLETE_REWARD,
            params,
            object : HttpCallback<MissionGetRewardResObj>() {
                override fun onResponse(response: CommonResponse<MissionGetRewardResObj>?) {
                    missionCenterGetReward.postValue(response)
                }

            }
        )
    }

    /**
     * Requests the additional reward for a mission; the reply shares the reward type with
     * getMissionReward but goes to its own field.
     */
    fun completeMissionAdditional(
        missionCode: String,
        context: Context
    ) {
        val params = mutableMapOf<String, String>().apply {
            this["missionCode"] = missionCode
        }
        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_COMPLETE_ADDITIONAL,
            params,
            object : HttpCallback<MissionGetRewardResObj>() {
                override fun onResponse(response: CommonResponse<MissionGetRewardResObj>?) {
                    missionCenterCompleteAdditional.postValue(response)
                }
            }
        )
    }

    fun completeMissionDouble(
        missionCode: String,
        context: Context
    ) {
        val params = mutableMapOf<String, String>().apply {
            this["missionCode"] = missionCode
        }

        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_COMPLETE_DOUBLE,
            CommonParams.buildParams(context, params),
            object : HttpCallback<MissionGetRewardResObj>() {
                override fun onResponse(response: CommonResponse<MissionGetRewardResObj>?) {
                    missionCenterCompleteDouble.postValue(response)
                }

            }
        )
    }

    fun loadDailySignData(context: Context) {
        // The sign-in list takes no parameters, so an empty map is sent.
        val params = mutableMapOf<String, String>()
        HttpClient.postAsync(
            context,
            ApiUrls.URL_MISSION_DAY_SIGN,
            params,
            object : HttpCallback<List<MissionObj>>() {
                override fun onResponse(response: CommonResponse<List<MissionObj>>?) {
                    // Logs on every callback, whatever the response holds, null included.
                    Logger.debug("MissionUtil", "loadDailySignData isSuccess====")
                    missionDailySignData.postValue(response)
                }
            }
        )
    }
}
