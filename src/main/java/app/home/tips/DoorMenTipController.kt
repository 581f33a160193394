/*
 * Cycles a speech-bubble popup over the door_men views of the two home-screen adapters. resume()
 * arms a one-minute timer; the first-show message picks the middle visible item and shows a tip.
 * Each tip schedules a check 5 s later that dismisses it, and each check schedules a move 3 s
 * later that steps the index outward from the middle and shows the next tip. The index, step
 * counters, saved visible range, adapter choice and showCount are shared by the handler and the
 * methods. The cycle goes back to resume() when the list scrolls, when showCount reaches the item
 * total, or when the walk leaves the range and the other adapter is empty.
 */
package app.home.tips

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.retainer.ui.RetainerAdapter
import app.util.DensityUtil
import app.util.Logger
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.business.home.entity.RetainerListBean
import com.selraro.idiom.app.widget.view.StrokeTextView

class DoorMenTipController(context: HomeAct) {
    private val homeAct: HomeAct = context
    /**
     * Read once at construction; findVisibleRange and showTip compare screen coordinates against
     * it, so a later width change is not seen.
     */
    var screenWidth: Int = DensityUtil.screenWidth(context)

    var popupWindow: PopupWindow? = null

    /**
     * indexInit is the middle item the outward walk starts from and index is the item currently
     * shown; both stay -1 until calcPositionOne or calcPositionTwo runs.
     */
    var indexInit: Int = -1
    var index: Int = -1
    /**
     * forwardCount is always equal to backwardCount or one ahead of it, which makes the walk
     * alternate: from indexInit 4 the shown indexes run 5, 3, 6, 2, and so on.
     */
    var forwardCount: Int = 0  // 正向累计+
    var backwardCount: Int = 0  // 反向累加-
    /**
     * The visible range of the adapter in use, saved when the position is calculated; advanceIndex
     * compares a fresh range with it to detect scrolling and uses it to bound the walk.
     */
    var firstVisibleItemPosition: Int = 0
    var lastVisibleItemPosition: Int = 0

    val interval: Long = 60000L  // 到首次弹出提示框的间隔
    val intervalShow: Long = 5000L  // 弹出间隔
    val intervalCheck: Long = 3000L // 弹出之后检测间隔
    val tag = DoorMenTipController::class.java.simpleName

    val msg_first_show = 1
    val msg_cycle_check = 2
    val msg_cycle_move = 3

    /**
     * showCount counts tips since the last resume(); oneAdapter selects which adapter index, the
     * range and showTip refer to, true meaning doorMenAdapterOne.
     */
    var showCount = 0
    var oneAdapter = false

    /**
     * Handler() with no looper argument binds to the looper of the constructing thread, so the
     * three messages run there one after another. Each sender removes pending messages of the kind
     * it posts first, so at most one of each kind waits.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                msg_first_show -> {
                    // Every cycle's first tip starts from the middle of the current visible range.
                    calcInitPosition()
                    showTip()
                }

                msg_cycle_move -> {
                    // advanceIndex returns true only when it has already called resume(), so no
                    // tip is shown on that step.
                    if (!advanceIndex()) {
                        showTip()
                    }
                }

                msg_cycle_check -> {
                    popupWindow?.let {
                        if (it.isShowing)
                            it.dismiss()
                    }

                    removeMessages(msg_cycle_move)
                    // showCount counts tips since the last resume(). Once it equals the item
                    // total of both adapters the cycle starts over. Otherwise the next tip moves
                    // after 3 s.
                    if (showCount == homeAct.doorMenAdapterOne.data.size + homeAct.doorMenAdapterTwo.data.size) {
                        resume()
                    } else {
                        sendEmptyMessageDelayed(msg_cycle_move, intervalCheck)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Scans every position and returns [start, end]. start is the first position whose bound view
     * has its left 90% within the right screen edge; end is the position before the first view
     * that begins left of the screen (x < 0), which also ends the scan. Without a match start
     * falls back to 0 and end to the last position. Example: 10 items, item 3 the first placed and
     * none off the left, gives [3, 9]. An empty adapter gives [0, -1].
     */
    fun findVisibleRange(adpter: RetainerAdapter): IntArray {
        val result = IntArray(2)
        val loc = IntArray(2)

        var start = -1
        var end = -1
        val dataSize = adpter.data.size
        for (i in 0 until dataSize) {
            val item = adpter.getViewByPosition(i, R.id.door_men)
            item?.getLocationOnScreen(loc)
            if (start == -1) {
                if (item != null && loc[0] + item.width * 0.9 <= screenWidth) {
                    start = i
                }
            }
            if (loc[0] < 0) {
                end = i - 1
                break
            }
        }
        if (start == -1) {
            start = 0
        }
        if (end == -1) {
            end = adpter.data.size - 1
        }
        result[0] = start
        result[1] = end
        return result
    }


