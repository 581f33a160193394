/*
 * Turns a mission's route string into an action, and also builds a dialog for entering an invite
 * code. handleMissionRoute strips the scheme prefix and splits the rest into a page name and a
 * query. It then either starts the activity that routeActivities names, with the query pairs and
 * the mission code as string extras, or handles the page itself by loading a reward video, posting
 * an EventBus event, finishing the calling screen or starting another screen. prepareRewardVideo
 * is the video step of that path. showInviteCodeDialog posts the typed code to the server and
 * reports the result through EventBus or on the dialog itself.
 */
package com.selraro.idiom.app.business.mission.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.config.ApiUrls
import app.database.UserInfoManager
import app.login.wechat.WechatCallbackEvent
import app.ads.model2.RewardIdHolder
import app.ads.cache.RewardAdManager
import app.net.http.HttpClient
import app.util.ErrorUtil
import app.util.NetworkUtil
import com.bytedance.sdk.openadsdk.TTAdNative
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.home.util.MissionToMainUtil
import com.selraro.idiom.app.business.lottery.LotteryAct
import com.selraro.idiom.app.business.mission.MissionCenterAct
import com.selraro.idiom.app.business.mission.entity.EventMissionGameStartGuessBean
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.business.user.act.InputInviteAct
import com.selraro.idiom.app.business.user.act.Login4VisitorAct
import com.selraro.idiom.app.business.user.act.LoginRegByPhoneAct
import com.selraro.idiom.app.business.user.act.NoticeSettingAct
import com.selraro.idiom.app.business.user.act.UserCenterAct
import com.selraro.idiom.app.business.web.WebActivity
import com.selraro.idiom.app.business.withdraw.WithdrawAct
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.widget.view.EditWithDeleteView
import org.greenrobot.eventbus.EventBus
import java.net.URLDecoder

class MissionCompleteRouteUtil {

