/*
 * Describes a pivot for one axis of a View and writes it with applyTo. A Pivot holds an axis,
 * AXIS_X or AXIS_Y, and an offset that is either a pixel position or one of the negative markers
 * ALIGN_CENTER and ALIGN_END; the constructor is private, so instances come from the X.CENTER and
 * Y.CENTER constants. applyTo reads the view's current size, e.g. a 200-pixel-wide view with
 * X.CENTER gets pivotX 100, while before layout the size is 0 and so is the pivot.
 */
package com.selraro.idiom.app.business.lottery.prizepool;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Pivot {

    @Axis
    int axis;
    int offset;

    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    /**
     * Negative markers kept apart from non-negative pixel offsets, which applyTo passes through
     * unchanged.
     */
    public static final int ALIGN_CENTER = -1;
    public static final int ALIGN_END = -2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Axis {
    }

    public enum X {
        CENTER() {
            @Override
            public Pivot create() {
                return new Pivot(AXIS_X, ALIGN_CENTER);
            }
        };

        public abstract Pivot create();
    }

    public enum Y {
        CENTER() {
            @Override
            public Pivot create() {
                return new Pivot(AXIS_Y, ALIGN_CENTER);
            }
        };

        public abstract Pivot create();
    }

    private Pivot(@Axis int axis, final int align) {
        this.axis = axis;
        this.offset = align;
    }

    @Axis
    public int getAxis() {
        return axis;
    }

    public void applyTo(final View view) {
        switch (axis) {
            case AXIS_X:
                switch (offset) {
                    case ALIGN_END:
                        view.setPivotX(view.getWidth());
                        break;
                    case ALIGN_CENTER:
                        view.setPivotX(0.5f * view.getWidth());
                        break;
                    default:
                        view.setPivotX(offset);
                }
                break;
            case AXIS_Y:
                switch (offset) {
                    case ALIGN_END:
                        view.setPivotY(view.getHeight());
                        break;
                    case ALIGN_CENTER:
                        view.setPivotY(0.5f * view.getHeight());
                        break;
                    default:
                        view.setPivotY(offset);
                }
                break;
        }
    }
}
