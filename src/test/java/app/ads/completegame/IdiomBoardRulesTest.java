package app.ads.completegame;

import static com.selraro.idiom.app.business.game.GameTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.guide.page.GuideManager;
import app.util.SharedPrefs;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.GameTests;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.entity.FillCellObj;
import com.selraro.idiom.app.business.game.entity.IdiomCellObj;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules of the crossword board (IdiomBoardHelper, IdiomGridSolver, GridLayoutHelper), played
 * on chapter 1 of the server stand-in: 一心一意 across and 心想事成 down, crossing at 心, on a 7-cell
 * board; blanks 一 (cell 10), 想 (16) and 成 (30).
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomBoardRulesTest extends GameTests {
    /** A player who has already seen the wrong-answer guide, so a wrong tile shows no guide. */
    private static MainActivity openChapterGuideSeen() throws Exception {
        MainActivity main = GameTests.openChapter();
        SharedPrefs.putValue(main, GuideManager.buildStepKey(3, main), true);
        return main;
    }

    private static IdiomCellObj cell(MainActivity main, int pos) {
        return main.cellList.get(pos);
    }

    private static void tapCell(MainActivity main, int pos) {
        RecyclerView cells = main.findViewById(R.id.rv_game_cells);
        cells.findViewHolderForAdapterPosition(pos).itemView.performClick();
        run(100);
    }

    @Test
    public void fillsAreJudgedByIdiomAndTheSelectionMovesOnWithinTheIdiom() throws Exception {
        MainActivity main = openChapterGuideSeen();
        assertEquals(10, main.cellAdapter.getSelectedPos()); // the top blank, leftmost

        // a wrong tile that fills its idiom is marked; the selection moves to the next blank
        GameTests.tapTile(main, "想");
        assertTrue(cell(main, 10).isStatueError());
        assertEquals(0, IdiomBoardHelper.Companion.countFilledChapters(main));
        assertEquals(16, main.cellAdapter.getSelectedPos());

        // tapping the cell gives its tile back
        tapCell(main, 10);
        assertEquals("", cell(main, 10).getText());
        assertFalse(cell(main, 10).isStatueError());
        assertFalse(main.fillCellList.get(tileOf(main, "想")).isUsed());
        assertEquals(10, main.cellAdapter.getSelectedPos());

        // the right one completes 一心一意, the shared 心 included, and goes on to 心想事成
        GameTests.tapTile(main, "一");
        for (int pos : new int[]{8, 9, 10, 11}) {
            assertTrue(cell(main, pos).isGroupAll());
        }
        assertFalse(cell(main, 16).isGroupAll());
        assertEquals(1, IdiomBoardHelper.Companion.countFilledChapters(main));
        assertEquals(16, main.cellAdapter.getSelectedPos());

        // a right tile in an idiom still open marks nothing and moves to that idiom's next blank
        GameTests.tapTile(main, "想");
        assertFalse(cell(main, 16).isStatueError());
        assertFalse(cell(main, 16).isGroupAll());
        assertEquals(30, main.cellAdapter.getSelectedPos());
    }

    @Test
    public void replayEmptiesTheBoardAndDealsTheTilesAgain() throws Exception {
        MainActivity main = openChapterGuideSeen();
        GameTests.tapTile(main, "一");
        GameTests.tapTile(main, "成");

        main.findViewById(R.id.replayView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnView).performClick();
        run(100);

        for (int pos : new int[]{10, 16, 30}) {
            assertEquals("", cell(main, pos).getText());
            assertFalse(cell(main, pos).isGroupAll() || cell(main, pos).isStatueError());
        }
        assertFalse(cell(main, 9).isGroupAll());
        List<String> dealt = new ArrayList<>();
        for (FillCellObj tile : main.fillCellList) {
            assertFalse(tile.isUsed());
            dealt.add(tile.getFillText());
        }
        dealt.sort(null);
        assertEquals(Arrays.asList("一", "想", "成"), dealt);
        assertEquals(10, main.cellAdapter.getSelectedPos());
    }

    private static int tileOf(MainActivity main, String text) {
        for (int i = 0; i < main.fillCellList.size(); i++) {
            if (text.equals(main.fillCellList.get(i).getFillText())) {
                return i;
            }
        }
        return -1;
    }

    /** Chapter 5 of the server stand-in: nine columns by four rows on the 9-wide source grid. */
    @Test
    public void aChapterIsMeasuredToItsOuterCellsAndCentredOnItsBoard() {
        ApiUrls.BOARD_SIDE = 9;
        List<IdiomChapterBean> idioms = Arrays.asList(
                idiom("四面八方", 1, 2, 0), idiom("面目一新", 1, 3, 1), idiom("方兴未艾", 1, 5, 1),
                idiom("焕然一新", 4, 0, 0), idiom("兴高采烈", 2, 5, 0));
        GridLayoutHelper helper = new GridLayoutHelper(idioms);

        assertEquals(9, helper.updateGridSize());
        assertEquals(9, helper.width);
        assertEquals(4, helper.height);
        helper.centerChapters();
        // (9 - 4) / 2 = 2 rows above, no column moved: rows 1 to 4 become rows 2 to 5
        assertEquals(2 * 9 + 2 + 1, idioms.get(0).getStartPos());
        assertEquals(5 * 9 + 1, idioms.get(3).getStartPos());
        // crossing cells still coincide: 面 of 四面八方 starts 面目一新, 新 ends it and 焕然一新
        assertEquals(IdiomBoardHelper.Companion.getCellIndex(idioms.get(0).getStartPos(), 0, 1),
                IdiomBoardHelper.Companion.getCellIndex(idioms.get(1).getStartPos(), 1, 0));
        assertEquals(IdiomBoardHelper.Companion.getCellIndex(idioms.get(1).getStartPos(), 1, 3),
                IdiomBoardHelper.Companion.getCellIndex(idioms.get(3).getStartPos(), 0, 3));
    }

    /** As the server gives it: startPos 1-based on nine columns. */
    private static IdiomChapterBean idiom(String text, int row, int col, int direction) {
        IdiomChapterBean bean = new IdiomChapterBean();
        bean.setIdiom(text);
        bean.setStartPos(row * 9 + col + 1);
        bean.setDirection(direction);
        return bean;
    }
}
