/*
 * Runs one timed rain round on an activity: one CountdownTimer spawns waves of RaindropsView drops
 * into the parentView layout, while a second 8-second timer reports remaining seconds to the
 * listener. Each drop's fly callbacks keep activeDrops, raindrops, score and caughtCount in step,
 * and handleTouch explodes the live drop under a touch. When the spawning timer ends, a background
 * thread waits for activeDrops to reach zero before onRainFinished is delivered with the final
 * score. pickScopeRandom maps the current catch count to a random range from the ScopeBean list.
 */
package app.lanmefen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.analytics.AnalyticsHelper;
import app.util.RandomUtils;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.lanmefen.LanmeFenActivity;
import com.selraro.idiom.app.business.lanmefen.entity.ScopeBean;
import com.selraro.idiom.app.business.lanmefen.util.RaindropsView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LanmeFenManager {
    public final String tag = LanmeFenManager.class.getSimpleName();
    /**
     * Drops that handleTouch can still hit; a drop leaves this list when its flight ends or when
     * it is rewarded, whichever happens first.
     */
    public List<RaindropsView> raindrops;
    public final int dropsPerRound = 4;
    public LanmeFenActivity activity;
    public long roundInterval;
    public RelativeLayout rainLayout;
    public int roundCount;
    public CountdownTimer countdownTimer;
    public final long totalDuration = 8000;
    public LanmeFenListener listener;
    public final long flyDuration = 2000;


    public interface LanmeFenListener {
        void onTimeTick(int seconds);

        void onScoreUpdated(int score);

        void onRainFinished(int score);
    }


    public final int dropWidth = 75;
    public final int dropHeight = 90;
    /**
     * Drops added but not yet settled; volatile because the end-of-rain polling thread reads it
     * while the timer callbacks change it.
     */
    public volatile int activeDrops = 0;
    public boolean running = true;
    public boolean started = false;
    /**
     * score sums the addScore of every rewarded drop and caughtCount counts those drops; in this
     * class both only ever increase.
     */
    public int score = 0;
    public int caughtCount = 0;
    /**
     * Catch-count ranges paired with random ranges, built from the two scope strings; stays null
     * with the two-argument constructor, so pickScopeRandom then returns 0.
     */
    public List<ScopeBean> scopes;

    public LanmeFenManager(LanmeFenActivity activity, int roundCount) {
        this.roundCount = roundCount;
        this.activity = activity;
        this.rainLayout = activity.findViewById(R.id.parentView);
        // roundCount must be at least 2: with 1 the long divisor is zero and ArithmeticException
        // is thrown. Example: roundCount 4 gives 6000 / 3 = 2000 ms between waves.
        this.roundInterval = 6000L / (roundCount - 1);
        this.raindrops = new ArrayList<>();
    }

    public LanmeFenManager(LanmeFenActivity activity, int roundCount, String rainScope, String coinRandomScope) {
        this.scopes = ScopeBean.build(rainScope, coinRandomScope);
        this.roundCount = roundCount;
        this.activity = activity;
        this.rainLayout = activity.findViewById(R.id.parentView);
        this.roundInterval = 6000L / (roundCount - 1);
        this.raindrops = new ArrayList<>();
    }

    public void start() {
        CountdownTimer timer = new CountdownTimer(roundCount * roundInterval);
        timer.setInterval(roundInterval);
        timer.setListener(new CountdownListener() {
            @Override
            public void onTimerEnd() {
                // Handler() binds to the looper of the thread running this callback, so
                // onRainFinished is delivered there rather than on the polling thread below.
                @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (listener != null) {
                            listener.onRainFinished(score);
                        }
                    }
                };
                // wait until every drop on screen has finished before reporting the result
                new Thread(() -> {
                    // Polls every 20 ms until each drop has settled through onFinish or onReward;
                    // the result then follows 300 ms later.
                    while (activeDrops != 0) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                        }
                    }

                    handler.sendEmptyMessageDelayed(0, 300);
                }).start();

            }

            @Override
            public void onUpDate(long millisUntilFinished) {
                // When running is false, ticks are ignored and no wave is spawned.
                if (!running) {
                    return;
                }
                // Wave size comes from randomInRange(1, dropsPerRound), and computeDropPositions
                // gives each drop of the wave its own column.
                int amount = randomInRange(1, dropsPerRound);
                int[][] positions = computeDropPositions(amount);
                for (int i = 0; i < positions.length; i++) {
                    RaindropsView drop = new RaindropsView(activity, LanmeFenManager.this);
                    raindrops.add(drop);
                    AnalyticsHelper.recordEvent(activity, "power_no_chance+popup.home_not_start_replay");
                    rainLayout.addView(drop);
                    // Counted before the animation starts, so the end-of-rain wait covers this
                    // drop too.
                    activeDrops++;
                    Log.e(tag, "add: " + activeDrops);
                    drop.animateCoinFly(positions[i], flyDuration, dropWidth, dropHeight, new RaindropsView.CoinFlyCallback() {
                        @Override
                        public void onFinish() {
                            // isEffective is set in onStart and cleared by whichever of onFinish
                            // or onReward runs first, so each drop decrements activeDrops once
                            // even if both callbacks fire.
                            if (drop.isEffective()) {
                                activeDrops--;
                                drop.setEffective(false);
                                Log.e(tag, "onFlyEnd: " + activeDrops);
                                rainLayout.removeView(drop);
                                raindrops.remove(drop);

                            }

                        }

                        @Override
                        public void onStart() {
                            drop.setEffective(true);
                        }

                        @Override
                        public void onReward(int addScore) {
                            if (drop.isEffective()) {
                                // Removed from raindrops at once so later touches skip it, but its
                                // view stays in the layout for 300 ms before the handler removes
                                // it.
                                raindrops.remove(drop);
                                caughtCount++;
                                score = score + (addScore);
                                activeDrops--;
                                drop.setEffective(false);
                                Log.e(tag, "onFlyClick: " + activeDrops);
                                if (listener != null) {
                                    listener.onScoreUpdated(score);
                                }
                                @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        super.handleMessage(msg);
                                        rainLayout.removeView(drop);
                                    }
                                };
                                handler.sendEmptyMessageDelayed(0, 300);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSeconds(int seconds) {

            }

            @Override
            public void onMinutes(int minutes) {

            }
        });

        // Independent of the spawn timer; with the default 1000 ms interval it reports 8, 7, ... 1
        // through onSeconds, then 0 from onTimerEnd.
        countdownTimer = new CountdownTimer(totalDuration);//8 seconds
        countdownTimer.setListener(new CountdownListener() {
            @Override
            public void onTimerEnd() {
                if (listener != null) {
                    listener.onTimeTick(0);
                }
            }

            @Override
            public void onUpDate(long millisUntilFinished) {
            }

            @Override
            public void onSeconds(int seconds) {
                if (listener != null) {
                    listener.onTimeTick(seconds);
                }
            }

            @Override
            public void onMinutes(int minutes) {

            }
        });
        // Both timers start back to back, so the seconds display and the first wave begin
        // together.
        countdownTimer.start();
        timer.start();
    }

    /**
     * Returns a random value from the first scope whose half-open range [coinStart, coinEnd)
     * contains caughtCount, else 0. Example: with scopes [0,5) and [5,10), caughtCount 4 uses the
     * first, 5 uses the second, and 12 matches neither and gives 0.
     */
    public int pickScopeRandom() {
        if (scopes != null) {
            for (ScopeBean scope : this.scopes) {
                if (this.caughtCount >= scope.getCoinStart() && this.caughtCount < scope.getCoinEnd()) {
                    return randomInRange(scope.getRanStart(), scope.getRanEnd());
                }
            }
        }
        return 0;
    }


    public void setListener(LanmeFenListener listener) {
        this.listener = listener;
    }

    private int randomInRange(int min, int max) {
        return RandomUtils.randomInt(min, max);
    }

    private int randomUpTo(int maxExclusive) {
        // A non-positive bound returns 0 without calling RandomUtils.
        if (maxExclusive <= 0) {
            return 0;
        }
        return randomInRange(0, maxExclusive);
    }

    /**
     * Splits the screen into columns one drop wide, shifted by a shared random offset. Example:
     * width 1080 px and dw 225 give maxOffset (1080 - 225) / 225 = 3 and slack 1080 - 225 - 675 =
     * 180, so offset comes from randomUpTo(180) and x is offset + k * 225 with k from
     * randomUpTo(3).
     */
    private int[][] computeDropPositions(int amount) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int dw = dpToPx(activity, dropWidth);
        int maxOffset = (screenWidth - dw) / dw;
        int offset = randomUpTo(screenWidth - dw - maxOffset * dw);

        int[][] positions = new int[amount][3];
        Set<Integer> occupied = new HashSet<>();
        for (int i = 0; i < amount; i++) {
            boolean placed = false;
            // pick a column that no other drop of this round uses
            while (!placed) {
                // Redraws until HashSet.add accepts a new x, so amount must not exceed the
                // distinct columns randomUpTo(maxOffset) can yield, or this loop never ends; with
                // maxOffset 0 there is one column.
                positions[i][0] = offset + randomUpTo(maxOffset) * dw;
                placed = occupied.add(positions[i][0]);
            }
            // Row layout passed to animateCoinFly: [0] column x, [1] one drop height above the top
            // edge, [2] one drop height below the screen height.
            positions[i][1] = -dpToPx(activity, dropHeight);
            positions[i][2] = screenHeight + dpToPx(activity, dropHeight);
        }

        return positions;
    }


    private int dpToPx(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 75 dp at density 1.5 is
        // 112.5, plus 0.5 gives 113.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public void handleTouch(MotionEvent event) {
        // Uses the pointer that caused this event, so a second finger going down is tested at its
        // own position.
        float x = event.getX(event.getActionIndex());
        float y = event.getY(event.getActionIndex());
        int w = dpToPx(activity, dropWidth);
        int h = dpToPx(activity, dropHeight);
        // The box test is strict on all four sides against each drop's getRawX/getRawY corner and
        // its dp size, and only the first matching drop explodes.
        for (RaindropsView raindrop : raindrops) {
            if (x < raindrop.getRawX() + w && x > raindrop.getRawX() && y < raindrop.getRawY() + h && y > raindrop.getRawY()) {
                raindrop.explode();
                break;
            }
        }
    }

}
