/*
 * Sends the game's POST requests: each method builds its parameters with CommonParams.buildParams
 * and passes them to HttpClient.postCallback. The completion and chapter requests are throttled.
 * Each saves its last send time in SharedPrefs and drops a call that comes within one second of
 * the previous one, without notifying the callback. The user-init, pet-info and power-countdown
 * calls wrap the caller's callback so that returned data is first stored through UserInfoManager,
 * and for pet info also PetLevelManager, before the caller is told. The other calls pass the
 * caller's callback straight through.
 */
package com.selraro.idiom.app.business.game.data

import android.content.Context
import com.selraro.idiom.app.business.game.entity.AdditionalRewardObj
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.business.game.entity.GameCompleteObj
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.game.entity.TipsBean
import com.selraro.idiom.app.business.user.entity.UserInfoAndPetBean
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import app.config.ApiUrls
import app.config.CommonParams
import app.database.PetLevelManager
import app.database.UserInfoManager
import app.net.http.HttpClient
import app.util.SharedPrefs
import java.util.LinkedHashMap

class GameDataHelp {

    companion object{
        fun requestGameComplete(context: Context, param: LinkedHashMap<String, String>, callback: OKCallBack<GameCompleteObj>) {
            val paramMap = CommonParams.buildParams(context, param)

            // The request goes out only if the saved time is no later than now minus 1000 ms. For
            // example, saved 10_000 and now 10_800 give spTime 9_800, which is below 10_000, so
            // the call is dropped silently and the callback is never invoked. With no saved time
            // the default 0L lets the first call through.
            var spTime = (System.currentTimeMillis()) - 1000
            var saveLastTime = SharedPrefs.getValue(context, "sp_http_intercept_complet_time", 0L) as Long
            if(spTime >= saveLastTime){
                // The time is saved before sending, so the one-second window starts at send time
                // whether the request later succeeds or fails.
                SharedPrefs.putValue(context, "sp_http_intercept_complet_time", System.currentTimeMillis())

                HttpClient.postCallback(context, ApiUrls.URL_GAME_COMPLETE_V3, paramMap, true, callback)
            }
        }

        /**
         * Uses the same one-second throttle with its own SharedPrefs key, so a recent completion
         * request does not block a chapter request. The out-projected callback type lets callers
         * pass a callback for a subtype of GameChapterBean.
         */
        fun requestChapter(context: Context, param: LinkedHashMap<String, String>, callback: OKCallBack<out GameChapterBean?>) {
            val paramMap = CommonParams.buildParams(context, param)

            var spTime = (System.currentTimeMillis()) - 1000
            var saveLastTime = SharedPrefs.getValue(context, "sp_http_intercept_get_chapter_time", 0L) as Long
            if(spTime >= saveLastTime){
                SharedPrefs.putValue(context, "sp_http_intercept_get_chapter_time", System.currentTimeMillis())

                HttpClient.postCallback(context, ApiUrls.URL_GAME_START, paramMap, true, callback)
            }
        }

        fun initUser(context: Context, map: LinkedHashMap<String, String>, callback: OKCallBack<UserInfoObj>) {
            val paramCommon = CommonParams.buildParams(context, map)
            // The wrapper takes its token-check and toast settings from the caller's callback
            // rather than from OKCallBack's defaults.
            HttpClient.postCallback(context, ApiUrls.URL_USER_INIT, paramCommon, true, object : OKCallBack<UserInfoObj>(context) {
                override fun isTokenCheckEnabled(): Boolean {
                    if (callback != null) {
                        return callback.isTokenCheckEnabled()
                    }
                    return super.isTokenCheckEnabled()
                }

                override fun isToastEnabled(): Boolean {
                    if (callback != null) {
                        return callback.isToastEnabled()
                    }
                    return super.isToastEnabled()
                }

                // Stores the user only when data is present, but always forwards the response to
                // the caller, including a null response or null data.
                override fun onSuccess(response: CommonResponse<UserInfoObj>?) {
                    if (response != null && response.data != null) {
                        // 插入或更新用户信息
                        val userManager = UserInfoManager.getInstance(context)
                        if (!userManager.hasUserInfo()) {
                            userManager.insertUser(response.data)
                        } else {
                            userManager.updateUserInfo(response.data)
                            // 更新用户信息额外字段
                            val userInfoBean = userManager.currentUser
                            userInfoBean.newReward = response.data.newReward
                            userManager.updateUser(userInfoBean)
                        }
                    }
                    callback?.onSuccess(response)
                }

                override fun onError(code: String?, message: String?) {
                    callback?.onError(code, message)
                }
            })
        }

        /**
         * 加载用户宠物信息
         */
        fun loadUserPetInfo(
            context: Context,
            map: LinkedHashMap<String, String>,
            callback: OKCallBack<UserInfoAndPetBean>
        ) {
            val paramCommon = CommonParams.buildParams(context, map)

            HttpClient.postCallback(
                context,
                ApiUrls.URL_PET_INFO,
                paramCommon,
                true,
                object : OKCallBack<UserInfoAndPetBean>(context) {
                    // Unlike initUser, this forwards to the caller only when response and data are
                    // both non-null, so a success without data notifies no one.
                    override fun onSuccess(response: CommonResponse<UserInfoAndPetBean>?) {
                        // 数据获取成功
                        if (response != null && response.data != null) {
                            val userInfoBean = response.data?.userInfoBean
                            // 插入或更新用户信息
                            val userManager = UserInfoManager.getInstance(context)
                            if (!userManager.hasUserInfo()) {
                                userManager.insertUser(userInfoBean)
                            } else {
                                userManager.updateUserInfo(userInfoBean)
                                // 更新用户信息额外字段
                                val userInfoBeanCurrent = userManager.currentUser
                                userInfoBeanCurrent.newReward = userInfoBean?.newReward
                                userManager.updateUser(userInfoBeanCurrent)
                            }

                            //插入或更新等级信息
                            val levelBean = response.data?.petLevelBean
                            // The level is saved on every successful response with data, whether
                            // the user was inserted or updated.
                            val levelBeanDao = PetLevelManager.getInstance(context)
                            levelBeanDao.saveLevel(levelBean)

                            callback?.onSuccess(response)
                        }
                    }

                    override fun onError(code: String?, message: String?) {
                        callback?.onError(code, message)
                    }
                })
        }

        fun loadAdditionalReward(context: Context, param: LinkedHashMap<String, String>, callback: OKCallBack<AdditionalRewardObj>) {
            var paramMap = CommonParams.buildParams(context, param)
            HttpClient.postCallback(context, ApiUrls.URL_PET_UNLOCK, paramMap, true, callback)
        }

        fun powerCountDown(context: Context, map: LinkedHashMap<String, String>, callback: OKCallBack<UserInfoObj>) {
            val paramCommon = CommonParams.buildParams(context, map)
            // Stores the user the same way as initUser but does not copy newReward separately. The
            // wrapper keeps OKCallBack's own token-check and toast settings.
            HttpClient.postCallback(context, ApiUrls.URL_POWER_COUNTDOWN, paramCommon, true, object : OKCallBack<UserInfoObj>(context) {
                override fun onSuccess(response: CommonResponse<UserInfoObj>?) {
                    if (response != null && response.data != null) {
                        // 插入或更新用户信息
                        val userManager = UserInfoManager.getInstance(context)
                        if (!userManager.hasUserInfo()) {
                            userManager.insertUser(response.data)
                        } else {
                            userManager.updateUserInfo(response.data)
                        }
                    }
                    callback?.onSuccess(response)
                }

                override fun onError(code: String?, message: String?) {
                    callback?.onError(code, message)
                }
            })
        }

        fun loadTips(context: Context, param: LinkedHashMap<String, String>, callback: OKCallBack<TipsBean>) {
            var paramMap = CommonParams.buildParams(context, param)
            HttpClient.postCallback(context, ApiUrls.URL_TIPS_USE, paramMap, true, callback)
        }

        /**
         * Posts to whatever endpoint string the caller gives and reads the response as
         * AdditionalRewardObj; requestTempApi does the same with TempObj.
         */
        fun requestApi(context: Context, api: String, param: LinkedHashMap<String, String>, callback: OKCallBack<AdditionalRewardObj>) {
            var paramMap = CommonParams.buildParams(context, param)
            HttpClient.postCallback(context, api, paramMap, true, callback)
        }

        fun requestTempApi(context: Context, api: String, param: LinkedHashMap<String, String>, callback: OKCallBack<TempObj>) {
            var paramMap = CommonParams.buildParams(context, param)
            HttpClient.postCallback(context, api, paramMap, true, callback)
        }
    }
}
