/*
 * Reports fragment creation to a listener, passing the fragment and its host activity. Other
 * fragment events keep the base class's empty behavior.
 */
package app.lifecycle.hooks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment生命周期回调
 */
public class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public LifecycleListener listener;

    public FragmentCallbacks(LifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * Lets ActivityCallbacks swap listeners without registering this instance again.
     */
    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        if (listener != null) {
            listener.onLifecycleEvent(fragment, fragment.getActivity());
        }
    }
}
