/*
 * Places one 100 by 50 view at left 40 and top 300 in a FrameLayout, then shows a guide on it. The
 * guide has alpha 150, padding 10 left, 6 top and 10 right, and one GuideStepPage. The tests check
 * that the mask attaches to the window's decor view, and that its cut-out is the target's window
 * rectangle grown by the padding. They also check where the page sits and the order of events as
 * taps are dispatched. The events list records show, click and dismiss in call order; JUnit builds
 * a new instance for each test, so it starts empty every time.
 */
package com.selraro.idiom.app.gudie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.guide.GuideController;
import app.guide.page.GuideStepPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A guide built by GuideBuilder: the mask cuts out the target plus padding, pages sit beside it, taps close it. */
@RunWith(RobolectricTestRunner.class)
public class GuideMaskTest {

    private Activity activity;
    private View target;
    /**
     * Filled by the guide listener and the click listener, then compared as a whole sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        target = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 50);
        lp.leftMargin = 40;
        lp.topMargin = 300;
        root.addView(target, lp);
        activity.setContentView(root);
        // Idling runs layout, so getLocationInWindow later returns placed coordinates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GuideController show(boolean cancelable) {
        // No bottom padding is set, so the cut-out's bottom edge equals the target's bottom edge.
        GuideController guide = new GuideBuilder()
                .setTargetView(target)
                .setAlpha(150)
                .setPaddingLeft(10)
                .setPaddingTop(6)
                .setPaddingRight(10)
                .setCancelable(cancelable)
                .setListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShow() {
                        events.add("show");
                    }

                    @Override
                    public void onDismiss() {
                        events.add("dismiss");
                    }
                })
                .addPage(new GuideStepPage(3))
                .build();
        // Registered before show, so the click is recorded ahead of the dismiss it triggers.
        guide.setClickListener(() -> events.add("click"));
        guide.show(activity);
        // Idling lets the show finish, so the mask is attached and onShow has fired before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void maskHighlightsTheTargetAndOnlyATapOnItClosesAGuideThatIsNotCancelable() {
        GuideController guide = show(false);
        MaskView mask = guide.maskView;
        assertSame(activity.getWindow().getDecorView(), mask.getParent());
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Left and right gain 10 each, top gains 6, bottom none; if at were (40, 300), this gives
        // (30, 294, 150, 350).
        RectF rect = new RectF(at[0] - 10, at[1] - 6, at[0] + 110, at[1] + 50);
        assertEquals(rect, mask.getmTargetRect());
        // GuideStepPage: above the target (type 2), right edges lined up (align 32)
        View page = mask.getChildAt(0);
        // The int casts truncate the float edges before they are compared with the page's pixel
        // bounds.
        assertEquals((int) rect.top, page.getBottom());
        assertEquals((int) rect.right, page.getRight());
        assertEquals(asList("show"), events);

        // The point (5, 5) lies outside the cut-out, so this guide, which is not cancelable, stays
        // attached.
        tap(mask, 5, 5);
        assertSame(activity.getWindow().getDecorView(), mask.getParent());
        // The target's centre, 50 by 25 into it, is inside the cut-out; the tap fires click, then
        // dismiss, detaches the mask and clears maskView.
        tap(mask, at[0] + 50, at[1] + 25);
        assertEquals(asList("show", "click", "dismiss"), events);
        assertNull(mask.getParent());
        assertNull(guide.maskView);
    }

    @Test
    public void cancelableGuideClosesOnATapAnywhere() {
        MaskView mask = show(true).maskView;
        // A cancelable guide dismisses on this outside tap without recording a click.
        tap(mask, 5, 5);
        assertEquals(asList("show", "dismiss"), events);
        assertNull(mask.getParent());
    }
}
