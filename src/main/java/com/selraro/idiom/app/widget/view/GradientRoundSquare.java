/*
 * Draws a stroked rounded-rectangle border behind the text and moves two gradient-coloured runs of
 * points clockwise around it. initialize builds, once, a flat x,y array tracing the border, and
 * places the two runs diagonally opposite each other: one just before the top-right corner and one
 * just before the bottom-left. startAnimation starts a worker thread that shifts both runs one
 * point per step, wrapping at the end of the array, then calls postInvalidate. onDraw paints the
 * border, three corner arcs and the two runs. initialize and onDraw both return early until the
 * public ready flag is true, and startAnimation needs the path that initialize builds.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DensityUtil;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**绘制一块具有渐变效果的圆角矩形*/
public class GradientRoundSquare extends AppCompatTextView{
    public static final String LOG_TAG = GradientRoundSquare.class.getSimpleName();

    public static String getLogTag(){
        return LOG_TAG;
    }

    /**
     * Copied from getWidth/getHeight in initialize, so they hold the size from the last completed
     * layout; 0 means the path has not been built.
     */
    public float viewWidth;
    public float viewHeight;

    /**整个圆角矩形绘制一次所需的时间*/
    public long animationDuration = 5000;

    /**
     * Set by stopAnimation and read by the worker loop; volatile makes the write visible to that
     * thread. Nothing here clears it, so once it is set the border stops drawing.
     */
    public volatile boolean stopRequested = false;

    public final float scaleFactor = 2.0f;

    /**
     * Pixel offset (2dp, shrunk so that width minus both radii minus gap is not negative) that
     * puts each run a little before its corner and feeds the run length.
     */
    public float gap;

    public Paint mainPaint;

    public boolean started = false;
    /**
     * Created once by startAnimation and started at most once, guarded by started.
     */
    public Thread mainThread;

    /**
     * The whole border as x,y pairs in clockwise order, built once by getAllPoints; its length is
     * 4*floor(W-2r)+4*floor(H-2r)+720 floats.
     */
    public float[] toDraw = null;
    /**
     * Current first window, toDraw[indexStart, indexStop), drawn with firstGradientPaint; floats2
     * is the second window, drawn with secondGradientPaint. The worker thread swaps in new arrays
     * and onDraw reads them on the UI thread.
     */
    public float[] mPoints = null;
    public float[] floats2 = null;
    /**
     * Float offsets into toDraw; the start offsets stay even so each window begins on an x value,
     * and -1 marks windows not yet placed by initialize.
     */
    public int indexStart = -1;
    public int indexStop = 0;
    public int indexStart_2 = -1;
    public int indexStop_2 = 0;

    /**
     * Gate for initialize and onDraw: both return at once while it is false, and this class never
     * sets it, so the owner sets it before layout for anything to appear.
     */
    public boolean ready = false;

    /**
     * Re-applied to mainPaint on every onDraw, so a new value shows on the next frame.
     */
    public int color = Color.parseColor("#65BD01");

    public float strokeWidth = 0;

    /**
     * Inset by half the stroke so the stroke, centred on the rectangle's edge, stays inside the
     * view.
     */
    public RectF bounds = null;

    /**各个方向标识*/
    public final int topSide = 0;
    /**
     * Corner selectors for buildSidePoints: rightSide builds the top-right arc, leftSide the
     * bottom-right, bottomSide the bottom-left and topSide the top-left. Because they are constant
     * finals they can serve as switch labels.
     */
    public final int leftSide = 3;
    public final int bottomSide = 4;
    public final int rightSide = 1;


    public int frameCount = 0;
    public Paint firstGradientPaint;
    /**
     * Replaced on every onDraw; secondGradient keeps the whole-view span set in initialize.
     */
    public LinearGradient firstGradient;
    public Paint secondGradientPaint;
    public LinearGradient secondGradient;
    public float cornerRadiusX;
    public float cornerRadiusY;

