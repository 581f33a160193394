/*
 * Shrinks the font on every draw until the text fits on one line within the view's width.
 * fitTextToWidth starts from a set initial size, or from 20 px above the current size, and steps
 * down 1 px at a time, measuring with a copy of the view's paint. It then applies any set maximum
 * before setting the size in pixels.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DensityUtil;

public class SingleLineZoomTextView extends AppCompatTextView {
    public Paint measurePaint;
    /**
     * Zero means no cap; in the same way, an initialTextSize of zero means there is no fixed
     * starting size.
     */
    public float maxTextSize = 0;
    public Context context;
    public float textSize;
    public float initialTextSize = 0;

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SingleLineZoomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public void setInitialTextSize(float textSize) {
        // Stored as the value DensityUtil.dpToPx returns and later applied as a pixel size.
        initialTextSize = DensityUtil.dpToPx(context, textSize);
    }

    private void fitTextToWidth(String text, int parentWidth) {
        // Width is 0 before layout, so nothing is fitted then.
        if (parentWidth > 0) {
            // Without a set start, the search begins 20 px above the size in use, so the text can
            // grow back between draws when there is room.
            if (initialTextSize == 0) textSize = getTextSize() + 20;
            else textSize = initialTextSize;
            measurePaint = new Paint();
            // Measuring with a copy leaves the view's own paint untouched during the search.
            measurePaint.set(getPaint());
            Drawable[] drawables = getCompoundDrawables();
            int drawableWidth = 0;
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) drawableWidth += drawables[i].getBounds().width();
            }
            // Space left for the text: width 300, padding 10 on each side, drawable padding 8 and
            // a 40 px drawable leave 232 px.
            int restWidth = parentWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawableWidth;
            float textWidth = measureTextWidth(textSize, text);
            // The textSize > 1 guard ends the loop even when restWidth is zero or negative and
            // nothing can fit.
            while (textWidth > restWidth && textSize > 1) {
                textSize--;
                measurePaint.setTextSize(textSize);
                textWidth = measureTextWidth(textSize, text);
            }
            if (maxTextSize != 0 && textSize > maxTextSize) textSize = maxTextSize;
            // The PX unit is used because textSize is already in pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(getText().toString(), getWidth());
    }

    private float measureTextWidth(float textSize, String text) {
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(text);
    }

    public void setTextMaxSize(float textSize) {
        maxTextSize = DensityUtil.dpToPx(context, textSize);
    }
}
