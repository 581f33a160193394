/*
 * Binds daily mission rows in a BaseQuickAdapter list. Each row shows the mission name, its
 * reward, a completed/required progress bar and a state button whose text, background and click
 * action depend on the item's complete and getReward flags. When an unfinished mission is still
 * inside its cooldown (completeTime plus completeInterval seconds, compared in milliseconds),
 * binding starts a countdown that ticks once a second through the CountDownManager, which must be
 * supplied with setCountDownTask first or no countdown runs. Each tick rewrites the button text.
 * The finish step resets the button, clears completeTime and requests a payload refresh of the
 * row.
 */
package app.mission.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.analytics.AnalyticsHelper
import app.countdown.CountDownItem
import app.countdown.CountDownManager
import app.countdown.ObjectUtils
import app.util.ClientInfo
import app.util.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.widget.view.StrokeTextView

class MissionCenterDailyAdapter :
    BaseQuickAdapter<MissionObj, BaseViewHolder>(R.layout.mission_center_item_task) {
    // 监听
    var completeListener: MissionTaskListener? = null

    // 倒计时集合
    private var countDownTask: CountDownManager? = null

    fun setCompleteListenerNonNull(btnCompleteMission: MissionTaskListener) {
        this.completeListener = btnCompleteMission
    }

    fun setCountDownTask(countDownTask: CountDownManager) {
        // Replaces the manager only when ObjectUtils.equal reports the two differ, so passing the
        // same manager again leaves the field untouched.
        if (!ObjectUtils.equal(this.countDownTask, countDownTask)) {
            this.countDownTask = countDownTask
        }
    }
    // 开启倒计时

    /**
     * @param btn        要显示倒计时的TextView
     */
    fun startCountDown(duration: Long, btn: StrokeTextView, obj: MissionObj?) {
        // duration is the milliseconds left; convert passes cooldown end minus now, e.g.
        // completeTime 100000, completeInterval 60 and now 130000 give 30000, so the end time is
        // now plus 30000 with a tick every 1000 ms.
        val endTime = CountDownManager.now() + duration
        countDownTask?.startCountDown(
            btn, endTime, 1000L,
            object : CountDownItem.TickListener {
                override fun onTick(view: View, leftTime: Long) {
                    updateCountDownText(btn, leftTime, 1000L, obj)
                }

                override fun onFinish(view: View) {
                    onCountDownFinished(btn, obj)
                }
            })
    }

    private fun updateCountDownText(timeView: StrokeTextView, time: Long, allTime: Long, obj: MissionObj?) {
        // Converts the remaining milliseconds to whole seconds first, dropping the fraction (29500
        // ms becomes 29), and the button text is built from elements 1 and 2 of the formatted
        // array.
        val duration = ClientInfo.formatDuration(time / 1000)
        val countDownString = context.getString(R.string.missioncenter_btn_countdown, duration[1], duration[2])
        timeView.text = countDownString
    }

    private fun onCountDownFinished(timeView: StrokeTextView, obj: MissionObj?) {
        val startStr = context.getString(R.string.missioncenter_btn_gocomplete)
        // 修改布局
        timeView.text = startStr
        timeView.setBackgroundResource(R.mipmap.ic_mission_status_blue)
        val position = data.indexOf(obj)
        // Zeroing completeTime makes later binds treat the cooldown as over, since 0 plus the
        // interval in milliseconds is long past, so the button stays in its go-complete state and
        // clicks reach onGoComplete.
        obj?.completeTime = 0
        // With a payload, BaseQuickAdapter binds through the three-argument convert instead of the
        // full one, so the text and background set just above are what the row keeps.
        notifyItemChanged(position, "doOnFinish")
    }

    fun attachCountDownView(position: Int, view: View) {
        // Stops whatever countdown the manager holds for this view.
        countDownTask?.cancelView(view)
    }

    override fun convert(helper: BaseViewHolder, item: MissionObj) {
        //设置任务说明
        helper.setText(R.id.text_mission_title, item.missionName)
        //设置任务奖励
        helper.setText(R.id.text_mission_reward, item.rewardNum.toString())
        //设置按钮状态
        val takeOffBtn = helper.getView<StrokeTextView>(R.id.btn_complete_mission)
        val complete = item.complete
        // Unfinished mission: the button starts as blue go-complete, then switches to the
        // countdown background when the cooldown end still lies after the current time.
        if (complete == MissionObj.COMPLETE_NO) {
            //未完成
            //进入弹窗并打点
            AnalyticsHelper.recordEvent(context, "home+how_popup3+popup." + item.missionCode)
            takeOffBtn.text = context.getString(R.string.missioncenter_btn_gocomplete)
            takeOffBtn.setBackgroundResource(R.mipmap.ic_mission_status_blue)
            // Same deadline that handleTaskClick checks, so a row that shows a countdown also
            // ignores go-complete clicks.
            if (item.completeTime + item.completeInterval * 1000 > System.currentTimeMillis()) {
                // 倒计时状态
                takeOffBtn.setBackgroundResource(R.drawable.mission_item_btn_countdown)
                //开始倒计时
                startCountDown(
                    item.completeTime + item.completeInterval * 1000 - System.currentTimeMillis(),
                    takeOffBtn, item
                )
            }
        } else if (complete == MissionObj.COMPLETE_YES) {
            //完成
            if (item.getReward) {
                //未领取
                //打开领取弹窗添加事件
                AnalyticsHelper.recordEvent(context, "home+how_popup3+next+button." + item.missionCode)
                takeOffBtn.text = context.getString(R.string.missioncenter_btn_getReward)
                takeOffBtn.setBackgroundResource(R.mipmap.ic_mission_status_green)
            } else {
                //已领取
                //进入关闭弹窗
                AnalyticsHelper.recordEvent(context, "home+how_popup4+popup." + item.missionCode)
                takeOffBtn.text = context.getString(R.string.missioncenter_btn_already_finish)
                takeOffBtn.setBackgroundResource(R.mipmap.ic_mission_status_gray)
            }
        }
        // The listener is reassigned on every bind, so a recycled view always acts on the item it
        // currently shows.
        val onClickListener = View.OnClickListener {
            handleTaskClick(item)
        }
        takeOffBtn.setOnClickListener(onClickListener)
        //进度条
        val proBar = helper.getView<ProgressBar>(R.id.progress_mission)
        val linearPro = helper.getView<LinearLayout>(R.id.progress_view)
        // The bar's max is the required count and its progress the done count; the label below
        // shows the same two numbers, e.g. 2 of 5.
        proBar.max = item.missionNum
        proBar.progress = item.completeNum
        //设置进度数
        helper.setText(
            R.id.text_mission_progress,
            context.getString(R.string.missioncenter_dailyprogress, item.completeNum, item.missionNum)
        )
    }

    override fun convert(helper: BaseViewHolder, item: MissionObj, payloads: List<Any>) {
        Logger.debug("MissionCenterDailyAdapter", "局部刷新")
        val takeOffBtn = helper.getView<StrokeTextView>(R.id.btn_complete_mission)
    }

    interface MissionTaskListener {
        /**
         * 去完成
         */
        fun onGoComplete(obj: MissionObj)

        /**
         * 领取任务
         */
        fun onRewardClaim(obj: MissionObj)
    }

    /**
     * Chooses the action from the same flags convert used: unfinished missions call onGoComplete
     * only once the cooldown has ended, finished ones with getReward true call onRewardClaim, each
     * branch records its own analytics event, and complete values other than the two constants do
     * nothing.
     */
    private fun handleTaskClick(obj: MissionObj?) {
        if (null != obj) {
            val complete = obj.complete
            if (complete == MissionObj.COMPLETE_NO) {
                //未完成关闭弹窗打点
                AnalyticsHelper.recordEvent(context, "home+how_popup3+close+button.")
                //去完成
                if (obj.completeTime + obj.completeInterval * 1000 <= System.currentTimeMillis()) {
                    completeListener?.onGoComplete(obj)
                }
            } else if (complete == MissionObj.COMPLETE_YES) {
                //完成
                if (obj.getReward) {
                    //未领取，打开领取弹窗
                    completeListener?.onRewardClaim(obj)
                    AnalyticsHelper.recordEvent(context, "home+how_popup3+previous+button.")
                } else {
                    //已领取
                    AnalyticsHelper.recordEvent(context, "home+how_popup4+close+button.")
                }
            }
        }
    }
}
