/*
 * Draws one or two moving, gradient-colored runs of dots around a rounded-rectangle outline inset
 * inside the view. The first onDraw builds the outline as a flat array of x,y floats. start()
 * launches a background thread that, every aniStepTime ms, advances the slice indices by aniStep,
 * copies the current slices into firstSnake and secondSnake, and posts invalidate to the UI
 * thread. onDraw then paints each slice with a LinearGradient. The stopped flag, aniEnable and the
 * attach callbacks decide when the loop ends or restarts.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.Logger;

import com.selraro.idiom.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * @Description 跑马灯彩点动画
 */

public class MarqueeLedView extends View {
    /**
     * Selectors for addCornerArc, each a quarter turn. In onDraw, segmentLeft turns the path from
     * rightward to downward, segmentBottom from downward to leftward, segmentRight from leftward
     * to upward, and segmentStart from upward to rightward.
     */
    public final int segmentStart = 0;
    public final int segmentRight = 1;
    public final int segmentBottom = 2;
    public final int segmentLeft = 3;

    /**
     * Once true, the animation loop ends. onDraw also sets it when aniEnable is false; start
     * clears it.
     */
    public volatile boolean stopped = false;

    /**
     * Set when detaching ends a running animation, so attaching again starts it anew.
     */
    private boolean resumeOnAttach = false;

    /**
     * Set in onDraw when the outline is built. startX is margin plus half the line width and
     * startY is half the line width, so the stroke stays inside the view. margin is also the
     * corner radius.
     */
    public float viewWidth;
    public float viewHeight;
    public float startX;
    public float startY;
    public float margin;

    /**
     * Half-open float ranges into points: [indexBegin, indexEnd) for the first slice and the 2nd
     * pair for the second. The thread adds aniStep to all four each tick, and the getSnack methods
     * wrap them.
     */
    public int indexBegin = 0;
    public int indexEnd = 1000;
    public int indexBegin2nd = 0;
    public int indexEnd2nd = 0;

    /**
     * Slice length counted in floats, so 1000 means 500 dots. points holds the whole outline as
     * x,y pairs; the snake arrays hold the current slices.
     */
    public int pointLength = 1000;
    public float[] points;
    public float[] firstSnake;
    public float[] secondSnake;

    /**
     * aniDuration is the target ms for one trip round the outline. computeAniStep derives aniStep
     * (floats moved per tick, kept even) and aniStepTime (ms slept per tick) from it.
     */
    public int aniDuration = 3000;
    public int aniStep = 2;
    public int aniStepTime = 1;

    /**
     * A null positions array passed to LinearGradient spreads these colors evenly along the slice.
     */
    public int[] colors01 = new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
    public int[] colors02 = new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    /**
     * useSecond is checked only at draw time; the thread keeps computing the second slice either
     * way.
     */
    public boolean useSecond = true;
    public boolean aniEnable = true;

    public TileMode tileMode = TileMode.MIRROR;
    public float[] positions01 = null;
    public float[] positions02 = null;
    public float lineWidth = 10;

    /**
     * A loop keeps running only while it is still this field's value, which lets start replace it.
     */
    public Thread animThread = null;
    public Paint paint;

    public MarqueeLedView(Context context) {
        this(context, null);
    }

