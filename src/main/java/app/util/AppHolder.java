package app.util;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

/**
 * init must be called with the Application before getApplication is used.
 */
public class AppHolder {
    @SuppressLint("StaticFieldLeak")
    public static Application application;

    public static void init(@NonNull Application app) {
        application = app;
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApplication() {
        // Throws instead of returning null, so a missing init fails at the first use.
        if (application != null) return application;
        throw new NullPointerException("you should init Utils first");
    }
}