    public GradientRoundSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GradientRoundSquare(Context context) {
        super(context);
        mainPaint = new Paint();
        initialize();
    }

    /**
     * Drops the first two characters, parses the rest as hex and forces full alpha, e.g.
     * "0x65BD01" gives 0xFF65BD01; non-hex text throws NumberFormatException.
     */
    private int parseHexColor(String hexColor) {
        return Integer.parseInt(hexColor.substring(2), 16) | 0xFF000000;
    }

    /**
     * Recomputes size, stroke, border rectangle and paints on each call, but builds toDraw and
     * places the windows only on the first call that sees a nonzero width, so later size changes
     * do not move the path.
     */
    public void initialize(){
        if(!ready){
            return;
        }

        viewWidth = getWidth();
        viewHeight = getHeight();
        strokeWidth = DensityUtil.dp2px(getContext(),3.0f);
        mainPaint = new Paint();
        mainPaint.setColor(color);
        mainPaint.setStrokeWidth(strokeWidth);
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.STROKE);

        bounds = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth-strokeWidth/2, viewHeight-strokeWidth/2);

        // At density 2 the stroke is 6px, so each radius is 6+12=18px.
        this.cornerRadiusX = strokeWidth + DensityUtil.dp2px(getContext(),6.0f);
        this.cornerRadiusY = strokeWidth + DensityUtil.dp2px(getContext(),6.0f);

        firstGradientPaint = new Paint();
        firstGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                new int[]{0xFFFFBE7C, 0xFFFF6483}, null, Shader.TileMode.MIRROR);
        firstGradientPaint.setShader(firstGradient);
        firstGradientPaint.setStrokeWidth(strokeWidth);
        firstGradientPaint.setAntiAlias(true);
        firstGradientPaint.setStyle(Paint.Style.STROKE);

        secondGradientPaint = new Paint();
        secondGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                new int[]{0xFFFFBE7C, 0xFFFF6483}, null, Shader.TileMode.MIRROR);
        secondGradientPaint.setShader(secondGradient);
        secondGradientPaint.setStrokeWidth(strokeWidth);
        secondGradientPaint.setAntiAlias(true);
        secondGradientPaint.setStyle(Paint.Style.STROKE);

        // On the first onMeasure getWidth() is still 0, because it reflects the last layout, so
        // the path is built on a later call.
        if(viewWidth != 0){
            gap = DensityUtil.dp2px(getContext(), 2.0f);
            if(viewWidth-cornerRadiusX*2-gap < 0) gap = viewWidth-cornerRadiusX*2;
            if(toDraw == null){
                toDraw = getAllPoints();
            }
            if(indexStart == -1){
                // Example at density 2 for a 200x100px view: r=18 and gap=4, so
                // indexStart=(int)(160)*2=320 and indexStop=320+16+180-4=512. The top edge fills
                // floats 0–327 and the top-right arc 328–507, so the window covers the last 4 edge
                // points, the whole arc and 2 points of the right edge.
                indexStart = (int)(viewWidth-cornerRadiusX*2-gap) *2;
                Logger.warn(LOG_TAG, "s=" + indexStart);
                indexStop = indexStart + (int) (gap + gap) * 2 + 180 - (int) gap;
                // Keeps the copy in range when the window would reach past the array on a very
                // small view.
                if(indexStop >= toDraw.length){
                    indexStop = toDraw.length;
                }
                mPoints = Arrays.copyOfRange(toDraw, indexStart, indexStop);

                // The same offset taken after the top edge, top-right arc, right edge,
                // bottom-right arc and bottom edge (+360 is two arcs of 180 floats), landing gap
                // points before the bottom-left corner. In the 200x100 example:
                // (164+64+160)*2+360=1136, with a stop of 1328.
                indexStart_2 = (int) (viewWidth - cornerRadiusX*2 + viewHeight - cornerRadiusY*2 + (viewWidth - cornerRadiusX*2 - gap)) * 2 + 360;
                indexStop_2 = indexStart_2 + (int) (gap + gap) * 2 + 180 - (int) gap;
                floats2 = Arrays.copyOfRange(toDraw, indexStart_2, indexStop_2);
            }
        }

    }

    /**
     * Does nothing until initialize has built toDraw. Repeated calls are harmless because the
     * thread is created once and started once.
     */
    public void startAnimation(){
        if (viewWidth == 0)
            return;
        if (toDraw == null)
            return;
        if (mainThread == null) {
            mainThread = new Thread(){
                @Override
                public void run() {
                    super.run();
                    // Each pass moves both windows one point (two floats), then requests a redraw
                    // and sleeps. An interrupt is only printed and the loop goes on, so
                    // stopRequested is the only exit.
                    while (!stopRequested) {
                        {
                            indexStart += 2;
                            indexStop += 2;

                            // Every branch keeps the window length: either a direct slice, a
                            // restart at 0, or the tail of the array joined to its head.
                            if(indexStop < toDraw.length){
                                //区间未越过末尾，直接截取
                                mPoints = Arrays.copyOfRange(toDraw, indexStart, indexStop);
                            }else if(indexStart >= toDraw.length){
                                //起点越过末尾，从头开始
                                indexStart = 0;
                                // mPoints keeps the previous frame's array for this tick; its
                                // length becomes the new stop, so the window size is unchanged.
                                indexStop = mPoints.length;
                            }else{
                                //区间跨过末尾，需要从起始点取相应数量的点
                                float[] ints = new float[mPoints.length];
                                // This local floats2 holds only the tail and hides the field of
                                // the same name. Example: 1632 floats, a window of 192 and
                                // indexStart 1500 give a tail of 132 floats and a head floats3 of
                                // 60.
                                float[] floats2 = Arrays.copyOfRange(toDraw, indexStart, toDraw.length);

                                Logger.warn(getLogTag(),"allPoints "+toDraw.length);
                                Logger.warn(getLogTag(),"mPoints "+mPoints.length);
                                Logger.warn(getLogTag(),"floats2 "+floats2.length);
                                Logger.warn(getLogTag(),"indexStart="+indexStart+" indexStop="+indexStop+ " " + (mPoints.length-floats2.length));
                                float[] floats3 = Arrays.copyOfRange(toDraw, 0, mPoints.length-floats2.length);

                                int j = 0;
                                for(int i = 0; i < floats2.length; i++){
                                    ints[j++] = floats2[i];
                                }
                                for(int i = 0; i < floats3.length; i++){
                                    ints[j++] = floats3[i];
                                }

                                mPoints = ints;

                            }

                            //第二段
                            indexStart_2 += 2;
                            // Same three cases for the second window, with the field floats2 as
                            // its current array.
                            indexStop_2 += 2;
                            if(indexStop_2 < toDraw.length){
                                floats2 = Arrays.copyOfRange(toDraw, indexStart_2, indexStop_2);
                            }else if(indexStart_2 >= toDraw.length){
                                //起点越过末尾，从头开始
                                indexStart_2 = 0;
                                // The array of the previous frame stays on screen this tick; its
                                // length sets the new stop.
                                indexStop_2 = floats2.length;
                            }else{
                                //区间跨过末尾，需要从起始点取相应数量的点
                                float[] ints = new float[floats2.length];

                                Logger.warn(getLogTag(),"(allPoints.length-indexStart_2)"+(toDraw.length-indexStart_2));
                                float[] floats_0 = Arrays.copyOfRange(toDraw, indexStart_2, toDraw.length);
                                Logger.warn(getLogTag(),"allPoints-2 "+toDraw.length);
                                Logger.warn(getLogTag(),"mPoints-2 "+floats2.length);
                                Logger.warn(getLogTag(),"floats2-2 "+floats_0.length);
                                Logger.warn(getLogTag(),"indexStart-2="+indexStart_2+" indexStop="+indexStop_2+ " " + (floats2.length-floats_0.length));
                                // The head length is the window length minus the tail, so ints is
                                // filled exactly.
                                float[] floats3 = Arrays.copyOfRange(toDraw, 0, floats2.length-floats_0.length);

                                int j = 0;
                                for(int i = 0; i < floats_0.length; i++){
                                    ints[j++] = floats_0[i];
                                }
                                for(int i = 0; i < floats3.length; i++){
                                    ints[j++] = floats3[i];
                                }

                                floats2 = ints;
                            }
                        }
                        try {
                            // postInvalidate asks for onDraw on the UI thread from this worker
                            // thread.
                            postInvalidate();
                            // The delay per one-point step is the duration divided by the
                            // perimeter in pixels, in whole milliseconds: 5000/600 = 8ms for a
                            // 200x100 view, and a perimeter above 5000px gives 0ms.
                            Thread.sleep(animationDuration/ (long)(viewWidth*2+viewHeight*2));
                            ++frameCount;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        // Thread.start may run only once per thread, and this flag keeps later calls from
        // repeating it.
        if (!started) {
            mainThread.start();

            started = true;
        }
    }

    /**
     * Ends the worker loop after its current step and makes onDraw skip the border. The thread is
     * not recreated, so a later startAnimation does nothing.
     */
    public void stopAnimation(){
        stopRequested = true;
    }

    /**获取圆角矩形各边坐标*/
    public float[] getAllPoints(){
        List<Float> floatList = new ArrayList<>();
        float startX = strokeWidth/2+cornerRadiusX;
        float startY = strokeWidth/2;
        for(int i = 1 ; i <= (viewWidth - cornerRadiusX*2); i++){
            floatList.add(startX+i*1.0f);
            floatList.add((float) startY);
        }
        Logger.warn(LOG_TAG, "list size=" + floatList.size());
        floatList.addAll(buildSidePointList(rightSide));
        Logger.warn(LOG_TAG, "list 2 size=" + floatList.size());
        startX = viewWidth - strokeWidth/2;
        startY = strokeWidth/2+cornerRadiusY;
        for(int i = 1 ; i <= (viewHeight - cornerRadiusY*2); i++){
            floatList.add((float) startX);
            floatList.add(startY+i*1.0f);
        }
        floatList.addAll(buildSidePointList(leftSide));
        startX = viewWidth - strokeWidth/2-cornerRadiusX;
        startY = viewHeight - strokeWidth/2;
        for(int i = 1; i <= (viewWidth - cornerRadiusX*2); i++){
            floatList.add(startX - i*1.0f);
            floatList.add((float) startY);
        }
        floatList.addAll(buildSidePointList(bottomSide));
        startX = strokeWidth/2;
        startY = viewHeight - strokeWidth/2-cornerRadiusY;
        for(int i = 1; i <= (viewHeight - cornerRadiusY*2); i++){
            floatList.add((float) startX);
            floatList.add(startY-1*i*1.0f);
        }
        floatList.addAll(buildSidePointList(topSide));
        toDraw = new float[floatList.size()];
        for(int i = 0; i < floatList.size(); i++){
            toDraw[i] = floatList.get(i);
        }
        return toDraw;
    }

    /**
     * Returns 90 points at 1° steps from 0° to 89° on a circle of radius cornerRadiusY. Each arc
     * starts where the preceding straight edge ends, e.g. the top-right arc starts at (W-s/2-r,
     * s/2); an unknown side returns 180 zeros.
     */
    public float[] buildSidePoints(int side){
        //每个圆角取90个点，每度一个
        float centerX, centerY;
        float[] points = new float[180];

        switch (side){
            case topSide:
                centerX = strokeWidth/2;
                centerY = strokeWidth/2 + cornerRadiusY;
                for(int i = 0; i < points.length/2; i++){
                    points[2*i] = (float) (centerX + (cornerRadiusY - cornerRadiusY * Math.cos((Math.PI/180)*i)));
                    points[2*i+1] = (float) (centerY - cornerRadiusY * Math.sin((Math.PI/180)*i));
                }
                break;
            case bottomSide:
                points = new float[180];
                centerX = strokeWidth/2 + cornerRadiusX;
                centerY = viewHeight-strokeWidth/2;
                for(int i = 0; i < points.length/2; i++){
                    points[2*i] = (float) (centerX - cornerRadiusY * Math.sin((Math.PI/180)*i));
                    points[2*i+1] = (float) (centerY-(cornerRadiusY - cornerRadiusY * Math.cos((Math.PI/180)*i)));
                }
                break;
            case rightSide:
                points = new float[180];
                centerX = viewWidth-strokeWidth/2-cornerRadiusX;
                centerY = strokeWidth/2;
                for(int i = 0; i < points.length/2; i++){
                    points[2*i] = (float) (centerX +(cornerRadiusY*Math.sin((Math.PI/180)*i)));
                    points[2*i+1] = (float) (centerY+(cornerRadiusY-cornerRadiusY*Math.cos((Math.PI/180)*i)));
                }
                break;
            case leftSide:
                points = new float[180];
                centerX = viewWidth-strokeWidth/2;
                centerY = viewHeight-cornerRadiusY-strokeWidth/2;
                for(int i = 0; i < points.length/2; i++){
                    points[2*i] = (float) (centerX - (cornerRadiusY - cornerRadiusY * Math.cos((Math.PI/180)*i)));
                    points[2*i+1] = (float) (centerY+(cornerRadiusY * Math.sin((Math.PI/180)*i)));
                }
                break;
        }
        return points;
    }
    public List<Float> buildSidePointList(int side){
        float[] points = buildSidePoints(side);
        List<Float> list = new ArrayList<>();
        for(float s : points){
            list.add(s);
        }
        return list;
    }

    public int getIndexStart() {
        return indexStart;
    }

    public void setIndexStart(int indexStart) {
        this.indexStart = indexStart;
    }

    public int getIndexStop() {
        return indexStop;
    }

    public void setIndexStop(int indexStop) {
        this.indexStop = indexStop;
    }

    public int getIndexStart_2() {
        return indexStart_2;
    }

    public void setIndexStart_2(int indexStart_2) {
        this.indexStart_2 = indexStart_2;
    }

    public int getIndexStop_2() {
        return indexStop_2;
    }

    public void setIndexStop_2(int indexStop_2) {
        this.indexStop_2 = indexStop_2;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth()/getHeight() here still hold the previous layout's size, so the path appears
        // after a measure that follows a nonzero layout.
        initialize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!ready){
            return;
        }

        if ((viewWidth==0)){
            return;
        }
        if(stopRequested){
            return;
        }
        //绘制边框
        mainPaint.setColor(color);
        canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, mainPaint);
        canvas.drawPoints(buildSidePoints(rightSide), mainPaint);
        canvas.drawPoints(buildSidePoints(leftSide), mainPaint);
        canvas.drawPoints(buildSidePoints(bottomSide), mainPaint);
        // A new gradient each frame over a small diagonal from the top-left inset, r+gap long;
        // MIRROR tiling reflects it back and forth, so the first window shows repeating bands,
        // while floats2 gets the whole-view gradient.
        firstGradient = new LinearGradient(strokeWidth / 2, strokeWidth / 2, strokeWidth / 2 + cornerRadiusX + gap
                , strokeWidth / 2 + cornerRadiusX + gap, new int[]{0xFFFFBE7C, 0xFFFF6483}, null, Shader.TileMode.MIRROR);
        firstGradientPaint.setShader(firstGradient);
        // drawPoints treats the array as x,y pairs and draws each one at the paint's stroke width.
        canvas.drawPoints(mPoints, firstGradientPaint);
        canvas.drawPoints(floats2, secondGradientPaint);
    }

}
