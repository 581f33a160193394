/*
 * A withdrawal screen that turns the user's coins into cash payouts through one of two server
 * paths, and handles the WeChat and phone binding those payouts need. onCreate asks WithdrawVM and
 * UserCenterVm for data, and LiveData observers use the replies to fill the amount grid, progress
 * bar, progress list and user header. Every withdraw trigger stores selectedAmount and
 * withdrawType, then calls tryWithdraw. tryWithdraw checks coins, WeChat binding and phone in turn
 * before it sends either requestWithdraw or requestWithdrawByChance. WeChat binding runs as a
 * chain of EventBus events (auth code, access token, openId) into UserLoginRegVm.bindWechat, whose
 * result ends in showBindSuccess.
 */
package com.selraro.idiom.app.business.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.holder.TimedCounter
import app.login.event.LoginStateEvent
import app.login.event.WechatAuthEvent
import app.login.wechat.WechatLogin
import audio.player.SoundEffectPlayer
import withdraw.amount.AmountAdapter
import app.withdraw.dialog.WithdrawDialogs
import app.database.UserInfoManager
import app.ui.ClickListener
import app.ui.decoration.GridSpacingDecoration
import app.ui.NoDoubleClickListener
import app.util.DecimalUtils
import app.util.DensityUtil
import app.util.NetworkUtil
import app.util.SharedPrefs
import app.util.StringUtils
import app.util.WindowUtil
import app.animation.AnimationHelper

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.EventGetPower
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose
import com.selraro.idiom.app.business.game.GamePageRewardUtil
import com.selraro.idiom.app.business.user.act.LoginRegByPhoneAct
import com.selraro.idiom.app.business.user.act.LoginRegEnterAct
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.event.EventTokenDisable
import com.selraro.idiom.app.business.user.login.WXonRespSucc
import com.selraro.idiom.app.business.user.vm.UserCenterVm
import com.selraro.idiom.app.business.user.vm.UserLoginRegVm
import com.selraro.idiom.app.business.withdraw.entity.AmountItemObj
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryProgressListBean
import com.selraro.idiom.app.business.withdraw.lottery.WithdrawProgressListView
import com.selraro.idiom.app.business.withdraw.vm.WithdrawVM
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.util.dlg.WithDrawDlg

