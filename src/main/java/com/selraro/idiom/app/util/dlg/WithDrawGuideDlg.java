/*
 * Shows a withdrawal guide dialog from the withdraw_guide_dlg layout, with an amount, a button
 * whose label can be replaced, and a guide area that showGuide makes visible. The constructor sets
 * the layout, finds the views, then wires the nextChapter click. A tap records an analytics event
 * and plays a pop animation and a sound. It then dismisses the dialog when no listener is set, or
 * otherwise hands the view to the listener, which then decides about closing. showGuide reveals
 * the guide area and starts the arrow's shake.
 */
package com.selraro.idiom.app.util.dlg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.animation.AnimationHelper;
import app.util.StringUtils;
import audio.player.SoundEffectPlayer;
import app.ui.NoDoubleClickListener;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

public class WithDrawGuideDlg extends CustomDialog {
    public Context context;

    public TextView money;
    public RelativeLayout nextChapter;
    public RelativeLayout guideView;
    public MyImageView iv_guideup_bto;  // 引导箭头
    public StrokeTextView buttonText;

    public NoDoubleClickListener listener;

    public WithDrawGuideDlg(@NonNull Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.withdraw_guide_dlg);
        initId();
        initListener();
    }

    public void initId() {
        money = (TextView) findViewById(R.id.money);
        nextChapter = (RelativeLayout) findViewById(R.id.nextChapter);
        guideView = (RelativeLayout) findViewById(R.id.guideView);
        iv_guideup_bto = (MyImageView) findViewById(R.id.iv_guideup_bto);
        buttonText = (StrokeTextView) findViewById(R.id.buttonText);
    }

    public void initListener() {
        nextChapter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.meSettingBindPhoneButton);
                AnimationHelper.popIn(v);
                SoundEffectPlayer.getInstance(context).playCommon();
                // With no listener the button closes the dialog. With one, the dialog stays open
                // unless the listener dismisses it.
                if(listener == null) {
                    dismiss();
                }else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void showGuide() {
        guideView.setVisibility(View.VISIBLE);
        AnimationHelper.shakeDown(iv_guideup_bto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(NoDoubleClickListener listener) {
        this.listener = listener;
    }

    public void setMoney(String data) {
        if(StringUtils.isEmpty(data)){
            return;
        }
        money.setText(data);
    }
    /**
     * Uses the same empty check as setMoney: an empty label keeps the layout's text.
     */
    public void setButtonText(String data) {
        if(StringUtils.isEmpty(data)){
            return;
        }
        buttonText.setText(data);
    }
}
