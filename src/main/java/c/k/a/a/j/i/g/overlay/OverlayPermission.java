package c.k.a.a.j.i.g.overlay;

/**
 * The permission to draw over other apps; callers only implement its result callback.
 */
public class OverlayPermission {

    public interface OverlayPermissionCallback {
        void onSuccess();

        void onDenied();
    }
}
