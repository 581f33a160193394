/*
 * Runs the user settings screen. onCreate inflates the layout, registers with EventBus, and wires
 * every settings row; it then binds the logout result from UserCenterVm. Each row opens a web page
 * or sub-screen, or runs an action, and records analytics and tracking events. The version label
 * is set from UpdateHelper.hasNewVersion at start and updated later by EventHaveNewVersion events.
 * Logout flows from the confirm dialog through fetchUserLogOut to the observer in bind.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.config.ApiUrls
import app.config.CommonParams
import app.database.UserInfoManager
import app.update.UpdateHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.FileCacheUtil
import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.update.entity.EventHaveNewVersion
import com.selraro.idiom.app.business.user.vm.UserCenterVm
import com.selraro.idiom.app.business.web.WebActivity
import com.selraro.idiom.app.business.web.WebFeedBackActivity
import com.selraro.idiom.app.business.web.WebLoginOffActivity
import com.selraro.idiom.app.util.dlg.AppConfirmDlg
import java.io.File
import kotlinx.android.synthetic.main.act_user_settingup.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserSettingUpAct : BaseAct() {
    /**
     * Holds this activity itself and is passed as the Context to analytics, tracking, dialogs and
     * navigation.
     */
    var context: UserSettingUpAct = this
    //登录相关VM
    lateinit var userCenterVm: UserCenterVm

    /**
     * Observes the logout result with this activity as lifecycle owner. Null results are ignored,
     * and both other branches hide the progress dialog shown by the confirm button.
     */
    fun bind() {
        userCenterVm = ViewModelProviders.of(this).get(UserCenterVm::class.java)
        userCenterVm.userLogintOutData.observe(this, Observer { data ->
            if (data != null) {
                if (data.isSuccess) {
                    hideNetLoadingProgressDialog()
                    // Stored user info is cleared before every activity is finished, so
                    // LoginRegEnterAct starts with no logged-in user.
                    UserInfoManager.getInstance(this@UserSettingUpAct).resetAll()
                    finishAll()
                    LoginRegEnterAct.start(this@UserSettingUpAct, true)
                } else {
                    hideNetLoadingProgressDialog()
                    showCusToast(data.msg)
                }
            }
        })
    }

    /**
     * Fills the version and cache labels, then attaches a click handler to each settings row.
     * Handlers only read userCenterVm when tapped, which is after bind has assigned it in
     * onCreate.
     */
    fun initView() {
        setAppCommTitle(R.string.user_setting_up_title)
        // Same branch as onNewVersionEvent: a pending update shows the tip and a fixed string,
        // otherwise the installed version name is shown.
        if (UpdateHelper.hasNewVersion) {
            versiontipsView.visibility = View.VISIBLE
            text_app_version.setText(R.string.user_setting_new_version)
        } else {
            versiontipsView.visibility = View.GONE
            text_app_version.text = CommonParams.getVersionName(context)
        }
        val file = File(cacheDir.path)
        // If reading the cache size throws, the trace is printed and the label keeps its layout
        // text.
        try {
            text_cache_count.text = FileCacheUtil.getCacheSize(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        line_clear_cache.setOnClickListener {
            FileCacheUtil.clearCache(cacheDir.path)
            // The label is set to a fixed zero after clearing rather than re-measuring the
            // directory.
            text_cache_count.text = "0MB"
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingClearCacheButton)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104007EntryClick)
        }
        line_bind_account.setOnClickListener {
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingBindButton)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104008EntryClick)
            UserBindStatusAct.launch(this@UserSettingUpAct)
        }
        line_customer_service.setOnClickListener {
            WebActivity.startAct(this@UserSettingUpAct, WebActivity.SUPPORT_STAFF_TITLE, ApiUrls.URL_PAGE_SUPPORT)
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingServiceInfoButton)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104010EntryClick)
        }
        line_suggest.setOnClickListener {
            WebFeedBackActivity.startAct(this@UserSettingUpAct,
                    WebActivity.FEED_BACK_TITLE,
                    ApiUrls.URL_PAGE_FEEDBACK)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104012EntryClick)
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingSuggestButton)
        }

        line_question.setOnClickListener {
            WebActivity.startAct(this@UserSettingUpAct,
                    WebActivity.QUESTION_TITLE,
                    ApiUrls.URL_PAGE_FAQ)
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingQaButton)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104014EntryClick)
        }
        line_notice_setting.setOnClickListener {
            NoticeSettingAct.start(this@UserSettingUpAct)
            AnalyticsHelper.recordEvent(context, TrackingEvents.pushPageMeSetting)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104016EntryClick)
        }

        line_aboutus.setOnClickListener {
            WebActivity.startAct(this@UserSettingUpAct,
                    WebActivity.ABOUT_TITLE,
                    ApiUrls.URL_PAGE_ABOUTUS)
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingAboutUsButton)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104018EntryClick)
        }
        line_check_upgrade.setOnClickListener {
            AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingUpdateButton)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104020EntryClick)
            UpdateHelper.checkUpdateWithToast(this@UserSettingUpAct)
        }
        // This row records an analytics event but sends no ClickTagTable tag, and passes its page
        // title as a literal string.
        line_clearaccount_icon.setOnClickListener {
            AnalyticsHelper.recordEvent(this@UserSettingUpAct, TrackingEvents.meSettingDeleteButton)
            WebLoginOffActivity.startAct(this@UserSettingUpAct, "注销账号", ApiUrls.URL_PAGE_LOGOFF)
        }
        line_login_out.setOnClickListener {
            AnalyticsHelper.recordEvent(this@UserSettingUpAct, TrackingEvents.meSettingLogoutButton)
            // A new confirm dialog is built on each tap. Only the positive button starts the
            // logout request.
            val dlg = AppConfirmDlg(context)
            dlg.setOnBtnClickListener(object : AppConfirmDlg.OnBtnClickListener {
                override fun onBtnPosClick(v: View?) {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingLogoutPopupConfirmButton)
                    // The progress dialog shown here is hidden by the userLogOutData observer when
                    // the logout result arrives.
                    showNetLoadingProgressDialog()
                    userCenterVm.fetchUserLogOut(context)
                }

                override fun onBtnNegClick(v: View?) {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingLogoutPopupCancelButton)
                }
            }
            )
            dlg.setMsg(resources.getString(R.string.str_logout))
            dlg.show()
        }
    }

    /**
     * initView runs before bind. This is fine because userCenterVm is read only inside click
     * handlers, never during setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_user_settingup)
        // Registration here is paired with unregister in onDestroy, so version events reach the
        // screen only while it exists.
        EventBus.getDefault().register(this)
        initView()
        bind()
        AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingPage)
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104006PageShow)
    }

    override fun onDestroy() {
        // The page-close tag is sent before super.onDestroy, while the activity is still a usable
        // Context.
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104006PageClose)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume so that returning from Login4VisitorAct or another screen
        // shows the current login state.
        refreshLoginState()
    }

    // Status 0 means the user is not logged in: offer visitor login and hide logout
    fun refreshLoginState() {
        // For example, status 0 shows the visitor login button and hides both the logout row and
        // its divider; any other value does the reverse.
        if (0 == UserInfoManager.getInstance(context).currentUser.status) {
            btn_visitor_login.visibility = View.VISIBLE
            btn_visitor_login.setOnClickListener(View.OnClickListener {
                Login4VisitorAct.start(this@UserSettingUpAct.context)
            })
            login_out_item_line.visibility = View.GONE
            line_login_out.visibility = View.GONE
        } else {
            btn_visitor_login.visibility = View.GONE
            login_out_item_line.visibility = View.VISIBLE
            line_login_out.visibility = View.VISIBLE
        }
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. It repeats the version
     * branch of initView for updates found while the screen is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVersionEvent(event: EventHaveNewVersion) {
        if (event.isHaveNewVersion) {
            versiontipsView.visibility = View.VISIBLE
            text_app_version.setText(R.string.user_setting_new_version)
        } else {
            versiontipsView.visibility = View.GONE
            text_app_version.text = CommonParams.getVersionName(context)
        }
    }

    companion object {

        /**
         * Starts the screen from any Context. No extras are passed, so all state is read in
         * onCreate and onResume.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UserSettingUpAct::class.java))
        }
    }
}
