/*
 * Shows a reward-result dialog without the double button. It uses the caller's AdsInputObj as
 * given, hides the double button, and adjusts the reward text from the latest ad config for the
 * scene. When there is no config, or the reward type is coin, the layout's text is kept apart from
 * the optional ×2 tip. Other reward types show "+value" with no unit and a power or general tip,
 * hide valueView and push rewardView down by 50 dp.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.database.AdsConfigManager;
import app.util.DensityUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

public class AdsNoDoubleBtnDlg extends AdsRewardCoineBaseDlg {


    /**
     * Default instance that the constructor replaces with the caller's object.
     */
    public AdsInputObj adsInputObj = new AdsInputObj();

    public AdsNoDoubleBtnDlg(@NonNull BaseAct context, TTAdNative ttAdNative,AdsInputObj adsInputObj) {
        super(context,ttAdNative,false);
        this.adsInputObj = adsInputObj;

    }

    @Override
    public AdsInputObj getAdsInputObj() {


        return adsInputObj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        final RelativeLayout btnDouble = (RelativeLayout) findViewById(R.id.btn_double);
        // Guarded, so a layout without btn_double is tolerated.
        if(btnDouble != null){
            btnDouble.setVisibility(View.INVISIBLE);
        }
        final TextView coine = (TextView)findViewById(R.id.tv_coine);
        TextView rewardTips = (TextView) findViewById(R.id.tv_rewardtips);
        TextView rewardunit = (TextView)findViewById(R.id.tv_rewardunit);

        // When income and additional reward are equal, for example 20 and 20, the ×2 success tip
        // is shown; if either is null the check is skipped. intValue compares the numbers rather
        // than the Integer objects.
        if(  adsInputObj.getIncomeValue() != null
                && adsInputObj.getAdditionalReward() != null
                && adsInputObj.getIncomeValue().intValue() == adsInputObj.getAdditionalReward().intValue()){
            rewardTips.setText(getContext().getResources().getString(R.string.reward_x2_suc));

        }

        AppScenRewardEnum scen = getAdsInputObj().getAppScenRewardEnum();

        // Latest stored config for the scene; without one the dialog keeps the text set so far.
        AdsConfigBean adsConfigBean =  AdsConfigManager.getInstance(context).getLatestByScene(scen)  ;
        if(adsConfigBean == null){
            return;
        }
        // Coin rewards stop here, so the layout's coin text and any ×2 tip stay as they are.
        if(adsConfigBean.getRewardType().intValue() == BusinessRewardTypeEnum.COIN.getValue()){
            return;
        }
        coine.setText("+"+adsInputObj.getIncomeValue().intValue());
        rewardunit.setText("");
        // For non-coin rewards this replaces any ×2 tip set above.
        if(adsConfigBean.getRewardType().intValue() == BusinessRewardTypeEnum.POWER.getValue()){
            rewardTips.setText(getContext().getResources().getString(R.string.reward_power_suc));
        }else{
            rewardTips.setText(getContext().getResources().getString(R.string.reward_tips_suc));
        }

        View valueView = (View)findViewById(R.id.valueView);
        valueView.setVisibility(View.GONE);
        try{
            LinearLayout rewardView = (LinearLayout)findViewById(R.id.rewardView);
            LinearLayout.LayoutParams rewardviewparams = (LinearLayout.LayoutParams)rewardView.getLayoutParams();
            // The new top margin is the view's current top plus 50 dp converted to px; for
            // example, a top of 0 at density 3 gives 150 px.
            rewardviewparams.topMargin = rewardView.getTop()+ DensityUtil.dpToPx(getContext(),50.0F);
            rewardView.setLayoutParams(rewardviewparams);
        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
