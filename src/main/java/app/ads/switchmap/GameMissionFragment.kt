/*
 * Shows a pull-to-refresh list of game missions and lets the user claim a reward or go complete a
 * mission. A refresh calls MissionCenterVM.loadMissionGameObjs. The observed result ends the
 * refresh animation and replaces the adapter data. Adapter callbacks store the tapped mission in
 * currentMission, which the reward observer and the video-close handler later read to pick a
 * dialog or a mission code. The fragment stays registered with EventBus from onCreateView until
 * onDestroy, and a verified video-ad close event triggers the request for the mission's additional
 * reward.
 */
package app.ads.switchmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.TtAdSdkHelper
import app.base.ViewCacheFragment
import app.database.UserInfoManager
import app.mission.adapter.MissionCenterDailyAdapter
import app.mission.adapter.MissionCenterGameAdapter
import app.util.Logger
import com.bytedance.sdk.openadsdk.TTAdNative
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsNoDoubleBtnDlg
import com.selraro.idiom.app.ads.dlg.AdsRewardCoineDlg
import com.selraro.idiom.app.ads.entity.AdsInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose
import com.selraro.idiom.app.business.mission.entity.MissionGetRewardResObj
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.business.mission.util.MissionCompleteRouteUtil
import com.selraro.idiom.app.business.mission.vm.MissionCenterVM
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshBase
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameMissionFragment : ViewCacheFragment(), PullToRefreshBase.OnRefreshListener<RecyclerView> {

    lateinit var recyclerView: RecyclerView
    lateinit var missionCenterVM: MissionCenterVM
    lateinit var gameMissionAdapter: MissionCenterGameAdapter
    /**
     * Last mission whose claim or go-complete button was tapped. A later tap replaces it before an
     * earlier response arrives, so the response is handled against the newer mission.
     */
    var currentMission: MissionObj? = null
    /**
     * Created in onViewCreated from the hosting BaseAct. It is passed to the route helper and to
     * both reward dialogs so they can load express ads.
     */
    lateinit var ttAdNative: TTAdNative


    /**
     * Only starts the reload. The missionCenterGameObjs observer stops the refresh indicator once
     * the response arrives.
     */
    override fun onPullDownToRefresh(base: PullToRefreshBase<RecyclerView>?) {
        missionCenterVM.loadMissionGameObjs(this.context!!)


        requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_gametask).onRefreshStarted()
    }

    override fun onPullUpToRefresh(base: PullToRefreshBase<RecyclerView>?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_mission_center_game, container, false)
        // onCreateView can run again for the same fragment instance while it is still registered,
        // because unregistering happens only in onDestroy. EventBus throws if the same subscriber
        // is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onDestroyView keeps the subscription across view
        // recreation. The handler touches only the view model and context, not views.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        initRecyclerView(view)


        // The cast assumes the host activity is a BaseAct.
        ttAdNative = TtAdSdkHelper.getAdManager().createAdNative(this.context as BaseAct)
    }

    private fun initRecyclerView(view: View) {

        requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_gametask).apply {
            // Pull-up loading is off, so only a pull-down gesture or doPullRefreshing starts a
            // reload.
            setPullLoadEnabled(false)
            setPullRefreshEnabled(true)
            setOnRefreshListener(this@GameMissionFragment)

            // refreshableView is the inner RecyclerView of the wrapper. The layout manager and
            // adapter are set on it below.
            recyclerView = refreshableView

        }

        this.recyclerView.layoutManager = LinearLayoutManager(view.context)
        gameMissionAdapter = MissionCenterGameAdapter()

        // Shown by the adapter when the mission list it holds is empty.
        gameMissionAdapter.setEmptyView(R.layout.layout_mission_empty_view)


        this.recyclerView.adapter = gameMissionAdapter

        gameMissionAdapter.setCompleteListenerNonNull(object : MissionCenterDailyAdapter.MissionTaskListener {
            override fun onRewardClaim(item: MissionObj) {
                currentMission = item
                // Skips the request when the fragment is detached, since the cast and the
                // view-model call both need a BaseAct context.
                if (this@GameMissionFragment.context != null) {
                    (this@GameMissionFragment.context as BaseAct).showNetLoadingProgressDialog()
                    // The loading dialog shown above is hidden by the missionCenterGetReward
                    // observer when the response arrives.
                    missionCenterVM.getMissionReward(item.missionCode, this@GameMissionFragment.context as BaseAct)
                }
            }

            override fun onGoComplete(item: MissionObj) {

                currentMission = item
                if (this@GameMissionFragment.context != null) {
                    (this@GameMissionFragment.activity as BaseAct).showNetLoadingProgressDialog()
                    val util = MissionCompleteRouteUtil()
                    util.handleMissionRoute(this@GameMissionFragment.context as BaseAct, currentMission!!.clientRoute, currentMission!!, ttAdNative, null)
                }
            }

        })
    }


    private fun observeViewModels() {
        // The view model is scoped to this fragment, so it survives configuration changes together
        // with its LiveData values.
        missionCenterVM = ViewModelProviders.of(this).get(MissionCenterVM::class.java)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so
        // requireView below does not run without a view.
        missionCenterVM.missionCenterGameObjs.observe(viewLifecycleOwner, Observer<CommonResponse<List<MissionObj>>> {
            // Both completions run on every response, success or failure, so the spinner never
            // stays on after a failed load.
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_gametask).onPullDownRefreshComplete()
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_gametask).onPullUpRefreshComplete()

            if (it != null) {
                if (it.isSuccess) {
                    // setNewData takes a mutable list, hence the cast. A null data value passes
                    // through as null.
                    gameMissionAdapter.setNewData(it.data as MutableList<MissionObj>?)

                }
            }
        })

        missionCenterVM.missionCenterGetReward.observe(viewLifecycleOwner, Observer<CommonResponse<MissionGetRewardResObj>> {
            if (it != null) {
                (this@GameMissionFragment.activity as BaseAct).hideNetLoadingProgressDialog()
                if (it.isSuccess) {

                    // Copies the server-returned balance into the stored current user, so other
                    // screens read the new balance.
                    UserInfoManager.getInstance(this@GameMissionFragment.context).apply {
                        getCurrentUser()?.apply {
                            balance = it.data.balance
                            UserInfoManager.getInstance(this@GameMissionFragment.context).updateUser(this)
                        }
                    }

                    // The mission@ label lets the nested AdsInputObj apply block reach the
                    // mission's rewardNum rather than the input object's fields.
                    currentMission?.apply mission@{
                        // Missions with an extra reward open the video reward dialog, others the plain one
                        if (this.additional && this.haveAdditional) {

                            val adsInputObj = AdsInputObj().apply {
                                icResId = R.mipmap.ic_dlg_get_coine
                                appScenRewardEnum = AppScenRewardEnum.GAME_MISSION_AD

                                appScenRewardEnumVideo = AppScenRewardEnum.GAME_MISSION_VIDEO
                                // Both amounts use the same number: a rewardNum of 50 gives
                                // incomeValue 50 and additionalReward 50.
                                incomeValue = this@mission.rewardNum
                                additionalReward = this@mission.rewardNum

                            }

                            val adsRewardIncomeDlg = AdsRewardCoineDlg(this@GameMissionFragment.context as BaseAct, ttAdNative, adsInputObj)
                            adsRewardIncomeDlg.loadExpressAd(ttAdNative)
                            adsRewardIncomeDlg.show()

                        } else {
                            val adsInputObj = AdsInputObj()
                            adsInputObj.incomeValue = this.rewardNum
                            adsInputObj.appScenRewardEnum = AppScenRewardEnum.GAME_MISSION_AD

                            val nobtnDlg = AdsNoDoubleBtnDlg(this@GameMissionFragment.context as BaseAct, ttAdNative, adsInputObj)
                            nobtnDlg.loadExpressAd(ttAdNative);
                            nobtnDlg.show()
                        }
                    }

                    // Reloads after a successful claim so the list reflects the mission's new
                    // state.
                    missionCenterVM.loadMissionGameObjs(this@GameMissionFragment.context!!)

                } else {

                    ((this@GameMissionFragment.context) as BaseAct).showCusToast(it.errorInfo)
                }
            }
        })

        // Receives the result of completeMissionAdditional, which onVideoAdsClose requests after a
        // verified rewarded video.
        missionCenterVM.missionCenterCompleteAdditional.observe(viewLifecycleOwner, Observer<CommonResponse<MissionGetRewardResObj>> {
            if (it != null) {
                (this@GameMissionFragment.activity as BaseAct).hideNetLoadingProgressDialog()
                if (it.isSuccess) {
                    currentMission?.apply {

                    }

                } else {
                    (this@GameMissionFragment.activity as BaseAct).showCusToast("网络不给力，奖励领取失败")
                }
            }
        })
    }

    /**
     * Each time the fragment becomes visible it starts a refresh from code, which goes through
     * onPullDownToRefresh and reloads the missions.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)

        if (recyclerView == null) {
            return
        }

        if (visible) {
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.ptr_gametask).doPullRefreshing(false, 0)
        }
    }


    /**
     * MAIN thread mode makes the view-model call and the context access below run on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdsClose(event: EventOnVideoAdsClose) {
        Logger.debug("MissionCenterDailyFrag", "EventOnVideoAdsClose===" + event.isRewardVerify)

        // Events without a video scene are ignored. Only GAME_MISSION_VIDEO is handled here, and
        // close events for other scenes fall to the empty else branch.
        if (event.appScenRewardEnumVideo == null) {
            return
        }
        when (event.appScenRewardEnumVideo!!) {
            AppScenRewardEnum.GAME_MISSION_VIDEO -> {
                // All three must hold: the ad reported a verified reward, a mission was tapped,
                // and the fragment is attached. A mission with no missionCode is skipped with no
                // request.
                if (event.isRewardVerify && currentMission != null && this.context != null) {
                    currentMission?.apply {
                        this.missionCode?.let { missionCode ->
                            missionCenterVM.completeMissionAdditional(missionCode, this@GameMissionFragment.context!!)
                        }
                    }
                }
            }
            else -> {}
        }
    }


}
