/*
 * Tracks a set of reward keys, each with a boolean, and calls OnCompleteListener whenever every
 * tracked value equals the target flagValue. The two factories build a tracker from game or guess
 * completion data, seeding pending keys with false against a target of true. Callers then flip
 * keys with updateFlag or markFlag. Both touch only keys already present and re-check completion
 * after each change, so the listener must be set before those calls to be told. checkComplete runs
 * the same test on demand.
 */
package app.ads.completegame;

import com.selraro.idiom.app.business.game.entity.GameCompleteObj;
import com.selraro.idiom.app.business.game.entity.GameLevelObj;
import com.selraro.idiom.app.business.game.entity.GamePassBean;
import com.selraro.idiom.app.business.game.entity.GamePassUpPropInfoObj;
import com.selraro.idiom.app.business.game.entity.GamePassUpPropObj;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomCompletBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖励展示状态统一管理器
 */
public class RewardTracker {
    /**
     * Maps each key to its current state. It is a HashMap, so the order in which keys are walked
     * is not fixed.
     */
    public HashMap<String, Boolean> rewardFlags = new HashMap<>();
    /**
     * The target value: the tracker counts as complete when every stored value equals it.
     */
    public boolean flagValue;

    public static final String TYPE_PROMOTION = "TYPE_PROMOTION";
    public static final String TYPE_HOUSE = "TYPE_HOUSE";
    public static final String TYPE_DOORMEN = "TYPE_DOORMEN";
    public static final String TYPE_REDENV_NORMAL = "TYPE_REDENV_NORMAL";
    public static final String TYPE_REDENV_BIG = "TYPE_REDENV_BIG";

    public static final String KEY_GOLD_DLG = "gold_dlg";
    public static final String KEY_VIDEO_REWARD_NUM = "videoRewardNum";
    public static final String KEY_REWARD_NUM = "rewardNum";

    public static final String KEY_NEW_REWARD ="newReward";

    public OnCompleteListener listener;
    public interface OnCompleteListener{
        void onComplete();
    }

    public RewardTracker(boolean flagValue) {
        this.flagValue = flagValue;
    }

    /**
     * Adds or overwrites a value without checking completion, so seeding never fires the listener.
     */
    public void putFlag(String key, boolean value) {
        rewardFlags.put(key, value);
    }

    /**
     * Unknown keys are ignored. Any update that leaves every value matching fires onComplete, even
     * if it has already fired.
     */
    public void updateFlag(String key, boolean value) {
        if(rewardFlags.containsKey(key)){
            rewardFlags.put(key, value);
            notifyIfComplete();
        }
    }

    /**
     * Each markFlag call re-checks completion, so the listener fires once the last pending key is
     * set and again for every key marked after that. Replacing the value of an existing key is not
     * a structural change, so walking entrySet while doing it is allowed.
     */
    public void applyToAll(){
        if(rewardFlags.size()>0){
            for (Map.Entry<String, Boolean> entry : rewardFlags.entrySet()){
                markFlag(entry.getKey());
            }
        }
    }

    public void markFlag(String key) {
        if(rewardFlags.containsKey(key)){
            rewardFlags.put(key, flagValue);
            notifyIfComplete();
        }
    }

    public int flagCount() {
        return rewardFlags.size();
    }

    /**
     * An empty map counts as complete. For example, a guess result with no rewards gives an empty
     * tracker, and this call fires the listener at once.
     */
    public void checkComplete(){
        boolean isComplete = true;
        if(rewardFlags.size()>0){
            for (String key : rewardFlags.keySet()) {
                Boolean b = rewardFlags.get(key);
                if (b != flagValue) {
                    isComplete = false;
                    break;
                }
            }
        }
        if(isComplete){
            if(listener!=null){
                listener.onComplete();
            }
        }
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    private void notifyIfComplete(){
        boolean isComplete = true;
        if(rewardFlags.size()>0){
            for (String key : rewardFlags.keySet()) {
                Boolean b = rewardFlags.get(key);
                if (b != flagValue) {
                    isComplete = false;
                    break;
                }
            }
        }
        if(isComplete){
            if(listener!=null){
                listener.onComplete();
            }
        }
    }

    public static RewardTracker fromGameComplete(GameCompleteObj complete) {
        RewardTracker flags = new RewardTracker(true);

        GameLevelObj obj = complete.getGameLevelBean();

        GamePassBean passBean = complete.getPassPageBean();
        final Integer gold = obj.getGold();
        obj.getAdditionalRewardNum();
        GamePassUpPropInfoObj info = passBean.getUpPropInfo();
        int isUp = info.getIsUp();

        // A null or zero gold leaves the gold dialog already done (true); any other amount makes
        // it pending.
        if (gold != null && gold != 0) {
            flags.putFlag(KEY_GOLD_DLG, false);
        } else {
            flags.putFlag(KEY_GOLD_DLG, true);
        }

        if (isUp == 1) {
            GamePassUpPropObj upProp = info.getUpProp();
            if (upProp == null) {
                // Without an upgrade prop, only the gold key is tracked.
                return flags;
            }
            int type = upProp.getType();
            // Types 1 to 3 each add one pending key; types 4 and 5 add a red envelope key only
            // when red_gold is above 0. For example, gold 50 with isUp 1 and type 2 tracks
            // gold_dlg and TYPE_HOUSE, both false.
            switch (type) {
                case 1:
                    flags.putFlag(TYPE_PROMOTION, false);
                    break;
                case 2:
                    flags.putFlag(TYPE_HOUSE, false);
                    break;
                case 3:
                    flags.putFlag(TYPE_DOORMEN, false);
                    break;
                case 4:
                    Integer red_gold = obj.getRed_gold();
                    if (red_gold != null && red_gold > 0) {
                        flags.putFlag(TYPE_REDENV_NORMAL, false);
                    }
                    break;
                case 5:
                    Integer red_gold1 = obj.getRed_gold();
                    if (red_gold1 != null && red_gold1 > 0) {
                        flags.putFlag(TYPE_REDENV_BIG, false);
                    }
                    break;
                default:
                    break;
            }
        }
        return flags;
    }

    public static RewardTracker fromGuessComplete(GuessIdiomCompletBean data) {
        RewardTracker rewardTracker = new RewardTracker(true);
        GuessIdiomCompletBean.LevelBeanBean lb = data.getLevelBean();

        final int rewardNum = lb.getRewardNum();

        int videoRewardNum = lb.getVideoRewardNum();

        // The video reward takes priority: with videoRewardNum 2 and rewardNum 5, only
        // videoRewardNum is tracked, so at most one key is added.
        if (videoRewardNum > 0) {
            rewardTracker.putFlag(KEY_VIDEO_REWARD_NUM, false);
        } else if (rewardNum > 0) {
            rewardTracker.putFlag(KEY_REWARD_NUM, false);
        }
        return rewardTracker;
    }

}
