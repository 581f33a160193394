/*
 * Drives HomeAct the way SplashAct opens it. openHome logs the previous user out, signs a fresh
 * one in, and lets each test edit that user's server record. It then reloads the ad table and home
 * info and starts home from a bare Activity. Answers arrive on OkHttp threads, so waitFor
 * alternates real sleeps with 100 ms steps of the main looper until a condition holds. Tests tap
 * views and check labels, dialogs, started intents and the server's user fields. Every screen
 * opened goes into a static list that is torn down after each test.
 */
package com.selraro.idiom.app.business.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AdsConfigManager;
import app.database.UserInfoManager;
import app.guide.page.GuideManager;
import app.idiom.home.HomeDataViewModel;
import app.util.ClientInfo;
import app.util.SharedPrefs;

import com.selraro.idiom.app.GameServerTest;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg;
import com.selraro.idiom.app.ads.dlg.AdsSignDlg;
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg;
import com.selraro.idiom.app.ads.dlg.AdsTestLoad;
import com.selraro.idiom.app.ads.dlg.NewUserRewardDlg;
import com.selraro.idiom.app.ads.dlg.PowerAniDlg;
import com.selraro.idiom.app.business.appstartup.vm.AppStartupVM;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.guessidiom.GuessIdiomAct;
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean;
import com.selraro.idiom.app.business.home.entity.RetainerListBean;
import com.selraro.idiom.app.business.judge.IdiomJudgeAct;
import com.selraro.idiom.app.business.lanmefen.util.HomeRainIconView;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.gudie.MaskView;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.CustomDialog;

