/*
 * Drives the home screen of an idiom game. It shows the hero, the house and two rows of retainers,
 * the upgrade button with its queue, the prop red-package badge, and the entries to judging,
 * missions, lottery, withdraw and picture guessing. Data comes from HomeDataViewModel: each load
 * call returns through a LiveData observer registered in initViewModel. Basic info, whether passed
 * in the launch intent or fetched on resume, is handed to applyHomeBasicInfo, which redraws the
 * screen and refills upQueue. Tapping the upgrade button loads the current props for the queue
 * head's propType; applyPropsFor plays the matching animation, whose end opens the reward dialog
 * through sendRewardOf, then reloads basic info and pops the queue. EventBus events, accepted
 * between the register in initView and the unregister in onDestroy, carry video-ad results,
 * red-package ids and requests to start the game or guessing.
 */
package com.selraro.idiom.app.business.home

import android.Manifest
import android.animation.Animator
import android.app.Dialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selraro.idiom.app.R
import app.ads2.AdsSettings
import app.ads2.TtAdSdkHelper
import com.selraro.idiom.app.ads.dlg.AdSDlgBase
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg
import com.selraro.idiom.app.ads.dlg.NewUserRewardDlg
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import app.ads.cache.RewardAdManager
import com.selraro.idiom.app.app.MyApplication
import com.selraro.idiom.app.base.BaseAct
import c.k.a.a.j.guessidiom.dialog.DialogCallback
import com.selraro.idiom.app.business.event.EventGetPower
import com.selraro.idiom.app.business.event.EventPicUnlock
import com.selraro.idiom.app.business.event.EventUpdateTopUI
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose
import com.selraro.idiom.app.business.game.GamePageRewardUtil
import com.selraro.idiom.app.business.home.adapter.DoorMenLayoutManager
import app.retainer.ui.RetainerAdapter
import app.retainer.ui.RetainerSpacingDecoration
import com.selraro.idiom.app.business.home.entity.CurrentPropsBean
import com.selraro.idiom.app.business.home.entity.EventPropRedPkgOpenBean
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean
import com.selraro.idiom.app.business.home.entity.HomeCareersLocalBean
import com.selraro.idiom.app.business.home.entity.HomeHousePromotionDoormenBean
import com.selraro.idiom.app.business.home.entity.RetainerListBean
import com.selraro.idiom.app.business.home.entity.UpPropInfoBean
import com.selraro.idiom.app.business.home.helper.HomeDialogHelper
import app.home.tips.DoorMenTipController
import app.home.tips.GuessIdiomController
import c.k.a.a.j.e.home.HomeAssetUtils
import c.k.a.a.j.e.home.adapter.HomeCareersAdapter
import com.selraro.idiom.app.business.home.util.HomeToMainUtil
import app.idiom.home.HomeDataViewModel
import app.guide.page.GuideManager
import com.selraro.idiom.app.business.judge.IdiomJudgeAct
import com.selraro.idiom.app.business.lottery.LotteryAct
import com.selraro.idiom.app.business.lottery.entity.EventStartHomeGameBean
import com.selraro.idiom.app.business.mission.MissionCenterAct
import com.selraro.idiom.app.business.mission.entity.EventGuessStartBean
import com.selraro.idiom.app.business.mission.entity.EventMissionGameStartGuessBean
import com.selraro.idiom.app.business.mission.util.MissionUtil
import com.selraro.idiom.app.business.notice.EventShowUpgradeGuide
import com.selraro.idiom.app.business.notify.permission.NotifyPermissionUtil
import com.selraro.idiom.app.business.outrealize.MyWallpaperService
import audio.player.SoundEffectPlayer
import com.selraro.idiom.app.business.user.UserRightEnum
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.withdraw.WithdrawAct
import app.config.ApiUrls
import common.constant.SpKey
import app.database.UserInfoManager
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse
import app.net.http.HttpClient
import app.sdk.init.DeviceIdHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.tracking.TrackingHelper
import app.tracking.ClickTagTable
import app.util.DensityUtil
import app.util.Logger
import app.util.NetworkUtil
import com.selraro.idiom.app.tools.RomUtil
import app.util.SharedPrefs
import app.util.ImmersiveUtil
import app.util.StringUtils
import com.selraro.idiom.app.tools.anim.ButtonAnimUtil
import com.selraro.idiom.app.tools.permission.PermissionUtil
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.util.dlg.PowerDesDlg
import app.ui.NoDoubleClickListener
import com.selraro.idiom.app.view.listener.MyOnClickListener
import com.selraro.idiom.app.widget.view.StrokeTextView
import kotlinx.android.synthetic.main.act_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lateinit fields homeVm and doorMenTalkUtil are assigned in onCreate and used unguarded by
 * onResume, onPause and every observer, so any new lifecycle code must run after onCreate has
 * finished its setup.
 */
class HomeAct : BaseAct() {

    /**
     * start opens the screen without data, so the first onResume fetches basic info. startWithInfo
     * puts the bean under the "data" extra, which onCreate reads back with getSerializableExtra so
     * that the first onResume can skip the fetch.
     */
    companion object Launcher {
        private val TAG: String = HomeAct::class.java.simpleName

        fun start(context: Context) {
            context.startActivity(Intent(context, HomeAct::class.java))
        }

        fun startWithInfo(context: Context, homeBasicInfoBean: HomeBasicInfoBean) {
            context.startActivity(Intent(context, HomeAct::class.java).putExtra("data", homeBasicInfoBean))
        }
    }

    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast. Starting
     * at 0 means the first press always shows the toast, because any current time minus 0 exceeds
     * 3000.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Two presses within 3000 ms leave the app. For example, a press at 10000 shows the toast and
     * stores 10000. A press at 12500 gives 2500, which is not above 3000, so the app exits. A
     * press at 14000 instead gives 4000, which shows the toast again and restarts the window from
     * 14000.
     */
    private fun handleBackPress() {
        val now = System.currentTimeMillis()
        if (now - lastBackPressTime > 3000) {
            showCusToast(getString(R.string.exit_confirm))
            lastBackPressTime = now
        } else {
            finishAll()
            System.exit(0)
            releaseAds()
        }
    }

    lateinit var app: MyApplication

    /**
     * Records which entry asked for promotion data: 1 for the hero, 2 for the house and 3 for a
     * retainer. observePromotionDoormen reads it when the response arrives to pick the dialog.
     */
    private var houseType: Int = 0
    /**
     * Holds the type of the upQueue head (1, 2 or 3). It is sent with loadCurrentProps, chooses
     * the animation in applyPropsFor and is passed to the popup guide.
     */
    var propType: Int = 0
    lateinit var homeVm: HomeDataViewModel
    /**
     * Holds the last basic info, from the intent or from a successful load. showSeekOutProps
     * prepends new retainers to its retainerList, and the red-package tap falls back to its
     * propsRewardList when rewardList is empty.
     */
    private var homeBasicInfo: HomeBasicInfoBean? = null
    /**
     * True only when the launch intent carried data. The first onResume consumes it by resetting
     * it to false, so every later resume fetches basic info again.
     */
    var basicInfoPassed = false
    /**
     * Keeps the last upgrade info, so advanceUpQueue can still show the forecast after the queue
     * runs empty between loads.
     */
    private var upPropInfo: UpPropInfoBean? = null
    lateinit var doorMenTalkUtil: DoorMenTipController

    /**
     * Holds the last dialog opened by the promotion or doormen-detail observers. The promotion
     * observer returns early while this dialog is showing, so a second response does not stack
     * another dialog on top.
     */
    private var promoteDialog: CustomDialog? = null

    /**
     * Set by EventPropRedPkgOpenBean and sent with loadRedPkgReward when a PROP_RED_PKG_VIDEO ad
     * closes. It stays 0 if no open event has arrived yet.
     */
    var redPkgRewardId = 0

    /**
     * 道具奖励列表
     */
    var rewardList: MutableList<CurrentPropsBean.RewardListBean>? = null
    /**
     * When true, the next applyHomeBasicInfo that carries props may show the answer guide. It is
     * then cleared, so only the load triggered by onResume can show the guide.
     */
    var needRefresh = false
    /**
     * The answer and popup guides check this dialog and wait, or skip, while it is showing.
     */
    var newUserRewardDlg: NewUserRewardDlg? = null

    /**
     * Refers to this activity from inside anonymous listeners, where this means the listener
     * object.
     */
    var context: HomeAct = this

    /**
     * Stays at -1 until basic info has been applied, then copies b.withdrawGuide.
     */
    var withdrawGuide: Int = -1

    /**
     * Holds the pending upgrades. Its head decides the upgrade button label and propType.
     * applyHomeBasicInfo refills it from upPropInfo.upList, and advanceUpQueue pops it after each
     * upgrade.
     */
    private var upQueue = mutableListOf<UpPropInfoBean.UpListBean>()

