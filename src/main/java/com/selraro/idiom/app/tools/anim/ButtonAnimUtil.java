package com.selraro.idiom.app.tools.anim;

import android.view.View;

/**
 * The press feedback of a button: a short shrink and back.
 */
public class ButtonAnimUtil {

    public static void play(View view) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }
}