    /**
     * Switches to doorMenAdapterOne and restarts the walk at the middle of its visible range, e.g.
     * range 2..7 gives 2 + 5 / 2 = 4 with both counters cleared. Exceptions are printed and
     * swallowed.
     */
    fun calcPositionOne() {
        try {
            oneAdapter = true
            val visibleRange = findVisibleRange(homeAct.doorMenAdapterOne)
            firstVisibleItemPosition = visibleRange[0]
            lastVisibleItemPosition = visibleRange[1]
            Logger.warn(tag, "calInitPosOne firstVisibleItemPosition:$firstVisibleItemPosition lastVisibleItemPosition:$lastVisibleItemPosition")

            index = firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
            indexInit = index
            forwardCount = 0
            backwardCount = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as calcPositionOne, for doorMenAdapterTwo with oneAdapter cleared.
     */
    fun calcPositionTwo() {
        try {
            oneAdapter = false

            val visibleRange = findVisibleRange(homeAct.doorMenAdapterTwo)
            firstVisibleItemPosition = visibleRange[0]
            lastVisibleItemPosition = visibleRange[1]
            Logger.warn(tag, "calInitPosTwo firstVisibleItemPosition:$firstVisibleItemPosition lastVisibleItemPosition:$lastVisibleItemPosition")

            index = firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
            indexInit = index
            forwardCount = 0
            backwardCount = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The second adapter is preferred whenever it has items; the first is used only when the
     * second is empty.
     */
    fun calcInitPosition() {
        try {

            if (homeAct.doorMenAdapterTwo.data.size == 0) {  // 取第一个
                calcPositionOne()
            } else {
                calcPositionTwo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Steps index once and returns true only when it called resume(). If the visible range changed
     * since it was saved, the cycle restarts at once. When the step leaves the saved range, the
     * walk moves to the other adapter's middle item if that adapter has data, or else restarts.
     * Example: range 2..7 and indexInit 4 give 5, 3, 6, 2, 7, 1; since 1 is out of range, the
     * switch happens there and showTip then shows the other adapter's middle item.
     */
    fun advanceIndex(): Boolean {
        var restarting = false
        try {

            if (oneAdapter) {
                val visibleRange = findVisibleRange(homeAct.doorMenAdapterOne)
                if (firstVisibleItemPosition != visibleRange[0] || lastVisibleItemPosition != visibleRange[1]) {
                    resume()
                    restarting = true
                    return restarting
                }
            } else {
                val visibleRange = findVisibleRange(homeAct.doorMenAdapterTwo)
                if (firstVisibleItemPosition != visibleRange[0] || lastVisibleItemPosition != visibleRange[1]) {
                    resume()
                    restarting = true
                    return restarting
                }
            }

            if (forwardCount == backwardCount) {
                forwardCount += 1
                index = indexInit + forwardCount
            } else {
                backwardCount += 1
                index = indexInit - backwardCount
            }

            if (oneAdapter) {
                if (index > lastVisibleItemPosition || index < firstVisibleItemPosition) {
                    if (homeAct.doorMenAdapterTwo.data.size == 0) {
                        resume()
                        restarting = true
                    } else {
                        calcPositionTwo()
                    }
                }
            } else {
                if (index > lastVisibleItemPosition || index < firstVisibleItemPosition) {
                    if (homeAct.doorMenAdapterOne.data.size == 0) {
                        resume()
                        restarting = true
                    } else {
                        calcPositionOne()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return restarting
    }

    /**
     * Nothing is cancelled while the first adapter is empty, matching the guard in resume().
     */
    fun pause() {
        if (homeAct.doorMenAdapterOne.data.size == 0)
            return

        // Only pending messages are cancelled; a tip already on screen stays until tapped or
        // dismissed elsewhere.
        handler.removeMessages(msg_first_show)
        handler.removeMessages(msg_cycle_move)
        handler.removeMessages(msg_cycle_check)

    }

    /**
     * Starts or restarts the cycle. Any tip is dismissed, the count is cleared and all pending
     * messages are dropped before the first tip is scheduled a minute out. It is the only code
     * here that posts msg_first_show, so nothing is shown until it has been called. With
     * doorMenAdapterOne empty it does nothing, even if the second adapter has items.
     */
    fun resume() {
        if (homeAct.doorMenAdapterOne.data.size == 0)
            return

        popupWindow?.apply {
            if (this.isShowing) this.dismiss()
        }
        showCount = 0
        handler.removeMessages(msg_first_show)
        handler.removeMessages(msg_cycle_check)
        handler.removeMessages(msg_cycle_move)

        handler.sendEmptyMessageDelayed(msg_first_show, interval)
    }

    /**
     * Posted to the TextView so it runs after layout, when lineCount is known; text that wraps
     * onto several lines is made left-aligned and vertically centred, and single-line text keeps
     * its gravity.
     */
    internal class TextGravityTask(private val tvMsg: TextView) : Runnable {

        override fun run() {
            if (tvMsg.lineCount > 1)
                tvMsg.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        }
    }

    internal object EmptyRunnable : Runnable {
        override fun run() {

        }
    }

    /**
     * Replaces any showing tip with a new popup above the door_men view of item index in the
     * adapter in use, with the item's part as its text. Each shown tip increments showCount and
     * schedules the dismissing check 5 s later. An exception before that point is printed and
     * swallowed, and with no check scheduled the chain stops until resume().
     */
    fun showTip() {
        try {
            if (homeAct == null) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed needs API 17, so older devices skip this check.
                if (homeAct.isDestroyed) return
            }

            popupWindow?.apply {
                if (isShowing) dismiss()
            }

            var anchor: View?
            val item: RetainerListBean?
            if (oneAdapter) {
                item = homeAct.doorMenAdapterOne.getItem(index) as RetainerListBean
                anchor = homeAct.doorMenAdapterOne.getViewByPosition(index, R.id.door_men)

            } else {
                item = homeAct.doorMenAdapterTwo.getItem(index) as RetainerListBean
                anchor = homeAct.doorMenAdapterTwo.getViewByPosition(index, R.id.door_men)

            }

            // No view is bound at this position, so no tip is shown and no check is scheduled. The
            // chain stops until resume() is called again.
            if (anchor == null) {
                return
            }
            Logger.warn(tag, "isOneAdpter:$oneAdapter indexInit:$indexInit index:$index " +
                    "firstVisibleItemPosition:$firstVisibleItemPosition lastVisibleItemPosition:$lastVisibleItemPosition")

            val loc = intArrayOf(0, 0)
            anchor.getLocationInWindow(loc)

            val layoutInflater: LayoutInflater = LayoutInflater.from(homeAct)
            val view = layoutInflater.inflate(R.layout.pop_doormen, null)

            val tvMsg = view.findViewById<StrokeTextView>(R.id.tv_msg)
            // Compares the anchor's centre with mid-screen, e.g. x 600 and width 120 on a 1080 px
            // screen gives 660 > 540, so backLeft is true.
            val backLeft: Boolean = loc[0] + anchor.width / 2 > screenWidth / 2
            if (backLeft) {
                tvMsg.setBackgroundResource(R.drawable.doormen_talk_left)
            } else {
                tvMsg.setBackgroundResource(R.drawable.doormen_talk_right)
            }
            tvMsg.setText4Update(item?.part)
            tvMsg.post(TextGravityTask(tvMsg))
            tvMsg.setOnClickListener { popupWindow?.dismiss() }

            // Zero specs are UNSPECIFIED, so the content is measured at its natural size; the
            // offsets below need that size before the popup is shown.
            view.measure(0, 0)
            val popupWidth = view.measuredWidth
            val popupHeight = view.measuredHeight

            view.post(EmptyRunnable)

            popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow!!.apply {
                isOutsideTouchable = true
                this.animationStyle = android.R.style.Animation_Dialog
                isTouchable = true
            }

            val defMarginY = DensityUtil.dp2px(homeAct, 15f)
            val realMarginX = DensityUtil.dp2px(homeAct, 5f)

            var xOff: Int
            val bubbleSize = DensityUtil.dp2px(homeAct, 92f)
            if (backLeft) {
                // Moves the popup left by its width beyond bubbleSize plus the margin, e.g. x 600,
                // popup 400 px, bubble 276 px, margin 15 px gives 600 − 124 − 15 = 461.
                xOff = loc[0] - (popupWidth - bubbleSize) - realMarginX
            } else {
                xOff = loc[0] - realMarginX
            }
            // Puts the popup's bottom defMarginY below the anchor's top, so the bubble overlaps
            // the anchor slightly.
            val yOff = loc[1] - popupHeight + defMarginY
            // With NO_GRAVITY the offsets are window coordinates, which matches the
            // getLocationInWindow result used above.
            popupWindow!!.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff)
            showCount++
            handler.removeMessages(msg_cycle_check)
            handler.sendEmptyMessageDelayed(msg_cycle_check, intervalShow)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

}
