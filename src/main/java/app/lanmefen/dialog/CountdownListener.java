package app.lanmefen.dialog;

/**
 * Callbacks from CountdownTimer, delivered through its Handler on the thread that created it.
 */
public interface CountdownListener {
    /**
     * @描述 计时过程中每次更新时回调，返回剩余毫秒数
     */
    void onUpDate(long timerMS);

    /**
     * @描述 返回该计时器目前剩余秒数
     */
    void onSeconds(int s);

    /**
     * @描述 返回该计时器目前剩余分钟数
     */
    void onMinutes(int m);

    /**
     * @描述 倒计时结束后的事件
     */
    void onTimerEnd();
}
