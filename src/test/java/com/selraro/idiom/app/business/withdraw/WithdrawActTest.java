/*
 * Tests the withdraw screen against the visitor's server record. openWithdraw sets coins and level
 * 2, plus a phone and openId derived from the user id so both accounts count as bound. It then
 * waits until the amount grid has loaded and the stored user reports WeChat bound. One test
 * withdraws the first amount with exactly 3000 coins, then follows the record button to the list
 * of withdrawals. The other picks the second amount, which 3000 coins do not cover, and expects a
 * refusal message and no withdrawal.
 */
package com.selraro.idiom.app.business.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.database.UserInfoManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.ServerTest;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;
import com.selraro.idiom.app.util.dlg.WithDrawDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawing an amount of the grid (the first: 0.3 yuan, 3000 coins), and the records it leaves. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActTest extends ServerTest {

    /** The withdraw page of a user with both accounts bound, once the amounts and the user loaded. */
    private WithdrawAct openWithdraw(int coins) {
        // Set before the screen is built, so its first requests return these values.
        user().coins = coins;
        user().level = 2;
        // Both values come from the id, so for id 7 the phone is "1370007" and the openId "wx-7".
        user().phone = "137000" + user().id;
        user().openId = "wx-" + user().id;
        WithdrawAct act = Robolectric.buildActivity(WithdrawAct.class).setup().get();
        // Waits on both: the grid of amounts and the user refreshed from the server with WeChat
        // bound.
        waitFor(() -> act.amountAdapter.getData().size() > 0
                && UserInfoManager.getInstance(app).getCurrentUser().getWechatBind());
        return act;
    }

    @Test
    public void coveredAmountIsPaidOutAndListed() {
        WithdrawAct act = openWithdraw(3000);
        // No amount was tapped, so the first one, 0.3 yuan for 3000 coins, is withdrawn.
        act.findViewById(R.id.withdrawView).performClick();

        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WithDrawDlg));
        // 3000 coins minus the 3000 the amount costs leaves 0, with one withdrawal recorded.
        assertEquals(0, user().coins);
        assertEquals(1, user().withdrawals.size());

        act.findViewById(R.id.btn_record).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        WithdrawRecordAct records = Robolectric.buildActivity(WithdrawRecordAct.class, intent).setup().get();
        waitFor(() -> records.recordAdapter.getData().size() == 1);
        // The record shows the cash with two decimals, "0.30".
        assertEquals("0.30", records.recordAdapter.getData().get(0).getCash());
    }

    @Test
    public void amountTheCoinsDontCoverIsRefused() {
        WithdrawAct act = openWithdraw(3000);
        RecyclerView amounts = act.findViewById(R.id.recyclerView);
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1 yuan, 10000 coins
        act.findViewById(R.id.withdrawView).performClick();

        // The refusal is shown at once as the latest dialog, without any wait.
        AppMsgDlg dialog = (AppMsgDlg) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.msg_please_get_more_coin), dialog.getMsg());
        assertTrue(user().withdrawals.isEmpty());
    }
}
