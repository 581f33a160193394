/*
 * Checks the rain reward flow. A HomeRainIconView with number and amount ranges is shown on a
 * plain activity, and its click starts LanmeFenActivity from the intent it fires. The test then
 * catches three drops with synthetic second-finger taps. stepUntil advances the main looper one
 * task at a time, so each drop is tapped while it is still effective. The final asserts check that
 * the game's score matches the coin text and the coins on the user from ServerTest.
 */
package com.selraro.idiom.app.business.lanmefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import app.lanmefen.dialog.DoubleRewardDialog;

import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.lanmefen.entity.RainV2ConfigBean;
import com.selraro.idiom.app.business.lanmefen.util.HomeRainIconView;
import com.selraro.idiom.app.business.lanmefen.util.RaindropsView;
import com.selraro.idiom.app.business.user.ServerTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home rain icon starts a rain, and the drops tapped make its reward. */
@RunWith(RobolectricTestRunner.class)
public class LanmeFenActivityTest extends ServerTest {

    /** A second finger's tap at a falling drop, the touch the rain screen handles. */
    private static void tap(LanmeFenActivity act, RaindropsView drop) {
        // The tap lands 50 density-scaled pixels right of and below the drop's raw position. With
        // density 2, a drop at (100, 200) is tapped at (200, 300).
        float size = act.getResources().getDisplayMetrics().density * 50;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps id 0 and sits at the origin. Only pointer 1 carries the tap, so the
        // event reads as a second finger going down.
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[1].x = drop.getRawX() + size;
        coords[1].y = drop.getRawY() + size;
        // Pointer index 1 goes into the action's index bits: ACTION_POINTER_DOWN (5) | (1 << 8)
        // gives 261.
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The event has two pointers, meta and button state 0, precisions of 1, and zero device,
        // edge flags, source and flags. It is handed straight to the activity's onTouchEvent
        // rather than dispatched through views.
        act.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Runs the main looper a task at a time: here an animation ends on its first frame, so a drop
     * can be tapped only between the round that adds it and that frame.
     */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop gets 30 seconds of wall time, after which the assert fails the test.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // With nothing queued, the clock moves 1 ms and the thread sleeps 5 ms so that work
            // posted from elsewhere can arrive. Otherwise exactly one task runs before the
            // condition is checked again, so the short window for a tap is not skipped.
            if (looper.isIdle()) {
                looper.idleFor(Duration.ofMillis(1));
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void tappedDropsMakeTheReward() throws InterruptedException {
        BaseAct home = Robolectric.buildActivity(BaseAct.class).setup().get();
        HomeRainIconView icon = new HomeRainIconView(home, null);
        RainV2ConfigBean config = new RainV2ConfigBean();
        config.setNumRange("0,10,30,100");
        config.setAmountRange("10,30;30,60;60,100");
        icon.show(home, config);
        icon.iconLayout.performClick();
        // The icon's click starts the rain screen. Its intent is taken from the shadow and used to
        // build the activity, so the activity gets the same extras.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        LanmeFenActivity act = Robolectric.buildActivity(LanmeFenActivity.class, intent).setup().get();

        for (int taps = 1; taps <= 3; taps++) {
            // Each round waits until the first drop exists and is effective, then taps the drop at
            // index 0.
            stepUntil(() -> !act.rainGame.raindrops.isEmpty() && act.rainGame.raindrops.get(0).isEffective());
            tap(act, act.rainGame.raindrops.get(0));
            // A final copy of taps so the lambda can compare caughtCount with it.
            int caught = taps;
            stepUntil(() -> act.rainGame.caughtCount == caught);
        }
        // The DoubleRewardDialog appearing after the third catch marks the end of the rain.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoubleRewardDialog);

        int score = act.rainGame.score;
        assertEquals(3, act.rainGame.caughtCount);
        // The exact score is not fixed here, so the coin text and stored coins are compared with
        // the score the game itself reports.
        assertTrue(score >= 30);
        assertEquals(String.valueOf(score), act.coinText.getText().toString());
        assertEquals(score, user().coins);
    }
}