import kotlinx.android.synthetic.main.act_withdraw.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawAct : BaseAct() {
    /**
     * Comes from the "comeHere" intent extra and defaults to 0. Every "leave this page" action
     * sends the user to the main screen via WithDrawToMainUtil.backToMain when it is 0, and
     * otherwise just calls finish() to return to the caller.
     */
    var comeHere = 0
    /**
     * Coin rate copied from the stored user's rmbCoine in onCreate. convertToCoins,
     * updateAmountText and the adapter all use this same value, so they agree on coin costs.
     */
    var rmbCoin = 0
    lateinit var wxApi: IWXAPI

    lateinit var withdrawVM: WithdrawVM
    lateinit var amountAdapter: AmountAdapter
    lateinit var userCenterVm: UserCenterVm
    lateinit var userLoginRegVm: UserLoginRegVm

    /**
     * Set when the lottery dialog finishes. The lotteryRewardBean observer dismisses it 500 ms
     * after a reward reply arrives. It is never cleared, so later replies dismiss it again.
     */
    var prizeDialog: CustomDialog? = null
    /**
     * Holds the quota dialog whose onWithdraw started the current withdrawal. Both withdraw
     * observers dismiss it on success.
     */
    var rewardDialog: CustomDialog? = null
    var context: WithdrawAct = this
    /**
     * Created while the activity is being built on the main thread, so delayed posts run on the UI
     * thread.
     */
    val handler = Handler()

    /**
     * Amount in fen for the next tryWithdraw. It comes from the selected grid item, a
     * progress-list item's num, or the quota dialog's num.
     */
    var selectedAmount: Int? = 0
    /**
     * Chooses the request in tryWithdraw: -1 sends requestWithdrawByChance, and any other non-null
     * value is sent as the id to requestWithdraw. The withdraw button sets -1. Progress items and
     * quota rewards set their own id.
     */
    var withdrawType: Int? = -1
    /**
     * 1 when binding was started from the bind prompt inside tryWithdraw, 2 when it was started
     * from the on-page bind button. showBindSuccess reads it to choose between a follow-up
     * withdraw dialog and a toast. It is never reset afterwards.
     */
    var bindSource: Int? = 0 // 默认值表示没有绑定来源

    /**
     * Records the back-button event before the base class handles the back action.
     */
    override fun backListener() {
        AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBackButton)
        super.backListener()
    }

    // 将金额（分）换算为所需金币，-1 表示取当前选中档位的金额
    fun convertToCoins(amount: Int): String {
        // A -1 argument reads the amount from the adapter's current selection. With no selection,
        // value is null.
        val value = if (amount == -1) {
            amountAdapter.selectedItem?.amount
        } else {
            amount
        }
        // Converts fen to yuan, then yuan to coins at rmbCoin. A null value gives an empty string
        // rather than a number.
        return value?.let { UserInfoObj.getCanCoinByRMB(UserInfoObj.fenToYuan(it.toString()), rmbCoin) } ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_withdraw)
        WindowUtil.setFullScreen(context)
        setAppCommTitle(R.string.act_title_withdraw)
        // Read before any click handler can consult it.
        comeHere = intent.getIntExtra("comeHere", 0)

        // The check mark stays hidden until updateUserView finds a bound WeChat account.
        val imgWxCheck = findViewById<ImageView>(R.id.imgWxCheck)
        imgWxCheck.visibility = View.GONE

        userCenterVm = ViewModelProviders.of(this).get(UserCenterVm::class.java)
        withdrawVM = ViewModelProviders.of(context).get(WithdrawVM::class.java)
        // Registration lets the @Subscribe methods below receive binding, token, ad and power
        // events. onDestroy undoes it.
        EventBus.getDefault().register(this)

        AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawPage)
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag103000PageShow)

        // The WeChat API object must be registered before requestWechatLogin can send an auth
        // request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApi.registerApp("YOUR_WX_APP_ID")

        // The requests go out before the observers are attached and before amountAdapter is
        // assigned. LiveData only delivers to observers whose owner has reached STARTED, which
        // comes after onCreate returns, so the adapter exists by the time the progress observer
        // runs.
        loadData()
        observeViewModels()
        bindClickListeners()

        amountAdapter = AmountAdapter()
        val userInfo = UserInfoManager.getInstance(context).currentUser
        rmbCoin = userInfo.rmbCoine
        // Gives the adapter the same rate that convertToCoins uses.
        amountAdapter.setCoinRate(rmbCoin)
        val gridLayoutManager = GridLayoutManager(context, 3)
        // Spacing in px for the 3-column grid: 12 dp below each cell and 3 dp on each side.
        val gridSpacingDecoration = GridSpacingDecoration().apply {
            bottom = DensityUtil.dip2px(context, 12f)
            left = DensityUtil.dip2px(context, 3f)
            right = DensityUtil.dip2px(context, 3f)
        }
        recyclerView.addItemDecoration(gridSpacingDecoration)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = amountAdapter

        amountAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                SoundEffectPlayer.getInstance(context).playCommon()
                // Taps on the adapter's disabled position change nothing beyond playing the click
                // sound.
                if (amountAdapter.disabledPosition == position) {
                    return
                }
                // The whole grid is redrawn so the old and new selections both update. The amount
                // and coin labels are then recomputed.
                amountAdapter.selectedPosition = position
                amountAdapter.notifyDataSetChanged()
                updateAmountText()
            }
        })

        setupProgressListListener()
    }

    /**
     * The close event is recorded before the base teardown. The EventBus subscription and the
     * progress-list refresh started in the progress observer are both stopped here.
     */
    override fun onDestroy() {
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag103000PageClose)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        withdrawProgressList.stopRefresh()
    }

    override fun onResume() {
        super.onResume()
        val manager = UserInfoManager.getInstance(context)
        // Redraws from the locally stored user on each resume, so balance and binding changes made
        // on other screens, such as phone binding, appear here.
        updateUserView(manager.currentUser)
    }

    fun setupProgressListListener() {
        withdrawProgressList.setOnItemButtonClickListener(object : WithdrawProgressListView.ItemButtonClickListener {
            override fun onItemButtonClick(progressBean: WithdrawLotteryProgressListBean.LotteryWithdrawListBean, view: View) {
                // Type 8 items ask for a lottery prize, and the reply arrives in the
                // lotteryPrizeBean observer. Every other type is a withdrawal that uses the item's
                // num as the amount and its id as withdrawType. Because that id is not -1,
                // tryWithdraw takes the requestWithdraw path.
                if (progressBean.type == 8) {
                    AnalyticsHelper.recordEvent(
                        context,
                        "phone_login_popup+one_click_tab+button.setting_logout"
                    )
                    SoundEffectPlayer.getInstance(context).playCommon()
                    AnimationHelper.popIn(view)
                    withdrawVM.requestLotteryPrize(context, progressBean.id)
                } else {
                    // Only the withdrawal branch checks connectivity, and it returns without any
                    // message when offline.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        return
                    }
                    AnalyticsHelper.recordEvent(
                        context,
                        "phone_login_popup+verification_tab+popup.setting_logout"
                    )
                    SoundEffectPlayer.getInstance(context).playCommon()
                    AnimationHelper.popIn(view)
                    selectedAmount = progressBean.num
                    withdrawType = progressBean.id
                    tryWithdraw()
                }
            }
        })
    }

    /**
     * Despite the name, this only reloads the lottery progress list, which the progressListBean
     * observer renders. It is called again after each successful withdrawal or reward to refresh
     * the page.
     */
    fun requestWithdraw() {
        showNetLoadingProgressDialog()
        withdrawVM.requestLotteryProgress(context)
    }

    /**
     * Fetches the user-center data and the progress list together. The failure dialog of the
     * progress observer reruns this as its retry action.
     */
    fun loadData() {
        showNetLoadingProgressDialog()
        userCenterVm.fetchUserCenterData(context)
        requestWithdraw()
    }

    fun updateAmountText() {
        // Does nothing while no amount is selected, so the labels keep their previous text.
        val selectedItem = amountAdapter.selectedItem?.amount
        selectedItem?.let {
            val yuan = UserInfoObj.fenToYuan(it.toString())
            // For example, 1000 fen becomes yuan by fenToYuan and is shown with trailing zeros
            // trimmed. The coin label uses the same yuan value at rmbCoin.
            tv_amount.text = String.format(getString(R.string.withdraw_amount), DecimalUtils.trimTrailingZeros(yuan))
            tv_needCoin.text = String.format(getString(R.string.withdraw_amount_needcoin), UserInfoObj.getCanCoinByRMB(yuan, rmbCoin))
        }
    }

    fun requestWechatLogin() {
        // Without the WeChat client no auth request can be sent, so only a toast appears.
        if (!wxApi.isWXAppInstalled) {
            showCusToast("您的设备未安装微信客户端")
        } else {
            // An snsapi_userinfo auth request. The returned code reaches this page as a
            // WXonRespSucc event, handled in onWechatLoginSucc.
            val req = SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = "none"
            }
            wxApi.sendReq(req)
        }
    }

    /**
     * Checks run in a fixed order: enough coins, WeChat bound, phone present, then the request.
     * Each failed check shows its own dialog with analytics and returns. Any exception, including
     * from the !! operators or from toInt on the coin string, is only printed, and the attempt
     * ends silently.
     */
    fun tryWithdraw() {
        try {
            val userInfo = UserInfoManager.getInstance(context).currentUser

            // A null selectedAmount leaves costNumber null, and the !! in the balance check then
            // throws into the catch below.
            val costNumber = if (selectedAmount != null) {
                convertToCoins(selectedAmount!!).toInt()
            } else {
                null
            }

            // For example, a balance of 500 against a cost of 1000 coins shows the "get more
            // coins" dialog. Its button leaves the page so the user can go earn coins.
            if (userInfo!!.balance!! < costNumber!!) {
                val appMsgDlg = AppMsgDlg(context)
                appMsgDlg.setIcResId(R.mipmap.ic_dlg_get_coine)
                appMsgDlg.setMsg(getString(R.string.msg_please_get_more_coin))
                appMsgDlg.setBtnStr(getString(R.string.btn_get_more_coin))
                appMsgDlg.setOnBtnClickListener {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawGoldShortagePopupContinueButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag103004PageClick)
                    if (comeHere == 0) {
                        WithDrawToMainUtil.backToMain(context)
                    } else {
                        finish()
                    }
                }
                appMsgDlg.setOnCloseClickListener {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawGoldShortagePopupCloseButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag103004PageClose)
                }
                appMsgDlg.show()
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawGoldShortagePopup)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag103004PageShow)
                return
            } else if (userInfo.wechatBind == null || !userInfo.wechatBind) {
                val appMsgDlg = AppMsgDlg(context)
                appMsgDlg.setIcResId(R.mipmap.ic_weixin)
                appMsgDlg.setMsg(getString(R.string.msg_please_bindwx))
                appMsgDlg.setBtnStr(getString(R.string.btn_to_bind))
                appMsgDlg.setOnBtnClickListener {
                    // Marks this binding as coming from the withdraw flow, so that after a
                    // successful bind showBindSuccess offers to retry the withdrawal.
                    bindSource = 1
                    requestWechatLogin()
                    AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindWechatPopupContinueButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag103005PageClick)
                }
                appMsgDlg.setOnCloseClickListener {
                    AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindWechatPopupCloseButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag103005PageClose)
                }
                appMsgDlg.show()
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindWechatPopup)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag103005PageShow)
                return
            } else if (StringUtils.isEmpty(userInfo.phone)) {
                val appMsgDlg = AppMsgDlg(context)
                appMsgDlg.setShowIcon(false)
                appMsgDlg.setMsg(getString(R.string.msg_please_bind_phone))
                appMsgDlg.setBtnStr(getString(R.string.btn_to_bind))
                appMsgDlg.setOnBtnClickListener {
                    SoundEffectPlayer.getInstance(context).playCommon()
                    AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindPhonePopupContinueButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag103006PageClick)
                    LoginRegByPhoneAct.start(context, LoginRegByPhoneAct.getBindCode())
                }
                appMsgDlg.setOnCloseClickListener {
                    SoundEffectPlayer.getInstance(context).playClose()
                    AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindPhonePopupCloseButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag103006PageClose)
                }
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindPhonePopup)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag103006PageShow)
                appMsgDlg.show()
                return
            } else {
                // Without an amount nothing is requested and no loading dialog is shown.
                if (selectedAmount == null) {
                    return
                }
                showNetLoadingProgressDialog()
                // A null withdrawType passes this test, but let then skips the request, so only
                // the loading dialog appears.
                if (withdrawType == null || withdrawType != -1) {
                    withdrawType?.let { withdrawVM.requestWithdraw(context, selectedAmount.toString(), it) }
                } else {
                    withdrawVM.requestWithdrawByChance(context, selectedAmount.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindClickListeners() {
        // Leaves the page using the same comeHere rule as the dialogs.
        tvToAnswer.setOnClickListener {
            AnalyticsHelper.recordEvent(context, "login+phone+button.setting_logout")
            SoundEffectPlayer.getInstance(context).playCommon()
            AnimationHelper.popIn(tvToAnswer)
            if (comeHere == 0) {
                WithDrawToMainUtil.backToMain(context)
            } else {
                finish()
            }
        }

        withdrawView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    return
                }
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawNowButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag103001EntryClick)
                AnimationHelper.popIn(view)
                SoundEffectPlayer.getInstance(context).playCommon()

                // 确保 amountAdapter.selectedItem 不为空
                if (amountAdapter.selectedItem == null) {
                    showCusToast("请重新进入页面")
                    return
                }

                // 使用安全调用操作符
                selectedAmount = amountAdapter.selectedItem?.amount?.toInt()
                // -1 routes tryWithdraw to requestWithdrawByChance instead of the id-based
                // request.
                withdrawType = -1  // 设置为默认值

                tryWithdraw()
            }
        })

        // This row and btn_record below both open the withdraw record page and log the same
        // events. Only btn_record adds the pop animation and sound.
        ll_withdraw_record.setMyOnClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                WithdrawRecordAct.start(context)
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawRecordButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag103002EntryClick)

                // 小红点可见时额外上报点击
                if (iv_record_red_tips.visibility == View.VISIBLE) {
                    AnalyticsHelper.recordEvent(context, "withdraw+record_tip_click.")
                }
            }
        })

        btn_record.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                AnimationHelper.popIn(view)
                SoundEffectPlayer.getInstance(context).playCommon()
                WithdrawRecordAct.start(context)
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawRecordButton)
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag103002EntryClick)

                // 小红点可见时额外上报点击
                if (iv_record_red_tips.visibility == View.VISIBLE) {
                    AnalyticsHelper.recordEvent(context, "withdraw+record_tip_click.")
                }
            }
        })
    }

    fun observeViewModels() {
        // Receives the reply to requestLotteryReward sent when a lottery dialog finishes.
        withdrawVM.lotteryRewardBean.observe(this, Observer { result ->
            if (prizeDialog != null) {
                // The lottery dialog closes half a second after the reply, whether the reply
                // succeeded or failed.
                handler.postDelayed({ prizeDialog?.doDismiss() }, 500)
            }
            hideNetLoadingProgressDialog()
            if (result?.isSuccess == true) {
                // A won reward changes the progress list, so it is reloaded before the reward
                // dialog appears.
                requestWithdraw()
                // A type 9 reward is a withdrawal quota. Its dialog's onWithdraw keeps the dialog
                // in rewardDialog and withdraws num under the reward's id, which goes through
                // requestWithdraw. Option 1 only refreshes the list.
                if (result.data.type == 9) {
                    val withdrawDialogs = WithdrawDialogs()
                    withdrawDialogs.showWithdrawQuotaDialog(
                        context, result.data.num,
                        object : WithdrawDialogs.WithdrawDialogListener() {
                            override fun onWithdraw(dialog: CustomDialog, num: Int) {
                                super.onWithdraw(dialog, num)
                                rewardDialog = dialog
                                selectedAmount = num
                                withdrawType = result.data.id
                                tryWithdraw()
                            }

                            override fun onOptionSelected(option: Int) {
                                super.onOptionSelected(option)
                                if (option == 1) {
                                    requestWithdraw()
                                }
                            }
                        })
                } else {
                    // Other rewards get a reward dialog: confirm leaves the page by the comeHere
                    // rule, and option 2 refreshes the list.
                    val dialogs = WithdrawDialogs()
                    dialogs.showLotteryRewardDialog(
                        context, result.data, object : WithdrawDialogs.WithdrawDialogListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                if (comeHere == 0) {
                                    WithDrawToMainUtil.backToMain(context)
                                } else {
                                    finish()
                                }
                            }

                            override fun onOptionSelected(option: Int) {
                                super.onOptionSelected(option)
                                if (option == 2) {
                                    requestWithdraw()
                                }
                            }
                        })
                }
            } else {
                // A null result throws here. Code "-173" shows an expired-reward message, and any
                // other failure shows a default AppMsgDlg.
                if (result!!.code == "-173") {
                    AppMsgDlg(context).showErrorMsg("奖励已过期")
                } else {
                    AppMsgDlg(context).show()
                }
            }
        })

        // Reply to requestWithdrawByChance, the path used by the main withdraw button.
        withdrawVM.withdrawByChance.observe(this, Observer { response ->
            hideNetLoadingProgressDialog()
            if (response != null && response.isSuccess) {
                if (rewardDialog != null) {
                    rewardDialog!!.doDismiss()
                }
                val withDrawDlg = WithDrawDlg(context)
                response.data?.let {
                    // The dialog shows the paid amount from the response, converted from fen to
                    // yuan.
                    withDrawDlg.setMoney(UserInfoObj.fenToYuan(it.amount.toString()))
                }
                withDrawDlg.setClickBtnListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Leaving after a success needs the network. Offline, only a toast appears
                        // and the dialog stays.
                        if (!NetworkUtil.isNetworkAvailable(context)) {
                            showCusToast(context.getString(R.string.net_work_2))
                            return
                        }
                        if (comeHere == 0) {
                            WithDrawToMainUtil.backToMain(context)
                        } else {
                            finish()
                        }
                        AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawSuccessfulPopupContinueButton)
                    }
                })
                withDrawDlg.show()
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawSuccessfulPopup)
                // Only the progress list is reloaded here. The withdrawData observer below also
                // refetches the user-center data.
                requestWithdraw()
            } else {
                // Code "-600" shows the threshold dialog with the amount taken from the response
                // data.
                if (response!!.code.equals("-600")) {
                    val amount = UserInfoObj.fenToYuan(response.data.amount)
                    WithdrawDialogs().showThresholdDialog(context, response.data, amount)
                } else {
                    val withdrawFailMsgDlg = AppMsgDlg(context, true).apply {
                        setShowIcon(false)
                        setOnBtnClickListener {
                            // The button text doubles as the flag: only the "-601" variant,
                            // labelled 去答题, leaves the page.
                            if (btnStr == "去答题") {
                                if (comeHere == 0) {
                                    WithDrawToMainUtil.backToMain(this@WithdrawAct.context)
                                } else {
                                    finish()
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(response.msg)) {
                            setMsg(response.msg)
                        } else {
                            setMsg(getString(R.string.withdraw_fail_msg))
                        }
                        if (response.code == "-601") {
                            setBtnStr("去答题")
                        } else {
                            setBtnStr(getString(R.string.btn_know))
                        }
                    }
                    withdrawFailMsgDlg.show()
                }
            }
        })

        // Reply to requestLotteryPrize from a type 8 progress item. A null result throws at the
        // !!.
        withdrawVM.lotteryPrizeBean.observe(this, Observer { result ->
            if (result!!.isSuccess) {
                val dialogs = WithdrawDialogs()
                // countDown arrives in milliseconds and the dialog is given seconds, so 5000
                // becomes 5.
                dialogs.showLotteryDialog(
                    context,
                    result.data,
                    result.data.countDown / 1000,
                    object : WithdrawDialogs.WithdrawDialogListener() {
                        override fun onLotteryFinished(dialog: CustomDialog, option: Int) {
                            super.onLotteryFinished(dialog, option)
                            // Stored so the reward observer can close this dialog once the reward
                            // reply arrives.
                            prizeDialog = dialog
                            showNetLoadingProgressDialog()
                            // The chosen option and the prize's progressId go to
                            // requestLotteryReward, whose reply comes back through
                            // lotteryRewardBean.
                            withdrawVM.requestLotteryReward(
                                context,
                                result.data.progressId,
                                option
                            )
                        }
                    })
            } else {
                if (result.code == "-173") {
                    AppMsgDlg(context).showErrorMsg("奖励已过期")
                } else {
                    AppMsgDlg(context).show()
                }
            }
        })

        // Renders the lottery progress reply requested by requestWithdraw and loadData.
        withdrawVM.progressListBean.observe(this, Observer { result ->
            hideNetLoadingProgressDialog()
            if (result.isSuccess) {
                tv_tips.text = result.data?.withdrawAmountBean?.tips
                val amountSet = result.data?.withdrawAmountBean?.amountSet
                amountSet?.let { set ->
                    // 过滤新手标记
                    val index = set.withIndex().indexOfFirst { entry ->
                        AmountItemObj.NEWER_YES == entry.value.newer && result.data.hasGuideWithdraw == 1
                    }
                    if (index != -1) {
                        set.removeAt(index)
                        iv_withdraw_guide.visibility = View.GONE
                    } else {
                        if (result.data.withdrawGuide == 1) {
                            iv_withdraw_guide.visibility = View.VISIBLE
                        }
                        AnimationHelper.shakeDown(iv_withdraw_guide)
                    }
                    amountAdapter.setNewInstance(set)
                    // Selects the cell just after the disabled one. A disabledPosition of -1
                    // selects cell 0, and 2 selects cell 3.
                    amountAdapter.selectedPosition = amountAdapter.disabledPosition + 1
                    amountAdapter.notifyDataSetChanged()
                }
                // Runs after the grid is refilled, so the labels describe the new default
                // selection.
                updateAmountText()

                // 缓存过期时间
                SharedPrefs.putValue(
                    context,
                    "sp_withdraw_lottery_list_withdraw_expiry",
                    result.data.withdrawExpiry
                )
                SharedPrefs.putValue(
                    context,
                    "sp_withdraw_lottery_list_lottery_expiry",
                    result.data.lotteryExpiry
                )

                // 提现进度
                if (result.data.countDown != null) {
                    // For example, withdrawChanceStep 10 and num 3 shows "3" with the bar at 7 of
                    // 10, so num is the number of steps still remaining.
                    rlWithdrawProgress.visibility = View.VISIBLE
                    AnalyticsHelper.recordEvent(context, "login+wechat+button.setting_logout")
                    tvWithdrawChapter.text = result.data.countDown.num.toString()
                    withdrawProgress.progress =
                        result.data.countDown.withdrawChanceStep - result.data.countDown.num
                    withdrawProgress.max = result.data.countDown.withdrawChanceStep
                } else {
                    rlWithdrawProgress.visibility = View.GONE
                }

                // 统计可抽奖条目数及其中最大的时间值
                var timestamp: Int = 0
                var count = 0
                result.data.lotteryWithdrawList?.forEach {
                    if (it.type == 8) {
                        count++
                        val timeStamp = it.getTime(context)
                        if (timeStamp > timestamp) {
                            timestamp = timeStamp
                        }
                    }
                }
                val timedCounter = TimedCounter()
                // When any type 8 item has a positive time, count is the number of type 8 items.
                // Otherwise count is 0 for users who have already withdrawn and 1 for those who
                // have not.
                if (timestamp > 0) {
                    timedCounter.count = count
                } else {
                    val userInfo = UserInfoManager.getInstance(context).currentUser
                    timedCounter.count = if (userInfo.hasWithdraw) 0 else 1
                }
                // The largest type 8 time is treated as seconds and turned into milliseconds, so
                // 120 becomes 120000. The counter is then posted to any EventBus subscribers.
                timedCounter.timestamp = timestamp.toLong() * 1000
                EventBus.getDefault().post(timedCounter)

                // 提现进度列表
                withdrawProgressList.setDataList(result.data.lotteryWithdrawList)
                // Refreshing continues until onDestroy calls stopRefresh.
                withdrawProgressList.startRefresh()
            } else {
                // On failure the progress bar is hidden, and the dialog's retry button repeats
                // both initial requests.
                rlWithdrawProgress.visibility = View.GONE
                val appMsgDlg = AppMsgDlg(context)
                appMsgDlg.setBtnStr(getString(R.string.net_work_retry))
                appMsgDlg.setOnBtnClickListener { loadData() }
                appMsgDlg.show()
            }
        })

        // Reply to requestWithdraw, used by progress items and quota rewards.
        withdrawVM.withdrawData.observe(this, Observer { response ->
            hideNetLoadingProgressDialog()
            if (response != null && response.isSuccess) {
                if (rewardDialog != null) {
                    rewardDialog!!.doDismiss()
                }
                val withDrawDlg = WithDrawDlg(context).apply {
                    setMoney(UserInfoObj.fenToYuan(response.data.amount.toString()))
                    setClickBtnListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            if (!NetworkUtil.isNetworkAvailable(this@WithdrawAct.context)) {
                                showCusToast(this@WithdrawAct.context.getString(R.string.net_work_2))
                                return
                            }
                            if (comeHere == 0) {
                                WithDrawToMainUtil.backToMain(this@WithdrawAct.context)
                            } else {
                                finish()
                            }
                            AnalyticsHelper.recordEvent(this@WithdrawAct.context, TrackingEvents.withdrawSuccessfulPopupContinueButton)
                        }
                    })
                }
                withDrawDlg.show()
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawSuccessfulPopup)
                // Refetching the user-center data updates the coin balance shown in tv_gold after
                // the spend.
                userCenterVm.fetchUserCenterData(context)
                requestWithdraw()
            } else {
                // Unlike the by-chance path, the threshold amount here comes from the requested
                // selectedAmount rather than from the response.
                if (response!!.code.equals("-600")) {
                    val amount =
                        UserInfoObj.fenToYuan(selectedAmount.toString())
                    WithdrawDialogs().showThresholdDialog(context, response.data, amount)
                } else {
                    val withdrawFailMsgDlg = AppMsgDlg(context, true).apply {
                        setShowIcon(false)
                        setOnBtnClickListener {
                            if (btnStr == "去答题") {
                                if (comeHere == 0) {
                                    WithDrawToMainUtil.backToMain(this@WithdrawAct.context)
                                } else {
                                    finish()
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(response.msg)) {
                            setMsg(response.msg)
                        } else {
                            setMsg(getString(R.string.withdraw_fail_msg))
                        }
                        if (response.code == "-601") {
                            setBtnStr("去答题")
                        } else {
                            setBtnStr(getString(R.string.btn_know))
                        }
                    }
                    withdrawFailMsgDlg.show()
                }
            }
        })

        // Updates the header and the local user store from the server. On failure,
        // updateUserView(null) leaves the header unchanged.
        userCenterVm.userCenterData.observe(this, Observer { response ->
            response?.let {
                if (it.isSuccess) {
                    updateUserView(it.data)
                    val userInfoManager = UserInfoManager.getInstance(context)
                    if (!userInfoManager.hasUserInfo()) {
                        // The first fetch inserts the user. Later fetches update the stored record
                        // and also copy hasWithdraw onto the current user explicitly, which the
                        // TimedCounter count in the progress observer depends on.
                        userInfoManager.insertUser(it.data)
                    } else {
                        userInfoManager.updateUserInfo(it.data)
                        val userInfo = userInfoManager.currentUser
                        userInfo.hasWithdraw = it.data?.hasWithdraw!!
                        userInfoManager.updateUser(userInfo)
                    }
                } else {
                    showCusToast(it.errorInfo)
                    updateUserView(null)
                }
            }
        })

        // Created here, so it exists before onOpenIdReceived can call bindWechat.
        userLoginRegVm = ViewModelProviders.of(this).get(UserLoginRegVm::class.java)
        userLoginRegVm.userinfoDataByWechatBind.observe(this, Observer { response ->
            response?.let {
                hideNetLoadingProgressDialog()
                if (it.isSuccess) {
                    val userInfoManager = UserInfoManager.getInstance(context)
                    // A bind reply is applied only when a local user already exists. Without one,
                    // the reply only clears the loading dialog.
                    if (userInfoManager.hasUserInfo()) {
                        userInfoManager.updateUserInfo(it.data)
                        val userInfo = userInfoManager.currentUser
                        userInfo.hasWithdraw = it.data?.hasWithdraw!!
                        userInfoManager.updateUser(userInfo)
                        updateUserView(userInfoManager.currentUser)
                        // true marks this as a WeChat bind, which only changes the analytics names
                        // used in showBindSuccess.
                        showBindSuccess(true)
                    }
                } else {
                    showCusToast(it.msg)
                }
            }
        })
    }

    private fun updateUserView(userInfoObj: UserInfoObj?) {
        userInfoObj?.let {
            tv_gold.text = it.balance.toString()
            SharedPrefs.getValue(this, "unread", 0)
            // An "unread" count of 0 hides the red dot with INVISIBLE, so the dot keeps its layout
            // space.
            if (SharedPrefs.getValue(this, "unread", 0) == 0) {
                iv_record_red_tips.visibility = View.INVISIBLE
            } else {
                iv_record_red_tips.visibility = View.VISIBLE
            }
            // A bound account shows the nickname, the check mark and the avatar, with the WeChat
            // icon as placeholder. The bind prompt is hidden.
            if (it.wechatBind != null && it.wechatBind == true) {
                btn_wx.isEnabled = true
                tv_wxnick.visibility = View.VISIBLE
                imgWxCheck.visibility = View.VISIBLE
                tv_wxnick.text = it.nickName
                if (!StringUtils.isEmpty(it.avatar)) {
                    Glide.with(context).load(it.avatar)
                        .placeholder(R.mipmap.ic_weixin).into(img_wx)
                }
                bindView.visibility = View.GONE
            } else {
                btn_wx.isEnabled = false
                img_wx.setImageResource(R.mipmap.ic_weixin)
                imgWxCheck.visibility = View.GONE
                tv_wxnick.visibility = View.GONE
                bindView.visibility = View.VISIBLE

                // 绑定按钮的点击监听器
                btn_bindwx.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(view: View?) {
                        AnimationHelper.popIn(view)
                        SoundEffectPlayer.getInstance(context).playCommon()
                        bindSource = 2
                        requestWechatLogin()
                        AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawBindWechatButton)
                        TrackingHelper.trackWithKeys(context, ClickTagTable.tag103003EntryClick)
                    }
                })
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneBindEvent(event: LoginStateEvent) {
        // false marks this as a phone bind for the analytics names in showBindSuccess.
        showBindSuccess(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatLoginSucc(event: WXonRespSucc) {
        // Exchanges the WeChat auth code for an access token. The resulting openId and token come
        // back as a WechatAuthEvent.
        WechatLogin.requestAccessToken(context, event.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenIdReceived(getOpenidSucc: WechatAuthEvent) {
        // Both the openId and the access token must be non-empty before the bind request is sent.
        if (!TextUtils.isEmpty(getOpenidSucc.openId) && !TextUtils.isEmpty(getOpenidSucc.accessToken)) {
            showNetLoadingProgressDialog()
            userLoginRegVm.bindWechat(
                getOpenidSucc.openId,
                getOpenidSucc.accessToken,
                this@WithdrawAct
            )
        } else {
            showCusToast("获取登录信息失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenDisabled(tokenDisable: EventTokenDisable) {
        // Clears the stored user, closes all activities and opens the login entry screen.
        UserInfoManager.getInstance(this@WithdrawAct).resetAll()
        showCusToast(resources.getString(R.string.str_relogin))
        finishAll()
        LoginRegEnterAct.start(this@WithdrawAct, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdsClose(event: EventOnVideoAdsClose) {
        // Only power-video ad closes are handled here, and only while online.
        if (event.getAppScenRewardEnumVideo() === AppScenRewardEnum.POWER_VIDEO) {
            if (!NetworkUtil.isNetworkConnected(context)) {
                return
            }
            if (event.isRewardVerify) {
                // A verified reward shows the power reward tips for the current user's level.
                // Otherwise a default message dialog appears.
                GamePageRewardUtil.rewardPowerTips(
                    context,
                    UserInfoManager.getInstance(context).currentUser.level, event
                )
            } else {
                AppMsgDlg(context).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPower(event: EventGetPower) {
        // The event is handled only when it names a WithdrawAct, which is sent back to the main
        // screen, and any open ads power dialog is dismissed.
        if (event.getAct() is WithdrawAct) {
            WithDrawToMainUtil.backToMain(context)
            WithDrawToMainUtil.adsPowerEmptyDlg?.dismiss()
        }
    }

    fun showBindSuccess(isWexin: Boolean) {
        // Any value other than 2 (0 or 1) gets a dialog whose button runs tryWithdraw again with
        // the amount and type already stored. isWexin only chooses which analytics names are
        // logged.
        if (bindSource != 2) {
            val appMsgDlg = AppMsgDlg(context)
            appMsgDlg.setShowIcon(false)
            appMsgDlg.setMsg(getString(R.string.bind_suc_to_tx))
            appMsgDlg.setBtnStr(getString(R.string.withdraw_now))
            appMsgDlg.setBtnResId(R.mipmap.ic_com_btn_orange)

            appMsgDlg.setOnBtnClickListener {
                if (isWexin) {
                    AnalyticsHelper.recordEvent(
                        context,
                        "bind_wechat_successfully_popup+withdraw_click.withdraw"
                    )
                } else {
                    AnalyticsHelper.recordEvent(
                        context, "bind_phone_successfully_popup+withdraw_click.withdraw"
                    )
                }
                tryWithdraw()
            }

            appMsgDlg.setOnCloseClickListener {
                if (isWexin) {
                    AnalyticsHelper.recordEvent(
                        context, "bind_wechat_successfully_popup_close.withdraw"
                    )
                } else {
                    AnalyticsHelper.recordEvent(
                        context, "bind_phone_successfully_popup_close.withdraw"
                    )
                }
            }

            if (isWexin) {
                AnalyticsHelper.recordEvent(
                    context, "bind_wechat_successfully_popup_show.withdraw"
                )
            } else {
                AnalyticsHelper.recordEvent(
                    context, "bind_phone_successfully_popup_show.withdraw"
                )
            }

            appMsgDlg.show()
        } else {
            showCusToast(resources.getString(R.string.bind_success))
        }
    }

    companion object {
        var modeOne = 1

        var modeTwo = 2

        /**
         * Starts without the extra, so comeHere stays 0 and leaving the page goes back to the main
         * screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, WithdrawAct::class.java)
            context.startActivity(intent)
        }

        /**
         * A nonzero comeHere makes leaving the page call finish() and return to the caller.
         */
        fun startFrom(context: Context, comeHere: Int) {
            val intent = Intent(context, WithdrawAct::class.java)
            intent.putExtra("comeHere", comeHere)
            context.startActivity(intent)
        }
    }
}
