/*
 * Runs a timed quiz in which the player picks, between two doormen, the character that fills a
 * blank in an idiom, then handles the reward flow afterwards. The intent supplies an
 * IdiomJudgeInfoBean. onCreate wires the views and the view-model observers, then either shows a
 * first-start dialog or asks the view model to start the paper. The start response sets scoreId
 * and startNextRound starts the countdown. Each doorman tap goes through onChoiceClicked, which
 * leads to advanceRound on a right pick or to showWrongAnswer on a wrong one. progressView's
 * progress doubles as the current question index, and remainingTime paired with
 * countDownTimer.getRemaining() gives each answer's used time. Reward-video results come back
 * through EventBus in onVideoAdsClose.
 */
package com.selraro.idiom.app.business.judge;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bun.miitmdid.core.JLibrary;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import app.ads.cache.AdLoadListener;
import app.ads.cache.RewardAdManager;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.game.entity.IdiomDetailBean;
import app.idiom.judge.JudgeActAction;
import app.idiom.judge.JudgeActHelper;
import app.idiom.judge.JudgeActObserver;
import app.idiom.judge.JudgeInnerAction;
import app.idiom.judge.text.IdiomTextAdapter;
import com.selraro.idiom.app.business.judge.entity.IdiomJudgeInfoBean;
import com.selraro.idiom.app.business.judge.entity.JudgeFinishAnswersBean;
import app.judge.ui.CountdownTimer;
import com.selraro.idiom.app.business.judge.helper.IdiomJudgeProgressView;
import app.judge.ui.JudgeAnimations;
import app.judge.ui.JudgeDialogs;
import com.selraro.idiom.app.business.judge.helper.JudgeDoormenView;
import app.business.judge.vm.IdiomJudgeViewModel;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.RandomUtils;
import app.util.SharedPrefs;
import app.analytics.AnalyticsHelper;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.ext.MyRelativeLayout;
import com.selraro.idiom.app.widget.view.CommonButtonView;
import com.selraro.idiom.app.widget.view.CommonRecyclerview;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 成语裁判答题页面
 */
public class IdiomJudgeAct extends BaseAct {

    /**
     * 关闭按钮
     */
    public MyImageView closeImage;

    /**
     * 进度UI自定义View
     */
    public IdiomJudgeProgressView progressView;

    /**
     * 开始动画
     */
    public LottieAnimationView startLottie;

    /**
     * 成语的recyclerView
     */
    public CommonRecyclerview answerList;

    /**
     * 裁判动画view
     */
    public LottieAnimationView judgeLottie;
    /**
     * 左边的门卫
     */
    public JudgeDoormenView leftDoormen;
    /**
     * 左边门卫的容器
     */
    public RelativeLayout leftDoormenLayout;
    /**
     * 右边的门卫
     */
    public JudgeDoormenView rightDoormen;
    /**
     * 右边门卫的容器
     */
    public RelativeLayout rightDoormenLayout;

    /**
     * 左边的候选字
     */
    public TextView leftChoiceText;
    /**
     * 右边的候选字
     */
    public TextView rightChoiceText;

    /**
     * 升级的动画
     */
    public LottieAnimationView upgradeLottie;

    /**
     * 踢鞋的动画
     */
    public LottieAnimationView shoeKickLottie;

    /**
     * 倒计时（开始 暂停 结束）
     */
    public CountdownTimer countDownTimer = new CountdownTimer();

    /**
     * 倒计时文字
     */
    public TextView countdownText;

    /**
     * 开始布局容器
     */
    public LinearLayout startLayout;

    /**
     * 今日剩余次数
     */
    public StrokeTextView surplusCountText;
    /**
     * 开始按钮
     */
    public CommonButtonView startButton;

    /**
     * 回答题目的状态
     */
    public ImageView statusImage;

    /**
     * 群众的动图
     */
    public GifImageView massesGif;

    /**
     * 门卫的容器
     */
    public LinearLayout doormenLayout;

    /**
     * 大厅歇息
     */
    public RelativeLayout restHallLayout;

    /**
     * 大厅歇息确定按钮
     */
    public CommonButtonView restHallOkButton;

    /**
     * 门卫形象的序号，依次轮流取用
     */
    public int[] randomIndexes = {0x01, 0x02, 0x03, 0x05, 0x07, 0x0D, 0x0E, 0x11, 0x15, 0x17,
            0x18, 0x1C, 0x23, 0x27, 0x29, 0x2C, 0x32, 0x33, 0x3B, 0x3E, 0x3F, 0x45, 0x4C};
    /**
     * 上传的答案
     */
    public List<JudgeFinishAnswersBean> finishAnswers = new ArrayList<>();
    public int correctCount = 0;
    /**
     * 当前的等级
     */
    public int currentLevel = 1;
    /**
     * 下一个门卫形象的取用位置
     */
    public int pickCursor = 0;
    /**
     * 答题的总体时间
     */
    public int countDownSeconds = 120;
    /**
     * 超时的对话框
     */
    public CustomDialog leaveDialog;
    /**
     * 正确答案
     */
    public String rightAnswer = "";
    /**
     * 当前要填的空格
     */
    public int currentSpace = 0;
    /**
     * 是否交换左右文字
     */
    public boolean swapped = false;
    /**
     * 总体题目的个数
     */
    public int questionCount = 0;
    /**
     * 当前的成语
     */
    public String currentIdiom = "";
    /**
     * 答题的ID
     */
    public int scoreId = 0;

    /**
     * 通关后点击的次数
     */
    public int replayCount = 0;

    /**
     * 需要展示的成语格子列表
     */
    public IdiomTextAdapter idiomAdapter;

