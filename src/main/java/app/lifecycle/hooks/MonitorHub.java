package app.lifecycle.hooks;

import android.app.Activity;
import android.app.Application;

import app.util.Logger;

/**
 * Watches the lifecycle of every activity (and, through ActivityCallbacks, its fragments) once
 * init has registered it; while verbose, each event is logged. InitProvider starts it:
 * {@code MonitorHub.getInstance().setEnabled(true).init(app).setVerbose(false)}.
 */
public class MonitorHub {

    private static final String TAG = "MonitorHub";
    private static final MonitorHub INSTANCE = new MonitorHub();

    private boolean enabled;
    private boolean verbose;
    private boolean registered;
    private LifecycleHook hook;

    public static MonitorHub getInstance() {
        return INSTANCE;
    }

    public MonitorHub setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MonitorHub setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    /** The hook run around every event, or null for none. */
    public LifecycleHook getHook() {
        return hook;
    }

    /** Registers the activity callbacks once; nothing happens while disabled. */
    public MonitorHub init(Application application) {
        if (enabled && !registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new ActivityCallbacks(
                    new CompositeLifecycleListener(new LifecycleListener() {
                        @Override
                        public void onLifecycleEvent(Object object, Activity activity) {
                            if (verbose) {
                                Logger.debug(TAG, object.getClass().getSimpleName() + " in " + activity.getClass().getSimpleName());
                            }
                        }
                    })));
        }
        return this;
    }
}
