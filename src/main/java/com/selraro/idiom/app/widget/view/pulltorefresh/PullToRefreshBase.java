package com.selraro.idiom.app.widget.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraro.idiom.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A vertical layout of a header label, the refreshable view and a footer label. Dragging down at
 * the top of the content (pull refresh) or up at its end (pull load) opens the label; released
 * past HEADER_DP it stays open and the listener is told, until the matching
 * onPull...RefreshComplete closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Height of an open label, and the drag (after halving) that makes a release refresh, in dp. */
    public static final int HEADER_DP = 60;

    public T refreshableView;
    public TextView headerView;
    public TextView footerView;
    public OnRefreshListener<T> refreshListener;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = false;
    public boolean headerRefreshing = false;
    public boolean footerRefreshing = false;
    public String lastUpdate = null;
    public float downY = -1;
    /** 1 while dragging the header, -1 while dragging the footer, 0 otherwise. */
    public int dragging = 0;
    public final int touchSlop;
    public final int openHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        openHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_DP,
                context.getResources().getDisplayMetrics());
        headerView = newLabel(context);
        footerView = newLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its start, so a drag down opens the header. */
    protected abstract boolean isReadyForPullDown();

    /** True when the content is scrolled to its end, so a drag up opens the footer. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isRefreshing() {
        return headerRefreshing || footerRefreshing;
    }

    /** Opens the header and calls onPullDownToRefresh after delayMillis, as a pull would. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startHeaderRefresh();
            }
        }, delayMillis);
    }

    /** Shows the header as refreshing, without calling the listener. */
    public void onRefreshStarted() {
        headerRefreshing = true;
        setLabel(headerView, openHeight, R.string.ptr_refreshing);
    }

    public void onPullDownRefreshComplete() {
        headerRefreshing = false;
        setLabel(headerView, 0, R.string.ptr_pull_down);
    }

    public void onPullUpRefreshComplete() {
        footerRefreshing = false;
        setLabel(footerView, 0, R.string.ptr_pull_up);
    }

    /** Records now as the last refresh time, which the header shows while pulled. */
    public void updateLastRefreshTime() {
        lastUpdate = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    private void startHeaderRefresh() {
        onRefreshStarted();
        if (refreshListener != null) refreshListener.onPullDownToRefresh(this);
    }

    private void startFooterRefresh() {
        footerRefreshing = true;
        setLabel(footerView, openHeight, R.string.ptr_loading);
        if (refreshListener != null) refreshListener.onPullUpToRefresh(this);
    }

    private void setLabel(TextView label, int height, int textRes) {
        String text = getResources().getString(textRes);
        if (label == headerView && lastUpdate != null && !headerRefreshing) {
            text += "\n" + getResources().getString(R.string.ptr_last_update, lastUpdate);
        }
        label.setText(text);
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        lp.height = height;
        label.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRefreshing()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            detectDrag(event.getY() - downY);
        }
        return dragging != 0;
    }

    private void detectDrag(float dy) {
        if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
            dragging = 1;
        } else if (-dy > touchSlop && pullLoadEnabled && isReadyForPullUp()) {
            dragging = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // reached when the content did not take the touch, e.g. an empty list
            downY = event.getY();
            dragging = 0;
            return pullRefreshEnabled || pullLoadEnabled;
        }
        if (dragging == 0 && event.getAction() == MotionEvent.ACTION_MOVE) detectDrag(event.getY() - downY);
        if (dragging == 0) return super.onTouchEvent(event);
        int pulled = (int) Math.max(0, (event.getY() - downY) * dragging / 2);
        boolean past = pulled >= openHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging > 0) {
                    setLabel(headerView, pulled, past ? R.string.ptr_release : R.string.ptr_pull_down);
                } else {
                    setLabel(footerView, pulled, past ? R.string.ptr_release_load : R.string.ptr_pull_up);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean refresh = past && event.getAction() == MotionEvent.ACTION_UP;
                if (dragging > 0) {
                    if (refresh) startHeaderRefresh(); else onPullDownRefreshComplete();
                } else {
                    if (refresh) startFooterRefresh(); else onPullUpRefreshComplete();
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }
}
