/*
 * Shows four centered popups for the withdraw flow. Each public method passes a layout resource
 * and a private CustomDialog.OnCustomDialogListener to CustomDialog.showDialog. That listener
 * receives the dialog and its inflated view, finds child views by id, fills in text and wires
 * clicks. Results reach the caller through a WithdrawDialogListener subclass. The lottery popup
 * also runs a CountdownTimer, which unlocks the lottery view when it finishes and is stopped when
 * the dialog is dismissed.
 */
package app.withdraw.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsHelper
import app.database.UserInfoManager
import app.judge.ui.CountdownTimer
import app.ui.ClickListener
import app.util.ClientInfo
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.web.WebActivity
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryPrizeBean
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryRewardBean
import com.selraro.idiom.app.business.withdraw.entity.WithdrawResponseObj
import com.selraro.idiom.app.business.withdraw.lottery.WithdrawLotteryView
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.widget.ext.MyImageView
import com.selraro.idiom.app.widget.view.CommonButtonView
import com.selraro.idiom.app.widget.view.StrokeTextView

/**
 * 创建提示类型的dialog，带按钮回调
 */
class WithdrawDialogs {

    /**
     * 提示邀请好友才能提现
     */
    fun showThresholdDialog(context: Context, data: WithdrawResponseObj, money: String) {

        // Takes no callback: the only outcomes are closing the popup or opening the invite page in
        // WebActivity.
        CustomDialog(context).showDialog(R.layout.dlg_withdraw_threshold,
                ThresholdDialogListener(context, data, money), Gravity.CENTER)

    }

    /**
     * 红包惊喜
     */
    fun showLotteryDialog(context: Context, data: WithdrawLotteryPrizeBean, amount: Long, listener: WithdrawDialogListener) {

        // amount is the countdown length: it is converted with toInt and used for both
        // CountdownTimer.start and the first formatted text.
        CustomDialog(context).showDialog(R.layout.dlg_withdraw_lottery,
                LotteryPrizeDialogListener(context, amount, data,listener), Gravity.CENTER)
    }

    /**
     * 中奖结果
     */
    fun showLotteryRewardDialog(context: Context, data: WithdrawLotteryRewardBean, listener: WithdrawDialogListener) {
        CustomDialog(context).showDialog(R.layout.dlg_withdraw_lottery_reward,
                LotteryRewardDialogListener(context, data,  listener), Gravity.CENTER)
    }

    /**
     * 已获得提现资格
     */
    fun showWithdrawQuotaDialog(context: Context, amount: Int, listener: WithdrawDialogListener) {
        // amount is shown after UserInfoObj.fenToYuan and is passed unchanged to onWithdraw.
        CustomDialog(context)
                .showDialog(R.layout.dlg_withdraw_get_quota, WithdrawQuotaDialogListener(context, listener, amount), Gravity.CENTER)
    }

    /**
     * 点击事件回调基类
     */
    abstract class WithdrawDialogListener {

        /**
         * Every hook has an empty body, so callers override only what their dialog fires. The
         * reward dialog fires onConfirm and onOptionSelected(2), the quota dialog fires
         * onOptionSelected(1) and onWithdraw, and the lottery dialog fires onLotteryFinished.
         * Nothing in this class calls onCancel.
         */
        open fun onConfirm() {}
        open fun onCancel() {}
        /**
         * Receives the dialog because the lottery popup never dismisses itself after the draw, so
         * closing it is up to the caller.
         */
        open fun onLotteryFinished(dialog: CustomDialog, amount: Int) {}
        open fun onOptionSelected(option: Int) {}
        open fun onWithdraw(dialog: CustomDialog, amount: Int) {}
    }