    fun handleMissionRoute(context: BaseAct, missionRoute: String, missionObj: MissionObj, mTTAdNative: TTAdNative, iwxapi: IWXAPI?) {
        // A blank or whitespace-only route does nothing.
        if (missionRoute.trim().isEmpty()) return

        val rt = missionRoute.trim().replace(schemePrefix, "")
        var param = ""
        var page = rt
        // Only the first two pieces of the split are kept, so "a?b?c" gives page "a" and param
        // "b". Without "?" the whole string is the page and param stays empty.
        if (rt.contains("?")) {
            val pl = rt.split("?")
            page = pl[0]
            if (pl.size > 1) {
                param = pl[1]
            }
        }

        // This check runs before the activity table, so gameCenter, although it is also a key
        // there, loads data through MissionToMainUtil; the cast requires the caller to be a
        // MissionCenterAct, otherwise it throws ClassCastException.
        if (page == gameCenterRoute) {
            MissionToMainUtil.loadData(context as MissionCenterAct)
            return
        }

        if (routeActivities.containsKey(page)) {
            val intent = Intent()
            intent.setClassName(context, routeActivities[page])
            if (param.isNotEmpty()) {
                // Each "key=value" pair becomes a string extra. A pair with no "=" gets an empty
                // value, and a pair with an empty key is skipped. Only the first two pieces of a
                // split count, so "a=b=c" yields value "b".
                for (pStr in param.split("&")) {
                    val ptArr = pStr.trim().split("=")
                    val key = if (ptArr.isNotEmpty()) ptArr[0].trim() else ""
                    val value = if (ptArr.size > 1) ptArr[1].trim() else ""
                    var valueStr: String = ErrorUtil.orDefault(value, "")
                    // Values of keys starting with "url", in any letter case, are URL-decoded as
                    // UTF-8, so "%2F" becomes "/".
                    if (key.startsWith("url", true) && valueStr.isNotEmpty()) {
                        valueStr = URLDecoder.decode(valueStr, "utf-8")
                    }
                    if (key.trim().isNotEmpty()) {
                        intent.putExtra(key, valueStr)
                    }
                }
            }
            // bring an existing instance to the top, clearing the activities above it
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // bindMobilePhone leaves through LoginRegByPhoneAct.start with the bind code, so the
            // intent built above, with its extras and the mission code, is not used for this page.
            if (page == bindMobilePhoneRoute) {
                LoginRegByPhoneAct.start(context, LoginRegByPhoneAct.getBindCode())
                return
            } else if (page == inviteFriendRoute) {
                val loginInfo = UserInfoManager.getInstance(context)
                val userBean = loginInfo.currentUser
                // A user whose status is 0 goes to Login4VisitorAct instead of the web page;
                // setClass replaces the target set earlier, while the query extras stay on the
                // intent.
                if (0 == userBean.status) {
                    intent.setClass(context, Login4VisitorAct::class.java)
                } else {
                    // Otherwise WebActivity gets a title and the invite page address with
                    // "?page=mission" appended. These puts come after the query extras, so they
                    // replace any title or openUrl given in the route.
                    intent.putExtra("title", context.getString(R.string.act_invite))
                    intent.putExtra("openUrl", ApiUrls.URL_PAGE_INVITE + "?page=mission")
                }
            }
            // Every activity started from the table receives the mission code under
            // missionCodeKey.
            intent.putExtra(missionCodeKey, missionObj.missionCode)
            context.startActivity(intent)
        } else {
            // Pages not in the table are handled here, and a page that matches none of these
            // branches does nothing.
            if (page == newRewardRoute) {
                // nothing to do for this route
            } else if (page == watchVideoRoute) {
                prepareRewardVideo(context, missionObj, mTTAdNative)
            } else if (page == inputInviteCodeRoute) {
                InputInviteAct.start(context)
            } else if (page == guessIdiomRoute) {
                // The start event goes to any EventBus subscriber, and then this screen closes.
                EventBus.getDefault().post(EventMissionGameStartGuessBean())
                context.finish()
            } else if (page == gameCenterRoute) {
                MissionToMainUtil.loadData(context as MissionCenterAct)
            } else if (page == homePageRoute) {
                context.finish()
            } else if (page == lotteryPageRoute) {
                // This screen is closed in every case. LotteryAct is started only when
                // NetworkUtil.isNetworkAvailable returns true.
                context.finish()
                if (NetworkUtil.isNetworkAvailable(context)) {
                    LotteryAct.launch(context)
                }
            } else if (page == userCenterRoute) {
                // finish only marks the activity to close, so this context can still start
                // UserCenterAct afterwards.
                context.finish()
                UserCenterAct.start(context)
            } else if (page == bindWechatRoute) {
                // Only an event is posted for this page; the screen stays open.
                EventBus.getDefault().post(WechatCallbackEvent())
            }
        }
    }

    /**
     * The context must be a BaseAct, or the cast throws. The ad input carries 0, the mission's
     * reward and the TODAY_MISSION_VIDEO scene, and is tagged with the mission code.
     */
    fun prepareRewardVideo(context: Context, missionObj: MissionObj, mTTAdNative: TTAdNative) {
        RewardAdManager().loadRewardAd(context as BaseAct,
            AdsVideoInputObj(0, missionObj.reward, AppScenRewardEnum.TODAY_MISSION_VIDEO).setMissionCode(missionObj.missionCode), null)
    }

