/*
 * Caches child views of the fragment's view hierarchy by resource id in a lazily created map. The
 * cache is emptied in onDestroyView, so no entry outlives the view hierarchy it came from.
 */
package app.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * 缓存 findViewById 结果的 Fragment
 */
public class ViewCacheFragment extends Fragment {

    public HashMap viewCache;

    public void onVisibleChanged(boolean visible) {
        if (!isAdded()) {
            return;
        }

        if (isDetached()) {
        }
    }

    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Returns null while there is no root view. A lookup that finds nothing stores null, so
        // the same id is searched again on the next call.
        View view = (View) viewCache.get(resId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
