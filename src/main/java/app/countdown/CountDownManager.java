/*
 * Keeps one CountDownItem per tick interval and records which item currently counts down each
 * view. startCountDown gets or creates the item for the interval, moves the view's binding to it
 * (removing the view from any other item), then hands the countdown to that item. Both maps are
 * created lazily and changed under this object's lock. The cancel methods drop bindings and reset
 * items; cancelAll stops every timer.
 */
package app.countdown;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CountDownManager {

  public static final String TAG = "CountDownTask";

  /**
   * Keyed by interval in milliseconds; null until the first call with create set to true.
   */
  public volatile Map<Long, CountDownItem> timers;
  /**
   * Keyed by ViewRef.hashOfView(); the value is the item that last took this view.
   */
  public volatile SparseArray<CountDownItem> viewTimers;

  public static CountDownManager create() {
    return new CountDownManager();
  }

  public CountDownManager() {
  }

  public static long now() {
    return SystemClock.elapsedRealtime();
  }

  /**
   * With create false it never allocates and returns null if the map or the interval is missing.
   * With create true the map is built under a double check, then get-or-put runs under the lock,
   * so two calls with 1000 share one item.
   */
  public CountDownItem getOrCreateTimer(long interval, boolean create) {
    CountDownItem item;
    //noinspection ConstantConditions
    if (!create) {
      return (null != timers) ? timers.get(interval) : null;
    }

    if (null == timers) {
      synchronized (this) {
        if (null == timers) {
          timers = Collections.synchronizedMap(new LinkedHashMap<Long, CountDownItem>());
        }
      }
    }

    synchronized (this) {
      item = timers.get(interval);
      if (null == item) {
        timers.put(interval, item = new CountDownItem(interval));
      }
      return item;
    }

  }

  public CountDownItem getTimer(long interval) {
    return getOrCreateTimer(interval, false);
  }

  /**
   * Returns null, not an empty list, when no map exists or it holds no items.
   */
  public List<CountDownItem> getAllTimers() {
    List<CountDownItem> result = null;
    if (null != timers) {
      synchronized (this) {
        Collection<CountDownItem> values = timers.values();
        for (CountDownItem item : values) {
          if (null == result) result = new ArrayList<>();
          result.add(item);
        }
      }
    }
    return result;
  }

  public CountDownItem removeTimer(long interval) {
    if (null == timers) return null;
    synchronized (this) {
      return timers.remove(interval);
    }
  }

  /**
   * conflict resolution
   */
  private CountDownItem removeViewEntry(View view) {
    // Only drops the binding and returns the old item (or null); the view's entry inside that item
    // stays until the caller removes it.
    int key = new ViewRef(view).hashOfView();
    CountDownItem oldItem = null;
    if (null != viewTimers) {
      synchronized (this) {
        oldItem = viewTimers.get(key);
        if (null != oldItem) {
          viewTimers.remove(key);
        }
      }
    }
    return oldItem;
  }

  /**
   * Binding runs before addViewTimer so an item with another interval stops ticking this view;
   * returns this for chaining.
   */
  public CountDownManager startCountDown(View view, long finishTime, long interval, CountDownItem.TickListener listener) {
    CountDownItem item = getOrCreateTimer(interval, true);
    bindViewEntry(view, item);
    item.addViewTimer(view, finishTime, listener);
    return this;
  }

  /**
   * 一个view可能被绑定到多个timer中，但会删除旧的
   * 如：
   * 秒1 map(item1=view1)
   * 秒2 map(item1=view1,view2)
   * 秒3 map(item2=view2)
   *
   * @param view {@link View}
   * @param keeper 新绑定的计时器
   */
  private CountDownItem bindViewEntry(View view, CountDownItem keeper) {

    if (null == this.viewTimers) {
      synchronized (this) {
        if (null == this.viewTimers) {
          viewTimers = new SparseArray<>();
        }
      }
    }

    int key = new ViewRef(view).hashOfView();
    CountDownItem oldKeeper;
    synchronized (this) {
      oldKeeper = this.viewTimers.get(key);
      // Same item means nothing changes here. Example: a view on the 1000 ms item restarted with
      // 500 is removed from the 1000 ms item and bound to the 500 ms one.
      if (oldKeeper != keeper) {
        if (null != oldKeeper) {
          oldKeeper.removeView(view);
        }
        this.viewTimers.append(key, keeper);
      }
    }

    // May equal keeper when the view was already bound to it.
    return oldKeeper;
  }

  public void cancelView(View view) {
    CountDownItem oldItem = removeViewEntry(view);
    // Stays false when viewTimers was never created, so only the single-view path can run then.
    boolean empty = false;
    if (null != viewTimers) {
      synchronized (this) {
        empty = viewTimers.size() == 0;
      }
    }
    // The check runs after this view's binding is gone: with no bound views left, every item and
    // timer is reset; otherwise only this view's entry leaves its item.
    if (empty) {
      cancelAll();
    } else {
      //noinspection ConstantConditions
      if (null != oldItem) {
        oldItem.removeView(view);
      }
    }

  }

  /**
   * Removes the item from the interval map, then reset cancels its timer and clears its entries;
   * viewTimers bindings to it are left as they are.
   */
  public void cancelTimer(long interval) {
    CountDownItem removed = removeTimer(interval);
    if (null != removed) {
      removed.reset();
    }
  }

  /**
   * Resets every item before clearing; both maps stay allocated for later reuse.
   */
  public void cancelAll() {
    if (null != timers) {
      synchronized (this) {
        Collection<CountDownItem> collection = timers.values();
        for (CountDownItem item : collection) {
          if (null!=item) item.reset();
        }
        timers.clear();
      }
    }
    if (null != viewTimers) {
      synchronized (this) {
        viewTimers.clear();
      }
    }
  }
}
