/*
 * Counts a duration down on a worker thread and delivers ticks and the end to a CountdownListener
 * through a Handler bound to the creating thread's looper. Each pass sends the remaining
 * milliseconds and whole seconds, sleeps the rest of interval, then subtracts interval. Once the
 * remaining time is zero or less, an end message is sent and the thread exits. pause and resume
 * only flip ticking: while paused, the frozen value is resent every 50 ms.
 */
package app.lanmefen.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    public final int msgTimerEnd = 1;
    public final int msgTick = 2;
    /**
     * Milliseconds per tick, 1000 unless setInterval changes it; the worker reads it on every
     * pass, so a change applies from the next sleep.
     */
    public long interval;
    public Thread thread;
    public boolean running;
    public boolean ticking;
    public boolean finished;
    public long remainingMillis;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgTick:
                    if (listener != null) {
                        Bundle b = msg.getData();
                        listener.onUpDate(b.getLong("data"));
                        // MS holds whole seconds, split here: 125000 ms gives 125, so onMinutes(2)
                        // and onSeconds(5); 8000 ms gives 0 and 8.
                        listener.onMinutes(b.getInt("MS") / 60);
                        listener.onSeconds(b.getInt("MS") % 60);
                    }
                    break;

                case msgTimerEnd:
                    running = false;
                    // Clearing thread lets a later start or addTime launch a new worker.
                    thread = null;
                    remainingMillis = 0;
                    if (listener != null) {
                        listener.onTimerEnd();
                    }
                    break;
            }
        }
    };

    public CountdownListener listener;

    public CountdownTimer() {
        this.interval = 1000;
        this.ticking = false;
    }

    public CountdownTimer(long timerMS) {
        this.interval = 1000;
        this.ticking = false;
        // A non-positive duration marks the timer finished with -1 remaining, so a started worker
        // sends the end message on its first pass.
        if (timerMS > 0) {
            this.finished = false;
            this.remainingMillis = timerMS;
        } else {
            this.finished = true;
            this.remainingMillis = -1;
        }
    }

    public void addTime(long timerMS) {
        // While a worker exists, the extra time is added under the same lock as the worker's
        // decrement; otherwise the value replaces remainingMillis and a new countdown starts.
        if (thread != null) {
            synchronized (this) {
                remainingMillis += timerMS;
            }
        } else {
            remainingMillis = (timerMS);
            finished = (false);
            start();
        }
    }

    /**
     * @描述 移除所有待处理的消息
     */
    public void cancel() {
        // Stops the worker thread, then removes queued messages.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @描述 倒计时是否完成
     */
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * @描述 该计时器是否正在运行中
     */
    public boolean isRunning() {
        return this.running;
    }

    /**
     * @描述 暂停该倒计时器
     */
    public void pause() {
        // Only stops the decrement; the worker keeps running and resends the frozen remaining time
        // every 50 ms.
        this.ticking = false;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.thread = null;
    }

    /**
     * @描述 开始该倒计时器
     */
    public void start() {
        // A call made while a worker exists is ignored, so two workers never tick the same timer.
        if (thread != null) {
            return;
        }
        this.ticking = true;
        thread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                running = true;
                if (ticking) {
                    long startMS = System.currentTimeMillis();
                    Message msg = new Message();

                    if (remainingMillis <= 0) {
                        finished = true;
                        msg.what = msgTimerEnd;
                        handler.sendMessage(msg);
                        break;
                    } else {
                        msg.what = msgTick;
                        Bundle bundle = new Bundle();
                        bundle.putLong("data", remainingMillis);
                        bundle.putInt("MS", (int) (remainingMillis / 1000));
                        msg.setData(bundle);

                        handler.sendMessage(msg);
                    }

                    long finishMS = System.currentTimeMillis();
                    try {
                        // Sleeps only what is left of interval after building and sending the
                        // message, keeping ticks close to interval apart.
                        if (interval - (finishMS - startMS) > 0) {
                            TimeUnit.MILLISECONDS.sleep(interval - (finishMS - startMS));
                        }
                    } catch (InterruptedException e) {
                        break;
                    }

                    synchronized (CountdownTimer.this) {
                        // Subtracted after the sleep, so the first tick reports the full duration:
                        // 8000 ms at a 2000 ms interval gives ticks 8000, 6000, 4000, 2000, then
                        // the end.
                        remainingMillis -= interval;
                    }
                } else {
                    try {
                        Message msg = new Message();
                        msg.what = msgTick;
                        Bundle bundle = new Bundle();
                        bundle.putLong("data", remainingMillis);
                        bundle.putInt("MS", (int) (remainingMillis / 1000));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        TimeUnit.MILLISECONDS.sleep(50);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        });
        thread.start();
    }


    /**
     * @描述 指定间隔大小
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * @描述 重新设置剩余时间
     */
    public void resetRemaining(long timerMS) {
        // Same rule as the constructor; the worker picks the value up on its next pass, and
        // nothing is started here.
        if (timerMS > 0) {
            this.finished = false;
            this.remainingMillis = timerMS;
        } else {
            this.finished = true;
            this.remainingMillis = -1;
        }
    }

    /**
     * @描述 恢复这个计时器
     */
    public void resume() {
        this.ticking = true;
    }

    /**
     * @描述 设置计时过程中的监听事件
     */
    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }


}
