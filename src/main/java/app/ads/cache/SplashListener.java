/*
 * Events a splash loader forwards: exposure, failure, whole-second countdown, dismissal and click.
 */
package app.ads.cache;

public interface SplashListener {
    void onExposed();

    void onFailed();

    void onTick(int depressTime);

    void onDismissed();

    void onClick();
}
