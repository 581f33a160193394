/*
 * Holds one shared instance and two typefaces loaded from the app's assets on a background thread.
 * Callers get the instance, call loadFonts, and the getters return null until that thread has set
 * the fields. The volatile fields make the thread's writes visible to the callers.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 用于管理各个字体
 */

public class FontManager {

    public static FontManager instance = null;

    public static Context appContext = null;

    public volatile Typeface roundFont = null;
    public volatile Typeface brushFont = null;

    public static volatile boolean fontsLoaded = false;

    /**
     * 通过context来获取实例
     *
     * @param context
     * @return
     */
    public static FontManager getInstance(Context context) {

        if (null == instance) {

            // The application context is stored rather than the one passed in, so the static field
            // does not hold on to an activity.
            appContext = context.getApplicationContext();

            instance = new FontManager();

        }

        return instance;
    }

    /**
     * 获得round字体
     *
     * @return
     */
    public Typeface getRoundFont() {

        return roundFont;
    }

    /**
     * 获取毛笔字体
     *
     * @return
     */
    public Typeface getBrushFont() {

        return brushFont;
    }

    /**
     * 在后台线程中加载字体
     */
    public void loadFonts() {

        // fontsLoaded becomes true only after both fonts load, so a failed load leaves it false
        // and a later call tries again.
        if (fontsLoaded)
            return;

        Thread thread = new Thread() {

            @Override
            public void run() {

                try {

                    roundFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/fangzhengcuyuan.TTF");
                    brushFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/fangzhengdaweiti.TTF");
                    fontsLoaded = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };

        thread.start();

    }
}
