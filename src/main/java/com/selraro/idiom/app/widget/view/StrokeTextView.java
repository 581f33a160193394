/*
 * A text view that can paint up to two extra layers under its normal text. The first is a
 * fill-and-stroke outline in strokeColor, shifted down by strokeMarginTop; the second is a
 * stroke-only outline in selfStrokeColor at the baseline. Two helper TextViews built from the same
 * attributes supply the TextPaints for those layers, and applyStrokes sets them up from the fields
 * on every draw. The first stroked draw also sizes any wrap_content dimension to the text plus the
 * stroke, and setText4Update clears that flag so the next draw sizes again.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ClickListener;
import core.kit.app.base.ui.click.ClickHelper;
import app.util.FontManager;
import app.util.StringUtils;

import com.common.lib.autofit.AutofitTextView;
import com.selraro.idiom.app.R;

public class StrokeTextView extends AutofitTextView {

    /**
     * The default for selfStrokeColor when the attribute is absent.
     */
    public int defaultStrokeColor = Color.parseColor("#333333");

    /**
     * Used here only through their paints, for the two outline layers.
     */
    public TextView fillText = null;
    public int selfStrokeColor = 0;

    public TextView strokeText = null;
    public float strokeWidth;
    public float selfStrokeWidth;
    public int strokeColor;

    public boolean useStroke;
    /**
     * True once onDraw has applied the wrap_content size; only setText4Update clears it.
     */
    public boolean sizeApplied = false;
    public boolean useSelfStroke;
    public boolean forceFocus;

    public float strokeMarginTop;
    public int reservedIntA;
    public int reservedIntB;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both helpers must exist before setTextFontFamily below, because it sets their typefaces.
        fillText = new TextView(context, attrs, defStyle);
        strokeText = new TextView(context, attrs, defStyle);
        // The indexes below are positions in R.styleable.StrokeTextView, so changing that
        // attribute set can shift them. Defaults are a 2 px strokeWidth, white strokeColor, false
        // flags and zero margins.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, defStyle, 0);
        strokeWidth = typedArray.getDimensionPixelSize(4, 2);
        setTextFontFamily(typedArray.getInteger(5, 0));
        strokeColor = typedArray.getColor(2, Color.WHITE);
        useStroke = typedArray.getBoolean(8, false);
        useSelfStroke = typedArray.getBoolean(7, false);
        forceFocus = typedArray.getBoolean(6, false);
        strokeMarginTop = typedArray.getDimensionPixelSize(3, 0);
        selfStrokeWidth = typedArray.getDimensionPixelSize(1, 0);
        selfStrokeColor = typedArray.getColor(0, defaultStrokeColor);
        // Recycled once all values are read; the array must not be used after this.
        typedArray.recycle();
    }

    /**
     * Reads the fields on every call, so setter changes show at the next draw with no other step.
     */
    public void applyStrokes() {
        TextPaint paint2 = fillText.getPaint();
        paint2.setStrokeWidth(strokeWidth);
        // FILL_AND_STROKE thickens the glyphs by the stroke width to give the outer outline, while
        // the second paint strokes only, giving a hollow outline.
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        fillText.setTextColor(strokeColor);
        paint2.setColor(strokeColor);
        TextPaint paint3 = strokeText.getPaint();
        paint3.setStrokeWidth(selfStrokeWidth);
        paint3.setColor(selfStrokeColor);
        paint3.setStyle(Paint.Style.STROKE);
    }

    public boolean isUseSelfStroke() {
        return useSelfStroke;
    }

    public int getSelfStrokeColor() {
        return selfStrokeColor;
    }

    public float getSelfStrokeWidth() {
        return selfStrokeWidth;
    }

    public TextView getSelfTextStroke() {
        return strokeText;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeMarginTop() {
        return strokeMarginTop;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isUseStroke() {
        return useStroke;
    }

    @Override
    public boolean isFocused() {
        // With forceFocus set, any code that asks isFocused sees true even when the view lacks
        // focus.
        if (forceFocus) return true;
        else return super.isFocused();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With neither layer enabled, this view draws only as its superclass.
        if (useStroke || useSelfStroke) {
            applyStrokes();
            Paint paint = getPaint();
            int textWidth = (int) paint.measureText(getText().toString());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
            if (!sizeApplied) {
                int maxStrokeWidth = (int) Math.max(selfStrokeWidth, strokeWidth);
                // Text 100 px wide with strokes of 2 and 4 gives a width of 104; the height is the
                // font's top-to-bottom span plus strokeMarginTop.
                int targetWidth = textWidth + maxStrokeWidth;
                // Only wrap_content dimensions change; fixed or match_parent sizes are left as
                // they were set.
                if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
                    setWidth(targetWidth);
                int targetHeight = textHeight + (int) strokeMarginTop;
                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
                    setHeight(targetHeight);
                setGravity(Gravity.CENTER);
                sizeApplied = true;
            }
            String res = getText().toString();
            if (useStroke) {
                Paint paint2 = fillText.getPaint();
                paint2.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint2.setAntiAlias(true);
                float baseline = getBaseline();
                // Each layer is centred horizontally by its own paint's measure and drawn before
                // super.onDraw, so the normal text lands on top.
                canvas.drawText(res, (getWidth() - paint2.measureText(res)) / 2, baseline + strokeMarginTop, paint2);
            }
            if (useSelfStroke) {
                Paint paint_2 = strokeText.getPaint();
                paint_2.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint_2.setAntiAlias(true);
                float baseline2 = getBaseline();
                canvas.drawText(res, (getWidth() - paint_2.measureText(res)) / 2, baseline2, paint_2);
            }
        }
        super.onDraw(canvas);
    }

    public void setOnMyClickListener(ClickListener listener) {
        new ClickHelper().bind(getContext(), this, listener);
    }

    public void setSelfStrokeColor(int color) {
        selfStrokeColor = color;
    }

    public void setSelfStrokeWidth(float width) {
        selfStrokeWidth = width;
    }

    /**
     * Replacing the helper drops the typeface set in the constructor, though applyStrokes still
     * sets its width, color and style.
     */
    public void setSelfTextStroke(TextView textView) {
        strokeText = textView;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeMarginTop(float marginTop) {
        strokeMarginTop = marginTop;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setText4Update(String text) {
        // Returns early for text that StringUtils.isEmpty reports empty, keeping the earlier text
        // and size.
        if (StringUtils.isEmpty(text)) return;
        setText(text);
        // Clearing the flag makes the next draw resize any wrap_content dimension to fit the new
        // text.
        sizeApplied = false;
        postInvalidate();
    }

    public void setUseSelfStroke(boolean useSelfStroke) {
        this.useSelfStroke = useSelfStroke;
    }

    public void setUseStroke(boolean useStroke) {
        this.useStroke = useStroke;
    }

    private void setTextFontFamily(int fontId) {
        // 0, and any value other than 1 or 2, keeps the inherited typeface. FontManager failures
        // are only logged, and a null typeface changes nothing.
        switch (fontId) {
            case 0:
                break;
            case 1:
                try {
                    Typeface typeface = FontManager.getInstance(this.getContext()).getRoundFont();
                    if (typeface != null) {
                        // The view and both helpers get the same typeface, so the outline layers
                        // line up with the main text.
                        this.setTypeface(typeface);
                        this.fillText.setTypeface(typeface);
                        this.strokeText.setTypeface(typeface);
                        this.fillText.getPaint().setTypeface(typeface);
                        this.strokeText.getPaint().setTypeface(typeface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    Typeface typeface = FontManager.getInstance(this.getContext()).getBrushFont();
                    if (typeface != null) {
                        this.setTypeface(typeface);
                        this.fillText.setTypeface(typeface);
                        this.strokeText.setTypeface(typeface);
                        this.fillText.getPaint().setTypeface(typeface);
                        this.strokeText.getPaint().setTypeface(typeface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
