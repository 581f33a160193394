/*
 * Wraps a listener so that each event runs the hub's current hook before and after the delegate.
 * The hook is read once per event, so both calls use the same instance.
 */
package app.lifecycle.hooks;

import android.app.Activity;

/**
 * 生命周期事件处理器
 * 统一管理生命周期事件的处理逻辑
 */
public class CompositeLifecycleListener implements LifecycleListener {

    public final LifecycleListener delegate;

    public CompositeLifecycleListener(LifecycleListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLifecycleEvent(Object object, Activity activity) {
        LifecycleHook hook = MonitorHub.getInstance().getHook();

        // 执行前置拦截
        if (hook != null) {
            hook.onBefore(object, activity);
        }

        // 执行原始回调
        if (delegate != null) {
            // A null delegate skips only this step; the hooks still run.
            delegate.onLifecycleEvent(object, activity);
        }

        // 执行后置拦截
        if (hook != null) {
            hook.onAfter(object, activity);
        }
    }
}
