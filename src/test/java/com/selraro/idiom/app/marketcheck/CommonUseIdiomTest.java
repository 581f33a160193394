/*
 * Launches the common idiom list activity under Robolectric and checks that its RecyclerView
 * adapter holds ten rows, with 画蛇添足 first. It then clicks that row and checks that the detail
 * activity returned by GameTests.next shows the idiom's pinyin. GameTests.closeAll runs after the
 * test.
 */
package com.selraro.idiom.app.marketcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.GameTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common idioms, read from the assets a page at a time, and an idiom's detail. */
@RunWith(RobolectricTestRunner.class)
public class CommonUseIdiomTest {

    @After
    public void tearDown() {
        GameTests.closeAll();
    }

    @Test
    public void theListShowsTheFirstPageAndAnIdiomItsDetail() {
        CommonUseIdiomAct list = Robolectric.buildActivity(CommonUseIdiomAct.class).setup().get();
        RecyclerView rv = list.recyclerView;
        assertEquals(10, rv.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, but
        // setup() has already laid the list out, so row 0 is bound here.
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_idiom_name);
        assertEquals("画蛇添足", first.getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommonUseIdiomDetailAct detail = GameTests.next(list, CommonUseIdiomDetailAct.class);
        // Using contains rather than equals lets other text stand around the pinyin in tv_letter.
        assertTrue(((TextView) detail.findViewById(R.id.tv_letter)).getText().toString().contains("huà shé tiān zú"));
    }
}
