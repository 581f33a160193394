/*
 * Forwards activity creation and start events to a listener, passing the activity as both the
 * source and the host. On creation, if the monitor hub is enabled and the activity is a
 * FragmentActivity, it also registers one shared FragmentCallbacks, so fragment creation reaches
 * the same listener.
 */
package app.lifecycle.hooks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity生命周期回调
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public LifecycleListener listener;
    public FragmentCallbacks fragmentCallbacks;

    public ActivityCallbacks(LifecycleListener listener) {
        this.fragmentCallbacks = new FragmentCallbacks(listener);
        this.listener = listener;
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
        // Updates both listeners together so activity and fragment events never diverge.
        this.fragmentCallbacks.setListener(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The enabled flag is read at each activity's creation. Activities created while it is off
        // never get fragment callbacks, even if it is turned on later. Passing true also covers
        // nested child fragments.
        if (MonitorHub.getInstance().isEnabled() && activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                fragmentCallbacks, true
            );
        }

        if (listener != null) {
            listener.onLifecycleEvent(activity, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listener != null) {
            listener.onLifecycleEvent(activity, activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
