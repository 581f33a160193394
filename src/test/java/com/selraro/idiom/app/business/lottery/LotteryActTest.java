/*
 * Exercises the lottery screen against the user from ServerTest. openLottery sets the user's
 * coins, builds LotteryAct and waits until the cost text shows 500. The draw tests rely on that
 * cost. With 600 coins a draw ends on a dialog showing the won prize's amount. With 499 coins the
 * not-enough dialog appears and the coins stay as they were. The record test pages 15 records ten
 * at a time and checks that a failed second page is asked for again on the next pull-up.
 */
package com.selraro.idiom.app.business.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.lottery.adapter.LotteryRecordAdapter;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.ServerTest;
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A coin draw spins the prize pool onto the prize the server drew. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActTest extends ServerTest {

    private LotteryAct openLottery(int coins) {
        user().coins = coins;
        LotteryAct act = Robolectric.buildActivity(LotteryAct.class).setup().get();
        TextView cost = act.findViewById(R.id.tv_consume_gold_num);
        // Waiting on the cost text means the screen's config has loaded before any button is
        // clicked.
        waitFor(() -> cost.getText().toString().contains("500"));
        return act;
    }

    @Test
    public void coinDrawEndsOnThePrize() {
        LotteryAct act = openLottery(600);
        LotteryAct.getCoinButton(act).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin) != null);
        // The first record is taken as the prize just won. The dialog shows the part of its name
        // from 'x' on, so 金币x5 would be shown as x5.
        String won = (String) user().lotteryRecords.get(0).get("name");
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin)).getText().toString();
        assertEquals(won.substring(won.indexOf('x')), shown);
        // The coin button must be enabled again once the draw has ended.
        assertTrue(LotteryAct.getCoinButton(act).isEnabled());
    }

    @Test
    public void aFailedRecordPageIsAskedForAgainOnTheNextPullUp() {
        LotteryAct act = openLottery(0);
        List<Map<String, Object>> records = user().lotteryRecords;
        for (int i = 0; i < 15; i++) {
            Map<String, Object> record = new HashMap<>();
            record.put("lotteryType", 1);
            record.put("name", "金币x" + i);
            record.put("createTime", System.currentTimeMillis());
            records.add(record);
        }
        act.findViewById(R.id.iv_record).performClick();
        PullToRefreshRecyclerView pull = ShadowDialog.getLatestDialog().findViewById(R.id.pull_to_refresh);
        LotteryRecordAdapter list = (LotteryRecordAdapter) pull.getRefreshableView().getAdapter();
        // The first page holds 10 of the 15 records.
        waitFor(() -> list.getData().size() == 10);

        user().lotteryRecords = null; // the server fails the next page
        // The listener is called directly here, with no real gesture, so the flag is set by hand.
        // Waiting for it to clear shows the failed page was handled.
        pull.footerRefreshing = true; // as a pull-up starts
        pull.refreshListener.onPullUpToRefresh(pull);
        waitFor(() -> !pull.footerRefreshing);
        user().lotteryRecords = records;
        // With the records restored, the same pull-up must ask for page two again. A count of 15
        // means the remaining 5 were appended rather than skipped after the failure.
        pull.refreshListener.onPullUpToRefresh(pull);

        waitFor(() -> list.getData().size() == 15);
    }

    @Test
    public void coinDrawWithoutCoinsShowsTheNotEnoughDialog() {
        LotteryAct act = openLottery(499);
        LotteryAct.getCoinButton(act).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_earn_more));
        // The coins are unchanged, so nothing was charged for the refused draw.
        assertEquals(499, user().coins);
    }
}
