/*
 * A header bar showing the current user's avatar, coin balance, power and a countdown to the next
 * power refill, all read from UserInfoManager's current user. Every constructor inflates the same
 * layout through initView, which also wires the countdown listener and the click handlers.
 * refreshUserInfo draws the cached user, sets maxPower once from defaultPower, then restarts the
 * countdown. When the countdown ends, onCountDownFinished redraws and may call requestUserInfo,
 * whose callbacks redraw again, so the view keeps polling while power is below max. Clicks open
 * the withdraw or user center screens or a power dialog, and record analytics events that depend
 * on the hosting activity.
 */
package com.selraro.idiom.app.widget.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.database.UserInfoManager
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.ui.NoDoubleClickListener
import app.util.StringUtils
import audio.player.SoundEffectPlayer
import com.bumptech.glide.Glide
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.game.CompletDetailActivity
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.guessidiom.GuessIdiomCompletAct
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.business.user.act.UserCenterAct
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.withdraw.WithdrawAct
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.PowerDesDlg
import com.selraro.idiom.app.widget.ext.MyRelativeLayout
import app.ads2.AdsSettings

class CoinPowerView : LinearLayout {
    constructor(context: Context?) : super(context) {
        initView(context, R.layout.layout_coin_power_game_complete)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, R.layout.layout_coin_power_game_complete)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, R.layout.layout_coin_power_game_complete)
    }

    /**
     * Both lateinit views are assigned in initView, so reading them before a constructor has run
     * throws.
     */
    lateinit var tv_countdown_time: CountDownTextView
    lateinit var rl_power: MyRelativeLayout
    /**
     * Power at or above this value counts as full; it stays at 10 until defaultPower gives a
     * positive value.
     */
    var maxPower: Int = DEFAULT_MAX_POWER
    /**
     * Once true, later changes to defaultPower no longer move maxPower.
     */
    var isInitMaxPower: Boolean = false
    var layoutId: Int = R.layout.layout_coin_power_game_complete

    /**
     * Below max power, the countdown restarts from the cached powerCountDown; for example, with
     * maxPower 10, power 7 and powerCountDown 120 it starts at 120. At max power it stops and
     * shows the power-is-max text instead.
     */
    private fun refreshCountDown() {
        val power =
            UserInfoManager.getInstance(context).currentUser.power
        if (power < maxPower) {
            tv_countdown_time.second =
                UserInfoManager.getInstance(context).currentUser.powerCountDown
            tv_countdown_time.start()
        } else {
            tv_countdown_time.stop()
            tv_countdown_time.setText4Update(context.resources.getString(R.string.power_is_max))
        }
    }


    /**
     * removeAllViews runs first so that calling this again swaps the layout instead of stacking a
     * second copy; inflation uses the view's own context.
     */
    fun initView(context: Context?, layoutId: Int) {
        removeAllViews()
        LayoutInflater.from(this.context).inflate(layoutId, this)

        tv_countdown_time = findViewById<CountDownTextView>(R.id.tv_countdown_time)
        rl_power = findViewById(R.id.rl_power)

        // The end of each countdown feeds back into onCountDownFinished, which drives the refresh
        // loop.
        tv_countdown_time.setOnCountDownListener {
            onCountDownFinished()
        }
        bindClickListeners()
    }

    /**
     * Time in milliseconds of the last requestUserInfo call, used for throttling; starting at 0
     * lets the first call through.
     */
    var loadCountDownTime: Long = 0

    fun onCountDownFinished() {
        try {
            // A finishing or destroyed host activity stops the loop here, with no redraw and no
            // request; an exception from the check is only printed and the refresh goes on.
            if (context is Activity) {
                if ((context as Activity).isFinishing || (context as Activity).isDestroyed) {
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshUserInfo()
        val power =
            UserInfoManager.getInstance(context).currentUser.power
        if (power < maxPower) { //小于满体力就轮询
            requestUserInfo()
        } else {
            // At full power a request is made only when the cached countdown is exactly 0; a null
            // countdown makes no request.
            val powerCountDown =
                UserInfoManager.getInstance(context).currentUser.powerCountDown
            powerCountDown?.let {
                if (powerCountDown == 0) {
                    requestUserInfo()
                }
            }
        }
    }

    fun bindClickListeners() {
        // Opens the withdraw screen first, then picks the analytics event by the type of the
        // hosting activity.
        findViewById<StrokeTextView>(R.id.tv_withdraw).setOnClickListener {
            WithdrawAct.start(context)
            if (context is HomeAct) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.homeWithdrawButton)
            } else if (context is CompletDetailActivity) {
                //关卡结束页面，点击提现，点击次数
                AnalyticsHelper.recordEvent(context, "pass_page+withdraw_click.")
//                    关卡完成页提现点击埋点
                TrackingHelper.trackWithChapter(
                    context,
                    ClickTagTable.tag101009EntryClick,
                    (context as CompletDetailActivity).chapter
                )
            } else if (context is GuessIdiomCompletAct) {
                AnalyticsHelper.recordEvent(context, "guess_pass_page+withdraw_click.")
            }
        }
        findViewById<MyRelativeLayout>(R.id.rl_power).setMyOnClickListener {
            // When ads are not shown, the power area ignores clicks entirely.
            if (!AdsSettings.isAdsShown(context)) {
                return@setMyOnClickListener
            }
            val powerDesDlg: Dialog = PowerDesDlg(context)
            if (powerDesDlg.isShowing) {
                return@setMyOnClickListener
            }
            powerDesDlg.show()
            if (context is CompletDetailActivity) {
                //                    体力点击埋点
                TrackingHelper.trackWithChapter(
                    context,
                    ClickTagTable.tag101010EntryClick,
                    (context as CompletDetailActivity).chapter
                )
            } else if (context is HomeAct) {
                //首页体力点击
                AnalyticsHelper.recordEvent(context, TrackingEvents.homePowerButton)
                //          体力说明弹窗展示
                AnalyticsHelper.recordEvent(context, TrackingEvents.homePowerDescriptionPopup)
            }
        }
        // NoDoubleClickListener filters rapid repeat taps before the sound plays and the user
        // center opens.
        findViewById<View>(R.id.ll_coin_num).setOnClickListener(object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                SoundEffectPlayer.getInstance(context).playCommon()
                UserCenterAct.start(context)
            }

        })
        findViewById<MyRelativeLayout>(R.id.avatarView).setMyOnClickListener {
            UserCenterAct.start(context)
            // On the home screen, the event recorded depends on whether the withdraw tip icon is
            // visible at the moment of the click.
            if (context is HomeAct) {
//              需要提现提示的点击埋点
                val iv_withdraw_tip = findViewById<View>(R.id.iv_withdraw_tip)
                if (iv_withdraw_tip.visibility == View.VISIBLE) {
                    AnalyticsHelper.recordEvent(context, "home+withdraw_tip_click.")
                } else {
                    //                    首页点击头像进入个人中心
                    AnalyticsHelper.recordEvent(context, TrackingEvents.homeAvatarButton)
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag100019EntryClick)
                }
            } else if (context is CompletDetailActivity) {
                //关卡结束页面，头像点击，点击次数
                AnalyticsHelper.recordEvent(context, "pass_page+avatar_click.")
                //                    关卡完成页头像点击埋点
                TrackingHelper.trackWithChapter(
                    context,
                    ClickTagTable.tag101011EntryClick,
                    (context as CompletDetailActivity).chapter
                )
            } else if (context is GuessIdiomCompletAct) {
                AnalyticsHelper.recordEvent(context, "guess_pass_page+avatar_click.")
            }
        }
    }

    /**
     * Any call within 1000 ms of the previous call is dropped and still resets the timestamp, so
     * closely spaced calls keep being dropped. For calls at 0, 600 and 1200 ms, only the first
     * goes out, because 1200 - 600 = 600 is under 1000.
     */
    fun requestUserInfo() {
        //屏蔽1s内的连续请求
        if (System.currentTimeMillis() - loadCountDownTime < 1000) {
            loadCountDownTime = System.currentTimeMillis()
            return
        }
        loadCountDownTime = System.currentTimeMillis()
        // The request is sent with an empty parameter map.
        val param = LinkedHashMap<String, String>()
        GameDataHelp.powerCountDown(
            context,
            param,
            object : OKCallBack<UserInfoObj>(context) {
                // The view is redrawn from the cached user, which restarts or stops the countdown.
                override fun onSuccess(response: CommonResponse<UserInfoObj>) {
                    refreshUserInfo()
                }

                // On failure, a cached countdown of zero or less is written back through
                // updateUser. The redraw still happens, so the countdown restarts from the cached
                // value and polling continues.
                override fun onError(errorCode: String, errorInfo: String) {
                    val userInfoObj =
                        UserInfoManager.getInstance(context).currentUser
                    if (userInfoObj.powerCountDown.toInt() <= 0) {
                        userInfoObj.powerCountDown?.toInt()
                        UserInfoManager.getInstance(context).updateUser(userInfoObj)
                    }
                    refreshUserInfo()
                }

                override fun isToastEnabled(): Boolean {
                    return false
                }
            })
    }

    fun refreshUserInfo() {
        val rlCoinWithdraw = findViewById<RelativeLayout>(R.id.rl_coin_withdraw)
        // avatar image
        val avatarView = findViewById<ImageView>(R.id.iv_avatar)
        val coinTextView = findViewById<StrokeTextView>(R.id.tv_coin)
        val powerView = findViewById<StrokeTextView>(R.id.tv_power)
        // The avatar is loaded only when its URL is non-empty, with home_avatar shown while
        // loading. Glide.with(this) ties the request to this view.
        if (UserInfoManager.getInstance(context).currentUser != null) {
            if (!StringUtils.isEmpty(UserInfoManager.getInstance(context).currentUser.avatar)) {
                Glide.with(this)
                    .load(UserInfoManager.getInstance(context).currentUser.avatar)
                    .placeholder(R.mipmap.home_avatar)
                    .into(avatarView)
            }
        }
        coinTextView.setText4Update(UserInfoManager.getInstance(context).currentUser.balance.toString())
        powerView.setText4Update(UserInfoManager.getInstance(context).currentUser.power.toString())
        // INVISIBLE keeps the coin and withdraw area's space in the layout. Nothing here sets it
        // visible again once it has been hidden.
        if (!(AdsSettings.isAdsShown(context))) {
            rlCoinWithdraw.visibility = View.INVISIBLE
        }
        // maxPower is taken from defaultPower only once, and only when it is positive. For
        // example, a defaultPower of 20 sets maxPower to 20 for the life of the view, while null
        // or 0 keeps 10.
        if (!isInitMaxPower && UserInfoManager.getInstance(context).currentUser.defaultPower != null && UserInfoManager.getInstance(
                context
            ).currentUser.defaultPower.toInt() > 0
        ) {
            maxPower = UserInfoManager.getInstance(context).currentUser.defaultPower.toInt()
            isInitMaxPower = true
        }
        // The countdown is refreshed last so that it compares power against the maxPower just set.
        refreshCountDown()
    }

    /**
     * GONE, unlike INVISIBLE, also frees the power area's space in the layout.
     */
    fun setPowerVisible(visible: Boolean) {
        if (visible) {
            rl_power.visibility = View.VISIBLE
        } else {
            rl_power.visibility = View.GONE
        }
    }


    companion object {
        /**
         * The fallback full-power level, used until the user's defaultPower sets maxPower.
         */
        private const val DEFAULT_MAX_POWER = 10
    }
}
