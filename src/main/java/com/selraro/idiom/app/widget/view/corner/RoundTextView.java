/*
 * A TextView whose corner radii and outline stroke are kept in a CornerHelper. Each CornerView
 * setter hands its arguments to the helper unchanged, and the helper's init reads them from the
 * layout attributes at construction. Size changes are forwarded to the helper, and draw surrounds
 * the text view's normal painting with the helper's beforeDraw and afterDraw on the same canvas.
 */
package com.selraro.idiom.app.widget.view.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import core.kit.app.base.widget.view.corner.CornerHelper;
import core.kit.app.base.widget.view.corner.CornerView;

public class RoundTextView extends AppCompatTextView implements CornerView {
    /**
     * Assigned in the three-argument constructor, which both shorter constructors reach through
     * this(...), so it is set once construction ends.
     */
    public CornerHelper cornerHelper;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Using textViewStyle as the default style attribute keeps the theme's usual text
        // appearance when the layout gives no style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerHelper = new CornerHelper();
        // Called after super, so the view exists when the helper reads the attributes; the helper
        // is given this view to work on.
        cornerHelper.init(context, attrs, this);
    }

    @Override
    public void setRadius(float radius) {
        cornerHelper.setRadius(radius);
    }

    @Override
    public void setRadiusTopLeft(float radiusTopLeft) {
        cornerHelper.setRadiusTopLeft(radiusTopLeft);
    }

    @Override
    public void setRadiusTopRight(float radiusTopRight) {
        cornerHelper.setRadiusTopRight(radiusTopRight);
    }

    @Override
    public void setRadiusBottomLeft(float radiusBottomLeft) {
        cornerHelper.setRadiusBottomLeft(radiusBottomLeft);
    }

    @Override
    public void setRadiusBottomRight(float radiusBottomRight) {
        cornerHelper.setRadiusBottomRight(radiusBottomRight);
    }

    @Override
    public void setRadiusTop(float radius) {
        cornerHelper.setRadiusTop(radius);
    }

    @Override
    public void setRadiusBottom(float radius) {
        cornerHelper.setRadiusBottom(radius);
    }

    @Override
    public void setRadiusLeft(float radius) {
        cornerHelper.setRadiusLeft(radius);
    }

    @Override
    public void setRadiusRight(float radius) {
        cornerHelper.setRadiusRight(radius);
    }

    @Override
    public void setRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight) {
        cornerHelper.setRadius(radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight);
    }

    @Override
    public void setStrokeColor(@ColorInt int strokeColor) {
        cornerHelper.setStrokeColor(strokeColor);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        cornerHelper.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setStroke(float strokeWidth, @ColorInt int strokeColor) {
        cornerHelper.setStroke(strokeWidth, strokeColor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper learns the new size only after the base class has handled it, and it gets the
        // new size before the next draw.
        cornerHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters. beforeDraw runs before super.draw so its setup applies to the
        // background and the text, and whatever afterDraw paints ends up over them.
        cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        cornerHelper.afterDraw(canvas);
    }
}
