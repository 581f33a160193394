/*
 * Shows the text guide for a cell, anchored to the view and text held in shared references. If the
 * new-user reward dialog is on screen, it first waits for that dialog to close.
 */
package app.adapter

import android.content.DialogInterface
import android.view.View
import app.guide.page.GuideManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selraro.idiom.app.business.game.MainActivity
import kotlin.jvm.internal.Ref

class DialogDismissRunnable(
    private val viewRef: Ref.ObjectRef<View>,
    private val textRef: Ref.ObjectRef<String>,
    private val controller: CellViewController,
    private val holder: BaseViewHolder
) : java.lang.Runnable {
    override fun run() {
        val main: MainActivity = controller.context as MainActivity
        // While the reward dialog is showing, the guide is deferred to its dismiss listener so
        // both do not appear at once. The view, the text and the adapter position are then read at
        // dismiss time, not now.
        if (main.newUserRewardDlg != null && main.newUserRewardDlg!!.isShowing) {
            if (main.newUserRewardDlg != null) {
                main.newUserRewardDlg!!.addOnDismissListener(object :
                    DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        val activity = controller.context as MainActivity
                        GuideManager.showTextGuide(
                            activity,
                            viewRef.element,
                            holder.adapterPosition,
                            textRef.element
                        )
                    }
                });
            }
        } else {
            GuideManager.showTextGuide(main, viewRef.element, holder.adapterPosition, textRef.element)
        }
    }
}
