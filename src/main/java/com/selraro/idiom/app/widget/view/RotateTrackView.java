/*
 * Animates a 100-point red segment around a rounded-rectangle track. configure builds the whole
 * track once as a flat x,y float array. It walks the top edge, top-right corner, right edge,
 * bottom-right corner, bottom edge, bottom-left corner, left edge and top-left corner, and each
 * piece starts where the previous one ended. startAnimation runs a background thread that, every
 * delay milliseconds, slides a window of windowSize floats one point further along that array,
 * wrapping past its end, and posts invalidate to the UI thread. onDraw draws the fixed blue
 * rectangle and the current window, and stop ends the loop through the volatile stopped flag.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RotateTrackView extends View {

    /**
     * Direction codes for addCorner; each picks the signs of the arc's x and y steps, and
     * configure passes them in the order left, bottom, right, top to turn clockwise.
     */
    public final int sideTop = 0;
    public final int sideRight = 1;
    public final int sideBottom = 2;
    public final int sideLeft = 3;

    /**
     * The track as x,y pairs in drawing order, so its length is always even and offset, stepping
     * by 2 from 0, lands exactly on the length. With the constructor values it holds
     * 189+119+189+119 edge points plus 4×90 corner points, which is 976 points or 1952 floats.
     */
    public float[] pathPoints;
    public Paint paint;
    public float originX;
    public float originY;
    public float width;
    public float height;
    public float R;

    /**
     * A copy of pathPoints from offset for windowSize floats, wrapped to the array start near the
     * end; it is null until the first tick, so no points are drawn before then.
     */
    public float[] visiblePoints;
    public volatile boolean stopped = false;
    /**
     * offset and end are float indexes into pathPoints that always stay windowSize apart,
     * including after a reset.
     */
    public int offset = 0;
    public int end = 200;
    public int windowSize = 200;

    /**
     * Milliseconds the thread sleeps between steps of one point each, so at 100 the segment moves
     * 10 points per second.
     */
    public int delay = 100;

    public RotateTrackView(Context context) {
        super(context);
        // Track origin (500,600), a 250×180 box and corner radius 30, so the track runs just
        // inside the rectangle onDraw draws.
        configure(context, 500, 600, 250f, 180f,30);
    }

    public RotateTrackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configure(context, 500, 600, 250f, 180f,30);
    }

    public RotateTrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context, 500, 600, 250f, 180f,30);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xff0000ff);
        canvas.drawRect(new RectF(500, 600, 750, 780), paint);
        // The length check skips drawing until a full window exists; drawPoints sizes each point
        // by the paint's stroke width, which is 8 unless setLinesWidth changed it.
        if (visiblePoints != null && visiblePoints.length == windowSize) {
            paint.setColor(0xffff0000);
            canvas.drawPoints(visiblePoints, paint);
        }
    }

    /**
     * This also changes the rectangle outline, because both are drawn with one paint.
     */
    public void setLinesWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void configure(Context context, float originX, float originY, float width, float height, float R) {
        this.originX = originX;
        this.originY = originY;
        this.height = height;
        this.width = width;
        this.R = R;
        paint = new Paint();
        paint.setColor(0xffff0000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        // Each add call appends after the last pair in list, and the later edges start from that
        // last pair, so this order must be kept.
        List<Float> list = new ArrayList<>();
        addTopEdge(width, R, originX, originY, list);//top
        addCorner(sideLeft, R, list);
        // The last value (y) goes into the originY parameter and the one before it (x) into
        // originX, so the edge starts at the corner's end point.
        addRightEdge(height, R, list.get(list.size() - 1), list.get(list.size() - 2), list);//right
        addCorner(sideBottom, R, list);
        addBottomEdge(width, R, list.get(list.size() - 2), list.get(list.size() - 1), list);//bottom
        addCorner(sideRight, R, list);
        addLeftEdge(height, R, list.get(list.size() - 1), list.get(list.size() - 2), list);//left
        addCorner(sideTop, R, list);
        pathPoints = new float[list.size()];
        for (int i = 0; i < list.size(); i++) pathPoints[i] = list.get(i);
    }

    /**
     * Adds the points of the top edge, moving right from R past the given origin.
     */
    private void addTopEdge(float value, float R, float originX, float originY, List<Float> list) {
        // One point is added per whole i with 1 <= i < value - 2R. With width 250 and R 30 that is
        // i = 1..189, with x from 531 to 719. If width is at most 2R + 1, nothing is added and the
        // next addCorner's list.get fails on the empty list.
        for (int i = 1; i < value - 2 * R; i++) {
            list.add(originX + R + i);
            list.add(originY);
        }
    }

    /**
     * Moves down one pixel per point at a fixed x; addBottomEdge and addLeftEdge mirror this
     * leftward and upward.
     */
    private void addRightEdge(float value, float R, float originY, float originX, List<Float> list) {
        for (int i = 1; i < value - 2 * R; i++) {
            list.add(originX);
            list.add(originY + i);
        }
    }

    private void addBottomEdge(float value, float R, float originX, float originY, List<Float> list) {
        for (int i = 1; i < value - 2 * R; i++) {
            list.add(originX - i);
            list.add(originY);
        }
    }

    private void addLeftEdge(float value, float R, float originY, float originX, List<Float> list) {
        for (int i = 1; i < value - 2 * R; i++) {
            list.add(originX);
            list.add(originY - i);
        }
    }

    /**
     * Adds a quarter-circle arc of radius R, starting at the last point in the list.
     */
    private void addCorner(int direction, float R, List<Float> list) {
        float originX = list.get(list.size() - 2);
        float originY = list.get(list.size() - 1);
        // i runs over 0..89 degrees, so the arc stops one degree short of a quarter turn and i = 0
        // repeats the start point. For sideLeft from (719,600) with R 30, i = 89 gives about (749,
        // 629.5).
        for (int i = 0; i < 90; i++) {
            if (direction == sideTop) {
                //0
                list.add((float) (originX + (R - R * Math.cos(i * 1.0D * Math.PI / 180))));
                list.add((float) (originY - (R * Math.sin(i * 1.0D * Math.PI / 180))));
            }
            if (direction == sideRight) {
                //1
                list.add((float) (originX - (R * Math.sin(i * 1.0D * Math.PI / 180))));
                list.add((float) (originY - (R - R * Math.cos(i * 1.0D * Math.PI / 180))));
            }
            if (direction == sideBottom) {
                //2
                list.add((float) (originX - (R - R * Math.cos(i * 1.0D * Math.PI / 180))));
                list.add((float) (originY + (R * Math.sin(i * 1.0D * Math.PI / 180))));
            }
            if (direction == sideLeft) {
                //3
                list.add((float) (originX + (R * Math.sin(i * 1.0D * Math.PI / 180))));
                list.add((float) (originY + (R - R * Math.cos(i * 1.0D * Math.PI / 180))));
            }
        }
    }

    /**
     * Takes effect at the loop's next check, within one delay. The flag is never cleared, so
     * startAnimation after stop starts a thread that exits at once.
     */
    public void stop(){
        stopped=true;
    }

    /**
     * Each call starts a separate thread, and that thread, not the UI thread, updates offset, end
     * and visiblePoints.
     */
    public void startAnimation() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (!stopped) {
                    // invalidate must run on the UI thread, so it is posted rather than called
                    // here.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                    offset += 2;
                    end += 2;
                    // With 1952 floats, windows are plain copies while end < 1952.
                    if (end < pathPoints.length)
                        visiblePoints = Arrays.copyOfRange(pathPoints, offset, end);
                    else {
                        // Reached once the window has passed the whole track; this tick only
                        // resets the indexes and leaves visiblePoints as it was, so the next tick
                        // shows floats 2 to 202.
                        if (offset == pathPoints.length) {
                            offset = 0;
                            end = windowSize;
                        } else {
                            // wrap around: tail of the path followed by its start
                            float before[]=Arrays.copyOfRange(pathPoints, offset, pathPoints.length);
                            // copyOf pads with zeros up to windowSize and the loop overwrites that
                            // padding; offset 1800, for example, gives 152 tail floats followed by
                            // pathPoints[0..47]. When end equals the length exactly, the tail
                            // fills the window and the loop adds nothing.
                            float joined[]=Arrays.copyOf(before,windowSize);
                            int p=before.length;
                            for (int i=0;i<windowSize-before.length;i++){
                                joined[p]=pathPoints[i];
                                p++;
                            }
                            visiblePoints=joined;
                        }
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
