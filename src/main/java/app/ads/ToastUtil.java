package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A centred toast, like BaseAct's, for code that has only a Context.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
