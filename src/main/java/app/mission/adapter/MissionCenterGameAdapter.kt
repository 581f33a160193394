/*
 * Binds game mission rows: title, formatted reward, an icon loaded with Glide, a num/levelNum
 * progress label and a state button styled from the complete and getReward flags. Clicks go
 * through handleTaskClick to a listener of the daily adapter's MissionTaskListener type, so one
 * host listener can serve both adapters. There is no cooldown or countdown here, so an unfinished
 * mission's button forwards go-complete clicks at any time.
 */
package app.mission.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.mission.entity.MissionObj

/**
Function:游戏的任务adapter
 */
class MissionCenterGameAdapter : BaseQuickAdapter<MissionObj, BaseViewHolder>(
    R.layout.mission_center_item_task_game
) {
    /**
     * While null, button clicks produce no call.
     */
    var completeListener: MissionCenterDailyAdapter.MissionTaskListener? = null
    fun setCompleteListenerNonNull(btnCompleteMission: MissionCenterDailyAdapter.MissionTaskListener) {
        completeListener = btnCompleteMission
    }

    override fun convert(helper: BaseViewHolder, item: MissionObj) {
        //设置任务说明
        helper.setText(R.id.text_mission_title, item.missionName)
        //设置游戏任务奖励
        helper.setText(
            R.id.text_mission_reward,
            context.getString(R.string.missioncenter_rewardnum, item.rewardNum)
        )
        //设置按钮状态
        val missionBtn = helper.getView<Button>(R.id.btn_complete_mission)
        // A claimed reward gets a transparent background colour instead of a drawable, leaving
        // only the already-claimed text visible.
        val complete = item.complete
        //未完成
        if (complete == MissionObj.COMPLETE_NO) {
            //改按钮背景色
            missionBtn.text = context.getString(R.string.missioncenter_btn_gocomplete)
            missionBtn.setBackgroundResource(R.drawable.mission_item_btn_complete)
            if (item.completeInterval > 0) {
            }
        } else if (complete == MissionObj.COMPLETE_YES) {
            //完成
            if (item.getReward) {
                //未领取，修改按鈕
                missionBtn.text = context.getString(R.string.missioncenter_btn_getReward)
                missionBtn.setBackgroundResource(R.drawable.mission_item_btn_receive)
            } else {
                //已领取
                missionBtn.text = context.getString(R.string.missioncenter_btn_already_getReward)
                //改按钮背景色
                missionBtn.setBackgroundColor(context.resources.getColor(R.color.transparent))
            }
        }
        // Glide loads item.icon asynchronously into the row's ImageView.
        val missionIcon = helper.getView<ImageView>(R.id.img_mission_icon)
        //设置icon
        Glide.with(context)
            .load(item.icon)
            .into(missionIcon)
        //设置进度数
        helper.setText(
            R.id.text_mission_progress,
            context.getString(R.string.missioncenter_game_progress, item.num, item.levelNum)
        )
        //设置按钮监听器
        missionBtn.setOnClickListener(View.OnClickListener { handleTaskClick(item) })
    }

    interface MissionGameListener {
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
     * Only two outcomes reach the listener: onGoComplete for unfinished missions and onRewardClaim
     * when getReward is true; a claimed reward or any other complete value makes no call, and no
     * analytics are recorded here.
     */
    private fun handleTaskClick(obj: MissionObj?) {
        if (null != obj) {
            val complete = obj.complete
            if (complete == MissionObj.COMPLETE_NO) {
                //去完成
                completeListener?.onGoComplete(obj)
            } else if (complete == MissionObj.COMPLETE_YES) {
                //完成
                if (obj.getReward) {
                    completeListener?.onRewardClaim(obj)
                }
            }
        }
    }
}
