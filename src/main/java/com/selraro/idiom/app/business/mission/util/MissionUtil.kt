/*
 * Runs the daily sign-in and reward flow on the home screen. It decides whether to pop up the
 * seven-day sign dialog or only show a sign or online-reward entry button. It sends mission
 * completion and reward requests through one shared MissionCenterVM and reacts to their LiveData
 * results. observeMissionCenter has to run first on a HomeAct, because it binds that view model
 * and registers the observers that hide loading dialogs and chain one request into the next. Sign
 * data from loadDailySignData reaches checkSignData, which stores todayMission for the later claim
 * methods. Click handlers and observers share companion state: missionOption, todayMission, two
 * flags and two lateinit dialogs.
 */
package com.selraro.idiom.app.business.mission.util

import android.animation.Animator
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.ads2.AdsSettings
import app.ads2.TtAdSdkHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import audio.player.SoundEffectPlayer
import app.database.UserInfoManager
import app.guide.page.GuideManager
import app.guide.page.HomeStartPage
import app.guide.page.RewardPage
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.update.UpdateHelper
import app.util.ClientInfo
import app.util.ImmersiveUtil
import app.util.Logger
import app.util.NetworkUtil
import app.util.SharedPrefs
import app.util.StringUtils

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsSignDlg
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg
import com.selraro.idiom.app.ads.dlg.NewUserRewardDlg
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.EventUpdateTopUI
import com.selraro.idiom.app.business.game.CompletDetailActivity
import com.selraro.idiom.app.business.game.GamePageUtil
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.business.home.util.HomeToMainUtil
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.business.mission.view.HomeDailySignItemVIew
import com.selraro.idiom.app.business.mission.vm.MissionCenterVM
import com.selraro.idiom.app.business.user.UserRightEnum
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.widget.view.StrokeTextView

import org.greenrobot.eventbus.EventBus

import java.util.Calendar

/**
 * Everything lives in the companion object, so this state is process-wide and shared by every
 * activity that calls in, not held per screen.
 */
