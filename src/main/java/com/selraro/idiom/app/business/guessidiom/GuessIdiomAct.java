/*
 * Runs one round of a picture-guessing idiom game: the player fills four input boxes by tapping
 * characters from a grid of 21 candidate slots, and a full four-character guess is compared with
 * the round's idiom. Each input box records which candidate slot its character came from. Taking a
 * character out of a box, whether by tap, clear, wrong answer or hint, therefore makes that slot
 * visible again, and a slot keeps its text while hidden. Server calls go through a view model
 * whose LiveData results are observed here. Hints and removals either spend the user's stored
 * credits or, when none remain, play a rewarded video whose close event arrives over EventBus and
 * triggers the matching request. selectedIndex marks the box the next character goes into and is
 * shared by the selection, hint and reset paths.
 */
package com.selraro.idiom.app.business.guessidiom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ads.cache.AdLoadListener;
import app.config.ApiUrls;
import audio.player.BgmPlayer;
import audio.player.SoundEffectPlayer;
import app.holder.ClassHolder;
import c.k.a.a.j.guessidiom.adapter.ChineseChoiceAdapter;
import c.k.a.a.j.guessidiom.adapter.GuessIdiomInputAdapter;
import c.k.a.a.j.guessidiom.dialog.DialogCallback;
import c.k.a.a.j.guessidiom.dialog.GuessIdiomDialogs;
import c.k.a.a.j.guessidiom.dialog.GuessIdiomHelper;
import c.k.a.a.j.d.guessidiom.GuessIdiomViewModel;
import app.analytics.AnalyticsHelper;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.database.UserInfoManager;
import app.util.ImageLoader;
import app.util.ImmersiveUtil;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.StringUtils;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean.GuessIdiomChooseFlag;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean.GuessIdiomChooseAnimFlag;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomCompletBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomInputBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomInputBean.InputIdiomTextStatus;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean;
import com.selraro.idiom.app.business.user.act.LoginRegEnterAct;
import com.selraro.idiom.app.business.user.event.EventTokenDisable;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.ext.MyLinearLayout;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Everything set up in onCreate must exist before any observer, listener or event handler fires,
 * since all of them read the adapters and views created there; the activity stays registered on
 * EventBus from initView until onDestroy.
 */
public class GuessIdiomAct extends BaseAct {

    /**
     * Backing list for the candidate grid; initData fills it with CHOICE_COUNT blank slots whose
     * index equals their position, and setChoiceChars later writes the round's characters into
     * them.
     */
    public ArrayList<GuessIdiomChooseChineseBean> choiceList = new ArrayList<>();
    /**
     * Backing list for the input boxes; each box holds at most one character plus the index of the
     * candidate slot it was taken from.
     */
    public List<GuessIdiomInputBean> inputList = new ArrayList<>();
    /**
     * checkAnswer and observeAdsUnlockResult compare the input length with the literal 4, and
     * currentInputIndex uses this constant as its bound, so both assume four boxes.
     */
    public final static int INPUT_LENGTH = 4;
    public final static int CHOICE_COUNT = 21;
    public MyImageView backView;
    public MyImageView howToPlayView;
    public ImageView nextImageView;
    public ImageView idiomImage;
    public RecyclerView inputRecycler;
    public MyImageView clearView;
    public RecyclerView choiceRecycler;

    public GuessIdiomInputAdapter inputAdapter;
    public ChineseChoiceAdapter choiceAdapter;
    public StrokeTextView titleView;

    public String idiom;
    public GuessIdiomStartBean startBean;
    /**
     * Defaults for the how-to-play dialog and the per-round limits; applyStartBean replaces each
     * one with the server's value only when that value is non-zero.
     */
    public int wordsUseDisturb = 7;
    public int maxTips = 3, maxDisturb = 2;
    /**
     * Index of the box the next character goes into; currentInputIndex treats a value of
     * INPUT_LENGTH or more as a request for the first empty box.
     */
    public int selectedIndex = 0;
    public int chapter = 1;
    public MyLinearLayout tipsLayout;
    public MyLinearLayout disturbLayout;

    /**
     * Unlock dialog kept by the -502 branch of handleError, so that a successful reward response
     * in observeRewardResult can dismiss it.
     */
    public CustomDialog currentDialog;

    public GuessIdiomViewModel viewModel;

    /**
     * Hints and removals used in the current round; they are compared with maxTips and maxDisturb
     * to enable or grey out the buttons, and applyStartBean resets them to zero.
     */
    public int tipsUsed = 0;
    public int disturbUsed = 0;
    /**
     * Set by checkAnswer after a wrong full guess, so the next selectChoice or hint starts from
     * cleared boxes; checkAnswer clears it at the start of every check.
     */
    public boolean pendingRevert = false;
    public GuessIdiomAct self = GuessIdiomAct.this;

    public GuessIdiomHelper guessHelper = new GuessIdiomHelper();
    /**
     * Blocks a second rewarded tips video request; it is set back to true when the ad fails to
     * load or five seconds after it loads.
     */
    public boolean canShowTipsAd = true;
    public boolean canShowDisturbAd = true;

    /**
     * Concatenates the box texts in order, so empty boxes add nothing: boxes A, empty, C, empty
     * give "AC" with length 2. Callers treat length 4 as every box filled, and the method returns
     * an empty string before the input adapter exists.
     */
    private String getInputText() {
        StringBuilder builder = new StringBuilder();
        if (inputAdapter == null) return "";
        for (int i = 0; i < inputAdapter.getData().size(); i++) {

            builder.append(inputAdapter.getData().get(i).getText());
        }
        return builder.toString();
    }

