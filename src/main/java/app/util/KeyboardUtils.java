/*
 * Shows or hides the soft keyboard through the system InputMethodManager; any exception is caught
 * and its stack trace printed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void showKeyboard(Context context, EditText editText) {
        try {
            // The field takes focus first, since the input method only shows for the view that has
            // focus.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView returns null while the window has no decor view, and then nothing is
            // hidden; otherwise its window token names the window whose keyboard is closed.
            View focusedView = activity.getWindow().peekDecorView();

            if (focusedView != null) {
                inputMgr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
