/*
 * Loads chapter data from the home screen, then either opens the game screen or shows a dialog
 * chosen by a result code. loadData sends the chapter request, copies power and countdown from the
 * response into the stored user, and if power fell by exactly one it plays a fly animation before
 * launching MainActivity. showResultDialog maps codes to dialogs, and several dialog listeners
 * call loadData again once their power animation ends, which sends the request again. The
 * companion keeps powerEmptyDlg and msgDlg so that at most one of each is on screen.
 */
package com.selraro.idiom.app.business.home.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ads2.AdsSettings
import app.ads2.TtAdSdkHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.config.CommonParams
import app.database.UserInfoManager
import app.util.DensityUtil
import app.util.Logger
import app.util.StringUtils
import app.animation.AnimationHelper
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg
import com.selraro.idiom.app.ads.dlg.PowerAniDlg
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.AppMsgDlg

class HomeToMainUtil {

    companion object {
        /**
         * Shared by every caller; its own dismiss listener clears it so that a later call can
         * build a new one.
         */
        var powerEmptyDlg: AdsPowerEmptyDlg? = null
        var msgDlg: AppMsgDlg? = null

        fun loadData(act: HomeAct) {
            val params = CommonParams.buildParams(act, LinkedHashMap<String, String>())
            // Read before the request is sent so it can be compared with the value after the
            // response updates the user.
            val userPower = UserInfoManager.getInstance(act).getCurrentUser().power
            GameDataHelp.requestChapter(act, params, object : OKCallBack<GameChapterBean>(
                act
            ) {
                override fun onSuccess(response: CommonResponse<GameChapterBean>?) {
                    try {
                        act.hideNetLoadingProgressDialog()
                        if (response == null) return
                        val data = response.data
                        // An exCode in a successful body is treated like an error code: it goes to
                        // showResultDialog with freePowerNum as the message, and no screen is
                        // launched.
                        val exCode = data?.exBean?.exCode
                        if (exCode != null) {
                            showResultDialog(
                                exCode,
                                data?.exBean?.freePowerNum.toString(),
                                act
                            )
                        } else {
                            // Only fields present in the response overwrite the stored user;
                            // absent power or countdown keeps the old value.
                            data?.exBean?.let { exBean ->
                                val userInfo = UserInfoManager.getInstance(act).getCurrentUser()
                                exBean.power?.let {
                                    userInfo.power = it.toInt()
                                }
                                exBean.powerCountDown?.let {
                                    userInfo.powerCountDown = it.toInt()
                                }
                                UserInfoManager.getInstance(act).updateUser(userInfo)
                            }
                            act.updateCoinPower()
                            val userPower = userPower?.toInt()
                            val power = UserInfoManager.getInstance(act).getCurrentUser().power
                            // Example: power 5 before the request and 4 after gives the fly
                            // animation and then the launch; 5 to 5, or any other change, launches
                            // at once.
                            if (null != userPower && null != power && userPower - 1 == power.toInt()) {
                                val ivPower = act.findViewById<View>(R.id.ic_power)
                                val ivBg = act.findViewById<ImageView>(R.id.btn_view_to_answer_power)
                                // MainActivity opens only from onAnimationEnd, after the overlay
                                // view has been removed.
                                playPowerFlyAnim(act, ivPower, ivBg, object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator?) {}

                                    override fun onAnimationEnd(animation: Animator?) {
                                        MainActivity.launch(act, response)
                                    }

                                    override fun onAnimationCancel(animation: Animator?) {}

                                    override fun onAnimationStart(animation: Animator?) {}
                                })

                            } else {
                                // 开始主界面
                                MainActivity.launch(act, response)
                            }
                        }

                    } catch (e: Exception) {
                        // An exception while handling the response is printed and dropped, so the
                        // user stays on the home screen.
                        e.printStackTrace()
                    }
                }

                override fun onError(code: String?, message: String?) {
                    // Errors use the same code mapping as exCode, so an unknown code shows the
                    // error message in the generic dialog.
                    showResultDialog(code, message, act)
                    act.hideNetLoadingProgressDialog()
                }

                override fun isToastEnabled(): Boolean {
                    return false
                }
            })

        }

        /**
         * Null and -995 show nothing; -400 shows the free power dialog; -123 acts only when power
         * is zero; -136 shows the chapter end dialog; any other code shows message in a generic
         * dialog.
         */
        fun showResultDialog(code: String?, message: String?, context: HomeAct) {
            if ("-995" == code) return
            if (null == code) return
            val currentUser = UserInfoManager.getInstance(context).getCurrentUser()
            if ("-400".equals(code)) {
                // 免费体力弹窗
                val dlg = PowerAniDlg(context)
                if (!StringUtils.isEmpty(message)) {
                    // The message carries the power count here and is applied only when non-empty.
                    dlg.setPowerNum(message)
                }
                dlg.setOnMyClickListener(PowerAniClickListener(context, dlg))
                // The end listener closes this dialog and calls loadData again.
                dlg.setAnimationEndListener(PowerAniEndListener(dlg, context))
                AnalyticsHelper.recordEvent(context, "pass_page_free_popup_show.")
                dlg.show()
            } else if ("-123" == code) {
                // 体力值清零状态弹出提示
                val power = currentUser.power
                // A -123 code while stored power is not zero shows nothing.
                if (null != power && 0 == power.toInt()) {
                    // 体力奖励未达每日上限且广告可用时展示广告弹窗
                    if ("-132" != currentUser.powerRewardStatus && AdsSettings.isAdsShown(
                            context
                        )
                    ) {
                        // Returns at once if one is already open, so repeated -123 codes do not
                        // stack dialogs.
                        if (powerEmptyDlg != null && powerEmptyDlg!!.isShowing) return
                        powerEmptyDlg =
                            AdsPowerEmptyDlg(context, TtAdSdkHelper.getAdManager().createAdNative(context.application))
                        powerEmptyDlg!!.setOnPowerAnimatorEndListener(PowerEmptyAnimEndListener(context))
                        powerEmptyDlg?.setOnCloseClickListener(PowerPopupCloseListener(context))
                        powerEmptyDlg?.setOnBtnClickListener(PowerPopupBtnListener(context))
                        // The identity check stops a late dismiss from an older dialog from
                        // clearing a newer one held in the field.
                        powerEmptyDlg?.addOnDismissListener { if (powerEmptyDlg === it) powerEmptyDlg = null }
                        AnalyticsHelper.recordEvent(context, "home_power_popup_show.")
                        powerEmptyDlg!!.show()
                    } else {
                        // Shown when the reward status is -132 or ads are not shown; it has no
                        // button.
                        val dlg = AppMsgDlg(context)
                        dlg.setShowBtn(false)
                        dlg.setIcResId(R.mipmap.ic_home_power)
                        dlg.setMsg(context.resources.getString(R.string.power_daily_max))
                        dlg.show()
                        AnalyticsHelper.recordEvent(context, TrackingEvents.powerNoChancePopupHomeCandidateWord)
                    }
                }
            } else if ("-136" == code) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.lastLevelPopupHomePass)
                // Built fresh on each call and not kept in a field, unlike msgDlg.
                val appMsgDlg = AppMsgDlg(context)
                appMsgDlg.setMsg(context.resources.getString(R.string.chapter_end))
                appMsgDlg.setIcResId(R.mipmap.ic_chapter_end_gift)
                appMsgDlg.setShowBtn(true)
                appMsgDlg.setTvMsgTypeface(Typeface.DEFAULT)
                appMsgDlg.setTextSize(18)
                appMsgDlg.setOnDismissListener(ChapterEndDismissListener(context))
                appMsgDlg.show()
            } else {
                // Same single-instance guard as powerEmptyDlg: a second call while it is open is
                // ignored.
                if (msgDlg != null && msgDlg!!.isShowing) return
                msgDlg = AppMsgDlg(context)
                msgDlg?.setMsg(message)
                msgDlg?.setShowIcon(true)
                msgDlg?.setOnBtnClickListener(EmptyBtnClickListener)
                msgDlg?.setOnDismissListener { if (msgDlg === it) msgDlg = null }
                msgDlg!!.show()
            }
        }

        /**
         * One shared instance; clicking the button adds no behaviour beyond what the dialog itself
         * does.
         */
        object EmptyBtnClickListener : AppMsgDlg.OnBtnClickListener{
            override fun onBtnClick(v: View?) {

            }
        }

        class ChapterEndDismissListener(private val context: HomeAct) : DialogInterface.OnDismissListener{
            override fun onDismiss(dialog: DialogInterface?) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.lastLevelPopupCloseButtonHomePass)
            }
        }

        class PowerPopupBtnListener(private val context: HomeAct) : AppMsgDlg.OnBtnClickListener{
            override fun onBtnClick(v: View?) {
                AnalyticsHelper.recordEvent(context, "home_power_popup+free_click.")
            }
        }

        class PowerPopupCloseListener(private val context: HomeAct): AppMsgDlg.OnCloseClickListener{
            override fun onCloseViewClick(v: View?) {
                AnalyticsHelper.recordEvent(context, "home_power_popup_close.")
            }
        }

        /**
         * When the power-empty dialog's animation finishes, the request is sent again with the new
         * power.
         */
        class PowerEmptyAnimEndListener(private val context: HomeAct) : AdsPowerEmptyDlg.OnPowerAnimatorEndListener{
            override fun onPowerAnimatorEnd(animation: Animator?) {
                loadData(context)
            }
        }

        /**
         * Dismisses only if still showing, then retries loadData so the chapter loads with the
         * granted power.
         */
        class PowerAniEndListener(private val dlg: PowerAniDlg, private val context: HomeAct) : PowerAniDlg.OnAnimationEndListener{
            override fun onAnimationEnd(animation: Animator?) {
                if (dlg.isShowing) {
                    dlg.dismiss()
                }
                loadData(context)
            }
        }

        class PowerAniClickListener(private val context: HomeAct, private val dlg: PowerAniDlg): PowerAniDlg.OnMyClickListener{
            override fun onMyClick() {
                AnalyticsHelper.recordEvent(context, "pass_page_free_popup_click.")
                // Aims the dialog's animation at the home power icon; its end triggers
                // PowerAniEndListener.
                dlg.powerAni(context.findViewById<View>(R.id.ic_power))
            }
        }

        /**
         * Adds a temporary view on top of the root layout at viewForm's window position, moves it
         * toward viewTo over 500 ms, removes it on end or cancel, and forwards each event to
         * listener.
         */
        fun playPowerFlyAnim(
            context: BaseAct, viewForm: View,
            viewTo: View, listener: Animator.AnimatorListener?
        ) {
            val location = IntArray(2)
            viewForm.getLocationInWindow(location)
            //被插入的根布局
            val viewGroup: ViewGroup
            try {
                val contentView = context.findViewById<View>(android.R.id.content) as ViewGroup
                // Takes the first child of the content view as the root; if that fails, it returns
                // before any animator exists, so listener is never called and a caller waiting on
                // onAnimationEnd gets nothing.
                val rootView = contentView.getChildAt(0)
                viewGroup = rootView as ViewGroup
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            //创建执行动画的View
            val flyView: View = View.inflate(
                context,
                R.layout.home_power_ani, null
            )
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val flyW = context.resources?.getDimension(R.dimen.home_power_ani_w)?.toInt()
            val flyh = context.resources?.getDimension(R.dimen.home_power_ani_h)?.toInt()
            // 由于动图宽高较大 所以需要做调整
            var w = (flyW!! - viewForm.width).toFloat()
            var h = ((flyh!! - viewForm.height) / 2.toFloat())
            // Centres the larger fly view on the source. Example: flyW 120 and source width 40 at
            // x 100 give w 80 and a left margin of 60; flyh 120 and height 40 at y 300 give h 40
            // and a top margin of 260.
            var marginLeft = location[0] - (w / 2).toInt()
            var marginTop = location[1] - h.toInt()
            Logger.warn(
                AnimationHelper::class.java.simpleName,
                "leftMargin:$marginLeft topMargin:$marginTop"
            )
            params.leftMargin = marginLeft
            params.topMargin = marginTop
            viewGroup.addView(flyView, params)
            context.supportActionBar?.height
            DensityUtil.getDisplayMetrics(context)
            //动画移动的距离 = 终点位置 - 开始位置 - 动画控件大小的一半
            val toLocation = IntArray(2)
            viewTo.getLocationInWindow(toLocation)
            // Distances are measured from the start position because the animators change
            // translation, not margins. Example: start (100,300), target (400,900), flyW and flyh
            // 120 give endX 300-60=240 and xValue 600-60=540.
            val endY = toLocation[1] - location[1]
            val xValue = endY - (1.0f * flyh / 2).toInt()
            val endX = toLocation[0] - location[0] - (1.0f * flyW / 2).toInt()

            //开始飞行动画
            val mAni1 = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, 0f, endX.toFloat())
            // Both animators last 500 ms and run together, so the view moves in a straight line.
            mAni1.setDuration(500)
            mAni1.setRepeatMode(ValueAnimator.RESTART)
            val mAni2 = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_Y, 0f, xValue.toFloat())
            mAni2.setDuration(500)
            mAni2.setRepeatMode(ValueAnimator.RESTART)

            val mAnimatorSet = AnimatorSet()
            //当组合动画时
            mAnimatorSet.playTogether(mAni1, mAni2)
            mAnimatorSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    try {
                        // Removing the view here keeps the overlay from staying on screen; a
                        // failed removal is printed and the listener is still called.
                        viewGroup.removeView(flyView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    try {
                        viewGroup.removeView(flyView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Cancel also removes the view first, then passes the event on.
                    listener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    listener?.onAnimationRepeat(animation)
                }
            })
            mAnimatorSet.start()
        }
    }

}