    /**
     * Static, so every instance shares it; the doorman refresh, the round advance and the delayed
     * dialogs are all posted through it.
     */
    public static Handler mainHandler = new Handler();
    /**
     * 退出时的放弃挑战对话框
     */
    public CustomDialog backDialog;
    /**
     * 超时后放弃挑战的对话框
     */
    public CustomDialog errorDialog;

    /**
     * 需要显示的成语的详情相关信息
     */
    public IdiomDetailBean idiomDetail;
    /**
     * 答题的基本数据
     */
    public IdiomJudgeInfoBean judgeInfo;

    /**
     * 通关的时候
     */
    public CustomDialog passDialog;
    /**
     * 抽奖时候的
     */
    public CustomDialog lotteryDialog;
    /**
     * 答错的时候
     */
    public CustomDialog wrongAnswerDialog;

    /**
     * 放弃挑战
     */
    public CustomDialog retryDialog;
    /**
     * 上一题结束时剩余的时间
     */
    public int remainingTime = 0;
    /**
     * 没有开始状态
     */
    public boolean notStarted = false;
    /**
     * 通关的布局容器
     */
    public MyRelativeLayout pendingLayout;
    /**
     * Created in setupViewModel; its LiveData fields are observed with this activity as the
     * lifecycle owner, so the results drive most later steps.
     */
    public IdiomJudgeViewModel viewModel;

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // scoreId stays 0 until the start request succeeds, so before a round has begun Back
        // simply closes the page. Otherwise the exit dialog pauses the timer first.
        if (notStarted || scoreId == 0) {
            super.onBackPressed();
        } else {
            // 展示退出Dialog
            showExitDialog();
        }
    }


    /**
     * 展示退出Dialog
     */
    private void showExitDialog() {
        //暂停计时
        countDownTimer.pause();
        // Actions 1 and 3 both resume the paused timer and dismiss the dialog. Action 2 records
        // the current question as given up, submits and closes.
        backDialog = JudgeDialogs.showGiveUpDialog(this, 1, (actionDialog, actionType) -> {
            switch (actionType) {
                case 1: // 取消   继续答题
                    if (countDownTimer != null) {
                        countDownTimer.resume();
                    }
                    actionDialog.doDismiss();
                    break;
                case 2: // 确定放弃 提交答案页面也关闭
                    // Used time is the time left at question start minus the time left now; for
                    // example, 95 minus 80 gives 15. Code 1 stores the wrong word with flag 2.
                    recordFinishAnswer(remainingTime - countDownTimer.getRemaining(), 1);
                    submitJudgeResult(0);
                    finish();
                    break;
                case 3: // 继续答题
                    if (countDownTimer != null) {
                        countDownTimer.resume();
                    }
                    actionDialog.doDismiss();
                    break;
            }
        });
    }

    /**
     * 加载第一道题目 展示动画 允许点击选择答案等
     */
    private void startNextRound() {
        // An even pickNum puts the right word on the left and an odd one puts it on the right, so
        // the correct side varies between questions.
        int pickNum = RandomUtils.randomInt(0, 9);

        startLayout.setVisibility(View.INVISIBLE);
        statusImage.setVisibility(View.GONE);
        //填充题目
        leftChoiceText.setText(pickNum % 2 == 0 ? judgeInfo.getQuestionList().get(0).getRightWord() : judgeInfo.getQuestionList().get(0).getWrongWord());
        rightChoiceText.setText(pickNum % 2 == 0 ? judgeInfo.getQuestionList().get(0).getWrongWord() : judgeInfo.getQuestionList().get(0).getRightWord());

        // Mode 1 is used here and in loadQuestion when a question appears; advanceRound uses mode
        // 2 when the old question leaves.
        JudgeAnimations.animateVisibility(answerList, 1);
        JudgeAnimations.animateVisibility(leftChoiceText, 1);
        JudgeAnimations.animateVisibility(rightChoiceText, 1);
        // countDownSeconds was set from judgeInfo in initView. Each tick updates countdownText
        // through the listener set in setClickListeners.
        countDownTimer.start(countDownSeconds);

        // 放开门卫点击事件
        leftDoormenLayout.setEnabled(true);
        // Both layouts were disabled in initView, so no pick can be made before the first round
        // starts.
        rightDoormenLayout.setEnabled(true);

        // Judge action codes in this class are 1 at round start, 2 on a right pick, 3 on a wrong
        // pick and 4 when the whole paper is passed.
        JudgeAnimations.dispatchJudgeAction(this, 1);
        //埋点
        AnalyticsHelper.recordEvent(this, "power_free_popup+next+button.home_candidate_word");
    }

    /**
     * 请求试卷详情
     */
    private void requestPaperData() {
        //没有做题机会 不调用开始接口
        if (judgeInfo.getRepeats() == 0) {
            // initView has already shown the not-started state for this case.
            return;
        }
        // The result arrives through judgeStartLiveData in observeScoreId, which starts the first
        // round.
        viewModel.loadJudgeStart(this, judgeInfo.getPaperId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views are found before anything touches them, observers exist before
        // any request is made, and judgeInfo is read before initView and checkFirstStart use it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_idiom_judge);
        findViews();
        setupViewModel();
        loadJudgeInfo();
        initView();
        checkFirstStart();
        setClickListeners();
    }

    /**
     * 今天第一次开始时展示提示对话框
     */
    private void checkFirstStart() {
        // 设置剩余多少次文案
        surplusCountText.setText(getResources().getString(R.string.str_today_surplus_chance_count, judgeInfo.getRepeats()));
        // While the stored flag is false (its default), a dialog comes before the start request;
        // when it is true, the request goes out at once.
        boolean havaStartToday = (Boolean) SharedPrefs.getValue(JLibrary.context, "sp_judge_first_start_dialog_flag", false);
        if (!havaStartToday) {
            // An empty or missing question list shows dialog mode 2, whose action 2 closes the
            // page.
            if (judgeInfo.getQuestionList() == null || judgeInfo.getQuestionList().size() == 0) {
                // 提示用户请求有误 关闭
                JudgeDialogs.showFirstStartDialog(this, 2, 0, 0, new JudgeDialogs.DialogActionListener() {
                    @Override
                    public void onDialogAction(CustomDialog dialog, int actionType) {
                        if (actionType == 2) {
                            finish();
                        }
                    }
                });
            } else {
                //显示今天第一次开始Dialog
                JudgeDialogs.showFirstStartDialog(this, 1, judgeInfo.getCountDown(), judgeInfo.getQuestionList().size(), (actionDialog, actionType) -> {
                    if (actionType == 1) {
                        //开始的时候
                        requestPaperData();
                        actionDialog.doDismiss();
                    }
                });
            }
        } else {
            requestPaperData();
        }

    }

    /**
     * 游戏状态下的初始化
     */
    private void initView() {
        // Choices stay disabled until startNextRound enables them.
        leftDoormenLayout.setEnabled(false);
        rightDoormenLayout.setEnabled(false);
        //注册
        EventBus.getDefault().register(this);
        //数据存在 且 可用
        if (judgeInfo != null && judgeInfo.getRepeats() != 0) {

            //埋点
            AnalyticsHelper.recordEvent(this, "me+setting+service_info+page.");

            // Max progress equals the question count, and progress counts the questions answered
            // so far.
            progressView.setMaxProgress(judgeInfo.getQuestionList().size());

            if (judgeInfo.getQuestionList().size() > 0) {
                setupAnswerList();
            }
            // Each doorman takes the next figure from the rotating table, so the two start with
            // different entries.
            leftDoormen.updateState(1, nextPickIndex());
            rightDoormen.updateState(1, nextPickIndex());

            countDownSeconds = judgeInfo.getCountDown();
            questionCount = judgeInfo.getQuestionList().size();
            // remainingTime starts at the full countdown, so the first answer's used time is
            // countDownSeconds minus the time left.
            remainingTime = countDownSeconds;
            countdownText.setText(judgeInfo.getCountDown() + "秒");
        } else {
            //显示活动没开始的
            showNotStartedState();
        }
    }

    private void showNotStartedState() {
        //埋点
        AnalyticsHelper.recordEvent(this, "home+not_start+page.");
        JudgeDialogs.showFirstStartDialog(this, 2, 0, 0, new JudgeDialogs.DialogActionListener() {
            @Override
            public void onDialogAction(CustomDialog dialog, int actionType) {
                if (actionType == 2) {
                    finish();
                }
            }
        });
        // With notStarted set, Back and the close icon both finish directly.
        notStarted = true;
        doormenLayout.setVisibility(View.GONE);
        statusImage.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        startLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 交换左右文字
     */
    private IdiomJudgeInfoBean.QuestionListBean swapChoiceTexts() {
        // The flag flips on every call. The first call puts the wrong word on the left and the
        // right word on the right; the second call reverses that. The words are stored in leftText
        // and rightText, which loadQuestion reads with type 2.
        swapped = !swapped;
        IdiomJudgeInfoBean.QuestionListBean question = getCurrentQuestion();
        String temp = swapped ? question.getRightWord() : question.getWrongWord();
        question.setLeftText(swapped ? question.getWrongWord() : question.getRightWord());
        question.setRightText(temp);
        return question;
    }


    /**
     * 显示下一个的时候 移除关闭其他全部 Dialog
     */
    private void dismissAllDialogs() {
        // passDialog and lotteryDialog are not in this list, so they stay open.
        if (wrongAnswerDialog != null) {
            wrongAnswerDialog.doDismiss();
        }
        if (retryDialog != null) {
            retryDialog.doDismiss();
        }
        if (errorDialog != null) {
            errorDialog.doDismiss();
        }
        if (leaveDialog != null) {
            leaveDialog.doDismiss();
        }
        if (backDialog != null) {
            backDialog.doDismiss();
        }
    }

    private IdiomJudgeInfoBean.QuestionListBean getCurrentQuestion() {
        List<IdiomJudgeInfoBean.QuestionListBean> questions = judgeInfo.getQuestionList();
        IdiomJudgeInfoBean.QuestionListBean question = null;
        for (int i = 0; i < questions.size(); i++) {
            // When progress equals max (after the last answer), the index is taken back by one, so
            // the last question is still returned; for example, with 10 questions and progress 10,
            // index 9 is used. A list shorter than the target gives null.
            int target = (progressView.getProgress() == progressView.getMaxProgress()) ? (progressView.getProgress() - 1) : progressView.getProgress();
            if (i == target) {
                question = questions.get(i);
                break;
            }
        }
        // As a side effect this resets rightAnswer and currentSpace, which onChoiceClicked
        // compares against, so every caller re-aims the answer check at this question.
        if (question != null) {
            rightAnswer = question.getRightWord();
            currentSpace = question.getSpace();
        }
        return question;
    }


    /**
     * 取下一个门卫形象的序号
     */
    private int nextPickIndex() {
        // The cursor wraps modulo the 23-entry table, so the 24th call starts again from the first
        // entry.
        int val = randomIndexes[pickCursor % randomIndexes.length];
        pickCursor++;
        return val;
    }

    /**
     * 初始化成语 recycle view
     */
    private void setupAnswerList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        answerList.setLayoutManager(layoutManager);

        // Only the first question is set up here; later questions go through loadQuestion.
        rightAnswer = judgeInfo.getQuestionList().get(0).getRightWord();
        currentSpace = judgeInfo.getQuestionList().get(0).getSpace();
        //当前的成语
        currentIdiom = joinIdiomText(judgeInfo.getQuestionList().get(0).getIdiom());
        //根据当前的成语加载详情
        viewModel.loadIdiomDetail(this, currentIdiom);
        idiomAdapter = new IdiomTextAdapter(judgeInfo.getQuestionList().get(0).getIdiom());
        answerList.setAdapter(idiomAdapter);
    }

    /**
     * 解析拿到的数据
     */
    private void loadJudgeInfo() {
        // Returns null when the extra is absent; launch is the method that puts it.
        judgeInfo = (IdiomJudgeInfoBean) getIntent().getSerializableExtra("key_idiom_judge_info_bean");
    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {

        // The rest-hall button only logs an event and closes.
        restHallOkButton.setOnMyClickListener(v -> {
            AnalyticsHelper.recordEvent(IdiomJudgeAct.this, "power_no_chance_popup+close+button.home_candidate_word");
            finish();
        });
        startButton.setOnMyClickListener((view) -> {
            AnalyticsHelper.recordEvent(IdiomJudgeAct.this, "tips_receive_popup+close+button.home");
            requestPaperData();
        });
        // Follows the same rule as onBackPressed, but logs a different event depending on whether
        // repeats is zero.
        closeImage.setMyOnClickListener((view) -> {
            if (notStarted || scoreId == 0) {
                AnalyticsHelper.recordEvent(IdiomJudgeAct.this, judgeInfo.getRepeats() == 0 ? "home+not_start+candidate_word+click." : "login+phone+button.");
                finish();
            } else {
                AnalyticsHelper.recordEvent(IdiomJudgeAct.this, "power_free+popup.home_not_start_tips");
                showExitDialog();
            }
        });
        // Side 1 is the left doorman and side 2 the right one, as onChoiceClicked and playShoeKick
        // expect.
        leftDoormenLayout.setOnClickListener(v -> onChoiceClicked(1));
        rightDoormenLayout.setOnClickListener(v -> onChoiceClicked(2));

        // Setting a listener makes the judge animation clickable, so taps on it are consumed.
        judgeLottie.setOnClickListener(v -> {
            // 不处理点击
        });
        progressView.setOnBoxClickListener(() -> {
            AnalyticsHelper.recordEvent(IdiomJudgeAct.this, scoreId == 0 ? "home+close+button.home" : "power_no_chance_popup+close+button.home_not_start_tips");
            //礼盒弹框
            JudgeDialogs.showBoxDescDialog(judgeInfo.getPowerRange(), judgeInfo.getCoinRange(), this);
        });
        countDownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
                // doNothing
            }

            @Override
            public void onTick(int remaining) {
                // 更新countDownText
                countdownText.setText(String.valueOf(remaining) + "秒");
            }

            @Override
            public void onFinished() {
                // On timeout, action 1 opens give-up dialog mode 3: its action 2 records, submits
                // and closes, and its action 3 asks for the timeout video. Action 2 asks for the
                // video directly. The extra time itself is granted in onVideoAdsClose, not in
                // these callbacks.
                leaveDialog = JudgeDialogs.showTimeoutDialog(IdiomJudgeAct.this, judgeInfo.getAddTime(), progressView.getProgress(),
                        new JudgeDialogs.DialogActionListener() {
                            @Override
                            public void onDialogAction(CustomDialog actionDialog, int actionType) {
                                switch (actionType) {
                                    case 1:
                                        errorDialog = JudgeDialogs.showGiveUpDialog(IdiomJudgeAct.this, 3,
                                                (confirmDialog, confirmAction) -> {
                                                    switch (confirmAction) {
                                                        case 1:
                                                            confirmDialog.doDismiss();
                                                            break;
                                                        case 2:
                                                            recordFinishAnswer(remainingTime - countDownTimer.getRemaining(), 1);
                                                            submitJudgeResult(0);
                                                            finish();
                                                            break;
                                                        case 3:
                                                            requestRewardVideo(AppScenRewardEnum.JUDGE_TIME_OUT_VIDEO, new JudgeInnerAction(this));
                                                            break;
                                                    }
                                                });
                                        break;
                                    case 2:
                                        requestRewardVideo(AppScenRewardEnum.JUDGE_TIME_OUT_VIDEO, new JudgeAnimations.JudgeResultCallback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * 查找View
     */
    private void findViews() {
        // Every field must be bound here before setupViewModel, initView or any listener uses it.
        closeImage = (MyImageView) findViewById(R.id.iv_close);
        progressView = (IdiomJudgeProgressView) findViewById(R.id.progress_view);
        startLottie = (LottieAnimationView) findViewById(R.id.lottie_view_start);
        answerList = (CommonRecyclerview) findViewById(R.id.recycler_view_answer_list);
        judgeLottie = (LottieAnimationView) findViewById(R.id.lottie_view_judge);
        leftDoormen = (JudgeDoormenView) findViewById(R.id.lottie_view_left);
        leftDoormenLayout = (RelativeLayout) findViewById(R.id.rl_left_doormen);
        rightDoormen = (JudgeDoormenView) findViewById(R.id.lottie_view_right);
        rightDoormenLayout = (RelativeLayout) findViewById(R.id.rl_right_doormen);
        leftChoiceText = (TextView) findViewById(R.id.tv_choose_text_left);
        rightChoiceText = (TextView) findViewById(R.id.tv_choose_text_right);
        upgradeLottie = (LottieAnimationView) findViewById(R.id.lottie_view_upgrade);
        shoeKickLottie = (LottieAnimationView) findViewById(R.id.lottie_view_shoe_kick);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        surplusCountText = (StrokeTextView) findViewById(R.id.tv_surplus_count);
        startButton = (CommonButtonView) findViewById(R.id.btn_start);
        statusImage = (ImageView) findViewById(R.id.iv_text_status);
        countdownText = (TextView) findViewById(R.id.tv_countdown_time);
        doormenLayout = (LinearLayout) findViewById(R.id.ll_doormen);
        restHallLayout = (RelativeLayout) findViewById(R.id.rl_rest_hall);
        restHallOkButton = (CommonButtonView) findViewById(R.id.btn_rest_hall_ok);
        massesGif = (GifImageView) findViewById(R.id.gif_view_masses);

        //加载群众的动图
        try {
            // The crowd GIF is decoded from a mipmap resource; on IOException the trace is printed
            // and the view is left without this drawable.
            GifDrawable gif1 = new GifDrawable(getResources(), R.mipmap.ic_idiom_judge_the_masses);
            massesGif.setImageDrawable(gif1);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void observeFinishState(){
        viewModel.finishLiveData.observe(this, response -> {
            // Fires after submitJudgeResult when the server reports finished == 1. replayCount is
            // 1 after the first pass-dialog tap, so this claim uses type 1; any other count uses
            // 2.
            if (response.isSuccess() && (response.getData().getFinished() == 1)){
                viewModel.claimReward(this, replayCount == 1 ? 1 : 2, judgeInfo.getPaperId(), scoreId, getCurrentQuestion().getId(), replayCount == 1 ? 1 : 2);
            }
        });
    }

    private void observeIdiomDetail(){
        viewModel.idiomDetailLiveData.observe(this,response -> {
            if (response.isSuccess()){
                idiomDetail = response.getData();
            }else{
                // A failed response requests the same idiom again, so detail loading keeps
                // retrying while the activity observes.
                viewModel.loadIdiomDetail(this, currentIdiom);
            }
        });
    }

    private void observeSubmitResult(){
        viewModel.judgeInfoLiveData.observe(this, response -> {
            if (response.isSuccess()){
                // A fresh judge-info response restarts the page: a new instance is launched with
                // the new bean and this one finishes.
                launch(IdiomJudgeAct.this, response.getData());
                finish();
                dismissAllDialogs();
            }else{
                AppMsgDlg appMsgDlg = new AppMsgDlg(this);
                appMsgDlg.showErrorMsg(getResources().getString(R.string.net_work));
                // The error button requests judge info again, and the answer comes back to this
                // same observer.
                appMsgDlg.setOnBtnClickListener(v -> {
                    viewModel.loadJudgeInfo(this);
                });
            }
        });
    }

    private void observeRewardResult(){
        viewModel.rewardLiveData.observe(this, response -> {
            if (response.isSuccess()){
                // The dialog is kept in lotteryDialog so that onVideoAdsClose can close it, and
                // the pass layout saved by advanceRound is hidden.
                JudgeDialogs.showGetRewardDialog(IdiomJudgeAct.this, response.getData().getLocalType(), response.getData().getRepeats(), response.getData().getRewardType(), response.getData().getAmount(), (dialog, actionType) -> {
                    lotteryDialog = dialog;
                    if (pendingLayout != null) {
                        pendingLayout.setVisibility(View.INVISIBLE);
                    }
                    switch (actionType) {
                        case 1:
                            finish();
                            break;
                        case 2:
                            // Action 2 asks for the lottery video when localType is 1 and
                            // otherwise reloads judge info. Actions 3 and 5 also reload, which
                            // relaunches the page through observeSubmitResult; actions 1 and 4
                            // close it.
                            if (response.getData().getLocalType() == 1){
                                requestRewardVideo(AppScenRewardEnum.JUDGE_LOTTERY_AGAIN_VIDEO, new JudgeActAction(this));
                            }else{
                                viewModel.loadJudgeInfo(this);
                            }
                            break;
                        case 3:
                            viewModel.loadJudgeInfo(this);
                            break;
                        case 4:
                            finish();
                            break;
                        case 5:
                            viewModel.loadJudgeInfo(this);
                            break;
                    }
                });
            }else{
                AppMsgDlg appMsgDlg = new AppMsgDlg(this);
                appMsgDlg.showErrorMsg(getResources().getString(R.string.net_work));
            }
        });
    }

    private void observeScoreId(){
        viewModel.judgeStartLiveData.observe(this, response -> {
            if (response.isSuccess()){
                // A non-zero scoreId switches Back and the close icon to the exit dialog and is
                // sent with every submit, claim and report.
                scoreId = response.getData().getScoreId();
                startLottie.playAnimation();
                startNextRound();
            }else{
                AppMsgDlg appMsgDlg = new AppMsgDlg(this);
                appMsgDlg.showErrorMsg(getResources().getString(R.string.net_work));
            }
        });
    }

    private void observeUnused(){
        viewModel.businessResultLiveData.observe(this, response -> {

        });
    }

    private void setupViewModel(){
        // Scoped to this activity, so the LiveData outlives configuration changes of the same
        // activity.
        viewModel = ViewModelProviders.of(this).get(IdiomJudgeViewModel.class);

        observeIdiomDetail();
        observeScoreId();
        observeUnused();
        observeRewardResult();
        observeFinishState();
        observeSubmitResult();
    }

    private void submitJudgeResult(int type){
        // The progress passed is the number of answered questions. Type 0 is sent on giving up and
        // type 1 from the pass dialog.
        viewModel.submitAnswers(this, progressView.getProgress(), judgeInfo.getPaperId(), scoreId, type, finishAnswers);
    }


    /**
     * Also used by observeSubmitResult to reopen the page with refreshed data.
     */
    public static void launch(Context context, IdiomJudgeInfoBean judgeInfo) {
        Intent intent = new Intent(context, IdiomJudgeAct.class);
        intent.putExtra("key_idiom_judge_info_bean", judgeInfo);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps ticks and the timeout dialog from firing after destruction.
        countDownTimer.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拿到指定位置的题目
     */
    private IdiomJudgeInfoBean.QuestionListBean getQuestionAt(int index) {
        List<IdiomJudgeInfoBean.QuestionListBean> questions = judgeInfo.getQuestionList();
        // An index at or above max is reduced to the last question. If no entry has that index,
        // the method returns null.
        if (index >= progressView.getMaxProgress()) {
            index = progressView.getMaxProgress() - 1;
        }
        IdiomJudgeInfoBean.QuestionListBean question = null;
        // The loop finds only the entry whose position equals index, so an index beyond the list
        // yields null rather than an exception.
        for (int i = 0; i < questions.size(); i++) {
            if (i == index) {
                question = questions.get(i);
                break;
            }
        }
        return question;
    }

    /**
     * 拼接当前需要显示的成语
     */
    private String joinIdiomText(List<IdiomJudgeInfoBean.IdiomTextBean> idioms) {
        // Joins each text piece in list order into the idiom string used as the detail key.
        StringBuilder builderIdiom = new StringBuilder();
        for (int i = 0; i < idioms.size(); i++) {
            builderIdiom.append(idioms.get(i).getText());
        }
        return builderIdiom.toString();
    }


    private void playShoeKick(int leftIsKick) {
        shoeKickLottie.setVisibility(View.VISIBLE);
        // leftIsKick 1 selects the left shoe assets and any other value selects the right ones.
        shoeKickLottie.setImageAssetsFolder(leftIsKick == 1 ? "lottie/judge/shoe_left/images" : "lottie/judge/shoe_right/images");
        shoeKickLottie.setAnimation(leftIsKick == 1 ? "lottie/judge/shoe_left/data.json" : "lottie/judge/shoe_right/data.json");
        shoeKickLottie.playAnimation();
        // The listener removes itself on end or cancel, so repeated kicks do not pile up listeners
        // on the shared view.
        shoeKickLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shoeKickLottie.setVisibility(View.GONE);
                shoeKickLottie.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                shoeKickLottie.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The doorman on the kicked side plays its exit animation.
        JudgeAnimations.playExitAnimation(this, leftIsKick, leftIsKick == 1 ? leftDoormen : rightDoormen);

        // After one second the kicked doorman returns with the next figure from the rotating
        // table.
        mainHandler.postDelayed(() -> {
            if (leftIsKick == 1) {
                leftDoormen.updateState(1, nextPickIndex());
            } else {
                rightDoormen.updateState(1, nextPickIndex());
            }
        }, 1000);
    }


    private void recordFinishAnswer(int usedTime, int answerCode) {
        // Read before advanceRound increments progress, so this is the question just answered;
        // after the last question getQuestionAt clamps the index.
        IdiomJudgeInfoBean.QuestionListBean answer = getQuestionAt(progressView.getProgress());
        // Code 2 (a right pick) stores the right word with flag 0, and any other code (giving up)
        // stores the wrong word with flag 2. The record is for the question at the current
        // progress, taken before advanceRound increments it.
        JudgeFinishAnswersBean finishBean = new JudgeFinishAnswersBean(answerCode == 2 ? answer.getRightWord() : answer.getWrongWord(),
                joinIdiomText(answer.getIdiom()), answer.getQuestionNo(), usedTime, answerCode == 2 ? 0 : 2);
        Logger.debug("DDDDDDDDD", finishBean.toString());
        finishAnswers.add(finishBean);
    }

    private void onChoiceClicked(int side) {
        // Both sides are disabled at once, so a second tap is ignored until loadQuestion enables
        // them again.
        leftDoormenLayout.setEnabled(false);
        rightDoormenLayout.setEnabled(false);
        if (side == 1) {
            // The chosen word fills the blank at currentSpace whether it is right or not.
            idiomAdapter.getData().get(currentSpace).setText(leftChoiceText.getText().toString());
            if (leftChoiceText.getText().toString().equals(rightAnswer)) {
                //左边正确
                for (int i = 0; i < idiomAdapter.getData().size(); i++) {
                    // Status 3 marks every cell on a right pick; the wrong branches use status 4.
                    idiomAdapter.getData().get(i).setStatus(3);
                }
                idiomAdapter.notifyDataSetChanged();
                // The picked doorman gets state 3 when right and 2 when wrong, and the other
                // doorman gets the opposite. Here a right pick on the left gives left 3 and right
                // 2.
                setDoormenState(1);
                JudgeAnimations.dispatchJudgeAction(this, 2);
                // The 500 ms delay lets the judge animation start before the round advances.
                mainHandler.postDelayed(() -> {
                    advanceRound(1);
                }, 500);
            } else {
                // 答错了
                setDoormenState(2);
                // 成语底部线变红色
                for (int i = 0; i < idiomAdapter.getData().size(); i++) {
                    idiomAdapter.getData().get(i).setStatus(4);
                }
                idiomAdapter.notifyDataSetChanged();
                JudgeAnimations.dispatchJudgeAction(this, 3);
                mainHandler.postDelayed(() -> {
                    showWrongAnswer(1);
                }, 500);
            }
        } else {
            idiomAdapter.getData().get(currentSpace).setText(rightChoiceText.getText().toString());
            if (rightChoiceText.getText().toString().equals(rightAnswer)) {
                //右边正确
                setDoormenState(2);
                for (int i = 0; i < idiomAdapter.getData().size(); i++) {
                    idiomAdapter.getData().get(i).setStatus(3);
                }
                idiomAdapter.notifyDataSetChanged();
                JudgeAnimations.dispatchJudgeAction(this, 2);
                mainHandler.postDelayed(() -> {
                    advanceRound(2);
                }, 500);
            } else {
                // 答错了
                setDoormenState(1);
                for (int i = 0; i < idiomAdapter.getData().size(); i++) {
                    idiomAdapter.getData().get(i).setStatus(4);
                }
                idiomAdapter.notifyDataSetChanged();
                JudgeAnimations.dispatchJudgeAction(this, 3);
                mainHandler.postDelayed(() -> {
                    showWrongAnswer(2);
                }, 500);
            }

        }
    }


    /**
     * 答错后展示错误对话框
     */
    private void showWrongAnswer(int sideChose) {

        // The timer stays paused through the wrong-answer flow and resumes only in the error-video
        // branch of onVideoAdsClose.
        countDownTimer.pause();

        // The doorman that was picked is the one kicked.
        playShoeKick(sideChose);

        // The dialog appears 500 ms after the kick, about one second after the tap, and shows
        // whatever idiomDetail currently holds.
        mainHandler.postDelayed(() -> wrongAnswerDialog = JudgeDialogs.showErrorDialog(IdiomJudgeAct.this, idiomDetail, (actionDialog, actionType) -> {
            switch (actionType) {
                case 1: // 再次确认是否放弃
                    retryDialog = JudgeDialogs.showGiveUpDialog(this, 2, (dia, act) -> {
                        switch (act) {
                            case 1: // 取消
                                dia.doDismiss();
                                break;
                            case 2: // 确定放弃 提交答案页面也关闭
                                recordFinishAnswer(remainingTime - countDownTimer.getRemaining(), 1);
                                submitJudgeResult(0);
                                finish();
                                break;
                            case 3: // 看视频继续答题
                                // Both video paths use the error scene, and onVideoAdsClose then
                                // swaps the words and reloads the same question.
                                requestRewardVideo(AppScenRewardEnum.JUDGE_ERROR_VIDEO, new JudgeActObserver(this));
                                break;
                        }
                    });
                    break;
                case 2: // 看视频再来一次
                    requestRewardVideo(AppScenRewardEnum.JUDGE_ERROR_VIDEO, new JudgeActHelper(this));
                    break;
            }
        }), 500);
    }


    /**
     * 晋级成功 刷新门卫 加载问题 播放动效 重置进度条 角色状态
     */
    private void advanceRound(int rightSide) {
        // The answer is recorded before progress is incremented so that the answered question is
        // stored. For example, with remainingTime 120 and 103 left, 17 is recorded, and
        // remainingTime then becomes 103.
        recordFinishAnswer(remainingTime - countDownTimer.getRemaining(), 2);
        //更新挑战剩余时间
        remainingTime = countDownTimer.getRemaining();
        //更新进度
        progressView.setProgressBar(progressView.getProgress() + 1);
        // Reaching max ends the paper: the timer pauses and the pass dialog opens instead of the
        // next question.
        if (progressView.getMaxProgress() == progressView.getProgress()) {
            // 展示答题最终通关的
            countDownTimer.pause();
            //挑战成功
            JudgeAnimations.dispatchJudgeAction(this, 4);
            passDialog = JudgeDialogs.showChallengeSuccessDialog(this, (dialog, acttionType, layout, indexGifView) -> {
                // Taps made while offline are ignored, and replayCount stays unchanged.
                if (!NetworkUtil.isNetworkConnected(this)) {
                    return;
                }
                // The first tap submits with type 1, and the claim follows through finishLiveData.
                // Later taps skip the submit and claim directly with type 2, because replayCount
                // is at least 2 by then.
                if (replayCount < 1) {
                    AnalyticsHelper.recordEvent(this, "power_free_popup+next+button.home_not_start_replay");
                    replayCount++;
                    submitJudgeResult(1);
                } else {
                    AnalyticsHelper.recordEvent(this, "pass_page_close.");
                    replayCount++;
                    viewModel.claimReward(this, replayCount == 1 ? 1 : 2, judgeInfo.getPaperId(), scoreId, getCurrentQuestion().getId(), replayCount == 1 ? 1 : 2);
                }
                indexGifView.playAnimation();
                indexGifView.clearAnimation();
                // Stored so that the reward observer can hide it once the reward dialog acts.
                pendingLayout = layout;
                pendingLayout.setEnabled(false);
            });
        } else {
            //晋级
            playShoeKick(rightSide == 1 ? 2 : 1);
            updateLevelAnimation();

            JudgeAnimations.animateVisibility(answerList, 2);
            JudgeAnimations.animateVisibility(leftChoiceText, 2);
            JudgeAnimations.animateVisibility(rightChoiceText, 2);

            // After one second, loadQuestion type 1 reads the question at the new progress.
            mainHandler.postDelayed(() -> {
                loadQuestion(null, 1);
            }, 1000);
        }
    }

    /**
     * 更新等级动画
     */
    private void updateLevelAnimation() {
        // The level rises every five answered questions: progress 1 to 5 gives (1+4)/5 to (5+4)/5,
        // which is 1, while progress 6 gives 10/5, which is 2.
        int newLevel = (progressView.getProgress() + 4) / 5;
        if (currentLevel != newLevel) {
            currentLevel = newLevel;
            // The judge assets and the upgrade animation change only when the level changes, not
            // on every question.
            judgeLottie.setImageAssetsFolder(JudgeAnimations.getJudgeImagesPath(newLevel));
            judgeLottie.setAnimation(JudgeAnimations.getJudgeDataPath(newLevel));
            judgeLottie.playAnimation();

            // 显示升级动画
            upgradeLottie.setVisibility(View.VISIBLE);
            upgradeLottie.playAnimation();
            upgradeLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    upgradeLottie.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    upgradeLottie.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * 加载当前进度的题目(loadType 为 1) 或者 重新加载传入的题目
     */
    private void loadQuestion(IdiomJudgeInfoBean.QuestionListBean newQuestion, int loadType) {
        int pickNum = RandomUtils.randomInt(0, 9);
        // Type 1 takes the question at the current progress and re-reads the time left; any other
        // type uses the given question and keeps remainingTime, so the used time still counts from
        // the question's original start.
        IdiomJudgeInfoBean.QuestionListBean question = loadType == 1 ? getCurrentQuestion() : newQuestion;
        remainingTime = (loadType == 1) ? countDownTimer.getRemaining() : remainingTime;
        // 准备成语
        StringBuilder builderIdiom = new StringBuilder();
        for (int i = 0; i < question.getIdiom().size(); i++) {
            builderIdiom.append(question.getIdiom().get(i).getText());
        }
        currentIdiom = builderIdiom.toString();
        viewModel.loadIdiomDetail(this, currentIdiom);
        idiomAdapter.getData().clear();
        idiomAdapter.setNewData(question.getIdiom());
        // Type 1 picks fresh random sides as in startNextRound; other types reuse the leftText and
        // rightText stored by swapChoiceTexts.
        leftChoiceText.setText(loadType == 1 ? (pickNum % 2 == 0 ? question.getRightWord() : question.getWrongWord()) : question.getLeftText());
        rightChoiceText.setText(loadType == 1 ? (pickNum % 2 == 0 ? question.getWrongWord() : question.getRightWord()) : question.getRightText());
        JudgeAnimations.animateVisibility(answerList, 1);
        JudgeAnimations.animateVisibility(leftChoiceText, 1);
        JudgeAnimations.animateVisibility(rightChoiceText, 1);
        // Both doormen return to state 1 and keep their current figure.
        leftDoormen.updateState(1, leftDoormen.getLevel());
        rightDoormen.updateState(1, rightDoormen.getLevel());

        // Picks are enabled again only here and in startNextRound.
        leftDoormenLayout.setEnabled(true);
        rightDoormenLayout.setEnabled(true);
    }

    private void setDoormenState(int state) {
        // State 1 gives the left doorman state 3 and the right doorman state 2; any other value
        // swaps them.
        if (state == 1) {
            leftDoormen.updateState(3, leftDoormen.getLevel());
            rightDoormen.updateState(2, rightDoormen.getLevel());
        } else {
            leftDoormen.updateState(2, leftDoormen.getLevel());
            rightDoormen.updateState(3, rightDoormen.getLevel());
        }
    }


    /**
     * 视频广告关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsClose(EventOnVideoAdsClose event) {
        // Only verified rewards take effect. Offline, the event is dropped silently; unverified, a
        // toast is shown.
        if (event.isRewardVerify()) {
            if (!NetworkUtil.isNetworkConnected(this)) {
                return;
            }
            switch (event.getAppScenRewardEnumVideo()) {
                // Gives another try at the same question with the words swapped, so the side of
                // the right word changes after each video.
                case JUDGE_ERROR_VIDEO:
                    countDownTimer.resume();
                    IdiomJudgeInfoBean.QuestionListBean newQuest = swapChoiceTexts();
                    loadQuestion(newQuest, 2);
                    dismissAllDialogs();
                    break;
                case JUDGE_TIME_OUT_VIDEO:
                    // remainingTime matches the restarted timer, so the next used time counts from
                    // the added time.
                    remainingTime = judgeInfo.getAddTime();
                    countDownTimer.start(judgeInfo.getAddTime());
                    dismissAllDialogs();
                    break;
                case JUDGE_LOTTERY_AGAIN_VIDEO:
                    //看视频成功 关闭抽奖 Dialog
                    AnalyticsHelper.recordEvent(this, "home+not_start+how+button.");
                    if (lotteryDialog != null) {
                        lotteryDialog.doDismiss();
                    }
                    break;
                default:
                    break;
            }
        } else {
            showCusToast("网络不给力,播放无效");
        }
    }


    /**
     * 展示广告
     *
     * @param sceneRewardEnum 场景
     */
    private void requestRewardVideo(AppScenRewardEnum sceneRewardEnum, JudgeAnimations.JudgeResultCallback callback) {

        // The type is 0 for the error scene, 2 for the lottery-again scene and 3 for any other
        // scene, such as the timeout scene.
        int type = (sceneRewardEnum == AppScenRewardEnum.JUDGE_ERROR_VIDEO) ? 0
                : (sceneRewardEnum == AppScenRewardEnum.JUDGE_LOTTERY_AGAIN_VIDEO) ? 2 : 3;
        // getCurrentQuestion also resets rightAnswer and currentSpace to the question at the
        // current progress.
        viewModel.reportBusiness(this, judgeInfo.getPaperId(), scoreId, getCurrentQuestion().getId(), type);
        AdsVideoInputObj inputObj = new AdsVideoInputObj(0, 0, sceneRewardEnum);
        RewardAdManager rewardAdManager = new RewardAdManager();
        // The callback reports only whether the ad loaded; the reward itself is applied when
        // EventOnVideoAdsClose arrives.
        rewardAdManager.loadRewardAd(this, inputObj, new AdLoadListener() {
            @Override
            public void onAdLoadError(String code, String msg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onAdLoadSucc(AdsConfigBean configBean, Object adObject) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


}
