package core.kit.app.base.widget.view.corner;

import androidx.annotation.ColorInt;

/**
 * A view whose corners are rounded and outlined by a CornerHelper. Radii and widths are in px.
 */
public interface CornerView {
    void setRadius(float radius);

    void setRadiusTopLeft(float radiusTopLeft);

    void setRadiusTopRight(float radiusTopRight);

    void setRadiusBottomLeft(float radiusBottomLeft);

    void setRadiusBottomRight(float radiusBottomRight);

    void setRadiusTop(float radius);

    void setRadiusBottom(float radius);

    void setRadiusLeft(float radius);

    void setRadiusRight(float radius);

    void setRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight);

    void setStrokeColor(@ColorInt int strokeColor);

    void setStrokeWidth(float strokeWidth);

    void setStroke(float strokeWidth, @ColorInt int strokeColor);
}
