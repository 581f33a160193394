/*
 * Claims the reward for a closed rewarded-video ad: it sends a grant request to the server, then
 * reloads user and pet info, then applies the reward locally. Both methods pick the endpoint from
 * the value of the event's scene enum. They return without any request when the scene matches none
 * of their cases, and they check the same scene again inside the nested callbacks to choose the
 * local effect. rewardCoin applies rewards through the activity's grantReward and clears the
 * stored newReward for red-envelope scenes. rewardPowerTips instead posts EventGetPower or
 * EventGetTips on the default EventBus, so subscribers apply them.
 */
package com.selraro.idiom.app.business.game

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.EventGetPower
import com.selraro.idiom.app.business.event.EventGetTips
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.game.entity.TempObj
import com.selraro.idiom.app.business.user.entity.UserInfoAndPetBean
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import app.config.ApiUrls
import app.database.UserInfoManager
import app.util.StringUtils
import org.greenrobot.eventbus.EventBus

object GamePageRewardUtil {

    /**
     * 领取奖励 激励视频
     *
     * @param chapter  当前关卡id
     * @param event 激励视频数据
     */
    fun rewardCoin(
        activity: CompletDetailActivity,
        chapter: Int,
        event: EventOnVideoAdsClose, grantType: Int, grantCount: Int
    ) {

        // The amount and scene are read once here, so the callbacks that run later act on this
        // event's values.
        val rewardValue = event.rewardAmount
        val appScenRewardEnumVideo = event.appScenRewardEnumVideo

        // A LinkedHashMap keeps the parameters in insertion order: adsId, chapter, then isSuper
        // when it is set.
        val paramsTemp = LinkedHashMap<String, String>()
        paramsTemp["adsId"] = event.adsId.toString()
        paramsTemp["chapter"] = chapter.toString()

        var url = ""
        // Scenes are compared by their value. Example: the big red-envelope scene goes to the same
        // URL as the normal red envelope and differs only by the added isSuper=1 parameter.
        if (appScenRewardEnumVideo.value == AppScenRewardEnum.COMPLETE_GAME_COINE_VIDEO.value) { // 通关 额外领取金币
            url = ApiUrls.URL_GAME_ADDITIONAL_COIN
        } else if (appScenRewardEnumVideo.value == AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO.value) { //  红包奖励
            url = ApiUrls.URL_GAME_RED_ENVELOPES
        } else if (appScenRewardEnumVideo.value == AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_BIG_VIDEO.value) { //  超级红包奖励
            url = ApiUrls.URL_GAME_RED_ENVELOPES
            paramsTemp["isSuper"] = "1"
        }
        // Any other scene leaves url empty, so the method returns before any request is made and
        // no reward is granted.
        if (StringUtils.isEmpty(url)) return

        // Two chained requests: the server grant first, then a reload of user and pet info. The
        // local reward is applied once the grant succeeds. If the reload fails, the dialog is
        // hidden and the reward is still granted locally.
        GameDataHelp.requestTempApi(activity, url, paramsTemp, object : OKCallBack<TempObj>(activity) {
            override fun onSuccess(response: CommonResponse<TempObj>?) {
                // The reload request is sent with an empty parameter map.
                val paramsNew = LinkedHashMap<String, String>()
                GameDataHelp.loadUserPetInfo(activity, paramsNew, object : OKCallBack<UserInfoAndPetBean>(activity) {
                    override fun onSuccess(response: CommonResponse<UserInfoAndPetBean>?) {
                        activity.hideNetLoadingProgressDialog()

                        // 更新本地用户数据
                        if (appScenRewardEnumVideo.value == AppScenRewardEnum.COMPLETE_GAME_COINE_VIDEO.value) {    // 通关 额外领取金币
                            // grantReward gets the amount from the ad event, not from the server;
                            // neither response body is read here.
                            activity.grantReward(rewardValue, null, grantType, grantCount)
                        } else if (appScenRewardEnumVideo.value
                            == AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO.value
                        ) { //  红包奖励
                            activity.grantReward(rewardValue, null, grantType, grantCount)
                            val userInfoObj = UserInfoManager
                                .getInstance(activity).currentUser

                            // newReward is cleared and saved only when it holds text, so
                            // updateUser is skipped when it is already empty.
                            if (!StringUtils.isEmpty(userInfoObj.newReward)) {
                                val currentUser = UserInfoManager.getInstance(activity).currentUser
                                currentUser.newReward = ""
                                UserInfoManager.getInstance(activity).updateUser(
                                    UserInfoManager.getInstance(activity).currentUser
                                )
                            }
                        } else if (appScenRewardEnumVideo.value
                            == AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_BIG_VIDEO.value
                        ) { //  超级红包奖励
                            activity.grantReward(rewardValue, null, grantType, grantCount)
                            val userInfoObj = UserInfoManager
                                .getInstance(activity).currentUser
                            // This is the same newReward clearing as in the normal red-envelope
                            // branch.
                            if (!StringUtils.isEmpty(userInfoObj.newReward)) {
                                val currentUser = UserInfoManager.getInstance(activity).currentUser
                                currentUser.newReward = ""
                                UserInfoManager.getInstance(activity).updateUser(
                                    UserInfoManager.getInstance(activity).currentUser
                                )
                            }
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        activity.hideNetLoadingProgressDialog()
                        activity.grantReward(rewardValue, null, grantType, grantCount)
                    }
                })
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // When the grant fails, the server code goes to handleServerCode; the reload never
                // starts and no local reward is applied.
                activity.handleServerCode(errorCode, errorMsg)
            }
        })
    }

    /**
     * 领取奖励  提示激励视频
     *
     * @param chapter  当前关卡id  可以不传
     * @param event 激励视频数据
     */
    fun rewardPowerTips(activity: BaseAct, chapter: Int, event: EventOnVideoAdsClose) {
        val rewardValue = event.rewardAmount
        val appScenRewardEnumVideo = event.appScenRewardEnumVideo
        val paramsTemp = LinkedHashMap<String, String>()
        paramsTemp["adsId"] = event.adsId.toString()
        // chapter is sent only when it is positive, so passing 0 sends a request that carries only
        // adsId.
        if (chapter > 0) paramsTemp["chapter"] = chapter.toString()

        var url = ""
        if (appScenRewardEnumVideo.value == AppScenRewardEnum.POWER_VIDEO.value) { // 领取  体力
            url = ApiUrls.URL_POWER_REWARD
        } else if (appScenRewardEnumVideo.value == AppScenRewardEnum.TIPS_VIDEO.value) { //  领取 提示
            url = ApiUrls.URL_TIPS_REWARD
        }
        // Scenes other than power and tips leave url empty and return before any request is made.
        if (StringUtils.isEmpty(url)) return

        GameDataHelp.requestTempApi(activity, url, paramsTemp, object : OKCallBack<TempObj>(activity) {
            override fun onSuccess(response: CommonResponse<TempObj>?) {
                val paramsNew = LinkedHashMap<String, String>()
                GameDataHelp.loadUserPetInfo(activity, paramsNew, object : OKCallBack<UserInfoAndPetBean>(activity) {
                    override fun onSuccess(response: CommonResponse<UserInfoAndPetBean>?) {
                        activity.hideNetLoadingProgressDialog()
                        // 更新本地用户数据
                        if (appScenRewardEnumVideo.value == AppScenRewardEnum.POWER_VIDEO.value) { // 领取  体力
                            // The reward is applied by subscribers of these events; this method
                            // changes no user data itself.
                            EventBus.getDefault().post(EventGetPower(activity, rewardValue))
                        } else if (appScenRewardEnumVideo.value == AppScenRewardEnum.TIPS_VIDEO.value) {  //  领取 提示
                            EventBus.getDefault().post(EventGetTips(rewardValue))
                        }
                    }

                    // A failed reload posts the same event as a successful one, so the local
                    // reward depends only on the grant request succeeding.
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        activity.hideNetLoadingProgressDialog()
                        if (appScenRewardEnumVideo.value == AppScenRewardEnum.POWER_VIDEO.value) {
                            EventBus.getDefault().post(EventGetPower(activity, rewardValue))
                        } else if (appScenRewardEnumVideo.value == AppScenRewardEnum.TIPS_VIDEO.value) {
                            EventBus.getDefault().post(EventGetTips(rewardValue))
                        }
                    }
                })
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // When the grant fails, the server's message is shown as a toast if there is one,
                // and no reward event is posted.
                if (errorMsg != null) {
                    activity.showCusToast(errorMsg)
                }
            }
        })
    }
}
