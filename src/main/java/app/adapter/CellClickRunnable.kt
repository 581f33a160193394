/*
 * Deferred action that shows the wrong-answer guide for a grid cell, and does nothing unless the
 * adapter's context is the main game activity.
 */
package app.adapter

import android.widget.TextView
import app.guide.page.GuideManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.game.entity.IdiomCellObj
import kotlin.jvm.internal.Ref

class CellClickRunnable(
    private val viewRef: Ref.ObjectRef<*>,
    private val adapter: CellAdapter,
    private val holder: BaseViewHolder,
    private val cell: IdiomCellObj
) : java.lang.Runnable {
    override fun run() {
        if (adapter.context is MainActivity) {
            val main: MainActivity = adapter.context as MainActivity
            // The reference's element and the adapter position are read when the runnable
            // executes, not when it is built, so they reflect the view and row at that moment.
            GuideManager.showWrongGuide(main, viewRef.element as TextView, holder.adapterPosition)
        }
    }
}
