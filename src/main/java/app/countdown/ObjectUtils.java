/*
 * Null-tolerant equality helper: two nulls are equal, otherwise equals decides.
 */
package app.countdown;

public class ObjectUtils {
    public static final String TAG = "Objects";

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

}