    /**
     * Removes n candidate characters chosen by pickHintPositions. Each picked slot starts its
     * animation and is hidden after 500 ms, and at the same delay any box filled from a picked
     * slot is emptied. One delayed task is posted per slot; each stops that slot's animation,
     * redraws both lists and shows the clear button only while some box still has text.
     */
    private void showHintPositions(int n) {
        // The returned positions are candidate-slot indices, compared below both with each slot
        // index and with each box's source slot.
        List<Integer> positions = new GuessIdiomHelper().pickHintPositions(n, idiom.toCharArray(), choiceAdapter.getData(), inputAdapter.getData());

        for (int p = 0; p < choiceAdapter.getData().size(); p++) {
            for (int i = 0; i < positions.size(); i++) {
                if (p == positions.get(i)) {
                    Logger.debug("position", "outside--->" + p);
                    choiceAdapter.getData().get(p).setAnimFlag(GuessIdiomChooseAnimFlag.START);
                    choiceAdapter.notifyDataSetChanged();
                    // Copied into an effectively final local so the delayed lambda captures this
                    // slot's index.
                    int pos = p;
                    new Handler().postDelayed(
                            () -> {
                                choiceAdapter.getData().get(pos).setFlag(GuessIdiomChooseFlag.HIDE);
                            }
                            , 500);
                }
            }
            int pos = p;
            new Handler().postDelayed(
                    () -> {
                        for (int q = 0; q < inputAdapter.getData().size(); q++) {

                            for (int i = 0; i < positions.size(); i++) {
                                // A box whose character came from a removed slot is emptied, so a
                                // removed character cannot stay in the answer.
                                if (inputAdapter.getData().get(q).getChooseChinesePos() == positions.get(i)) {
                                    inputAdapter.getData().get(q).setStatus(InputIdiomTextStatus.BOX_EMPTY).setText("");
                                }
                            }

                        }
                        choiceAdapter.getData().get(pos).setAnimFlag(GuessIdiomChooseAnimFlag.STOP);
                        choiceAdapter.notifyDataSetChanged();

                        inputAdapter.notifyDataSetChanged();
                        if (getInputText().length() == 0) {
                            clearView.setVisibility(View.GONE);
                        } else {
                            clearView.setVisibility(View.VISIBLE);
                        }
                    }
                    , 500);
        }
    }

