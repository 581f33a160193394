package app.countdown;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Wraps a weak reference to a {@link View}, keyed by the view's hash code.
 */
public class ViewRef {

    public static final String TAG = "ViewAware";
    public Reference<View> reference;

    public ViewRef(View view) {
        // A null view is rejected here, so every entry starts with a live view.
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        this.reference = new WeakReference<>(view);
    }

    /**
     * @return the view's hash code, or this wrapper's own once the view has been collected
     */
    public int hashOfView() {
        View view = reference.get();
        return (null != view) ? view.hashCode() : super.hashCode();
    }

    public View getView() {
        return reference.get();
    }

    /**
     * Whether the view has been garbage collected.
     */
    public boolean isCleared() {
        return reference.get() == null;
    }


}