    /**
     * Both adapters hold these same list objects. updateRetainerList mutates them in place and
     * then notifies, so reassigning these fields would disconnect them from the adapters.
     */
    var doorMenListOne: MutableList<RetainerListBean> = ArrayList()
    var doorMenListTwo: MutableList<RetainerListBean> = ArrayList()

    var doorMenAdapterOne = RetainerAdapter(R.layout.item_home_door_men, doorMenListOne)
    var doorMenAdapterTwo = RetainerAdapter(R.layout.item_home_door_men, doorMenListTwo)

    /**
     * applyHomeBasicInfo recounts the red-package badge only while this flag is true, then clears
     * it. onResume and a claimed red package set it back to true.
     */
    var isFirstLoad = true

    var guessIdiomHelper = GuessIdiomController()

    /**
     * Starts true on each creation, so the first guess tap in every instance writes the tip pref
     * and hides first_tips, even if the pref was already set.
     */
    var showFirstTips = true

    var sessionHelper = RewardAdManager()

    /**
     * A reused buffer for getLocationOnScreen; the x and y it receives are stored in prefs as the
     * red package's screen position.
     */
    var screenLocation = IntArray(2)

    /**
     * Redraws coins and power from cached user data. onResume also calls requestUserInfo for fresh
     * values.
     */
    fun updateCoinPower() {
        coinPowerView.refreshUserInfo()
    }

    /**
     * Each observer is bound to this activity's lifecycle, so results are delivered only while it
     * is started and observers are dropped on destroy. All observers are registered here before
     * any load is issued from onResume or a click.
     */
    private fun initViewModel() {
        homeVm = ViewModelProviders.of(this).get(HomeDataViewModel::class.java)
        observePromotionDoormen()
        observeDoormenDetail()
        observeHomeBasicInfo()
        observeCurrentProps()
        observePropRedPkg()
        observeJudge()
    }

    /**
     * The result arrives through observeHomeBasicInfo and ends in applyHomeBasicInfo.
     */
    private fun requestPropUpgrade() {
        homeVm.loadBasicInfo(this)
    }

    /**
     * The result for the current propType arrives through observeCurrentProps and ends in
     * applyPropsFor.
     */
    private fun requestPropUpgradeOf() {
        homeVm.loadCurrentProps(this, propType)
    }

    /**
     * Order matters here: doorMenTalkUtil was created in onCreate, and the fetch below sets
     * isFirstLoad and needRefresh before its response can reach applyHomeBasicInfo.
     */
    override fun onResume() {
        super.onResume()
        if (newUserRewardDlg != null && newUserRewardDlg!!.isShowing) {
            newUserRewardDlg?.dismiss()
            newUserRewardDlg?.show()
        }
        // In immersive mode the layout draws under the status bar, so the root is padded down by
        // the status bar height.
        if (ImmersiveUtil.isImmersive(this)) {
            actLayout.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0)
        }
        doorMenTalkUtil.resume()
        updateCoinPower()
        coinPowerView.requestUserInfo()

        // With no data from the intent, basic info is fetched. isFirstLoad and needRefresh are
        // raised first, so the coming applyHomeBasicInfo recounts the badge and may show the
        // answer guide.
        if (!basicInfoPassed) {
            isFirstLoad = true
            needRefresh = true
            requestPropUpgrade()

            // The "porup_guide" pref defaults to true, and in that case the guide decision waits
            // for applyHomeBasicInfo. Only when it has been set to false is the answer guide shown
            // here, and only if the application allows it and the new user dialog is absent or
            // hidden.
            val isNewUserType = SharedPrefs.getValue(context, "porup_guide", true) as Boolean
            if (!isNewUserType) {
                app = this.application as MyApplication
                if (app.canShowGuide()) {
                    if (context.newUserRewardDlg != null) {
                        if (!context.newUserRewardDlg!!.isShowing) {
                            GuideManager.showAnswerGuide(context)
                        }
                    } else {
                        GuideManager.showAnswerGuide(context)
                    }
                }
            }
        } else {
            // This resume uses the data already applied in onCreate. Clearing the flag makes the
            // next resume fetch.
            basicInfoPassed = false
        }

