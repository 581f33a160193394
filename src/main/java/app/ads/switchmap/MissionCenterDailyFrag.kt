/*
 * Drives the daily tab of the mission center. It loads daily and sign-in mission data from
 * MissionCenterVM, fills a seven-column sign-in grid and a daily mission list, and turns taps into
 * complete, reward or rewarded-video requests. Results come back through LiveData observers set up
 * in bindViewModels and through EventBus subscribers for video close, reload, power and WeChat
 * auth. Before each request currentMode is set to modeSign or modeReward, and that mode decides
 * which dialog the shared reward observer shows. missionObjTodaySign is filled by insertSafeSign
 * during a load, so a load must come before any sign-in reward result. The WeChat flow goes auth,
 * then token, then bind or login, with bindPending choosing the branch.
 */
package app.ads.switchmap

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.cache.AdLoadListener
import app.ads.cache.RewardAdManager
import app.ads.model2.RewardIdHolder
import app.ads.model2.RewardStub
import app.ads2.TtAdSdkHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.base.ViewCacheFragment
import app.countdown.CountDownManager
import app.database.UserInfoManager
import app.guide.GuideController
import app.guide.page.GuideManager
import app.holder.BooleanHolder
import app.login.event.LoginStateEvent
import app.login.event.WechatAuthEvent
import app.login.wechat.WechatCallbackEvent
import app.login.wechat.WechatLogin
import app.mission.adapter.MissionCenterDailyAdapter
import app.mission.adapter.MissionCenterDailySignAdapter
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.Logger
import app.util.NetworkUtil
import app.util.SharedPrefs
import app.util.StringUtils
import audio.player.SoundEffectPlayer
import com.bytedance.sdk.openadsdk.TTAdNative
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsSignDlg
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.EventGetPower
import com.selraro.idiom.app.business.event.EventUpdateTopUI
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose
import com.selraro.idiom.app.business.game.GamePageRewardUtil
import com.selraro.idiom.app.business.home.util.MissionToMainUtil
import com.selraro.idiom.app.business.mission.MissionCenterAct
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.business.mission.util.MissionCompleteRouteUtil
import com.selraro.idiom.app.business.mission.vm.MissionCenterVM
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.login.WXonRespSucc
import com.selraro.idiom.app.business.user.vm.UserCenterVm
import com.selraro.idiom.app.business.user.vm.UserLoginRegVm
import com.selraro.idiom.app.util.dlg.AppConfirmDlg
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.widget.view.StrokeTextView
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshBase
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * Fragment that is also the refresh listener of ptr_dailytask. A pull-down runs updateViewState;
 * pull-up does nothing because pull-load is turned off in setupViews.
 */
class MissionCenterDailyFrag : ViewCacheFragment(), PullToRefreshBase.OnRefreshListener<RecyclerView> {

    lateinit var recyclerView: RecyclerView
    lateinit var missionCenterVM: MissionCenterVM
    lateinit var dailyMissionAdapter: MissionCenterDailyAdapter
    /**
     * Sign-in entries from the latest successful load. The old list is cleared and the reference
     * replaced on each load, and the grid click handler reads entries by position.
     */
    var signList: MutableList<MissionObj>? = null
    /**
     * Set by insertSafeSign to the entry whose today flag is true. The reward, complete and
     * additional observers read it in modeSign, so a load has to come first.
     */
    lateinit var missionObjTodaySign: MissionObj //签到任务
    /**
     * Set by the daily adapter callbacks before a route or claim. The modeReward branches of the
     * observers read its rewardNum and reward.
     */
    lateinit var currentOptionMission: MissionObj //每日任务、成就任务、新手任务
    /**
     * Set when a verified sign-in video closes. The additional-reward observer then swaps the sign
     * dialog for a reward dialog and clears this flag once that dialog is showing.
     */
    var rewardPending = false
    /**
     * Native ad loader created in onViewCreated, passed to mission routing and to the sign reward
     * dialog.
     */
    lateinit var mTTAdNative: TTAdNative
    lateinit var dailySignAdapter: MissionCenterDailySignAdapter
    lateinit var api: IWXAPI //微信api

    //登录与注册Vm
    lateinit var userLoginRegVm: UserLoginRegVm

    /**
     * User returned by a WeChat login. It is kept so that, after the visitor account is destroyed,
     * it can be written back into the local user store.
     */
    var userInfo: UserInfoObj? = null

    /**
     * Chooses the branch in onWechatAuth. It is true after the unbind dialog is confirmed, which
     * means log in; it is false after onWechatCallback, which means bind the current account.
     */
    var bindPending = false

