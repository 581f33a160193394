/*
 * An image view drawn inside an 18 px rounded-corner clip, with a thumb bitmap drawn under the
 * image content that moves 20 px right on every draw.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selraro.idiom.app.R;

public class SplashProgressView extends AppCompatImageView {
    public final float cornerRadius = 18f;
    /**
     * Reset and refilled on every draw instead of being allocated in onDraw.
     */
    public Path roundRectPath = new Path();
    public RectF bounds = new RectF();
    public Bitmap thumbBitmap;
    /**
     * The left x of the thumb; it starts at 10, so the first draw places it at 30, and nothing
     * resets it.
     */
    public int bitmapOffset = 10;

    public SplashProgressView(Context context) {
        super(context);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_splash_pb_thumb);
    }

    public SplashProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor hides the view; every constructor loads the thumb bitmap, which
        // onDraw needs.
        setVisibility(GONE);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_splash_pb_thumb);
    }

    public SplashProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_splash_pb_thumb);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Unlike invalidate, postInvalidate may be called from any thread.
        postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        roundRectPath.reset();
        roundRectPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip also covers super.onDraw below, so the image content gets the same rounded
        // corners.
        canvas.clipPath(roundRectPath);
        bitmapOffset = bitmapOffset + 20;
        // The thumb is drawn before super.onDraw, so the image content is painted over it.
        canvas.drawBitmap(thumbBitmap, bitmapOffset, 0, null);
        super.onDraw(canvas);
    }
}
