/*
 * Mutable boolean box; the public field and accessors share one value.
 */
package app.holder;

/**
 * Boolean 持有者 — 简单布尔值容器
 */
public class BooleanHolder {

    /** 值 */
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