    /**
     * 选中当前位置之后的下一个空位，没有则回到第一个空位
     */
    private int computeSelectedIndex() {
        // Worked example with boxes [filled, empty, filled, empty]: selectedIndex 1 moves to 3,
        // while selectedIndex 3 finds no later empty box and falls back to the first empty one, 1.
        // With no empty box at all it stores and returns 0.
        List<GuessIdiomInputBean> list = inputAdapter.getData();
        int firstEmpty = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == InputIdiomTextStatus.BOX_EMPTY) {
                if (firstEmpty == -1) firstEmpty = i;
                if (i > selectedIndex) {      // 找到下一个空
                    selectedIndex = i;
                    return selectedIndex;
                }
            }
        }
        selectedIndex = (firstEmpty >= 0 ? firstEmpty : 0);
        return selectedIndex;
    }

    /**
     * Registers for EventBus events, records page-show analytics and creates both adapters. The
     * two button labels use the user's stored credit counts against the default limits until a
     * round is applied.
     */
    private void initView() {

        EventBus.getDefault().register(this);
        AnalyticsHelper.recordEvent(this, "guess_picture_page_show.");
        TrackingHelper.trackWithChapter(self, ClickTagTable.tag102000PageShow, chapter);
        initInputList();
        initChoiceList();
        updateTipsView(UserInfoManager.getInstance(this).toGuessBean().getPicTips());
        updateDisturbView(UserInfoManager.getInstance(this).toGuessBean().getPicDisturb());
    }

    private void initChoiceList() {
        // The grid's column count comes from ApiUrls.CHOICE_COLUMNS rather than from CHOICE_COUNT.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, ApiUrls.CHOICE_COLUMNS);
        choiceRecycler.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) choiceRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        choiceAdapter = new ChineseChoiceAdapter(choiceList, this);
        choiceRecycler.setAdapter(choiceAdapter);
    }

    /**
     * Must run after the adapters and the view model exist. It builds INPUT_LENGTH empty boxes,
     * passing true only for the first, and CHOICE_COUNT blank slots. It then either applies a
     * start bean passed through start() or asks the server for a round, which observeStartResult
     * applies later.
     */
    private void initData() {
        inputList.clear();
        for (int i = 0; i < INPUT_LENGTH; i++) {
            inputList.add(new GuessIdiomInputBean(1, "", i == 0 ? true : false));
        }
        inputAdapter.setNewData(inputList);
        choiceList.clear();
        for (int i = 0; i < CHOICE_COUNT; i++) {
            choiceList.add(new GuessIdiomChooseChineseBean("", GuessIdiomChooseFlag.SHOW, i));
        }
        choiceAdapter.setNewData(choiceList);
        // The key matches the one used by start(); the extra is absent when start() was given
        // null.
        if (getIntent().getSerializableExtra("INTENT.OBJ") != null) {
            startBean = (GuessIdiomStartBean) getIntent().getSerializableExtra("INTENT.OBJ");
            applyStartBean(startBean);
        } else
            requestStartGame();

    }

    private void initInputList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        inputRecycler.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) inputRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        inputAdapter = new GuessIdiomInputAdapter(inputList);
        inputRecycler.setAdapter(inputAdapter);
    }

    /**
     * Applies the fade transition to every finish, including those triggered from the dialogs and
     * the EventBus handlers.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

    }

    private void checkIntentBundle() {
        Bundle bundle = getIntent().getBundleExtra("key_guess_idiom_bundle");
        if (bundle == null) {

        }
    }

    /**
     * Requires initView to have created both adapters, since the item click listeners are set on
     * them.
     */
    private void bindListeners() {
        backView.setMyOnClickListener((v) -> {
            AnalyticsHelper.recordEvent(this, "guess_picture_clearance_popup+home_close.");
            finish();

        });
        clearView.setMyOnClickListener((v) -> {
            AnalyticsHelper.recordEvent(this, "guess_picture_page+empty_click.");
            TrackingHelper.trackWithChapter(self, ClickTagTable.tag102002EntryClick, chapter);
            resetInput();

        });
        howToPlayView.setMyOnClickListener((v) -> {
            GuessIdiomDialogs.showHowToPlayDialog(this, wordsUseDisturb, maxDisturb, maxTips);

        });
        tipsLayout.setMyOnClickListener((v) -> {
            AnalyticsHelper.recordEvent(this, "guess_picture_page+tips_click.");
            onTipsClick();
        });
        disturbLayout.setMyOnClickListener((v) -> {
            AnalyticsHelper.recordEvent(this, "guess_picture_page+remove_click.");
            onDisturbClick();

        });

        // A tap on a candidate goes through the same selectChoice path that checkAnswerChar uses
        // for a hint after a wrong guess.
        choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectChoice(position, 0);
        });
        // Tapping a box empties it. The previously selected box is deselected first
        // (currentInputIndex still reads the old selectedIndex here), then the tapped box becomes
        // selected and its character goes back to its source slot.
        inputAdapter.setOnItemClickListener((adapter, view, position) -> {
            SoundEffectPlayer.getInstance(this).playChoose();
            inputAdapter.getData().get(currentInputIndex()).setSelected(false);
            final GuessIdiomInputBean bean = inputAdapter.getData().get(position);

            // The tracking calls compare the box with its source slot; the catch stops a failed
            // lookup from skipping the rest of the handler.
            try {
                if (choiceAdapter.getData().get(bean.getChooseChinesePos()).getText().equals(bean.getText())) {
                    TrackingHelper.trackWithChapter(self, ClickTagTable.tag102003EntryClick, chapter);

                } else {
                    TrackingHelper.trackWithChapter(self, ClickTagTable.tag102004EntryClick, chapter);

                }
                if (selectedIndex != position) {
                    if ("".equals(bean.getText())) {
                        TrackingHelper.trackWithChapter(self, ClickTagTable.tag102005EntryClick, chapter);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.selectedIndex = position;
            // restoreChoice must run before the box text is cleared, because it reads the text and
            // source slot from the box itself.
            restoreChoice(bean);
            bean.setSelected(true);
            bean.setStatus(InputIdiomTextStatus.BOX_EMPTY).setText("");
            inputAdapter.notifyDataSetChanged();
            // With one box now empty the check comes out incomplete, which turns any failed marks
            // on the remaining filled boxes back to the incomplete status.
            checkAnswer(new AnswerCallback() {
                @Override
                public void onWrong() {
                    super.onWrong();
                }

                @Override
                public void onCorrect() {
                    super.onCorrect();

                }

                @Override
                public void onIncomplete() {
                    super.onIncomplete();
                }
            });
        });

    }

    /**
     * Must run right after setContentView; the back button's id is taken from a different R class
     * than the other views.
     */
    private void bindViews() {
        backView = findViewById(com.lechuan.midunovel.view.R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        howToPlayView = findViewById(R.id.iv_how_play);
        nextImageView = findViewById(R.id.iv_next);
        idiomImage = findViewById(R.id.iv_guess_idiom);
        inputRecycler = findViewById(R.id.rv_idiom_input);
        clearView = findViewById(R.id.iv_clear);

        choiceRecycler = findViewById(R.id.rv_alternatives_chinese);
        tipsLayout = findViewById(R.id.ll_view_tips);
        disturbLayout = findViewById(R.id.ll_view_dis_turb);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before anything touches them, adapters exist before
        // initData calls setNewData, and the view model exists before initData may request a
        // round. Listeners are bound last, so no tap arrives before the round's lists are built.
        super.onCreate(savedInstanceState);
        ImmersiveUtil.applyImmersive(this);
        setContentView(R.layout.act_guess_idiom);
        bindViews();
        checkIntentBundle();
        initView();
        initViewModel();
        initData();
        bindListeners();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Game music is paused whenever the screen leaves the foreground; onResume decides whether
        // to start it again.
        BgmPlayer.getInstance(getApplication()).pauseBgm();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Music follows the sound-effect setting: it plays only when sound is enabled.
        if (SoundEffectPlayer.getInstance(self).isSoundEnabled()) {
            BgmPlayer.getInstance(self.getApplication()).startBgmForGame();

        } else {
            BgmPlayer.getInstance(self.getApplication()).pauseBgm();

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Passing null omits the extra, so initData asks the server for the round instead.
     */
    public static void start(Context context, GuessIdiomStartBean startBean) {
        Intent intent = new Intent(context, GuessIdiomAct.class);
        if (startBean != null)
            intent.putExtra("INTENT.OBJ", startBean);
        context.startActivity(intent);

    }

    /**
     * Observers are tied to this activity's lifecycle. Every result handler except completion
     * hides the loading dialog, and each one passes failures to handleError with a numeric type
     * that selects the retry action. Response codes go through Integer.parseInt, so they must be
     * numeric text.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(GuessIdiomViewModel.class);
        observeStartResult();
        observeCompleteResult();
        observeHintResult();
        observeAdsUnlockResult();
        observeSkipResult();
        observeAdsRevealResult();
        observeRewardResult();
    }

    /**
     * Response to the unlock-video reward: success dismisses the dialog stored by handleError's
     * -502 branch, and failure is handled as type 9, which has no retry action.
     */
    private void observeRewardResult() {
        viewModel.rewardResult.observe(GuessIdiomAct.this, commonResponse -> {
            hideNetLoadingProgressDialog();
            if (commonResponse.isSuccess()) {
                if (currentDialog != null) {
                    currentDialog.doDismiss();
                }
            } else {
                handleError(9, Integer.parseInt(commonResponse.getCode()));
            }
        });
    }

    /**
     * A correct submission opens the completion screen with both the round's start bean and the
     * server's completion data, then closes this round.
     */
    private void observeCompleteResult() {
        viewModel.completeResult.observe(GuessIdiomAct.this, commonResponse -> {
            if (commonResponse.isSuccess()) {
                GuessIdiomCompletBean data = commonResponse.getData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_guess_idiom_start_bean_info", startBean);
                bundle.putSerializable("key_guess_idiom_complet_bean_info", data);
                GuessIdiomCompletAct.start(this, bundle);
                finish();
            } else {
                handleError(2, Integer.parseInt(commonResponse.getCode()));
            }
        });
    }

    /**
     * Handles every requestStartGame call: the first load, a retry after a 404, and the unverified
     * super reward video.
     */
    private void observeStartResult() {

        viewModel.startResult.observe(GuessIdiomAct.this, commonResponse -> {

            hideNetLoadingProgressDialog();
            if (commonResponse.isSuccess()) {

                startBean = commonResponse.getData();
                applyStartBean(startBean);
            } else {
                handleError(1, Integer.parseInt(commonResponse.getCode()));

            }
        });

    }

    /**
     * After a rewarded reveal video, the stored credits are refreshed and the normal skip request
     * is issued, so the removal itself is still carried out by observeSkipResult.
     */
    private void observeAdsRevealResult() {

        viewModel.adsRevealResult.observe(GuessIdiomAct.this, commonResponse -> {
            hideNetLoadingProgressDialog();

            if (commonResponse.isSuccess()) {

                UserInfoManager.getInstance(self).updateFromGuess(commonResponse.getData());
                requestSkip(chapter);

            } else {

                handleError(6, Integer.parseInt(commonResponse.getCode()));
            }
        });

    }

    /**
     * disturbUsed is counted before updateDisturbView, so the button greys out once the per-round
     * limit is reached; getWordNum from the response sets how many candidates are removed.
     */
    private void observeSkipResult() {
        viewModel.skipResult.observe(GuessIdiomAct.this, commonResponse -> {
            hideNetLoadingProgressDialog();

            if (commonResponse.isSuccess()) {
                UserInfoManager.getInstance(GuessIdiomAct.this).updateFromGuess(commonResponse.getData());
                SoundEffectPlayer.getInstance(self).playWow();
                disturbUsed++;
                showHintPositions(commonResponse.getData().getWordNum());
                updateDisturbView(UserInfoManager.getInstance(GuessIdiomAct.this).toGuessBean().getPicDisturb());
            } else {

                handleError(5, Integer.parseInt(commonResponse.getCode()));
            }
        });

    }

    /**
     * Tips video path: credits are refreshed, then requestHint runs just as if the user had spent
     * a stored tip.
     */
    private void observeAdsUnlockResult() {

        viewModel.adsUnlockResult.observe(GuessIdiomAct.this, commonResponse -> {

            hideNetLoadingProgressDialog();
            if (commonResponse.isSuccess()) {

                UserInfoManager.getInstance(self).updateFromGuess(commonResponse.getData());
                // With all four boxes filled, the input is cleared first so the hint starts from
                // empty boxes.
                if (getInputText().length() == 4) {
                    resetInput();
                }
                requestHint(chapter);
            } else {

                handleError(4, Integer.parseInt(commonResponse.getCode()));
            }
        });
    }

    /**
     * tipsUsed is counted before the button refresh, as disturbUsed is in observeSkipResult; the
     * hinted character is placed by checkAnswerChar.
     */
    private void observeHintResult() {

        viewModel.hintResult.observe(GuessIdiomAct.this, commonResponse -> {
            hideNetLoadingProgressDialog();
            if (commonResponse.isSuccess()) {
                UserInfoManager.getInstance(GuessIdiomAct.this).updateFromGuess(commonResponse.getData());
                SoundEffectPlayer.getInstance(self).playWow();
                tipsUsed++;
                checkAnswerChar();
                updateTipsView(UserInfoManager.getInstance(GuessIdiomAct.this).toGuessBean().getPicTips());

            } else {
                handleError(3, Integer.parseInt(commonResponse.getCode()));
            }
        });
    }

    /**
     * Places the idiom's character for the current box. After a wrong full guess it resets to box
     * 0 and calls selectChoice on the first slot holding the first character, which clears the
     * boxes because pendingRevert is still set. Otherwise it moves or fills that character as
     * described below, selects the next empty box and checks the answer.
     */
    private void checkAnswerChar() {

        try {
            char[] idiomCharArr = idiom.toCharArray();
            if (pendingRevert) {
                selectedIndex = 0;
                for (int a = 0; a < choiceAdapter.getData().size(); a++) {
                    if (choiceAdapter.getData().get(a).getText().equals("" + idiomCharArr[currentInputIndex()])) {
                        selectChoice(a, 0);
                        break;
                    }
                }
                pendingRevert = false;
                return;
            }

            // Example with idiom ABCD, boxes [empty, A, empty, empty] and box 0 current: the
            // target is A, and box 1 holds A although its own answer is B. When no visible slot
            // shows A, box 1 is emptied and box 0 takes A together with box 1's source slot;
            // otherwise autoFillChar takes A from the grid.
            if (hasMatchingInput()) {

                if (!hasMatchingChoice()) {
                    for (int q = 0; q < inputAdapter.getData().size(); q++) {

                        if (inputAdapter.getData().get(q).getText().equals("" + idiomCharArr[currentInputIndex()]) &&
                                !inputAdapter.getData().get(q).getText().equals("" + idiomCharArr[q])
                        ) {
                            inputAdapter.getData().get(q).setText("").setStatus(InputIdiomTextStatus.BOX_EMPTY);
                            inputAdapter.getData().get(currentInputIndex())
                                    .setStatus(InputIdiomTextStatus.BOX_UNCOMPLET)
                                    .setText("" + idiomCharArr[currentInputIndex()])
                                    .setChooseChinesePos(inputAdapter.getData().get(q).getChooseChinesePos())
                                    .setSelected(false);
                            break;
                        }

                    }
                } else {

                    autoFillChar(idiomCharArr);
                }

            } else {
                autoFillChar(idiomCharArr);
            }
            // computeSelectedIndex chooses the next empty box after the current one, wrapping to
            // the first empty box, and chooses box 0 when every box is filled.
            inputAdapter.getData().get(computeSelectedIndex()).setSelected(true);

            inputAdapter.notifyDataSetChanged();
            choiceAdapter.notifyDataSetChanged();
            // An empty callback is enough here; checkAnswer still marks success or failure and
            // submits a correct answer.
            checkAnswer(new AnswerCallback() {
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * True when some still-visible slot shows the idiom character for the current box. found is
     * reassigned on every pass, but the loop stops at the first true; an exception, such as one
     * from a null idiom, gives false.
     */
    private boolean hasMatchingChoice() {
        try {
            char[] idiomCharArr = idiom.toCharArray();
            boolean found = false;
            for (int index = 0; index < choiceAdapter.getData().size(); index++) {

                found = choiceAdapter.getData().get(index).getFlag() == GuessIdiomChooseFlag.SHOW &&
                        choiceAdapter.getData().get(index).getText().
                                equals("" + idiomCharArr[currentInputIndex()]);
                if (found) {
                    break;
                }
            }
            return found;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * True when any box already contains the current box's idiom character, including the current
     * box itself.
     */
    private boolean hasMatchingInput() {
        try {
            char[] idiomCharArr = idiom.toCharArray();
            boolean found = false;
            for (int index = 0; index < inputAdapter.getData().size(); index++) {
                found = inputAdapter.getData().get(index).getText().equals("" + idiomCharArr[currentInputIndex()]);
                if (found) {
                    break;
                }
            }
            return found;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Returns selectedIndex when it is a valid box index. Otherwise it moves selectedIndex to the
     * first empty box, or returns 0 without changing it when every box is filled. Example:
     * selectedIndex 4 with box 2 as the first empty box gives 2.
     */
    private int currentInputIndex() {
        if (selectedIndex < INPUT_LENGTH) {
            return selectedIndex;
        }
        List<GuessIdiomInputBean> list = inputAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == InputIdiomTextStatus.BOX_EMPTY) {
                selectedIndex = i;
                return selectedIndex;
            }

        }
        return 0;
    }

    /**
     * Same search as the fallback in currentInputIndex, but it returns -1 rather than 0 when every
     * box is filled, and in that case leaves selectedIndex unchanged.
     */
    private int findFirstEmptyIndex() {
        for (int i = 0; i < inputAdapter.getData().size(); i++) {
            if (inputAdapter.getData().get(i).getStatus() == InputIdiomTextStatus.BOX_EMPTY) {
                selectedIndex = i;
                return i;
            }
        }
        return -1;
    }

    private void requestStartGame() {
        // Only this request and the ad and reward requests show the loading dialog; skip, hint and
        // submit calls run without it, though the skip and hint observers still hide it.
        showNetLoadingProgressDialog();
        viewModel.startGame(GuessIdiomAct.this);

    }

    private void requestSkip(int chapter) {

        viewModel.requestSkip(self, chapter);
    }

    private void requestHint(int chapter) {
        viewModel.requestHint(self, chapter);
    }

    private void requestAdsHint(int chapter, String adsId) {
        // adsId comes from the closed video event and reaches the server as text.
        showNetLoadingProgressDialog();
        viewModel.requestAdsHint(self, chapter, adsId);
    }

    private void requestAdsReveal(int chapter, String adsId) {
        showNetLoadingProgressDialog();
        viewModel.requestAdsReveal(self, chapter, adsId);
    }

    private void requestReward(int chapter) {
        showNetLoadingProgressDialog();
        viewModel.requestReward(self, chapter);
    }

    private void submitIdiom(int chapter, String idiom) {

        viewModel.submitIdiom(self, chapter, idiom);
    }

    /**
     * Puts the character from candidate slot position into the current box. A wrong full guess is
     * cleared first and input restarts at box 0, and a hidden slot is ignored. Otherwise the slot
     * is hidden, whatever the box held goes back to its own slot, and the box records the new text
     * and slot index.
     */
    public void selectChoice(int position, int state) {
        try {
            if (pendingRevert) {
                resetInput();
                selectedIndex = 0;
            }
            // The sound plays before the hidden check, but only for a visible slot, so taps on
            // hidden slots stay silent.
            if (choiceAdapter.getData().get(position).getFlag() == GuessIdiomChooseFlag.SHOW) {
                SoundEffectPlayer.getInstance(this).playCommon();
            }
            GuessIdiomChooseChineseBean bean = choiceAdapter.getData().get(position);
            if (bean.getFlag() == GuessIdiomChooseFlag.HIDE) {
                return;
            }
            TrackingHelper.trackWithChapter(self, ClickTagTable.tag102006EntryClick, chapter);

            bean.setFlag(GuessIdiomChooseFlag.HIDE);
            choiceAdapter.notifyDataSetChanged();

            // The old character must go back before the box is overwritten; otherwise its slot
            // would stay hidden with no box pointing to it.
            restoreChoice(inputAdapter.getData().get(currentInputIndex()));
            inputAdapter.getData().get(currentInputIndex()).setText(bean.getText())
                    .setStatus(InputIdiomTextStatus.BOX_UNCOMPLET).setChooseChinesePos(position);

            // After an incomplete or correct check the selection moves on to the next empty box. A
            // wrong check leaves it alone, because checkAnswer has already deselected every box
            // and set pendingRevert.
            checkAnswer(new AnswerCallback() {
                @Override
                public void onWrong() {
                    super.onWrong();
                }

                @Override
                public void onCorrect() {
                    super.onCorrect();
                    inputAdapter.getData().get(currentInputIndex()).setSelected(false);

                    inputAdapter.getData().get(computeSelectedIndex()).setSelected(true);
                }

                @Override
                public void onIncomplete() {
                    super.onIncomplete();
                    inputAdapter.getData().get(currentInputIndex()).setSelected(false);
                    inputAdapter.getData().get(computeSelectedIndex()).setSelected(true);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs even after an exception, so the boxes are always redrawn.
        inputAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the round's candidate string into slots 0, 1, 2 and on, showing each slot and
     * stopping any animation. Slots past the end of the string keep their earlier text. A string
     * longer than the slot count throws on get, and the exception is printed before the refresh
     * below.
     */
    private void setChoiceChars(GuessIdiomStartBean data) {
        try {
            if (data == null || data.getBean() == null || StringUtils.isEmpty(data.getBean().getWords()))
                return;

            char[] chars = data.getBean().getWords().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                choiceAdapter.getData().get(i).setText("" + chars[i])
                        .setFlag(GuessIdiomChooseFlag.SHOW)
                        .setAnimFlag(GuessIdiomChooseAnimFlag.STOP)
                        .setInitialPosition(i);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        choiceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns every filled box's character to its source slot, empties all boxes and selects box
     * 0. The clear button always ends hidden, since every box text is now empty.
     */
    private void resetInput() {
        for (int a = 0; a < inputAdapter.getData().size(); a++) {
            GuessIdiomInputBean bean = inputAdapter.getData().get(a);
            if (bean.getStatus() != InputIdiomTextStatus.BOX_EMPTY) {
                // The slot text is rewritten from the box, so the slot shows the same character it
                // gave out.
                choiceAdapter.getData().get(bean.getChooseChinesePos()).setFlag(GuessIdiomChooseFlag.SHOW)
                        .setText(bean.getText())
                        .setAnimFlag(GuessIdiomChooseAnimFlag.STOP);
            }
            inputAdapter.getData().get(a).setSelected(false).setStatus(InputIdiomTextStatus.BOX_EMPTY).setText("");
        }
        choiceAdapter.notifyDataSetChanged();
        selectedIndex = 0;
        inputAdapter.getData().get(currentInputIndex()).setSelected(true);

        inputAdapter.notifyDataSetChanged();
        if (getInputText().length() == 0) {
            clearView.setVisibility(View.GONE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a filled box has a meaningful source slot, so an empty box changes nothing except the
     * grid refresh.
     */
    private void restoreChoice(GuessIdiomInputBean bean) {
        try {
            if (bean.getStatus() != InputIdiomTextStatus.BOX_EMPTY) {
                choiceAdapter.getData().get(bean.getChooseChinesePos()).setText(bean.getText())
                        .setFlag(GuessIdiomChooseFlag.SHOW)
                        .setAnimFlag(GuessIdiomChooseAnimFlag.STOP);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        choiceAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the first visible slot holding the current box's idiom character: hides it, returns any
     * character the box held to its own slot, then fills the box; with no such slot nothing
     * changes. Example with idiom ABCD, box 1 current and holding X from slot 7, and B visible at
     * slot 3: slot 3 is hidden, slot 7 shows X again, and box 1 gets B from slot 3.
     */
    private void autoFillChar(char[] idiomCharArr) {
        for (int a = 0; a < choiceAdapter.getData().size(); a++) {
            try {
                if (choiceAdapter.getData().get(a).getText().equals("" + idiomCharArr[currentInputIndex()]) &&
                        choiceAdapter.getData().get(a).getFlag() == GuessIdiomChooseFlag.SHOW) {
                    choiceAdapter.getData().get(a).setFlag(GuessIdiomChooseFlag.HIDE)
                            .setAnimFlag(GuessIdiomChooseAnimFlag.STOP);
                    if (inputAdapter.getData().get(currentInputIndex()).getStatus() != InputIdiomTextStatus.BOX_EMPTY) {
                        choiceAdapter.getData().get(inputAdapter.getData().get(currentInputIndex()).
                                getChooseChinesePos()).
                                setText(inputAdapter.getData().get(currentInputIndex()).getText())
                                .setFlag(GuessIdiomChooseFlag.SHOW)
                                .setAnimFlag(GuessIdiomChooseAnimFlag.STOP);
                    }
                    inputAdapter.getData().get(currentInputIndex())
                            .setStatus(InputIdiomTextStatus.BOX_UNCOMPLET)
                            .setText(choiceAdapter.getData().get(a).getText())
                            .setChooseChinesePos(a).setSelected(false);
                    break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        choiceAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up a new round. Callers pass the startBean field itself, so data and startBean are the
     * same object.
     */
    private void applyStartBean(GuessIdiomStartBean data) {
        // These first refreshes still use the previous round's counters and limits; the buttons
        // are refreshed again below, once the counters and limits are reset.
        updateTipsView(UserInfoManager.getInstance(this).toGuessBean().getPicTips());
        updateDisturbView(UserInfoManager.getInstance(this).toGuessBean().getPicDisturb());

        clearView.setVisibility(getInputText().length() == 0 ? View.GONE : View.VISIBLE);

        // The per-round counters restart at zero, and a zero limit from the server keeps the
        // current value.
        tipsUsed = 0;
        disturbUsed = 0;
        if (startBean.getBean().getMaxUseTips() != 0) {
            maxTips = startBean.getBean().getMaxUseTips();
        }
        if (startBean.getBean().getMaxUseDisturb() != 0) {
            maxDisturb = startBean.getBean().getMaxUseDisturb();
        }
        if (startBean.getBean().getWordsUseDisturb() != 0) {
            wordsUseDisturb = startBean.getBean().getWordsUseDisturb();
        }

        updateTipsView(UserInfoManager.getInstance(this).toGuessBean().getPicTips());
        updateDisturbView(UserInfoManager.getInstance(this).toGuessBean().getPicDisturb());
        hideNetLoadingProgressDialog();
        // resetInput runs before setChoiceChars, so characters left in boxes return to their slots
        // before the slots are overwritten with the new round's characters.
        resetInput();
        setChoiceChars(data);
        idiom = startBean.getBean().getIdiom();
        chapter = startBean.getBean().getChapterNum();
        titleView.setText(getResources().getString(R.string.guess_idiom_chapter, String.valueOf(chapter)));
        // Image paths are joined to ApiUrls.IMAGE_BASE_URL, and the next-image view loads only the
        // first entry of getPathNext, and only when that list is non-empty.
        ImageLoader.load(this, idiomImage, ApiUrls.IMAGE_BASE_URL + startBean.getBean().getPath());
        if (startBean.getBean().getPathNext() != null && startBean.getBean().getPathNext().size() > 0) {
            ImageLoader.load(this, nextImageView, ApiUrls.IMAGE_BASE_URL + startBean.getBean().getPathNext().get(0));

        }
        // First-time guide: on chapter 1, while the guide preference is still false, the first
        // slot showing the idiom's first character is marked through setGuide.
        if (chapter == 1 && !(boolean) SharedPrefs.getValue(this, "sp_guess_idiom_new_user_guide.v2", false)) {
            for (int p = 0; p < choiceAdapter.getData().size(); p++) {
                if (choiceAdapter.getData().get(p).getText().equals("" + idiom.toCharArray()[0])) {
                    choiceAdapter.setGuide(p, 1);
                    choiceAdapter.notifyDataSetChanged();
                    break;

                }
            }
            return;
        }

    }

    /**
     * Judges the four boxes. If all are filled and match idiom, it calls the callback, marks every
     * box as success and submits the answer. If all are filled but differ, it plays the error
     * sound, calls the callback, marks every box as failed and sets pendingRevert. Otherwise it
     * calls the callback, and the filled boxes go back to the incomplete status. The callback
     * always runs before the statuses change.
     */
    private void checkAnswer(AnswerCallback callback) {
        try {
            // Cleared first, so only a wrong full guess leaves it set after this call.
            pendingRevert = false;
            if (getInputText().length() == 4) {
                if (getInputText().equals(idiom)) {
                    if (callback != null) {
                        callback.onCorrect();

                    }
                    for (int p = 0; p < inputAdapter.getData().size(); p++) {
                        inputAdapter.getData().get(p).setSelected(false).setStatus(InputIdiomTextStatus.BOX_SUCCESS);
                    }
                    // observeCompleteResult opens the completion screen once the server accepts
                    // the answer.
                    submitIdiom(chapter, getInputText());
                } else {
                    SoundEffectPlayer.getInstance(this).playError();
                    if (callback != null) {
                        callback.onWrong();

                    }
                    for (int p = 0; p < inputAdapter.getData().size(); p++) {
                        inputAdapter.getData().get(p).setSelected(false).setStatus(InputIdiomTextStatus.BOX_FAILED);
                    }
                    // 答错后，下一次选字先清空输入
                    pendingRevert = true;
                    inputAdapter.notifyDataSetChanged();
                }
            } else {
                if (callback != null) {
                    callback.onIncomplete();

                }
                for (int p = 0; p < inputAdapter.getData().size(); p++) {
                    if (inputAdapter.getData().get(p).getStatus() != InputIdiomTextStatus.BOX_EMPTY)
                        inputAdapter.getData().get(p).setStatus(InputIdiomTextStatus.BOX_UNCOMPLET);
                }
                inputAdapter.notifyDataSetChanged();
            }

            if (getInputText().length() == 0) {
                clearView.setVisibility(View.GONE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 根据返回码进行错误处理
     */
    private void handleError(int type, int code) {
        // type names the request that failed (1 start, 2 submit, 3 hint, 4 ad hint, 5 skip, 6 ad
        // reveal, 9 unlock reward), and code is the server's numeric result. Codes not listed in
        // this switch are ignored.
        switch (code) {
            // Retry dialog: its button repeats the failed request for types 1, 2, 3 and 5, and
            // does nothing for any other type.
            case 404:
                AppMsgDlg dlg = new AppMsgDlg(self);
                dlg.show();
                dlg.setBtnStr(getResources().getString(R.string.net_work_retry));
                dlg.setOnBtnClickListener(v -> {
                    switch (type) {
                        case 1:
                            requestStartGame();
                            break;
                        case 2:
                            submitIdiom(chapter, getInputText());
                            break;
                        case 3:
                            requestHint(chapter);
                            break;
                        case 5:
                            requestSkip(chapter);
                            break;
                    }
                });

                break;
            // Confirming the dialog for -500 or -501 finishes the activity.
            case -500:
                titleView.setVisibility(View.GONE);
                GuessIdiomDialogs.showCheckPointDialog(this, false, true, 0, new DialogCallback() {

                    @Override
                    public void onAction(CustomDialog dialog) {
                        super.onAction(dialog);
                        GuessIdiomAct.this.finish();
                    }
                });
                break;
            case -501:
                AnalyticsHelper.recordEvent(this, "guess_picture_no_chance_popup_show.");
                GuessIdiomDialogs.showNoChangeDialog(this, new DialogCallback() {
                    @Override
                    public void onAction(CustomDialog dialog) {
                        super.onAction(dialog);
                        GuessIdiomAct.this.finish();
                    }
                });
                break;
            case -502:
                // Index 0 leaves the screen. Any other index keeps the dialog in currentDialog and
                // plays the unlock video, whose close event leads to requestReward and, on
                // success, to the dialog being dismissed.
                GuessIdiomDialogs.showUnlockDialog(this, new DialogCallback() {
                    @Override
                    public void onSelect(CustomDialog dialog, int index) {
                        super.onSelect(dialog, index);
                        if (index == 0) {
                            GuessIdiomAct.this.finish();
                        } else {
                            currentDialog = dialog;
                            guessHelper.showRewardAd(GuessIdiomAct.this, AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO, 0, null);

                        }

                    }
                });
                break;

            case -503:
                showCusToastShort("当前关卡提示已到上限");
                break;

            case -504:
                showCusToastShort("当前关卡去干扰已到上限");
                break;
        }

    }

    /**
     * Styles the button as enabled while disturbUsed is below maxDisturb and greyed out otherwise.
     * num is the user's stored credit count: above zero it is shown as a multiplier and the video
     * icon is hidden; at zero the icon shows and an analytics event is recorded on each refresh.
     */
    private void updateDisturbView(int num) {
        StrokeTextView disturbTextView = findViewById(R.id.tv_disturbtext);
        ImageView disturbImageView = findViewById(R.id.iv_disturbvideo);
        if (disturbUsed < maxDisturb) {
            disturbLayout.setBackgroundResource(R.mipmap.ic_com_btn_orange);
            disturbTextView.setSelfStrokeColor(self.getResources().getColor(R.color.common_tv_shade));
            disturbTextView.setStrokeColor(self.getResources().getColor(R.color.common_tv_shade));
            disturbImageView.setImageResource(R.mipmap.ic_watch_video_ad_black);
            if (num > 0) {
                disturbTextView.setText4Update(getResources().getString(R.string.guess_text_distrub) + "x" + num);
                disturbImageView.setVisibility(View.GONE);
            } else {
                disturbTextView.setText4Update(getResources().getString(R.string.guess_text_distrub));
                disturbImageView.setVisibility(View.VISIBLE);
                AnalyticsHelper.recordEvent(self, "guess_picture_page+remove_video_show.");
            }
        } else {
            disturbLayout.setBackgroundResource(R.mipmap.ic_com_btn_disable_guess);
            disturbTextView.setSelfStrokeColor(self.getResources().getColor(R.color.color_c7c7c7));
            disturbTextView.setStrokeColor(self.getResources().getColor(R.color.color_c7c7c7));
            disturbImageView.setImageResource(R.mipmap.ic_watch_video_ad_black_disable);
            if (num > 0) {
                disturbTextView.setText4Update(getResources().getString(R.string.guess_text_distrub) + "x" + num);
                disturbImageView.setVisibility(View.GONE);
            } else {
                disturbTextView.setText4Update(getResources().getString(R.string.guess_text_distrub));
                disturbImageView.setVisibility(View.VISIBLE);
                AnalyticsHelper.recordEvent(self, "guess_picture_page+remove_video_show.");
            }
        }
    }

    /**
     * Follows the same rules as updateDisturbView, for tips, using tipsUsed against maxTips.
     */
    private void updateTipsView(int num) {
        StrokeTextView tipsTextView = findViewById(R.id.tv_tipstext);
        ImageView tipsImageView = findViewById(R.id.iv_tipsvideo);
        if (tipsUsed < maxTips) {
            tipsLayout.setBackgroundResource(R.mipmap.ic_com_btn_blue);
            tipsTextView.setSelfStrokeColor(self.getResources().getColor(R.color.common_tv_shade));
            tipsTextView.setStrokeColor(self.getResources().getColor(R.color.common_tv_shade));
            tipsImageView.setImageResource(R.mipmap.ic_watch_video_ad_black);
            if (num > 0) {

                tipsTextView.setText4Update(getResources().getString(R.string.guess_text_tips) + "x" + num);
                tipsImageView.setVisibility(View.GONE);
            } else {
                tipsTextView.setText4Update(getResources().getString(R.string.guess_text_tips));
                tipsImageView.setVisibility(View.VISIBLE);
                AnalyticsHelper.recordEvent(self, "guess_picture_page+tips_video_show.");
            }
        } else {
            tipsLayout.setBackgroundResource(R.mipmap.ic_com_btn_disable_guess);
            tipsTextView.setSelfStrokeColor(self.getResources().getColor(R.color.color_c7c7c7));
            tipsTextView.setStrokeColor(self.getResources().getColor(R.color.color_c7c7c7));
            tipsImageView.setImageResource(R.mipmap.ic_watch_video_ad_black_disable);
            if (num > 0) {

                tipsTextView.setText4Update(getResources().getString(R.string.guess_text_tips) + "x" + num);
                tipsImageView.setVisibility(View.GONE);
            } else {
                tipsTextView.setText4Update(getResources().getString(R.string.guess_text_tips));
                tipsImageView.setVisibility(View.VISIBLE);
                AnalyticsHelper.recordEvent(self, "guess_picture_page+tips_video_show.");
            }
        }
    }

    /**
     * Within the round's limit, a stored credit is spent directly through requestSkip. With no
     * credits a rewarded video plays instead, and its close event continues the flow in
     * onVideoAdsClose. canShowDisturbAd blocks a second video request until the ad fails to load
     * or five seconds after it loads.
     */
    private void onDisturbClick() {
        if (disturbUsed < maxDisturb) {
            if (UserInfoManager.getInstance(this).toGuessBean().getPicDisturb() > 0) {
                requestSkip(chapter);

                TrackingHelper.trackWithChapter(self, ClickTagTable.tag102009EntryClick, chapter);

            } else {
                if (!canShowDisturbAd) {
                    return;
                }
                canShowDisturbAd = false;
                AnalyticsHelper.recordEvent(this, "guess_picture_page+remove_video_click.");
                TrackingHelper.trackWithChapter(self, ClickTagTable.tag102010EntryClick, chapter);

                guessHelper.showRewardAd(this, AppScenRewardEnum.GUESS_IDIOM_DISTURB_VIDEO, 0, new AdLoadListener() {
                    @Override
                    public void onAdLoadError(String errorCode, String errorMsg) {
                        canShowDisturbAd = true;
                    }

                    @Override
                    public void onAdLoadSucc(AdsConfigBean data, Object o) {
                        // 5 秒后才允许再次请求广告
                        new Thread(() -> {

                            // The five-second wait runs on a new thread, so the main thread is not
                            // blocked while it passes.
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {

                            }

                            canShowDisturbAd = true;
                        }).start();
                    }
                });

            }
        } else {
            showCusToastShort("本关使用次数超出限制");
        }

    }

    /**
     * Mirrors onDisturbClick for hints: stored credits go straight to requestHint, and otherwise
     * the tips video plays behind the canShowTipsAd guard.
     */
    private void onTipsClick() {

        if (tipsUsed < maxTips) {
            if (UserInfoManager.getInstance(this).toGuessBean().getPicTips() > 0) {
                requestHint(chapter);
                TrackingHelper.trackWithChapter(self, ClickTagTable.tag102011EntryClick, chapter);

            } else {
                if (!canShowTipsAd) {
                    return;
                }
                canShowTipsAd = false;
                AnalyticsHelper.recordEvent(this, "guess_picture_page+tips_video_click.");
                TrackingHelper.trackWithChapter(self, ClickTagTable.tag102012EntryClick, chapter);

                guessHelper.showRewardAd(this, AppScenRewardEnum.GUESS_IDIOM_TIPS_VIDEO, 0, new AdLoadListener() {
                    @Override
                    public void onAdLoadError(String errorCode, String errorMsg) {
                        canShowTipsAd = true;

                    }

                    @Override
                    public void onAdLoadSucc(AdsConfigBean data, Object o) {
                        // 5 秒后才允许再次请求广告
                        new Thread(() -> {
                            // The five-second wait runs on a new thread, so the main thread is not
                            // blocked while it passes.
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {

                            }
                            canShowTipsAd = true;
                        }).start();
                    }
                });

            }
        } else {
            showCusToastShort("本关使用次数超出限制");
        }


    }

    /**
     * Dispatches on the video's scene. An unverified reward shows a failure toast and stops there,
     * except for the super reward scene, which requests a new round. Verified tips and reveal
     * videos send the ad id to the server, and a verified unlock video requests the reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsClose(EventOnVideoAdsClose event) {

        if (!event.isRewardVerify()) {
            showCusToastShort(getResources().getString(R.string.reward_fail));
            if (event.getAppScenRewardEnumVideo().getValue() != AppScenRewardEnum.GUESS_IDIOM_SUPER_REWARD_VIDEO.getValue())
                return;

            requestStartGame();

        }
        // Reached for every verified reward and for an unverified super reward video; the super
        // reward scene matches none of the branches below.
        if (event.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.GUESS_IDIOM_TIPS_VIDEO.getValue()) {

            requestAdsHint(chapter, String.valueOf(event.getAdsId()));
        } else if (event.getAppScenRewardEnumVideo().getValue() == (AppScenRewardEnum.GUESS_IDIOM_DISTURB_VIDEO.getValue())) {
            requestAdsReveal(chapter, String.valueOf(event.getAdsId()));
        } else if (event.getAppScenRewardEnumVideo().getValue() != AppScenRewardEnum.GUESS_IDIOM_SUPER_REWARD_VIDEO.getValue()
                && event.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.GUESS_IDIOM_UNLOCK_VIDEO.getValue() && event.isRewardVerify()) {
            requestReward(chapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenDisable(EventTokenDisable event) {

        // An invalid session clears the stored user data, closes the activity stack through
        // finishAll and opens the login screen.
        UserInfoManager.getInstance(this).resetAll();

        showCusToast(getResources().getString(R.string.str_relogin));
        finishAll();

        LoginRegEnterAct.Companion.start(self, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHolderFinish(ClassHolder holder) {
        // Closes this screen when some part of the app posts a ClassHolder whose type is this
        // class.
        if (holder.getType().getName().equals(GuessIdiomAct.class.getName())) {
            this.finish();
        }
    }

    /**
     * Returns the first slot whose text equals the idiom's character at index, whether the slot is
     * hidden or not, or -1 when no slot matches. An out-of-range index or a null idiom makes every
     * comparison throw, which also yields -1.
     */
    public int findChoiceIndex(int index) {
        for (int a = 0; a < choiceAdapter.getData().size(); a++) {
            try {
                if (choiceAdapter.getData().get(a).getText().equals("" + idiom.toCharArray()[index]))
                    return a;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Hooks called by checkAnswer before it updates box statuses; all three default to doing
     * nothing, so callers override only the outcomes they need.
     */
    public static abstract class AnswerCallback {

        public void onIncomplete() {

        }

        public void onWrong() {

        }

        public void onCorrect() {

        }

    }
}
