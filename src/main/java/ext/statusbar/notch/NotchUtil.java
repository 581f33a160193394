package ext.statusbar.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import app.util.DensityUtil;

/**
 * Heights of the status bar and the display cutout, and a placeholder view sized to them:
 * {@code NotchUtil.with(activity).statusBarView(view).init()}.
 */
public class NotchUtil {

    private final Activity activity;
    private View statusBarView;

    private NotchUtil(Activity activity) {
        this.activity = activity;
    }

    public static NotchUtil with(Activity activity) {
        return new NotchUtil(activity);
    }

    public NotchUtil statusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    /** Sets the placeholder view's height to the taller of status bar and cutout. */
    public void init() {
        if (statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        int height = Math.max(getStatusBarHeight(activity), getNotchHeight(activity));
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        statusBarView.setLayoutParams(lp);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    /** The cutout's top inset in pixels; 0 without a cutout or below API 28. */
    public static int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