    fun showInviteCodeDialog(context : BaseAct) {
        val inviteDialog = Dialog(context, R.style.dialog_Translucent_NoTitle)
        inviteDialog.setContentView(R.layout.dlg_input_invitecode)
        // The !! throws NullPointerException if the dialog has no window.
        val window = inviteDialog.getWindow()!!
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        inviteDialog.findViewById<View>(R.id.img_input_invitecode_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                inviteDialog.dismiss()
            }
        })
        val ewdInvite = inviteDialog.findViewById<EditWithDeleteView>(R.id.ewd_input_invitecode)
        val lineCommit = inviteDialog.findViewById<View>(R.id.line_commit)
        val textCommit = inviteDialog.findViewById<TextView>(R.id.text_commit)
        val lineTips = inviteDialog.findViewById<View>(R.id.line_invitecode_tips)
        val textTips = inviteDialog.findViewById<TextView>(R.id.text_input_invitecode_tips)
        // Submit starts disabled, and the watcher below enables it only while the field holds at
        // least one character. Whitespace counts, so "  " enables it, and the code sent after
        // trimming is then empty.
        lineCommit.isEnabled = false
        ewdInvite.setEwdTextWatcher(object : EditWithDeleteView.TextChangeListener {
            override fun afterTextChanged(editable: Editable?) {
                // The !! throws if the listener is handed a null Editable.
                val count = editable!!.length
                if (count > 0) {
                    lineCommit.isEnabled = true
                    textCommit.isSelected = true
                } else {
                    lineCommit.isEnabled = false
                    textCommit.isSelected = false
                }
            }
        })
        lineCommit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The trimmed code is sent as the single inviteCode field.
                val inviteCode = ewdInvite.editInput.trim()
                val paramMap: MutableMap<String, String> = LinkedHashMap<String, String>()
                paramMap.put("inviteCode", inviteCode)
                HttpClient.postAsync(context, ApiUrls.URL_INVITE_CODE, paramMap, object : HttpCallback<Int>() {
                    // Returning true asks HttpCallback to deliver onResponse on the main thread,
                    // where the view changes below are made.
                    override fun shouldInMainThread(): Boolean {
                        return true
                    }

                    override fun onResponse(response: CommonResponse<Int>?) {
                        // On success, the returned Int is wrapped in RewardIdHolder and posted,
                        // the dialog closes and a toast shows. On failure the dialog stays open
                        // and shows the server's errorInfo. A null response changes nothing.
                        if (response != null && response.isSuccess) {
                            EventBus.getDefault().post(RewardIdHolder(response.data))
                            inviteDialog.dismiss()
                            val toastMsg = context.getResources().getString(R.string.invite_code_succ)
                            context.showCusToast(toastMsg)
                        } else if (response != null) {
                            lineTips.visibility = View.VISIBLE
                            textTips.text = response.errorInfo
                        }
                    }
                })
            }
        })
        inviteDialog.show()
    }

    companion object {
        /**
         * Routes are compared with ==, so page names must match these strings exactly, letter case
         * included.
         */
        val schemePrefix = "idiom://"
        val missionCodeKey = "missionCode"

        val gameCenterRoute = "gameCenter"
        val noticeSettingRoute = "opensignNotice"
        val bindWechatRoute = "bindwechat"
        val bindMobilePhoneRoute = "bindMobilePhone"
        val withdrawRoute = "withdraw"

        val watchVideoRoute = "watchvideo"
        val newRewardRoute = "new_reward"
        val inputInviteCodeRoute = "inputInviteCode"
        val inviteFriendRoute = "inviteFriend"
        val guessIdiomRoute = "guessIdiom"
        val newSetPrompt = "NEW_SET_PROMPT"

        val homePageRoute = "homePage"
        val lotteryPageRoute = "lotteryPage"
        val userCenterRoute = "userCenter"

        /**
         * Pages listed here are started by class name with their query as extras. Any page missing
         * from this map goes to the else branch of handleMissionRoute, and because the map is a
         * var, replacing it changes which pages take which path.
         */
        var routeActivities: Map<String, String> = mapOf(
            gameCenterRoute to MainActivity::class.java.name,
            bindMobilePhoneRoute to LoginRegByPhoneAct::class.java.name,
            withdrawRoute to WithdrawAct::class.java.name,
            noticeSettingRoute to NoticeSettingAct::class.java.name,
            inviteFriendRoute to WebActivity::class.java.name
        )

        var adsPowerDlg : AdsPowerEmptyDlg? = null

    }
}
