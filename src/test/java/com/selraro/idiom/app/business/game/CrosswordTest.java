/*
 * Drives the crossword screen through Robolectric against the game server's user record. Each test
 * signs in through GameTests, opens a chapter, and fills blanks by tapping the tile that carries
 * each selected cell's answer. It then checks both the views and the server's fields. Filling
 * every blank finishes MainActivity, and GameTests.next builds the CompletDetailActivity that it
 * started. That screen's gold dialog pays coins, which the tests check as a difference from a
 * count read just before the tap. Network answers are waited for with await, while run moves the
 * main looper's clock on so that animations and dialogs can settle.
 */
package com.selraro.idiom.app.business.game;

import static com.selraro.idiom.app.business.game.GameTests.await;
import static com.selraro.idiom.app.business.game.GameTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.database.AdsConfigManager;
import app.util.SharedPrefs;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvFirst;
import com.selraro.idiom.app.business.appstartup.vm.AppStartupVM;
import com.selraro.idiom.app.business.game.entity.IdiomCellObj;

import gameserver.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The crossword and its complete screen, chapter 1 of the server stand-in (three blanks: 一, 想, 成),
 * and chapter 2, whose pass offers a red envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class CrosswordTest extends GameTests {
    /**
     * The user is read again on each call rather than kept, so each assertion sees the server's
     * state at that moment. Tests store a count before a tap and compare later reads against it.
     */
    private GameState.User user() {
        return server.state().current;
    }

    /** Taps the tile that holds the selected cell's character. */
    private static void fillSelected(MainActivity main) {
        // The tests call this once per blank in a loop, so they rely on the selection moving to
        // the next blank after each right fill. tapTile throws an AssertionError if no unused tile
        // holds the text.
        GameTests.tapTile(main, main.cellAdapter.getSelectedCell().getFillText());
    }

    @Test
    public void chapterLoadsAndARightFillCompletesAnIdiom() throws Exception {
        MainActivity main = GameTests.openChapter();
        assertEquals("第1关", ((TextView) main.findViewById(R.id.tv_chapter)).getText().toString());
        // Chapter 1 has three blanks, which is why the completion tests below tap exactly three
        // times.
        assertEquals(3, main.blankCellList.size());
        IdiomCellObj cell = main.cellAdapter.getSelectedCell();
        assertEquals("一", cell.getFillText());

        fillSelected(main);

        assertEquals("一", cell.getText());
        assertTrue(cell.isGroupAll());
        assertEquals(1, main.lastClickPos);
    }

    @Test
    public void aTipFillsACellAndCostsOne() throws Exception {
        MainActivity main = GameTests.openChapter();
        IdiomCellObj cell = main.cellAdapter.getSelectedCell();

        main.findViewById(R.id.tipsView).performClick();
        // The tip is paid for on the server, so await polls until the user's tips read 2. The tips
        // label is expected to show the same 2 once run has given the screen time to update.
        await(() -> user().tips == 2);
        run(3000);

        // A tip writes the cell's own answer into it, so its shown text equals its fill text.
        assertEquals(cell.getFillText(), cell.getText());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void lastIdiomOpensTheCompleteScreenWhoseRewardAddsCoins() throws Exception {
        MainActivity main = GameTests.openChapter();
        for (int i = 0; i < 3; i++) {
            fillSelected(main);
        }
        // Three seconds of looper time let the last idiom's completion run before finishing is
        // checked.
        run(3000);
        assertTrue(main.isFinishing());

        CompletDetailActivity complete = GameTests.next(main, CompletDetailActivity.class);
        // The gold dialog exists only after the complete screen's own request answers, so the
        // field is polled instead of being read right after launch.
        await(() -> complete.goldDlg != null);
        int coins = user().coins;
        complete.goldDlg.findViewById(R.id.getGold).performClick();
        await(() -> user().coins > coins);
        // The gold reward for chapter 1 adds exactly 30 coins on the server.
        assertEquals(coins + 30, user().coins);

        // the coins land, the prop the chapter raised is taken, then the end dialog leads on
        run(3000);
        // Each button opens the next dialog, so getLatestDialog is read again after a short run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_reward).performClick();
        run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.nextChapter).performClick();
        // nextChapter finishes the complete screen and starts MainActivity again, and that
        // screen's label then shows chapter 2.
        await(() -> complete.isFinishing());
        MainActivity next = GameTests.next(complete, MainActivity.class);
        assertEquals("第2关", ((TextView) next.findViewById(R.id.tv_chapter)).getText().toString());
    }

    @Test
    public void withAdsOffAForcedWatchGoldDialogStillPaysTheGold() throws Exception {
        // A non-zero forcedWatchStep makes the complete screen build goldDlgV2 instead of goldDlg.
        // The finally block puts it back to 0 even when an assertion fails.
        server.state().forcedWatchStep = 1;
        try {
            MainActivity main = GameTests.openChapter();
            for (int i = 0; i < 3; i++) {
                fillSelected(main);
            }
            run(3000);
            // This is written after the chapter closes but before the complete screen is built, so
            // that screen starts with ads marked off.
            SharedPrefs.putValue(main, "sp_app_ads_show", false); // as SplashAct stores the startup answer
            CompletDetailActivity complete = GameTests.next(main, CompletDetailActivity.class);
            await(() -> complete.goldDlgV2 != null);
            int coins = user().coins;
            complete.goldDlgV2.findViewById(R.id.getGold).performClick();
            await(() -> user().coins > coins);
            assertEquals(coins + 30, user().coins);
        } finally {
            server.state().forcedWatchStep = 0;
        }
    }

    @Test
    public void secondChapterOffersARedEnvelopeThatPaysAfterItsVideo() throws Exception {
        // Unlike the tests above, this one first stores the startup config's ad groups in
        // AdsConfigManager. The red envelope path is run with that setup.
        AppStartupVM startup = new AppStartupVM(); // the ad slots, as the splash screen stores them
        startup.requestStartupConfig(RuntimeEnvironment.getApplication());
        await(() -> startup.getStartupResult().getValue() != null);
        AdsConfigManager.getInstance(RuntimeEnvironment.getApplication())
                .insertAll(startup.getStartupResult().getValue().getData().getAdvGroup().getAdvGroupList());
        // At level 2, openChapter gets chapter 2, so the number of blanks is read from the screen
        // rather than fixed at three.
        user().level = 2;
        MainActivity main = GameTests.openChapter();
        // The loop counts down from the blank count, so it runs once per blank whatever the
        // chapter's size.
        for (int i = main.blankCellList.size(); i > 0; i--) {
            fillSelected(main);
        }
        run(3000);
        CompletDetailActivity complete = GameTests.next(main, CompletDetailActivity.class);
        await(() -> complete.goldDlg != null);
        complete.goldDlg.findViewById(R.id.getGold).performClick();
        // The claimed entry "gold:2" marks chapter 2's gold as taken. Coins are read only after
        // it, so the later difference holds just the envelope's pay.
        await(() -> user().claimed.contains("gold:2"));
        run(3000);

        int coins = user().coins;
        // The cast fails the test if the dialog shown after the gold is anything other than the
        // red envelope.
        AdsCompleteGameRedEnvFirst red = (AdsCompleteGameRedEnvFirst) ShadowDialog.getLatestDialog();
        red.findViewById(R.id.getRewardView).performClick();
        await(() -> user().coins > coins);
        // The envelope adds 100 coins once its video has run.
        assertEquals(coins + 100, user().coins);
    }
}