    private class ThresholdDialogListener(private val context: Context, private val data: WithdrawResponseObj, private val money: String) : CustomDialog.OnCustomDialogListener {
        override fun onCustomDialog(dialog: CustomDialog?, view: View?) {

            val bntClose = view?.findViewById<MyImageView>(R.id.btn_close)
            val tvContent = view?.findViewById<StrokeTextView>(R.id.tv_content)
            val btnInvite = view?.findViewById<CommonButtonView>(R.id.btn_invite)

            bntClose?.setMyOnClickListener(ThresholdCloseClickListener(dialog))
            // The second format argument is the remaining count, total needed minus already
            // invited. For example, 3 invited out of 5 needed gives 3 and 2.
            tvContent?.text = context.resources.getString(R.string.str_withdraw_threshold_dlg_content,
                    data.getInvitedNum(), data.getInviteTotalNeed() - data.getInvitedNum(), money)

            btnInvite?.setOnMyClickListener(object : ClickListener {
                override fun onClick(v: View) {
                    val title = context.getString(R.string.act_invite)
                    val url = data.getInviteLink()
                    WebActivity.startAct(context, title, url)
                    // Dismissed after launching the page, so returning from it leaves no popup
                    // open.
                    dialog?.doDismiss()
                }
            })
        }

        /**
         * Holds the nullable dialog from onCustomDialog, so it checks for null before dismissing.
         */
        private class ThresholdCloseClickListener(private val dialog: CustomDialog?) : ClickListener {

            override fun onClick(v: View) {
                if (dialog != null) {
                    dialog.doDismiss()
                }
            }
        }

    }

    private class LotteryPrizeDialogListener constructor(private val context: Context, private val amount: Long,
                private val prizeBean: WithdrawLotteryPrizeBean, private val listener: WithdrawDialogListener) : CustomDialog.OnCustomDialogListener {

        override fun onCustomDialog(dialog: CustomDialog?, view: View?) {
            AnalyticsHelper.recordEvent(context, "phone_login_popup+verification_tab+button.setting_logout")

            val ivClose = view?.findViewById<MyImageView>(R.id.btn_close)
            val tvDesc = view?.findViewById<TextView>(R.id.tv_desc)
            val lotteryView = view?.findViewById<WithdrawLotteryView>(R.id.withdraw_lotteryview)

            // Counts down from amount seconds, and each value is rendered with
            // ClientInfo.formatSeconds.
            val timer = CountdownTimer()
            timer.start(amount.toInt())

            timer.setListener(object : CountdownTimer.CountdownListener {

                override fun onStart() {
                    // onStart shows the full length, and onTick replaces it with the seconds left.
                    tvDesc?.text = context.resources.getString(R.string.str_withdraw_lottery_dlg_desc_hide_wait, ClientInfo.formatSeconds(amount.toInt()))
                }

                override fun onTick(second: Int) {
                    tvDesc?.text = context.resources.getString(R.string.str_withdraw_lottery_dlg_desc_hide_wait, ClientInfo.formatSeconds(second))
                }

                override fun onFinished() {
                    tvDesc?.text = context.resources.getString(R.string.str_withdraw_lottery_dlg_desc_hide_already);
                    //倒计时结束后可以开奖
                    lotteryView?.setStart(true);
                }

            })

            // Throws if CustomDialog passed no dialog, because the dismiss listener, the close
            // button and onLotteryFinished all need a non-null instance.
            val dlg = dialog!!

            // Stopping the timer on dismiss covers every way of closing, so ticks never keep
            // updating a closed popup.
            dlg.setOnDismissListener(LotteryDismissListener(timer))
            ivClose?.setMyOnClickListener(DialogDismissClickListener(dlg))

            lotteryView?.setData(prizeBean)

            // The lottery view only reports back through these two events, and the close button's
            // enabled state follows them.
            lotteryView?.setOnLotterViewListener(object : WithdrawLotteryView.LotteryListener {
                override fun onLotteryStart(index: Int) {
                    //禁止关闭对话框
                    ivClose?.isEnabled = false
                }

                override fun onLotteryEnd(amount: Int) {
                    //可以关闭对话框了
                    ivClose?.isEnabled = true
                    // This amount is the drawn result passed to onLotteryEnd, which shadows the
                    // countdown length held in the outer field.
                    listener.onLotteryFinished(dlg, amount)
                }

            })


        }

        /**
         * Tied to one timer instance, created per call of onCustomDialog.
         */
        private class LotteryDismissListener(private val timer: CountdownTimer) : DialogInterface.OnDismissListener {

            override fun onDismiss(di: DialogInterface) {
                //dialog关闭会回调此
                //可以取消倒计时
                timer.stop()
            }
        }

        private class DialogDismissClickListener(private val dialog: CustomDialog) : ClickListener {

            override fun onClick(v: View) {
                dialog.doDismiss()
            }
        }

    }

