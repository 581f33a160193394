/*
 * Draws one string turned a quarter turn, reading top to bottom or bottom to top, with its own
 * TextPaint instead of the TextView text. onMeasure measures the string into textBounds and sizes
 * the view with width and height swapped. onDraw then reads the same textBounds to place a
 * vertical path and draws the text along it. The setters change the paint or the string, then
 * request layout and a redraw so that both steps run again.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.selraro.idiom.app.R;

public class VerticalTextView extends StrokeTextView {
    public static final int DEFAULT_TEXT_SIZE = 15;
    public static final int DEFAULT_COLOR = Color.BLACK;


    /**
     * Built by applyStrokes, which both constructors call before anything reads or writes it. It
     * holds the size, colour and centre alignment.
     */
    public TextPaint paint;
    public String text = "";
    /**
     * Filled in onMeasure and read in onDraw, so drawing uses the bounds of the last measured
     * text.
     */
    public Rect textBounds = new Rect();
    /**
     * 0 draws top to bottom; any other value draws bottom to top.
     */
    public int orientation;

    public VerticalTextView(Context context) {
        super(context);
        applyStrokes();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStrokes();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.verticaltextview);
        CharSequence s = a.getString(R.styleable.verticaltextview_vertical_text);

        if (s != null) {
            text = s.toString();
        }

        // The size is read in pixels. A zero or negative value keeps the size that applyStrokes
        // set.
        int textSize = a.getDimensionPixelOffset(R.styleable.verticaltextview_vertical_textSize, DEFAULT_TEXT_SIZE);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }

        paint.setColor(a.getColor(R.styleable.verticaltextview_vertical_textColor, DEFAULT_COLOR));
        orientation = a.getInt(R.styleable.verticaltextview_vertical_orientation, 0);

        a.recycle();
        requestLayout();
        invalidate();
    }

    @Override
    public final void applyStrokes() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_TEXT_SIZE);
        paint.setColor(DEFAULT_COLOR);
        // Centre alignment makes drawTextOnPath centre the string along the path's length, so the
        // text sits midway down the view.
        paint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        Path path = new Path();

        if (orientation == 0) { // direction up to down
            // The glyphs stand on one side of the path, so moving it half the text height off the
            // middle centres them. For example, width 40 and text height 16 give x = 20 - 8 = 12.
            float x = (width >> 1) - (textBounds.height() >> 1);
            path.moveTo(x, 0);
            path.lineTo(x, height);
        } else {
            // The path is reversed, so the text reads upward and its glyphs fall on the other
            // side; the shift goes right instead, for example 20 + 8 = 28.
            float x = (width >> 1) + (textBounds.height() >> 1);
            path.moveTo(x, height);
            path.lineTo(x, 0);
        }

        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty text gives an empty rect, so wrap_content yields a 0 x 0 view.
        paint.getTextBounds(text, 0,
                text.length(), textBounds);

        // The text runs vertically, so the width follows the text height and the height the text width.
        int width = resolveWidth(widthMeasureSpec);
        int height = resolveHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int resolveWidth(int widthMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);

        int width;

        // EXACTLY takes the parent's size. Otherwise the width is the text height, capped under
        // AT_MOST: text 16 px high in AT_MOST 10 gives 10.
        if (specModeW == MeasureSpec.EXACTLY) {
            width = specSizeW;
        } else {
            width = textBounds.height();

            if (specModeW == MeasureSpec.AT_MOST) {
                width = Math.min(width, specSizeW);
            }
        }
        return width;
    }

    private int resolveHeight(int heightMeasureSpec) {
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

        int height;

        if (specModeH == MeasureSpec.EXACTLY) {
            height = specSizeH;
        } else {
            // A string 120 px wide in AT_MOST 100 gives 100; under UNSPECIFIED it gives 120.
            height = textBounds.width();

            if (specModeH == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSizeH);
            }
        }
        return height;
    }


    public void setText(String str) {
        text = str;
        requestLayout();
        invalidate();
    }

    /**
     * This only repaints, because a colour change leaves textBounds and the measured size
     * unchanged.
     */
    @Override
    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The size goes to the paint in pixels. Layout is requested because the measured size follows
     * the text bounds.
     */
    public void setTextSize(int size) {

        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }
}
