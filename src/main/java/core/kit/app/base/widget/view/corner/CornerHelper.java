/*
 * Keeps a rounded-rectangle Path matching the view's bounds and rebuilds it whenever the size or a
 * corner radius changes. beforeDraw saves the canvas and clips it to that path. afterDraw strokes
 * the same path and restores, so the two calls must always be paired around the view's own
 * drawing. The path is empty until onSizeChanged has given it bounds. Setters only trigger a
 * redraw once init has stored the view.
 */
package core.kit.app.base.widget.view.corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.selraro.idiom.app.R;

/**
 * Rounds a view's corners and draws its outline: the view calls beforeDraw and afterDraw around
 * its own drawing and passes on its size changes. Radii come from the CornerView attributes or
 * the setters, in px.
 */
public class CornerHelper implements CornerView {
    /**
     * Used only to invalidate after a change. While it is null, setters update state without
     * redrawing.
     */
    public View view;
    /** Top-left, top-right, bottom-right, bottom-left, as x/y pairs for Path.addRoundRect. */
    public final float[] radii = new float[8];
    public float strokeWidth;
    public int strokeColor = Color.WHITE;
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void init(Context context, AttributeSet attrs, View view) {
        this.view = view;
        strokePaint.setStyle(Paint.Style.STROKE);
        // Without XML attributes, all radii and the stroke width stay 0, so the view is neither
        // rounded nor outlined until a setter is called.
        if (attrs == null) return;
        // The TypedArray must be recycled once read, which happens at the end of this method.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerView);
        float radius = a.getDimension(R.styleable.CornerView_corner_radius, 0);
        setRadius(radius);
        setStroke(a.getDimension(R.styleable.CornerView_corner_stroke_width, 0),
                a.getColor(R.styleable.CornerView_corner_stroke_color, Color.WHITE));
        a.recycle();
    }

    /**
     * Must be called from the view's own size-change callback. The clip only fits the view once
     * the bounds match its new width and height.
     */
    public void onSizeChanged(int w, int h) {
        bounds.set(0, 0, w, h);
        updatePath();
    }

    public void beforeDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
    }

    public void afterDraw(Canvas canvas) {
        // A width of 0 or less draws no outline, leaving only the rounded clip.
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth * 2); // half of it lies outside the clip
            strokePaint.setColor(strokeColor);
            canvas.drawPath(clipPath, strokePaint);
        }
        // Undoes the save and clip from beforeDraw, so the clip does not leak into drawing done
        // after this view.
        canvas.restore();
    }

    private void updatePath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // The path is used only at draw time, so a redraw is needed for a new shape to show.
        if (view != null) view.invalidate();
    }

    /**
     * Corner index to array slot: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. For
     * example, index 2 writes radii[4] and radii[5]. Equal x and y radii give circular corners.
     */
    private void setCorner(int index, float radius) {
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
    }

    @Override
    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    @Override
    public void setRadiusTopLeft(float radiusTopLeft) {
        setCorner(0, radiusTopLeft);
        updatePath();
    }

    @Override
    public void setRadiusTopRight(float radiusTopRight) {
        setCorner(1, radiusTopRight);
        updatePath();
    }

    @Override
    public void setRadiusBottomLeft(float radiusBottomLeft) {
        // Bottom-left is slot 3 and bottom-right slot 2, following the clockwise array order
        // rather than the parameter names.
        setCorner(3, radiusBottomLeft);
        updatePath();
    }

    @Override
    public void setRadiusBottomRight(float radiusBottomRight) {
        setCorner(2, radiusBottomRight);
        updatePath();
    }

    @Override
    public void setRadiusTop(float radius) {
        // Sets the first corner silently, then the public setter sets the second and rebuilds the
        // path once for both. The three other edge setters below follow the same pattern.
        setCorner(0, radius);
        setRadiusTopRight(radius);
    }

    @Override
    public void setRadiusBottom(float radius) {
        setCorner(3, radius);
        setRadiusBottomRight(radius);
    }

    @Override
    public void setRadiusLeft(float radius) {
        setCorner(0, radius);
        setRadiusBottomLeft(radius);
    }

    @Override
    public void setRadiusRight(float radius) {
        setCorner(1, radius);
        setRadiusBottomRight(radius);
    }

    @Override
    public void setRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight) {
        setCorner(0, radiusTopLeft);
        setCorner(1, radiusTopRight);
        setCorner(2, radiusBottomRight);
        setCorner(3, radiusBottomLeft);
        updatePath();
    }

    @Override
    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        // Stroke changes do not alter the clip path, so only a redraw is requested.
        if (view != null) view.invalidate();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (view != null) view.invalidate();
    }

    @Override
    public void setStroke(float strokeWidth, @ColorInt int strokeColor) {
        // The width is stored without its own invalidate. setStrokeColor then requests a single
        // redraw that covers both changes.
        this.strokeWidth = strokeWidth;
        setStrokeColor(strokeColor);
    }
}
