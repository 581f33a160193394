package app.countdown;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the countdowns of several views that share one tick interval on a single {@link CountDownTimer}.
 */
public class CountDownItem {

  public static final String TAG = "CountDownTimers";

  public final long interval;
  public long lastFinishTime;
  public CountDownTimer timer;
  /**
   * Keyed by the view's hash. Adding the same view again replaces its entry.
   */
  public SparseArray<ViewTimerEntry> viewEntries;

  public CountDownItem(long interval) {
    this.interval = interval;
  }

  public long getInterval() {
    return interval;
  }

  public long getLastFinishTime() {
    return lastFinishTime;
  }

  /**
   * Called on every tick of the shared timer; notifies running entries and drops finished ones.
   *
   * @param millisUntilUnknown not used
   */
  private void onTick(long millisUntilUnknown) {
    long now = now();
    removeFinished(now);
  }

  /**
   * Runs when the shared timer ends. Every remaining view gets onFinish, and then the entries are
   * dropped.
   */
  private void finishAll() {
    if (null == this.viewEntries) {
      return;
    }
    SparseArray<ViewTimerEntry> finishing = this.viewEntries;
    this.viewEntries = null;
    for (int i = 0; i < finishing.size(); i++) {
      ViewTimerEntry action = finishing.valueAt(i);
      notifyFinish(action);
    }
    finishing.clear();
  }

  private void cancelCountDown() {
    if (null != timer) {
      timer.cancel();
      timer = null;
    }
  }

  private void ensureEntries() {
    if (null == this.viewEntries) {
      this.viewEntries = new SparseArray<>();
    }
  }
  private void clearEntries() {
    if (null != this.viewEntries) {
      this.viewEntries.clear();
      this.viewEntries = null;
    }
  }

  private static long now() {
    return SystemClock.elapsedRealtime();
  }

  // extends the requested finish time by one interval less a millisecond
  private long computeFinishTime(long finishTime) {
    return finishTime + interval - 1;
  }

  /**
   * Remove expired countDown.
   */
  private void removeFinished(long now) {

    if (null == this.viewEntries) {
      return;
    }

    // Expired entries are collected first and removed afterwards, because removing from the
    // SparseArray while walking it by index would skip entries.
    List<ViewTimerEntry> toFinish = new ArrayList<>();
    long loopTime = now();
    for (int i = 0; i < this.viewEntries.size(); i++) {
      ViewTimerEntry action = this.viewEntries.valueAt(i);
      if (checkExpired(action, loopTime)) {
        toFinish.add(action);
      }
    }

    if (!toFinish.isEmpty()) {
      for (ViewTimerEntry e : toFinish) {
        int key = e.viewRef.hashOfView();
        if (viewEntries.get(key) == e) {
          viewEntries.remove(key);
        }
      }
    }
  }


  /**
   * Binds a countdown to the view and (re)starts the shared timer if it ends later than the current one.
   *
   * @param finishTime the {@link SystemClock#elapsedRealtime()} at which the countdown ends
   */
  public void addViewTimer(View view, long finishTime, TickListener listener) {

    ViewRef viewRef = new ViewRef(view);

    long newTime = computeFinishTime(finishTime);
    ViewTimerEntry newEntry = new ViewTimerEntry(viewRef, newTime, listener);

    ensureEntries();

    long now = now();
    // This check already sends onFinish when the entry is expired. The remove below then clears
    // any older entry for the same view.
    boolean expired = checkExpired(newEntry, now);
    int key = viewRef.hashOfView();
    if (expired) {  // 当传入过期时间，将直接终止
      viewEntries.remove(key);
    } else {
      viewEntries.append(key, newEntry);
      long delta = newTime - now;
      // The running timer already lasts long enough, so it is only replaced when this entry ends
      // later than every earlier one.
      if (delta <= 0 || newTime <= lastFinishTime) {
        return;
      }

      // Reset the first countDownTimer
      lastFinishTime = newTime;
      cancelCountDown();
      // The timer runs until the latest finish time; entries that end earlier are finished by
      // onTick.
      timer = new CountDownTimer(delta, interval) {
        @Override
        public void onTick(long millis) {
          CountDownItem.this.onTick(millis);
        }

        @Override
        public void onFinish() {
          CountDownItem.this.finishAll();
        }
      };
      timer.start();
    }

  }

  private boolean checkExpired(ViewTimerEntry entry, long loopTime) {
    long newTime = entry.finishTime;
    // Expired means less than one full interval left. For example, with interval 1000, 1000 ms
    // remaining counts as expired and 1001 ms does not.
    boolean expired = newTime <= loopTime || (newTime - loopTime) <= interval;
    if (!expired) {    // onTick
      notifyTick(entry, loopTime);
    } else {
      notifyFinish(entry);
    }
    return expired;
  }

  private void notifyTick(CountDownItem.ViewTimerEntry entry, long now) {
    long newTime = entry.finishTime;
    TickListener listener = entry.listener;
    View tname = entry.viewRef.getView();
    // Nothing is sent once the view has been collected or no listener was given.
    if (newTime > now && null != tname && null != listener) {
      listener.onTick(tname, newTime - now);
    }
  }

  private void notifyFinish(CountDownItem.ViewTimerEntry entry) {
    ViewRef viewRef = entry.viewRef;
    final int hash = viewRef.hashOfView();
    View value = viewRef.getView();
    TickListener listener = entry.listener;
    if (null != value && null != listener) {
      listener.onFinish(value);
    }
  }

  public void removeView(View view) {
    int key = new ViewRef(view).hashOfView();
    if (null != this.viewEntries) {
      ViewTimerEntry entry = this.viewEntries.get(key);
      if (null != entry) {
        viewEntries.remove(key);
      }
    }
  }

  /**
   * Views are cleared before the timer is cancelled.
   */
  public void reset() {
    clearEntries();
    cancelCountDown();
  }

  public static class ViewTimerEntry {
    public ViewRef viewRef;
    public long finishTime;
    public TickListener listener;

    public ViewTimerEntry(ViewRef ref, long timer, TickListener listener) {
      this.viewRef = ref;
      this.finishTime = timer;
      this.listener = listener;
    }
  }

  public interface TickListener {
    void onFinish(View view);

    void onTick(View view, long millisUntilUnknown);
  }

}
