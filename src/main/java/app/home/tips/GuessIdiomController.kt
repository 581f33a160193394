/*
 * Drives entry into the guess-idiom game from the home screen through GuessIdiomViewModel. start()
 * shows a loading dialog and asks the view model to start a game. The start observer hides the
 * dialog, records the returned chapter, and then opens GuessIdiomAct or passes the error code to
 * handleErrorCode, where -502 shows a reward video. onUnlockVideoReward() requests the reward for
 * the stored chapter, and a successful reward response calls start() again. setPicCode switches
 * the home screen's watch-video icon to match a code.
 */
package app.home.tips

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import c.k.a.a.j.guessidiom.dialog.DialogCallback
import c.k.a.a.j.guessidiom.dialog.GuessIdiomDialogs
import c.k.a.a.j.guessidiom.dialog.GuessIdiomHelper
import c.k.a.a.j.d.guessidiom.GuessIdiomViewModel
import app.analytics.AnalyticsHelper
import app.util.Logger
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.business.guessidiom.GuessIdiomAct
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.widget.view.StrokeTextView

/**
 * init() must run before any request method, because act and guessIdiomVm are lateinit.
 */
class GuessIdiomController {

    /**
     * Only loadTypeNone is handled by the start observer, and start() always sets it.
     */
    var loadTypeNone: Int = 0
    val loadTypeGuess: Int = 1
    var loadType: Int = loadTypeNone
    var loading = false

    lateinit var act: HomeAct
    var unlockCode = 0
    /**
     * unlockPending is set when a -502 code shows the reward ad; guessDone is set once
     * GuessIdiomAct has been opened.
     */
    var unlockPending = false
    var guessDone = false

    lateinit var guessIdiomVm: GuessIdiomViewModel

    val TAG = GuessIdiomController::class.java.simpleName

    fun init(act: HomeAct) {
        this.act = act
        // ViewModelProviders.of(act) scopes the view model to the activity, so it returns the same
        // instance and LiveData each time; every call to init registers one more pair of observers
        // on it.
        guessIdiomVm = ViewModelProviders.of(act).get(GuessIdiomViewModel::class.java)

        // 开始
        guessIdiomVm.startResult.observe(act, Observer<CommonResponse<GuessIdiomStartBean>> { it ->
            try {
                // The loading flag and dialog are cleared before any branch runs, so both success
                // and failure reset them.
                act.hideNetLoadingProgressDialog()
                loading = false

                // 成功时记录关卡
                if (it.isSuccess)
                    // The chapter from the last successful start is what onUnlockVideoReward()
                    // sends as the unlock code.
                    unlockCode = it.data.chapter

                Logger.warn(TAG, "loadType:$loadType")
                when (loadType) {
                    loadTypeNone -> {
                        if (it.isSuccess) {
                            try {
                                // A successful response with a non-zero exCode is handled as an
                                // error and the game is not opened; if reading exCode throws, the
                                // game still opens.
                                val exCode = it.data.exCode
                                if (exCode != 0) {
                                    handleErrorCode(act, exCode)
                                    return@Observer
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            GuessIdiomAct.start(act, it.data)
                            guessDone = true
                        } else {
                            try {
                                // A failed response carries its code as a string; a non-numeric
                                // code throws, is only printed, and no dialog appears.
                                it.code?.let { ctl -> handleErrorCode(act, Integer.parseInt(ctl)) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        })

        // 解锁关卡
        guessIdiomVm.rewardResult.observe(act, Observer<CommonResponse<Any>> {
            // On success start() shows the loading dialog again, and the start observer hides it;
            // on failure the dialog is hidden here and a network toast is shown.
            if (it.isSuccess) {
                start()
            } else {
                act.hideNetLoadingProgressDialog()

                act.showCusToast(act.getString(R.string.net_work))
            }
        })

    }


    /**
     * Runs the base action and then dismisses; DismissDialogCallback below only dismisses and
     * skips the base action.
     */
    private class ConfirmDialogCallback : DialogCallback() {
        override fun onAction(customDialog: CustomDialog) {
            super.onAction(customDialog)
            customDialog.dismiss()
        }
    }

    private class DismissDialogCallback : DialogCallback() {
        override fun onAction(customDialog: CustomDialog) {
            customDialog.dismiss()
        }
    }

    fun start() {
        loadType = loadTypeNone
        act.showNetLoadingProgressDialog()
        guessIdiomVm.startGame(act)
    }

    fun onUnlockVideoReward() {
        act.showNetLoadingProgressDialog()
        guessIdiomVm.requestReward(act, unlockCode)
    }

    var dialogData: GuessIdiomHelper = GuessIdiomHelper()

    /**
     * Maps a code to a dialog. -500 and -501 open dialogs whose back-home button is relabelled
     * with the confirm string, and -502 marks the unlock as pending and starts the unlock video;
     * other codes do nothing.
     */
    fun handleErrorCode(act: HomeAct, ex: Int) {
        when (ex) {
            -500 -> {
                val dlg = GuessIdiomDialogs.showCheckPointDialog(act, false, true, 0, ConfirmDialogCallback())
                val viewOk: StrokeTextView = dlg.findViewById(R.id.btnview_back_home)
                viewOk.setText4Update(act.resources.getString(R.string.str_confirm))
            }

            -501 -> {
                val dlg = GuessIdiomDialogs.showNoChangeDialog(act, DismissDialogCallback())
                val viewOk: StrokeTextView = dlg.findViewById(R.id.btnview_back_home)
                viewOk.setText4Update(act.resources.getString(R.string.str_confirm))
            }

            -502 -> {    // 视频解锁
                unlockPending = true
                dialogData.showRewardAd(act, AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO, 0, null)
            }
            else -> {
            }
        }
    }

    /**
     * The icon is shown only for code -502 and hidden for any other code. The analytics event is
     * recorded only when the visibility actually changes, so repeated calls with the same code log
     * nothing.
     */
    fun setPicCode(code: String) {
        if (code == (-502).toString()) {
            if (act.findViewById<ImageView>(R.id.iv_watch_video_unlock).visibility != View.VISIBLE) {
                act.findViewById<ImageView>(R.id.iv_watch_video_unlock).visibility = View.VISIBLE
                AnalyticsHelper.recordEvent(act, "home+guess_video_show.")
            }

        } else {
            if (act.findViewById<ImageView>(R.id.iv_watch_video_unlock).visibility == View.VISIBLE) {
                act.findViewById<ImageView>(R.id.iv_watch_video_unlock).visibility = View.GONE
                AnalyticsHelper.recordEvent(act, "home+guess_pictures_show.")
            }

        }
    }
}
