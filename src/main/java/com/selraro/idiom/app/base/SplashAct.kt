/*
 * Runs the launch screen: on a cold start or after login it goes through a network check, a
 * privacy dialog, runtime permission requests and SDK setup, then chains the startup-config,
 * user-init, home-info and pet-info requests while a progress bar climbs. The Handler joins the
 * two tracks: message 100 advances the bar, 200 checks completion, and any other what value marks
 * one finished request in requestMap. When requestMap holds requestCount entries and the bar sits
 * at maxProgress, skipToHome is set and jumpToHome runs unless the splash ad layer is still
 * visible. Splash ad callbacks then finish, go home or hide the ad layer, and request failures go
 * to onRequestFailed for re-login or retry.
 */
package com.selraro.idiom.app.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ads.cache.SplashAdHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.ads2.AdsSettings
import app.config.CommonParams
import app.database.AdsConfigManager
import app.database.AdsCustomManager
import app.database.PhoneMonitorManager
import app.database.UserInfoManager
import app.idiom.home.HomeDataViewModel
import app.animation.AnimationHelper
import app.permission.PermissionHelper
import app.sdk.init.AntiFraudManager
import app.sdk.init.DeviceIdHelper
import app.sdk.init.LocationHelper
import app.sdk.init.UmengInit
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.DensityUtil
import app.util.ImmersiveUtil
import app.util.Logger
import app.util.NetworkUtil
import app.util.RandomUtils
import app.util.SharedPrefs
import app.util.StringUtils
import c.k.a.a.j.i.f.account.AccountSyncHelper
import com.alive.impl.Service1
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.appstartup.vm.AppStartupVM
import com.selraro.idiom.app.business.game.GamePageUtil
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean
import com.selraro.idiom.app.business.outrealize.keeplife.service.MyJobService
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat
import com.selraro.idiom.app.business.user.act.LoginRegEnterAct
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.event.EventTokenDisable
import com.selraro.idiom.app.business.user.vm.PetVM
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.thirdsdk.moblog.MoblodDataUtil
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.util.dlg.PrivacyDlg
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.act_splash.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashAct : BaseAct() {

    companion object {

        const val DEFAULT_FLAG = 1

        /**
         * Opens the splash screen with no extras, so hotStart, showAd and fromLogin keep their
         * field defaults and the full loading chain runs.
         */
        fun startSplash(context: Context) {
            val intent = Intent(context, SplashAct::class.java)
            context.startActivity(intent)
        }

        /**
         * The bundle is read back in onCreate through the keys key_splash_hot_start,
         * key_splash_show_ad and key_splash_login_from.
         */
        fun startSplashWithBundle(context: Context, bundle: Bundle) {
            // startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws on
            // Android, so the catch retries the same intent with that flag added.
            try {
                val intent = Intent(context, SplashAct::class.java)
                intent.putExtra("key_splash_ads_bundle", bundle)
                context.startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(context, SplashAct::class.java)
                intent.putExtra("key_splash_ads_bundle", bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

        }
    }


    var msgDialog: AppMsgDlg? = null
    /**
     * When true, onCreate skips the loading chain and hides the progress row, and closing or
     * failing the ad finishes this screen instead of going home.
     */
    var hotStart = false
    var showAd = true
    /**
     * Set once every request has reported and the bar is full; ad callbacks check it to decide
     * between going home and just hiding the ad layer.
     */
    var skipToHome = false
    var splashAD: SplashAD? = null
    /**
     * When true, no splash ad is loaded and jumpToHome may run even while the ad layer is still
     * visible.
     */
    var fromLogin = false
    lateinit var appStartupVM: AppStartupVM
    lateinit var petVM: PetVM
    /**
     * Checked and cleared in onResume, which then asks for the basic permissions once.
     */
    var pendingPermissionCheck = false
    lateinit var homeVm: HomeDataViewModel
    var homeBasicInfo: HomeBasicInfoBean? = null
    var errorDlg: AppMsgDlg? = null
    /**
     * The activity itself, used wherever a Context, Activity or ViewModel owner is needed.
     */
    var context = this
    val TAG = SplashAct::class.java.simpleName
    var moblodDataUtil = MoblodDataUtil()
    /**
     * These four flags are snapshots taken before the permission request;
     * onRequestPermissionsResult logs allow or reject events only for groups whose flag was true.
     */
    var readStorageRationale = false
    var writeStorageRationale = false
    var phoneStateRationale = false
    var locationRationale = false
    /**
     * Number of distinct request-done messages needed: what 1 comes from the home-info observer
     * and what 3 from the pet-info observer.
     */
    var requestCount = 2
    /**
     * Keyed by message what, so a request that reports twice overwrites its own entry and still
     * counts once.
     */
    var requestMap: LinkedHashMap<Int, String> = LinkedHashMap()
    /**
     * Both ids differ from the request-done ids 1 and 3, so they never land in requestMap.
     */
    val msgProgress = 100
    val msgCheckDone = 200
    private var progress = 0
    /**
     * The bar stops at 99 rather than 100; reaching it is the signal that the fake progress is
     * over.
     */
    var maxProgress = 99
    /**
     * Handler created with no Looper argument, so it binds to the thread that builds the activity,
     * the main thread, and may touch the views.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg != null && msg.what == msgProgress) {
                // Each tick adds a random step and clamps, e.g. progress 97 plus a step of 4 gives
                // 101, clamped to 99.
                progress += RandomUtils.randomInt(1, 5)
                if (progress > maxProgress) {
                    progress = maxProgress
                }
                progressBar.progress = progress
                tv_progress.text = String.format(resources.getString(R.string.pro_tips), "${progressBar.progress}%")
                // Ticks continue every 10 to 20 ms until the clamp hits 99, then a single
                // check-done message is posted.
                if (progress != maxProgress) {
                    this.sendEmptyMessageDelayed(msgProgress, RandomUtils.randomInt(10, 20).toLong())
                } else {
                    this.sendEmptyMessage(msgCheckDone)
                }
            } else if (msg != null && msg.what == msgCheckDone) {
                // If the requests are still pending here, nothing happens now; the last
                // request-done message finishes the job through the branch below.
                if (requestMap.size == requestCount) {
                    skipToHome = true
                    // A visible ad layer holds the jump back; the ad's onDismissed or onFailed
                    // then calls jumpToHome because skipToHome is already true.
                    if (rl_splash_ad.visibility == View.GONE || fromLogin) {
                        jumpToHome()
                    }
                }
            } else {
                //其余消息表示某个请求已完成
                requestMap[msg!!.what] = msg.what.toString()
                Logger.debug(TAG, "requestMap.size" + requestMap.size + "====" + msg.what)
                // Example: home info reports (size 1), the bar reaches 99 and check-done finds
                // size 1 and does nothing; pet info then reports (size 2) and this branch
                // completes.
                if (requestMap.size == requestCount && progress == maxProgress) {
                    // Drops a queued check-done so the two branches cannot both call jumpToHome.
                    this.removeMessages(msgCheckDone)
                    skipToHome = true
                    if (rl_splash_ad.visibility == View.GONE || fromLogin) {
                        jumpToHome()
                    }
                }
            }
        }
    }

    /**
     * Loads the splash ad into the container; the callback below decides what closing or failing
     * it means for this screen.
     */
    private fun initSplashAd() {
        Logger.debug(Logger.TAG, "initSplashAd---${rl_splash_ad.visibility}")
        // With ads turned off the ad layer is hidden first, so a finished loading chain jumps home
        // without waiting for an ad callback.
        if (!AdsSettings.isAdsShown(this)) {
            rl_splash_ad.visibility = View.GONE
        }
        val splashAdHelper = SplashAdHelper()
        splashAdHelper.loadSplash(this, container, skip_view, object : SplashAdHelper.SplashCallback {

            // onFailed and onDismissed share one rule: a hot start just closes, a finished load
            // goes home, otherwise the layer is hidden and the Handler jumps home later.
            override fun onFailed() {
                when {
                    hotStart -> finish()
                    skipToHome -> jumpToHome()
                    else -> rl_splash_ad.visibility = View.GONE
                }
            }

            override fun onDismissed() {
                when {
                    hotStart -> finish()
                    skipToHome -> jumpToHome()
                    else -> rl_splash_ad.visibility = View.GONE
                }
            }

            override fun onExposed() {
                Logger.debug(Logger.TAG, "")
            }

            override fun onClick() {
                Logger.debug(Logger.TAG, "")
            }

            // The skip button is hidden only for the BYTE_DANCE_CSJ source id and shown for any
            // other source.
            override fun onLoaded(sourceId: Int) {
                when (sourceId) {
                    //穿山甲广告时隐藏跳过按钮
                    AdsStatisticPlat.BYTE_DANCE_CSJ.value -> skip_view.visibility = View.GONE
                    else -> skip_view.visibility = View.VISIBLE
                }

            }

            override fun onPlatformSelected(sourceId: Int) {

            }

            // A positive remaining time is formatted into the splash_ad_skip string; zero or less
            // switches to fixed skip text.
            override fun onTick(millisUntilFinished: Int) {
                if (skip_view != null) {
                    if (millisUntilFinished > 0) {
                        skip_view.text = String.format(resources.getString(R.string.splash_ad_skip), millisUntilFinished)
                    } else {
                        skip_view.text = "点击跳过"
                    }
                }
            }
        })
    }

    /**
     * Chooses which permission request to fire; results come back in onRequestPermissionsResult,
     * which continues the chain.
     */
    fun checkAndRequestPermissions() {
        // Below API 23 permissions are granted at install, so setup starts at once; on 23 and
        // above it continues only from the request code 200 result.
        if (Build.VERSION.SDK_INT >= 23) {
            // Each of these four is true when the permission is missing; permissionCamera holds
            // the READ_PHONE_STATE check.
            val permissionRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            val permissionWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            val permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
            val permissionLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            // Rationale state must be read before the request, because after the user answers it
            // changes and could no longer tell whether a prompt was shown.
            readStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            writeStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            phoneStateRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_PHONE_STATE)
            locationRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)
            // With storage and phone state already granted only location is asked for; otherwise
            // the basic set goes first and location follows it in the code 100 result.
            if (!permissionRead && !permissionWrite && !permissionCamera) {//其他权限都已经允许
                PermissionHelper.requestLocationPermissions(context)
                if (permissionLocation) {
                    if (locationRationale) {
                        Logger.debug(TAG, "EVENT_ID_permission_location_show")
                        AnalyticsHelper.recordEvent(context, "permission_location_show.")
                    }
                }
            } else {
                // Events are logged only when a permission is missing and its rationale flag is
                // set.
                PermissionHelper.requestBasicPermissions(context)
                if (permissionCamera && phoneStateRationale) {
                    //设备信息权限请求
                    Logger.debug(TAG, "EVENT_ID_permission_device_show")
                    AnalyticsHelper.recordEvent(context, "permission_device_show.")
                }
                if ((permissionRead || permissionWrite) && (this.readStorageRationale || this.writeStorageRationale)) {
                    //请求sd卡读写权限
                    Logger.debug(TAG, "EVENT_ID_permission_sd_show")
                    AnalyticsHelper.recordEvent(context, "permission_sd_show.")
                }
            }
        } else {
            initSdks()
        }
    }

    /**
     * Registers or refreshes the user with empty params; on success the home-info and pet-info
     * loads start side by side, and their observers send messages 1 and 3 to the Handler.
     */
    fun fetchUserInfo() {
        val params = LinkedHashMap<String, String>()
        GameDataHelp.initUser(context, params, object : OKCallBack<UserInfoObj>(context) {
            override fun onSuccess(response: CommonResponse<UserInfoObj>?) {
                // Both loads start here, which is why requestCount is 2.
                homeVm.loadBasicInfo(context)
                petVM.fetchPetInfo(context)
            }

            override fun onError(errorCode: String?, errorInfo: String?) {
                Logger.debug(TAG, "onFailure")
                onRequestFailed(errorCode, errorInfo)
            }

            fun isCancelable(): Boolean {
                return true
            }

            override fun isToastEnabled(): Boolean {
                return true
            }
        })
    }

    /**
     * The reply arrives through observeStartupConfig, which then calls fetchUserInfo.
     */
    fun requestStartup() = appStartupVM.requestStartupConfig(context)

    /**
     * Starts device id, location and anti-fraud setup, then resets loading state and fires the
     * startup request; also used as the retry action after a failure.
     */
    fun initSdks() {
        DeviceIdHelper.getInstance(context).persistUniqueId()
        val locationHelper = LocationHelper.getInstance(context)
        if (!locationHelper.isUploaded) {
            LocationHelper.getInstance(context).start()
        }
        AntiFraudManager.getInstance(context).initSdk()
        // Clearing the count, the bar and queued progress and check messages makes a retry start
        // from zero, with no stale done flags or stray jump.
        requestMap.clear()
        progress = 0
        handler.removeMessages(msgProgress)
        handler.removeMessages(msgCheckDone)
        // The first tick is sent only after the reset, so a run never mixes with the counts of an
        // earlier one.
        handler.sendEmptyMessage(msgProgress)
        UmengInit.getInstance(this).init()
        // The startup request goes last, after the progress ticks have started.
        requestStartup()
    }

    /**
     * Saves the screen width and height DensityUtil reports into shared preferences under fixed
     * keys.
     */
    fun saveScreenSize() {
        SharedPrefs.putValue(this, "sp_screen_width", DensityUtil.getScreenWidth(this))
        SharedPrefs.putValue(this, "sp_screen_height", DensityUtil.getScreenHeight(this))
    }


    /**
     * Adds an account, turns on account sync and schedules MyJobService; onCreate calls it on
     * every launch before the early-exit check.
     */
    fun startKeepAliveService() {
        AccountSyncHelper.addAccount(this)
        AccountSyncHelper.enableAccountSync()
        MyJobService.scheduleJob(this)

    }

    /**
     * Shows the privacy dialog when PrivacyDlg says it is needed; the permission flow starts only
     * after agreement, otherwise it starts at once.
     */
    fun showPrivacyOrPermissions() {
        //展示隐私政策弹窗
        if (PrivacyDlg.isNeedShow(context)) {
            val dlg = PrivacyDlg(context)
            dlg.setOnBtnClickListener(object : PrivacyDlg.OnBtnClickListener {
                // Declining shows a toast and logs an event but does not continue the chain, so
                // loading does not start.
                override fun onBtnNegClick(v: View?) {
                    showCusToast(resources.getString(R.string.str_priv_toast) + resources.getString(R.string.app_name))
                    AnalyticsHelper.recordEvent(context, TrackingEvents.startAgreementPopupDisagreeButton)
                }

                // After agreement the dialog is dismissed and permissions are requested one second
                // later, from a one-off Handler.
                override fun onBtnPosClick(v: View?) {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.startAgreementPopupAgreeButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag100001PageClick4)
                    object : Handler() {
                        override fun handleMessage(msg: Message) {
                            dlg.dismiss()
                            checkAndRequestPermissions()
                        }
                    }.sendEmptyMessageDelayed(0, 1000)
                    // Buttons are disabled for the one-second wait before the dialog goes away.
                    dlg.setAllEnabled(false)
                }
            })
            AnalyticsHelper.recordEvent(context, TrackingEvents.startAgreementPopup)
            TrackingHelper.trackWithKeys(context, ClickTagTable.tag100001PageShow)
            dlg.show()
        } else {
            checkAndRequestPermissions()
        }
    }

    /**
     * With no network a single shared dialog is shown; its button re-runs this check, so the chain
     * waits until a connection exists.
     */
    fun checkNetworkAndProceed() {
        //没网时
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (msgDialog == null) {
                msgDialog = AppMsgDlg(context)
            }
            // The listener is set again on each call, but it always points back to this method.
            msgDialog!!.setOnBtnClickListener { checkNetworkAndProceed() }

            msgDialog!!.show()
        } else {
            showPrivacyOrPermissions()
        }
    }

    /**
     * Does nothing while homeBasicInfo is null, so the home screen always gets the fetched info;
     * finishes the splash after starting it.
     */
    fun jumpToHome() {
        if (homeBasicInfo != null) {
            HomeAct.startWithInfo(context, homeBasicInfo!!)
            finish()
        }
    }

    /**
     * A failed pet response goes to onRequestFailed; a success with data reports done as message
     * 3, while a success with null data sends nothing and the count stays short.
     */
    fun observePetData() {
        petVM.petResponse.observe(this, Observer { response ->
            if (!response!!.isSuccess) {
                onRequestFailed(response.code, response.errorInfo)
                return@Observer
            }
            if (response.data != null) {
                this@SplashAct.handler.sendEmptyMessage(3)
            }
        })
    }

    /**
     * Caches the home info for jumpToHome and syncs the user record into the local store before
     * reporting done.
     */
    fun observeHomeData() {
        homeVm.basicInfoResult.observe(this, Observer { response ->
            if (response == null) return@Observer
            if (response.isSuccess) {
                homeBasicInfo = response.data
                val homeBasicInfoBean = response.data
                if (homeBasicInfoBean != null) {
                    val userInfo = homeBasicInfoBean.userInfo
                    if (userInfo != null) {
                        val userDbController = UserInfoManager.getInstance(context)
                        // An existing user is updated and hasWithdraw is copied onto the current
                        // user; with no stored user the new one is inserted.
                        if (userDbController.hasUserInfo()) {
                            userDbController.updateUserInfo(userInfo)
                            val currentUser = userDbController.currentUser
                            currentUser.setHasWithdraw(userInfo.hasWithdraw)
                            userDbController.updateUser(currentUser)
                        } else {
                            userDbController.insertUser(userInfo)
                        }
                    }
                }
                // Message 1 is sent on any success, even with null data; then homeBasicInfo stays
                // null and jumpToHome does nothing.
                handler.sendEmptyMessage(1)
                return@Observer
            }
            this@SplashAct.onRequestFailed(response.code, response.errorInfo)
        })
    }

    /**
     * Writes the startup config into preferences and local tables, then starts the user request; a
     * success with null data stops the chain.
     */
    fun observeStartupConfig() {
        appStartupVM.startupResult.observe(this, Observer { response ->
            if (!response!!.isSuccess) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.startError)
                onRequestFailed(response.code, response.errorInfo)
                return@Observer
            }
            if (response.data != null) {
                // Each value is stored under its own preference key for other parts of the app to
                // read.
                SharedPrefs.putValue(context, "sp_app_splash_ad_show_exposure_gap", response.data.exposureGap)
                SharedPrefs.putValue(context, "sp_game_center_chapter_red_pkg", response.data.gameChapterRedPkd)
                if (response.data.phoneMonitorConfigList != null) {
                    PhoneMonitorManager.getInstance(this@SplashAct).replaceAll(response.data.phoneMonitorConfigList)
                }
                SharedPrefs.putValue(this@SplashAct, "sp_app_ads_show", response.data.ads)
                SharedPrefs.putValue(this@SplashAct, "sp_app_ads_voice_enable", response.data.adsVoice)
                val adsGroupBean = response.data.advGroup
                if (adsGroupBean != null) {
                    SharedPrefs.putValue(context, "sp_app_ads_version", adsGroupBean.groupVersion)
                    SharedPrefs.putValue(context, "sp_app_ads_cacheMaxSize", adsGroupBean.cacheMaxSize)
                    SharedPrefs.putValue(context, "sp_app_ads_cacheTime", adsGroupBean.cacheTime)
                    SharedPrefs.putValue(context, "sp_app_ads_step", adsGroupBean.step)
                    val adsConfigBeanList = adsGroupBean.advGroupList
                    // The ad config table is replaced only by a non-empty list; a null or empty
                    // list keeps the old rows.
                    if (adsConfigBeanList != null && adsConfigBeanList.size > 0) {
                        AdsConfigManager.getInstance(context).clearAll()
                        AdsConfigManager.getInstance(context).insertAll(adsConfigBeanList)
                    }
                }
                val adsCustomBean = response.data.adsCustomBean
                if (adsCustomBean != null) {
                    AdsCustomManager.getInstance(context).clearAll()
                    AdsCustomManager.getInstance(context).insert(adsCustomBean)
                }
                val rewardNum = response.data.rewardNum
                // An empty reward number leaves the stored value unchanged.
                if (!StringUtils.isEmpty(rewardNum)) {
                    val userDbController = UserInfoManager.getInstance(context)
                    userDbController.setRewardNum(rewardNum)
                }
                response.data.oneKeyLogin
                UserInfoManager.getInstance(context).setOneKeyLogin(response.data.oneKeyLogin)

                StringUtils.isEmpty(response.data.img)
                // Next step in the chain: startup config, then user init, then home and pet info.
                fetchUserInfo()
            }
        })
    }

    /**
     * Ignored once the activity is finishing; codes that CommonParams.isIgnoredCode matches clear
     * local user data and send the user to login instead of showing a retry dialog.
     */
    fun onRequestFailed(errorCode: String?, errorInfo: String?) {
        if (isFinishing) return
        //此类型code需要重新登录才能访问
        if (CommonParams.isIgnoredCode(errorCode)) {
            UserInfoManager.getInstance(context).resetAll()
            LoginRegEnterAct.start(this, true)
            finish()
            return
        }
        // At most one error dialog is kept: a showing one is dismissed before the new dialog
        // replaces the errorDlg reference.
        if (errorDlg != null && errorDlg!!.isShowing) {
            errorDlg!!.dismiss()
        }
        val dlg = AppMsgDlg(context)
        dlg.setBtnStr(resources.getString(R.string.net_work_retry))
        dlg.show()
        // Retry runs initSdks, which resets the count and bar and repeats the whole request chain.
        dlg.setOnBtnClickListener { initSdks() }
        // Closing only sets the bar and label back to 0; no message is sent, so ticking goes on
        // only if a progress message is still queued.
        dlg.setOnCloseClickListener {
            progress = 0
            progressBar.progress = progress
            tv_progress.text = String.format(resources.getString(R.string.pro_tips), "${progressBar.progress}%")
        }
        errorDlg = dlg
    }

    /**
     * The order matters: bundle flags are read before any branch, and observers are attached
     * before checkNetworkAndProceed can fire requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Service1 and the keep-alive setup start before the early-exit check, so they run even
        // when this screen closes at once.
        startService(Intent(applicationContext, Service1::class.java))
        startKeepAliveService()
        // Holds the extras bundle from startSplashWithBundle; without it all three flags keep
        // their field defaults.
        val isHoldLockScreen = intent.getBundleExtra("key_splash_ads_bundle")
        if (isHoldLockScreen != null) {
            hotStart = isHoldLockScreen.getBoolean("key_splash_hot_start", false)
            showAd = isHoldLockScreen.getBoolean("key_splash_show_ad", false)
            fromLogin = isHoldLockScreen.getBoolean("key_splash_login_from", false)
        }

        //已有任务被带到前台时直接关闭
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returns before setContentView and EventBus registration.
            finish()
            return
        }
        setContentView(R.layout.act_splash)

        EventBus.getDefault().register(this)
        // The first-install time is written once, in seconds, and the flag stops later launches
        // from overwriting it.
        var isRecordFirstInstall = SharedPrefs.getValue(this, "sp_is_record_first_install_time", false) as Boolean
        if (!isRecordFirstInstall) {
            SharedPrefs.putValue(this, "sp_first_install_time", System.currentTimeMillis() / 1000)
            SharedPrefs.putValue(this, "sp_is_record_first_install_time", true)
        }
        // The full loading chain runs on a cold start or after login; a hot start without login
        // only shows the ad.
        if (!hotStart || fromLogin) {
            GamePageUtil.saveStartTime(context)
            moblodDataUtil.checkInstall(context)
            AnimationHelper.startCloudsReverse(this)
            AnalyticsHelper.recordEvent(this, TrackingEvents.startPage)
            TrackingHelper.trackWithKeys(this, ClickTagTable.tag100000PageShow)

            ImmersiveUtil.setImmersive(this)
            saveScreenSize()
            // The ViewModels must exist here, before the observers and any request that uses these
            // lateinit fields.
            petVM = ViewModelProviders.of(context).get<PetVM>(PetVM::class.java)
            appStartupVM = ViewModelProviders.of(context).get<AppStartupVM>(AppStartupVM::class.java)
            homeVm = ViewModelProviders.of(context).get<HomeDataViewModel>(HomeDataViewModel::class.java)
            progressBar.max = 100
            observeStartupConfig()
            observeHomeData()
            observePetData()
            // Starts network check, privacy, permissions, setup and requests in turn.
            checkNetworkAndProceed()
        } else {
            // A hot start does no loading, so the progress row is hidden; closing the ad finishes
            // the screen.
            ll_progress.visibility = View.INVISIBLE
        }
        // The ad is skipped after login, so nothing keeps the Handler from jumping home.
        if (!fromLogin) {
            initSplashAd()
        }
        // The reward dialog counter is set to 0 only when the key is missing, so an existing count
        // is kept.
        if (!SharedPrefs.contains(context, "ads_reward_gold_dlg_v2")) {
            SharedPrefs.putValue(context, "ads_reward_gold_dlg_v2", 0)
        }
        // Resets the lock-screen ad cache time to 0 on every launch that passes the early exit.
        SharedPrefs.putValue(this, "sp_lock_screen_ads_show_cache_time", 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        //释放资源
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it touches UI: clears user data, closes every activity
     * BaseAct tracks and opens login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenDisabled(event: EventTokenDisable) {
        UserInfoManager.getInstance(context).resetAll()
        Logger.debug(TAG, "size=" + BaseAct.sAllActivitys.size)
        val msg = resources.getString(R.string.str_relogin)
        showCusToast(msg)
        // The size log before and after shows how many tracked activities finishAll closed.
        finishAll()
        Logger.debug(TAG, "size=" + BaseAct.sAllActivitys.size)
        LoginRegEnterAct.start(context, true)
    }

    /**
     * Builds a SplashAD with the given position id, listener and fetch delay, keeps it in
     * splashAD, and fetches and shows it in the container.
     */
    private fun showSplashAd(activity: Activity, container: ViewGroup, skipView: View, splashPosID: String, splashListener: SplashADListener, fetchDelay: Int) {
        this.splashAD = SplashAD(activity, skipView, splashPosID, splashListener, fetchDelay)
        this.splashAD!!.fetchAndShowIn(container)
    }


    fun doNothing() {

    }

    /**
     * Request code 100 is the basic set (storage and phone state) and leads to the location
     * request; 200 is location and leads to initSdks.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.debug(TAG, "onRequestPermissionsResult requestCode:$requestCode")
        when (requestCode) {
            // The lists sort each permission into granted, denied with rationale still allowed, or
            // denied for good.
            100 -> {
                val permissionDenied = ArrayList<Int>()
                val permissionDeniedName = ArrayList<String>()
                val permissionDeniedNoAsk = ArrayList<String>()

                var hasRequestPhoneInfo = false
                var hasRequestStorage = false
                var hasWriteStorage = false
                for (i in permissions.indices) {
                    // Grant state is read back through PermissionHelper.hasPermission rather than
                    // from grantResults.
                    val sp = PermissionHelper.hasPermission(context, permissions[i])
                    Logger.debug(TAG, "onRequestPermissionsResult $i is $sp")
                    if (!sp) {
                        permissionDenied.add(i)
                        // A denied permission whose rationale is no longer shown was refused for
                        // good.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i])) {
                            //不再询问了
                            permissionDeniedNoAsk.add(permissions[i])
                        } else {
                            permissionDeniedName.add(permissions[i])
                        }
                    } else {
                        if (permissions[i] == Manifest.permission.READ_EXTERNAL_STORAGE) {
                            hasRequestStorage = true
                        } else if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                            hasWriteStorage = true
                        } else if (permissions[i] == Manifest.permission.READ_PHONE_STATE) {
                            hasRequestPhoneInfo = true
                        }
                    }
                }
                Logger.debug(TAG, "phone_state:" + this.phoneStateRationale + " " + hasRequestPhoneInfo)
                // The device allow or reject event is logged only when the rationale was shown
                // before the request.
                if (this@SplashAct.phoneStateRationale) {
                    if (hasRequestPhoneInfo) {
                        AnalyticsHelper.recordEvent(context, "permission_device+allow_click.")
                    } else {
                        AnalyticsHelper.recordEvent(context, "permission_device+reject_click.")
                    }
                }
                Logger.debug(TAG, "read_storage:" + this.readStorageRationale + " " + this.writeStorageRationale + " " + hasWriteStorage + " " + hasRequestStorage)
                // Storage counts as allowed only when both read and write are granted; one of them
                // denied logs a reject.
                if (this.readStorageRationale || this.writeStorageRationale) {
                    if (hasRequestStorage && hasWriteStorage) {
                        AnalyticsHelper.recordEvent(context, "permission_sd+allow_click.")
                    } else {
                        AnalyticsHelper.recordEvent(context, "permission_sd+reject_click.")
                    }
                }
                // Hot-launch flag, true when never stored, passed to the open check.
                var hotLunch = SharedPrefs.getValue(context, "app_lacunh_process_hot", true) as Boolean
                moblodDataUtil.checkOpen(context, hotLunch)

                // All permissions granted means the denied list is empty.
                val sp = permissionDenied.size == 0
                if (sp) {
                    Logger.debug(TAG, "onRequestPermissionsResult 全部允许")
                    moblodDataUtil.checkInstallPerSuc(context, true)
                } else {
                    moblodDataUtil.checkInstallPerSuc(context, false)
                }
                // The location request always follows, whatever the basic permissions result was.
                PermissionHelper.requestLocationPermissions(context)
            }
            // Only the first grant result is read; an empty array, as when the request is
            // cancelled, counts as denied.
            200 -> {
                var locationPermission = false
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    locationPermission = true
                Logger.debug(TAG, "location:" + this.locationRationale + " " + locationPermission)
                if (this@SplashAct.locationRationale) {
                    if (locationPermission) {
                        AnalyticsHelper.recordEvent(context, "permission_location+allow_click.")
                    } else {
                        AnalyticsHelper.recordEvent(context, "permission_location+reject_click.")
                    }
                }
                // Setup and loading start whether location was granted or not.
                initSdks()
            }
        }
    }

    /**
     * The flag is cleared before the request, so one pending check triggers only one
     * basic-permission request.
     */
    override fun onResume() {
        Logger.debug(TAG, "onResume")
        super.onResume()
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false
            PermissionHelper.requestBasicPermissions(context)
        }
    }
}
