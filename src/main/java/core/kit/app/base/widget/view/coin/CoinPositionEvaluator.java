package core.kit.app.base.widget.view.coin;

import android.animation.TypeEvaluator;

/**
 * Evaluates a coin's position between two keyframes: along the cubic Bezier when the end keyframe
 * is a curve, else on the straight line.
 */
public class CoinPositionEvaluator implements TypeEvaluator<CoinPosition> {
    @Override
    public CoinPosition evaluate(float t, CoinPosition start, CoinPosition end) {
        if (!end.curve) {
            return new CoinPosition(start.x + t * (end.x - start.x), start.y + t * (end.y - start.y));
        }
        float u = 1 - t;
        float a = u * u * u;
        float b = 3 * u * u * t;
        float c = 3 * u * t * t;
        float d = t * t * t;
        return new CoinPosition(a * start.x + b * end.controlX1 + c * end.controlX2 + d * end.x,
                a * start.y + b * end.controlY1 + c * end.controlY2 + d * end.y);
    }
}
