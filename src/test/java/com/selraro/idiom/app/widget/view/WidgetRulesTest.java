/*
 * Robolectric checks of several custom views, each built in code on a plain Activity whose content
 * is a single FrameLayout. The helpers add a view to that root with a given width and height, then
 * measure and lay out the root at exactly 1000 by 1000 pixels. This makes attribute parsing,
 * measuring, drawing and list binding run as they would on a device. Tests read package-visible
 * fields of the views, such as adapter, secondImg, animThread and backgroundView, directly.
 */
package com.selraro.idiom.app.widget.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.database.UserInfoManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the shared widgets that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * WRAP_CONTENT children get at most 1000 pixels from the root, while fixed sizes are kept as
     * given.
     */
    private void layout(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        layoutRoot();
    }

    /**
     * Called again after a view has changed its own state, as the stroke test does after drawing,
     * so that the view is measured once more.
     */
    private void layoutRoot() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 1000);
    }

    @Test
    public void powerCountdownShowsEachSecondStoresWhatIsLeftAndStopsAtZero() {
        UserInfoManager.instance = null; // its DAO belongs to this test's database
        // A current user must be stored first, because the test reads the seconds left back from
        // that user.
        UserInfoObj user = new UserInfoObj();
        user.setUserId("u1");
        UserInfoManager.getInstance(activity).insertUser(user);
        CountDownTextView view = new CountDownTextView(activity);
        boolean[] stopped = {false};
        view.setOnCountDownListener(() -> stopped[0] = true);
        view.setSecond(61);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        // 61 seconds show as two-digit minutes and seconds, 01:01, while the stored value is
        // already 60, one below what is shown.
        assertEquals("01:01", view.getText().toString());
        assertEquals(Integer.valueOf(60), UserInfoManager.getInstance(activity).getCurrentUser().getPowerCountDown());

        // This resets the count to one second while it is running. After one more second the text
        // still reads 00:01 and the listener has not fired. After the next second the text is
        // empty, the listener has fired and 0 is stored.
        view.setSecond(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", view.getText().toString());
        assertFalse(stopped[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", view.getText().toString());
        assertTrue(stopped[0]);
        assertEquals(Integer.valueOf(0), UserInfoManager.getInstance(activity).getCurrentUser().getPowerCountDown());
    }

    @Test
    public void countdownsSayTheyRunOnceStarted() {
        CountDownTextView text = new CountDownTextView(activity);
        text.setSecond(5);
        text.start();
        // CountDownNumberView is built through its AttributeSet constructor, here with an empty
        // set, and both views must report running right after start(), before the looper runs.
        CountDownNumberView number = new CountDownNumberView(activity, Robolectric.buildAttributeSet().build());
        number.setSecond(5);
        number.start();
        assertTrue(text.isRunning());
        assertTrue(number.isRunning());
    }

    @Test
    public void imgNumberViewShowsOneImageOfTheChosenStylePerDigit() {
        ImgNumberView view = new ImgNumberView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inv_number_style, String.valueOf(ImgNumberView.STYLE_YELLOW)).build());
        // 305 is split into its digits, most significant first; the style attribute was given as
        // the decimal string of STYLE_YELLOW.
        view.setNumber(305);
        assertEquals(asList(3, 0, 5), view.adapter.getData());
        layout(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RecyclerView children exist only after the layout above. Child 2 is the digit 5, so its
        // drawable must come from the yellow 5 image.
        android.widget.ImageView last = (android.widget.ImageView) ((ViewGroup) view.findViewById(R.id.rv_number)).getChildAt(2);
        assertEquals(R.mipmap.ic_number5_yellow, shadowOf(last.getDrawable()).getCreatedFromResId());
        view.setNumber(ImgNumberView.NO_NUMBER);
        assertTrue(view.adapter.getData().isEmpty());
    }

    @Test
    public void strokeTextViewGrowsAWrappedHeightByTheStrokeMargin() {
        StrokeTextView view = new StrokeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stv_use_stroke, "true")
                .addAttribute(R.attr.stv_stroke_margin_top, "30px").build());
        view.setText("一心一意");
        layout(view, 400, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        layoutRoot();
        Paint.FontMetrics metrics = view.getPaint().getFontMetrics();
        // The expected height is the font's top-to-bottom line height, truncated to int, plus the
        // 30 pixel top stroke margin. The width stays at the fixed 400.
        assertEquals((int) (metrics.bottom - metrics.top) + 30, view.getHeight());
        assertEquals(400, view.getWidth());
    }

    @Test
    public void commonButtonViewSizesItsSecondImageFromItsOwnAttributes() {
        CommonButtonView view = new CommonButtonView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cbv_layout_mode, "1")
                .addAttribute(R.attr.cbv_double_second_width, "30px")
                .addAttribute(R.attr.cbv_double_second_height, "20px").build());
        // Layout mode 1 together with the two cbv_double_second sizes, given in pixels, must reach
        // secondImg's layout params unchanged.
        assertEquals(30, view.secondImg.getLayoutParams().width);
        assertEquals(20, view.secondImg.getLayoutParams().height);
    }

    @Test
    public void marqueeRestartsAfterStopAndRunsOneThreadAtATime() throws InterruptedException {
        MarqueeLedView view = new MarqueeLedView(activity);
        // an ad dialog starts it on every show and stops it on every dismiss
        view.start();
        Thread first = view.animThread;
        view.start();
        // A second start while the marquee is running keeps the same thread rather than adding
        // another.
        assertSame(first, view.animThread);
        view.stop();
        first.join(1000);
        assertFalse(first.isAlive());
        // After stop, the old thread ends within a second, and a new start makes a fresh thread
        // that is still alive 100 ms later. The final stop and join end that thread before the
        // test returns.
        view.start();
        Thread second = view.animThread;
        assertNotSame(first, second);
        Thread.sleep(100);
        assertTrue(second.isAlive());
        view.stop();
        second.join(1000);
    }

    @Test
    public void strokeTextViewShrunkToItsWidthLaysItsTextOutAgainOnOneLine() {
        StrokeTextView view = new StrokeTextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText("一心一意一心一意");
        layout(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // With eight characters at 40 pixels in a 200 pixel width, the view must have lowered its
        // text size after a draw and kept a single line rather than wrapping.
        assertTrue(view.getTextSize() < 40);
        assertEquals(1, view.getLineCount());
    }

    @Test
    public void zoomTextViewNarrowerThanItsPaddingsStillDraws() throws InterruptedException {
        SingleLineZoomTextView view = new SingleLineZoomTextView(activity);
        view.setText("恭喜用户提现成功");
        view.setPadding(20, 0, 20, 0);
        // The 20 plus 20 pixels of padding exceed the 30 pixel width, leaving −10 pixels for the
        // text.
        layout(view, 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Drawing runs on a daemon thread that is joined for at most ten seconds, so a draw that
        // never returns fails the assertion instead of hanging the run.
        Thread draw = new Thread(() -> view.draw(new Canvas(Bitmap.createBitmap(30, 100, Bitmap.Config.ARGB_8888))));
        draw.setDaemon(true);
        draw.start();
        draw.join(10_000);
        assertFalse(draw.isAlive());
    }

    @Test
    public void viewsBuiltFromCodeOrALayoutMeasureAndDraw() {
        VerticalTextView vertical = new VerticalTextView(activity);
        layout(vertical, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SplashProgressView progress = new SplashProgressView(activity);
        layout(progress, 300, 30);
        progress.draw(new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888)));
        SettlementGoldView gold = new SettlementGoldView(activity, Robolectric.buildAttributeSet().build());
        gold.setBackground(SettlementGoldView.backgroundGreen);
        // This only checks that calling setBackground with the backgroundGreen constant puts some
        // drawable on backgroundView.
        assertTrue(gold.backgroundView.getBackground() != null);
    }
}
