/*
 * Holds a fixed set of eight pixel coordinates for a coin's flight: a start point, two Bezier
 * control points and an end point. The public final fields and the getters return the same values,
 * and nothing changes them after construction.
 */
package core.kit.app.base.widget.view.coin;

/**
 * Where a coin burst flies: start point, two control points and end point, in px of the view
 * that shows it.
 */
public class CoinConfig {
    public final int startX;
    public final int startY;
    public final int controlX1;
    public final int controlY1;
    public final int controlX2;
    public final int controlY2;
    public final int endX;
    public final int endY;

    /**
     * Arguments go start, first control, second control, end. This is the same order that
     * CoinTrajectory.setStart and then setCurve take, so the values can be passed straight
     * through.
     */
    public CoinConfig(int startX, int startY, int controlX1, int controlY1, int controlX2, int controlY2, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.controlX1 = controlX1;
        this.controlY1 = controlY1;
        this.controlX2 = controlX2;
        this.controlY2 = controlY2;
        this.endX = endX;
        this.endY = endY;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getControlX1() {
        return controlX1;
    }

    public int getControlY1() {
        return controlY1;
    }

    public int getControlX2() {
        return controlX2;
    }

    public int getControlY2() {
        return controlY2;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }
}