import gameserver.GameServer;
import gameserver.GameState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, from the way SplashAct opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActTest extends GameServerTest {

    /** The screens a test opened (app singletons and the event bus outlive a test). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup takes the screen through create, start and resume and makes it visible, so it can be
     * tapped on return. It is recorded so that closeAll can end it.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    public static void closeAll() {
        for (ActivityController<?> screen : opened) {
            // Pause, stop and destroy run in order, so each screen gets its teardown callbacks
            // before the next test starts.
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until done holds (the app's requests
     * answer on OkHttp's threads).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait is bounded by ten seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives OkHttp's threads time to post answers. idleFor then runs those
            // answers, along with any timers due in the next 100 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void waitForStart(Activity from, Class<?> target) throws InterruptedException {
        waitFor(() -> {
            // peek leaves the intent in place, so a later getNextStartedActivity can still take
            // it.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName());
        });
    }

    private static void initUser(Application app) throws InterruptedException {
        AtomicReference<CommonResponse<UserInfoObj>> user = new AtomicReference<>();
        // An error answer throws an AssertionError from the callback instead of leaving the wait
        // to run out.
        GameDataHelp.Companion.initUser(app, new LinkedHashMap<>(), new OKCallBack<UserInfoObj>(app) {
            @Override
            public void onSuccess(CommonResponse<UserInfoObj> response) {
                user.set(response);
            }

            @Override
            public void onError(String code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> user.get() != null);
    }

    /**
     * What SplashAct does before it opens home: a cold start's day stamp, the startup config's ad
     * table, user init, the home info, then HomeAct.startWithInfo. Each call starts as a new
     * visitor (the last one is logged out), and setUser first changes it on the server.
     */
    public static HomeAct openHome(GameServer server, Consumer<GameState.User> setUser) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (server.state().current != null) {
            server.state().current.status = GameState.User.STATUS_LOGIN_OUT;
        }
        UserInfoManager.getInstance(app).resetAll(); // as a logout leaves the app: no token to send
        initUser(app);
        // setUser runs between the two user inits. The first init creates the record that setUser
        // edits, and the second has the app read the edited fields back.
        setUser.accept(server.state().current);
        SharedPrefs.putValue(app, "app.strart.time", ClientInfo.getCurrentTime());
        AppStartupVM startup = new AppStartupVM();
        startup.requestStartupConfig(app);
        waitFor(() -> startup.getStartupResult().getValue() != null);
        // clearAll before insertAll leaves the table holding only this config's ad groups, however
        // many times openHome ran before.
        AdsConfigManager.getInstance(app).clearAll();
        AdsConfigManager.getInstance(app).insertAll(startup.getStartupResult().getValue().getData().getAdvGroup().getAdvGroupList());
        initUser(app);
        HomeDataViewModel vm = new HomeDataViewModel();
        vm.loadBasicInfo(app);
        waitFor(() -> vm.basicInfoResult.getValue() != null);
        HomeBasicInfoBean info = vm.basicInfoResult.getValue().getData();
        // A plain Activity plays the splash, serving only as the context that startWithInfo starts
        // from. Its next started intent is then built into HomeAct.
        Activity splash = open(Activity.class, null);
        HomeAct.Launcher.startWithInfo(splash, info);
        HomeAct home = open(HomeAct.class, shadowOf(splash).getNextStartedActivity());
        // One second of looper time lets home's first dialogs and animations appear before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    public static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCoinsAndPower() throws Exception {
        HomeAct home = openHome(server, u -> {
            u.coins = 1500;
            u.power = 7;
        });
        assertEquals("1500", text(home, R.id.tv_coin));
        assertEquals("7", text(home, R.id.tv_power));
    }

    @Test
    public void startButtonOpensTheCrossword() throws Exception {
        HomeAct home = openHome(server, u -> u.power = 5);
        home.findViewById(R.id.btn_view_to_answer).performClick();
        waitForStart(home, MainActivity.class);
        // Pressing start spends one power on the server, taking 5 to 4, before the crossword
        // opens.
        assertEquals(4, server.state().current.power);
    }

    @Test
    public void upgradeShowsTheNewTitleAndItsRedPacketPaysAfterTheVideo() throws Exception {
        HomeAct home = openHome(server, u -> u.level = 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_advancement).getVisibility());
        assertEquals("升官", text(home, R.id.btn_advancement_text));
        home.findViewById(R.id.btn_advancement).performClick();
        waitFor(() -> "秀才".equals(text(home, R.id.stv_appellation)));
        // The promotion raises the title and sets prop 1 to level 2 on the server.
        assertEquals(Integer.valueOf(2), server.state().current.propLevels.get(1));

        // The promotion's red packet follows. Opening it pays 300 coins, and the AdsSignDoubleDlg
        // shown next marks the payment done.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_open) != null);
        int coins = server.state().current.coins;
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsSignDoubleDlg);
        assertEquals(coins + 300, server.state().current.coins);
    }

    @Test
    public void aSecondPromotionOpensOnlyItsOwnRedPacket() throws Exception {
        HomeAct home = openHome(server, u -> { // 秀才 and then 举人 are open, and no other upgrade
            u.level = 4;
            u.propLevels.put(2, 3);
            u.retainers.addAll(asList(21, 22, 23));
        });
        // Comparing the exact class and looking for the open button picks red packets out from any
        // other CustomDialog that has been shown.
        Predicate<Dialog> redPacket = d -> d.getClass() == CustomDialog.class && d.isShowing() && d.findViewById(R.id.iv_open) != null;
        home.findViewById(R.id.btn_advancement).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(redPacket));
        // Dismissed packets fail the isShowing check, so the final count sees only what is open
        // after the second promotion.
        ShadowDialog.getShownDialogs().stream().filter(redPacket).forEach(Dialog::dismiss);
        home.findViewById(R.id.btn_advancement).performClick();
        waitFor(() -> "举人".equals(text(home, R.id.stv_appellation)) && ShadowDialog.getShownDialogs().stream().anyMatch(redPacket));
        // Two more seconds give any extra packet time to appear before the count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(redPacket).count());
    }

    @Test
    public void heroAndHouseOpenTheirPromotionLists() throws Exception {
        HomeAct home = openHome(server, u -> { });
        home.findViewById(R.id.heroView).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_house_promotion) != null);
        RecyclerView titles = ShadowDialog.getLatestDialog().findViewById(R.id.rv_house_promotion);
        // With this user's data, the hero's list holds four titles and the house's list holds
        // three.
        assertEquals(4, titles.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.lav_hourse).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        titles = ShadowDialog.getLatestDialog().findViewById(R.id.rv_house_promotion);
        assertEquals(3, titles.getAdapter().getItemCount());
    }

    @Test
    public void retainersFillRowOneUpToFiveThenSplitWithTheOddOneInRowOne() throws Exception {
        HomeAct home = openHome(server, u -> { });
        // Each entry is {retainers, row one, row two}. So 3 stay all in row one, 8 split into 5
        // and 3, and 13 split into 7 and 6.
        int[][] rows = {{3, 3, 0}, {8, 5, 3}, {13, 7, 6}};
        for (int[] row : rows) {
            List<RetainerListBean> retainers = new ArrayList<>();
            for (int i = 0; i < row[0]; i++) {
                retainers.add(new RetainerListBean());
            }
            // The list is set straight on the screen with empty beans, so only the counts matter.
            home.updateRetainerList(retainers);
            assertEquals(row[1], home.getDoorMenAdapterOne().getData().size());
            assertEquals(row[2], home.getDoorMenAdapterTwo().getData().size());
        }
    }

    @Test
    public void dailySignDialogClaimsTodaysReward() throws Exception {
        // With newReward emptied, the latest dialog home shows on opening is the daily sign
        // dialog.
        HomeAct home = openHome(server, u -> u.newReward = "");
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        int coins = server.state().current.coins;
        sign.findViewById(R.id.line_getreward).performClick();
        // Claiming pays 20 coins and marks the day signed. The AdsSignDlg shown afterwards marks
        // the claim done.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsSignDlg);
        assertTrue(server.state().current.signedToday);
        assertEquals(coins + 20, server.state().current.coins);
        // signed: the entry offers the video extra
        assertEquals(View.VISIBLE, home.findViewById(R.id.gifSignView).getVisibility());
        assertEquals("在线奖励", text(home, R.id.gifSignViewText));
    }

    @Test
    public void signListAnswerOfTheTestEntryShowsItsSevenDays() throws Exception {
        HomeAct home = openHome(server, u -> u.signedToday = true);
        AdsTestLoad.INSTANCE.showSignDlg(home); // parses a list answer through CommonResponse4List
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        // Day 7's label is compared with the app's own string formatted with 120, so the format is
        // not copied into the test.
        assertEquals(home.getString(R.string.missioncenter_dailysign_plus, 120),
                ((TextView) sign.findViewById(R.id.home_daily_sign_7).findViewById(R.id.tv_sign_reward)).getText().toString());
        sign.dismiss();
    }

    @Test
    public void newUserRewardPaysAfterItsVideoAndTurnsTheStartButtonToOk() throws Exception {
        // Level 2, prop 1 at level 2 and one retainer make the user's state one in which home
        // opens with NewUserRewardDlg on top.
        HomeAct home = openHome(server, u -> {
            u.level = 2;
            u.propLevels.put(1, 2);
            u.retainers.add(21);
        });
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof NewUserRewardDlg && reward.isShowing());
        int coins = server.state().current.coins;
        reward.findViewById(R.id.iv_open).performClick();
        // The start button's label changing marks the reward done. The 5000 coins then show both
        // on the server and in the header.
        waitFor(() -> "好的".equals(text(home, R.id.btn_view_to_answer_text)));
        assertEquals(coins + 5000, server.state().current.coins);
        assertEquals(String.valueOf(coins + 5000), text(home, R.id.tv_coin));

        // the reward guide over the start button closes with a tap on the button
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The guide's MaskView is the last child added to the decor view, and its target rect
        // covers the start button.
        MaskView guide = (MaskView) decor.getChildAt(decor.getChildCount() - 1);
        RectF button = guide.getmTargetRect();
        // A down and then an up at the rect's centre act as a tap that reaches the button through
        // the guide. That tap restores the label and ends the guide.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.centerX(), button.centerY(), 0));
        }
        assertEquals("开始游戏", text(home, R.id.btn_view_to_answer_text));
        assertFalse(GuideManager.isAnyGuideShowing());
    }

    @Test
    public void startWithoutPowerOffersFreePowerThenTheEmptyPowerDialog() throws Exception {
        HomeAct home = openHome(server, u -> u.power = 0);
        home.findViewById(R.id.btn_view_to_answer).performClick();
        // With no power, the first start offers free power through PowerAniDlg. Marking
        // freePowerTaken makes the next start show the empty power dialog instead.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PowerAniDlg);
        ShadowDialog.getLatestDialog().dismiss();
        server.state().current.freePowerTaken = true;
        Thread.sleep(1000); // GameDataHelp.requestChapter sends one start a second
        home.findViewById(R.id.btn_view_to_answer).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdsPowerEmptyDlg);
        // No screen was started while power is empty.
        assertNull(shadowOf(home).getNextStartedActivity());

        // its video adds 2 power, which flies to the header, and the chapter opens with one
        Thread.sleep(1000);
        // The video's 2 power arrive and one is spent opening the chapter, leaving 1 both on the
        // server and in the header.
        ShadowDialog.getLatestDialog().findViewById(R.id.getRewardView).performClick();
        waitForStart(home, MainActivity.class);
        assertEquals(1, server.state().current.power);
        assertEquals("1", text(home, R.id.tv_power));
    }

    @Test
    public void rainIconShowsTheFreeRainsLeftAndNoneLeftSaysComeBackTomorrow() throws Exception {
        HomeAct home = openHome(server, u -> u.rainTimes = 2);
        // Two free rains show as the icon's count. After the server drops them to 0 and home
        // reloads, the count hides and a tap only shows a toast.
        waitFor(() -> "今日免费2次".equals(text(home, R.id.todayNum)));
        server.state().current.rainTimes = 0;
        home.homeVm.loadBasicInfo(home); // as home reloads its info
        waitFor(() -> home.findViewById(R.id.todayNum).getVisibility() == View.GONE);
        home.findViewById(R.id.iconLayout).performClick();
        assertEquals("明天再来吧!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rainIconWithNoFreeRainsLeftStaysWithoutItsCountWhenTheCountdownEnds() throws Exception {
        HomeAct home = openHome(server, u -> {
            u.rainTimes = 2;
            // rainNext is in epoch seconds, so this is four seconds ahead of the wall clock.
            u.rainNext = System.currentTimeMillis() / 1000 + 4; // the next rain in four seconds
        });
        server.state().current.rainTimes = 0;
        home.homeVm.loadBasicInfo(home); // as home reloads its info while the countdown runs
        // During the countdown the count first shows 0. Once the icon reports ready at the end of
        // the countdown, the count must be hidden.
        waitFor(() -> "今日免费0次".equals(text(home, R.id.todayNum)));
        HomeRainIconView icon = home.findViewById(R.id.lanmeFenView);
        waitFor(() -> icon.ready);
        assertEquals(View.GONE, home.findViewById(R.id.todayNum).getVisibility());
    }

    @Test
    public void tickerShowsAWithdrawalAndTheLiveWallpaperIsOffered() throws Exception {
        // The storage grant comes before openHome, because the wallpaper offer is checked from the
        // intent home starts while opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeAct home = openHome(server, u -> {
            // One withdrawal of 30 fen, written as 0.30, is what the ticker line must carry.
            Map<String, Object> cash = new HashMap<>();
            cash.put("fen", 30);
            cash.put("cash", "0.30");
            u.withdrawals.add(cash);
        });
        // Robolectric's ViewAnimator counts its current child apart from the field that
        // TextSwitcher.setText writes through, so the line shows on every other tick.
        TextSwitcher ticker = home.findViewById(R.id.tv_broadcast);
        waitFor(() -> ticker.getVisibility() == View.VISIBLE
                && ((TextView) ticker.getCurrentView()).getText().toString().contains("0.30"));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void guessIdiomAndJudgeEntriesOpenTheirGames() throws Exception {
        HomeAct home = openHome(server, u -> { });
        home.findViewById(R.id.rl_guess_idiom).performClick();
        waitForStart(home, GuessIdiomAct.class);
        // Taking the guess screen's intent clears it, so the next waitForStart sees only the
        // judge's start.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.ll_idiom_judge).performClick();
        waitForStart(home, IdiomJudgeAct.class);
    }

    @Test
    public void judgeEntryTappedBeforeTheHomeInfoArrivesOpensTheJudge() throws Exception {
        openHome(server, u -> { });
        HomeAct home;
        synchronized (server.state()) { // the server answers nothing until the tap
            // The second HomeAct gets a plain intent without the info that startWithInfo passes.
            home = open(HomeAct.class, new Intent(RuntimeEnvironment.getApplication(), HomeAct.class));
            home.findViewById(R.id.ll_idiom_judge).performClick();
        }
        // Leaving the synchronized block lets the held answers through, and the judge starts after
        // them.
        waitForStart(home, IdiomJudgeAct.class);
        waitFor(GuideManager::isAnyGuideShowing); // then the info comes, with the answer guide,
        // The flag is cleared by hand so that later tests start with no guide marked as showing.
        GuideManager.INSTANCE.setGuideShowing(false); // which outlives its screen
    }
}
