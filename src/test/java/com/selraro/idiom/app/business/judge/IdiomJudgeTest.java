/*
 * Tests the idiom judge screen under Robolectric. Each test asks the home view model for the judge
 * paper and launches IdiomJudgeAct with it from a base activity. It then taps the start button on
 * the dialog the screen shows first. One test answers the first question with the wrong character
 * and expects the wrong-answer dialog to be showing as the latest dialog. The other empties the
 * question list and expects the start click to finish the screen.
 */
package com.selraro.idiom.app.business.judge;

import static com.selraro.idiom.app.business.game.GameTests.await;
import static com.selraro.idiom.app.business.game.GameTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.idiom.home.HomeDataViewModel;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.game.GameTests;
import com.selraro.idiom.app.business.judge.entity.IdiomJudgeInfoBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The idiom judge: the paper of the server stand-in, first question 再接再厉 (厉 or 励). */
@RunWith(RobolectricTestRunner.class)
public class IdiomJudgeTest extends GameTests {
    @Test
    public void aRoundAnsweredWrongShowsTheErrorDialog() throws Exception {
        BaseAct home = GameTests.from();
        IdiomJudgeAct.launch(home, paper(home));
        IdiomJudgeAct judge = GameTests.next(home, IdiomJudgeAct.class);

        // the day's first start asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        // A nonzero scoreId is the sign the test waits for before the round goes on; run(3000)
        // then lets the question's timed work play out before the choice texts are read.
        await(() -> judge.scoreId != 0);
        run(3000);
        TextView left = judge.findViewById(R.id.tv_choose_text_left);
        assertTrue(left.getText().length() > 0);
        // The first answer is 再接再厉, so the side showing 励 is the wrong one. If the left shows 厉
        // instead, the right door is tapped.
        int wrongSide = "励".equals(left.getText().toString()) ? R.id.rl_left_doormen : R.id.rl_right_doormen;
        judge.findViewById(wrongSide).performClick();
        run(1500);

        assertTrue(judge.wrongAnswerDialog.isShowing());
        assertEquals(judge.wrongAnswerDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPaperWithoutQuestionsShowsTheNoticeThatClosesTheScreen() throws Exception {
        BaseAct home = GameTests.from();
        IdiomJudgeInfoBean paper = paper(home);
        // The loaded bean is emptied before launch, so the screen starts with a paper that has no
        // questions.
        paper.getQuestionList().clear();
        IdiomJudgeAct.launch(home, paper);
        IdiomJudgeAct judge = GameTests.next(home, IdiomJudgeAct.class);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        // The screen must already be finishing once the click returns, with no looper run in
        // between.
        assertTrue(judge.isFinishing());
    }

    /** The paper, asked for as the home screen's judge entry does before it opens the screen. */
    private static IdiomJudgeInfoBean paper(BaseAct home) throws InterruptedException {
        HomeDataViewModel vm = ViewModelProviders.of(home).get(HomeDataViewModel.class);
        AtomicReference<IdiomJudgeInfoBean> paper = new AtomicReference<>();
        // The observer copies the data out of the response into the AtomicReference, so the await
        // below can poll for it from outside the lambda.
        vm.judgeInfoResult.observe(home, response -> paper.set(response.getData()));
        vm.loadJudgeInfo(home);
        await(() -> paper.get() != null);
        return paper.get();
    }
}
