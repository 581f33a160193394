/*
 * A LinearLayout whose click handling goes through setMyOnClickListener. That method binds the
 * given ClickListener via a newly made ClickHelper, passing this layout's context and the layout
 * itself.
 */
package com.selraro.idiom.app.widget.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.ui.ClickListener;
import core.kit.app.base.ui.click.ClickHelper;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling it again creates and binds another ClickHelper rather than reusing the previous one,
     * and a null listener is passed on to bind as is.
     */
    public void setMyOnClickListener(@Nullable ClickListener l) {
        ClickHelper click = new ClickHelper();//设置单击事件
        click.bind(getContext(), MyLinearLayout.this, l);
    }

    @Override
    @Deprecated
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
