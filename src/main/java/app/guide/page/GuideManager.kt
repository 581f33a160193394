/*
 * Shows one-off spotlight guides on the home screen, the game screen and the mission-center daily
 * fragment, mostly by configuring a GuideBuilder around one target view, adding guide pages and
 * showing the built controller. Shared flags in this singleton record which guide is visible or
 * has already been used, and the other checks read them to avoid stacking overlays. Click
 * listeners dismiss the guide, reset those flags, persist "seen" markers in SharedPrefs and then
 * call performClick on the highlighted view, so the real action still runs. Game-page markers use
 * per-user keys from buildStepKey, so highlightFillCell and clearStatueError act only until the
 * matching guide has been clicked.
 */
package app.guide.page

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.ads.switchmap.MissionCenterDailyFrag
import app.database.UserInfoManager
import app.guide.GuideController
import app.guide.GuidePage
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import app.util.DensityUtil
import app.util.ErrorUtil
import app.util.SharedPrefs
import com.airbnb.lottie.LottieAnimationView
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.game.GamePageClickUtil
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.gudie.GuideBuilder
import com.selraro.idiom.app.widget.view.StrokeTextView

/**
 * 页面引导管理器
 * 集中管理首页、游戏页的各类引导流程
 */
object GuideManager {

    // ==================== 全局状态 ====================

    /** 引导是否正在展示 */
    var guideShowing = false

    /** 升级引导是否正在展示 */
    var answerGuideActive = false

    /** 当前引导 */
    var currentGuide: GuideController? = null

    /** 文字引导是否已展示 */
    var wrongGuideShown = false

    /** 错误引导是否已展示 */
    var popupGuideShown = false

    /** 第一步文字引导是否正在展示 */
    var heroGuideShown = false

    /** 错误引导是否正在展示 */
    var promoteGuideShown = false

    /** 引导步骤标记 */
    var stepIndex = 13


    // ==================== 首页引导 ====================

    /**
     * 首页引导：点击开始作答
     */
    @JvmStatic
    fun showAnswerGuide(act: HomeAct) {
        // Returns early while either home guide flag is set, so this overlay never opens on top of
        // another; guideShowing is set below and cleared again in AnswerGuideSkipClick.
        if (isAnyGuideShowing()) return

        val builder = GuideBuilder()
        val btnView: LinearLayout = act.findViewById(R.id.btn_view_to_answer)

        // The highlight fits the answer button with an 8dp corner radius, converted to pixels for
        // the current screen density.
        builder.setTargetView(btnView)
            .setShape(153)
            .setRadius(DensityUtil.dpToPx(act, 8f))
        // With cancel turned off, the click listener attached below is the path in this code that
        // dismisses the guide and clears guideShowing.
        builder.setCancelable(false)
        builder.setListener(StartGuideNoopListener())

        builder.addPage(HomeStartPage(act))
        builder.addPage(GuideStepPage(act.withdrawGuide))

        val guide = builder.build()
        guide.show(act)
        // The talking helper is paused while the guide is up and resumed in AnswerGuideSkipClick.
        act.doorMenTalkUtil.pause()
        guideShowing = true

        guide.setClickListener(AnswerGuideSkipClick(guide, act, btnView))

        TrackingHelper.trackWithKeys(act, ClickTagTable.tag100006EntryShow)
        AnalyticsHelper.recordEvent(act, "home_answer_guide_show.")
    }

    // ==================== 游戏页引导 ====================

    /**
     * 游戏页引导：第一步文字引导
     */
    @JvmStatic
    fun showTextGuide(act: MainActivity, targetView: View, step: Int, text: String) {
        // One shot per process: the flag is set before the guide is built and is not reset
        // anywhere in this object, so later calls return here.
        if (wrongGuideShown) return
        wrongGuideShown = true

        val builder = GuideBuilder()
        builder.setTargetView(targetView)
            .setShape(153)
            .setRadius(DensityUtil.dpToPx(act, 6f))
        builder.setCancelable(false)
        builder.setListener(FirstWordGuideListener())

        val location = IntArray(2)
        targetView.getLocationInWindow(location)

        builder.addPage(StepOnePage(text))
        val guideInfo = GuideInfo()
        guideInfo.idiom = text
        // Centres the text page under the target. For example, with a screen width of 1080px,
        // guide_text_w of 600px, a margin of 40px and the target at x=150, the result is
        // (1080-600-80)/2 = 200, minus 150 = 50px, which is then converted to dp. toInt truncates
        // before the window x is subtracted.
        guideInfo.offset = DensityUtil.pxToDp(
            act,
            ((DensityUtil.getScreenWidth(act) - act.resources.getDimension(R.dimen.guide_text_w)
                    - act.resources.getDimension(R.dimen.guide_text_w_margin) * 2) / 2).toInt()
                    - location[0]
        )
        builder.addPage(StepOneTextPage(guideInfo))

        val guide = builder.build()
        guide.show(act)

        guide.setClickListener(FirstWordGuideClick(act, step, targetView))

        AnalyticsHelper.recordEvent(act, TrackingEvents.homeFirstWordGuidePage)
    }

