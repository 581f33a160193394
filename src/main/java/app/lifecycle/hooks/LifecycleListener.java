/*
 * Receives each lifecycle event as a source object plus its host activity.
 */
package app.lifecycle.hooks;

import android.app.Activity;

/**
 * 生命周期事件监听器
 */
public interface LifecycleListener {
    void onLifecycleEvent(Object object, Activity activity);
}
