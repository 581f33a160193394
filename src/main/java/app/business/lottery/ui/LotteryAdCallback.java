/*
 * Re-enables the lottery screen's coin and free buttons once an ad load finishes, whether it
 * succeeded or failed, using LotteryAct's static button accessors on the activity it was built
 * with.
 */
package app.business.lottery.ui;

import app.ads.cache.AdLoadListener;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.business.lottery.LotteryAct;

/**
 * 广告加载回调（恢复按钮可用）
 */
public class LotteryAdCallback implements AdLoadListener {

    public final LotteryAct activity;

    public LotteryAdCallback(LotteryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadError(String code, String message) {
        LotteryAct.getCoinButton(activity).setEnabled(true);
        LotteryAct.getFreeButton(activity).setEnabled(true);
    }

    @Override
    public void onAdLoadSucc(AdsConfigBean adsConfig, Object obj) {
        // Success does the same as failure; the loaded ad itself is not used here.
        LotteryAct.getCoinButton(activity).setEnabled(true);
        LotteryAct.getFreeButton(activity).setEnabled(true);
    }
}
