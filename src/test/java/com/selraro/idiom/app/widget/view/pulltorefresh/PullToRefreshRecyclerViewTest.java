/*
 * Drives a PullToRefreshRecyclerView with a listener that records "down" and "up" in the order
 * they are called. First a refresh is started from code and completed. Then synthetic drags check
 * that a drag of one openHeight springs back while a drag of three openHeights refreshes, and that
 * pulling up at the end refreshes only after setPullLoadEnabled(true). After each refresh the
 * header or footer height is checked at openHeight, and once the refresh is completed, back at 0.
 */
package com.selraro.idiom.app.widget.view.pulltorefresh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Refreshes reach the OnRefreshListener, from code or from a long enough drag, and completing closes the label. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    private final List<String> calls = new ArrayList<>();
    private PullToRefreshRecyclerView view;

    /**
     * One gesture: down at y 400, then a first move of touchSlop plus one pixel in the drag's
     * direction so that the view sees it pass the slop, then a move to 400 + dy, and up there. For
     * dy = −3 × openHeight, signum gives −1 and the first step is −(touchSlop + 1); a dy of 0
     * would give a zero step.
     */
    private void drag(float dy) {
        long now = SystemClock.uptimeMillis();
        float y = 400;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        float step = Math.signum(dy) * (view.touchSlop + 1);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, y + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // a drag the list took itself ends in its fling, which settles before a next touch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void refreshFromCodeAndFromDragsReachesTheListenerUntilCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshRecyclerView(activity);
        activity.setContentView(view);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.add("up");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // the mission screens start their first load this way
        view.doPullRefreshing(false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("down"), calls);
        assertTrue(view.isRefreshing());
        assertEquals(view.openHeight, view.headerView.getLayoutParams().height);
        view.onPullDownRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.headerView.getLayoutParams().height);

        // the label opens at half the drag: a drag of one label height springs back
        drag(view.openHeight);
        assertEquals(1, calls.size());
        assertEquals(0, view.headerView.getLayoutParams().height);
        drag(3 * view.openHeight);
        assertEquals(asList("down", "down"), calls);
        // Each refresh is completed before the next drag, so no drag here starts while a refresh
        // is running.
        view.onPullDownRefreshComplete();

        // loading more at the end only once enabled
        drag(-3 * view.openHeight);
        // With pull load off, the upward drag adds no call and the count stays at 2.
        assertEquals(2, calls.size());
        view.setPullLoadEnabled(true);
        drag(-3 * view.openHeight);
        assertEquals(asList("down", "down", "up"), calls);
        // The footer opens to the same openHeight that the header uses.
        assertEquals(view.openHeight, view.footerView.getLayoutParams().height);
        view.onPullUpRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.footerView.getLayoutParams().height);
    }
}
