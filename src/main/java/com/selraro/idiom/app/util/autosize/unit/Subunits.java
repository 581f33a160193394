package com.selraro.idiom.app.util.autosize.unit;

/**
 * Secondary unit: none, points, inches or millimeters.
 */
public enum Subunits {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    NONE, PT, IN, MM
}
