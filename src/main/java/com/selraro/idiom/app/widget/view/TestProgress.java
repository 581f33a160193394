/*
 * A ProgressBar subclass that adds nothing: each constructor passes straight through and onDraw
 * only calls the superclass, so it draws as a plain ProgressBar.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TestProgress extends ProgressBar {
    public TestProgress(Context context) {
        super(context);
    }

    public TestProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
