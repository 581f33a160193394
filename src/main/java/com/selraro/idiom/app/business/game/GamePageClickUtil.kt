/*
 * Wires the game screen's coin, tips and replay buttons on MainActivity and carries out the board
 * edits they trigger. bindClickListeners attaches the three listeners. A tips tap either spends a
 * tip through useTips, GameDataHelp.loadTips and UseTipsCallback, or loads a reward ad. fillIdiom
 * moves a pool character into a board cell, rechecks errors, may request a bubble reward, and
 * flies coins when a group is complete. FillGroupCallback then leads to onRetryLoad and the
 * complete page. Most state lives on the activity (cellAdapter, fillAdapter, lastClickPos,
 * paramMap, handler), while delayMillis here sets the shared tips-timer delay.
 */
package com.selraro.idiom.app.business.game

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads2.AdsSettings
import app.ads2.TtAdSdkHelper
import app.ads.cache.AdLoadListener
import app.database.UserInfoManager
import audio.player.SoundEffectPlayer
import app.ads.completegame.IdiomBoardHelper
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.ui.ClickListener
import app.util.Logger
import app.util.NetworkUtil
import app.util.StringUtils
import app.animation.AnimationHelper
import app.animation.FlyCoinAnimator
import app.animation.FlyViewManager
import com.airbnb.lottie.LottieAnimationView
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.game.entity.AdditionalRewardObj
import com.selraro.idiom.app.business.game.entity.FillCellObj
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.business.game.entity.TipsBean
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.util.dlg.PowerDesDlg
import com.selraro.idiom.app.widget.ext.MyImageView
import com.selraro.idiom.app.widget.ext.MyRelativeLayout
import com.selraro.idiom.app.widget.view.StrokeTextView

object GamePageClickUtil {

    /**
     * Simple class name, written into the log lines of fillIdiom and returned by getTag.
     */
    private val TAG: String = GamePageClickUtil::class.java.simpleName

    var powerDesDlg: PowerDesDlg? = null

    fun getTag(): String {
        return TAG
    }

