/*
 * A reward dialog built on the ad-driven base dialog. It carries the income and extra-reward
 * values in an AdsInputObj and stamps the rain scene values onto that object whenever the base
 * asks for it. It shows a doubling button when both values are zero.
 */
package app.lanmefen.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsRewardCoineBaseDlg;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.lanmefen.LanmeFenActivity;

public class DoubleRewardDialog extends AdsRewardCoineBaseDlg {
    public TTAdNative adNative;
    public AdsInputObj adsInputObj = new AdsInputObj();
    public BaseAct activity;

    public DoubleRewardDialog(@NonNull BaseAct act, TTAdNative adNative, Integer incomeValue, Integer additionalReward) {
        super(act, adNative, true);
        this.activity = act;
        adsInputObj.setIncomeValue(incomeValue);
        adsInputObj.setAdditionalReward(additionalReward);
    }

    @Override
    public boolean dismissClickBtn() {
        return false;
    }

    @Override
    public AdsInputObj getAdsInputObj() {

        // The scene values are written on every call, so an object passed to setAdsInputObj also
        // carries them.
        adsInputObj.setAppScenRewardEnum(LanmeFenActivity.SCENE_RAIN_AD);
        adsInputObj.setAppScenRewardEnumVideo(LanmeFenActivity.SCENE_RED_ENVELOPE);
        return adsInputObj;
    }

    @Override
    public void initView() {
        super.initView();
        RelativeLayout btnDouble = findViewById(R.id.btn_double);
        TextView multiple = findViewById(R.id.multiple);
        TextView award = findViewById(R.id.award);
        TextView symbol = findViewById(R.id.symbol);
        if (btnDouble != null) {
            // btn_double is shown with the reward_x2 text and X 2 only when both amounts are 0;
            // otherwise its visibility stays as the layout sets it.
            if (adsInputObj.getIncomeValue() == 0 && adsInputObj.getAdditionalReward() == 0) {
                award.setText(activity.getResources().getString(R.string.reward_x2));
                symbol.setText("X");
                multiple.setText("2");
                btnDouble.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadRewardVideo() {
        // The analytics event is recorded before the base class loads the video.
        AnalyticsHelper.recordEvent(activity, TrackingEvents.phoneLoginPopupVerificationTabPopupStart);
        super.loadRewardVideo();
    }

    public void setAdsInputObj(AdsInputObj adsInputObj) {
        this.adsInputObj = adsInputObj;
    }
}