    /**
     * Countdown manager given to the daily adapter. On every successful load its tasks are
     * cancelled and a new manager is created.
     */
    var signHolder: CountDownManager?=null

    /**
     * Shown when updateViewState finds no network and hidden on retry or on a connected refresh.
     * Its visibility at teardown picks the analytics event in onDestroy.
     */
    var emptyView: LinearLayout?=null

    /**
     * Retry control inside the empty view. A click hides the empty view and refreshes again; if
     * still offline, updateViewState shows the empty view again.
     */
    var retryText: StrokeTextView?=null

    /**
     * Tags which flow started the pending server request: modeSign for the automatic today
     * sign-in, modeReward for daily, achievement or beginner missions.
     */
    val modeSign = 1
    val modeReward = 2
    var currentMode = modeSign

    /**
     * Registers on EventBus as soon as the view is inflated, paired with the unregister in
     * onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.frag_mission_center_daily, container, false)
        EventBus.getDefault().register(this)
         emptyView=root.findViewById(R.id.ll_empty_view)
         retryText=root.findViewById(R.id.tv_click_retry)
        return root
    }

    /**
     * Besides unregistering, records one of two analytics events depending on whether the empty
     * view was hidden at teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
       
        if(emptyView?.getVisibility()==View.GONE){
             AnalyticsHelper.recordEvent(getContext(), "home+how_popup2+close+button.")
         }else{
             AnalyticsHelper.recordEvent(getContext(), "home+how_popup1+previous+button.")

        }
    }

    
    /**
     * Order matters here. bindViewModels creates missionCenterVM before the first load. setupViews
     * creates dailyMissionAdapter before loadMissionHolder hands it the countdown manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModels()
        AnalyticsHelper.recordEvent(context, "home+how_popup2+popup.")
        setupViews(view)
        loadMissionHolder()
        // The host context must be a BaseAct; a new native ad loader is made each time the view is
        // created.
        mTTAdNative = TtAdSdkHelper.getAdManager().createAdNative(getContext() as BaseAct)
        //初始化微信
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true)
        // The client is registered before startWechatLogin can call sendReq on it.
        api.registerApp("YOUR_WECHAT_APP_ID")  //appId申请到微信登录的appId
        // Starts a refresh right away, so data loads without a manual pull.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).doPullRefreshing(false, 0)
        // Retry hides the empty view, then refreshes the same way as the first load.
        retryText?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                AnalyticsHelper.recordEvent(getContext(), "home+how_popup1+next+button.")
                if(emptyView!=null){
                    emptyView?.visibility=View.GONE
                }

                requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).doPullRefreshing(false, 0)
            }
        })
        bindTestButton()
    }

    /**
     * Reloads mission data each time the tab becomes visible; becoming hidden triggers nothing.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            missionCenterVM.loadMissionCenterDaily(getContext()!!)
        }
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
       
        updateViewState()
    }

    /**
     * When offline, it clears signList in place and gives the sign adapter that list, or a new
     * empty list when signList is null or not an ArrayList. It also empties the daily list, shows
     * the empty view and ends both refresh indicators, because no load will finish them. When
     * online, it hides the empty view and asks for a load, and the load observer ends the refresh.
     * The last-refresh time is updated in both cases.
     */
    fun updateViewState() {
        if(!NetworkUtil.isNetworkConnected(getActivity() as BaseAct)){
            signList?.clear()
            dailySignAdapter.setSignData((signList as? ArrayList<MissionObj>) ?: ArrayList(), getContext() as BaseAct)
            dailyMissionAdapter.setNewData(Collections.emptyList())
            emptyView?.visibility=View.VISIBLE

            AnalyticsHelper.recordEvent(getContext(), "home+how_popup1+close+button.")
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).onPullDownRefreshComplete()
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).onPullUpRefreshComplete()
         }else{
            emptyView?.visibility=View.GONE
            missionCenterVM.loadMissionCenterDaily(getContext()!!)
        }
       
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).updateLastRefreshTime()
    }

    /**
     * Left empty because pull-load is disabled in setupViews.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
       
    }

    /**
     * Creates a countdown manager and hands it to the daily adapter. It runs once at start and
     * again after refreshMissionHolder on every successful load.
     */
    private fun loadMissionHolder() {
        signHolder = CountDownManager.create()
        signHolder?.let { dailyMissionAdapter.setCountDownTask(it) }
    }

    /**
     * Cancels all countdown tasks of the current manager. It relies on loadMissionHolder having
     * set signHolder first.
     */
    private fun refreshMissionHolder() {
        signHolder!!.cancelAll()
    }

    /**
     * Builds both lists. The daily mission list sits inside the pull-to-refresh view, and the
     * sign-in grid uses a seven-column GridLayoutManager on recyclerView_headsign.
     */
    private fun setupViews(view: View?) {
        val ptrRef = requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask)
         ptrRef.setPullLoadEnabled(false)
        ptrRef.setPullRefreshEnabled(true)
        ptrRef.setOnRefreshListener(this)
        recyclerView = ptrRef.refreshableView
        recyclerView.layoutManager = LinearLayoutManager(view!!.context)
        dailyMissionAdapter = MissionCenterDailyAdapter()
        dailyMissionAdapter.setCompleteListenerNonNull(object : MissionCenterDailyAdapter.MissionTaskListener {
            // Stores the mission and switches to modeReward before routing. A later complete or
            // reward result then reloads the list or shows the double-reward dialog instead of the
            // sign dialog.
            override fun onGoComplete(missionObj: MissionObj) {
                //页面跳转
                currentOptionMission = missionObj
                currentMode = modeReward
                
                if (getContext() ==null) {
                    return
                } else {
                    MissionCompleteRouteUtil().handleMissionRoute(getContext() as BaseAct, currentOptionMission.clientRoute, currentOptionMission, mTTAdNative, api)
                }
            }

            // Shows a loading dialog, then claims directly when videoAd is 0. Otherwise it loads a
            // rewarded video tagged TODAY_MISSION_VIDEO, and the claim happens later in
            // onVideoAdsClose. A failed ad load only hides the loading dialog.
            override fun onRewardClaim(missionObj: MissionObj) {
                //领取奖励
                
                currentOptionMission = missionObj
                currentMode = modeReward

                (getContext() ?: null)?.let {
                    (it as BaseAct).showNetLoadingProgressDialog()
                    if (currentOptionMission.videoAd == 0) {
                        missionCenterVM.getMissionReward(missionObj.missionCode,it)
                    } else {
                        // The mission code is attached to the input object; onVideoAdsClose claims
                        // with event.missionCode for this scene.
                        val adsVideoInputObj = AdsVideoInputObj(0, currentOptionMission.rewardNum, AppScenRewardEnum.TODAY_MISSION_VIDEO).setMissionCode(missionObj.missionCode)
                       RewardAdManager().loadRewardAd(getContext() as BaseAct,
                                adsVideoInputObj,
                                object : AdLoadListener {
                                    override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, obj: Any?) {
                                    }

                                    override fun onAdLoadError(adPosition: String?, errorMessage: String?) {
                                        (it as BaseAct).hideNetLoadingProgressDialog()
                                    }
                                })
                    }
                }
            }
        })
        recyclerView.adapter = dailyMissionAdapter

        // 1 设置 item 总共有多少块
        val manager = GridLayoutManager(view.context, 7, GridLayoutManager.VERTICAL, false)
        // 2 设置给 recyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView_headsign).layoutManager = manager

        dailySignAdapter = MissionCenterDailySignAdapter()
        // 设置适配器
        requireView().findViewById<RecyclerView>(R.id.recyclerView_headsign).adapter = dailySignAdapter
        // 3 设置条目的点击
        dailySignAdapter.setOnItemClickListener(object : MissionCenterDailySignAdapter.DailySignClickListener {
            // clickEnabled blocks repeat taps until the ad load reports back. Only entries with
            // haveAdditional start a sign-in video. The entry's reward is passed as both amounts.
            override fun onItemClick(position: Int) {
                if (!clickEnabled) {
                    return
                }
                val isSign1=signList?.get(position)?.haveAdditional
               
                if (isSign1!!) {
                    clickEnabled = false
                    // Logs the tapped day as a 1-based label, so position 2 sends "3".
                    AnalyticsHelper.recordEventWithLabel(getContext(), "home+how_popup2+previous+button.", (position+1).toString())
                    SoundEffectPlayer.getInstance(getContext()).playCommon()
                    AnalyticsHelper.recordEvent(getContext(),TrackingEvents.signInButtonHome)
                    // 跟踪事件
                    TrackingHelper.trackWithKeys(getContext(),ClickTagTable.tag100014EntryShow)
                    val rewardNum = signList?.get(position)?.reward
                    val rewardNum2 = signList?.get(position)?.reward
                    val adsVideoInputObj = AdsVideoInputObj(rewardNum, rewardNum2, AppScenRewardEnum.SIGNIN_VIDEO)

                    val userInfo = UserInfoManager.getInstance(fragment!!.getContext()).currentUser
                    val userId = userInfo.userId
                    // The key is the userId followed by the suffix, so user 42 uses
                    // "42show_sign_guide_is_show". The default true means the guide has not yet
                    // been cleared. The load observer reads the same key.
                    val flag = SharedPrefs.getValue(getContext(), userId.toString() + "show_sign_guide_is_show", true)
                    if(flag as Boolean){
                        AnalyticsHelper.recordEvent(getContext(), TrackingEvents.meSettingDeleteAgreementPopup)
                        SharedPrefs.putValue(fragment!!.getContext(), userId.toString() + "show_sign_guide_is_show", false)
                    }
                      
                    RewardAdManager().loadRewardAd(getActivity() as BaseAct,
                            adsVideoInputObj,
                            object :AdLoadListener{
                                // Re-enables taps and dismisses the head-sign guide if it is
                                // showing. The reward itself comes from onVideoAdsClose when the
                                // video closes.
                                override fun onAdLoadSucc(lastItemFlag: AdsConfigBean?, any: Any?) {
                                   
                                    clickEnabled = true
                                    if (loadingPopup!=null){
                                        loadingPopup?.dismiss()
                                        loadingPopup=null
                                    }
                                }
                                // Only re-enables taps, so the user can try again.
                                override fun onAdLoadError(errCode: String?, errMsg: String?) {
                                   
                                    clickEnabled = true
                                }
                            })
                }
            }
        })
    }

    /**
     * Confirm dialog shown when a WeChat bind answers with code -112. On confirm with bindStart,
     * it sets bindPending so the next auth logs in. It reuses the cached openId and accessToken if
     * present, and otherwise starts a new WeChat auth. Cancel only records an event.
     */
    fun showUnbindDialog(bindStart: Boolean) {
        AnalyticsHelper.recordEvent(requireContext(),TrackingEvents.deleteLoginPopupStart)
        val dlg = AppConfirmDlg(getContext() as MissionCenterAct)
        dlg.setOnBtnClickListener(object : AppConfirmDlg.OnBtnClickListener {
            override fun onBtnPosClick(view: View?) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.deleteLoginPopupYesButtonStart)
                if (bindStart) {
                    bindPending = true
                    if (!StringUtils.isEmpty(openId)) {
                        userLoginRegVm.loginByWechat(openId, accessToken, getContext() as MissionCenterAct)
                    } else {
                        startWechatLogin()
                    }
                }
            }

            override fun onBtnNegClick(view: View?) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.deleteLoginPopupNoButtonStart)
            }
        })
        dlg.setMsg(resources.getString(R.string.str_visitor_hasbind))
        dlg.show()
    }

    //签到任务弹窗
    var signDialog: AdsSignDlg? = null

    /**
     * Amount from the last verified sign-in video, shown by the reward dialog in the additional
     * observer. It is -1 until such a video arrives.
     */
    var rewardAmount = -1

    /**
     * Self reference used inside anonymous listeners and runnables, where this would mean the
     * inner object.
     */
    var fragment: MissionCenterDailyFrag = this

    /**
     * Recomputed on each load by the loop in the load observer. A non-zero value triggers the
     * head-sign guide check.
     */
    var signCount = 0

    /**
     * Head-sign guide returned by GuideManager. It is kept so only one is shown from the load
     * path, and it is dismissed on ad load success or on a successful additional reward.
     */
    var loadingPopup: GuideController? = null

    /**
     * Cleared by a grid tap that starts a video, and set again by either ad load callback.
     */
    var clickEnabled = true

    /**
     * 从签到列表中找到今天的签到任务，未完成则完成，可领奖则领取奖励
     */
    fun insertSafeSign(signList: ArrayList<MissionObj>): Boolean {
        // Handles only the first entry marked today, because the loop breaks after it. If that
        // entry is incomplete it asks to complete it, and the complete observer in modeSign then
        // claims the reward. If getReward is already set, it claims right away and returns true.
        // It returns false when there is no today entry or nothing to claim.
        for (missionObj in signList) {
            if (!missionObj.today) {
                continue
            }
            missionObjTodaySign = missionObj
            if (missionObj.complete == MissionObj.COMPLETE_NO) {
                currentMode = modeSign
                missionCenterVM.completeMission(missionObj.missionCode, getContext()!!)
            }
            if (missionObj.getReward) {
                currentMode = modeSign
                missionCenterVM.getMissionReward(missionObj.missionCode, getContext() as BaseAct)
                return true
            }
            break
        }
        return false
    }

   
    /**
     * Handles each rewarded-video close on the main thread, branching on the scene. Sign-in: a
     * verified view requests the additional reward for today's sign mission and sets rewardPending
     * with the amount, and the data reloads either way. Today mission: an unverified view hides
     * the loading dialog and shows a failure toast, and a verified one claims for
     * event.missionCode. Power: acts only for events from MissionCenterAct. Other scenes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdsClose(event: EventOnVideoAdsClose) {
        Logger.debug("MissionCenterDailyFrag", "EventOnVideoAdsClose===" + event.isRewardVerify)
        when (event.appScenRewardEnumVideo) {
            AppScenRewardEnum.SIGNIN_VIDEO -> {
                if (event.isRewardVerify) {
                    (activity as BaseAct).showNetLoadingProgressDialog()
                    if (missionObjTodaySign != null) {
                        context?.let {
                            missionCenterVM.completeMissionAdditional(missionObjTodaySign.missionCode, it)
                        }
                        rewardAmount = event.rewardAmount
                        rewardPending = true
                    }
                }
                //刷新页面数据
                Handler().postDelayed({
                    context?.let { c -> missionCenterVM.loadMissionCenterDaily(c) }
                },1000)
               
            }
            AppScenRewardEnum.TODAY_MISSION_VIDEO -> {
                if (!event.isRewardVerify) {
                    (activity as BaseAct).hideNetLoadingProgressDialog()
                    (activity as BaseAct).showCusToast(getString(R.string.reward_fail))
                    return
                }
                //每日、成就、新手任务
                missionCenterVM.getMissionReward(event.missionCode, getContext() as BaseAct)
            }
            AppScenRewardEnum.POWER_VIDEO -> {
                if (event.act is MissionCenterAct) {
                    if (!event.isRewardVerify) {
                        (activity as BaseAct).showCusToast(getString(R.string.reward_fail))
                        return
                    }
                    // Shows power reward tips for the current user's level.
                    GamePageRewardUtil.rewardPowerTips(activity as BaseAct,
                            UserInfoManager.getInstance(context).currentUser.level,
                           event
                    )

                }
            }
            else -> {
            }
        }
    }

    /**
     * Any RewardIdHolder posted on the bus reloads the mission data; the event's content is not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMissionReload(event: RewardIdHolder) {
        missionCenterVM.loadMissionCenterDaily(getContext()!!)
    }

    /**
     * Any RewardStub posted on the bus reloads the mission data; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMissionRefresh(event: RewardStub) {
        missionCenterVM.loadMissionCenterDaily(getContext()!!)
    }

   
    /**
     * Acts only for events from MissionCenterAct. It dismisses the power-empty dialog held by
     * MissionToMainUtil, if there is one, then reloads that data into the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPower(event: EventGetPower) {
        if (event.act is MissionCenterAct) {
            //手动关闭已显示的弹窗
            val dlg = MissionToMainUtil.powerEmptyDlg
            if (dlg != null) {
                dlg.dismiss()
            }
            MissionToMainUtil.loadData(activity as MissionCenterAct)
        }
    }

    /*
      微信登录处理部分
     */
    lateinit var userCenterVm: UserCenterVm

    /**
     * Last WeChat tokens accepted by onWechatAuth; empty until then. showUnbindDialog reuses them
     * to log in without a second auth.
     */
    var openId = ""
    var accessToken = ""

    /**
     * Resets bindPending so the auth that follows binds rather than logs in, then opens WeChat
     * auth.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatCallback(event: WechatCallbackEvent) {
        bindPending = false
        startWechatLogin()
    }

    /**
     * Hands the code from a successful WeChat auth response to WechatLogin for the token step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatRespSucc(event: WXonRespSucc) {
        WechatLogin.requestAccessToken(context as BaseAct, event.code)
    }

    /**
     * If openId or the token is missing, it shows an error toast and keeps the earlier cached
     * values. Otherwise it caches both, logs in when bindPending is set, and binds WeChat to the
     * current account when it is not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatAuth(getOpenidSucc: WechatAuthEvent) {
        if (TextUtils.isEmpty(getOpenidSucc.openId) || TextUtils.isEmpty(getOpenidSucc.accessToken)) {
            (getContext() as MissionCenterAct).showCusToast(getString(R.string.wx_get_info_error))
        } else {
            openId = getOpenidSucc.openId
            accessToken = getOpenidSucc.accessToken
            if (bindPending) {
                userLoginRegVm.loginByWechat(getOpenidSucc.openId, getOpenidSucc.accessToken, getContext() as MissionCenterAct)
            } else {
                userLoginRegVm.bindWechat(getOpenidSucc.openId, getOpenidSucc.accessToken, getContext() as MissionCenterAct)
            }
        }
    }

    /**
     * Without the WeChat app installed it only shows a toast. Otherwise it sends an auth request
     * with the snsapi_userinfo scope.
     */
    fun startWechatLogin() {
        if (!api.isWXAppInstalled()) {
            (getContext() as MissionCenterAct).showCusToast(getString(R.string.wx_not_install))
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "none"
            api.sendReq(req)
        }
    }

    //销毁游客后，绑定微信处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitorClose(visitorClose: LoginStateEvent) {
        (getContext() as MissionCenterAct).showCusToast(resources.getString(R.string.bind_success))
        // 需要更新数据
        updateViewState()
    }

    /**
     * All three view models are scoped to this fragment, and every observer uses the fragment as
     * lifecycle owner.
     */
    private fun bindViewModels() {
        missionCenterVM = ViewModelProviders.of(this).get(MissionCenterVM::class.java)
        userCenterVm = ViewModelProviders.of(this).get(UserCenterVm::class.java)
        // Ends both refresh indicators for any result; a failed or null result leaves the lists as
        // they were. On success it replaces the daily list, rebuilds the countdown manager,
        // replaces signList, handles today's sign-in, then posts the guide event and checks the
        // head-sign guide.
        missionCenterVM.missionCenterDailyObj.observe(this, Observer {
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).onPullDownRefreshComplete()
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_dailytask).onPullUpRefreshComplete()
            val viewline=requireView().findViewById<View>(R.id.view_line)
           
            if (it == null || !it.isSuccess) {
                
            } else {
                viewline.visibility= View.VISIBLE
                dailyMissionAdapter.setNewData(it.data.dayList)
                //时钟部分
                refreshMissionHolder()
                loadMissionHolder()
                if (signList!=null){
                    signList!!.clear()
                }

                signList = it.data.signList
                if (context != null) {
                    dailySignAdapter.setSignData(it.data.signList, context!!)
                }

                // Runs on every successful load, so a claimable sign reward is requested
                // automatically whenever data arrives with getReward set.
                insertSafeSign(it.data.signList)
                // canShowGuide becomes true if any daily mission has complete 1 and getReward set.
                // It is posted as BooleanHolder.enabled.
                var canShowGuide = false
                for (item in it.data.dayList) {
                    if (item.complete == 1 && item.getReward) {
                        canShowGuide = true
                    }
                }
                var todayFlag=false
                // Counts entries before today, plus today itself only when it has haveAdditional.
                // Once todayFlag is set, later entries are skipped. Example: four entries before
                // today gives 4, then 5 if today has haveAdditional, or 0 if not. With no today
                // entry, every entry is counted.
                signCount = 0

                //赋值，头部视图的天数
                for (item in it.data.signList) {
                   if(item.today){
                    if (item.haveAdditional){
                        Logger.debug("MissionSignComponent", "signCode:true")
                        signCount++
                    }
                    else{
                        Logger.debug("MissionSignComponent", "signCode:false")
                        signCount=0
                    }
                    todayFlag=true
                }else{
                    if (!todayFlag){
                        signCount++
                    }
                }
                    Logger.debug("MissionSignComponent", "signCode:"+signCount)
                }
                Logger.debug("MissionSignComponent", "signCode:for voer")
                val guideEvent = BooleanHolder()
                guideEvent.enabled = canShowGuide
                EventBus.getDefault().post(guideEvent)
                // Deferred through the grid's post. It is shown only when the per-user flag is
                // still true and no guide is already held.
                if(signCount!=0){
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_headsign).post(Runnable {

                        val userInfo = UserInfoManager.getInstance(getContext()).currentUser
                        val userId = userInfo.userId
                        val flag = SharedPrefs.getValue(getContext(), userId.toString() + "show_sign_guide_is_show", true)
                      
                        if(flag as Boolean){

                            if (loadingPopup==null){
                                loadingPopup= GuideManager.showHeadsignGuide(fragment)
                            }

                          
                        }

                    })
                }

            }
        })

        // Hides the loading dialog for any non-null result and shows the error otherwise. On
        // success it stores the new balance, updates the top bar, reloads after 1000 ms, then
        // picks a dialog by currentMode.
        missionCenterVM.missionCenterGetReward.observe(this, Observer { it ->
            if (it != null) {
                val act = activity as BaseAct
                act.hideNetLoadingProgressDialog()
                if (!it.isSuccess) {
                    AppMsgDlg(act).showErrorMsg(it.errorInfo)
                } else {
                    val userInfo = UserInfoManager.getInstance(getContext()).currentUser
                    if (userInfo != null) {
                        userInfo.balance = it.data.balance
                        UserInfoManager.getInstance(getContext()).updateUser(userInfo)
                    }
                   
                EventBus.getDefault().post(
                        EventUpdateTopUI()
                )
                    
                    //刷新页面数据
                    Handler().postDelayed({
                        context?.let { c -> missionCenterVM.loadMissionCenterDaily(c) }
                    },1000)
                   
                    if (currentMode == modeSign) {
                        // The second amount repeats today's reward only when additional is set.
                        // Reward 20 gives 20 and 20 with additional, and 20 and 0 without.
                        signDialog = AdsSignDlg(getContext() as BaseAct,
                                mTTAdNative,
                            missionObjTodaySign.reward,
                                if (missionObjTodaySign.additional) missionObjTodaySign.reward else 0)
                        signDialog?.loadExpressAd(mTTAdNative)
                        signDialog?.show()
                        signDialog?.setTv_rewardtips("签到奖励")
                        AnalyticsHelper.recordEvent(context, "reward+popup.home_sign_in")
                    } else if (currentMode == modeReward) {
                        //成就任务、新手任务、每日任务领取奖励
                        val dlg = AdsSignDoubleDlg(context as BaseAct,
                            TtAdSdkHelper.getAdManager().createAdNative(context),
                            currentOptionMission.rewardNum,
                            currentOptionMission.rewardNum,
                            4)
                       dlg.loadExpressAd(TtAdSdkHelper().createNative(getContext() as BaseAct))
                        dlg.show()
                    }
                }
            }
        })
        // In modeSign a successful completion is followed by claiming today's sign reward. In
        // modeReward the list is reloaded. Errors show a message dialog.
        missionCenterVM.missionCenterComplete.observe(this, Observer { it ->
            if (it != null) {
                val act = activity as BaseAct
                act.hideNetLoadingProgressDialog()
                if (!it.isSuccess) AppMsgDlg(act).showErrorMsg(it.errorInfo) else {
                    if (currentMode == modeSign) {
                        missionCenterVM.getMissionReward(missionObjTodaySign.missionCode, act)
                    } else if (currentMode == modeReward) {
                        missionCenterVM.loadMissionCenterDaily(getContext()!!)
                    }
                }
            }
        })
        // On success, modeSign adds today's reward to the stored balance and updates the top bar
        // before the next load. modeReward does the same with currentOptionMission.reward and then
        // reloads. After that, a pending sign video swaps the sign dialog for a reward dialog.
        // Failure shows a toast.
        missionCenterVM.missionCenterCompleteAdditional.observe(this, Observer { it ->
            if (it != null) {
                val act = activity as BaseAct
                act.hideNetLoadingProgressDialog()
                if (it.isSuccess) {
                    if (currentMode == modeSign) {
                         missionObjTodaySign
                        //本地修改UserInfo 实时更新UI
                        val userInfo = UserInfoManager.getInstance(getContext()).currentUser
                        // A balance of 100 with a reward of 20 is stored as 120.
                        userInfo.balance = userInfo.balance + missionObjTodaySign.reward
                        UserInfoManager.getInstance(getContext()).updateUser(userInfo)
                      
                   EventBus.getDefault().post(
                            EventUpdateTopUI()
                    )
                        if (loadingPopup != null) {
                            loadingPopup?.dismiss()
                            loadingPopup = null
                        }
                    } else if (currentMode == modeReward) {
                        if (currentOptionMission != null) {
                            //本地修改UserInfo 实时更新UI
                            val userInfo = UserInfoManager.getInstance(getContext()).currentUser
                            userInfo.balance = userInfo.balance + currentOptionMission.reward
                            UserInfoManager.getInstance(getContext()).updateUser(userInfo)
                           
                        EventBus.getDefault().post(
                                EventUpdateTopUI()
                        )
                        }
                        missionCenterVM.loadMissionCenterDaily(getContext()!!)
                    }
                    /*
                 签到激励视频奖励：关闭签到弹窗，弹出奖励弹窗
                 */
                    if (rewardPending) {
                        //关闭非激励
                        if (signDialog != null && signDialog!!.isShowing) {
                            signDialog!!.dismiss()
                        }
                        // Shows rewardAmount from the verified sign-in video as the first amount
                        // and 0 as the second.
                        val adsSignDoubleDlg = AdsSignDoubleDlg(act,
                            TtAdSdkHelper.getAdManager().createAdNative(context),
                                rewardAmount, 0, 5)
                        AnalyticsHelper.recordEvent(context, "power_claim+popup.home_popup_next")//激励弹窗编码
                        adsSignDoubleDlg.loadExpressAd(TtAdSdkHelper().createNative(act))
                        adsSignDoubleDlg.show()
                        if (loadingPopup != null) {
                            loadingPopup?.dismiss()
                            loadingPopup = null
                        }
                       
                    // rewardPending is cleared only once the dialog reports it is showing.
                    // Otherwise the next successful additional result tries again.
                    if (adsSignDoubleDlg.isShowing) {
                                rewardPending = false
                            }
                    }
                } else {
                    act.showCusToast("网络不给力，奖励领取失败")
                }
            }
        })
        /**
         * 添加绑定/登录逻辑
         */
        userLoginRegVm = ViewModelProviders.of(this).get(UserLoginRegVm::class.java)
        //绑定微信
        userLoginRegVm.userinfoDataByWechatBind.observe(this, Observer { it ->
            if (it == null) {
            } else {
                // On bind success the stored user is marked WeChat-bound with status 1, and
                // missions reload if a current user exists.
                if (it.isSuccess) {
                    val userDbController = UserInfoManager.getInstance(getContext())
                    if (userDbController.currentUser != null) {
                        userDbController.currentUser.wechatBind = true
                        userDbController.currentUser.status = 1
                        userDbController.updateUserInfo(userDbController.currentUser)
                        missionCenterVM.loadMissionCenterDaily(getContext()!!)
                    }
                }
            }
        })
        //微信游客登录
        userLoginRegVm.userinfoDataByWechatBind.observe(this, Observer {
            // Second observer on the same bind LiveData, so each bind result reaches both
            // observers. This one writes the returned user into the store, inserting when none
            // exists, and refreshes the top bar and view. Code -112 opens the unbind dialog, and
            // other errors show a toast.
            if (it == null) {
                return@Observer
            }
            if (it.isSuccess) {
                val userDbController = UserInfoManager.getInstance(requireContext())

                if (!userDbController.hasUserInfo()) {
                    userDbController.insertUser(it.getData())
                } else {
                    userDbController.updateUserInfo(it.getData())
                }
               
                EventBus.getDefault().post(
                        EventUpdateTopUI()
                )
                updateViewState()
            } else if ("-112" == it.getCode()) {
                //提示  销毁游客帐号  弹窗
                showUnbindDialog(true)
            } else {
                (getContext() as BaseAct).showCusToast(it.errorInfo)
            }
        })

        //微信登录后销毁游客账号
        userLoginRegVm.userinfoDataByWechat.observe(this, Observer {
            // A successful WeChat login keeps the returned user and asks UserCenterVm to log off
            // the visitor account. The userDestoryData observer then stores that user.
            if (it != null) {
                if (it.isSuccess) {
                    userInfo = it.data
                    userCenterVm.doUserLogOff(getContext() as MissionCenterAct)
                    updateViewState()
                } else {
                    (getContext() as MissionCenterAct).showCusToast(it.errorInfo)
                }
            }
        })


        //销毁游客
        userCenterVm.userDestoryData.observe(this, Observer {
            // After a successful log-off the local store is reset. Then the user kept from the
            // WeChat login is inserted, or the existing record updated; nothing is written if no
            // login result was kept.
            if (it.isSuccess) {
                UserInfoManager.getInstance(getContext()).resetAll()
                val userDbController = UserInfoManager.getInstance(getContext())
                if (!userDbController.hasUserInfo()) {
                    if (userInfo!=null){
                        userDbController.insertUser(userInfo)
                    }

                   
                } else {
                    if (userInfo!=null){
                        userDbController.updateUserInfo(userInfo)
                    }
                   
                }
               
                EventBus.getDefault().post(
                        EventUpdateTopUI()
                )
                updateViewState()
            } else {
                (getContext() as MissionCenterAct).showCusToast(resources.getString(R.string.opt_fail))
            }
        })
    }

    /**
     * Clicking the view with id test shows the head-sign guide directly, without the per-user flag
     * check or the loadingPopup tracking used by the load observer.
     */
    fun bindTestButton() {
         requireView().findViewById<Button>(R.id.test).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                GuideManager.showHeadsignGuide(this@MissionCenterDailyFrag)
            }

        })

    }

}