    /**
     * Shows the remaining tip count when tips is null or non-zero, otherwise shows the play icon
     * instead. For example, tips=3 gives tv_tips "3" with the play icon gone, while tips=0 gives
     * the play icon.
     */
    fun updateTipsView(activity: MainActivity) {
        val obj = UserInfoManager.getInstance(activity).currentUser

        if (StringUtils.isNotEmpty(obj.tipsRewardStatus)) {
            if (obj.tips == null || obj.tips != 0) {
                activity.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_tips).text = "" + obj.tips
                activity.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
            }
        } else {
            if (obj.tips == null || obj.tips != 0) {
                activity.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_tips).text = "" + obj.tips
                activity.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
            }
        }
        // Runs after the branches above so that, with ads off, the play icon stays hidden whatever
        // the tip count.
        if (!AdsSettings.isAdsShown(activity)) {
            activity.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
        }
    }


    /**
     * Sends no request when the count from countFilledChapters already equals the size of
     * blankCellList. The chapter parameter is added only when startExBean and its chapter are both
     * non-null, otherwise the map goes out empty.
     */
    fun useTips(activity: MainActivity) {

        val suc: Int = IdiomBoardHelper.countFilledChapters(activity!!)
        if (suc == activity!!.blankCellList.size) {
            return
        }

        val params = LinkedHashMap<String, String>()
        if (activity.startExBean != null) {
            if (activity.startExBean?.chapter != null) {
                params["chapter"] = activity.startExBean?.chapter.toString()
            }
        }

        // The activity is passed twice: once as the screen the callback updates and once as the
        // Context that OKCallBack needs.
        GameDataHelp.loadTips(activity, params, UseTipsCallback(activity, activity))

    }

    /**
     * Looks the views up with findViewById, so the activity's layout must already hold
     * getCoinView, tipsView and replayView.
     */
    fun bindClickListeners(activity: MainActivity) {
        activity.findViewById<MyImageView>(R.id.getCoinView).setMyOnClickListener(
            GetCoinClickListener(activity)
        )
        activity.findViewById<MyRelativeLayout>(R.id.tipsView).setMyOnClickListener(
            TipsClickListener(activity)
        )
        activity.findViewById<MyRelativeLayout>(R.id.replayView).setMyOnClickListener(
            ReplayClickListener(activity)
        )
    }

    /**
     * Handles the tips request: it stores the new count on the current user and refreshes the tips
     * button.
     */
    class UseTipsCallback(private val activity: MainActivity, context: Context) :
        OKCallBack<TipsBean>(context) {
        override fun onSuccess(tipsBeanCommonResponse: CommonResponse<TipsBean>?) {
            // The loading dialog is hidden first, before any response data is read.
            activity.hideNetLoadingProgressDialog()
            val num: Int? = tipsBeanCommonResponse?.data?.tips
            if (num != null) {
                val obj = UserInfoManager.getInstance(activity).currentUser
                obj.tips = num
                // tipsRewardStatus is copied only when the count hits zero. TipsClickListener
                // later reads it in its zero-tips branch to pick between the daily-max dialog and
                // the reward ad.
                if (num == 0) {
                    obj.tipsRewardStatus = tipsBeanCommonResponse?.data?.tipsRewardStatus
                }
                // Persists the changed user so the next getInstance(...).currentUser read sees the
                // new count.
                UserInfoManager.getInstance(activity).updateUser(obj)
                activity.findViewById<TextView>(R.id.tv_tips).text = "" + num

            }
            // Runs even when the response carried no tips value, so the button always reflects the
            // stored user.
            updateTipsView(activity)
            AnimationHelper.showTipUse(activity)
        }

        /**
         * Errors are routed to the activity's shared handler with the server's code and message.
         */
        override fun onError(errCode: String?, errMsg: String?) {
            activity.handleRequestError(errCode, errMsg)
        }

    }

    /**
     * Replay: tracks the entry, blocks on an exCode of "-123", and otherwise asks for confirmation
     * before resetting the board.
     */
    class ReplayClickListener(private val activity: MainActivity) :
        ClickListener {
        override fun onClick(v: View) {
            // Passing false hides the tips hint now and restarts its delay (see toggleTimer).
            toggleTimer(activity,false)
            if (activity.startExBean?.chapter != null) {
                TrackingHelper.trackWithChapter(
                    activity,
                    ClickTagTable.tag101007EntryClick,
                    activity.startExBean?.chapter!!
                )
            }
            // With this exCode the request-error handler runs instead of the dialog, and none of
            // the later page tracking fires.
            if ("-123" == activity.startExBean?.exCode) {
                activity.handleRequestError(activity.startExBean?.exCode, null)
                return
            }
            if (activity.startExBean?.chapter != null) {
                TrackingHelper.trackWithChapter(
                    activity,
                    ClickTagTable.tag101023PageClick,
                    activity.startExBean?.chapter!!
                )
            }
            val dlg: AppMsgDlg = AppMsgDlg(activity)
            dlg.showErrorMsg(activity.getString(R.string.is_to_replay))
            dlg.setOnBtnClickListener(object : AppMsgDlg.OnBtnClickListener {
                override fun onBtnClick(view: View) {
                    // Confirm resets the board: selection set to -1, group animations cleared,
                    // then shuffleFillTexts.
                    activity.cellAdapter?.setSelectedPos(-1)
                    for (item in activity.cellAdapter!!.data) {
                        item.isGroupAni = false
                    }
                    // Resetting to 0 makes fillIdiom treat the next non-zero correct count as new
                    // and send a save again.
                    activity.lastClickPos = 0
                    IdiomBoardHelper.shuffleFillTexts(activity)
                    // Releases the flying coin views and resets the on-screen coin label to zero.
                    FlyViewManager.getInstance(activity).release()
                    activity.findViewById<StrokeTextView>(R.id.acquicText).text = "金币 × 0"
                }
            })
            // Page-close tracking fires on any dismissal, whether or not the user confirmed.
            dlg.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    if (activity.startExBean?.chapter != null) {
                        TrackingHelper.trackWithChapter(
                            activity,
                            ClickTagTable.tag101023PageClose,
                            activity.startExBean?.chapter!!
                        )
                    }
                }// onDismiss
            })

            // Page-show tracking is sent after the dialog is built and its listeners set.
            if (activity.startExBean?.chapter != null) {
                TrackingHelper.trackWithChapter(
                    activity,
                    ClickTagTable.tag101023PageShow,
                    activity.startExBean?.chapter!!
                )
            }
        }// onClick
    }

    /**
     * Tips button: it needs a network and a running chapter, then either spends a tip or offers a
     * reward ad when none are left.
     */
    class TipsClickListener(private val activity: MainActivity) : ClickListener {
        override fun onClick(v: View) {
            // Returns silently without network, before any tracking or timer reset.
            if (!NetworkUtil.isNetworkAvailable(activity!!)) {
                return
            }

            if (activity.startExBean?.chapter != null) {
                TrackingHelper.trackWithChapter(
                    activity,
                    ClickTagTable.tag101006EntryClick,
                    activity.startExBean?.chapter!!
                )
            }
            toggleTimer(activity,false)

            // 获取当前用户是否已经完成任务
            if (activity!!.isChapterEnded) {
                // Once the chapter is ended, the tap is reported with the code "-136" and no tip
                // is used.
                activity!!.handleRequestError("-136", null)
                return
            }

            val obj = UserInfoManager.getInstance(activity).currentUser

            // A null or non-zero tips value counts as having tips. Only an exact 0 goes to the ad
            // and dialog branch.
            if (obj.tips == null || obj.tips != 0) {
                AnalyticsHelper.recordEvent(activity!!, TrackingEvents.homeTipsButton)
                if (activity!!.startExBean != null) {
                    if ("-123" == activity.startExBean?.exCode) {
                        val obj = UserInfoManager.getInstance(activity!!).currentUser
                        // power is read with !!, so a null power throws here. A value of 0 or less
                        // is reported instead of reloading.
                        val power: Int = obj.power!!
                        if (power <= 0) {
                            activity!!.handleRequestError(activity.startExBean?.exCode, null)
                            return
                        } else {
                            // The chapter is reloaded first and the tip spent only after that
                            // succeeds. The return stops useTips from also running right away.
                            activity!!.loadChapter(true, object : OKCallBack<GameChapterBean>(activity) {
                                override fun onSuccess(gameChapterBeanCommonResponse: CommonResponse<GameChapterBean>?) {
                                    useTips(activity)
                                }

                                override fun onError(s: String?, s1: String?) {

                                }

                            })
                            return
                        }
                    }
                }

                useTips(activity)
            } else {
                AnalyticsHelper.recordEvent(activity!!, TrackingEvents.homeTipsNoButton);
                // The status "-135" stored by UseTipsCallback leads to the buttonless daily-max
                // dialog instead of an ad.
                if ("-135" == obj.tipsRewardStatus) {
                    val dlg: AppMsgDlg = AppMsgDlg(activity!!)
                    dlg.setShowBtn(false)
                    dlg.setIcResId(R.mipmap.ic_no_tips)
                    dlg.setMsg(activity!!.getResources().getString(R.string.tips_daily_max))
                    dlg.show()
                    AnalyticsHelper.recordEvent(activity!!, TrackingEvents.tipsNoPopupHome)
                } else {

                    // With ads off, a message dialog is shown and the ad path is skipped.
                    if (!AdsSettings.isAdsShown(activity!!)) {
                        val dlg = AppMsgDlg(activity!!)
                        dlg.setShowIcon(false)
                        dlg.setShowBtn(false)
                        dlg.setMsg(activity!!.getResources().getString(R.string.tip_no_ads_msg))
                        dlg.setBtnStr(activity!!.getResources().getString(R.string.str_confirm))
                        dlg.setOnBtnClickListener(EmptyBtnClickListener)
                        dlg.show()

                        return
                    }

                    if (activity!!.startExBean?.chapter != null) {
                        TrackingHelper.trackWithChapter(
                            activity,
                            ClickTagTable.tag101022EntryClick,
                            activity!!.startExBean?.chapter!!)
                    }


                    // The button is disabled before the ad request so repeated taps cannot start a
                    // second load.
                    activity!!.findViewById<MyRelativeLayout>(R.id.tipsView).setEnabled(false)
                    val inputObj = AdsVideoInputObj(1, 1, AppScenRewardEnum.TIPS_VIDEO)
                    activity!!.helper.loadRewardAd(activity!!, inputObj, object : AdLoadListener {
                        override fun onAdLoadSucc(bean: AdsConfigBean?, obj: Any?) {
                            // On a successful load the button is re-enabled only after 5 × 1000 =
                            // 5000 ms.
                            activity!!.findViewById<MyRelativeLayout>(R.id.tipsView).postDelayed(
                                object : Runnable {
                                    override fun run() {
                                        activity!!.findViewById<MyRelativeLayout>(R.id.tipsView)
                                            .setEnabled(true)
                                    }
                                }, (5 * 1000).toLong()
                            )
                        }

                        // On a failed load the button is re-enabled at once so the user can try
                        // again.
                        override fun onAdLoadError(errorCode: String?, errorMsg: String?) {
                            activity!!.findViewById<MyRelativeLayout>(R.id.tipsView)
                                .setEnabled(true)
                        }
                    })
                }
            }

        }// onClick


        /**
         * Button listener that does nothing on click, given to the no-ads message dialog.
         */
        object EmptyBtnClickListener : AppMsgDlg.OnBtnClickListener {
            override fun onBtnClick(view: View) {

            }
        }
    }

    /**
     * Closing the network-error dialog undoes the last fill. It empties the selected cell, takes
     * back the coins counted for its group and frees the pool item that filled it.
     */
    class CloseGoldClickListener(private val activity: MainActivity) :
        AppMsgDlg.OnCloseClickListener {
        override fun onCloseViewClick(view: View) {
            // selectedPos is used directly as a list index, so it must point at a real cell.
            val index = activity.cellAdapter!!.selectedPos
            activity.cellAdapter!!.clearCell(index)
            val cells = activity.cellAdapter!!.data
            val selectedCellObj = cells[index]
            val fillPos = selectedCellObj.fromFillPos
            val list = selectedCellObj.goldArray
            // One coin is subtracted for each entry in goldArray. For example, a group of four
            // cells removes 4 coins.
            FlyViewManager.getInstance(activity).subtractCoins(list.size)
            for (pos in list) {
                val cellObj = cells[pos]
                // Only the selected cell loses its text and fill link; the other group cells keep
                // their text but drop the completed-group flag. Every listed cell is marked gold.
                if (pos == index) {
                    cellObj.text = ""
                    cellObj.isGroupAll = false
                    cellObj.fromFillPos = -1
                    cellObj.isAnim = true
                    cellObj.isGold = true

                } else {
                    cellObj.isGroupAll = false
                    cellObj.isGold = true
                }
            }
            // fillPos was read from the cell before the loop, so this frees the pool item that
            // filled it.
            activity.fillAdapter!!.data[fillPos].isUsed = false
            activity.cellAdapter?.notifyDataSetChanged()
            activity.fillAdapter?.notifyDataSetChanged()
        }


    }

    /**
     * The dialog's retry button runs onRetryLoad again with the same cell position.
     */
    class RetryClickListener(private val activity: MainActivity, private val pos: Int) :
        AppMsgDlg.OnBtnClickListener {
        override fun onBtnClick(view: View) {
            onRetryLoad(activity,pos)
        }
    }

    /**
     * Gets coin counts from the fly animation and moves on to onRetryLoad once
     * IdiomBoardHelper.isFilledCount accepts the count.
     */
    class FillGroupCallback(private val activity: MainActivity, private val pos: Int) :
        FlyCoinAnimator.CoinCountListener {
        override fun onCount(count: Int) {
            if (IdiomBoardHelper.isFilledCount(activity!!, count)) {
                onRetryLoad(activity, pos)
            }
        }
    }


    /**
     * Fills the selected cell's expected character for the player, freeing the cell and pool items
     * that are in the way.
     */
    fun removeFillCell(activity: MainActivity) {
        val selectedCell=activity!!.cellAdapter?.selectedCell
        if (selectedCell==null){
            return
        } else {
            // A blank cell that already shows its expected character needs no fill, so errors are
            // only re-marked.
            if (selectedCell.isBlank&&selectedCell.fillText == selectedCell!!.text){
                IdiomBoardHelper.markChapterErrors(activity)
                return
            }
            // When the cell was filled from the pool, that pool item is released and the cell
            // emptied first.
            if (selectedCell!!.fromFillPos != -1) {
                val selectedFillPos = selectedCell!!.fromFillPos
                val selectedFillCell = activity!!.fillAdapter?.getItem(selectedFillPos) as FillCellObj
                selectedFillCell.isUsed = false
                selectedCell!!.text = ""
            }

            // Looks for the first unused pool item whose fillText matches the cell's expected
            // text. For example, if pool index 4 holds it unused, oldPos becomes 4.
            var oldPos=-1
            for ((pos,item) in activity.fillAdapter?.data?.withIndex() ?: emptyList()){
                if (item.fillText != null && item.fillText == selectedCell!!.fillText) {
                    if (item.isUsed==false){
                        oldPos=pos
                        break
                    }
                }
            }
            // When no free pool item matches, the character is taken back from another blank cell
            // outside a completed group that currently shows it. That cell and its pool item are
            // cleared, and its pool index is reused.
            if(oldPos==-1){
                for((pos,item) in activity!!.cellAdapter?.data?.withIndex() ?: emptyList()){
                    if (!item.isBlank || item.isGroupAll) {
                        continue
                    }
                    if (item.text == selectedCell!!.fillText) {
                        val fillRemovePos = item.fromFillPos
                        val fillRemoveItem = activity!!.fillAdapter?.getItem(fillRemovePos) as FillCellObj
                        fillRemoveItem.isUsed = false
                        selectedCell!!.text = ""
                        oldPos = item.fromFillPos
                        item.fromFillPos = -1
                        item.text = ""
                        item.isStatueError = false
                        item.isGroupAll = false
                        break
                    }
                }
            }
            if (oldPos!=-1){
                // The fill goes into cellAdapter.lastPos, and any exception from placeFillCell is
                // only printed.
                fillIdiom(activity, oldPos, activity!!.cellAdapter!!.lastPos)
                try {
                    activity!!.placeFillCell(oldPos)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun prepareGame(activity: MainActivity) {
    }

    /**
     * Puts the pool character at fillPos into the cell at cellPos. It then recounts solved
     * chapters, saves progress and plays the matching sound and coin effects.
     */
    fun fillIdiom(activity: MainActivity, fillPos: Int, cellPos: Int) {

        // Start time, used only for the elapsed-time log at the end.
        val template = System.currentTimeMillis()

        if (activity.startExBean != null) {
            // An exCode of "-123" blocks every fill and goes to the request-error handler.
            if ("-123" == activity.startExBean?.exCode) {
                activity.handleRequestError(activity.startExBean?.exCode, null)
                return
            }
        }

        val fillItem = activity.fillAdapter?.getItem(fillPos) as FillCellObj
        // A pool item already in use is ignored, so one character cannot fill two cells.
        if (fillItem.isUsed) {
            return
        }
        val selected = activity.cellAdapter?.getItem(cellPos) ?: return;
        // Snapshots the fully blank chapters before the fill. diffChapters compares this with the
        // snapshot taken after errors are re-marked, to find the cells to animate.
        val oldIdioms = IdiomBoardHelper.getFullyBlankChapters(activity!!)
        fillItem.isUsed = true
        activity.fillAdapter?.notifyDataSetChanged()

        selected.text = fillItem.fillText
        selected.fromFillPos = fillPos
        IdiomBoardHelper.markChapterErrors(activity)
        val newIdioms = IdiomBoardHelper.getFullyBlankChapters(activity!!)
        if (!selected.isStatueError) {
            IdiomBoardHelper.markChapterErrors(activity)
        }
        var needSaveChapter = false
        val correctIdiom: Int = IdiomBoardHelper.countFilledChapters(activity!!)

        Logger.warn(TAG,"getCorrectIdiom=" + correctIdiom)

        // Saves whenever the correct count is non-zero and differs from lastClickPos, a stored 0
        // included. For example, going from 2 to 3 sets 3 and saves, a second fill that leaves 3
        // does nothing, and a count of 0 never saves.
        if (correctIdiom != 0 && activity.lastClickPos == 0) {
            activity.lastClickPos = correctIdiom
            needSaveChapter = true
        } else if (correctIdiom != 0 && correctIdiom != activity.lastClickPos) {
            activity.lastClickPos = correctIdiom
            needSaveChapter = true
        }

        if (needSaveChapter) {

            val params = LinkedHashMap<String, String>()
            val petINum = activity.startExBean?.petINum
            if (petINum != null) {
                // inum is petINum plus the correct count. For example, petINum 10 with 3 correct
                // sends "13". Nothing is sent when petINum is null.
                params["inum"] = "" + (petINum!! + correctIdiom)
                params["chapter"] = activity.startExBean?.chapter.toString()
                if (GamePageUtil.shouldShowBubbleAd(activity!!, petINum!! + correctIdiom)) {
                    // When the count equals the size of blankCellList, the params are kept in
                    // activity.paramMap instead of being requested now. Otherwise the bubble
                    // reward is requested at once.
                    if (correctIdiom == activity.blankCellList.size) {
                        activity.paramMap = LinkedHashMap<String, String>()
                        activity.paramMap?.putAll(params)
                    } else {
                        loadBubbleAd(activity, params)
                    }
                }
            }
        }

        // A completed group plays the success sound and flies coins from the cells that
        // findMatchingCellIndexes matches.
        if (selected.isGroupAll) {
            SoundEffectPlayer.getInstance(activity!!).playRight()
            val cellList = activity.cellAdapter!!.data
            val dst = selected.groupList
            val flyList = FlyViewManager.getInstance(activity).findMatchingCellIndexes(
                cellList,
                dst
            )

            if (flyList != null) {
                // Attached so each coin count can lead to onRetryLoad for this cell.
                val coinCountListener: FlyCoinAnimator.CoinCountListener =
                    FillGroupCallback(activity, cellPos)
                FlyViewManager.getInstance(activity).flyCoins(
                    flyList,
                    coinCountListener
                )
                // The same cell indexes are queued as points from cellAdapter.lastPos.
                activity!!.popQueue.pushPoints(activity.cellAdapter!!.lastPos, flyList)
            }
            val addToList = IdiomBoardHelper.diffChapters(oldIdioms, newIdioms)
            for (item in addToList) {
                // For each chapter from diffChapters, the four cells at steps 0 to 3 along its
                // direction are flagged to animate. Indexes that give no item are skipped.
                for (dir in 0..3) {
                    val idx: Int = IdiomBoardHelper.getCellIndex(item.startPos, item.direction, dir)
                    val addToItem = activity.cellAdapter?.getItem(idx)
                    if (addToItem != null) {
                        addToItem!!.isAnim = true
                    }
                }
            }
        } else if (selected.isStatueError) {
            SoundEffectPlayer.getInstance(activity).playError()
        } else {
            SoundEffectPlayer.getInstance(activity).playClick()
        }
        Logger.warn(TAG,"fitidiom " + (System.currentTimeMillis() - template))
    }


    /**
     * Without a connection it shows a retry dialog whose close button undoes the fill. Otherwise
     * it refreshes the board, releases the coin views and opens the complete page.
     */
    fun onRetryLoad(activity: MainActivity, pos: Int) {
        if (!NetworkUtil.isNetworkConnected(activity!!)) {
            val dlg: AppMsgDlg = AppMsgDlg(activity!!)
            dlg.showErrorMsg(activity.getResources().getString(R.string.net_work), "重试")
            dlg.setOnCloseClickListener(CloseGoldClickListener(activity))
            dlg.setOnBtnClickListener(RetryClickListener(activity, pos))
        } else {
            activity!!.cellAdapter?.notifyDataSetChanged()
            activity!!.cellAdapter?.notifyItemChanged(pos)
            FlyViewManager.getInstance(activity).release()
            GamePageUtil.goToCompletePage(activity!!)
        }
    }



    /**
     * Requests the bubble reward with the progress params and installs the bubble click when it
     * succeeds.
     */
    fun loadBubbleAd(activity: MainActivity, params: LinkedHashMap<String, String>) {
        GamePageUtil.requestAdditionalReward(
            activity,
            params,
            BubbleRewardCallback(activity, params,activity)
        )
    }

    /**
     * The params are kept so the bubble click sends the same progress values.
     */
    class BubbleRewardCallback(private val activity: MainActivity,private val params:LinkedHashMap<String, String>,context: Context
    ) : OKCallBack<AdditionalRewardObj>(context) {
        override fun onSuccess(obj: CommonResponse<AdditionalRewardObj>?) {
            prepareGame(activity)
            if (activity.cellAdapter != null) {
                // A new native ad helper is created on each bubble click, not when the listener is
                // installed.
                activity.cellAdapter!!.bubbleClickListener = View.OnClickListener { v ->
                    GamePageUtil.clickBubble(
                        activity,
                        params,
                        TtAdSdkHelper().createNative(activity)
                    )
                } // click
            } // if
            // paramMap is cleared on both success and error, so kept params never outlive one
            // request.
            if (activity.paramMap != null) {
                activity.paramMap = null
            }
        }

        override fun onError(code: String?, msg: String?) {
            if (activity.paramMap != null) {
                activity.paramMap = null
            }
        }

    }


    /**
     * The coin button resets the tips timer, records analytics and tracking, then shows the coin
     * dialog.
     */
    class GetCoinClickListener(private val activity: MainActivity) : ClickListener {
        override fun onClick(v: View) {
            toggleTimer(activity,false)
            AnalyticsHelper.recordEvent(activity, "solitaire_page+gold_click.")
            if (activity.startExBean?.chapter != null) {
                TrackingHelper.trackWithChapter(
                    activity,
                    ClickTagTable.tag101005EntryClick,
                    activity.startExBean?.chapter!!
                )
            }

            showGoldDialog(activity)
        }
    }

    // showGoldDialog
    private fun showGoldDialog(context: Context) {
        val customDialog = CustomDialog(context)
        customDialog.showDialog(
            R.layout.game_gold_dlg, GoldDialogListener(
                context
            ), Gravity.CENTER
        )
    }

    /**
     * Close plays its sound and dismisses the same dialog the listener was handed.
     */
    class GoldDialogListener(private val context: Context) : CustomDialog.OnCustomDialogListener {
        override fun onCustomDialog(dialog: CustomDialog, view: View) {
            val ivClose = view.findViewById<MyImageView>(R.id.iv_close)
            ivClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SoundEffectPlayer.getInstance(context).playClose()
                    dialog.doDismiss()
                }
            })
        }
    }

    /**
     * Five seconds (1000 × 5 ms) between the hint being hidden and shown again. Only this object
     * can change it.
     */
    var delayMillis: Long = 1000 * 5
        private set

    /**
     * Stops and hides the Lottie tip, shows the white tips icon, refreshes the count, then
     * schedules the show message after delayMillis.
     */
    fun startTipsAnimation(activity: MainActivity) {

        toggleTimer(activity,true)

        activity.findViewById<LottieAnimationView>(R.id.lottieTip_view).cancelAnimation()
        activity.findViewById<ImageView>(R.id.lottieTip_view).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.iv_tips_white).visibility = View.VISIBLE
        updateTipsView(activity)

        activity.handler.sendEmptyMessageDelayed(activity.showTipsMsgWhat, delayMillis)

    }

    /**
     * false removes any pending show message, hides the hint now and schedules it again. For
     * example, taps at 0 s and 3 s leave a single show at 8 s.
     */
    fun toggleTimer(activity: MainActivity, status: Boolean) {
        if (!status) {
            activity.handler.removeMessages(activity.showTipsMsgWhat)
            activity.handler.sendEmptyMessage(activity.hideTipsMsgWhat)
            activity.handler.sendEmptyMessageDelayed(activity.showTipsMsgWhat, delayMillis)
        }
    }

}
