/*
 * A Button whose corner radii and outline stroke are held by a CornerHelper. Every CornerView
 * setter passes its values straight to the helper, and the helper's init reads the XML attributes
 * at construction. onSizeChanged forwards each new size, and draw wraps the button's own painting
 * between the helper's beforeDraw and afterDraw calls on the same canvas.
 */
package com.selraro.idiom.app.widget.view.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import core.kit.app.base.widget.view.corner.CornerHelper;
import core.kit.app.base.widget.view.corner.CornerView;

public class RoundButton extends AppCompatButton implements CornerView {
    /**
     * Created in the three-argument constructor, which the other two chain into, so it is set once
     * construction finishes.
     */
    public CornerHelper cornerHelper;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // Passing buttonStyle as the default style attribute keeps the theme's normal button look
        // when the layout names no style.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerHelper = new CornerHelper();
        // This runs after super, so the helper reads the attributes of a button that is already
        // built, and it receives the view it decorates.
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
        // super runs first, then the helper gets the new width and height, before the next draw
        // uses them.
        cornerHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // beforeDraw must come before super.draw and afterDraw after it. That way the helper's
        // setup covers the background and the label, and anything afterDraw paints lands on top of
        // the button.
        cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        cornerHelper.afterDraw(canvas);
    }
}
