/*
 * Drives the coin reward effect on the game screen. It finds which solved cells carry gold,
 * launches one FlyCoinAnimator per such cell toward the coin icon, and keeps the on-screen count
 * in step as coins land. A single shared instance holds the views looked up from MainActivity,
 * plus counters: coinCount rises at launch, displayedCount rises at landing, and animatingCount
 * tracks coins in between. Each coin runs fly() and then flyAlongPath(). On landing the label
 * updates, the Lottie burst and icon bump play unless they already played within 500 ms of this
 * launch, and the caller's CoinCountListener is called half a second later.
 */
package app.animation;

import android.animation.Animator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.entity.IdiomCellObj;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FlyViewManager {

    public static final String TAG = "j";
    public static FlyViewManager instance;
    public MainActivity activity;
    public View coinIconView;
    public StrokeTextView countText;
    /**
     * Running coin total. It goes up once per coin launched in flyCoins and down through
     * subtractCoins; each animator captures its value at launch.
     */
    public int coinCount;
    public LottieAnimationView lottieView;
    public int animatingCount;
    /**
     * Passed to fly() as the half-step unit, so each of the intro's three stages lasts 100 ms.
     */
    public final long flyIntervalMs = 50;
    public final long flyDurationMs = 600;
    /**
     * Passed to fly() as delta, the swing angle in degrees.
     */
    public final float countTextSize = 18.f;
    /**
     * Number shown on the label. It goes up as each coin lands, and subtractCoins sets it to
     * coinCount.
     */
    public int displayedCount;
    /**
     * Start time of the launch whose landing last played the Lottie effect. It starts at 0, so the
     * first landing always plays.
     */
    public long lastPlayTime = 0;

    public FlyViewManager(MainActivity activity) {
        this.activity = activity;
        animatingCount = 0;
        coinIconView = activity.findViewById(R.id.earn_gold_icon);
        this.lottieView = (LottieAnimationView) activity.findViewById(R.id.lottieCoin_view);
        countText = (StrokeTextView) activity.findViewById(R.id.getCoins);
    }

    /**
     * Double-checked creation. The activity argument is used only the first time, so a later
     * activity gets the instance bound to the first one until release() clears it.
     */
    public static FlyViewManager getInstance(MainActivity activity) {
        if (instance == null) {
            synchronized (FlyViewManager.class) {
                if (instance == null) {
                    instance = new FlyViewManager(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Launches one coin per cell index; null or empty input does nothing. The indexes are
     * positions in the cell adapter, as returned by findMatchingCellIndexes.
     */
    public void flyCoins(int[] flyIndex, FlyCoinAnimator.CoinCountListener listener) {
        if (flyIndex == null) return;
        if (flyIndex.length == 0) return;

        // Each flying cell's gold array is replaced with the whole batch of indexes, so every cell
        // records which cells flew together. For example, indexes {3, 7} leave [3, 7] in both
        // cells.
        List<Integer> gold = new ArrayList<>();
        for (int i = 0; i < flyIndex.length; i++) {
            gold.add(flyIndex[i]);
        }

        for (int i = 0; i < flyIndex.length; i++) {
            int index = flyIndex[i];
            ((IdiomCellObj) activity.getCellAdapter().getItem(index)).getGoldArray().clear();
            ((IdiomCellObj) activity.getCellAdapter().getItem(index)).getGoldArray().addAll(gold);
            // Captured for each coin. Coins from one call get nearly equal times, which the Lottie
            // throttle relies on to play once per batch.
            long currentPlayTime = System.currentTimeMillis();
            synchronized (this) {
               // The animator receives the total after this increment. With coinCount at 2 before
               // a three-coin batch, the coins carry 3, 4 and 5.
               coinCount++;
            }
            FlyCoinAnimator coinAnimator = new FlyCoinAnimator(activity,
                    activity.getCellAdapter().getViewByPosition(index, R.id.itemView),
                    coinIconView,
                    R.mipmap.ic_dlg_get_coine,
                    coinCount);
            incrementAnimatingCount();
            // A 50 ms half-step and an 18 degree swing give a 300 ms intro before the 600 ms path
            // flight.
            coinAnimator.fly(flyIntervalMs, countTextSize, new FlyCoinListener(this, coinAnimator, currentPlayTime, listener));
        }
    }

    /**
     * Links the two flight stages: when the intro ends, it starts the path flight from the coin's
     * start point.
     */
    private class FlyCoinListener implements FlyCoinAnimator.FlyEndListener {
        private final FlyViewManager viewManager;
        private final FlyCoinAnimator coinAnimator;
        private final long startTime;
        private final FlyCoinAnimator.CoinCountListener listener;

        public FlyCoinListener(FlyViewManager viewManager, FlyCoinAnimator coinAnimator, long startTime, FlyCoinAnimator.CoinCountListener listener) {
            this.viewManager = viewManager;
            this.coinAnimator = coinAnimator;
            this.startTime = startTime;
            this.listener = listener;
        }

        @Override
        public void onFlyEnd(float fromX, float fromY) {
            coinAnimator.flyAlongPath(flyDurationMs, fromX, fromY, new FlyEndListener(this));
        }

        private class FlyEndListener implements FlyCoinAnimator.FlyEndListener {
            private final FlyCoinListener coinListener;

            public FlyEndListener(FlyCoinListener coinListener) {
                this.coinListener = coinListener;
            }

            @Override
            public void onFlyEnd(float fromX, float fromY) {
                synchronized (this) {
                    // displayedCount goes up by one per landed coin.
                    incrementDisplayedCount(coinListener.viewManager);
                }

                //直接把设置重置为0
                if (FlyViewManager.getCoinCount(coinListener.viewManager) == 0) {
                    // Covers the case where subtractCoins brought coinCount to 0 while coins were
                    // still flying. The landing raises displayedCount to 1, this resets it to 0,
                    // and the label shows 0.
                    setDisplayedCount(coinListener.viewManager, 0);
                }

                getCountText(coinListener.viewManager).setText("获得 x " + getDisplayedCount(coinListener.viewManager));

                FlyViewManager.decrementAnimatingCount(coinListener.viewManager);
                // Throttle: coins in one batch launch within a few ms of each other, so the first
                // to land sets lastPlayTime and the rest fall within 500 ms and skip. A batch
                // launched 800 ms later plays again.
                if (Math.abs(coinListener.startTime - coinListener.viewManager.lastPlayTime) > 500) {
                    coinListener.viewManager.lastPlayTime = coinListener.startTime;
                    Logger.debug("FlyViewManagers", "lottieCoin_view.playAnimation()");
                    getLottieView(coinListener.viewManager).playAnimation();
                    getLottieView(coinListener.viewManager).setVisibility(View.VISIBLE);
                    AnimationHelper.bump(getCoinIconView(coinListener.viewManager));
                    // A new listener is added on every play. It hides the view and removes itself
                    // when the animation ends, so listeners do not pile up.
                    LottieEndListener lottieEndListener = new LottieEndListener(this);
                    getLottieView(coinListener.viewManager).addAnimatorListener(lottieEndListener);
                }
                // Handler() binds to the calling thread's Looper, the main thread that delivered
                // the animation end. After 500 ms it reports this coin's count.
                Handler handler = new DelayHandler(this);
                handler.sendEmptyMessageDelayed(0, 500L);
            }

            private class LottieEndListener implements Animator.AnimatorListener {
                private final FlyEndListener flyEnd;

                public LottieEndListener(FlyEndListener flyEnd) {
                    this.flyEnd = flyEnd;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    getLottieView(flyEnd.coinListener.viewManager).setVisibility(View.GONE);
                    getLottieView(flyEnd.coinListener.viewManager).removeAnimatorListener(this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            private class DelayHandler extends Handler {
                private final FlyEndListener flyEnd;

                public DelayHandler(FlyEndListener flyEnd) {
                    this.flyEnd = flyEnd;
                }

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // coinListener is the enclosing FlyEndListener's field, the same object that
                    // flyEnd holds. A null CoinCountListener passed to flyCoins is skipped.
                    FlyCoinAnimator.CoinCountListener countListener = coinListener.listener;
                    if (countListener != null) {
                        countListener.onCount(coinListener.coinAnimator.getCount());
                    }
                }
            }
        }
    }

    /**
     * Example: with coinCount at 5, subtractCoins(3) leaves both coinCount and the label counter
     * at 2, and later landings count up from there.
     */
    public void subtractCoins(int count) {
        coinCount -= count;
        displayedCount = coinCount;
    }

    public static int getDisplayedCount(FlyViewManager manager) {
        return manager.displayedCount;
    }

    /**
     * Post-increment, so it returns the old value, which the caller ignores.
     */
    public static int incrementDisplayedCount(FlyViewManager manager) {
        return manager.displayedCount++;
    }

    public static int getCoinCount(FlyViewManager manager) {
        return manager.coinCount;
    }

    public static StrokeTextView getCountText(FlyViewManager manager) {
        return manager.countText;
    }

    public static void decrementAnimatingCount(FlyViewManager manager) {
        manager.decrementAnimatingCount();
    }

    public static LottieAnimationView getLottieView(FlyViewManager manager) {
        return manager.lottieView;
    }

    public static View getCoinIconView(FlyViewManager manager) {
        return manager.coinIconView;
    }

    public static int setDisplayedCount(FlyViewManager manager, int num) {
        manager.displayedCount = num;
        return num;
    }

    private void incrementAnimatingCount() {
        animatingCount++;
    }

    private void decrementAnimatingCount() {
        animatingCount--;
    }

    public int[] findMatchingCellIndexes(List<IdiomCellObj> indexes, ArrayList<IdiomChapterBean> chapterBean) {
        // Returns null for null or empty cells or idioms.
        if (indexes == null || indexes.size() == 0) return null;
        if (chapterBean == null || chapterBean.size() == 0) return null;

        // Picks cells whose character the chapter's idioms still need and marks them as spent. The
        // first step splits every idiom into single chars, forming a pool that keeps repeats.
        List<String> checkWords = new ArrayList<>();
        List<Integer> matchResults = new ArrayList<>();
        for (IdiomChapterBean w : chapterBean) {

            String answer = w.getIdiom();
            for (int i = 0; i < answer.length();) {
                checkWords.add(answer.substring(i, i+1));
                i++;
            }
        }

        // Cells are scanned in list order. Only non-empty cells that are groupAll and still gold
        // qualify, and the result holds their positions in this list.
        for (int i=0; i<indexes.size(); i++) {
            IdiomCellObj cellObj = (IdiomCellObj) indexes.get(i);
            if ((cellObj.getFillText() == null) && (cellObj.getText() == null)) continue; //empty cell will be skipped.
            if (!cellObj.isGroupAll()) continue;
            if (!cellObj.isGold()) continue; //only cell with gold will be flied.
            String word = cellObj.getText();
            int pos = -1;
            // Each matched character is removed from the pool, so a character is used at most as
            // often as it occurs. Idioms "ABAC" give the pool A, B, A, C, so of three gold cells
            // showing A, only the first two match. A cell with null text never matches, because
            // the pool holds no null.
            if (checkWords.size() > 0) pos = checkWords.indexOf(word);
            if (pos != -1) {
                matchResults.add(i);
                // Clearing gold means a later call will not return this cell again.
                cellObj.setGold(false);
                checkWords.remove(pos);
            }
        }

        // Returns null rather than an empty array when nothing matched, the same as for empty
        // input. flyCoins returns early on both.
        if (matchResults.size() > 0) {
            int[] result = new int[matchResults.size()];
            for (int i = 0; i < matchResults.size(); i++) {
                result[i] = matchResults.get(i);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Clears only the shared reference. The next getInstance builds a new manager with fresh
     * counters and views from the activity it is given.
     */
    public void release() {
        instance = null;
    }
}
