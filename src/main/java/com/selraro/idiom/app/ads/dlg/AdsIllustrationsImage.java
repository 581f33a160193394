/*
 * Dialog that loads an express ad into an AdSLoadView and shows itself only when the ad has loaded
 * and showAds has been called, in either order. isAdsLoadSucc acts as a handshake flag: whichever
 * of the load callback and render runs first sets it, and the one that runs second does the
 * rendering. After rendering, a three-second countdown writes seconds into tv_time and then swaps
 * it for the close control. The back key is swallowed, so that control is the way to close.
 */
package com.selraro.idiom.app.ads.dlg;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.cache.AdsLoader;
import app.ads.cache.AdLoadListener;
import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.util.DensityUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.load.AdSLoadView;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.lanmefen.LanmeFenActivity;
import com.selraro.idiom.app.util.dlg.CustomDialog;

public class AdsIllustrationsImage extends CustomDialog {

    public final String TAG = AdsIllustrationsImage.class.getSimpleName();

    public AdSLoadView adsviewComplet ;
    public BaseAct context;

    public TTAdNative mTTAdNative;

    public AdsConfigBean adsConfigBean ;
    public Object object ;
    public boolean isAdsLoadSucc ;
    public boolean isAdsRender ;

    public  View closeView ;
    public TextView tv_time = null;

    public int time = 3;
    public CountdownTimer timer;
    public AdsInputObj adsInputObj = new AdsInputObj();


    public AdsIllustrationsImage(@NonNull BaseAct context, TTAdNative ttAdNative) {

        super(context);
        this.context = context;
        // Transparent window background, so only the layout's own content is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.mTTAdNative = ttAdNative;
        isAdsLoadSucc = false;
        isAdsRender = false;
        // The content is set in the constructor so initView can find the views before the dialog
        // is ever shown.
        setContentView(R.layout.ads_illust_iamge);
        initView();


    }

    /**
     * The scene is always set to LanmeFenActivity.SCENE_UPPER, replacing any earlier value.
     */
    public AdsInputObj getAdsInputObj() {


        adsInputObj.setAppScenRewardEnum(LanmeFenActivity.SCENE_UPPER);



        return adsInputObj;
    }



    public void initView(){
        adsviewComplet = (AdSLoadView) findViewById(R.id.adsviewComplet);
        closeView = (View)findViewById(R.id.closeView);

        tv_time =  (TextView) findViewById(R.id.tv_time);
        if(closeView != null){
            // Hidden until the countdown ends.
            closeView.setVisibility(View.GONE);

            closeView.setOnClickListener(view -> {
                dismiss();
            });
        }

        // Swallow the back key so the dialog cannot be dismissed with it
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Only the first back event, with repeat count 0, is consumed; auto-repeat events
                // return false and are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });


        timer = new CountdownTimer(3* 1000);
        timer.setListener(new CountdownListener() {
            @Override
            public void onUpDate(long l) {

            }

            @Override
            public void onSeconds(int i) {
                // Writes the seconds value passed by the timer as plain text.
                tv_time.setText(i + "");

            }

            @Override
            public void onMinutes(int i) {

            }

            @Override
            public void onTimerEnd() {
                // At the end of the countdown the seconds text gives way to the close control.
                tv_time.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);

            }
        });
    }



    public boolean isLoadSucc() {
        return isAdsLoadSucc;
    }

    public void loadAdsView() {

        // Ad width in dp: screen width in dp minus twice the margin converted from px to dp. For
        // example, a 48 px margin at density 3 is 16 dp, so 32 dp is subtracted.
        float expressX = DensityUtil.pxToDp(context,DensityUtil.getScreenWidth(context)) - (context.getResources().getDimension(R.dimen.act_ads_margin) / context.getResources().getDisplayMetrics().density * 2f);
        adsviewComplet.setExpressViewWidth(expressX);

        adsviewComplet.loadAdForAct(context,mTTAdNative, getAdsInputObj().getAppScenRewardEnum(), new AdLoadListener() {
            @Override
            public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object object) {
               // On the first arrival the ad is only stored while it waits for render; if render
               // already set the flag, the ad is stored and rendered at once.
               if(!isAdsLoadSucc){
                   Log.e(TAG, "onAdLoadSucc:"+System.currentTimeMillis() );
                   isAdsLoadSucc = true;
                   AdsIllustrationsImage.this.adsConfigBean = adsConfigBean;
                   AdsIllustrationsImage.this.object = object;
               }else{
                   AdsIllustrationsImage.this.adsConfigBean = adsConfigBean;
                   AdsIllustrationsImage.this.object = object;
                   render();
               }

            }

            @Override
            public void onAdLoadError(String s, String s1) {
            }
        });
    }


    // Shows the ad once it has loaded; otherwise marks the request so the load callback renders it
    public void render(){
        if(isAdsLoadSucc){
            isAdsRender = true;
            super.show();
            // Shows the dialog first and then renders the stored ad into the view's express
            // container.
            AdsLoader.Companion.renderAd(context, adsviewComplet.getExpressContainer(), adsConfigBean, object, -1);
            Log.e(TAG, "onAdLoadRender:"+System.currentTimeMillis() );
            // The countdown starts only after the ad is rendered, so the close control appears
            // three seconds after display.
            timer.start();
        }else{
            // No ad has arrived yet: setting the flag records the show request, so the next
            // onAdLoadSucc takes its else branch and calls render again.
            isAdsLoadSucc = true;
        }

    }


    public void showAds() {
        // Resets the countdown views so each show starts with the seconds visible and the close
        // control hidden.
        tv_time.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);

        render();
    }
}
