/*
 * Wires the reward button of a custom dialog. A click plays the common sound effect, hands the
 * dialog to the optional callback and then dismisses it.
 */
package app.game.reward

import android.content.Context
import android.view.View
import app.ui.NoDoubleClickListener
import audio.player.SoundEffectPlayer
import c.k.a.a.j.guessidiom.dialog.DialogCallback
import com.selraro.idiom.app.R
import com.selraro.idiom.app.util.dlg.CustomDialog

class RewardDialogListener(
    private val context: Context,
    private val callback: DialogCallback?
) : CustomDialog.OnCustomDialogListener {
    override fun onCustomDialog(dialog: CustomDialog?, contentView: View) {
        contentView.findViewById<View>(R.id.btn_get_reward).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                SoundEffectPlayer.getInstance(context).playCommon()
                // The callback runs before dismiss, so it receives the dialog while it is still
                // open. A null callback skips only that step, and a null dialog skips only the
                // dismiss.
                if (callback != null) {
                    callback.onAction(dialog)
                }
                dialog?.dismiss()
            }
        })
    }
}
