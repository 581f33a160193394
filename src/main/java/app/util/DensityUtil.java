package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp, sp and pixels, and the screen and status-bar sizes in pixels.
 * Callers name some operations more than one way (dp2px, dip2px, dpToPx; getScreenWidth,
 * screenWidth; getStatusBarHeight, getBarHeight, setup, initDensity); each name does the same.
 */
public class DensityUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Pixels to dp, rounded. */
    public static int px2dp(Context context, float px) {
        return (int) (pxToDp(context, px) + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static float pxToDp(Context context, float px) {
        return px / getDisplayMetrics(context).density;
    }

    /** Whole pixels to whole dp, rounded. */
    public static int pxToDp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static float pxToSp(Context context, float px) {
        return px / getDisplayMetrics(context).scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** The system's status_bar_height, 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int setup(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static int initDensity(Context context) {
        return getStatusBarHeight(context);
    }

    /** One dp in pixels: the small lift a flying view starts from. */
    public static float getDensityOffset(Context context) {
        return getDisplayMetrics(context).density;
    }
}
