package c.e.a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar for a dialog's window: {@code h.b(activity, dialog).n()} lays the dialog's
 * content under a transparent status bar; {@code h.a(activity, dialog)} undoes it.
 */
public class h {

    private final Dialog dialog;

    private h(Dialog dialog) {
        this.dialog = dialog;
    }

    public static h b(Activity activity, Dialog dialog) {
        return new h(dialog);
    }

    /** Applies the immersive bar to the dialog's window. */
    public void n() {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Removes it again. */
    public static void a(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
