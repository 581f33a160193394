package com.common.lib.autofit;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shrinks its text size, down to minTextSize, until a single line of its text fits
 * the view's width. The size from the layout is the largest it uses.
 */
public class AutofitTextView extends AppCompatTextView {
    public float maxTextSize;
    public float minTextSize;
    public boolean fitting = false;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    /** A size set from outside becomes the largest size. */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (fitting) return;
        maxTextSize = getTextSize();
        refitText();
    }

    /** Fits the current text to the current width; does nothing before the view has a width. */
    public void refitText() {
        if (maxTextSize == 0) return; // still in the super constructor
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) return;
        String text = getText().toString();
        float size = maxTextSize;
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        fitting = true;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
        fitting = false;
    }
}
