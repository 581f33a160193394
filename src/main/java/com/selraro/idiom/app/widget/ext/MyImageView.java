/*
 * Extends AppCompatImageView with setMyOnClickListener, which binds a ClickListener through a new
 * ClickHelper using this view and its context. setOnClickListener stays usable but is deprecated
 * and passes straight to the parent.
 */
package com.selraro.idiom.app.widget.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.ui.ClickListener;
import core.kit.app.base.ui.click.ClickHelper;

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyOnClickListener(@Nullable ClickListener l) {
        ClickHelper click = new ClickHelper();//设置单击事件
        click.bind(getContext(), MyImageView.this, l);
    }

    /**
     * Marked deprecated while keeping the parent's behavior unchanged, so existing calls still
     * compile and work.
     */
    @Override
    @Deprecated
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
