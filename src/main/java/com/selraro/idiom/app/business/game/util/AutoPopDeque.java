/*
 * Queues values as nodes and hands them out in batches on an Android Handler loop. The Push
 * methods append nodes at the tail, and each node is marked either NEXT_LEVEL (it starts a new
 * batch) or SAME_LEVEL (it joins the batch before it). startPop posts message 0. Each
 * handleMessage call then takes one batch from the head, passes it to the listener, and
 * reschedules itself after stepTime, or after 30 ms while the deque is empty. The loop runs until
 * destroy removes the pending message. The Handler binds to the Looper of the thread that builds
 * the instance.
 */
package com.selraro.idiom.app.business.game.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AutoPopDeque<T> extends LinkedList<AutoPopDeque<T>.Node> {

    /**
     * One shared instance. getInstance ignores its type argument, so every caller gets this same
     * deque whatever T it asks for.
     */
    private static AutoPopDeque instance;

    public static <T> AutoPopDeque<T> getInstance() {
        if (instance == null) {
            synchronized (AutoPopDeque.class) {
                if (instance == null) {
                    instance = new AutoPopDeque<T>();
                }
            }
        }
        return instance;
    }

    /**
     * Delay in milliseconds between two batches. At 0, the next batch is scheduled immediately.
     */
    private long stepTime = 0;
    private final String TAG = AutoPopDeque.class.getSimpleName();

    /**
     * Called with each batch. It must be set before a non-empty tick, because handleMessage calls
     * it without a null check.
     */
    private PopListener<T> onPopListener;

    public interface PopListener<T> {
        public void onPop(List<T> stack);
    }

    public enum StackLevel {
        NEXT_LEVEL(), SAME_LEVEL();

        private StackLevel() {
        }

    }

    public AutoPopDeque() {
    }

    /**
     * The node is always NEXT_LEVEL, so the value opens a new batch; nodes pushed later as
     * SAME_LEVEL would join it.
     */
    public T Push(T o) {
        Node temp = new Node();
        temp.value = o;
        temp.level = StackLevel.NEXT_LEVEL;
        super.addLast(temp);
        return o;
    }


    public void addListener(PopListener<T> onPopListener) {
        this.onPopListener = onPopListener;
    }

    public void destroy() {
        Logger.debug(TAG, "destroy");
        onPopListener = null;
        // Dropping the pending message ends the polling loop, and isRun then reports false; the
        // cells not animated yet belong to the board that is closing.
        this.handler.removeMessages(0);
        clear();
    }

    public boolean isNull() {
        if (this.size() == 0) {
            return true;
        }
        return false;
    }

    public boolean isRun() {
        Logger.debug(TAG, "isRun:" + handler.hasMessages(0));
        return handler.hasMessages(0);
    }

    public void setStepTime(long stepTime) {
        this.stepTime = stepTime;
    }

    /**
     * The isRun check stops a second call from posting a second message, which would run two loops
     * and drain the queue twice as fast.
     */
    public void startPop() {
        Logger.debug(TAG, "startPop");
        if (!isRun()) {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * Only the first argument is NEXT_LEVEL. For example, Push(true, a, b, c) queues one batch [a,
     * b, c], while Push(false, a, b, c) queues three batches [a], [b] and [c]. An empty argument
     * list adds nothing.
     */
    @SuppressWarnings("unchecked")
    public T[] Push(boolean isSameQueue, T... args) {
        for (int i = 0; i < args.length; i++) {
            Node temp = new Node();
            temp.value = args[i];
            if (i == 0) {
                temp.level = StackLevel.NEXT_LEVEL;
            } else {
                if (isSameQueue) {
                    temp.level = StackLevel.SAME_LEVEL;
                } else {
                    temp.level = StackLevel.NEXT_LEVEL;
                }
            }
            super.addLast(temp);

        }
        Logger.debug(TAG, "Push over:" + this.size());
        return args;
    }

    /**
     * Defaults to a single batch. A call with exactly one argument of type T resolves to Push(T)
     * instead, which gives the same result.
     */
    @SuppressWarnings("unchecked")
    public T[] Push(T... args) {
        Push(true, args);
        return args;
    }

    public class Node {
        public T value;
        public StackLevel level = StackLevel.NEXT_LEVEL;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isNull()) {
                List<T> mlist = new ArrayList<T>();

                // Counts the NEXT_LEVEL nodes taken in this tick. The first one is accepted and a
                // second one ends the batch.
                int count = 0;

                // pop one level: the first node plus all following same-level nodes
                while (!isNull()) {
                    // pop removes the head, so batches leave in the order they were pushed.
                    Node node = AutoPopDeque.this.pop();
                    if (node.level == StackLevel.NEXT_LEVEL) {
                        if (count != 0) {
                            // push puts the node back at the head, so it opens the next tick's
                            // batch rather than being lost.
                            AutoPopDeque.this.push(node);
                            break;
                        }
                        count++;
                    }
                    mlist.add(node.value);
                }

                onPopListener.onPop(mlist);
                Logger.debug(TAG, "onPopStack:" + JSON.toJSONString(mlist));

                // The next batch is scheduled stepTime later, which paces the listener's work.
                this.sendEmptyMessageDelayed(0, stepTime);
            } else {
                // Keeps polling while the deque is empty, so values pushed later are picked up
                // without another call to startPop.
                this.sendEmptyMessageDelayed(0, 30);
            }

        }

        ;
    };

}