class MissionUtil {
    companion object {
        private val TAG = MissionUtil::class.java.getSimpleName()
        /**
         * Read through isRewardInProgress by checkSignData. This class never sets it itself; only
         * setRewardInProgress changes it.
         */
        private var rewardInProgress = false
        /**
         * Set to true by showDailySignDlg once its dialog is showing, and set back to false by
         * that dialog's dismiss listener. While it is true, checkSignData leaves an incomplete
         * mission alone.
         */
        private var signDlgShowing = false
        /**
         * Assigned only by showDailySignDlg or setMissionDlg. Readers test isInitialized before
         * dismissing, because reading a lateinit before assignment throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var missionDlg: CustomDialog
        /**
         * Assigned in the sign branch of the missionCenterGetReward observer or through
         * setAdsSignDlg. The additional-reward observer tests isInitialized before dismissing it.
         */
        private lateinit var adsSignDlg: AdsSignDlg
        /**
         * First part of the per-user daily flag key, followed by the user id, a dot and a date.
         * For user id 42 the key is "sign.4.42.<date>".
         */
        private var spKeyPrefix = "sign.4."

        /**
         * Starts as a plain instance. observeMissionCenter replaces it with the activity-scoped
         * one, and only that instance's LiveData gets observers from this class.
         */
        private var missionCenterVM = MissionCenterVM()

        /**
         * Also decides the failure path: with this option, a failed reward shows the reward_fail
         * toast and reloads the sign data.
         */
        private var missionOptionReward = 1//领取成功后刷新签到数据
        /**
         * Any option other than the reward value gets the network-error toast on failure.
         */
        private var missionOptionSign = 2//领取成功后显示签到奖励弹框

        /**
         * Starts at the reward value. The sign entry click and the dialog claim button both set it
         * to the sign value, and only setMissionOption sets it back. The observer reads it when
         * the response arrives, not when the request was sent.
         */
        private var missionOption =
            1//标示当前领取操作的类型

        /**
         * Null until checkSignData picks today's entry. The claim methods and the observers skip
         * their work while it is null. Observers change this object in place, for example its
         * complete and haveAdditional fields.
         */
        private var todayMission: MissionObj? = null

        /**
         * The getter always returns false, so isDebugFlag is false and showDailySignDlg always
         * writes the shown-today flag.
         */
        private val isDebug: Boolean
            get() = false

        /**
         * 为 true 时不自动弹出签到弹框
         */
        fun setRewardInProgress(value: Boolean) {
            rewardInProgress = value
        }

        /**
         * Also called with false from missionDlg's dismiss listener and with true right after that
         * dialog is shown.
         */
        fun setSignDlgShowing(value: Boolean) {
            signDlgShowing = value
        }

        /**
         * 今日是否已经弹出过签到弹框
         */
        fun isSignShownToday(context: BaseAct): Boolean {
            // The key combines the prefix, user id and today's date, so the flag is kept per user per
            // day. An absent key reads as not shown.
            return SharedPrefs.getValue(
                context,
                spKeyPrefix + UserInfoManager.getInstance(context).currentUser.userId + "." + ClientInfo.getCurrentTime(),
                false
            ) as Boolean
        }

        /**
         * showDailySignDlg calls this with true when it builds its dialog, so a later
         * checkSignData on the same day shows the entry instead of popping the dialog again.
         */
        fun saveSignState(context: BaseAct, status: Boolean) {
            // Builds a yyyy-MM-dd date for seven days ago and removes the key made of the prefix,
            // user id and that date, before writing the flag under today's key.
            val c = Calendar.getInstance()
            c.add(Calendar.DATE, -7)
            // The removed key only matches the one written a week earlier if formatDate with this
            // pattern gives the same text as ClientInfo.getCurrentTime. Keys from any other
            // earlier day are left in place by this call.
            val date = ClientInfo.formatDate(c.time, "yyyy-MM-dd")
            SharedPrefs.removeValue(
                context,
                spKeyPrefix + UserInfoManager.getInstance(context).currentUser.userId + "."
                        + date
            )
            // isSignShownToday reads this same key, so the two must keep building it the same way.
            SharedPrefs.putValue(
                context,
                spKeyPrefix + UserInfoManager.getInstance(context).currentUser.userId + "." + ClientInfo.getCurrentTime(),
                status
            )
        }

        /**
         * Does nothing until checkSignData has set todayMission. The result arrives in
         * missionCenterCompleteDouble, whose observer hides the loading dialog shown here.
         */
        fun finishTodayMission(context: BaseAct) {
            if (missionCenterVM == null || todayMission == null) {
                return
            }
            // Copying to a local lets Kotlin smart-cast a mutable property that the observers may
            // reassign.
            val missionTodaySign = todayMission
            if (missionTodaySign != null) {
                // The missionCenterCompleteDouble observer hides this loading dialog on both
                // success and failure.
                context.showNetLoadingProgressDialog()
                missionCenterVM.completeMissionDouble(missionTodaySign.missionCode, context)
            }
        }

        /**
         * Uses the same guard as finishTodayMission. The result arrives in
         * missionCenterCompleteAdditional, whose observer hides the loading dialog.
         */
        fun claimTodayReward(context: BaseAct) {
            if (missionCenterVM == null || todayMission == null) {
                return
            }
            val missionTodaySign = todayMission
            if (missionTodaySign != null) {
                // The missionCenterCompleteAdditional observer hides this loading dialog whatever
                // the result.
                context.showNetLoadingProgressDialog()
                missionCenterVM.completeMissionAdditional(missionTodaySign.missionCode, context)
            }
        }

        /**
         * Applies the dialog animation style and resets the x and y offsets to 0, so the window
         * sits exactly at its gravity position. window!! throws if the dialog has no window.
         */
        fun setDialogWindowAnim(dialog: Dialog) {
            val window = dialog.window!!
            window.setWindowAnimations(R.style.dialogWindowAnim)
            val wl = window.attributes
            wl.x = 0
            wl.y = 0
            window.attributes = wl
        }

        /**
         * Call this once per HomeAct before any request. Each call adds a fresh set of observers
         * to the same activity-scoped LiveData, so a second call on the same activity would run
         * every handler twice. The observers follow the activity's lifecycle.
         */
        fun observeMissionCenter(context: HomeAct) {
            missionCenterVM =
                ViewModelProviders.of(context).get(MissionCenterVM::class.java)
            // Receives the result of getMissionReward, which is sent either from the
            // missionCenterComplete observer or directly from the sign entry click.
            missionCenterVM.missionCenterGetReward.observe(context, Observer { response ->
                if (response == null) {
                    return@Observer
                }
                // Every handler is wrapped in a try block, so a failed view lookup or a null field
                // is logged instead of crashing the activity.
                try {
                    context.hideNetLoadingProgressDialog()
                    Logger.debug(
                        "MissionUtil",
                        "missionCenterGetReward isSuccess====" + response.isSuccess
                    )
                    Logger.debug(
                        "MissionUtil",
                        "missionCenterGetReward currentMissionOption====" + missionOption
                    )
                    if (response.isSuccess) {
                        // lastReward is read from newRewardNum before the balance is overwritten,
                        // because the reward branch below uses it to decide whether to reload.
                        var lastReward = ""
                        val userInfoManager = UserInfoManager.getInstance(context)
                        val user = userInfoManager.currentUser
                        if (user != null) {
                            if (!StringUtils.isEmpty(user.newRewardNum)) {
                                lastReward = user.newRewardNum
                            }
                            // The server's balance replaces the local one instead of being added
                            // to it. EventUpdateTopUI then tells subscribers to redraw the coin
                            // display.
                            user.setBalance(response.data.balance)
                            UserInfoManager.getInstance(context).updateUser(user)
                            EventBus.getDefault().post(EventUpdateTopUI())
                        }
                        // Reward path: if the user had no newRewardNum, UserInfoManager.rewardNum
                        // is used instead. Sign data reloads only when one of the two is
                        // non-empty, and the reload comes back through missionDailySignData into
                        // checkSignData.
                        if (missionOption == missionOptionReward) {
                            if (StringUtils.isEmpty(lastReward)) {
                                lastReward = UserInfoManager.getInstance(context).rewardNum
                            }
                            try {
                                if (!StringUtils.isEmpty(lastReward)) {
                                    missionCenterVM.loadDailySignData(context)
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else if (missionOption == missionOptionSign) {
                            Logger.warn(
                                TAG, "MP_DAILYSIGN missionTodaySign is null"
                                        + (todayMission == null)
                            )
                            // Sign path: this needs todayMission, which checkSignData sets.
                            // Without it no dialog is shown, and only the warning above is logged.
                            val missionTodaySign = todayMission
                            if (missionTodaySign != null) {
                                // getReward is cleared just before the test below, so that test
                                // depends only on complete and additional.
                                missionTodaySign.getReward = false
                                Logger.warn(
                                    TAG,
                                    "missionTodaySign:" + JSON.toJSONString(todayMission)
                                )

                                // A mission with the additional flag switches the entry to the
                                // online reward button. Otherwise the entry image is cleared and
                                // the view made INVISIBLE, so it keeps its layout space.
                                if (missionTodaySign.complete == MissionObj.COMPLETE_YES && !missionTodaySign.getReward) {
                                    if (missionTodaySign.additional) {
                                        showOnlineRewardEntry(context, missionTodaySign)
                                    } else {
                                        context.findViewById<ImageView>(R.id.gifSignViewImage)
                                            .setImageDrawable(null)
                                        context.findViewById<LinearLayout>(R.id.gifSignView).visibility =
                                            View.INVISIBLE
                                    }
                                }
                                // Closes the seven-day dialog first, so the reward dialog replaces
                                // it instead of stacking on top.
                                if (::missionDlg.isInitialized && missionDlg.isShowing) {
                                    missionDlg.dismiss()
                                }
                                // The last argument is the second amount: the full reward when
                                // additional is true, otherwise 0. With reward 50 that gives (50,
                                // 50) or (50, 0).
                                adsSignDlg = AdsSignDlg(
                                    context,
                                    TtAdSdkHelper.getAdManager().createAdNative(context),
                                    missionTodaySign.reward,
                                    when (missionTodaySign.additional) {
                                        true -> missionTodaySign.reward
                                        false -> 0
                                    }
                                )
                                // Each dialog loads its ad through a new TtAdSdkHelper instance,
                                // and is shown before the ad finishes loading.
                                adsSignDlg.loadExpressAd(
                                    TtAdSdkHelper().createNative(
                                        context
                                    )
                                )
                                adsSignDlg.show()
                                AnalyticsHelper.recordEvent(
                                    context, TrackingEvents.rewardPopupSignInPopup
                                )
                                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100013PageShow)
                            }
                        }
                    } else {
                        // Failure handling depends on missionOption, which is reward or sign as
                        // described at its declaration.
                        if (missionOption == missionOptionReward) {
                            context.showCusToast(context.getString(R.string.reward_fail))
                            missionCenterVM.loadDailySignData(context)
                        } else {
                            context.showCusToast("网络异常，请检查网络，重新领取")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            // Receives loadDailySignData results. A null or empty list leaves todayMission and the
            // entry button as they were. checkSignData is only reached with at least one element,
            // and it needs that element.
            missionCenterVM.missionDailySignData.observe(context, Observer { result ->
                if (result == null) {
                    return@Observer
                }
                try {
                    context.hideNetLoadingProgressDialog()
                    Logger.debug("MissionUtil", "isSuccess====" + result.isSuccess)
                    val data = result.data
                    if (data != null && data.isNotEmpty()) {
                        checkSignData(data, context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            // On success the local today mission is marked complete and its reward is requested.
            // That response arrives in missionCenterGetReward, which acts on whatever
            // missionOption holds at that moment.
            missionCenterVM.missionCenterComplete.observe(context, Observer { response ->
                if (response == null) {
                    return@Observer
                }
                try {
                    context.hideNetLoadingProgressDialog()
                    Logger.debug(
                        "MissionUtil", "missionCenterComplete isSuccess====" + response.isSuccess
                    )
                    Logger.debug(
                        "MissionUtil",
                        "missionCenterComplete currentMissionOption====" + missionOption
                    )
                    if (response.isSuccess) {
                        val mis = todayMission
                        if (mis != null) {
                            // Marks the shared mission complete before asking for the reward. The
                            // sign entry listener holds this same object when checkSignData set it
                            // up, so its next click calls getMissionReward instead of completing
                            // again.
                            mis.complete = MissionObj.COMPLETE_YES
                            missionCenterVM.getMissionReward(mis.missionCode, context)
                        }
                    } else {
                        // On failure no reward request follows, and the mission stays incomplete
                        // locally.
                        context.showCusToast(context.getString(R.string.reward_fail))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            // Handles the result of claimTodayReward.
            missionCenterVM.missionCenterCompleteAdditional.observe(
                context, Observer { response ->
                if (response == null) {
                    return@Observer
                }
                try {
                    context.hideNetLoadingProgressDialog()
                    if (response.isSuccess) {
                        val missionTodaySign = todayMission
                        if (missionTodaySign != null) {
                            // With haveAdditional false, updateSignEntry later hides the entry for
                            // this mission instead of offering the online reward again. This
                            // observer updates no local balance; it only posts the redraw event.
                            missionTodaySign.haveAdditional = false
                            EventBus.getDefault().post(EventUpdateTopUI())
                            if (::adsSignDlg.isInitialized && adsSignDlg.isShowing) {
                                adsSignDlg.dismiss()
                            }
                            // The shown amount is the plain reward, followed by the fixed
                            // arguments 0 and 2. The entry is set to GONE afterwards, so it no
                            // longer takes layout space.
                            val signDoubleDlg = AdsSignDoubleDlg(
                                context,
                                TtAdSdkHelper.getAdManager().createAdNative(context),
                                missionTodaySign.reward,
                                0,
                                2
                            )
                            signDoubleDlg.loadExpressAd(
                                TtAdSdkHelper()
                                    .createNative(context)
                            )
                            signDoubleDlg.show()
                            context.findViewById<ImageView>(R.id.gifSignViewImage)
                                .setImageDrawable(null)
                            context.findViewById<LinearLayout>(R.id.gifSignView).visibility =
                                View.GONE
                        }
                    } else {
                        context.showCusToast("网络不给力，奖励领取失败")
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
            //双倍领取今天
            missionCenterVM.missionCenterCompleteDouble.observe(
                context, Observer { response ->
                if (response == null) {
                    return@Observer
                }
                try {
                    context.hideNetLoadingProgressDialog()
                    // On success the dialog shows twice the reward, and the local balance grows by
                    // the same amount. With reward 50 and balance 300, the dialog shows 100 and
                    // the balance becomes 400.
                    if (response.isSuccess) {
                        val missionTodaySign = todayMission
                        if (missionTodaySign != null) {
                            missionTodaySign.haveAdditional = false
                            val signDoubleDlg = AdsSignDoubleDlg(
                                context,
                                TtAdSdkHelper.getAdManager().createAdNative(context),
                                missionTodaySign.reward * 2,
                                0,
                                2
                            )
                            signDoubleDlg.loadExpressAd(
                                TtAdSdkHelper()
                                    .createNative(context)
                            )
                            signDoubleDlg.show()
                            context.findViewById<ImageView>(R.id.gifSignViewImage)
                                .setImageDrawable(null)
                            context.findViewById<LinearLayout>(R.id.gifSignView).visibility =
                                View.GONE

                            val userInfoManager = UserInfoManager.getInstance(context)
                            val curr = userInfoManager.currentUser
                            // updateUser receives whatever setBalance returns, so this line relies
                            // on setBalance returning the user it was called on.
                            userInfoManager.updateUser(
                                curr.setBalance(
                                    userInfoManager.currentUser.balance + missionTodaySign.reward * 2
                                )
                            )
                            EventBus.getDefault().post(EventUpdateTopUI())

                            // The seven-day dialog is closed last, after the balance and top bar
                            // have been updated.
                            if (::missionDlg.isInitialized && missionDlg.isShowing) {
                                missionDlg.dismiss()
                            }
                        }
                    } else {
                        context.showCusToast("网络不给力，奖励领取失败")
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        }

        fun loadMissionCenter(context: BaseAct) {
            // Sign data loads only when today differs from the day GamePageUtil.getStartTime saved.
            // checkSignData uses the same comparison, with equality, to decide isFirstSign.
            if (!ClientInfo.getCurrentTime().equals(GamePageUtil.getStartTime(context))) {
                // Results arrive in the missionDailySignData observer, which hides the loading
                // dialog and passes a non-empty list to checkSignData.
                missionCenterVM.loadDailySignData(context)
            }
        }

        /**
         * 检查今日签到状态
         */
        fun checkSignData(dailySignObjs: List<MissionObj>, context: HomeAct) {

            // Timestamp log that shows when each load reached this point.
            Logger.debug(TAG, "checkSignData:" + System.currentTimeMillis())
            // Falls back to the first entry when no entry has the today flag. If several have it,
            // the last one wins. An empty list throws here, which the observer prevents.
            var todaySign: MissionObj = dailySignObjs[0]

            for (dailySignObj in dailySignObjs) {
                if (dailySignObj.complete == MissionObj.COMPLETE_YES) {
                }
                if (dailySignObj.today) {
                    todaySign = dailySignObj
                }
            }
            // Stored before any branch, so finishTodayMission, claimTodayReward and the observers
            // work on the mission chosen here.
            todayMission = todaySign
            if (todaySign.complete == MissionObj.COMPLETE_NO) {
                // isFirstSign is true when today equals the day GamePageUtil saved.
                // checkNewUserReward loads sign data without the check in loadMissionCenter, so
                // that call is one way to reach this with isFirstSign true.
                val isFirstSign = ClientInfo.getCurrentTime()
                    .equals(GamePageUtil.getStartTime(context))
                // The checks run in this order for an incomplete mission. A running reward or
                // visible guide shows only the entry. An open sign dialog means no change. A flag
                // already set today, or a day other than the first, shows only the entry. Only
                // otherwise can the dialog pop up.
                if (isRewardInProgress() || GuideManager.isAnyGuideShowing()) {
                    UpdateHelper.checkUpdateSilently(context)
                    showSignEntry(context, todaySign)
                } else if (isSignDlgShowing()) {
                    // 签到弹窗处于显示状态，不做处理
                } else if (isSignShownToday(context) || !isFirstSign) {
                    UpdateHelper.checkUpdateSilently(context)
                    showSignEntry(context, todaySign)
                } else {
                    val userInfoManager = UserInfoManager.getInstance(context)
                    // The pop-up needs both the SIGN right and ads enabled. If either is missing,
                    // this call shows neither the dialog nor an entry.
                    if (userInfoManager.currentUser.getRightListItem(UserRightEnum.SIGN)) {
                        if (AdsSettings.isAdsShown(context)) {
                            showDailySignDlg(dailySignObjs, context)
                        }
                    }
                }
            } else if (todaySign.complete == MissionObj.COMPLETE_YES) {
                UpdateHelper.checkUpdateSilently(context)
                showOnlineRewardEntry(context, todaySign)
            }
        }

        /**
         * Does nothing without stored user info. A pending newReward opens the new-user dialog; in
         * that case sign data is not loaded here and the start-game guide is not shown.
         */
        fun checkNewUserReward(context: HomeAct) {
            val userInfoManager = UserInfoManager.getInstance(context)
            if (!userInfoManager.hasUserInfo()) {
                return
            }
            val user = userInfoManager.currentUser
            if (!StringUtils.isEmpty(user.newReward)) {
                showNewUserRewardDlg(user.newReward, context)
            } else {
                missionCenterVM.loadDailySignData(context)
                GuideManager.showStartGameGuide(context)
            }
        }

        /**
         * Stops without a dialog when ads are off. Stops when the per-user flag (read as true when
         * absent) is set and the level is 1; in that case HomeToMainUtil.loadData also runs if the
         * wallpaper flag is set. Stops when newRewardNum is "0". For user id 42 the per-user key
         * is "42sp_new_user_reward_show_diglog_to_main".
         */
        fun showNewUserRewardDlg(newReward: String?, context: HomeAct) {
            if (!AdsSettings.isAdsShown(context)) {
                return
            }
            val userInfoManager = UserInfoManager.getInstance(context)
            val user = userInfoManager.currentUser
            if (SharedPrefs.getValue(context, "sp_user_have_set_wallpaer", false) as Boolean) {
                if (SharedPrefs.getValue(
                        context,
                        "${user.userId}sp_new_user_reward_show_diglog_to_main", true
                    ) as Boolean
                ) {
                    if (user.level != null && user.level == 1) {
                        HomeToMainUtil.loadData(context)
                        return
                    }
                }
            }
            if (SharedPrefs.getValue(
                    context,
                    "${user.userId}sp_new_user_reward_show_diglog_to_main", true
                ) as Boolean
            ) {
                if (user.level != null && user.level == 1) {
                    return
                }
            }
            if ("0" == user.newRewardNum) {
                return
            }
            // The ad native is made from the application context, unlike the sign dialogs, which
            // use the activity.
            val ttAdNative =
                TtAdSdkHelper.getAdManager().createAdNative(context.getApplication())
            // The dialog is stored on the activity, so the callback below and other code reach it
            // through context.newUserRewardDlg.
            context.newUserRewardDlg = NewUserRewardDlg(context, ttAdNative, null)
            val dialog = context.newUserRewardDlg
            dialog?.setNewReward(newReward)
            context.newUserRewardDlg?.setCallback(object :
                HttpCallback<UserInfoObj>() {
                // A failed claim only shows a short toast and leaves the dialog open.
                override fun onResponse(result: CommonResponse<UserInfoObj>) {
                    if (result.isSuccess) {
                        context.newUserRewardDlg?.dismiss()
                        context.newUserRewardDlg?.setShowGuide(true)
                        val user = UserInfoManager.getInstance(context).currentUser

                        // newRewardNum must hold a decimal integer, because toInt throws on
                        // anything else, including an empty string. The coins start flying before
                        // the balance changes.
                        playCoinAnimation(
                            context, user.newRewardNum.toInt(),
                            object : CompletDetailActivity.CoinAnimCallback {
                                override fun onAnimationEnd() {
                                    // The server balance is applied only when the animation ends.
                                    // data!! throws if a successful response has no body.
                                    user.setBalance(result.data!!.balance)
                                    user.setNewReward("")
                                    // This runs before newRewardNum is cleared on the next line,
                                    // because setupRewardButton reads it as the coin count shown
                                    // in the guide.
                                    setupRewardButton(context, user.newRewardNum.toInt())
                                    user.setNewRewardNum("")
                                    UserInfoManager.getInstance(context).updateUser(user)
                                    context.updateCoinPower()
                                }
                            }
                        )
                    } else {
                        context.showCusToastShort("领取失败")
                    }
                }
            })
            context.newUserRewardDlg?.show()
        }

        /**
         * Picks today's entry the same way as checkSignData. The list needs at least seven
         * entries, because items 1 to 7 bind indices 0 to 6, and a shorter list throws
         * IndexOutOfBoundsException.
         */
        fun showDailySignDlg(dailySignObjs: List<MissionObj>, context: HomeAct) {
            var todaySign = dailySignObjs[0]
            for (dailySignObj in dailySignObjs) {
                if (dailySignObj.complete == MissionObj.COMPLETE_YES) {
                }
                if (dailySignObj.today) {
                    todaySign = dailySignObj
                }
            }
            // Each call builds a new dialog and replaces missionDlg, so later dismiss calls reach
            // only the newest one.
            missionDlg = CustomDialog(context)
            missionDlg.setContentView(R.layout.dlg_home_dailysign)
            val dlgWindow = missionDlg.window
            val dialogLayoutParams = dlgWindow!!.attributes
            dialogLayoutParams.gravity = Gravity.CENTER
            // The attributes object is changed in place to centre the dialog at full width and
            // content height.
            dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val item1 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_1)
            val item2 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_2)
            val item3 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_3)
            val item4 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_4)
            val item5 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_5)
            val item6 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_6)
            val item7 =
                missionDlg.findViewById<HomeDailySignItemVIew>(R.id.home_daily_sign_7)
            item1.bind(1, dailySignObjs[0])
            item2.bind(2, dailySignObjs[1])
            item3.bind(3, dailySignObjs[2])
            item4.bind(4, dailySignObjs[3])
            item5.bind(5, dailySignObjs[4])
            item6.bind(6, dailySignObjs[5])
            item7.bind(7, dailySignObjs[6])
            // Closing calls updateSignEntry. By then saveSignState has written today's flag, so an
            // incomplete mission gets the sign entry on the home screen.
            missionDlg.findViewById<View>(R.id.closeView).setOnClickListener {
                SoundEffectPlayer.getInstance(context).playClose()
                if (!context.isFinishing) {
                    missionDlg.dismiss()
                }
                UpdateHelper.checkUpdateSilently(context)
                updateSignEntry(context, todaySign)
                AnalyticsHelper.recordEvent(
                    context,
                    TrackingEvents.marketingSignInPopupCloseButton
                )
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100012PageClose)
            }

            val getReward =
                missionDlg.findViewById<TextView>(R.id.line_getreward)
            // The double-reward button needs network access. It starts a rewarded ad through
            // sessionHelper, with the reward given twice, the SIGNIN_VIDEO scene and the mission
            // code. Nothing in this class handles that ad's result.
            missionDlg.findViewById<RelativeLayout>(R.id.line_double_getreward)
                .setOnClickListener {
                    AnalyticsHelper.recordEvent(
                        context,
                        "WeChat_authorize_page_show."
                    )
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        val adsVideoInputObj =
                            AdsVideoInputObj(
                                todaySign.reward,
                                todaySign.reward,
                                AppScenRewardEnum.SIGNIN_VIDEO
                            )
                        adsVideoInputObj.setMissionCode(todaySign.missionCode)
                        context.sessionHelper.loadRewardAd(context, adsVideoInputObj, null)
                    } else {
                        context.showCusToast("加载失败,请重试")
                    }
                }
            // Claiming chains three steps. missionCenterComplete marks the mission complete and
            // requests the reward. missionCenterGetReward then runs its sign branch because
            // missionOption is set here, closing this dialog and showing AdsSignDlg.
            getReward.setOnClickListener {
                missionOption = missionOptionSign
                context.showNetLoadingProgressDialog()
                AnalyticsHelper.recordEvent(
                    context,
                    TrackingEvents.marketingSignInPopupCalimButton
                )
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100012PageClick)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100013PageClick)
                missionCenterVM.completeMission(todaySign.missionCode, context)
            }
            // The flag is written before show, so it counts as shown today even if the dialog is
            // closed at once.
            if (!isDebugFlag()) {
                saveSignState(context, true)
            }
            missionDlg.show()

            // The dismiss listener is attached after show, and the showing flag is set only if the
            // dialog actually opened.
            missionDlg.setOnDismissListener { setSignDlgShowing(false) }
            if (missionDlg.isShowing) {
                setSignDlgShowing(true)
            }
            // A transparent window background lets the layout draw its own shape.
            missionDlg.window!!.setBackgroundDrawableResource(R.color.transparent)

            AnalyticsHelper.recordEvent(context, TrackingEvents.marketingSignInPopup)
        }

        /**
         * With ads off, the entry is hidden and its listener left unchanged. Otherwise the entry
         * becomes the sign button. Its click sets the sign option and, depending on the captured
         * mission's complete flag, either asks for the reward directly or completes first. Both
         * routes end in the missionCenterGetReward sign branch.
         */
        fun showSignEntry(context: HomeAct, missionTodaySign: MissionObj) {
            if (!AdsSettings.isAdsShown(context)) {
                context.findViewById<LinearLayout>(R.id.gifSignView).visibility = View.GONE
                return
            }
            val text = context.findViewById<StrokeTextView>(R.id.gifSignViewText)
            val layout = context.findViewById<LinearLayout>(R.id.gifSignView)
            context.findViewById<ImageView>(R.id.gifSignViewImage)
                .setImageResource(R.mipmap.ic_home_sign)
            text.text = "签到"
            layout.setOnClickListener {
                SoundEffectPlayer.getInstance(context).playCommon()
                context.showNetLoadingProgressDialog()
                AnalyticsHelper.recordEvent(
                    context,
                    TrackingEvents.signInButtonHome
                )
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100014EntryClick)
                missionOption = missionOptionSign
                if (missionTodaySign.complete == MissionObj.COMPLETE_YES) {
                    missionCenterVM.getMissionReward(
                        missionTodaySign.missionCode,
                        context
                    )
                } else {
                    missionCenterVM.completeMission(
                        missionTodaySign.missionCode,
                        context
                    )
                }

            }


        }

        /**
         * For an incomplete mission it uses the same shown-today and first-day test as
         * checkSignData, but never pops up the dialog. For a completed mission without getReward,
         * only an additional mission changes the entry. An already rewarded mission shows the sign
         * entry.
         */
        fun updateSignEntry(context: HomeAct, today: MissionObj) {
            if (today.complete == MissionObj.COMPLETE_NO) {
                val isFirstSign = ClientInfo.getCurrentTime()
                    .equals(GamePageUtil.getStartTime(context))
                if (isSignShownToday(context) || !isFirstSign) {
                    showSignEntry(context, today)
                }
            } else if (today.complete == MissionObj.COMPLETE_YES) {
                if (!today.getReward) {
                    if (today.additional) {
                        if (!today.haveAdditional) {
                            context.findViewById<ImageView>(R.id.gifSignViewImage)
                                .setImageDrawable(null)
                            context.findViewById<LinearLayout>(R.id.gifSignView).visibility =
                                View.GONE
                        } else {
                            showOnlineRewardEntry(context, today)
                        }
                    }
                } else {
                    showSignEntry(context, today)
                }
            }

        }

        /**
         * Reuses the same entry view with the online reward icon and text. Its click starts a
         * rewarded ad with the reward given twice and the SIGNIN_VIDEO scene. Unlike the double
         * button, it sets no mission code.
         */
        fun showOnlineRewardEntry(context: HomeAct, today: MissionObj) {
            if (!AdsSettings.isAdsShown(context)) {
                context.findViewById<LinearLayout>(R.id.gifSignView).visibility = View.GONE
                return
            }
            context.findViewById<ImageView>(R.id.gifSignViewImage)
                .setImageResource(R.mipmap.on_line_study)
            context.findViewById<StrokeTextView>(R.id.gifSignViewText).text = "在线奖励"
            context.findViewById<LinearLayout>(R.id.gifSignView)
                .setOnClickListener {
                    SoundEffectPlayer.getInstance(context).playCommon()
                    AnalyticsHelper.recordEvent(
                        context,
                        TrackingEvents.signInButtonHome
                    )
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag100014EntryClick)
                    context.showNetLoadingProgressDialog()
                    context.sessionHelper.loadRewardAd(
                        context, AdsVideoInputObj(
                            today.reward, today.reward,
                            AppScenRewardEnum.SIGNIN_VIDEO
                        ), null
                    )
                }
        }

        /**
         * With a notch, the coin overlay is pushed down by the status bar height. The overlay,
         * Lottie view and text are shown, then the animation plays.
         */
        fun playCoinAnimation(
            context: HomeAct, coinCount: Int,
            cb: CompletDetailActivity.CoinAnimCallback?
        ) {
            if (ImmersiveUtil.hasNotch(context)) {
                context.findViewById<RelativeLayout>(R.id.coinView).setPadding(
                    0,
                    app.util.DensityUtil.getStatusBarHeight(context), 0, 0
                )
            }
            context.findViewById<RelativeLayout>(R.id.coinView).visibility = View.VISIBLE
            context.findViewById<LottieAnimationView>(R.id.lottie_view).visibility =
                View.VISIBLE
            context.findViewById<RelativeLayout>(R.id.coinTextView).visibility =
                View.VISIBLE
            context.findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()

            // The coin text is only set for a positive count. For 30, complete_coin is formatted
            // with "30". For 0 the text stays as it was until the end handler clears it.
            if (coinCount > 0) {
                context.findViewById<StrokeTextView>(R.id.tv_norcoin)
                    .setText4Update(
                        String
                            .format(
                                context.getResources().getString(R.string.complete_coin),
                                coinCount.toString()
                            )
                    )
            }

            SoundEffectPlayer.getInstance(context).playGetPrize()
            context.findViewById<LottieAnimationView>(R.id.lottie_view)
                .addAnimatorUpdateListener { }
            context.findViewById<LottieAnimationView>(R.id.lottie_view)
                .addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // When the animation ends, the overlay is hidden and the text cleared before
                    // the callback runs. That lets the callback, such as the one in
                    // showNewUserRewardDlg, open a guide on a clean screen.
                    override fun onAnimationEnd(animation: Animator) {
                        context.findViewById<RelativeLayout>(R.id.coinView).visibility =
                            View.GONE
                        context.findViewById<LottieAnimationView>(R.id.lottie_view).visibility =
                            View.GONE
                        context.findViewById<RelativeLayout>(R.id.coinTextView).visibility =
                            View.GONE
                        context.findViewById<StrokeTextView>(R.id.tv_norcoin)
                            .setText4Update("")
                        if (cb != null) {
                            cb.onAnimationEnd()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
        }

        /**
         * For a level-1 user it shows a two-page guide, start page then reward page, anchored on
         * the answer button. Anyone else gets that button restyled and a one-page guide. A global
         * flag, not kept per user, makes the first call on this install log the show event and
         * later calls log the show-again event.
         */
        private fun setupRewardButton(df: HomeAct, coins: Int) {
            val userInfoManager = UserInfoManager.getInstance(df)
            if (userInfoManager.currentUser != null && userInfoManager.currentUser.level==1) {
                val startPage = HomeStartPage(df)
                val rewardPage = RewardPage(df)
                rewardPage.setCoins(coins)
                rewardPage.setSubtitle("点击开始游戏，赚取更多金币吧~")
                GuideManager.showComponentGuide(
                    df, df
                        .findViewById<LinearLayout>(R.id.btn_view_to_answer), startPage, rewardPage
                )
                AnalyticsHelper.recordEvent(
                    df,
                    TrackingEvents.rewardPopupNextButtonSignInPopup
                )
            } else {
                val rewardPage = RewardPage(df)
                rewardPage.setCoins(coins)
                rewardPage.setSubtitle("继续游戏，赚取更多金币吧~")
                df.findViewById<LinearLayout>(R.id.btn_view_to_answer)
                    .setBackgroundResource(R.mipmap.ic_com_btn_orange)
                df.findViewById<StrokeTextView>(R.id.btn_view_to_answer_text)
                    .setText("好的")
                df.findViewById<ImageView>(R.id.btn_view_to_answer_power).visibility =
                    View.GONE
                GuideManager.showComponentGuide(
                    df,
                    df.findViewById<LinearLayout>(R.id.btn_view_to_answer),
                    rewardPage
                )
                AnalyticsHelper.recordEvent(
                    df,
                    TrackingEvents.rewardPopupAdButtonSignInPopup
                )
            }

            val needShow = SharedPrefs.getValue(
                df,
                "sp_new_user_reward_show_diglog_flag", true
            ) as Boolean

            if (needShow) {
                AnalyticsHelper.recordEvent(
                    df,
                    TrackingEvents.marketingClaimPopupShow
                )
                // Written false right after the first show, so every later call takes the
                // show-again branch.
                SharedPrefs.putValue(
                    df,
                    "sp_new_user_reward_show_diglog_flag", false
                )
            } else {
                AnalyticsHelper.recordEvent(
                    df,
                    TrackingEvents.marketingClaimPopupShowAgain
                )
            }

        }

        fun isDebugFlag(): Boolean {
            return isDebug
        }

        /**
         * Lets other classes build the same daily flag keys as isSignShownToday.
         */
        fun getSpKeyPrefix(): String {
            return spKeyPrefix
        }

        fun getTag(): String {
            return TAG
        }


        fun isSignDlgShowing(): Boolean {
            return signDlgShowing
        }

        /**
         * Replaces the view model used for requests. Observers that observeMissionCenter
         * registered on an earlier instance stay on that instance.
         */
        fun setMissionCenterVM(missionCenterVM: MissionCenterVM) {
            this.missionCenterVM = missionCenterVM
        }

        fun getMissionCenterVM(): MissionCenterVM {
            return missionCenterVM
        }

        fun getMissionOptionReward(): Int {
            return missionOptionReward
        }

        fun getMissionOptionSign(): Int {
            return missionOptionSign
        }

        /**
         * Returns the option that the next missionCenterGetReward result will act on.
         */
        fun getMissionOption(): Int {
            return missionOption
        }

        /**
         * Setting the reward value here switches the next reward result to the reload path.
         */
        fun setMissionOption(missionOption: Int) {
            this.missionOption = missionOption
        }

        fun isRewardInProgress(): Boolean {
            return rewardInProgress
        }

        /**
         * Throws UninitializedPropertyAccessException if no sign reward dialog has been assigned
         * yet.
         */
        fun getAdsSignDlg(): AdsSignDlg {
            return adsSignDlg
        }

        fun setAdsSignDlg(adsSignDlg: AdsSignDlg) {
            this.adsSignDlg = adsSignDlg
        }

        /**
         * Throws UninitializedPropertyAccessException if showDailySignDlg has not run and
         * setMissionDlg was never called.
         */
        fun getMissionDlg(): CustomDialog {
            return missionDlg
        }

        fun setMissionDlg(missionDlg: CustomDialog) {
            this.missionDlg = missionDlg
        }
    }


}
