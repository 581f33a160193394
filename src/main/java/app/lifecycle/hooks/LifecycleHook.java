package app.lifecycle.hooks;

import android.app.Activity;

/**
 * 生命周期事件拦截器
 * 用于在生命周期事件处理前后进行拦截
 */
public interface LifecycleHook {

    /**
     * 在生命周期事件处理前拦截
     *
     * @param object          触发事件的对象（Activity或Fragment）
     * @param activity 宿主Activity
     */
    void onBefore(Object object, Activity activity);

    /**
     * 在生命周期事件处理后拦截
     *
     * @param object          触发事件的对象（Activity或Fragment）
     * @param activity 宿主Activity
     */
    void onAfter(Object object, Activity activity);
}
