/*
 * Non-cancelable explanation dialog with a message, an optional action button and a close view.
 * msg, btnStr and showBtn are read only in onCreate, which runs when the dialog is first shown, so
 * they must be set before that; later changes do not reach the built views. Only the action button
 * notifies onBtnClickListener.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import audio.player.SoundEffectPlayer;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.util.StringUtils;

import com.selraro.idiom.app.R;

/**
 * <br> ClassName:   PowerDesDlg
 * <br> Description: 能量说明
 */

public class PowerDesDlg extends Dialog {

    public String msg;
    public String btnStr;
    /**
     * Defaults to true, so the single-argument constructor shows the button.
     */
    public boolean showBtn = true;
    public OnBtnClickListener onBtnClickListener;

    public PowerDesDlg(@NonNull Context context) {
        super(context);
    }

    public PowerDesDlg(@NonNull Context context, boolean showBtn) {
        super(context);
        this.showBtn = showBtn;
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBtnStr() {
        return btnStr;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dlg_power_des);
        getWindow().setLayout(-1, -1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = findViewById(R.id.closeView);
        TextView tvTips = (TextView) findViewById(R.id.tv_tips);
        View btnView = findViewById(R.id.btnView);
        // An empty or null msg leaves the layout's own text in place.
        if (!StringUtils.isEmpty(msg))
            tvTips.setText(msg);
        // Applied only when the button view is a TextView; otherwise btnStr is ignored.
        if (!StringUtils.isEmpty(btnStr) && btnView instanceof TextView)
            ((TextView) btnView).setText(btnStr);
        btnView.setOnClickListener(v -> {
            SoundEffectPlayer.getInstance(getContext()).playClose();
            // Dismissed before the tracking calls and the callback, so the listener runs with the
            // dialog already closing.
            dismiss();

            AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homePowerDescriptionPopupGotItButton);
            TrackingHelper.trackWithKeys(getContext(), ClickTagTable.tag100035PageClick);
            if (null != onBtnClickListener)
                onBtnClickListener.onBtnClick(v);
        });

        // GONE also removes the button's space from the layout, leaving the close view as the only
        // way to close the dialog.
        if (showBtn) {
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }

        // Plays the sound and dismisses, but records no event and skips the listener.
        view.setOnClickListener(v -> {
            SoundEffectPlayer.getInstance(getContext()).playClose();
            dismiss();
        });
    }

    public interface OnBtnClickListener {
        public void onBtnClick(View v);
    }
}
