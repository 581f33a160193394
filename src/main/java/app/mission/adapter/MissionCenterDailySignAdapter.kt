/*
 * Shows a grid of daily sign-in cells built from a private copy of the list given to setSignData,
 * which also reads the login state and redraws every cell. Each bind first styles the reward area
 * by position, with the last cell shown as a box and the others as a gold amount. It then styles
 * the day label and icon from the item's complete, today and haveAdditional flags. Each branch
 * sets text, colour, background and visibility explicitly, so a recycled cell keeps nothing from
 * its previous item. Clicks pass only the adapter position to the DailySignClickListener.
 */
package app.mission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.database.UserInfoManager
import app.util.DensityUtil
import app.util.Logger
import com.airbnb.lottie.LottieAnimationView
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.widget.view.StrokeTextView
import pl.droidsonroids.gif.GifImageView

/*
 * Function:签到的gridview
 */
class MissionCenterDailySignAdapter : RecyclerView.Adapter<MissionCenterDailySignAdapter.DailySignViewHolder>() {
    private val dailySignList = ArrayList<MissionObj>()
    private var onItemClickListener: DailySignClickListener? = null
    private var isLoggedIn = false

    override fun getItemCount(): Int {
        return dailySignList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailySignViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mission_center_item_dailysign, parent, false)
        return DailySignViewHolder(view)
    }

    @RequiresApi(21)
    override fun onBindViewHolder(holder: DailySignViewHolder, position: Int) {
        val rewardView = holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon)
        val context = rewardView.context
        // The lambda reports the position given to this bind; only the index reaches the listener,
        // not the MissionObj.
        holder.view.setOnClickListener {
            onItemClickListener?.onItemClick(position)
            Logger.debug("MissionCenterDailySignAdapter", "click")
        }
        // ad supplies the reward amount and the flags checked below, while position alone picks
        // the box style, e.g. with seven items only position 6 gets it.
        val ad = dailySignList[position]
        // 判断是否为最后一天
        if (position == itemCount - 1) {
            // Last cell: box label on a rounded background with white text, and a 26 dp box icon.
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_reward).text =
                holder.view.context.getString(R.string.missioncenter_dailysign_box)
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_reward).background =
                ContextCompat.getDrawable(holder.view.context, R.drawable.bg_e741_corner_7)
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_reward)
                .setTextColor(holder.view.context.resources.getColor(R.color.white))
            holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).setImageResource(R.mipmap.mission_dailysign_box)
            setIconSize(context, holder.view.findViewById(R.id.img_dailysign_icon), 26f)
        } else {
            // Other cells: gold icon at 18 dp with the reward amount; clearing the background and
            // resetting the colour undo the last-cell style if this view was recycled from that
            // cell.
            holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).setImageResource(R.mipmap.mission_dailysign_gold)
            setIconSize(context, holder.view.findViewById(R.id.img_dailysign_icon), 18f)
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_reward).text =
                holder.view.context.getString(R.string.missioncenter_dailysign_plus, ad.reward)
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_reward).background = null
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_reward)
                .setTextColor(holder.view.context.resources.getColor(R.color.color_f082))
        }
        // The completion branches below may replace the icon chosen above; only an unfinished cell
        // keeps the gold or box icon.
        val complete = ad.complete
        // 已签到
        if (complete == MissionObj.COMPLETE_YES) {
            // 是否为当天签到
            if (ad.today) {
                holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_days)
                    .setTextColor(holder.view.context.resources.getColor(R.color.mission_title_normal))
                holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_days).text =
                    holder.view.context.getString(R.string.missioncenter_dailysign_today)
                // 判断是否为额外
                if (ad.haveAdditional) {
                    //添加打点事件
                    AnalyticsHelper.recordEvent(holder.view.context, "home+how_popup2+next+button.")
                    // 显示 Lottie 图标
                    holder.view.findViewById<LottieAnimationView>(R.id.img_dailysign_icon_lottie).visibility = View.VISIBLE
                    // Today's cell with an extra reward swaps the GIF for the Lottie view at 35
                    // dp; the analytics event above fires on every bind of this cell, not only
                    // once.
                    holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).visibility = View.GONE
                    setIconSize(context, holder.view.findViewById(R.id.img_dailysign_icon_lottie), 35f)
                } else {
                    // Without the extra reward the Lottie view is hidden again, in case this
                    // holder showed it for another item.
                    holder.view.findViewById<LottieAnimationView>(R.id.img_dailysign_icon_lottie).visibility = View.GONE
                    holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).visibility = View.VISIBLE
                    holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).setImageResource(R.mipmap.mission_dailysign_received)
                    setIconSize(context, holder.view.findViewById(R.id.img_dailysign_icon), 18f)
                }
            } else {
                // 非当天已签到（灰色）
                holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_days)
                    .setTextColor(holder.view.context.resources.getColor(R.color.color_c39c))
                // Days signed earlier get the already-signed label in the grey colour, with the
                // received icon at 18 dp.
                holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_days)
                    .text = holder.view.context.getString(R.string.missioncenter_sign_already)
                // 背景
                holder.view.findViewById<LottieAnimationView>(R.id.img_dailysign_icon_lottie).visibility = View.GONE
                holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).visibility = View.VISIBLE
                holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).setImageResource(R.mipmap.mission_dailysign_received)
                setIconSize(context, holder.view.findViewById(R.id.img_dailysign_icon), 18f)
            }
        } else {
            // 未完成
            holder.view.findViewById<LottieAnimationView>(R.id.img_dailysign_icon_lottie).visibility = View.GONE
            // Unsigned day: the Lottie view is hidden so only the GIF shows, and the label shows
            // the 1-based day number, e.g. position 2 gives day 3.
            holder.view.findViewById<GifImageView>(R.id.img_dailysign_icon).visibility = View.VISIBLE
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_days)
                .setTextColor(holder.view.context.resources.getColor(R.color.mission_title_normal))
            holder.view.findViewById<StrokeTextView>(R.id.text_dailysign_days).text =
                holder.view.context.getString(R.string.missioncenter_dailysign_days, position + 1)
        }
    }

    fun setSignData(netData: ArrayList<MissionObj>, context: Context) {
        // Clears and then copies, so later changes to netData do not reach the adapter; an empty
        // list leaves the grid empty.
        dailySignList.clear()
        dailySignList.addAll(netData)
        //是否登录
        isLoggedIn = UserInfoManager.getInstance(context).hasUserInfo()
        // Redraws every cell, since no per-item change is computed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: DailySignClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface DailySignClickListener {
        fun onItemClick(position: Int)
    }

    class DailySignViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Keeps the inflated root so onBindViewHolder can look up child views by id on each bind.
         */
        val view: View = view
    }

    /**
     * 设置每日签到ICON
     */
    fun setIconSize(context: Context, view: View, dp: Float) {
        // The cast requires the target view to sit directly in a RelativeLayout, otherwise it
        // throws ClassCastException; width and height get the same pixel count, keeping the icon
        // square.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.width = DensityUtil.dpToPx(context, dp)
        params.height = DensityUtil.dpToPx(context, dp)
        view.layoutParams = params
    }
}