        // Posted 500 ms later so the position is read after the view is on screen.
        // showRewardVideoPlaceholder stores the same two keys again.
        rl_prop_red_pkg.postDelayed(Runnable {
            rl_prop_red_pkg.getLocationOnScreen(screenLocation)
            SharedPrefs.putValue(context, "sp_home_prop_red_package_position_x", screenLocation[0])
            SharedPrefs.putValue(context, "sp_home_prop_red_package_position_y", screenLocation[1])
        }, 500)
    }

    /**
     * Pauses the door tip controller; onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        Logger.debug(TAG, "onPause")
        doorMenTalkUtil.pause()
    }

    /**
     * setContentView must come before any synthetic view access. The intent data is read and
     * applied before initViewModel, so a passed bean fills the screen without waiting for the
     * network.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "onCreate")
        AnalyticsHelper.recordEvent(this,
            "phone_login_popup+verification_tab+confirm+button.withdraw")
        setContentView(R.layout.act_home)

        // Offers the live wallpaper once, only when storage access is already granted
        handler.postDelayed(Runnable {
            // setWallpaperLive writes this flag to true before it launches the picker, so later
            // creations skip the offer even when the launch failed.
            val setWallpaper = SharedPrefs.getValue(this, "sp_user_have_set_wallpaer", false) as Boolean
            if (!setWallpaper && AdsSettings.isAdsShown(this)) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtil.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        setWallpaperLive()
                    }
                }
            }
        }, 500)

        TrackingHelper.trackWithKeys(this,
            ClickTagTable.tag100011PageShow)
        // A missing extra yields null; basicInfoPassed then stays false and onResume fetches.
        val getBasicInfo: HomeBasicInfoBean? =
            intent.getSerializableExtra("data") as HomeBasicInfoBean?
        if (getBasicInfo != null) {
            this.homeBasicInfo = getBasicInfo
            basicInfoPassed = true
        }
        guessIdiomHelper.init(context)
        initMission()

        // homeBasicInfo is non-null here, which applyHomeBasicInfo relies on because it reads
        // homeBasicInfo before checking its parameter.
        homeBasicInfo?.let { applyHomeBasicInfo(it) }

        doorMenTalkUtil = DoorMenTipController(context)

        initViewModel()
        initView()
        startBroadcast()
        setupClickListeners()

        test.setOnClickListener {
            newUserRewardDlg = NewUserRewardDlg(context, TtAdSdkHelper.getAdManager().createAdNative(context.application), null)
            newUserRewardDlg?.setNewReward("65000")
            newUserRewardDlg?.show()
        }
    }

    /**
     * Catches Error as well as Exception, so a failing release cannot crash onDestroy.
     */
    private fun releaseAds() {
        try {
            DeviceIdHelper.getInstance(this).release()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters from EventBus, matching the register in initView.
     */
    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy")
        EventBus.getDefault().unregister(this)
        releaseAds()
        super.onDestroy()
    }

    /**
     * The list is refreshed before the ticker is configured; each text stays for 2300 ms before
     * scrolling on.
     */
    private fun startBroadcast() {
        tv_broadcast.refreshList()
        tv_broadcast.apply {
            setTextStillTime(2300)
            setAnimation(500, 80)
        }.startScroll()
    }

    private fun initView() {
        ImmersiveUtil.setImmersive(this)
        // Stores the red package's layout width and height as they are in its layout params, next
        // to the position that onResume records.
        SharedPrefs.putValue(this,
            "sp_home_prop_red_package_width",
            rl_prop_red_pkg.layoutParams.width)
        SharedPrefs.putValue(this,
            "sp_home_prop_red_package_height",
            rl_prop_red_pkg.layoutParams.height)
        EventBus.getDefault().register(this)
        // With ads off, the ad-driven entries are hidden. rl_guess_idiom and ll_lottery use
        // INVISIBLE so they keep their space, while the others use GONE and collapse.
        // applyHomeBasicInfo may make lanmeFenView and ll_mission visible again later.
        if (!AdsSettings.isAdsShown(context)) {
            lanmeFenView.visibility = View.GONE
            ll_idiom_judge.visibility = View.GONE
            rl_guess_idiom.visibility = View.INVISIBLE
            ll_mission.visibility = View.GONE
            ll_lottery.visibility = View.INVISIBLE
            gifSignView.visibility = View.GONE
            TrackingHelper.trackWithKeys(context,
                ClickTagTable.tag100015PageShow)
        }
        updateCoinPower()
        // Each tip stays visible until its entry is tapped once: the guess tap and the lottery tap
        // write these prefs to true.
        val isShow: Boolean = SharedPrefs.getValue(this, SpKey.HOME_GUESS_IDIOM_TIPS_CLICK, false) as Boolean
        if (!isShow) {
            first_tips.visibility = View.VISIBLE
            AnalyticsHelper.recordEvent(context,
                "home+guess_tip_show.")
        } else {
            first_tips.visibility = View.GONE
        }
        val isShow2: Boolean = SharedPrefs.getValue(this, SpKey.HOME_LOTTERY_TIPS_CLICK, false) as Boolean
        if (!isShow2) {
            AnalyticsHelper.recordEvent(context, "sign_in+button_show.home")
            iv_lottery_tips.visibility = View.VISIBLE
        } else {
            iv_lottery_tips.visibility = View.GONE
        }
        // Above 1920 for the screen height the background fills its parent instead of its layout height.
        if (DensityUtil.getScreenHeight(this) > 1920) {
            val layoutParams1 = iv_bg.layoutParams
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT
            iv_bg.layoutParams = layoutParams1
        }
        // Above 2200 for the screen height the hero and view get larger bottom margins, in pixels.
        if (DensityUtil.getScreenHeight(this) > 2200) {
            val layoutParams = heroView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 70
            heroView.layoutParams = layoutParams
            val layoutParams2 = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams2.bottomMargin = 80
            view.layoutParams = layoutParams2
        }
    }

    /**
     * For each right, a status above 0 hides the matching entry; types with empty branches change
     * nothing. applyHomeBasicInfo calls this before re-showing lanmeFenView and ll_mission under
     * other conditions, so the final visibility depends on that order.
     */
    private fun applyUserRights() {
        val rightListArray = UserInfoManager.getInstance(this).currentUser.rightListArray
        // A null or empty rights list leaves all visibility as it was.
        if (rightListArray != null && rightListArray.size > 0) {
            for (b in rightListArray) {
                when (b.businessType) {
                    UserRightEnum.DEFAULT.value -> {
                    }
                    UserRightEnum.UNLOCK_PROPS.value -> {
                        if (b.status > 0) {
                            rl_prop_red_pkg.visibility = View.GONE
                        }
                    }
                    UserRightEnum.RED_ENVELOPE_RAIN.value -> {
                        if (b.status > 0) {
                            lanmeFenView.visibility = View.GONE
                        }
                    }
                    UserRightEnum.WITHDRAW.value,
                    UserRightEnum.CHAPTER.value,
                    UserRightEnum.PIC_CHAPTER.value,
                    UserRightEnum.SIGN.value -> {
                    }
                    UserRightEnum.MISSION.value -> {
                        if (b.status > 0) {
                            ll_mission.visibility = View.GONE
                        }
                    }
                    UserRightEnum.LOTTERY.value -> {
                    }
                }
            }
        }
    }

    /**
     * Runs once from onCreate: it starts observing the mission center and checks the new user
     * reward.
     */
    private fun initMission() {
        MissionUtil.observeMissionCenter(this)
        MissionUtil.checkNewUserReward(context)
    }

    /**
     * Every entry that needs the server checks the network first; entries that only open a screen
     * or dialog do not.
     */
    private fun setupClickListeners() {
        // loadJudgeInfo answers through observeJudge, which opens IdiomJudgeAct on success and an
        // error message otherwise.
        ll_idiom_judge.setMyOnClickListener(object : MyOnClickListener() {
            override fun onClick(v: View?) {
                if (NetworkUtil.checkNetwork(context)) {
                    // Before the home info has arrived the judge opens without this record.
                    if ((homeBasicInfo?.justiceRepeats ?: 0) > 0) {
                        AnalyticsHelper.recordEvent(context, "reward_popup+double_click.guess_picture_pass")
                    }
                    homeVm.loadJudgeInfo(context)
                }
            }
        })

        // The recorded event depends on the reward tip, which applyHomeBasicInfo sets from
        // missionFlag; the event is recorded even when there is no network.
        ll_mission.setMyOnClickListener(object : MyOnClickListener() {
            override fun onClick(v: View) {
                if (iv_mission_tip.visibility == View.GONE) {
                    AnalyticsHelper.recordEvent(context,
                        "home+task_no_reward_click.")
                } else {
                    AnalyticsHelper.recordEvent(context,
                        "home+task_reward_click.")
                }
                if (NetworkUtil.checkNetwork(context)) {
                    MissionCenterAct.start(context)
                }
            }
        })
        // Only the first reward is opened. The local rewardList is preferred when non-empty,
        // otherwise the basic info list is used. If any of the first five fields is null, the
        // elvis return leaves the listener without a dialog. The value 2 tells the dialog it came
        // from this badge.
        rl_prop_red_pkg.setMyOnClickListener(object : MyOnClickListener() {
            override fun onClick(view: View) {
                AnalyticsHelper.recordEvent(context,
                    "tips_receive_popup+ad+button.home")
                if (rewardList != null && rewardList?.size!! > 0) {
                    sendRewardOf(rewardList?.get(0)?.rewardId ?: return,
                        rewardList?.get(0)?.amount ?: return,
                        rewardList?.get(0)?.remark ?: return,
                        rewardList?.get(0)?.propsType ?: return,
                        rewardList?.get(0)?.propsLevel ?: return,
                        rewardList?.get(0)!!.sender,
                        2)
                } else if (homeBasicInfo?.propsRewardList?.size!! > 0) {
                    sendRewardOf(homeBasicInfo?.propsRewardList?.get(0)?.rewardId ?: return,
                        homeBasicInfo?.propsRewardList?.get(0)?.amount ?: return,
                        homeBasicInfo?.propsRewardList?.get(0)?.remark ?: return,
                        homeBasicInfo?.propsRewardList?.get(0)?.propsType ?: return,
                        homeBasicInfo?.propsRewardList?.get(0)?.propsLevel ?: return,
                        homeBasicInfo?.propsRewardList?.get(0)!!.sender,
                        2)
                }
            }
        })
        // Opening the lottery writes the tip pref, so initView keeps the tip hidden on every later
        // creation.
        ll_lottery!!.setMyOnClickListener(object : MyOnClickListener() {
            override fun onClick(v: View?) {
                if (NetworkUtil.checkNetwork(this@HomeAct)) {
                    if (iv_lottery_tips.visibility == View.VISIBLE) {
                        AnalyticsHelper.recordEvent(context, "sign_in_video+button_show.home")
                        iv_lottery_tips.visibility = View.GONE
                    }
                    LotteryAct.launch(context)
                    SharedPrefs.putValue(context, SpKey.HOME_LOTTERY_TIPS_CLICK, true)
                }
            }
        })
        // NoDoubleClickListener filters repeated taps before opening withdraw.
        iv_withdraw!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                WithdrawAct.start(context)
                AnalyticsHelper.recordEvent(context, TrackingEvents.homeWithdrawButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100016EntryClick)
            }
        })
        // The dialog reference lives in this listener object, so a tap while its dialog is still
        // showing does nothing. Otherwise a new PowerDesDlg is built and shown each time.
        rl_power!!.setMyOnClickListener(object : MyOnClickListener() {
            var powerTipsDlg: Dialog? = null
            override fun onClick(v: View?) {
                if (powerTipsDlg == null || !powerTipsDlg!!.isShowing) {
                    powerTipsDlg = PowerDesDlg(this@HomeAct)
                    powerTipsDlg!!.show()
                    AnalyticsHelper.recordEvent(this@HomeAct, TrackingEvents.homePowerButton)
                    TrackingHelper.trackWithKeys(this@HomeAct, ClickTagTable.tag100017EntryClick)
                    AnalyticsHelper.recordEvent(this@HomeAct, TrackingEvents.homePowerDescriptionPopup)
                    TrackingHelper.trackWithKeys(this@HomeAct, ClickTagTable.tag100035PageShow)
                }
            }
        })
        // This mirrors onMissionGuessStart: the event chosen depends on whether the video unlock
        // icon is visible, and the event is recorded before the network check.
        rl_guess_idiom!!.setMyOnClickListener(object : MyOnClickListener() {
            override fun onClick(v: View?) {
                if (iv_watch_video_unlock.visibility == View.VISIBLE) {
                    AnalyticsHelper.recordEvent(this@HomeAct, "home+guess_video_click.")
                    TrackingHelper.trackWithKeys(this@HomeAct, ClickTagTable.tag100023EntryClick1)
                } else {
                    AnalyticsHelper.recordEvent(this@HomeAct, "home+guess_pictures_click.")
                    TrackingHelper.trackWithKeys(this@HomeAct, ClickTagTable.tag100023EntryClick2)
                }
                if (!NetworkUtil.checkNetwork(context)) return
                if (showFirstTips) {
                    SharedPrefs.putValue(this@HomeAct, SpKey.HOME_GUESS_IDIOM_TIPS_CLICK, true)
                    first_tips.visibility = View.GONE
                    showFirstTips = false
                    AnalyticsHelper.recordEvent(context,
                        "home+guess_tip_click.")
                }
                SharedPrefs.putValue(this@HomeAct,
                    "sp_user_click_guess_idiom",
                    true)
                guessIdiomHelper.start()
            }
        })
        // The tap animation and sound play on every tap.
        btn_view_to_answer!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ButtonAnimUtil.play(v)
                SoundEffectPlayer.getInstance(context).playClick()
                // While the label still holds its first text, the tap only switches the button to
                // its start state: a blue background, a new label and the power icon. Once the
                // label has changed, taps start the answer flow.
                if ("好的" == btn_view_to_answer_text.text.toString()) {
                    context.btn_view_to_answer.setBackgroundResource(R.mipmap.ic_com_btn_blue)
                    context.btn_view_to_answer_text.text = "开始游戏"
                    context.btn_view_to_answer_power.visibility = View.VISIBLE
                } else {
                    startAnswer()
                }
            }
        })
        // The hero, house and retainer taps all go through setHouseType, with values 1, 2 and 3
        // respectively.
        heroView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsHelper.recordEvent(context, "home+official_click.")
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100024EntryClick)
                SoundEffectPlayer.getInstance(context).playClick()
                setHouseType(1)
            }
        })
        lav_hourse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsHelper.recordEvent(context, "home+house_click.")
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100026EntryClick)
                SoundEffectPlayer.getInstance(context).playClick()
                setHouseType(2)
            }
        })

        btn_advancement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SoundEffectPlayer.getInstance(context).playClick()
                requestPropUpgradeOf()
            }
        })

        // Item and child clicks in both rows share the same handling, so a change here must be
        // made in all four listeners.
        doorMenAdapterOne.setOnItemClickListener { adapter, view, position ->
            AnalyticsHelper.recordEvent(context,
                "home+guest_click.")
            TrackingHelper.trackWithKeys(context,
                ClickTagTable.tag100028EntryClick)
            SoundEffectPlayer.getInstance(context).playClick()
            setHouseType(3)
        }
        doorMenAdapterOne.setOnItemChildClickListener { adapter, view, position ->
            AnalyticsHelper.recordEvent(context,
                "home+guest_click.")
            TrackingHelper.trackWithKeys(context,
                ClickTagTable.tag100028EntryClick)
            SoundEffectPlayer.getInstance(context).playClick()
            setHouseType(3)
        }
        doorMenAdapterTwo.setOnItemClickListener { adapter, view, position ->
            AnalyticsHelper.recordEvent(context,
                "home+guest_click.")
            TrackingHelper.trackWithKeys(context,
                ClickTagTable.tag100028EntryClick)
            SoundEffectPlayer.getInstance(context).playClick()
            setHouseType(3)
        }
        doorMenAdapterTwo.setOnItemChildClickListener { adapter, view, position ->
            AnalyticsHelper.recordEvent(context,
                "home+guest_click.")
            TrackingHelper.trackWithKeys(context,
                ClickTagTable.tag100028EntryClick)
            SoundEffectPlayer.getInstance(context).playClick()
            setHouseType(3)
        }

        doorMenAdapterOne.setOnConvertListener(object : RetainerAdapter.OnConvertListener {
            override fun onConvert(holder: BaseViewHolder, item: RetainerListBean) {
            }
        })
        doorMenAdapterTwo.setOnConvertListener(object : RetainerAdapter.OnConvertListener {
            override fun onConvert(holder: BaseViewHolder, item: RetainerListBean) {
            }
        })
    }

    /**
     * Besides the answer button, this is also reached through EventStartHomeGameBean.
     * HomeToMainUtil.loadData runs only with a network, while the events are recorded regardless.
     */
    fun startAnswer() {
        AnalyticsHelper.recordEvent(context,
            "home+answer_click.")
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag100018EntryClick)
        if (NetworkUtil.checkNetwork(context)) {
            HomeToMainUtil.loadData(this)
        }
    }

    /**
     * houseType is stored before the request because observePromotionDoormen reads it when the
     * response arrives. A second tap before then changes which dialog the earlier response opens.
     */
    private fun setHouseType(b: Int) {
        houseType = b
        homeVm.loadPromotionDoormen(this, houseType)
    }

    /**
     * Asks only when notifications are disabled; the result is not acted on here.
     */
    fun checkNotifyPermission() {
        if (!NotifyPermissionUtil.isEnabled(this)) {
            NotifyPermissionUtil.request(this, 1, 1, null, object : NotifyPermissionUtil.OnResultListener {
                override fun onResult(granted: Boolean) {
                }
            })
        }
    }

    /**
     * Called from onCreate with intent data and from observeHomeBasicInfo after homeBasicInfo has
     * been set. It redraws the badges, props, user data, retainers and the upgrade area, and it
     * refills upQueue.
     */
    private fun applyHomeBasicInfo(b: HomeBasicInfoBean?) {
        if (homeBasicInfo!!.justiceRepeats > 0) {
            AnalyticsHelper.recordEvent(context, "guess_unlock_popup+video_show.")
        }
        if (b == null) return
        // The judge repeat count is shown only when it is above 0.
        tv_judge_repeats_num.text = b.justiceRepeats.toString()
        tv_judge_repeats_num.visibility = if (b.justiceRepeats > 0) View.VISIBLE else View.GONE
        if (b.missionFlag == 0) {
            AnalyticsHelper.recordEvent(context, "home+task_no_reward_show.")
            iv_mission_tip.visibility = View.GONE
        } else {
            AnalyticsHelper.recordEvent(context, "home+task_reward_show.")
            iv_mission_tip.visibility = View.VISIBLE
        }

        // The flag is cleared here and set back to true further down when an upgrade is queued.
        SharedPrefs.putValue(context, "home.prop.hasup", false)

        val currentProps = b.currentProps
        // The whole block is skipped when currentProps is null or empty, which includes the reward
        // list rebuild and the guide. Any exception inside is printed, and the rest of the screen
        // update still runs.
        if (currentProps != null && !currentProps.isEmpty()) {
            try {
                // rewardList stays null until applyPropsFor assigns it, and until then these safe
                // calls do nothing.
                rewardList?.clear()
                for (i in 0 until b.propsRewardList.size) {
                    rewardList?.add(CurrentPropsBean.RewardListBean(
                        b.propsRewardList[i].amount,
                        b.propsRewardList[i].propsLevel,
                        b.propsRewardList[i].propsType,
                        b.propsRewardList[i].remark,
                        b.propsRewardList[i].rewardId,
                        b.propsRewardList[i].sender))
                }
                // Here the badge count is the full list size, for example 3 rewards show "3".
                if (isFirstLoad) {
                    showRewardVideoPlaceholder(b.propsRewardList.size)
                }
                isFirstLoad = false
                // upQueue is refilled further down, so this check sees the queue from the previous
                // call, which is empty on the first load. With a pending upgrade, the guide is
                // shown only when the head's level is not 2. Without one, it is shown whenever the
                // application allows and the new user dialog is absent or hidden.
                if (needRefresh) {
                    val isNewUserType = SharedPrefs.getValue(context, "porup_guide", true) as Boolean
                    if (isNewUserType) {
                        if (b.upPropInfo != null && b.upPropInfo.isUp == 1 && !upQueue.isNullOrEmpty()) {
                            if (upQueue[0].level != 2) {
                                app = this.application as MyApplication
                                if (app.canShowGuide()) {
                                    if (context.newUserRewardDlg == null || !context.newUserRewardDlg!!.isShowing) {
                                        GuideManager.showAnswerGuide(context)
                                    }
                                }
                            }
                        } else {
                            app = this.application as MyApplication
                            if (app.canShowGuide()) {
                                if (context.newUserRewardDlg != null) {
                                    if (!context.newUserRewardDlg!!.isShowing) {
                                        GuideManager.showAnswerGuide(context)
                                    }
                                } else {
                                    GuideManager.showAnswerGuide(context)
                                }
                            }
                        }
                    }
                }
                needRefresh = false
                // Type 1 loads the hero animation for its level, type 2 loads the house image, and
                // type 3 is only logged.
                currentProps.forEach {
                    when (it.type) {
                        1 -> {
                            heroView?.apply {
                                try {
                                    loop(true)
                                    // The folder is built from the level, for example level 3
                                    // gives "lottie/hero/level_3/images". The animation data path
                                    // comes from HomeAssetUtils for the same type and level.
                                    setImageAssetsFolder("lottie/hero/level_" + it.level + "/images")
                                    setAnimation(HomeAssetUtils.lottieDataPath(it.type, it.level))
                                    progress = 0f
                                    playAnimation()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            stv_appellation.text = it.name
                        }
                        2 -> {
                            // A house level below 1 falls back to the level 1 house image.
                            if (it.level >= 1) {
                                Glide.with(context).load(HomeAssetUtils.loadPropImage(this, it.type, it.level))
                                    .into(lav_hourse)
                            } else {
                                Glide.with(context).load(HomeAssetUtils.loadPropImage(this, 2, 1))
                                    .into(lav_hourse)
                            }
                        }
                        3 -> {
                            Logger.info("首页基本数据", "-门客--" + it.level)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The local user record is inserted on the first load and updated on later ones.
        if (UserInfoManager.getInstance(this).currentUser != null) {
            UserInfoManager.getInstance(this).updateUserInfo(b.userInfo)
        } else {
            UserInfoManager.getInstance(this).insertUser(b.userInfo)
        }
        updateCoinPower()
        b.userInfo?.picCode?.let { guessIdiomHelper.setPicCode(it) }
        // The unread count is stored and drives the withdraw tip. INVISIBLE keeps the tip's space.
        SharedPrefs.putValue(this, "unread", b.userMessage.unread)
        if (b.userMessage.unread > 0) {
            iv_withdraw_tip.visibility = View.VISIBLE
        } else {
            iv_withdraw_tip.visibility = View.INVISIBLE
        }

        // A null retainer list leaves both rows as they were.
        b.retainerList?.let { updateRetainerList(it) }

        // When upPropInfo is null, the upgrade button and forecast keep their previous state, and
        // only the field is cleared.
        upPropInfo = b.upPropInfo
        if (b.upPropInfo != null) {
            upQueue.clear()
            upQueue.addAll(b.upPropInfo.upList)
            if (b.upPropInfo.isUp == 1) {
                btn_advancement.visibility = View.VISIBLE
                // The button pulses from scale 1.0 to 1.1 around its bottom centre (0.5, 1.0) over
                // 1000 ms, reversing endlessly, until clearAnimation stops it.
                val animation = ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)
                animation.duration = 1000
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = Animation.INFINITE
                animation.fillAfter = false
                btn_advancement.startAnimation(animation)
                ll_still_missing_level.visibility = View.INVISIBLE
                if (!upQueue.isNullOrEmpty()) {
                    // The label width is 50 dp for type 1 and 100 dp for types 2 and 3. Each
                    // branch sets the hasup flag back to true.
                    propType = upQueue[0].type
                    when (propType) {
                        1 -> {
                            updateAdvancementIcon()
                            TrackingHelper.trackWithKeys(context, ClickTagTable.tag100020EntryShow)
                            animateScaleValuesOf(btn_advancement_text, 50.0f)
                            btn_advancement_text.text = "升官"
                            SharedPrefs.putValue(context, "home.prop.hasup", true)
                        }
                        2 -> {
                            updateAdvancementIcon()
                            animateScaleValuesOf(btn_advancement_text, 100.0f)
                            btn_advancement_text.text = "买屋置地"
                            TrackingHelper.trackWithKeys(context, ClickTagTable.tag100021EntryShow)
                            SharedPrefs.putValue(context, "home.prop.hasup", true)
                        }
                        3 -> {
                            updateAdvancementIcon()
                            animateScaleValuesOf(btn_advancement_text, 100.0f)
                            btn_advancement_text.text = "招贤纳士"
                            TrackingHelper.trackWithKeys(context, ClickTagTable.tag100022EntryShow)
                            SharedPrefs.putValue(context, "home.prop.hasup", true)
                        }
                    }
                    // The upgrade guide waits until the new user reward dialog is closed
                    if (newUserRewardDlg != null) {
                        if (newUserRewardDlg!!.isShowing) {
                            newUserRewardDlg!!.setOnCloseListener(View.OnClickListener {
                                GuideManager.showPopupGuide(context, propType)
                            })
                        } else {
                            GuideManager.showPopupGuide(context, propType)
                        }
                    } else {
                        GuideManager.showPopupGuide(context, propType)
                    }
                }
            } else {
                // With no upgrade ready, the pulse stops, the button hides, and the forecast shows
                // the countdown with the image for its type.
                btn_advancement.clearAnimation()
                btn_advancement.visibility = View.GONE
                ll_still_missing_level.visibility = View.VISIBLE
                if (b.upPropInfo.forecast != null) {
                    // A countdown of 0 or below hides the forecast.
                    if (b.upPropInfo.forecast.countdown > 0) {
                        home_number_promote.setNumber(b.upPropInfo.forecast.countdown)
                        when (b.upPropInfo.forecast.type) {
                            1 -> iv_can_up.setImageResource(R.mipmap.ic_text_shengguan)
                            2 -> iv_can_up.setImageResource(R.mipmap.ic_text_huanfang)
                            3 -> iv_can_up.setImageResource(R.mipmap.ic_text_zhaomenke)
                            // For types 4 and 5 with ads off, the forecast is hidden and the
                            // method returns. This skips applyUserRights, the lanmeFenView updates
                            // and withdrawGuide for this call.
                            4 -> {
                                if (!AdsSettings.isAdsShown(context)) {
                                    ll_still_missing_level.visibility = View.GONE
                                    return
                                }
                                iv_can_up.setImageResource(R.mipmap.ic_text_get_red_package)
                            }
                            5 -> {
                                if (!AdsSettings.isAdsShown(context)) {
                                    ll_still_missing_level.visibility = View.GONE
                                    return
                                }
                                iv_can_up.setImageResource(R.mipmap.ic_text_get_red_package)
                            }
                        }
                    } else {
                        ll_still_missing_level.visibility = View.INVISIBLE
                    }
                } else {
                    ll_still_missing_level.visibility = View.INVISIBLE
                }
            }
        }
        // The rights are applied first. Then, with ads on, lanmeFenView and ll_mission are made
        // visible again when their right items allow it.
        applyUserRights()
        if (AdsSettings.isAdsShown(context)) {
            if (UserInfoManager.getInstance(context).currentUser.getRightListItem(UserRightEnum.RED_ENVELOPE_RAIN)) {
                lanmeFenView.visibility = View.VISIBLE
            }
            if (UserInfoManager.getInstance(context).currentUser.getRightListItem(UserRightEnum.MISSION)) {
                ll_mission.visibility = View.VISIBLE
            }
        }
        // lanmeFenView receives its config and free times on every call, whatever its visibility.
        lanmeFenView.show(context, b.lanmeFenV2ConfBean)
        lanmeFenView.showFreeTimes(context, b.redEnvelopeRainFreeTime)
        withdrawGuide = b.withdrawGuide
    }

    /**
     * An empty list returns without touching the rows or recording the show event.
     */
    fun updateRetainerList(retainerListBean: List<RetainerListBean>) {
        if (!retainerListBean.isEmpty()) {
            doorMenListOne.clear()
            doorMenListTwo.clear()
            // Up to 5 items go in row one. From 6 to 10 items, row one takes the first 5 and row
            // two takes the rest, for example 8 gives 5 and 3.
            if (retainerListBean.size <= 5) {
                doorMenListOne.addAll(retainerListBean)
            } else if (retainerListBean.size > 5 && retainerListBean.size <= 10) {
                doorMenListOne.addAll(retainerListBean.subList(0, 5))
                doorMenListTwo.addAll(retainerListBean.subList(5, retainerListBean.size))
            } else if (retainerListBean.size > 10) {
                // Above 10 items, row one takes half rounded up. For example, 13 gives 13 / 2 + 13
                // % 2 = 7 for row one, and the remaining 6 go to row two.
                doorMenListOne.addAll(retainerListBean.subList(0, retainerListBean.size / 2 + retainerListBean.size % 2))
                doorMenListTwo.addAll(retainerListBean.subList(retainerListBean.size / 2 + retainerListBean.size % 2,
                    retainerListBean.size))
            }
            // The adapters are attached only on the first call, so the layout managers and
            // decorations are added once; later calls only notify.
            if (door_men_one.adapter != null && door_men_two.adapter != null) {
                doorMenAdapterOne.notifyDataSetChanged()
                doorMenAdapterTwo.notifyDataSetChanged()
            } else {
                // Scrolls far to the right after 5 ms. HorizontalScrollView clamps the value to
                // its scroll range.
                Handler().postDelayed({
                    horizontalScrollView.scrollTo(10000, 0)
                }, 5)
                val manager = DoorMenLayoutManager(this, RecyclerView.HORIZONTAL, false)
                door_men_one.layoutManager = manager
                (door_men_one.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = true
                // The decoration offset is negative. For example, a screen width of 1080 gives -(1080
                // / 2.8) = -385.7, which toInt() truncates to -385.
                door_men_one.addItemDecoration(RetainerSpacingDecoration(-(DensityUtil.getScreenWidth(this) / 2.8).toInt(), doorMenListOne))
                door_men_one.isFocusable = false
                val manager1 = DoorMenLayoutManager(this, RecyclerView.HORIZONTAL, false)
                door_men_two.layoutManager = manager1
                (door_men_two.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = true
                door_men_two.addItemDecoration(RetainerSpacingDecoration(-(DensityUtil.getScreenWidth(this) / 2.8).toInt(), doorMenListTwo))
                door_men_two.isFocusable = false
                door_men_one.adapter = doorMenAdapterOne
                door_men_two.adapter = doorMenAdapterTwo
            }
            TrackingHelper.trackWithKeys(context,
                ClickTagTable.tag100028EntryShow)
        }
    }

    /**
     * Failures and null data are ignored, so the screen keeps its previous state.
     */
    private fun observeHomeBasicInfo() {
        homeVm.basicInfoResult.observe(this, Observer {
            if (it.isSuccess) {
                if (it.data != null) {
                    homeBasicInfo = it.data
                    applyHomeBasicInfo(it.data)
                }
            }
        })
    }

    /**
     * This answers sendPropsSelectionOf. The detail dialog replaces promoteDialog, so it also
     * blocks promotion dialogs while it is showing.
     */
    private fun observeDoormenDetail() {
        homeVm.doormenDetailResult.observe(this, Observer {
            if (it.isSuccess) {
                val data = it.data
                if (data != null) {
                    promoteDialog = HomeDialogHelper.showDoormenDetailDialog(this, data)
                }
            }
        })
    }

    /**
     * houseType 3 opens the careers dialog, and other values open the house promotion dialog. Both
     * are skipped while promoteDialog is showing.
     */
    private fun observePromotionDoormen() {
        homeVm.promotionDoormenResult.observe(this, Observer {
            if (it.isSuccess) {
                if (houseType == 3) {
                    if (promoteDialog != null && promoteDialog!!.isShowing) return@Observer
                    promoteDialog = HomeDialogHelper.showCareersDialog(this, it.data, object : DialogCallback() {
                        override fun onSelectItem(dlg: CustomDialog, adapter: HomeCareersAdapter, position: Int) {
                            super.onSelectItem(dlg, adapter, position)
                            // Header rows ignore taps.
                            if ((adapter.data[position] as HomeCareersLocalBean).isHeader.not()) {
                                SoundEffectPlayer.getInstance(context).playClick()
                                val mAny = (adapter.data[position] as HomeCareersLocalBean).`object`
                                        as HomeHousePromotionDoormenBean.PropsBean
                                // A reward row dismisses the list and opens the reward dialog with
                                // propsType 3 and source 3. Any other row loads its detail.
                                if (mAny.isReward == 1) {
                                    AnalyticsHelper.recordEvent(context,
                                        "home+not_start+tips+button.")
                                    dlg.doDismiss()
                                    sendRewardOf(mAny.rewardId, mAny.amount, mAny.remark, 3, mAny.level, mAny.sender, 3)
                                } else {
                                    sendPropsSelectionOf(mAny)
                                }
                            }
                        }
                    })
                } else {
                    // houseType 1 or 2 is passed on, so the dialog can show hero or house
                    // promotion.
                    if (promoteDialog != null && promoteDialog!!.isShowing) return@Observer
                    promoteDialog = HomeDialogHelper.showHousePromotionDialog(context, houseType, it.data)
                }
            }
        })
    }

    /**
     * The answer arrives in observeDoormenDetail.
     */
    private fun sendPropsSelectionOf(selection: HomeHousePromotionDoormenBean.PropsBean) {
        homeVm.loadDoormenDetail(this, selection)
    }

    /**
     * currentPropsResult may be null, and in that case no observer is added.
     */
    private fun observeCurrentProps() {
        homeVm.currentPropsResult?.observe(this, Observer {
            if (it.isSuccess && it.data != null) {
                applyPropsFor(it.data, propType)
            }
        })
    }

    /**
     * i is propType as it was when the result was delivered, not when the request was sent.
     */
    private fun applyPropsFor(bean: CurrentPropsBean, i: Int) {
        // A non-empty check on a null upList fails, so a null upList goes on to the animation.
        // Only an empty list skips the animation and just pops the queue.
        if (bean.upList != null && bean.upList.size == 0) {
            advanceUpQueue()
            return
        }
        rewardList = bean.rewardList
        // The badge shows one less than the list size. For example, 3 rewards give "2", and a
        // single reward hides the badge.
        rewardList?.let { showRewardVideoPlaceholder(it.size - 1) }

        when (i) {
            1 -> {
                AnalyticsHelper.recordEvent(context, "home+promote_click.")
                showPromoteAnimation(bean)
                SharedPrefs.putValue(context, "home.prop.hasup", false)
            }
            2 -> {
                AnalyticsHelper.recordEvent(context, "home+buy_click.")
                showHouseUpAnimation(bean)
                SharedPrefs.putValue(context, "home.prop.hasup", false)
            }
            3 -> {
                AnalyticsHelper.recordEvent(context, "home+seek_out_click.")
                showSeekOutProps(bean)
                SharedPrefs.putValue(context, "home.prop.hasup", false)
            }
        }
        isFirstLoad = false
        needRefresh = false
        // Reloading refills upQueue later from the server. Meanwhile advanceUpQueue pops the head
        // now, so the button shows the next queued upgrade at once.
        requestPropUpgrade()
        advanceUpQueue()
    }

    /**
     * Plays the sound and scrolls the retainer rows to their right end before adding the new
     * retainers.
     */
    private fun showSeekOutProps(b: CurrentPropsBean) {
        val data = b.upList
        SoundEffectPlayer.getInstance(context).playGetMan()
        horizontalScrollView.fullScroll(View.FOCUS_RIGHT)
        try {
            // Each new retainer is inserted at index 0, so they appear in reverse order: upList A,
            // B becomes B, A, followed by the old list. Any exception is swallowed, and the rows
            // are rebuilt from whatever was added.
            data.forEach {
                val bean = RetainerListBean()
                bean.id = it.id
                bean.isNew = true
                bean.propsName = it.name
                bean.level = it.level
                homeBasicInfo!!.retainerList.add(0, bean)
            }
        } catch (e: Exception) {
        }
        updateRetainerList(homeBasicInfo!!.retainerList)
        // The first reward dialog opens 300 ms later, after the rows have been redrawn.
        Handler().postDelayed({
            if (b.rewardList.size > 0) {
                sendRewardOf(b.rewardList[0].rewardId,
                    b.rewardList[0].amount,
                    b.rewardList[0].remark,
                    b.rewardList[0].propsType,
                    b.rewardList[0].propsLevel,
                    b.rewardList[0].sender,
                    1)
            }
        }, 300)
    }

    /**
     * The house shrinks and grows back while the overlay plays; the overlay's end opens the first
     * reward dialog.
     */
    fun showHouseUpAnimation(propsBean: CurrentPropsBean) {
        val houseInfo = propsBean.upList
        SoundEffectPlayer.getInstance(context).playHouseUp()
        lav_hourse_up.visibility = View.VISIBLE
        lav_hourse_up.apply {
            progress = 0f
            playAnimation()
        }
        // The house scales to 0 around its bottom centre in 400 ms. On the end, its image is
        // swapped to upList[0]'s level and it scales from 0 back to 1 in another 400 ms.
        val animation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)
        animation.duration = 400
        animation.fillAfter = true
        animation.repeatCount = 0
        lav_hourse.startAnimation(animation)
        // The listener is added after startAnimation, which works because the animation only
        // begins on the next frame.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                try {
                    lav_hourse.setImageBitmap(HomeAssetUtils.loadPropImage(this@HomeAct, 2, houseInfo[0].level))
                } catch (e: Exception) {
                }
                val animation2 = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)
                animation2.duration = 400
                animation2.fillAfter = true
                animation2.repeatCount = 0
                lav_hourse.startAnimation(animation2)
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {}
        })
        // Old listeners are removed first; otherwise each upgrade would add another listener and
        // open one more reward dialog when the overlay ends.
        lav_hourse_up.removeAllAnimatorListeners()
        lav_hourse_up.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator?) {
                lav_hourse_up.visibility = View.GONE
                if (propsBean.rewardList != null && propsBean.rewardList.size > 0) {
                    sendRewardOf(propsBean.rewardList[0].rewardId,
                        propsBean.rewardList[0].amount,
                        propsBean.rewardList[0].remark,
                        propsBean.rewardList[0].propsType,
                        propsBean.rewardList[0].propsLevel,
                        propsBean.rewardList[0].sender,
                        1)
                }
            }

            override fun onAnimationCancel(animator: Animator?) {}

            override fun onAnimationRepeat(animator: Animator?) {}

            override fun onAnimationStart(animator: Animator?) {}
        })
    }

    /**
     * The hero switches to the new level at once, while two overlays play. Only the second
     * overlay's end opens the reward dialog. The title takes upList[0]'s name.
     */
    fun showPromoteAnimation(heroInfo: CurrentPropsBean) {
        SoundEffectPlayer.getInstance(context).playRoleUp()
        hero_up_animation1.visibility = View.VISIBLE
        hero_up_animation2.visibility = View.VISIBLE
        hero_up_animation1.apply {
            progress = 0f
            playAnimation()
        }
        hero_up_animation2.apply {
            progress = 0f
            playAnimation()
        }
        try {
            heroView?.apply {
                clearAnimation()
                loop(true)
                setImageAssetsFolder("lottie/hero/level_" + heroInfo.upList[0].level + "/images")
                setAnimation(HomeAssetUtils.lottieDataPath(1, heroInfo.upList[0].level))
                progress = 0f
                playAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Listeners are cleared before adding, as in showHouseUpAnimation, so repeated promotions
        // do not stack callbacks.
        hero_up_animation1.removeAllAnimatorListeners()
        hero_up_animation1.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator?) {
                hero_up_animation1.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator?) {}

            override fun onAnimationRepeat(animator: Animator?) {}

            override fun onAnimationStart(animator: Animator?) {}
        })
        hero_up_animation2.removeAllAnimatorListeners()
        hero_up_animation2.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator?) {
                hero_up_animation2.visibility = View.GONE
                if (heroInfo.rewardList.size > 0) {
                    sendRewardOf(heroInfo.rewardList[0].rewardId,
                        heroInfo.rewardList[0].amount,
                        heroInfo.rewardList[0].remark,
                        heroInfo.rewardList[0].propsType,
                        heroInfo.rewardList[0].propsLevel,
                        heroInfo.rewardList[0].sender,
                        1)
                }
            }

            override fun onAnimationCancel(animator: Animator?) {}

            override fun onAnimationRepeat(animator: Animator?) {}

            override fun onAnimationStart(animator: Animator?) {}
        })
        stv_appellation.text = heroInfo.upList[0].name
    }

    /**
     * Any failure shows the network error message, whatever its code.
     */
    fun observeJudge() {
        homeVm.judgeInfoResult.observe(this, Observer {
            if (it.isSuccess) {
                IdiomJudgeAct.launch(this, it.data)
            } else {
                AppMsgDlg(context).showErrorMsg(context.resources.getString(R.string.net_work))
            }
        })
    }

    /**
     * On success, the header is refreshed through EventUpdateTopUI (handled by onUpdateTopUI) and
     * the double-reward dialog is shown with the claimed amount.
     */
    private fun observePropRedPkg() {
        homeVm.redPkgResult.observe(this, Observer {
            if (it.isSuccess) {
                EventBus.getDefault().post(EventUpdateTopUI())
                // A null data gives a null amount to the dialog.
                val addPkg: AdSDlgBase = AdsSignDoubleDlg(context,
                    TtAdSdkHelper.getAdManager().createAdNative(context),
                    it.data?.amount,
                    0,
                    1)
                AnalyticsHelper.recordEvent(context,
                    "power_claim+popup.home_popup_next")
                addPkg.loadExpressAd(TtAdSdkHelper().createNative(context))
                addPkg.show()
                isFirstLoad = true
                needRefresh = false
                // After 1000 ms basic info is reloaded with isFirstLoad true, so the badge is
                // recounted. needRefresh stays false, so this reload shows no answer guide.
                Handler().postDelayed({
                    isFirstLoad = true
                    homeVm.loadBasicInfo(context)
                }, 1000)
            } else if ("-124" == it.code) {
                showCusToast("没有奖励可领取")
            } else if ("-127" == it.code) {
                showCusToast("奖励已经领取")
            }
        })
    }

    /**
     * Sets only the layout width, taking f in dp. For example, 50f gives about 150 px at density
     * 3.
     */
    private fun animateScaleValuesOf(view: StrokeTextView?, f: Float) {
        val scaleParams = view!!.layoutParams
        scaleParams.width = DensityUtil.dp2px(context, f)
        view.layoutParams = scaleParams
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread; onCreate uses it
     * for the wallpaper offer.
     */
    private val handler = Handler()
    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Ties the live wallpaper picker launched by setWallpaperLive to onActivityResult.
     */
    private val wallpaperRequestCode = 10010
    /**
     * The wallpaper result is handled whatever its resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == wallpaperRequestCode) {
            Logger.debug(Logger.TAG, resultCode.toString() + "---" + requestCode)
            val user = UserInfoManager.getInstance(context).currentUser
            // The pref key begins with the user id, for example user 123 reads
            // "123sp_new_user_reward_show_diglog_to_main". It defaults to true, so a level 1 user
            // goes on into the game after the picker.
            val showReward = SharedPrefs.getValue(context, user.userId.toString() + "sp_new_user_reward_show_diglog_to_main", true) as Boolean
            if (showReward) {
                if (user.level == 1) {
                    HomeToMainUtil.loadData(context)
                }
            }
        }
    }

    /**
     * Asks the system live wallpaper picker to preselect MyWallpaperService.
     */
    fun setWallpaperLive() {
        val intent = Intent()
        var packageName: String = ""
        var className: String = ""
        intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(this, MyWallpaperService::class.java))
        // The flag is written before launching, so the offer is not repeated even if the picker
        // cannot be started.
        SharedPrefs.putValue(this, "sp_user_have_set_wallpaer", true)

        // On a custom ROM, the matching activities are scanned. When one has the standard live
        // picker class name, the intent is launched and the method returns. Otherwise it falls
        // through to the same launch below.
        if (RomUtil.isCustomRom()) {
            val resolveInfos = packageManager.queryIntentActivities(intent, 0)
            for (resolveInfo in resolveInfos) {
                packageName = resolveInfo.activityInfo.packageName
                className = resolveInfo.activityInfo.name

                val componentName = ComponentName(packageName, className)
                val intent2 = Intent(Intent.ACTION_MAIN)
                intent2.addCategory(Intent.CATEGORY_LAUNCHER)
                intent2.component = componentName
                intent2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(this,
                        MyWallpaperService::class.java))

                try {
                    if ("com.android.wallpaper.livepicker.LiveWallpaperChange" == className) {
                        startActivityForResult(intent, wallpaperRequestCode)
                        return
                    }
                } catch (e: Exception) {
                    Logger.debug(Logger.TAG, e.message)
                    e.printStackTrace()
                }
            }
        }
        // A missing picker is caught and printed, so the home screen keeps running.
        try {
            startActivityForResult(intent, wallpaperRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The icon shows only when the UNLOCK_PROPS right item is true.
     */
    fun updateAdvancementIcon() {
        val rightListItem = UserInfoObj().getRightListItem(
            UserInfoManager.getInstance(context).currentUser.rightList, UserRightEnum.UNLOCK_PROPS)
        when (rightListItem) {
            true -> btn_advancement_icon.visibility = View.VISIBLE
            false -> btn_advancement_icon.visibility = View.GONE
        }
    }

    /**
     * Pops the head, if any. When more remain, the new head sets propType and the label, and true
     * is returned. For example, [hero, house] becomes [house] with propType 2 and a 100 dp label,
     * and a further call leaves the queue empty and returns false.
     */
    fun advanceUpQueue(): Boolean {
        if (upQueue.size > 0) upQueue.removeAt(0)
        if (upQueue.isNotEmpty()) {
            upQueue[0].apply {
                propType = type
                when (propType) {
                    1 -> {
                        animateScaleValuesOf(btn_advancement_text, 50.0f)
                        btn_advancement_text.text = "升官"
                        SharedPrefs.putValue(context, "home.prop.hasup", true)
                    }
                    2 -> {
                        animateScaleValuesOf(btn_advancement_text, 100.0f)
                        btn_advancement_text.text = "买屋置地"
                        SharedPrefs.putValue(context, "home.prop.hasup", true)
                    }
                    3 -> {
                        animateScaleValuesOf(btn_advancement_text, 100f)
                        btn_advancement_text.text = "招贤纳士"
                        SharedPrefs.putValue(context, "home.prop.hasup", true)
                    }
                }
            }
            return true
        } else {
            // Unlike applyHomeBasicInfo, this path does not check the countdown and shows types 4
            // and 5 whether ads are on or off.
            if (upPropInfo == null) {
                ll_still_missing_level.visibility = View.INVISIBLE
                btn_advancement.visibility = View.GONE
            } else {
                btn_advancement.clearAnimation()
                btn_advancement.visibility = View.GONE
                ll_still_missing_level.visibility = View.VISIBLE
                val forecast = upPropInfo!!.forecast
                if (forecast != null) {
                    home_number_promote.setNumber(forecast.countdown)
                    when (forecast.type) {
                        1 -> iv_can_up.setImageResource(R.mipmap.ic_text_shengguan)
                        2 -> iv_can_up.setImageResource(R.mipmap.ic_text_huanfang)
                        3 -> iv_can_up.setImageResource(R.mipmap.ic_text_zhaomenke)
                        4 -> iv_can_up.setImageResource(R.mipmap.ic_text_get_red_package)
                        5 -> iv_can_up.setImageResource(R.mipmap.ic_text_get_red_package)
                    }
                } else {
                    ll_still_missing_level.visibility = View.INVISIBLE
                }
            }
            return false
        }
    }

    /**
     * With ads off nothing happens, not even the position save.
     */
    fun showRewardVideoPlaceholder(index: Int) {
        if (!AdsSettings.isAdsShown(this)) return
        rl_prop_red_pkg.postDelayed(Runnable {
            rl_prop_red_pkg.getLocationOnScreen(screenLocation)
            SharedPrefs.putValue(this, "sp_home_prop_red_package_position_x", screenLocation[0])
            SharedPrefs.putValue(this, "sp_home_prop_red_package_position_y", screenLocation[1])
        }, 500)
        // The badge shows the number itself, for example 2 shows "2". A value of 0 or below hides
        // it.
        if (index > 0) {
            AnalyticsHelper.recordEvent(context, "home+withdraw+button.more_1")
            rl_prop_red_pkg.visibility = View.VISIBLE
            tv_red_pkg_num.text = "" + index
        } else {
            rl_prop_red_pkg.visibility = View.GONE
        }
    }

    /**
     * The dialog opens only with ads on and the UNLOCK_PROPS right item true; otherwise the call
     * does nothing. propCollected passes through the source: 1 after an animation, 2 from the
     * badge and 3 from the careers dialog.
     */
    fun sendRewardOf(rewardId: Int, amount: Int, remark: String, propsType: Int, propsLevel: Int, sender: String, propCollected: Int) {
        if (AdsSettings.isAdsShown(context)) {
            if (UserInfoManager.getInstance(this).currentUser.getRightListItem(UserRightEnum.UNLOCK_PROPS)) {
                HomeDialogHelper.showPropRedPackageDialog(context,
                    HomeDialogHelper.HomePropRedPackageInfoBean(rewardId, amount, remark, propsType, propsLevel, sender),
                    object : DialogCallback() {
                        override fun onAction(dialog: CustomDialog?) {
                            super.onAction(dialog)
                            // After the dialog's action, the badge is recounted from rewardList's
                            // full size.
                            rewardList?.let { showRewardVideoPlaceholder(it.size) }
                        }
                    }, propCollected)
            }
        }
    }

    /***************
     * event bus
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdsClosed(eventVideoClose: EventOnVideoAdsClose) {
        // The first three cases act only when the event's activity is this screen. The red-package
        // and new user cases act whatever activity posted the event.
        Logger.debug(TAG, "eventVideoClose:" + eventVideoClose.toString())
        when (eventVideoClose.appScenRewardEnumVideo.value) {
            AppScenRewardEnum.SIGNIN_VIDEO.value -> {
                if (eventVideoClose.act is HomeAct) {
                    if (eventVideoClose.isRewardVerify) {
                        // With no missionCode, today's reward is claimed. With one, the mission is
                        // completed on the server and the mission center is reloaded when the
                        // response arrives.
                        if (StringUtils.isEmpty(eventVideoClose.missionCode)) {
                            MissionUtil.claimTodayReward(this)
                        } else {
                            val params = mutableMapOf<String, String>()
                            params["missionCode"] = eventVideoClose.missionCode
                            // onResponse reloads the mission center whatever the response holds.
                            HttpClient.postAsync(context,
                                ApiUrls.URL_MISSION_COMPLETE,
                                params,
                                object : HttpCallback<String>() {
                                    override fun onResponse(response: CommonResponse<String>?) {
                                        MissionUtil.loadMissionCenter(context as BaseAct)
                                    }
                                })
                        }
                        updateCoinPower()
                    } else {
                        showCusToast(getString(R.string.reward_fail))
                    }
                }
            }
            AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO.value -> {
                if (eventVideoClose.act is HomeAct) {
                    if (eventVideoClose.isRewardVerify) {
                        guessIdiomHelper.onUnlockVideoReward()
                    } else {
                        showCusToast(getString(R.string.reward_fail))
                    }
                }
            }
            AppScenRewardEnum.POWER_VIDEO.value -> {
                Logger.debug(TAG, "eventVideoClose: isContainsAct ${eventVideoClose.act.javaClass.name}")
                if (eventVideoClose.act is HomeAct) {
                    if (eventVideoClose.isRewardVerify) {
                        GamePageRewardUtil.rewardPowerTips(context,
                            UserInfoManager.getInstance(context).currentUser.level, eventVideoClose)
                    } else {
                        showCusToast(getString(R.string.reward_fail))
                    }
                }
            }
            // Claims the reward whose id the last EventPropRedPkgOpenBean stored; it is 0 if none
            // has arrived. The result reaches observePropRedPkg.
            AppScenRewardEnum.PROP_RED_PKG_VIDEO.value -> {
                homeVm.loadRedPkgReward(context, redPkgRewardId)
            }
            // Lets the new user dialog claim its reward once its video closes.
            NewUserRewardDlg.ADS_ENUM.value -> {
                newUserRewardDlg?.receive()
            }
        }
    }

    /**
     * No threadMode is set, so EventBus delivers on the posting thread. The dialog is shown 200 ms
     * later through a Handler bound to that thread's looper, then PowerAniHandler flies its power
     * to the header, whose end loads the chapter (PowerEmptyAnimEndListener).
     */
    @Subscribe
    fun onGetPower(event: EventGetPower) {
        if (event.act is HomeAct) {
            val powerEmptyDlg = HomeToMainUtil.powerEmptyDlg
            // Nothing happens when HomeToMainUtil holds no dialog.
            powerEmptyDlg?.let {
                val handler = object : Handler() {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        it.show()
                        PowerAniHandler(it, context).sendEmptyMessage(0)
                    }
                }
                handler.sendEmptyMessageDelayed(0, 200L)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuessStart(event: EventGuessStartBean) {
        // Starts guessing directly, without the network check or tip handling that
        // onMissionGuessStart does.
        guessIdiomHelper.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTopUI(event: EventUpdateTopUI) {
        // Posted by observePropRedPkg after a claimed red package.
        updateCoinPower()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUnlock(event: EventPicUnlock) {
        // The show event is recorded only when the icon changes to visible.
        if (iv_watch_video_unlock.visibility != View.VISIBLE) {
            iv_watch_video_unlock.visibility = View.VISIBLE
            AnalyticsHelper.recordEvent(context, "home+guess_video_show.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUnlockEvent(event: EventShowUpgradeGuide) {
        // Shows the upgrade guide for the current queue head type.
        GuideManager.showPopupGuide(context, propType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartHomeGame(gamePassBean: EventStartHomeGameBean) {
        // Starts the game the same way as the answer button.
        startAnswer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPkgOpenEvent(redPkg: EventPropRedPkgOpenBean) {
        // Stored for the claim made when the red-package video closes.
        redPkgRewardId = redPkg.rewardId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMissionGuessStart(event: EventMissionGameStartGuessBean) {
        // Repeats the rl_guess_idiom click handling, so both must change together.
        if (iv_watch_video_unlock.visibility == View.VISIBLE) {
            AnalyticsHelper.recordEvent(this, "home+guess_video_click.")
            TrackingHelper.trackWithKeys(this, ClickTagTable.tag100023EntryClick1)
        } else {
            AnalyticsHelper.recordEvent(this, "home+guess_pictures_click.")
            TrackingHelper.trackWithKeys(this, ClickTagTable.tag100023EntryClick2)
        }
        if (!NetworkUtil.checkNetwork(context)) return
        if (showFirstTips) {
            SharedPrefs.putValue(this, SpKey.HOME_GUESS_IDIOM_TIPS_CLICK, true)
            first_tips.visibility = View.GONE
            showFirstTips = false
            AnalyticsHelper.recordEvent(context, "home+guess_tip_click.")
        }
        SharedPrefs.putValue(this, "sp_user_click_guess_idiom", true)
        guessIdiomHelper.start()
    }
}
