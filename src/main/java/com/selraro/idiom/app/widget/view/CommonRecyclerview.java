/*
 * A RecyclerView whose scroll bars and over-scroll stay off whatever callers request, with an
 * optional height cap and fling speed divided by per-axis integers read from XML attributes.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selraro.idiom.app.R;

public class CommonRecyclerview extends RecyclerView {

    public int fixedHeight;
    public int flingDivisorX = 1;
    public int flingDivisorY = 1;

    public CommonRecyclerview(@NonNull Context context) {
        super(context);
    }

    public CommonRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CommonRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.CommonRecyclerview);
        // getLayoutDimension gives pixels, or a negative constant for match_parent or
        // wrap_content; only a positive value turns on the cap in onMeasure.
        fixedHeight = attrsArray.getLayoutDimension(0, 0);
        flingDivisorX = attrsArray.getInteger(1, 1);
        flingDivisorY = attrsArray.getInteger(2, 1);
        attrsArray.recycle();
    }

    //设置不要滑动到最低点的时候发生滑动假象
    @Override
    public void setOverScrollMode(int overScrollMode) {
        // The argument is ignored, so no caller can turn over-scroll back on.
        super.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    //去除水平方向的滚动条
    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        super.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        super.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int measureSpec = heightSpec;
        if (fixedHeight > 0) {
            // AT_MOST lets the list be shorter than the cap: with fixedHeight 600 and 400 px of
            // items it measures 400, and with 900 px of items it stops at 600 and scrolls.
            measureSpec = View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, measureSpec);
    }

    //按配置的除数减慢惯性滑动速度
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Integer division: a divisor of 2 turns velocity 3001 into 1500, and a divisor of 0 from
        // the attributes would throw ArithmeticException on the first fling.
        return super.fling(velocityX / flingDivisorX, velocityY / flingDivisorY);
    }
}
