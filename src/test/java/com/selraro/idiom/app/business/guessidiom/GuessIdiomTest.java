/*
 * Plays the guess-the-idiom game through Robolectric. The round is fetched through
 * GuessIdiomViewModel on a bare BaseAct, as the home entry fetches it. One test starts the round,
 * taps the choices spelling 对牛弹琴 in order, and follows the finished guess screen to its complete
 * screen. The other skips the guessing: it submits the answer through the view model and opens the
 * complete screen directly with both results. Server state, read through server.state().current,
 * confirms the round advance and the coin total.
 */
package com.selraro.idiom.app.business.guessidiom;

import static com.selraro.idiom.app.business.game.GameTests.await;
import static com.selraro.idiom.app.business.game.GameTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import c.k.a.a.j.d.guessidiom.GuessIdiomViewModel;
import c.k.a.a.j.guessidiom.adapter.ChineseChoiceAdapter;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.game.GameTests;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomCompletBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guess the idiom from a picture: round 1 of the server stand-in, 对牛弹琴. */
@RunWith(RobolectricTestRunner.class)
public class GuessIdiomTest extends GameTests {
    @Test
    public void aRoundSubmittedRightOpensItsCompleteScreen() throws Exception {
        // as the home screen's guess entry does: the round is asked for, then the screen opens
        BaseAct home = GameTests.from();
        // The view model is scoped to home, and its LiveData observers use home as their lifecycle
        // owner. They deliver only while home is started, which the setup in GameTests.from has
        // already done.
        GuessIdiomViewModel vm = ViewModelProviders.of(home).get(GuessIdiomViewModel.class);
        AtomicReference<GuessIdiomStartBean> round = new AtomicReference<>();
        // Only the response's data is kept, and await polls until it has been set.
        vm.startResult.observe(home, response -> round.set(response.getData()));
        vm.startGame(home);
        await(() -> round.get() != null);
        GuessIdiomAct.start(home, round.get());
        GuessIdiomAct guess = GameTests.next(home, GuessIdiomAct.class);
        // the round's picture and the next round's, each from its path under the server's images
        await(() -> guess.idiomImage.getDrawable() != null && guess.nextImageView.getDrawable() != null);

        RecyclerView choices = guess.findViewById(R.id.rv_alternatives_chinese);
        ChineseChoiceAdapter adapter = (ChineseChoiceAdapter) choices.getAdapter();
        // Each character is found by a linear search over the choice adapter. If one is missing,
        // pos runs past the list and get throws, failing the test.
        for (char c : "对牛弹琴".toCharArray()) {
            int pos = 0;
            while (!adapter.getData().get(pos).getText().equals(String.valueOf(c))) {
                pos++;
            }
            choices.findViewHolderForAdapterPosition(pos).itemView.performClick();
            // A short run after each tap lets the chosen character settle before the next tap.
            run(100);
        }
        // The last right character ends the round and finishes the screen. A picLevel of 2 shows
        // that the server moved the user past round 1.
        await(guess::isFinishing);
        assertEquals(2, server.state().current.picLevel);

        GuessIdiomCompletAct complete = GameTests.next(guess, GuessIdiomCompletAct.class);
        // The complete screen shows the answered idiom as its title and a non-empty explanation
        // below it.
        assertEquals("对牛弹琴", ((TextView) complete.findViewById(R.id.tv_idiom_title)).getText().toString());
        assertTrue(((TextView) complete.findViewById(R.id.tv_idiom_content)).getText().length() > 0);
    }

    @Test
    public void aSuperRewardVideoClosedUnverifiedPaysNothing() throws Exception {
        // as the guess screen does: the round is asked for, its answer sent, then this screen opens
        BaseAct home = GameTests.from();
        GuessIdiomViewModel vm = ViewModelProviders.of(home).get(GuessIdiomViewModel.class);
        AtomicReference<GuessIdiomStartBean> round = new AtomicReference<>();
        AtomicReference<GuessIdiomCompletBean> done = new AtomicReference<>();
        vm.startResult.observe(home, response -> round.set(response.getData()));
        vm.completeResult.observe(home, response -> done.set(response.getData()));
        vm.startGame(home);
        await(() -> round.get() != null);
        // The right answer is submitted for the round's own chapter, as the guess screen would
        // after its last tap.
        vm.submitIdiom(home, round.get().getChapter(), "对牛弹琴");
        await(() -> done.get() != null);
        Bundle args = new Bundle();
        // The two beans travel in the Bundle given to start, under these string keys.
        args.putSerializable("key_guess_idiom_start_bean_info", round.get());
        args.putSerializable("key_guess_idiom_complet_bean_info", done.get());
        GuessIdiomCompletAct.start(home, args);
        GuessIdiomCompletAct complete = GameTests.next(home, GuessIdiomCompletAct.class);
        // Coins are read before the close event, so any payment it caused would show in the final
        // comparison.
        int coins = server.state().current.coins;

        // as the video closing without its reward verified reports it
        EventBus.getDefault().post(new EventOnVideoAdsClose(complete, false, 0, 0, AppScenRewardEnum.GUESS_IDIOM_SUPER_REWARD_VIDEO, 1));
        // The only visible response to the unverified close is the screen finishing. await fails
        // after ten seconds of wall time if that never happens.
        await(complete::isFinishing);
        // Real time and some looper time let any request sent on closing reach the server before
        // the coins are compared.
        Thread.sleep(500);
        run(100);
        assertEquals(coins, server.state().current.coins);
    }
}
