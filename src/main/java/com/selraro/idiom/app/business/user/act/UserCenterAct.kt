/*
 * Shows the user center screen: nickname, gold balance, withdrawable cash, invite code, avatar, a
 * sound toggle, a version hint and an express ad, with links to withdraw, wallet, settings, login
 * and invite screens. onCreate binds the UserCenterVm observer, wires the click listeners and
 * registers with EventBus; each onResume asks the view model to fetch fresh data. The observer
 * writes the response into UserInfoManager and then calls refreshUserInfo, which reads the user
 * back from that store rather than from the response, so the store is the single source for what
 * the screen shows. EventBus events switch the version hint and open a reward dialog; bind() must
 * run before the first onResume because userCenterVm is lateinit.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.ads.model2.RewardIdHolder
import app.ads2.AdsSettings
import app.ads2.TtAdSdkHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import audio.player.SoundEffectPlayer
import app.config.ApiUrls
import app.database.UserInfoManager
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.ui.NoDoubleClickListener
import app.update.UpdateHelper
import app.util.ClipboardUtil
import app.util.DensityUtil
import app.util.Logger
import app.util.NetworkUtil
import app.util.SharedPrefs
import app.util.StringUtils

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.update.entity.EventHaveNewVersion
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.vm.UserCenterVm
import com.selraro.idiom.app.business.wallet.WalletAct
import com.selraro.idiom.app.business.web.WebActivity
import com.selraro.idiom.app.business.withdraw.WithdrawAct
import com.selraro.idiom.app.net.response.CommonResponse

import kotlinx.android.synthetic.main.act_usercenter_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserCenterAct : BaseAct() {

    companion object {
        /**
         * Opens this screen from any Context; no extras are passed, so all data comes from the
         * stored user and the fetch in onResume.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UserCenterAct::class.java))
        }
    }

    /**
     * Assigned in bind() from onCreate; onResume dereferences it, so it must be set before the
     * first resume.
     */
    lateinit var userCenterVm: UserCenterVm

    /**
     * Created in onCreate and handed to adsView.loadAd for the user center ad slot.
     */
    var adNative: TTAdNative? = null

    var mContext: Context? = null

    /**
     * Self reference used wherever a Context or this activity is needed, including inside
     * anonymous listeners where this would be the listener.
     */
    var context: UserCenterAct = this


    /**
     * Subscribes to userCenterData for this activity's lifecycle; a null emission is ignored and
     * every non-null one ends in refreshUserInfo, whether or not it succeeded.
     */
    fun bind() {
        userCenterVm = ViewModelProviders.of(this).get(UserCenterVm::class.java)
        userCenterVm.userCenterData.observe(this,
            Observer<CommonResponse<UserInfoObj>> { response ->
                if (null != response) {
                    if (response.isSuccess) {
                        val dao = UserInfoManager.getInstance(this@UserCenterAct)
                        // With no stored user the response is inserted as is; otherwise it is
                        // merged and the invite row visibility is updated, a step skipped on first
                        // insert.
                        if (!dao.hasUserInfo()) {
                            dao.insertUser(response.data)
                        } else {
                            dao.updateUserInfo(response.data)
                            // Copies hasWithdraw and withdrawableCashStr onto the stored user and
                            // saves it, so refreshUserInfo shows the new withdrawable cash.
                            val user = dao.currentUser
                            user.hasWithdraw = response.data?.hasWithdraw!!
                            user.withdrawableCashStr = response.data?.withdrawableCashStr!!
                            dao.updateUser(user)
                            val invite: LinearLayout = findViewById(R.id.ll_invite_get_gold)

                            // A null or 0 invitee shows the invite-for-gold row; any other value
                            // hides it.
                            if (user.invitee != null) {
                                if (user.invitee == 0) {
                                    invite.visibility = View.VISIBLE
                                } else {
                                    invite.visibility = View.GONE
                                }
                            } else {
                                invite.visibility = View.VISIBLE
                            }
                        }



                        refreshUserInfo()

                    } else {
                        // On failure the error text is shown and the screen is redrawn from
                        // whatever user is already stored.
                        showCusToast(response.errorInfo)
                        refreshUserInfo()
                    }
                }
            })

    }

    /**
     * Redraws the header from the stored current user; it runs on every resume and again after
     * each fetch response.
     */
    fun refreshUserInfo() {
        val dao = UserInfoManager.getInstance(context)
        val user = dao.currentUser
        val nick: TextView = findViewById(R.id.tv_nick)
        nick.text = user.nickName

        // Visitors see the login button and the non-visitor block is hidden; every other status,
        // including null, gets the reverse.
        if (user.status != null && user.status == UserInfoObj.STATUS_VISITOR) {
            val btnlogin: Button = findViewById(R.id.btn_login)
            btnlogin.visibility = View.VISIBLE
            val line_not_tourist: LinearLayout = findViewById(R.id.line_not_tourist)
            line_not_tourist.visibility = View.GONE
        } else {
            val btnlogin: Button = findViewById(R.id.btn_login)
            btnlogin.visibility = View.GONE
            val line_not_tourist: LinearLayout = findViewById(R.id.line_not_tourist)
            line_not_tourist.visibility = View.VISIBLE
        }

        val gold: TextView = findViewById(R.id.tv_gold)
        // The balance is shown as an integer, dropping any fractional part.
        gold.text = user.balance.toInt().toString()
        val money: TextView = findViewById(R.id.tv_money)
        money.text = user.withdrawableCashStr
        val sharecode: TextView = findViewById(R.id.tv_sharecode)
        sharecode.text = user.inviteCode


        // Replaces the login listener on every refresh, so only one listener is ever attached.
        btn_login.setOnClickListener {
            AnalyticsHelper.recordEvent(context, TrackingEvents.loginCloseButtonStart)
            Login4VisitorAct.start(this)
        }
        //用户头像
        if (!StringUtils.isEmpty(user.avatar)) {
            // With an empty avatar no load is started and the image view keeps its current
            // content.
            Glide.with(context).load(user.avatar).placeholder(R.mipmap.home_avatar)
                .into(iv_avatar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.warn(UserCenterAct::class.java.simpleName, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_usercenter_new)

        NetworkUtil.checkNetwork(context)


        // Paired with the unregister in onDestroy; onNewVersion and onSignReward receive events
        // only between these two calls.
        EventBus.getDefault().register(this)

        // The ad container and the account block are shown or hidden together by the same ads
        // setting.
        if (AdsSettings.isAdsShown(context)) {
            adsView.visibility = View.VISIBLE
            ll_account.visibility = View.VISIBLE
        } else {
            adsView.visibility = View.GONE
            ll_account.visibility = View.GONE
        }

        bind()

        initClickListeners()

        //声音状态
        val mSoundEffectPlayer = SoundEffectPlayer.getInstance(context)
        // The label reflects the shared SoundEffectPlayer state; iv_voice flips both together.
        if (mSoundEffectPlayer.isSoundEnabled) {
            text_sound.text = "开"
        } else {
            text_sound.text = "关"
        }
        AnalyticsHelper.recordEvent(context, TrackingEvents.mePage)
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104000PageShow)

        adNative = TtAdSdkHelper().createNative(this)
        // The margin dimension is in pixels, so dividing by density gives dp, truncated and
        // doubled for both sides: a 45px margin at density 3 becomes 15dp, and 30 is subtracted
        // from the screen width returned by px2dp.
        var adsWidth = DensityUtil.px2dp(context, DensityUtil.getScreenWidth(context)) - (context.resources.getDimension(R.dimen.act_ads_margin) / context.resources.displayMetrics.density).toInt() * 2
        adsView.setExpressViewWidth(adsWidth.toFloat())
        adsView.loadAd(adNative, AppScenRewardEnum.USER_CENTER_AD)

        // Reads the current flag once at creation; later changes arrive through onNewVersion.
        if (UpdateHelper.hasNewVersion) {
            versiontipsView.visibility = View.VISIBLE
        } else {
            versiontipsView.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104000PageClose)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    var lastResumeTime = 0L

    override fun onResume() {
        // The fetch is requested before the cached values are drawn below, so the screen first
        // shows stored data and then redraws when the observer fires.
        userCenterVm.fetchUserCenterData(this)

        Logger.warn(UserCenterAct::class.java.simpleName, "onResume")
        super.onResume()
        // The elapsed time only selects a log message; the first resume always logs the longer
        // branch because lastResumeTime starts at 0.
        if (System.currentTimeMillis() - lastResumeTime > 10 * 1000) {
            Logger.warn(UserCenterAct::class.java.simpleName, "onResume > 10s")
        } else {
            Logger.warn(UserCenterAct::class.java.simpleName, "onResume < 10s")
        }
        lastResumeTime = System.currentTimeMillis()

        refreshUserInfo()

        // The flag is set when the invite-for-gold row is clicked, so after one click the tip
        // stays hidden on every later resume.
        val sp_click = SharedPrefs.getValue(context, "sp_click_input_invite_code", false) as Boolean
        if (sp_click) {
            iv_invite_code_tip.visibility = View.GONE
            AnalyticsHelper.recordEvent(context, "power_claim+popup.home_not_start_tips")
        } else {
            iv_invite_code_tip.visibility = View.VISIBLE
            AnalyticsHelper.recordEvent(context, "power_video+popup.home_not_start_tips")
        }
    }


    /**
     * Delivered on the main thread, so the view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVersion(event: EventHaveNewVersion) {
        if (event.isHaveNewVersion) {
            versiontipsView.visibility = View.VISIBLE
        } else {
            versiontipsView.visibility = View.GONE
        }
    }

    fun initClickListeners() {
        //邀请有奖-点击事件
        ll_invite_get_gold.setOnClickListener {
            // The event recorded depends on whether the row was clicked before; the flag is then
            // set to true before the invite input screen opens.
            val sp_click = SharedPrefs.getValue(context, "sp_click_input_invite_code", false) as Boolean
            if (!sp_click) {
                AnalyticsHelper.recordEvent(context, "power_video_popup+close+button.home_not_start_tips")
            } else {
                AnalyticsHelper.recordEvent(context, "power_claim_popup+next+button.home_not_start_tips")
            }

            SharedPrefs.putValue(context, "sp_click_input_invite_code", true)
            InputInviteAct.start(this)

            AnalyticsHelper.recordEvent(context, "power_no_chance+popup.home_not_start_tips")

        }

        ll_invite_friend.setOnClickListener {
            val user = UserInfoManager.getInstance(context).currentUser
            // A user with status 0 is sent to the visitor login screen instead of the invite page.
            if (0 == user.status) {
                Login4VisitorAct.start(context)
                return@setOnClickListener
            }

            // Opens the invite page in a web view with the query parameter page=setting appended.
            WebActivity.startAct(context, context.getString(R.string.act_invite), ApiUrls.URL_PAGE_INVITE + "?page=setting")


        }

        //点击无操作
        ll_qq_server.setOnClickListener { }

        // Records the back event and then closes the screen.
        backView.setOnClickListener(View.OnClickListener {
            AnalyticsHelper.recordEvent(context, TrackingEvents.meBackButton)
            finish()
        })

        iv_voice.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {

                val mSoundEffectPlayer = SoundEffectPlayer.getInstance(context)
                // Flips the shared player's sound flag and updates the label and events to match
                // the new state.
                if (mSoundEffectPlayer.isSoundEnabled) {
                    SoundEffectPlayer.getInstance(context).isSoundEnabled = false
                    text_sound.text = "关"
                    AnalyticsHelper.recordEvent(context, TrackingEvents.homeVoiceOffButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag104001EntryClick)
                } else {
                    SoundEffectPlayer.getInstance(context).isSoundEnabled = true
                    text_sound.text = "开"
                    AnalyticsHelper.recordEvent(context, TrackingEvents.homeVoiceOnButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag104002EntryClick)
                }
            }


        })

        settingView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104003EntryClick)
                UserSettingUpAct.start(context)
            }
        })//设置


        // Both the withdraw entry and its icon record the same events and open WithdrawAct.
        user_without.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.meWithdrawButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104004EntryClick)
                WithdrawAct.start(context)
            }
        })//体现

        without_icon.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.meWithdrawButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104004EntryClick)
                WithdrawAct.start(context)
            }
        })//体现

        //金币
        user_gold.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                WalletAct.start(context)
                AnalyticsHelper.recordEvent(context, TrackingEvents.meWalletButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag104005EntryClick)
            }
        })

        btn_copy.setOnClickListener {
            // Copies the invite code as currently displayed in tv_sharecode, which refreshUserInfo
            // fills from the stored user.
            ClipboardUtil.copyToClipboard(context, tv_sharecode.text.toString())
            showCusToast(getString(R.string.copy_succ))
            AnalyticsHelper.recordEvent(context, "power_claim_popup+ad+button.home_not_start_tips")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignReward(event: RewardIdHolder) {
        val dialog = AdsSignDoubleDlg(context,
            TtAdSdkHelper.getAdManager().createAdNative(context), event.value,0,3)
        AnalyticsHelper.recordEvent(context, "power_claim+popup.home_popup_next")
        dialog.loadExpressAd(TtAdSdkHelper().createNative(context))
        dialog.show()
        val invite: LinearLayout = findViewById(R.id.ll_invite_get_gold)
        invite.visibility = View.GONE

    }


}
