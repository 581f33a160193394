package notification;

/**
 * The work KeepLive hands its keep-alive services: onWorking runs each time a service starts or a
 * scheduled job wakes the app, onStop when a service is destroyed.
 */
public interface StoppableTask {

    void onWorking();

    void onStop();
}
