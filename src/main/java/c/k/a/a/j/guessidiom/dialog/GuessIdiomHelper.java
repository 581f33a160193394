/*
 * Supports the guess-idiom screen by picking the choice cells a hint removes, loading a reward ad
 * and running the two-step new-user guide. pickHintPositions keeps the shown choices that are not
 * answer characters. It then draws from them at random or, when too few remain, tops them up with
 * positions taken back from the input row. showGuide works with the choice adapter: step 1 marks a
 * cell for step 2, whose binding calls showGuide again, and step 2 clears the mark.
 */
package c.k.a.a.j.guessidiom.dialog;

import android.app.Activity;
import android.view.View;

import app.ads.cache.AdLoadListener;
import app.ads.cache.RewardAdManager;
import app.guide.GuideController;
import app.util.DensityUtil;
import app.guide.page.IdiomGuessPage;
import app.analytics.AnalyticsHelper;
import app.util.Logger;
import app.util.SharedPrefs;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.guessidiom.GuessIdiomAct;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean.GuessIdiomChooseFlag;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomInputBean;
import com.selraro.idiom.app.gudie.GuideBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GuessIdiomHelper {
    /**
     * Each helper owns its ad manager; the choice adapter builds a new helper for every guide it
     * posts.
     */
    public RewardAdManager adLoader = new RewardAdManager();

    public interface Codes {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
        int VALUE_8 = 8;
        int VALUE_9 = 9;
    }

    //Picks positions of unused choice words that are not part of the answer
    public List<Integer> pickHintPositions(int needEliminateWordsCount, char[] wordsArray,
                                           List<GuessIdiomChooseChineseBean> chooseChineseData,
                                           List<GuessIdiomInputBean> inputData) {
        // Only choices with flag SHOW count, which are the ones the choice adapter still shows.
        List<Integer> allWordsPosition = new ArrayList<>();
        Logger.debug(Logger.TAG, chooseChineseData.toString());
        for (int i = 0; i < chooseChineseData.size(); i++) {
            if (chooseChineseData.get(i).getFlag() == GuessIdiomChooseFlag.SHOW) {
                allWordsPosition.add(i);
            }
        }
        Logger.debug(Logger.TAG, "allWordsPosition");
        // Drops shown choices whose text is any of the answer's first four characters, so
        // wordsArray needs at least four entries. remove(i--) steps back so the element shifted
        // into slot i is checked too.
        for (int i = 0; i < allWordsPosition.size(); i++) {
            if (chooseChineseData.get(allWordsPosition.get(i)).getText().equals("" + wordsArray[0]) ||
                    chooseChineseData.get(allWordsPosition.get(i)).getText().equals("" + wordsArray[1]) ||
                    chooseChineseData.get(allWordsPosition.get(i)).getText().equals("" + wordsArray[2]) ||
                    chooseChineseData.get(allWordsPosition.get(i)).getText().equals("" + wordsArray[3])) {
                allWordsPosition.remove(i--);
            }
        }

        // Too few wrong choices are left to meet the count, so positions from the input row fill
        // the gap.
        if (allWordsPosition.size() < needEliminateWordsCount) {//需要排除插入的词的数量小于需要排除的总数,选想要点的位置
            Set<Integer> forceTakePositionSet = fillHintPositions(needEliminateWordsCount, wordsArray, allWordsPosition, inputData);
            List<Integer> forceTakePositionList = new ArrayList<>(forceTakePositionSet);
            return forceTakePositionList;
        }
        Set<Integer> randomPositionSet = pickRandomPositions(needEliminateWordsCount, allWordsPosition);
        List<Integer> randomPositionList = new ArrayList<>(randomPositionSet);
        return randomPositionList;
    }


    /**
     * Adds the choice positions of the remaining input entries, last entry first, until the count
     * is met or the entries run out, so the result may hold fewer positions than asked. Example:
     * need 3, wrong choices [7], inputs pointing at 2 then 5 give [7, 5, 2]; with only the input
     * at 5, the result is [7, 5].
     */
    private Set<Integer> fillHintPositions(int needEliminateWordsCount, char[] wordsArray,
                                           List<Integer> allWordsPosition, List<GuessIdiomInputBean> inputData) {
        //过滤掉已经填入的词
        for (int i = 0; i < inputData.size(); i++) {
            // Removes matching entries from the caller's own list, so only entries holding other
            // text are taken back below.
            if (inputData.get(i).getText().equals("" + wordsArray[0]) ||
                    inputData.get(i).getText().equals("" + wordsArray[1]) ||
                    inputData.get(i).getText().equals("" + wordsArray[2]) ||
                    inputData.get(i).getText().equals("" + wordsArray[3])) {
                inputData.remove(i--);
            }
        }
        //容量不足时,从最后开始点
        Set<Integer> set1 = new LinkedHashSet<Integer>(allWordsPosition);
        boolean flag = false;
        int i = 0;
        // A position already in the set adds nothing and the loop moves to the next earlier entry.
        // flag is set once i passes the list size, which stops the loop before an out-of-range
        // get.
        while (set1.size() < needEliminateWordsCount && !flag) {
            i++;
            if (i > inputData.size()) flag = true;
            Logger.debug(Logger.TAG, "inputData.size()-----" + inputData.size());
            Logger.debug(Logger.TAG, "iiiii-----" + i);
            if (!flag) set1.add(inputData.get(inputData.size() - i).getChooseChinesePos());
        }
        return set1;
    }


    /**
     * Loops until that many distinct positions are drawn, kept in draw order. It ends only because
     * the caller ensures allWordsPosition holds at least that many; a count of zero or less
     * returns an empty set.
     */
    private Set<Integer> pickRandomPositions(int needEliminateWordsCount, List<Integer> allWordsPosition) {
        Random rd = new Random();
        Set<Integer> set = new LinkedHashSet<Integer>();
        while (set.size() < needEliminateWordsCount) {
            // A draw equal to size is discarded and redrawn, so each listed position stays equally
            // likely. For [1,4,6,9], a draw of 4 is ignored and a draw of 2 adds 6.
            int tmp = rd.nextInt(allWordsPosition.size() + 1);
            if (tmp < allWordsPosition.size())
                set.add(allWordsPosition.get(tmp));
        }
        return set;
    }

    //观看广告
    public void showRewardAd(Activity activity, AppScenRewardEnum appScenRewardEnum, int game, AdLoadListener listener) {
        // The activity must be a BaseAct for the cast. Results reach listener only when it is
        // non-null.
        AdsVideoInputObj adsVideoInputObj = new AdsVideoInputObj(0, game, appScenRewardEnum);
        adLoader.loadRewardAd((BaseAct) activity, adsVideoInputObj, new AdLoadListener() {
            @Override
            public void onAdLoadError(String errCode, String errDetail) {
                if (listener != null)
                    listener.onAdLoadError(errCode, errDetail);
            }

            @Override
            public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object obj) {
                if (listener != null)
                    listener.onAdLoadSucc(adsConfigBean, obj);
            }
        });
    }

    //operatorType 1: first word guide, 2: guide after the first word is complete
    public void showGuide(GuessIdiomAct act, View view, int currentPosition, int operatorType) {
        if (currentPosition == -1) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view).setAlpha(150).setCorner(DensityUtil.dip2px(act, 6.0F));
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addPage(new IdiomGuessPage(act));
        GuideController controller = builder.createGuide();
        controller.show(act);
        // On click, the seen flag is stored for any operatorType; only types 1 and 2 go on to
        // select a choice.
        controller.setClickListener(() -> {
            SharedPrefs.putValue(act, "sp_guess_idiom_new_user_guide.v2", true);
            if (operatorType == 1) {
                AnalyticsHelper.recordEvent(act, "guess+first_word_guide_show.");
                act.selectChoice(currentPosition, operatorType);
                try {
                    // Step 1 marks the cell given by findChoiceIndex(1) for step 2. The mark takes
                    // effect when the choice adapter next binds that cell and posts this guide
                    // again. Failures are only printed, so the selection above stays in place.
                    int pos = act.findChoiceIndex(1);
                    if (pos >= 0) {
                        act.choiceAdapter.setGuide(pos, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (operatorType == 2) {
                AnalyticsHelper.recordEvent(act, "guess+complete_first_word_guide_show.");
                act.selectChoice(currentPosition, operatorType);
                // Step 2 ends the chain by clearing the marker, so binding posts no more guides.
                act.choiceAdapter.setGuide(-1, -1);
            }
        });
    }
}
