package com.selraro.idiom.app.business.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.ServerTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet shows the balance and lists the coin records on screen, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class WalletActTest extends ServerTest {

    @Test
    public void listsTheCoinRecordsPageByPage() {
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> line = new HashMap<>();
            line.put("name", "签到" + i);
            line.put("num", i);
            line.put("time", "2024-05-01 10:00:00");
            user().coinLog.add(line);
        }
        user().coins = 325;
        WalletAct act = Robolectric.buildActivity(WalletAct.class).setup().get();
        waitFor(() -> act.recordAdapter.getData().size() == 20);
        assertEquals("签到1", row(act, 0));
        // the balance comes by its own request, which may answer after the records
        waitFor(() -> "325".equals(((TextView) act.findViewById(R.id.tv_gold)).getText().toString()));

        act.onPullUpToRefresh(null);
        waitFor(() -> act.recordAdapter.getData().size() == 25);
        act.recyclerView.scrollToPosition(24);
        waitFor(() -> act.recyclerView.findViewHolderForAdapterPosition(24) != null);
        assertEquals("签到25", row(act, 24));
    }

    /** The name shown in the list's row at position, as laid out on screen. */
    private static String row(WalletAct act, int position) {
        View row = act.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_channel)).getText().toString();
    }
}
