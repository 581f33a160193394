/*
 * Registers the test object on the default EventBus around each test and counts the
 * EventNextChapter posts it receives. The test shows the dialog on a bare Activity, checks that
 * the first full star starts invisible and drains the main looper. It then expects the second and
 * third stars to be visible, the dialog to be dismissed and exactly one event. Two more idle
 * seconds then prove that no later post adds a second event.
 */
package com.selraro.idiom.app.util.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.selraro.idiom.app.business.event.EventNextChapter;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chapter finished without a reward: the stars drop one after another, then the dialog closes itself and asks for the next chapter. */
@RunWith(RobolectricTestRunner.class)
public class CompleteGameNoRewardDlgTest {

    /**
     * JUnit builds a new test object for each test method, so the count starts at 0 each time.
     */
    private int nextChapterEvents;

    @Subscribe
    public void onNextChapter(EventNextChapter event) {
        nextChapterEvents++;
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is process-wide, so without this an old test object would stay
        // subscribed and keep counting.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void closesItselfAfterTheThirdStarAndPostsNextChapterOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompleteGameNoRewardDlg dlg = new CompleteGameNoRewardDlg(activity);
        dlg.show();
        assertTrue(dlg.isShowing());
        assertEquals(View.INVISIBLE, dlg.iv_stars_full_1.getVisibility());
        // Robolectric runs the star animations frame by frame, moving the clock on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dlg.iv_stars_full_2.getVisibility());
        assertEquals(View.VISIBLE, dlg.iv_stars_full_3.getVisibility());
        assertFalse(dlg.isShowing());
        assertEquals(1, nextChapterEvents);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, nextChapterEvents);
    }
}
