/*
 * Debug touch listener for a cell. On press, move and release it logs the event's local and raw
 * screen coordinates and the item view's position, each line tagged with the controller's log tag.
 * It only observes events and never handles them itself.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View
import app.util.Logger
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.jvm.internal.Ref

class CellTouchLogger(
    private val viewRef: Ref.ObjectRef<View>,
    private val controller: CellViewController,
    private val holder: BaseViewHolder
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // The event is force-unwrapped, so a null event throws here. The item view is read from
        // the shared reference at every event rather than captured once.
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            Logger.debug(controller.logTag(), "ACTION_DOWN:x:" + event.x + ",y:" + event.y);
            Logger.debug(
                controller.logTag(),
                "ACTION_DOWN:rawX:" + event.rawX + ",rawY:" + event.rawY
            );
            Logger.debug(
                controller.logTag(),
                "ACTION_DOWN:itemViewX:" + viewRef.element.x + ",itemViewY:" + viewRef.element.y
            );
            Logger.debug(
                controller.logTag(),
                "ACTION_DOWN:itemViewWidth:" + viewRef.element.width + ",itemViewHeight:" + viewRef.element.height
            );
        }
        // Move events log only coordinates, not the item view's width and height.
        if (event.action == MotionEvent.ACTION_MOVE) {
            Logger.debug(controller.logTag(), "ACTION_MOVE:x:" + event.x + ",y:" + event.y);
            Logger.debug(
                controller.logTag(),
                "ACTION_MOVE:rawX:" + event.rawX + ",rawY:" + event.rawY
            );
            Logger.debug(
                controller.logTag(),
                "ACTION_MOVE:itemViewX:" + viewRef.element.x + ",itemViewY:" + viewRef.element.y
            );
        }

        if (event.action == MotionEvent.ACTION_UP) {
            Logger.debug(controller.logTag(), "ACTION_UP:x:" + event.x + ",y:" + event.y);
            Logger.debug(controller.logTag(), "ACTION_UP:rawX:" + event.rawX + ",rawY:" + event.rawY);
            Logger.debug(
                controller.logTag(),
                "ACTION_UP:itemViewX:" + viewRef.element.x + ",itemViewY:" + viewRef.element.y
            );
            Logger.debug(
                controller.logTag(),
                "ACTION_UP:itemViewWidth:" + viewRef.element.width + ",itemViewHeight:" + viewRef.element.height
            );
        }
        // Returning false leaves the event unconsumed, so later listeners and the view's own click
        // and touch handling still receive it.
        return false
    }
}
