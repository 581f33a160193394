/*
 * Full-screen CustomDialog with text fields for money, reward and chapter counts and a single next
 * button. The constructor sets the layout, binds the views and wires the button in that order,
 * because binding needs the inflated layout and wiring needs the bound button. Setters fill the
 * text fields, and a listener given to setClickListener takes over the button's action.
 */
package com.selraro.idiom.app.util.dlg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import audio.player.SoundEffectPlayer;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.ui.NoDoubleClickListener;
import app.util.StringUtils;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.widget.view.StrokeTextView;

/**
 * 结束的弹框
 */
public class GuideDlg extends CustomDialog {

    public TextView money;
    public TextView rewardNum;
    public TextView withDrawChapterNum;
    public RelativeLayout nextChapter;
    /**
     * When null, the next button dismisses the dialog itself.
     */
    public NoDoubleClickListener listener;
    public Context context;
    public StrokeTextView buttonText;

    public GuideDlg(@NonNull Context context) {
        super(context);
        this.context = context;
        // Goes through CustomDialog's override, which also makes the window full-screen and
        // applies notch handling.
        setContentView(R.layout.guide_dlg);
        initId();
        initListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initId() {
        money = (TextView) findViewById(R.id.money);
        rewardNum = (TextView) findViewById(R.id.rewardNum);
        withDrawChapterNum = (TextView) findViewById(R.id.withDrawChapterNum);
        nextChapter = (RelativeLayout) findViewById(R.id.nextChapter);
        buttonText = findViewById(R.id.buttonText);
    }

    public void initListener() {
        nextChapter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The event, pop animation and sound run on every click, before the listener
                // check.
                AnalyticsHelper.recordEvent(context, TrackingEvents.loginCloseButtonSettingLogout);
                AnimationHelper.popIn(v);
                SoundEffectPlayer.getInstance(context).playCommon();
                if (null == listener) {
                    GuideDlg.this.dismiss();
                    return;
                }

                // The dialog stays open here; the listener decides whether to dismiss it.
                listener.onClick(v);
            }
        });
    }

    public void setRewardNum(String condition) {
        // Null or empty input keeps the text already in the layout; the other setters follow the
        // same rule.
        if (StringUtils.isEmpty(condition))
            return;
        rewardNum.setText(condition);
    }

    public void setWithDrawChapterNum(String condition) {
        if (StringUtils.isEmpty(condition))
            return;
        withDrawChapterNum.setText(condition);
    }


    public void setButtonText(String condition) {
        if (StringUtils.isEmpty(condition))
            return;
        buttonText.setText(condition);
    }

    public void setMoney(String money) {
        if (StringUtils.isEmpty(money))
            return;
        this.money.setText(money);
    }

    public void setClickListener(NoDoubleClickListener listener) {
        this.listener = listener;
    }



}
