/*
 * Pairs an int count with a long timestamp; both fields are public and start at zero until a
 * setter writes them.
 */
package app.holder;

/**
 * 带时间戳的计数器 — 记录计数值和时间戳
 */
public class TimedCounter {

    /** 计数值 */
    public int count;
    /** 时间戳 */
    public long timestamp;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
