/*
 * Requests the next chapter from the mission center screen and either opens the game screen or
 * turns the error codes into dialogs. loadData sends the request. Its callback copies power values
 * from exBean into the stored user and posts EventUpdateTopUI. It then compares power before and
 * after the request to decide whether to play a fly animation before launching. handleRequestError
 * maps codes to dialogs, and some of those dialogs call loadData again once their animation ends,
 * so the request is retried. Two companion fields track the open message dialog and the
 * power-empty dialog so that repeated errors do not stack copies.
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
import com.selraro.idiom.app.business.event.EventUpdateTopUI
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.business.mission.MissionCenterAct
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap

class MissionToMainUtil {
    companion object {
        /**
         * Holds the generic error dialog while it is showing. Its dismiss listener sets it back to
         * null, and the final branch of handleRequestError checks it so a second copy is not
         * opened.
         */
        var msgDlg: AppMsgDlg? = null
        /**
         * Holds the power-empty ad dialog while it is showing. It is cleared on dismiss and
         * checked in the -123 branch to avoid duplicates.
         */
        var powerEmptyDlg: AdsPowerEmptyDlg? = null

        /**
         * Starts the chapter request. Callers and the retry paths in handleRequestError depend on
         * its callback to hide the loading dialog and to launch MainActivity on success.
         */
        fun loadData(context: MissionCenterAct) {
            val params = CommonParams.buildParams(context, LinkedHashMap())
            //curPower -1: 表示正在扣体力
            val power = UserInfoManager.getInstance(context).currentUser.power

            GameDataHelp.requestChapter(
                context,
                params,
                object : OKCallBack<GameChapterBean>(context) {
                    fun isCacheEnabled(): Boolean {
                        return false
                    }

                    override fun onSuccess(response: CommonResponse<GameChapterBean>?) {
                        try {
                            // The loading dialog is hidden first, so it also closes when the
                            // response is null.
                            context.hideNetLoadingProgressDialog()
                            if (response == null) {
                                return
                            }

                            val data = response.data

                            // A non-null exCode inside a successful response is a business error.
                            // freePowerNum is passed in the errorMsg slot because the -400 branch
                            // shows that value as the number of free power points.
                            if (data?.exBean?.exCode != null) {
                                handleRequestError(
                                    data?.exBean?.exCode,
                                    data?.exBean?.freePowerNum.toString(),
                                    context
                                )
                            } else {
                                //更新数据
                                data?.exBean?.let {
                                    // Only the fields that exBean actually carries overwrite the
                                    // stored user. The user is saved before the event is posted,
                                    // so the top bar reads the new values.
                                    val user = UserInfoManager.getInstance(context).currentUser
                                    it.power?.let { user.power = it.toInt() }
                                    it.powerCountDown?.let {
                                        user.powerCountDown = it.toInt()
                                    }
                                    UserInfoManager.getInstance(context).updateUser(user)
                                }

                                //EventBus
                                EventBus.getDefault().post(EventUpdateTopUI())

                                //打开小游戏
                                val curPower = UserInfoManager.getInstance(context).currentUser.power
                                // Example: power was 5 before the request and 4 afterwards, so 5 -
                                // 1 == 4 and the animation runs. If it was 5 before and is still
                                // 5, the game opens at once.
                                if (power - 1 == curPower) {
                                    //如果是扣除体力后的闯关,播放匀速体力扣除动画
                                    val fromTv = context.findViewById<View>(R.id.ic_power)
                                    val endTv =
                                        context.findViewById<ImageView>(R.id.btn_view_to_answer_power)
                                    // MainActivity is launched only from onAnimationEnd, so the
                                    // game screen opens only after the icon has finished flying.
                                    flyToView(context, fromTv, endTv, object : Animator.AnimatorListener {
                                        override fun onAnimationEnd(animation: Animator?) {
                                            MainActivity.launch(context, response)
                                        }

                                        override fun onAnimationCancel(animation: Animator?) {
                                        }

                                        override fun onAnimationRepeat(animation: Animator?) {
                                        }

                                        override fun onAnimationStart(animation: Animator?) {
                                        }

                                    })
                                } else {
                                    MainActivity.launch(context, response)
                                }
                            }
                        } catch (ex: Exception) {
                            // Any exception thrown while handling the response is printed and
                            // swallowed, so the user stays on this screen.
                            ex.printStackTrace()
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        // The error dialog is shown before the progress dialog is hidden, in the
                        // same order for both network and server errors.
                        handleRequestError(errorCode, errorMsg, context)
                        context.hideNetLoadingProgressDialog()
                    }

                })
        }

        /**
         * Dispatches on errorCode. -400 and -123 can lead back into loadData through animation
         * callbacks, -136 and the default branch only show a message, and -995 or null show
         * nothing.
         */
        fun handleRequestError(
            errorCode: String?,
            errorMsg: String?,
            context: MissionCenterAct
        ) {
            // These two cases return without any dialog.
            if ("-995" == errorCode) {
                return
            } else if (null == errorCode) {
                return
            }

            val user = UserInfoManager.getInstance(context).currentUser
            // -400 offers free power. In this branch errorMsg is read as a power count, not as
            // text, and it replaces the dialog's value only when it is non-empty.
            if ("-400" == errorCode) {
                val powerDlg = PowerAniDlg(context)
                if (!StringUtils.isEmpty(errorMsg)) {
                    powerDlg.powerNum = errorMsg
                }
                powerDlg.setOnMyClickListener(object : PowerAniDlg.OnMyClickListener {
                    override fun onMyClick() {
                        AnalyticsHelper.recordEvent(context, "pass_page_free_popup_click.")
                        // The click starts the dialog's power animation toward the top-bar power
                        // icon, and the end listener below handles the rest.
                        powerDlg.powerAni(context.findViewById<View>(R.id.ic_power))
                    }
                })
                powerDlg.setAnimationEndListener(object : PowerAniDlg.OnAnimationEndListener {
                    override fun onAnimationEnd(animator: Animator?) {
                        // The dialog is dismissed only if it is still showing, and the chapter
                        // request is then sent again with the new power.
                        if (powerDlg.isShowing) {
                            powerDlg.dismiss()
                        }
                        //进入主页面
                        loadData(context)
                    }
                })
                AnalyticsHelper.recordEvent(context, "pass_page_free_popup_show.")
                powerDlg.show()
            } else if ("-123" == errorCode) {
                // -123 produces a dialog only when the stored power is exactly 0. Any other value
                // falls through with nothing shown.
                if (user.power != null && 0 == user.power) {
                    // The ad dialog is used only when the reward status is not "-132" and ads are
                    // enabled. Otherwise the daily-limit message is shown.
                    if ("-132" != user.powerRewardStatus && AdsSettings.isAdsShown(context)) {
                        // If a power-empty dialog is already up, a repeated -123 does nothing.
                        if (null != powerEmptyDlg && powerEmptyDlg!!.isShowing) {
                            return
                        }

                        //体力为0时，展示体力不足弹框
                        powerEmptyDlg = AdsPowerEmptyDlg(
                            context,
                            TtAdSdkHelper.getAdManager().createAdNative(context.application)
                        )
                        // When the reward power animation ends, the chapter request is retried.
                        powerEmptyDlg!!.onPowerAnimatorEndListener = object : AdsPowerEmptyDlg.OnPowerAnimatorEndListener {
                            override fun onPowerAnimatorEnd(animator: Animator?) {
                                //进入主页面
                                loadData(context)
                            }
                        }

                        powerEmptyDlg?.onCloseClickListener = object : AppMsgDlg.OnCloseClickListener {
                            override fun onCloseViewClick(view: View?) {
                                AnalyticsHelper.recordEvent(context, "home_power_popup_close.")
                            }
                        }
                        powerEmptyDlg?.onBtnClickListener = object : AppMsgDlg.OnBtnClickListener {
                            override fun onBtnClick(btn: View?) {
                                AnalyticsHelper.recordEvent(context,"home_power_popup+free_click.")
                            }
                        }

                        AnalyticsHelper.recordEvent(context,"home_power_popup_show.")
                        // Clearing the field on dismiss lets a later -123 open a new dialog.
                        powerEmptyDlg?.addOnDismissListener { powerEmptyDlg = null }
                        powerEmptyDlg!!.show()
                    } else {
                        //体力为0且无法再领取，展示当日领取已满
                        val dlg = AppMsgDlg(context)
                        dlg.showBtn = false
                        dlg.icResId = R.mipmap.ic_home_power
                        dlg.msg = context.resources.getString(R.string.power_daily_max)
                        dlg.show()

                        AnalyticsHelper.recordEvent(context, TrackingEvents.powerNoChancePopupHomeCandidateWord)
                    }
                }
            } else if ("-136" == errorCode) {
                //答题完毕,领取大礼包
                val dlg = AppMsgDlg(context)
                // -136 shows the chapter-finished gift message with a button. Its dismiss listener
                // is empty, so no retry follows.
                dlg.msg = context.resources.getString(R.string.chapter_end)
                dlg.icResId = R.mipmap.ic_chapter_end_gift
                dlg.showBtn = true
                dlg.tvMsgTypeface = Typeface.DEFAULT
                dlg.setTextSize(18)
                dlg.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                    }
                })
                dlg.show()
            } else {
                // Generic errors show errorMsg in a single shared dialog, and a second error is
                // dropped while one is showing.
                if (msgDlg != null && msgDlg!!.isShowing) {
                    return
                }

                msgDlg = AppMsgDlg(context)
                // The field is reset when the dialog closes, so the guard above does not block
                // later errors.
                msgDlg?.setOnDismissListener { msgDlg = null }
                msgDlg?.msg = errorMsg
                msgDlg?.showIcon = true
                msgDlg?.setOnBtnClickListener(object : AppMsgDlg.OnBtnClickListener {
                    override fun onBtnClick(btnView: View?) {
                    }
                })
                msgDlg!!.show()
            }
        }

        /**
         * Overlays a temporary power view on fromView, translates it toward endView for 500 ms and
         * removes it when the animation ends or is cancelled. The caller's listener is notified
         * after the removal.
         */
        fun flyToView(fromAct: BaseAct, fromView: View, endView: View, listener: Animator.AnimatorListener?) {
            val startLocation = IntArray(2)
            // Both start and end positions use window coordinates, so the translation is measured
            // in the same frame as the overlay.
            fromView.getLocationInWindow(startLocation)

            val rootView = try {
                //获取当前窗口的根布局
                val vp = fromAct.findViewById<View>(android.R.id.content) as ViewGroup
                // The overlay is added to the first child of the content frame. If that lookup or
                // cast fails, the method returns without animating and without calling the
                // listener.
                vp.getChildAt(0) as ViewGroup
            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }

            //在根布局上添加动画View，并设置在原view的位置处
            val ivAnimView = View.inflate(fromAct, R.layout.home_power_ani, null)

            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            //动画View的大小
            val originWidth = fromAct.resources.getDimension(R.dimen.home_power_ani_w).toInt()
            val originHeight = fromAct.resources.getDimension(R.dimen.home_power_ani_h).toInt()
            // These lines center the larger animation view over fromView. Example: fromView is 40
            // px wide at x = 100 and originWidth is 60, so widthDiff is 20 and leftMargin is 100 -
            // 10 = 90.
            val widthDiff = originWidth - fromView.width
            val heightDiff = originHeight - fromView.height
            val leftMargin = startLocation[0] - (widthDiff / 2.0f).toInt()
            val topMargin = startLocation[1] - (heightDiff / 2.0f).toInt()
            Logger.warn(AnimationHelper::class.java.simpleName, "leftMargin:$leftMargin topMargin:$topMargin")

            layoutParams.leftMargin = leftMargin
            layoutParams.topMargin = topMargin

            rootView.addView(ivAnimView, layoutParams)
            val actionBar = fromAct.supportActionBar
            var actionHeight = 0
            if (actionBar != null) {
                actionHeight = actionBar.height
            }
            val statusHeight = DensityUtil.setup(fromAct)

            //计算目标View的位置
            val endLocation = IntArray(2)
            endView.getLocationInWindow(endLocation)

            // 核心代码 计算目标坐标与原始坐标的差值
            val translationY = endLocation[1] - startLocation[1] - (originHeight * 1.0f / 2.0f).toInt()
            val translationX = endLocation[0] - startLocation[0] - (originWidth * 1.0f / 2.0f).toInt()

            var xAnim = ObjectAnimator.ofFloat(ivAnimView, View.TRANSLATION_X, 0.0f, translationX.toFloat())
            xAnim.duration = 500
            xAnim.repeatMode = ValueAnimator.RESTART
            var yAnim = ObjectAnimator.ofFloat(ivAnimView, View.TRANSLATION_Y, 0.0f, translationY.toFloat())
            yAnim.duration = 500
            yAnim.repeatMode = ValueAnimator.RESTART
            val animatorSet = AnimatorSet()
            // The X and Y animators start together with equal durations, so the view moves along a
            // straight line.
            animatorSet.playTogether(xAnim, yAnim)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    listener?.onAnimationRepeat(animation)
                }

                // The overlay is removed before the caller is notified, so a cancelled animation
                // does not leave the view on screen.
                override fun onAnimationCancel(animation: Animator) {
                    try {
                        rootView.removeView(ivAnimView)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    listener?.onAnimationCancel(animation)
                }

                // After the overlay is removed, the caller's onAnimationEnd runs. In loadData this
                // is where MainActivity is launched.
                override fun onAnimationEnd(animation: Animator) {

                    try {
                        rootView.removeView(ivAnimView)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    listener?.onAnimationEnd(animation)
                }
            })
            animatorSet.start()
        }
    }
}