    public MarqueeLedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeLedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // Styleable index 0 gives the line width and index 1 the margin, each with a 30 px default
        // and truncated to whole pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeLedView);
        margin = (int) a.getDimension(1, 30.0F);
        int lineWidth = (int) a.getDimension(0, 30.0F);
        this.lineWidth = lineWidth;
        // set lines width
        paint.setStrokeWidth(lineWidth);
        // set fill or no-fill
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an animation that detaching ended.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running loop is marked for resume; an already stopped one stays stopped after
        // reattaching.
        if (null != animThread && !stopped) {
            stopped = true;
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    public int getAniDuration() {
        return aniDuration;
    }

    public int[] getColors01() {
        return colors01;
    }

    public int[] getColors02() {
        return colors02;
    }

    public int getLENGTH() {
        return pointLength;
    }

    public float[] getPositions01() {
        return positions01;
    }

    public float[] getPositions02() {
        return positions02;
    }

    /**
     * Returns all six colors in random order. Each pass picks a random position among those left
     * and removes it by position, via remove(int), so none repeats. The last pass calls
     * randomInt(0, 0).
     */
    public int[] getRanColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.RED);
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.YELLOW);
        colors.add(Color.CYAN);
        colors.add(Color.MAGENTA);

        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            int index = randomInt(0, colors.size() - 1);
            result[i] = colors.get(index);
            colors.remove(index);
        }
        return result;
    }

    public float getStartXPoint() {
        return this.startX;
    }

    public TileMode getTileMode() {
        return tileMode;
    }

    public boolean isAniEnable() {
        return aniEnable;
    }

    public boolean isUseSecond() {
        return useSecond;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Disabling also ends the animation thread, until the next start.
        if (!aniEnable) {
            stopped = true;
            return;
        }
        try {
            // The outline is built once, from the size at the first draw, and is not rebuilt on
            // later size changes. If the view is too small for the top edge to add a point,
            // addCornerArc reads position -2 of an empty list. The exception is caught below and
            // points stays null, so the next draw tries again.
            if (points == null || points.length == 0) {
                viewWidth = getWidth();
                viewHeight = getHeight();
                Logger.debug("xy", "width()===" + viewWidth + "====" + viewHeight);
                startX = margin + lineWidth / 2;
                startY = lineWidth / 2;

                // 设置边缘点
                List<Float> pointList = new ArrayList<>();
                addTopEdge(viewWidth, margin, startX, startY, pointList);// top
                addCornerArc(segmentLeft, margin, pointList);
                // Passes the last y as startX and the last x as startY. addRightEdge writes them
                // as (startY, startX + y), so x stays fixed while y grows.
                addRightEdge(viewHeight, margin, pointList.get(pointList.size() - 1), pointList.get(pointList.size() - 2), pointList);// right
                addCornerArc(segmentBottom, margin, pointList);
                addBottomEdge(viewWidth, margin, pointList.get(pointList.size() - 2), pointList.get(pointList.size() - 1), pointList);// bottom
                addCornerArc(segmentRight, margin, pointList);
                // Same swapped order as the right edge; here y falls back toward the top.
                addLeftEdge(viewHeight, margin, pointList.get(pointList.size() - 1), pointList.get(pointList.size() - 2), pointList);
                addCornerArc(segmentStart, margin, pointList);

                points = new float[pointList.size()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = pointList.get(i);
                }

                // 确定切割长度
                if (pointLength >= points.length) {
                    pointLength = points.length;
                }

                indexBegin = 0;
                indexEnd = this.pointLength;
                // The second slice starts halfway through the float array, on the opposite side of
                // the loop.
                this.indexBegin2nd = (int) (this.points.length / 2);
                this.indexEnd2nd = this.indexBegin2nd + this.pointLength;

                Logger.warn(this.getClass().getSimpleName(),
                        "mPoints.len=" + points.length
                                + " indexBegin=" + this.indexBegin
                                + " indexEnd=" + this.indexEnd
                                + " indexBegin4SecondSnake="
                                + this.indexBegin2nd
                                + " indexEnd4SecondSnake="
                                + this.indexEnd2nd);

                computeAniStep();
            }

            // Nothing is drawn until the thread has cut a slice, nor while a slice's length
            // differs from pointLength, such as right after setLENGTH.
            if (null != firstSnake && firstSnake.length == pointLength) {
                // The gradient runs from the slice's first dot to its last, so the colors travel
                // with the run.
                LinearGradient linearGradient = new LinearGradient(firstSnake[0], firstSnake[1],
                        firstSnake[firstSnake.length - 2], firstSnake[firstSnake.length - 1],
                        colors01, positions01, tileMode);
                this.paint.setShader(linearGradient);
                // drawPoints reads the array as x,y pairs and draws each dot at the paint's stroke
                // width.
                canvas.drawPoints(this.firstSnake, paint);

                if (useSecond) {
                    LinearGradient linearGradient2 = new LinearGradient(secondSnake[0], secondSnake[1],
                            secondSnake[secondSnake.length - 2], secondSnake[secondSnake.length - 1],
                            colors02, positions02, tileMode);
                    this.paint.setShader(linearGradient2);
                    canvas.drawPoints(this.secondSnake, paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * top side / 上边缘
     */
    private void addTopEdge(float viewWidth, float margin, float startX, float startY, List<Float> pointList) {
        // Steps one pixel viewWidth - 2*margin - lineWidth times, so with two arcs of radius
        // margin the path spans from lineWidth/2 to viewWidth - lineWidth/2.
        for (int x = 1; x <= viewWidth - 2 * margin - lineWidth; x++) {
            pointList.add((float) x + startX);
            pointList.add(startY);
        }
    }

    /**
     * bottom side / 下边缘
     */
    private void addBottomEdge(float viewWidth, float margin, float startX, float startY, List<Float> pointList) {
        for (int x = 1; x <= viewWidth - 2 * margin - lineWidth; x++) {
            pointList.add(startX - (float) x);
            pointList.add(startY);
        }
    }

    /**
     * left side / 左边缘
     */
    private void addLeftEdge(float height, float margin, float startX, float startY, List<Float> pointList) {
        for (int y = 1; y <= height - 2 * margin - lineWidth; y++) {
            pointList.add(startY);
            pointList.add(startX - (float) y);
        }
    }

    /**
     * right side / 右边缘
     */
    private void addRightEdge(float height, float margin, float startX, float startY, List<Float> pointList) {
        for (int y = 1; y <= height - 2 * margin - lineWidth; y++) {
            pointList.add(startY);
            pointList.add((float) y + startX);
        }
    }

    /**
     * Appends 45 points, one every 2 degrees from 2 to 90, on a quarter circle of the given
     * radius. The arc starts at the last pair in the list. The final point lies radius away on
     * both axes, for example (x + 30, y + 30) for segmentLeft with radius 30.
     */
    private void addCornerArc(int segment, float radius, List<Float> pointList) {
        float startX = pointList.get(pointList.size() - 2);
        float startY = pointList.get(pointList.size() - 1);

        for (int deg = 2; deg <= 90; deg += 2) {
            switch (segment) {
                case segmentStart: {
                    pointList.add((float) (startX + (radius - radius * Math.cos(deg * (Math.PI / 180)))));
                    pointList.add((float) (startY - radius * Math.sin(deg * (Math.PI / 180))));
                }
                break;
                case segmentRight: {
                    pointList.add((float) (startX - radius * Math.sin(deg * (Math.PI / 180))));
                    pointList.add((float) (startY - (radius - radius * Math.cos(deg * (Math.PI / 180)))));
                }
                break;
                case segmentBottom: {
                    pointList.add((float) (startX - (radius - radius * Math.cos(deg * (Math.PI / 180)))));
                    pointList.add((float) (startY + radius * Math.sin(deg * (Math.PI / 180))));
                }
                break;
                case segmentLeft: {
                    pointList.add((float) (startX + radius * Math.sin(deg * (Math.PI / 180))));
                    pointList.add((float) (startY + (radius - radius * Math.cos(deg * (Math.PI / 180)))));
                }
                break;
                default:
                    break;
            }
        }
    }


    public void setAniDuration(int aniDuration) {
        this.aniDuration = aniDuration;
    }

    public void setAniEnable(boolean aniEnable) {
        this.aniEnable = aniEnable;
    }

    public void setColors01(int[] colors01) {
        this.colors01 = colors01;
    }

    public void setColors02(int[] colors02) {
        this.colors02 = colors02;
    }

    public void setLENGTH(int LENGTH) {
        // Takes a length in floats; it is capped to points.length only when the outline is built.
        this.pointLength = LENGTH;
    }

    public void setLinesWidth(int linesWidth) {
        // Changes only the paint's stroke width. lineWidth, which sets the outline inset and edge
        // lengths, keeps the attribute value.
        this.paint.setStrokeWidth(linesWidth);
    }

    public void setPositions01(float[] positions01) {
        this.positions01 = positions01;
    }

    public void setPositions02(float[] positions02) {
        this.positions02 = positions02;
    }

    public void setStartXPoint(float startX) {
        // onDraw overwrites startX when it builds the outline, so a value set before the first
        // draw does not move the path.
        this.startX = startX;
    }

    public void setTileMode(TileMode tileMode) {
        this.tileMode = tileMode;
    }

    public void setUseSecond(boolean useSecond) {
        this.useSecond = useSecond;
    }

    private float dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * 截取第二段彩点的坐标，越过末尾时从头补齐
     */
    private void getSnackPoint2() {
        if (null == this.points)
            return;
        // Same wrap rules as getSnackPoints, applied to the second slice.
        if (this.indexBegin2nd < 0 ||
                this.indexEnd2nd >= this.points.length) {
            if (this.indexBegin2nd >= this.points.length) {
                this.indexBegin2nd = 0;
                this.indexEnd2nd = pointLength;
            } else {
                float[] forEndPoints = Arrays.copyOfRange(this.points, this.indexBegin2nd, this.points.length);
                float[] result = Arrays.copyOf(forEndPoints, pointLength);
                int index = forEndPoints.length;
                for (int i = 0; i < pointLength - forEndPoints.length; i++) {
                    result[index] = points[i];
                    index++;
                }
                this.secondSnake = result;
            }
        } else {
            this.secondSnake = Arrays.copyOfRange(points, indexBegin2nd, this.indexEnd2nd);
        }
    }

    /**
     * 截取第一段彩点的坐标，越过末尾时从头补齐
     */
    private void getSnackPoints() {
        if (null == this.points)
            return;
        // indexEnd equal to points.length also takes this path; the copied tail then already holds
        // pointLength floats and the fill loop runs zero times.
        if (this.indexBegin < 0 ||
                this.indexEnd >= this.points.length) {
            // Once the start passes the end, both indices return to the outline's start; this tick
            // leaves firstSnake unchanged.
            if (this.indexBegin >= this.points.length) {
                this.indexBegin = 0;
                this.indexEnd = pointLength;
            } else {
                // Example: 1640 floats, pointLength 1000 and indexBegin 1000. The 640 tail floats
                // are copied, copyOf pads to 1000, and the loop fills the last 360 from
                // points[0..359].
                float[] forEndPoints = Arrays.copyOfRange(this.points, this.indexBegin, this.points.length);
                float[] result = Arrays.copyOf(forEndPoints, pointLength);
                int index = forEndPoints.length;
                for (int i = 0; i < pointLength - forEndPoints.length; i++) {
                    result[index] = points[i];
                    index++;
                }
                this.firstSnake = result;
            }
        } else {
            this.firstSnake = Arrays.copyOfRange(points, indexBegin, this.indexEnd);
        }
    }

    /**
     * Returns a value from rmin to rmax, both inclusive. rmax must be at least rmin, since nextInt
     * rejects a bound below one.
     */
    public static int randomInt(int rmin, int rmax) {
        Random random = new Random();
        return rmin + random.nextInt(rmax - rmin + 1);
    }

    /**
     * 根据动画时长估算间隔时间和偏移量
     */
    public void computeAniStep() {
        if (null == this.points)
            return;
        // Checks whether one pair per 1 ms tick would overrun aniDuration; if so, the step grows
        // instead. Example: 8000 floats give 4000 > 3000, needTime 4000/3000 = 1 is raised to 2,
        // and aniStep goes from 2 to 4.
        if (this.points.length / 2 * this.aniStep / 2 > this.aniDuration) {
            this.aniStepTime = 1;
            int needTime = (int) this.points.length / 2 / aniDuration;
            if (needTime == 0)
                needTime = 2;
            if (needTime % 2 != 0)
                needTime += 1;
            this.aniStep += needTime;
        } else {
            // One pair per tick, with the duration spread over the pairs. 1640 floats give 820
            // pairs and 3000 / 820 = 3 ms per tick, never below 1 ms.
            this.aniStep = 2;
            this.aniStepTime = (int) this.aniDuration / (this.points.length / 2);
            if (aniStepTime == 0)
                aniStepTime = 1;
        }
        Logger.warn(MarqueeLedView.class.getSimpleName(), "mPoints.length:" + this.points.length + " aniStep=" + aniStep + " aniStepTime=" + this.aniStepTime);
    }

    /**
     * 启动动画线程，不断移动彩点并重绘
     */
    public void start() {
        // Does nothing while a loop is running. It may start before the first draw, since the
        // slice methods return early while points is null.
        if (null != animThread && !stopped)
            return;
        // A restart after stop: the old thread ends at its next check, as it is no longer animThread.
        stopped = false;

        this.animThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Each tick posts a redraw, advances all four indices and cuts new slices. The
                // snake fields receive freshly copied arrays rather than being changed in place.
                while (!stopped && animThread == this) {
                    MarqueeLedView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });

                    try {
                        indexBegin += aniStep;
                        indexEnd += aniStep;
                        indexBegin2nd += aniStep;
                        indexEnd2nd += aniStep;

                        getSnackPoints();
                        getSnackPoint2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 主动让出时间片
                    try {
                        // stopped is checked only between ticks, so a stop ends the loop at its
                        // next check.
                        Thread.sleep(aniStepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        this.animThread.start();
    }

    public void stop() {
        // Also clears resumeOnAttach, so reattaching does not restart an animation stopped here.
        this.stopped = true;
        this.resumeOnAttach = false;
    }
}