    /**
     * 游戏页引导：第一步完成引导
     */
    @JvmStatic
    fun showCompleteText(act: MainActivity, targetView: View, step: Int) {
        // Only reveals the completion text already in the layout; while it is visible on chapter
        // 1, shouldSkipGuide reports a guide as active.
        val layout = act.findViewById<RelativeLayout>(R.id.guide_textView)
        layout.visibility = View.VISIBLE
        AnalyticsHelper.recordEvent(act, "home+complete_guide_show.")
    }

    /**
     * 游戏页引导：处理填充格高亮
     */
    @JvmStatic
    fun highlightFillCell(mainActivity: MainActivity) {
        // Applies only to chapter 1; a null startExBean fails this check.
        if (mainActivity.startExBean?.chapter == 1) {
            // The step-1 marker defaults to false and is set to true by FirstWordGuideClick, so
            // the automatic selection stops once the first-word guide has been tapped.
            val used = SharedPrefs.getValue(
                mainActivity,
                buildStepKey(1, mainActivity),
                false
            ) as Boolean
            if (!used) {
                var fillPos = -1
                val selectedCell = mainActivity.cellAdapter.selectedCell
                if (selectedCell != null) {
                    // Looks for the first fill item whose text matches the selected cell exactly,
                    // case-sensitively. With a selected cell "A" and fill data ["B","A"], fillPos
                    // becomes 1; with no match it stays -1 and nothing is selected.
                    fillPos = mainActivity.fillAdapter.data.indexOfFirst {
                        it.fillText.equals(selectedCell.fillText, ignoreCase = false)
                    }
                }
                if (fillPos != -1) {
                    mainActivity.fillAdapter.selectAt(fillPos)
                    mainActivity.fillAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 游戏页引导：选中错误状态的格子
     */
    @JvmStatic
    fun clearStatueError(mainActivity: MainActivity) {
        // Uses the step-3 marker written by WrongAnswerGuideClick; unlike the step-1 path, there
        // is no chapter check here.
        val used = SharedPrefs.getValue(
            mainActivity,
            buildStepKey(3, mainActivity),
            false
        ) as Boolean
        if (!used) {
            val selectedCell = mainActivity.cellAdapter.selectedCell
            // Only a cell flagged as an error is reselected, by its realPos, followed by a full
            // adapter refresh.
            if (selectedCell != null && selectedCell.isStatueError) {
                mainActivity.cellAdapter.setSelectedPos(selectedCell.realPos)
                mainActivity.cellAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 判断是否跳过引导
     */
    @JvmStatic
    fun shouldSkipGuide(act: MainActivity): Boolean {
        val guideBean = act.startExBean
        // Both flags are driven by guide listeners: heroGuideShown by FirstWordGuideListener and
        // promoteGuideShown by PopupGuideListener, between onShow and onDismiss.
        if (heroGuideShown) return true
        if (promoteGuideShown) return true
        // On chapter 1, the visible completion text from showCompleteText also counts as a guide
        // in progress.
        if (guideBean?.chapter == 1) {
            val layout = act.findViewById<RelativeLayout>(R.id.guide_textView)
            if (layout.visibility == View.VISIBLE) return true
        }
        return false
    }

    /**
     * 判断是否有任何引导正在展示
     */
    @JvmStatic
    fun isAnyGuideShowing(): Boolean = guideShowing || answerGuideActive

    /**
     * 构建引导步骤key
     */
    @JvmStatic
    fun buildStepKey(step: Int, mainActivity: MainActivity): String {
        // The user part of the key comes from nested valueOrDefault calls over userId, phone and
        // nickName, with an empty string innermost.
        val user = UserInfoManager.getInstance(mainActivity).currentUser
        val desc = ErrorUtil.valueOrDefault(
            user.userId,
            ErrorUtil.valueOrDefault(user.phone, ErrorUtil.valueOrDefault(user.nickName, ""))
        )
        // For step 3, stepIndex 13 and desc "u42", the key is "step_3.13.u42". Changing stepIndex
        // changes every key, so markers stored under the old value no longer match.
        return "step_$step.$stepIndex.$desc"
    }

    // ==================== 首页引导方法 ====================

    /**
     * 首页：显示开始游戏引导
     */
    @JvmStatic
    fun showStartGameGuide(act: HomeAct) {
        // The flag defaults to true until one of the answer-guide click listeners stores false.
        val show = SharedPrefs.getValue(act, "game.show.start.game", true) as Boolean
        if (show) {
            // Posting to the button defers showHeroAnswerGuide to a later turn of the UI thread's
            // message queue instead of running it inline.
            act.findViewById<LinearLayout>(R.id.btn_view_to_answer)
                .post(StartGameGuideRunnable(act))
        }
    }

    /**
     * 首页：显示英雄答案引导
     */
    @JvmStatic
    fun showHeroAnswerGuide(act: HomeAct) {
        // Unlike showAnswerGuide, this variant neither checks isAnyGuideShowing nor sets
        // guideShowing or pauses the helper, and AnswerGuideClick matches that by not resetting
        // them.
        val builder = GuideBuilder()
        val btnView: LinearLayout = act.findViewById(R.id.btn_view_to_answer)

        builder.setTargetView(btnView)
            .setShape(153)
            .setRadius(DensityUtil.dpToPx(act, 8f))
        builder.setCancelable(false)
        builder.setListener(AnswerGuideNoopListener())

        builder.addPage(HomeStartPage(act))

        val heroView = act.findViewById<LottieAnimationView>(R.id.heroView)
        val location = IntArray(2)
        heroView.getLocationInWindow(location)
        val location2 = IntArray(2)
        btnView.getLocationInWindow(location2)
        // These are hero-to-button deltas in window pixels. With the hero at (100,300) and the
        // button at (200,900), offsetX is -100 and offsetY is -600; both are converted to dp, and
        // position gets a further 20dp.
        val offsetX = location[0] - location2[0]
        val offsetY = location[1] - location2[1]

        val guideInfo = GuideInfo()
        guideInfo.idiom = act.resources.getString(R.string.str_pop_start_game)
        guideInfo.position = DensityUtil.pxToDp(act, offsetY) + 20
        guideInfo.offset = DensityUtil.pxToDp(act, offsetX)
        builder.addPage(HeroGuidePage(act, guideInfo))

        val guide = builder.build()
        guide.show(act)

        guide.setClickListener(AnswerGuideClick(guide, act, btnView))

        TrackingHelper.trackWithKeys(act, ClickTagTable.tag100006EntryShow)
        AnalyticsHelper.recordEvent(act, "home_answer_guide_show.")
    }

    /**
     * 首页：显示升级引导弹窗
     * @param buttonType 升级按钮类型：1.英雄 2.房屋 3.人物
     */
    @JvmStatic
    fun showPopupGuide(act: HomeAct, buttonType: Int) {
        // Runs only after the start-game guide has been dismissed, because that stores false under
        // the same key.
        val show = SharedPrefs.getValue(act, "game.show.start.game", true) as Boolean
        if (show) return

        // Backs off while the new-user reward dialog is showing or still holds its guide flag; a
        // null dialog passes both checks.
        if (act.newUserRewardDlg?.isShowing == true) return
        if (act.newUserRewardDlg?.isShowGuide == true) return

        val popupGuideNeedShow = SharedPrefs.getValue(act, "porup_guide", true) as Boolean
        if (!popupGuideNeedShow) return
        // currentGuide is assigned in PopupGuideRunnable and not set back to null in this object,
        // so once the popup guide has been built, later calls stop here.
        if (currentGuide != null) return

        val builder = GuideBuilder()
        val btnView: LinearLayout = act.findViewById(R.id.btn_advancement)
        if (btnView.visibility != View.VISIBLE) return

        btnView.post(PopupGuideRunnable(act, builder, btnView, buttonType))
        // The one-time flag is written now, before the posted runnable runs, so a second call made
        // in between is already blocked.
        SharedPrefs.putValue(act, "porup_guide", false)
    }

    /**
     * 显示标识引导
     */
    @JvmStatic
    fun showHeadsignGuide(frag: MissionCenterDailyFrag): GuideController {
        val activity = frag.activity
        val builder = GuideBuilder()
        val targetView = frag.view?.findViewById<RecyclerView>(R.id.recyclerView_headsign)

        builder.setTargetView(targetView)
            .setShape(153)
            .setRadius(DensityUtil.dpToPx(activity, 8f))
        builder.setCancelable(false)
        builder.setListener(HeadsignGuideNoopListener())

        val guidePage = SignPage(frag)
        val textPage = SignTextPage()
        builder.addPage(guidePage)
        builder.addPage(textPage)

        // Uses buildGuide and returns the controller without attaching a click listener, so
        // closing it is left to the caller.
        val guide = builder.buildGuide()
        guide.show(activity)
        AnalyticsHelper.recordEvent(frag.context, TrackingEvents.meSettingDeletePage)
        return guide
    }

    /**
     * 首页：显示组件引导
     */
    @JvmStatic
    fun showComponentGuide(act: HomeAct, view: View, vararg pages: GuidePage) {
        if (isAnyGuideShowing()) return

        val builder = GuideBuilder()
        builder.setTargetView(view)
            .setShape(153)
            .setRadius(DensityUtil.dpToPx(act, 8f))
        builder.setCancelable(false)
        builder.setListener(ComponentGuideNoopListener())

        // Pages are added in argument order; an empty vararg adds none.
        for (page in pages) {
            builder.addPage(page)
        }
        val guide = builder.build()
        guide.show(act)

        act.doorMenTalkUtil.pause()
        guideShowing = true

        // CompleteGuideClick may chain straight into the upgrade popup guide.
        guide.setClickListener(CompleteGuideClick(guide, act, view))
    }

    // ==================== 游戏页引导方法 ====================

    /**
     * 游戏页：显示错误引导
     */
    @JvmStatic
    fun showWrongGuide(act: MainActivity, targetView: View?, step: Int) {
        // The one-shot flag is consumed before the null check, so a call with a null target still
        // uses up the wrong-answer guide.
        if (popupGuideShown) return
        popupGuideShown = true

        if (targetView == null) return

        val builder = GuideBuilder()
        builder.setTargetView(targetView)
            .setShape(153)
            .setRadius(DensityUtil.dpToPx(act, 6f))
        builder.setCancelable(false)
        builder.setListener(PopupGuideListener())

        builder.addPage(StepThreePage(act))

        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        val guideInfo = GuideInfo()
        // Uses the same centring formula as showTextGuide, relative to this target's window x.
        guideInfo.offset = DensityUtil.pxToDp(
            act,
            ((DensityUtil.getScreenWidth(act) - act.resources.getDimension(R.dimen.guide_text_w)
                    - act.resources.getDimension(R.dimen.guide_text_w_margin) * 2) / 2).toInt()
                    - location[0]
        )
        builder.addPage(StepThreeTextPage(guideInfo))

        val guide = builder.build()
        guide.show(act)

        guide.setClickListener(WrongAnswerGuideClick(act, step))

        AnalyticsHelper.recordEvent(act, TrackingEvents.homeWrongGuidePage)
        TrackingHelper.trackWithKeys(act, ClickTagTable.tag100008EntryShow)
    }

    // ==================== 内部静态类 ====================

    /**首页：开始作答引导监听 */
    class StartGuideNoopListener : GuideBuilder.GuideListener {
        override fun onShow() {}
        override fun onDismiss() {}
    }

    /**首页：延迟显示开始游戏引导 */
    class StartGameGuideRunnable(private val act: HomeAct) : Runnable {
        override fun run() {
            showHeroAnswerGuide(act)
        }
    }

    /**
     * Closes the start-answer guide, resumes the helper and records the click. It then stores the
     * start-game flag as false and clears guideShowing before forwarding the tap.
     */
    class AnswerGuideSkipClick(
        private val guide: GuideController?,
        private val act: HomeAct,
        private val btnView: LinearLayout
    ) : GuideController.GuideClickListener {
        override fun onClick() {
            guide?.dismiss()
            act.doorMenTalkUtil.resume()
            AnalyticsHelper.recordEvent(act, "home_answer_guide_click.")
            TrackingHelper.trackWithKeys(act, ClickTagTable.tag100006EntryClick)
            // Storing false stops showStartGameGuide from firing again and opens the gate at the
            // top of showPopupGuide.
            SharedPrefs.putValue(act, "game.show.start.game", false)
            guideShowing = false
            // performClick comes last, after the state has been cleared, so the button's handler
            // sees no guide in progress.
            btnView.performClick()
        }
    }

    /**首页：英雄答案引导监听 */
    class AnswerGuideNoopListener : GuideBuilder.GuideListener {
        override fun onShow() {}
        override fun onDismiss() {}
    }

    /**
     * Closes the hero answer guide, stores the start-game flag as false and forwards the tap to
     * the button; guideShowing and the helper are left untouched.
     */
    class AnswerGuideClick(
        private val guide: GuideController?,
        private val act: HomeAct,
        private val btnView: LinearLayout
    ) : GuideController.GuideClickListener {
        override fun onClick() {
            guide?.dismiss()
            AnalyticsHelper.recordEvent(act, "home_answer_guide_click.")
            TrackingHelper.trackWithKeys(act, ClickTagTable.tag100006EntryClick)
            SharedPrefs.putValue(act, "game.show.start.game", false)
            btnView.performClick()
        }
    }

    /**首页：升级引导弹窗 */
    class PopupGuideRunnable(
        private val act: HomeAct,
        private val builder: GuideBuilder,
        private val btnView: LinearLayout,
        private val buttonType: Int
    ) : Runnable {
        /**
         * Performs the deferred build on the UI thread; the talking helper is paused first and
         * resumed by the click listener below.
         */
        override fun run() {
            act.doorMenTalkUtil.pause()
            // Compared with the other home guides, this adds horizontal and top padding around the
            // button and a 1dp stroke.
            builder.setTargetView(btnView)
                .setShape(153)
                .setRadius(DensityUtil.dpToPx(act, 8f))
                .setPaddingLeft(DensityUtil.dpToPx(act, 10f))
                .setPaddingTop(DensityUtil.dpToPx(act, 6f))
                .setPaddingRight(DensityUtil.dpToPx(act, 10f))
                .setStrokeWidth(DensityUtil.dpToPx(act, 1f))
            builder.setCancelable(false)
            builder.setListener(PopupGuideNoopListener())

            builder.addPage(HomeStartPage(act))

            val heroView = act.findViewById<LottieAnimationView>(R.id.heroView)
            val location = IntArray(2)
            heroView.getLocationInWindow(location)
            val location2 = IntArray(2)
            btnView.getLocationInWindow(location2)
            val offsetX = location[0] - location2[0]
            val offsetY = location[1] - location2[1]

            val guideInfo = GuideInfo()
            // A buttonType outside 1 to 3 leaves idiom at whatever GuideInfo starts with.
            when (buttonType) {
                1 -> guideInfo.idiom = act.resources.getString(R.string.str_pop_up_hero)
                2 -> guideInfo.idiom = act.resources.getString(R.string.str_pop_up_house)
                3 -> guideInfo.idiom = act.resources.getString(R.string.str_pop_up_men)
            }
            guideInfo.position = DensityUtil.pxToDp(act, offsetY) + 20
            guideInfo.offset = DensityUtil.pxToDp(act, offsetX)
            builder.addPage(HeroGuidePage(act, guideInfo))

            // Storing the controller in the shared currentGuide blocks further showPopupGuide
            // calls, and answerGuideActive makes isAnyGuideShowing true until the click.
            currentGuide = builder.build()
            currentGuide?.show(act)
            answerGuideActive = true

            currentGuide?.setClickListener(object : GuideController.GuideClickListener {
                override fun onClick() {
                    AnalyticsHelper.recordEvent(act, "home_promote_guide_click.")
                    TrackingHelper.trackWithKeys(act, ClickTagTable.tag100010EntryClick)
                    // Dismisses through the shared field, then resumes the helper and clears
                    // answerGuideActive before forwarding the tap.
                    currentGuide?.dismiss()
                    act.doorMenTalkUtil.resume()
                    answerGuideActive = false
                    btnView.performClick()
                    SharedPrefs.putValue(act, "game.show.start.game", false)
                }
            })

            AnalyticsHelper.recordEvent(act, "home_promote_guide_show.")
            TrackingHelper.trackWithKeys(act, ClickTagTable.tag100010EntryShow)
        }

        class PopupGuideNoopListener : GuideBuilder.GuideListener {
            override fun onShow() {}
            override fun onDismiss() {}
        }
    }

    /**游戏页：错误引导监听 */
    class PopupGuideListener : GuideBuilder.GuideListener {
        /**
         * Marks the wrong-answer guide as visible for shouldSkipGuide, and clears the mark again
         * on dismiss.
         */
        override fun onShow() {
            promoteGuideShown = true
        }

        override fun onDismiss() {
            promoteGuideShown = false
        }
    }

    /**标识引导监听 */
    class HeadsignGuideNoopListener : GuideBuilder.GuideListener {
        override fun onShow() {}
        override fun onDismiss() {}
    }

    /**首页：组件引导 */
    class ComponentGuideNoopListener : GuideBuilder.GuideListener {
        override fun onShow() {}
        override fun onDismiss() {}
    }

    /**
     * Closes a component guide, chains the upgrade popup guide when the activity has a nonzero
     * propType, records an event chosen by the answer button's label, clears guideShowing and
     * forwards the tap.
     */
    class CompleteGuideClick(
        private val guide: GuideController?,
        private val act: HomeAct,
        private val view: View
    ) : GuideController.GuideClickListener {
        override fun onClick() {
            guide?.dismiss()
            act.doorMenTalkUtil.resume()
            val propType = act.propType
            if (propType != 0) {
                // Clearing isShowGuide first keeps the reward-dialog check in showPopupGuide from
                // blocking this chained call.
                act.newUserRewardDlg?.isShowGuide = false
                showPopupGuide(act, propType)
            }
            val btnText = act.findViewById<StrokeTextView>(R.id.btn_view_to_answer_text)
            // The analytics event is chosen from the answer button's current label text.
            if ("好的" == btnText.text.toString()) {
                AnalyticsHelper.recordEvent(act, TrackingEvents.marketingClaimPopupClose)
            } else {
                AnalyticsHelper.recordEvent(act, TrackingEvents.internetPopup)
            }
            guideShowing = false
            view.performClick()
        }
    }

    /**游戏页：错误引导点击 */
    class WrongAnswerGuideClick(
        private val activity: MainActivity,
        private val position: Int
    ) : GuideController.GuideClickListener {
        override fun onClick() {
            AnalyticsHelper.recordEvent(activity, "home+wrong_guide_click.")
            TrackingHelper.trackWithKeys(activity, ClickTagTable.tag100008EntryClick)
            // Clears the cell selection and stores the step-3 marker, which turns off
            // clearStatueError, before selecting the cell at the guided position and calling
            // toggleTimer with false.
            activity.cellAdapter.setSelectedPos(-1)
            SharedPrefs.putValue(activity, buildStepKey(3, activity), true)
            activity.onCellSelected(position)
            GamePageClickUtil.toggleTimer(activity, false)
        }
    }

    class FirstWordGuideClick(
        private val activity: MainActivity,
        private val position: Int,
        private val view: View
    ) : GuideController.GuideClickListener {
        override fun onClick() {
            AnalyticsHelper.recordEvent(activity, "home+first_word_guide_click.")
            // Clears the fill selection and stores the step-1 marker, which turns off
            // highlightFillCell, before moving the fill back to the cell and showing the
            // completion text.
            activity.fillAdapter.selectAt(-1)
            SharedPrefs.putValue(activity, buildStepKey(1, activity), true)
            activity.returnFillToCell(position)
            GamePageClickUtil.toggleTimer(activity, false)
            showCompleteText(activity, view, position)
        }
    }

    /**游戏页：第一步文字引导 */
    class FirstWordGuideListener : GuideBuilder.GuideListener {
        /**
         * Marks the first-word guide as visible for shouldSkipGuide; onDismiss clears the mark
         * again.
         */
        override fun onShow() {
            heroGuideShown = true
        }

        override fun onDismiss() {
            heroGuideShown = false
        }
    }
}
