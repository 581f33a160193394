/*
 * Wraps one Class reference, set at construction and returned by getType.
 */
package app.holder;

/**
 * Class 持有者
 */
public class ClassHolder {

    /** 持有的类 */
    public Class<?> type;

    public ClassHolder(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