    private class LotteryRewardDialogListener(private val context: Context, private val reward: WithdrawLotteryRewardBean, private val listener: WithdrawDialogListener) : CustomDialog.OnCustomDialogListener {

        override fun onCustomDialog(dialog: CustomDialog?, view: View?) {
            AnalyticsHelper.recordEvent(context, "phone_login_popup+verification_tab+regain+button.setting_logout")

            val ivClose = view?.findViewById<MyImageView>(R.id.btn_close)
            val tvAmount = view?.findViewById<StrokeTextView>(R.id.tv_amount_num)
            val tvNum = view?.findViewById<StrokeTextView>(R.id.tv_desc_num)
            val tvDesc = view?.findViewById<StrokeTextView>(R.id.tv_chapter_num)
            val btnConfirm = view?.findViewById<CommonButtonView>(R.id.btn_continue)

            // The first field shows the reward number as is.
            tvAmount?.text = reward.getNum().toString()

            val user = UserInfoManager.getInstance(context).getCurrentUser()
            // The second field combines the reward number with the current user's getRmbCoine
            // through UserInfoObj.getCanMoney.
            tvNum?.setText(UserInfoObj.getCanMoney(reward.getNum(), user.getRmbCoine()).toString())

            // Close dismisses first and then reports option 2, which lets a shared listener tell
            // this popup apart from the quota popup.
            ivClose?.setMyOnClickListener(object : ClickListener {
                override fun onClick(v: View) {
                    dialog?.doDismiss()
                    AnalyticsHelper.recordEvent(context, "login+service_agreement+button.setting_logout")
                    listener.onOptionSelected(2)
                }
            })

            // Confirm leaves the dialog open: only the caller's onConfirm decides what happens
            // next.
            btnConfirm?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    AnalyticsHelper.recordEvent(context, "phone_login_popup+verification_tab+confirm+button.setting_logout")
                    listener.onConfirm()
                }
            })
        }

    }

    /**
     * Parameters are declared non-null here, so dialog and view must not be null when CustomDialog
     * calls back. The view is also dereferenced directly below.
     */
    private class WithdrawQuotaDialogListener(private val context: Context, private val listener: WithdrawDialogListener, private val amount: Int) : CustomDialog.OnCustomDialogListener {

        override fun onCustomDialog(dialog: CustomDialog, view: View) {
            AnalyticsHelper.recordEvent(context, "login+privacy_agreement+button.setting_logout")

            val ivClose = view.findViewById<MyImageView>(R.id.btn_close)
            val tvReward = view.findViewById<StrokeTextView>(R.id.tv_reward_num)
            val tvWithdraw = view.findViewById<CommonButtonView>(R.id.tv_withdraw)

            ivClose.setMyOnClickListener(object : ClickListener {
                override fun onClick(v: View) {
                    dialog.doDismiss()
                    // Option 1 marks a close from the quota popup, as opposed to option 2 from the
                    // reward popup.
                    listener.onOptionSelected(1)
                    AnalyticsHelper.recordEvent(context, "delete_login_popup+yes+button.setting_logout")
                }
            })
            tvReward.text = UserInfoObj.fenToYuan(amount.toString())
            tvWithdraw.setOnMyClickListener(object : ClickListener {
                override fun onClick(v: View) {
                    AnalyticsHelper.recordEvent(context, "delete_login+popup.setting_logout")
                    // Withdraw does not dismiss the popup. The dialog and the original amount are
                    // handed to the caller, which decides whether and when to close it.
                    listener.onWithdraw(dialog, amount)
                }
            })
        }

    }
}
