/*
 * Turns a daily sign-in reminder on or off by writing events to, or deleting them from, the device
 * calendar. Tapping the icon calls CalendarHelper.requestPermissions on Android M and up, or goes
 * straight to requestMissionRemind on older versions. requestMissionRemind asks the view model to
 * complete a mission, then starts syncCalendarEvents on a background thread. That thread reads the
 * stored remind flag to decide whether to delete or add events, then messages the handler, which
 * saves the new flag and redraws the switch. The flag under remindKey and the "remid_start"
 * timestamp in SharedPrefs carry the state between taps and launches.
 */
package com.selraro.idiom.app.business.user.act

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.mission.util.MissionCompleteRouteUtil
import com.selraro.idiom.app.business.mission.vm.MissionCenterVM
import com.selraro.idiom.app.net.response.CommonResponse
import kotlinx.android.synthetic.main.act_user_notice_setting.*
import lib.calendar.core.reminder.CalendarEvent
import lib.calendar.core.reminder.CalendarHelper
import app.ads.model2.RewardStub
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import lib.idiom.app.core.util.DateUtil
import app.util.Logger
import app.util.SharedPrefs
import app.util.StringUtils
import app.permission.PermissionHelper
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date

/**
 * 消息通知设置（签到提醒）
 */
class NoticeSettingAct : BaseAct() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NoticeSettingAct::class.java))
        }
    }

    var context: NoticeSettingAct = this
    lateinit var missionCenterVM: MissionCenterVM

    var remindKey = "isSetRemind"
    var missionKey = "KEY_MISSION"

    var TAG = NoticeSettingAct::class.java.simpleName

    /**
     * remindWhat and cancelWhat are the message codes the handler switches on, so they must stay
     * distinct.
     */
    var remindWhat = 0
        private set
    val cancelWhat = 1
    val permissionRequestCode = 101
    /**
     * The add loop runs over 0..remindDays inclusive, so 30 gives 31 daily events.
     */
    var remindDays = 30L //以至未来多少天
    var remindTime: String = "09:00:00"
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so each calendar event lasts half an hour.
     */
    var remindInterval = 30 * 60 * 1000L //提醒事件的持续时长
    var missionId = MissionCompleteRouteUtil.newSetPrompt

    /**
     * The handler is built while the activity is constructed on the main thread, so it runs its
     * callback there; this lets the worker thread touch views only through it.
     */
    var handler = Handler(Handler.Callback {
        when (it.what) {
            remindWhat -> {
                hideNetLoadingProgressDialog()
                // arg1 holds the id from the last addEvent call, negative when it failed. It stays
                // 0 when every day's event already existed.
                if (it.arg1 >= 0) {
                    SharedPrefs.putValue(context, remindKey, true)
                    updateSwitchIcon()
                } else {
                    showCusToast(resources.getString(R.string.sign_remind_fail))
                }
            }
            cancelWhat -> {
                hideNetLoadingProgressDialog()
                SharedPrefs.putValue(context, remindKey, false)
                updateSwitchIcon()
            }
            else -> {
            }
        }
        // Returning false passes the message on to the Handler's own handleMessage, which does
        // nothing here.
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // The mission code overrides the default newSetPrompt id only when the launching intent
        // supplies a non-empty one.
        val missionCode = intent.getStringExtra(MissionCompleteRouteUtil.missionCodeKey)
        if (!StringUtils.isEmpty(missionCode)) {
            missionId = missionCode
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_user_notice_setting)
        setAppCommTitle(R.string.act_notice)
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104017PageShow)

        bindViewModel()

        updateSwitchIcon()
        icon.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CalendarHelper.requestPermissions(context, permissionRequestCode)
            } else {
                requestMissionRemind()
            }
        }
    }

    private fun bindViewModel() {
        missionCenterVM = ViewModelProviders.of(this).get(MissionCenterVM::class.java)
        missionCenterVM.missionCenterComplete.observe(context, ResponseObserver)
    }

    /**
     * As a singleton object it holds no reference to the activity. Null or unsuccessful responses
     * are ignored, and a success posts a RewardStub on the EventBus.
     */
    private object ResponseObserver : Observer<CommonResponse<String>> {
        override fun onChanged(t: CommonResponse<String>?) {
            t?.let {
                if (t.isSuccess) {
                    EventBus.getDefault().post(RewardStub())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag104017PageClose)
    }

    fun isRemindEnabled(): Boolean {
        return SharedPrefs.getValue(context, remindKey, false) as Boolean
    }

    /**
     * 请求完成任务
     */
    fun requestMissionRemind() {
        //完成任务
        showNetLoadingProgressDialog()
        // The mission is completed on every tap, whether the reminder is being turned on or off.
        missionCenterVM.completeMission(missionId, context)

        // The calendar sync does not wait for the mission response; both run at once.
        syncCalendarEvents()
    }

    /**
     * 新增／删除
     */
    fun syncCalendarEvents() {
        // With no usable calendar the dialog is closed and the stored flag and icon stay as they
        // were.
        if (!CalendarHelper.isCalendarAvailable(context)) {
            hideNetLoadingProgressDialog()
            return
        }
        Thread {
            try {
                // The flag is still true here, so this tap turns the reminder off.
                if (isRemindEnabled()) {   //cancel
                    //统计
                    AnalyticsHelper.recordEvent(context, TrackingEvents.pushSignInOffButtonMeSetting)

                    val start = DateUtil.format(Date(), "yyyy-MM-dd") + " " + remindTime
                    val longStart = DateUtil.parser(start, "yyyy-MM-dd HH:mm:ss").time
                    var remid_start = SharedPrefs.getValue(context, "remid_start", 0L) as Long
                    // The window starts at the earlier of today's 09:00 and the stored start,
                    // unless no start was stored. If the reminder was turned on three days ago,
                    // the window begins at that day's 09:00, so events from earlier days are still
                    // found.
                    if (remid_start <= 0 || remid_start >= longStart) {
                        remid_start = longStart
                    }

                    // 30 days is 30 * 86,400,000 = 2,592,000,000 ms after the window start.
                    val longEd = remid_start + remindDays * 24 * 60 * 60 * 1000L

                    val query = CalendarHelper.queryEvents(context, CalendarHelper.getCalendarAccountId(context), remid_start, longEd)
                    val name = "【${context.getString(R.string.app_name)}】${context.getString(R.string.sign_remind_title)}"
                    query?.forEach {
                        // Only events whose title matches the reminder title exactly are deleted;
                        // other events in the window are left alone.
                        if (it.title != null && it.title == name) {
                            CalendarHelper.deleteEvent(context, it.id)
                        }
                    }

                    SharedPrefs.putValue(context, remindKey, false)
                    handler.sendEmptyMessage(cancelWhat)
                    return@Thread
                }

                //统计
                AnalyticsHelper.recordEvent(context, TrackingEvents.pushSignInOnButtonMeSetting)

                var remindWhatId = 0
                for (i in 0..remindDays) {
                    val start =
                        DateUtil.parser(DateUtil.format(Date(), "yyyy-MM-dd") + " " + remindTime, "yyyy-MM-dd HH:mm:ss")
                    val longStart = start.time
                    // Saves today's 09:00 timestamp as the start that a later cancel uses for its
                    // search window.
                    SharedPrefs.putValue(context, "remid_start", longStart)

                    // Day i starts i * 86,400,000 ms after today's 09:00. For example, i = 1 gives
                    // tomorrow at 09:00.
                    val dayStart = longStart + 24 * i * 60 * 60 * 1000L
                    val longEd = dayStart + remindInterval
                    val name = "【${context.getString(R.string.app_name)}】${context.getString(R.string.sign_remind_title)}"
                    // A day that already has an event with this title and time range is skipped,
                    // so tapping again adds no duplicates.
                    if (!CalendarHelper.isEventExist(context, dayStart, longEd, name)) { //已经设置过  不再重复设置
                        val c2 = CalendarEvent(name, "", null, dayStart, longEd, 0, null)
                        remindWhatId = CalendarHelper.addEvent(context, c2)
                    }
                }

                val msg = Message()
                msg.what = remindWhat
                // Only the id returned by the last addEvent call reaches the handler.
                msg.arg1 = remindWhatId
                handler.sendMessage(msg)
            } catch (e: Exception) {
                e.printStackTrace()
                // On any exception the dialog is closed and the icon is redrawn from the stored
                // flag, which this branch does not change.
                handler.post {
                    hideNetLoadingProgressDialog()
                    updateSwitchIcon()
                }
            }
        }.start()
    }

    /**
     * Each call also records a tracking click for the state it shows, so redraws count as well as
     * taps.
     */
    fun updateSwitchIcon() {
        val remindStatus = isRemindEnabled()
        if (remindStatus) {
            icon.setImageResource(R.mipmap.ic_btn_switch_on)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104017PageClick1)
        } else {
            icon.setImageResource(R.mipmap.ic_btn_switch_off)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag104017PageClick2)
        }
    }

    /**
     * Each permission is checked again with PermissionHelper rather than read from grantResults.
     * Denied ones are split by whether the system can still show a rationale.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            permissionRequestCode -> {
                val cantRequestPermissionPos = ArrayList<Int>()
                val cantRequestPermissions = ArrayList<String>()
                val continueRequestPermissions = ArrayList<String>()
                for (i in grantResults.indices) {
                    val permissionState = PermissionHelper.hasPermission(context, permissions[i])
                    Logger.debug(TAG, "onRequestPermissionsResult $i is $permissionState")
                    if (!permissionState) {
                        cantRequestPermissionPos.add(i)
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i])) {
                            cantRequestPermissions.add(permissions[i])
                        } else {
                            continueRequestPermissions.add(permissions[i])
                        }
                    }
                }
                // If no permission is denied (this also covers an empty grantResults), the
                // reminder flow goes ahead.
                if (cantRequestPermissionPos.size == 0) {
                    Logger.warn(TAG, "onRequestPermissionsResult 全部允许")
                    requestMissionRemind()
                } else if (continueRequestPermissions.size > 0) {
                    // If some denied permission can still be requested, nothing is done until the
                    // user taps again.
                    Logger.warn(TAG, "onRequestPermissionsResult 继续弹窗")
                } else {
                    Logger.warn(TAG, "onRequestPermissionsResult 已经不能弹窗获取了")
                    // If every denied permission is blocked from asking again, the user is told to
                    // enable calendar access by hand.
                    showCusToast(resources.getString(R.string.please_open_calendar_per))
                }
            }
            else -> {
            }
        }
    }
}
