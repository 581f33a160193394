/*
 * Helpers for leaving the withdraw screen. backToMain requests chapter data, writes any power
 * values the server returns into the stored user, posts a top-UI refresh event, opens MainActivity
 * with the response and finishes the withdraw activity. If the response carries an exCode, or the
 * request fails, showResultDialog chooses a dialog by code instead, and the -400 dialog's button
 * calls backToMain again to repeat the request. The companion keeps the generic and ad dialogs it
 * is showing, so those two kinds are not stacked. playFlyAnimation separately moves a temporary
 * view from one view toward another.
 */
package com.selraro.idiom.app.business.withdraw

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import app.ads2.AdsSettings
import app.ads2.TtAdSdkHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.animation.AnimationHelper
import app.config.CommonParams
import app.database.UserInfoManager
import app.util.DensityUtil
import app.util.Logger
import app.util.StringUtils
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg
import com.selraro.idiom.app.ads.dlg.PowerAniDlg
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.event.EventUpdateTopUI
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import org.greenrobot.eventbus.EventBus

class WithDrawToMainUtil {

    companion object {

        /**
         * Points to the generic message dialog while it is open and is set back to null by its
         * dismiss listener, so a later error can open a new one.
         */
        var appMsgDlg: AppMsgDlg? = null
        /**
         * Same pattern for the ad-backed power dialog: non-null only while that dialog exists.
         */
        var adsPowerEmptyDlg: AdsPowerEmptyDlg? = null

        /**
         * Handler() with no argument binds to the looper of the thread that first touches the
         * companion object.
         */
        val mainHandler = Handler()

        fun backToMain(act: WithdrawAct) {
            // CommonParams adds the shared request parameters to an empty map.
            val params = CommonParams.buildParams(act, LinkedHashMap())
            val manager = UserInfoManager.getInstance(act)
            val user = manager.currentUser
            val power = user.power
            GameDataHelp.requestChapter(act, params, object : OKCallBack<GameChapterBean>(act) {
                override fun onSuccess(response: CommonResponse<GameChapterBean>?) {
                    try {
                        // The loading dialog is hidden first, so every path below leaves it
                        // closed, including the null-response return.
                        act.hideNetLoadingProgressDialog()
                        if (response == null) return
                        val data = response.data
                        var exCode: String? = null
                        if (data != null && data.exBean != null) {
                            exCode = data.exBean!!.exCode
                        }
                        // A non-null exCode takes precedence and keeps the user on this screen,
                        // and freePowerNum becomes the dialog message. For example, exCode -400
                        // with freePowerNum 5 shows the power dialog with 5. The !! calls rely on
                        // exCode being set only when data and exBean are both non-null.
                        if (exCode != null) {
                            val freePowerNum = data!!.exBean!!.freePowerNum
                            showResultDialog(exCode, freePowerNum.toString(), act)
                            return
                        }
                        // Only non-null power and powerCountDown overwrite the stored user, so
                        // values the server leaves out keep their old state. The user is saved
                        // before EventUpdateTopUI is posted.
                        if (data != null && data.exBean != null) {
                            val exBean = data.exBean
                            val userInfoManager = UserInfoManager.getInstance(act)
                            val currentUser = userInfoManager.currentUser
                            val power = exBean!!.power
                            if (power != null) {
                                currentUser.power = power
                            }
                            val powerCountDown = exBean.powerCountDown
                            if (powerCountDown != null) {
                                currentUser.powerCountDown = powerCountDown
                            }
                            UserInfoManager.getInstance(act).updateUser(currentUser)
                        }
                        EventBus.getDefault().post(EventUpdateTopUI())
                        // MainActivity receives the whole response, and finishing this activity
                        // removes it from the back stack.
                        MainActivity.launch(act, response)
                        act.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                fun isLoadingEnabled(): Boolean {
                    return false
                }

                // A failed request sends its code and message straight to showResultDialog, so
                // error codes choose from the same dialogs as an exCode.
                override fun onError(code: String?, msg: String?) {
                    showResultDialog(code, msg, act)
                    act.hideNetLoadingProgressDialog()
                }
            })
        }


        // Shows the dialog matching the result code returned by the server
        fun showResultDialog(code: String?, msg: String?, context: WithdrawAct) {
            // Codes -995 and null produce no dialog at all.
            if ("-995" == code) {
                return
            }
            if (code == null) {
                return
            }
            val manager = UserInfoManager.getInstance(context)
            val user = manager.currentUser
            // For -400, msg is shown as the power amount when it is not empty. Clicking the button
            // dismisses the dialog and calls backToMain, which repeats the chapter request.
            if ("-400" == code) {
                val dlg = PowerAniDlg(context)
                if (!StringUtils.isEmpty(msg)) {
                    dlg.setPowerNum(msg)
                }
                dlg.setOnMyClickListener(object : PowerAniDlg.OnMyClickListener {
                    override fun onMyClick() {
                        AnalyticsHelper.recordEvent(context, "pass_page_free_popup_click.")
                        if (dlg.isShowing) {
                            dlg.dismiss()
                        }
                        backToMain(context)
                    }
                })
                AnalyticsHelper.recordEvent(context, "pass_page_free_popup_show.")
                dlg.show()
            } else if ("-123" == code) {
                val power = user.power
                // This parses as (power ?: -1) == 0, so a null power counts as -1. A dialog
                // appears only when power is exactly 0; for any other value, -123 shows nothing.
                if (power ?: -1 == 0) {
                    val status = user.powerRewardStatus
                    // The plain "daily max" dialog is used when powerRewardStatus is -132 or ads
                    // are not shown. Otherwise the ad-backed dialog is offered.
                    if ("-132" == status || !AdsSettings.isAdsShown(context)) {
                        val dlg = AppMsgDlg(context)
                        dlg.setShowBtn(false)
                        dlg.setIcResId(R.mipmap.ic_home_power)
                        dlg.setMsg(context.resources.getString(R.string.power_daily_max))
                        dlg.show()
                        AnalyticsHelper.recordEvent(context, TrackingEvents.powerNoChancePopupHomeCandidateWord)
                    } else {
                        // If an ad dialog is already visible, the method returns, so repeated -123
                        // results do not open a second one.
                        if (adsPowerEmptyDlg != null && adsPowerEmptyDlg!!.isShowing) {
                            return
                        }
                        adsPowerEmptyDlg =
                            AdsPowerEmptyDlg(context, TtAdSdkHelper.getAdManager().createAdNative(context.application))
                        adsPowerEmptyDlg?.setOnCloseClickListener(object : AppMsgDlg.OnCloseClickListener {
                            override fun onCloseViewClick(v: View?) {
                                AnalyticsHelper.recordEvent(context, "home_power_popup_close.")
                            }
                        })
                        adsPowerEmptyDlg?.setOnBtnClickListener(object : AppMsgDlg.OnBtnClickListener {
                            override fun onBtnClick(v: View?) {
                                AnalyticsHelper.recordEvent(context, "home_power_popup+free_click.")
                            }

                        })
                        // Clearing the field on dismiss lets a later -123 result build a new ad
                        // dialog.
                        adsPowerEmptyDlg?.addOnDismissListener { adsPowerEmptyDlg = null }
                        AnalyticsHelper.recordEvent(context, "home_power_popup_show.")
                        adsPowerEmptyDlg!!.show()
                    }
                }
            } else if ("-136" == code) {
                // Each -136 call builds a new dialog. The close event is recorded on any
                // dismissal, whatever closed it.
                AnalyticsHelper.recordEvent(context, TrackingEvents.lastLevelPopupHomePass)
                val appMsgDlg1 = AppMsgDlg(context)
                appMsgDlg1.setMsg(context.resources.getString(R.string.chapter_end))
                appMsgDlg1.setIcResId(R.mipmap.ic_chapter_end_gift)
                appMsgDlg1.setShowBtn(true)
                appMsgDlg1.setTvMsgTypeface(Typeface.DEFAULT)
                appMsgDlg1.setTextSize(18)
                appMsgDlg1.setOnDismissListener(object : DialogInterface.OnDismissListener{
                    override fun onDismiss(di: DialogInterface?) {
                        AnalyticsHelper.recordEvent(
                            context,
                            TrackingEvents.lastLevelPopupCloseButtonHomePass
                        )
                    }

                })
                appMsgDlg1.show()
            } else {
                // Any other code shows msg in the shared generic dialog. If that dialog is already
                // showing, the call does nothing.
                if (appMsgDlg != null && appMsgDlg!!.isShowing) {
                    return
                }
                appMsgDlg = AppMsgDlg(context)
                appMsgDlg?.setMsg(msg)
                appMsgDlg?.setShowIcon(true)
                appMsgDlg?.setOnDismissListener { appMsgDlg = null }
                appMsgDlg?.setOnBtnClickListener(object : AppMsgDlg.OnBtnClickListener{
                    override fun onBtnClick(v: View?) {
                    }

                })
                appMsgDlg!!.show()
            }
        }

        fun playFlyAnimation(
            context: BaseAct,
            fromView: View,
            endView: View,
            listener: Animator.AnimatorListener?
        ) {
            val loc = IntArray(2)
            fromView.getLocationInWindow(loc)
            val root: ViewGroup
            try {
                // The fly view goes into the first child of the content frame. If that lookup or
                // cast fails, nothing is animated and the caller's listener is never called.
                root = (context.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup).getChildAt(0) as ViewGroup
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            val flyView = View.inflate(context, R.layout.home_power_ani, null)
            val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val flyViewW = context.resources.getDimension(R.dimen.home_power_ani_w).toInt()
            val flyViewH = context.resources.getDimension(R.dimen.home_power_ani_h).toInt()
            // These margins center the fly view on fromView. For example, with flyViewW 120 and a
            // 80px-wide fromView, the left edge sits at loc[0] - (120-80)/2 = loc[0] - 20. With
            // flyViewH 60 and a 40px-tall fromView, the top sits at loc[1] - 10.
            val leftMargin: Float = flyViewW - fromView.getWidth().toFloat()
            val topMargin: Float = (flyViewH - fromView.getHeight().toFloat()) / 2
            val mFromViewLeftMargin: Int = loc[0] - (leftMargin / 2).toInt()
            val mFromViewTopMargin: Int = loc[1] - topMargin.toInt()
            Logger.warn(
                AnimationHelper::class.java.simpleName,
                "leftMargin:" + mFromViewLeftMargin + " topMargin:" + mFromViewTopMargin
            )
            lp.leftMargin = mFromViewLeftMargin
            lp.topMargin = mFromViewTopMargin
            root.addView(flyView, lp)
            val actionBar = context.supportActionBar
            val ab_h: Int = if (actionBar != null) {
                actionBar.height
            } else {
                0
            }
            DensityUtil.initDensity(context)
            val to_loc = IntArray(2)
            endView.getLocationInWindow(to_loc)
            // Half the fly view's size is subtracted so the end offset is shifted by half its
            // width and height. For example, start (20,500), end (300,100) and a 120x60 fly view
            // give transX 300-20-60 = 220 and transY 100-500-30 = -430.
            val flyViewHeight: Int = (flyViewH * 1.0f / 2.0f).toInt()
            val flyViewWidth: Int = (flyViewW * 1.0f / 2.0f).toInt()
            val transYAtEnd = to_loc[1] - loc[1] - flyViewHeight
            val transXAtEnd = to_loc[0] - loc[0] - flyViewWidth
            // Both translations last 500 ms and run together. repeatCount stays at its default of
            // 0, so each plays once.
            val translationX = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, 0f, transXAtEnd.toFloat())
                .setDuration(500)
            translationX.repeatMode = ObjectAnimator.RESTART
            val translationY = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_Y, 0f, transYAtEnd.toFloat())
                .setDuration(500)
            translationY.repeatMode = ObjectAnimator.RESTART

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translationX, translationY)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimationStart(animation)
                }

                // After a cancel, Android also calls onAnimationEnd. Removal then runs twice, and
                // the caller's listener gets both callbacks.
                override fun onAnimationEnd(animation: Animator) {
                    try {
                        // A failed removal is printed and swallowed so the caller's listener still
                        // runs.
                        root.removeView(flyView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    try {
                        root.removeView(flyView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    listener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    listener?.onAnimationRepeat(animation)
                }

            })
            animatorSet.start()
        }
    }
}
