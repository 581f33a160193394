package core.kit.app.base.widget.view.coin;

/**
 * One keyframe of a coin's flight: the point (x, y), and for the end of a curve also the two
 * control points of the cubic Bezier that leads to it from the keyframe before.
 */
public class CoinPosition {
    public float x;
    public float y;
    public boolean curve;
    public float controlX1;
    public float controlY1;
    public float controlX2;
    public float controlY2;

    public CoinPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CoinPosition curveTo(float controlX1, float controlY1, float controlX2, float controlY2, float x, float y) {
        CoinPosition p = new CoinPosition(x, y);
        p.curve = true;
        p.controlX1 = controlX1;
        p.controlY1 = controlY1;
        p.controlX2 = controlX2;
        p.controlY2 = controlY2;
        return p;
    }
}
