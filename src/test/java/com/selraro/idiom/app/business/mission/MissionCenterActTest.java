/*
 * Runs the mission center against the game server from GameServerTest. Each test opens home with a
 * user shaped by a lambda, taps the mission entry and opens MissionCenterAct from the started
 * intent, then waits for the daily list to fill. missionButton finds a row by its title by
 * scrolling, measuring and laying out the list one position at a time, because a RecyclerView
 * binds rows only once they are laid out. The tests claim a finished daily mission, finish the
 * video mission, use the sign-day strip, follow a mission's route and claim a game chapter. They
 * check coins and reward ids in server.state(), and the screens are closed after each test.
 */
package com.selraro.idiom.app.business.mission;

import static com.selraro.idiom.app.business.home.HomeActTest.closeAll;
import static com.selraro.idiom.app.business.home.HomeActTest.open;
import static com.selraro.idiom.app.business.home.HomeActTest.openHome;
import static com.selraro.idiom.app.business.home.HomeActTest.waitFor;
import static com.selraro.idiom.app.business.home.HomeActTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mission.adapter.MissionCenterGameAdapter;

import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsNoDoubleBtnDlg;
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.home.HomeAct;
import com.selraro.idiom.app.business.lottery.LotteryAct;
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView;

import gameserver.GameState;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mission center, opened from home: its daily list, a claim, the video mission, and a mission's route. */
@RunWith(RobolectricTestRunner.class)
public class MissionCenterActTest extends GameServerTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    private static MissionCenterAct openMissionCenter(java.util.function.Consumer<GameState.User> setUser) throws Exception {
        // The lambda goes to openHome along with the server. The tests use it to preset sign,
        // lottery, video and level state.
        HomeAct home = openHome(server, setUser);
        home.findViewById(R.id.ll_mission).performClick();
        waitForStart(home, MissionCenterAct.class);
        MissionCenterAct center = open(MissionCenterAct.class, shadowOf(home).getNextStartedActivity());
        // The center is returned only once the daily adapter has rows, so missionButton searches a
        // filled list.
        waitFor(() -> list(center).getAdapter().getItemCount() > 0);
        return center;
    }

    private static RecyclerView list(MissionCenterAct center) {
        return ((PullToRefreshRecyclerView) center.findViewById(R.id.ptr_dailytask)).getRefreshableView();
    }

    /** The button of the mission row titled title. */
    private static View missionButton(RecyclerView list, String title) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // For each position, the list is scrolled there, waitFor is called, and then a fixed
            // 1080x1920 measure and layout runs so the row at that position can have a holder. A
            // null holder just moves the search on.
            list.scrollToPosition(i);
            waitFor(() -> true);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && title.equals(((TextView) row.itemView.findViewById(R.id.text_mission_title)).getText().toString())) {
                return row.itemView.findViewById(R.id.btn_complete_mission);
            }
        }
        // Reaching the end without a match fails the test and names the missing title.
        throw new AssertionError("no mission " + title);
    }

    @Test
    public void listsTheMissionsAndClaimsADoneOne() throws Exception {
        // today's sign already taken, as the center otherwise signs by itself while the claim runs
        MissionCenterAct center = openMissionCenter(u -> {
            // With one draw done today, the lottery mission shows the claim label. The sign fields
            // keep the center from signing by itself.
            u.lotteryToday = 1;
            u.signedToday = true;
            u.signedDays = 1;
            u.missionsRewarded.add("DAY_SIGN_1");
        });
        View claim = missionButton(list(center), "幸运抽奖1次");
        assertEquals("领取", ((TextView) claim).getText().toString());
        int coins = server.state().current.coins;
        claim.performClick();
        // The double-reward dialog marks the end of the claim. By then the server lists
        // DAILY_LOTTERY as rewarded and holds 60 more coins.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsSignDoubleDlg);
        assertTrue(server.state().current.missionsRewarded.contains("DAILY_LOTTERY"));
        assertEquals(coins + 60, server.state().current.coins);
    }

    @Test
    public void theThirdVideoFinishesTheVideoMissionWhoseRewardIsTaken() throws Exception {
        MissionCenterAct center = openMissionCenter(u -> {
            u.missionDone.put("DAILY_VIDEO", 2); // two videos watched today
            u.signedToday = true;
            u.signedDays = 1;
            u.missionsRewarded.add("DAY_SIGN_1");
        });
        int coins = server.state().current.coins;
        // With two videos already counted, this click runs the third one. The mission then
        // finishes and its 120-coin reward is taken in the same flow.
        missionButton(list(center), "观看视频3次").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsSignDoubleDlg);
        assertTrue(server.state().current.missionsRewarded.contains("DAILY_VIDEO"));
        assertEquals(coins + 120, server.state().current.coins);
    }

    @Test
    public void aDayWithoutExtraLeavesTodaysExtraVideoAndLeavingRightAfterItIsSafe() throws Exception {
        MissionCenterAct center = openMissionCenter(u -> {
            u.signedToday = true;
            u.signedDays = 1;
            u.missionsRewarded.add("DAY_SIGN_1");
        });
        RecyclerView days = center.findViewById(R.id.recyclerView_headsign);
        // The strip has 7 day cells. It is measured and laid out at 1080x400 so the cells at
        // positions 0 and 1 have holders to click.
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 400);
        days.findViewHolderForAdapterPosition(1).itemView.performClick(); // day 2 has no extra video
        // Registering after the day-2 click and before today's means onVideoClosed hears only the
        // video that today's click starts.
        EventBus.getDefault().register(this);
        days.findViewHolderForAdapterPosition(0).itemView.performClick(); // today's extra video
        waitFor(() -> videoClosed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the page's reload a second later
        // The extra claim must still reach the server even though the screens were closed as the
        // video closed.
        waitFor(() -> server.state().current.claimed.contains("day:signAdditional"));
    }

    /**
     * Set by onVideoClosed and polled by the test's waitFor.
     */
    private boolean videoClosed;

    /** The page is left as the video closes (the page heard it first, having subscribed first). */
    @Subscribe
    public void onVideoClosed(EventOnVideoAdsClose event) {
        // Unregistering at once makes the handler run a single time and leaves no subscription
        // behind for later tests.
        EventBus.getDefault().unregister(this);
        videoClosed = true;
        closeAll();
    }

    @Test
    public void aMissionRouteOpensItsScreen() throws Exception {
        // With nothing preset, the lottery mission is unfinished, so its button shows the route
        // label instead of the claim label.
        MissionCenterAct center = openMissionCenter(u -> { });
        View go = missionButton(list(center), "幸运抽奖1次");
        assertEquals("去完成", ((TextView) go).getText().toString());
        go.performClick();
        waitForStart(center, LotteryAct.class);
        // Following the route finishes the center as LotteryAct starts.
        assertTrue(center.isFinishing());
    }

    @Test
    public void gameTabClaimsAPassedChapter() throws Exception {
        // At level 2 the game tab lists 3 chapter rows, and the chapter-3 row is not yet passed.
        MissionCenterAct center = openMissionCenter(u -> u.level = 2);
        center.findViewById(R.id.text_game_task).performClick();
        RecyclerView games = ((PullToRefreshRecyclerView) center.findViewById(R.id.ptr_gametask)).getRefreshableView();
        waitFor(() -> games.getAdapter().getItemCount() == 3);
        assertEquals("去完成", ((TextView) missionButton(games, "闯过第3关")).getText().toString());
        // Only the server changes here. The list on screen still shows chapter 3 as unpassed until
        // the reload that follows the claim.
        server.state().current.level = 4; // chapter 3 passed meanwhile
        int coins = server.state().current.coins;
        missionButton(games, "闯过第1关").performClick();
        // A chapter claim shows the single-button dialog, unlike the daily claims, and adds 100
        // coins.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsNoDoubleBtnDlg);
        assertEquals(coins + 100, server.state().current.coins);

        // the game list reloads: the claimed row and the chapter passed meanwhile
        waitFor(() -> !((MissionCenterGameAdapter) games.getAdapter()).getData().get(0).getGetReward());
        assertEquals("已领取", ((TextView) missionButton(games, "闯过第1关")).getText().toString());
        assertEquals("领取", ((TextView) missionButton(games, "闯过第3关")).getText().toString());
    }
}
