/*
 * A Handler that, on any message, enables and shows a RewardDialog's close button; the dialog
 * posts to it 3000 ms after each show.
 */
package app.lanmefen.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

public class ButtonRevealHandler extends Handler {
    public final RewardDialog dialog;

    public ButtonRevealHandler(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        dialog.closeButton.setEnabled(true);
        dialog.closeButton.setVisibility(View.VISIBLE);
    }
}
