/*
 * Static helpers for dialog and activity windows: a prebuilt loading dialog, a window sized to the
 * screen minus a bar height, and edge-to-edge layout that lets content draw under the status bar
 * and into a display cutout. fullScreen ends by calling fitsNotchScreen, so its callers get both.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DensityUtil;

import com.selraro.idiom.app.R;

/**
 * <br> ClassName:   DialogUtil
 */

public class DialogUtil {

    public static Dialog getLoadingDlg(Context mContext, String note) {
        // Returned unshown with the loading layout and a transparent window; because it is
        // cancelable, Back closes it.
        Dialog raedingDlg = new Dialog(mContext, R.style.dialog_Translucent_NoTitle);
        raedingDlg.setContentView(R.layout.app_loading_layout);
        raedingDlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        raedingDlg.setCancelable(true);
        return raedingDlg;
    }

    public static void setFullScreenWhenBarEnable(Activity act, Window w) {
        // Width -1 is MATCH_PARENT; height is the screen height less the bar height, e.g. 2340 -
        // 80 gives 2260.
        w.setLayout(-1, DensityUtil.getScreenHeight(act) - DensityUtil.getBarHeight((Context) act));
    }

    /**
     * 适配刘海屏
     */
    public static void fitsNotchScreen(Window window) {
        try {
            // Cutout modes exist only from API 28; older versions are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = window.getAttributes();
                //刘海屏全屏显示FLAG
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activity全屏显示，并且是沉浸式状态栏
     */
    public static void fullScreen(Window window) {
        if (window == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = window.getDecorView();
                    // Lays content out under the status bar while keeping insets stable when the
                    // system bars change.
                    decorView.setSystemUiVisibility(//布局位于状态栏下方
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    //全屏
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                    // Required for setStatusBarColor to have any effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // KitKat has no status bar color setter, so a translucent status bar is used
                    // instead.
                    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attributes);
                }
            }

            // Runs on every version, since fitsNotchScreen does its own API check.
            fitsNotchScreen(window);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
