package core.kit.app.base.widget.view.coin;

import java.util.ArrayList;
import java.util.List;

/**
 * A coin's path as keyframes: a start point, then cubic curves. The keyframes go to an
 * ObjectAnimator with CoinPositionEvaluator as its evaluator.
 */
public class CoinTrajectory {
    public final List<CoinPosition> points = new ArrayList<>();

    public void setStart(int x, int y) {
        points.clear();
        points.add(new CoinPosition(x, y));
    }

    /** Adds a cubic curve from the last point through the two control points to (x, y). */
    public void setCurve(int controlX1, int controlY1, int controlX2, int controlY2, int x, int y) {
        points.add(CoinPosition.curveTo(controlX1, controlY1, controlX2, controlY2, x, y));
    }

    public List<CoinPosition> getPoints() {
        return points;
    }
}
