/*
 * Shows a withdrawal dialog built from the withdraw_dlg layout, with a money text, a nextChapter
 * button and a close image. The constructor sets the layout, then looks up the views, then wires
 * the clicks, so the views exist before any listener touches them. A tap on nextChapter plays a
 * pop animation and a sound, then passes the view to the listener set through setClickBtnListener
 * without dismissing. The close image records an analytics event and dismisses.
 */
package com.selraro.idiom.app.util.dlg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.animation.AnimationHelper;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.util.StringUtils;
import audio.player.SoundEffectPlayer;
import app.ui.NoDoubleClickListener;

import com.selraro.idiom.app.R;

public class WithDrawDlg extends CustomDialog {
    public Context context;

    public TextView money;
    public RelativeLayout nextChapter;
    public ImageView imageClose;

    /**
     * Callback for nextChapter taps. It stays null until setClickBtnListener is called, and until
     * then a tap only animates and plays the sound.
     */
    public NoDoubleClickListener listener;
    public WithDrawDlg(@NonNull Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.withdraw_dlg);
        initId();
        initListener();
    }

    public void initId() {
        money = (TextView) findViewById(R.id.money);
        nextChapter = (RelativeLayout) findViewById(R.id.nextChapter);
        imageClose = (ImageView) findViewById(R.id.imageClose);
    }

    public void initListener() {
        nextChapter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AnimationHelper.popIn(v);
                SoundEffectPlayer.getInstance(context).playCommon();
                if(listener != null) {
                    listener.onClick(v);
                }
            }
        });

        imageClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawSuccessfulPopupCloseButton);
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setClickBtnListener(NoDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * When StringUtils.isEmpty reports data empty, the method returns early and the layout's
     * current text stays, so a blank value never clears the shown amount.
     */
    public void setMoney(String data) {
        if(StringUtils.isEmpty(data)){
            return;
        }
        money.setText(data);
    }
}
