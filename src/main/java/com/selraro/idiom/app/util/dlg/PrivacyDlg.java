/*
 * Agreement dialog whose shown-or-not state lives in SharedPrefs: isNeedShow is true until
 * setNeedShow(false) is stored, which the agree button does. The window is full-screen and
 * non-cancelable, and neither button dismisses it. The caller's OnBtnClickListener therefore has
 * to close it or act on a refusal.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import audio.player.SoundEffectPlayer;
import app.config.ApiUrls;
import app.util.SharedPrefs;
import app.util.SpanUtils;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;

/**
 * <br> ClassName:   PrivacyDlg
 * <br> Description: 协议
 */

public class PrivacyDlg extends Dialog {
    public ImageView iv_isOk;
    public TextView tv_tips;
    public View btn_disargee, btn_argee;

    public PrivacyDlg(@NonNull Context context) {
        super(context);
    }

    public static boolean isNeedShow(Context context) {
        // Defaults to true when nothing is stored, so a fresh install shows the dialog; the key
        // holds whether it still needs showing.
        return (boolean) SharedPrefs.getValue(context, "is_privacy_showed", true);
    }

    public static void setNeedShow(Context context, boolean isNeedShow) {
        SharedPrefs.putValue(context, "is_privacy_showed", isNeedShow);
    }

    public OnBtnClickListener onBtnClickListener;

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dlg_layout_priv);
        getWindow().setLayout(-1, -1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        btn_disargee = findViewById(R.id.btn_disargee);
        btn_argee = findViewById(R.id.btn_argee);
        tv_tips = findViewById(R.id.tv_tips);
        iv_isOk = findViewById(R.id.iv_isOk);
        // Hidden until the agree button is tapped.
        iv_isOk.setVisibility(View.INVISIBLE);
        // Passes the link string, link color and the two page URLs to SpanUtils to format tv_tips.
        SpanUtils.setPlainLinks(tv_tips, R.string.str_priv_link, R.color.user_login_reg_protocl_link, null, ApiUrls.URL_PAGE_SERVICE_AGREEMENT, ApiUrls.URL_PAGE_PRIVACY);
        btn_disargee.setOnClickListener(v -> {
            AnimationHelper.popIn(v);
            SoundEffectPlayer.getInstance(getContext()).playCommon();
            if (null != onBtnClickListener)
                onBtnClickListener.onBtnNegClick(v);
        });
        btn_argee.setOnClickListener(v -> {
            AnimationHelper.popIn(v);
            SoundEffectPlayer.getInstance(getContext()).playCommon();
            // Stored before the callback, so the agreement is saved whatever the listener does
            // next.
            setNeedShow(getContext(), false);
            iv_isOk.setVisibility(View.VISIBLE);
            if (null != onBtnClickListener)
                onBtnClickListener.onBtnPosClick(v);
        });
    }

    public void setAllEnabled(boolean isEnable) {
        // The views are bound in onCreate, so this must be called only after the dialog has been
        // created or shown.
        btn_disargee.setEnabled(isEnable);
        btn_argee.setEnabled(isEnable);
        tv_tips.setEnabled(isEnable);
        iv_isOk.setEnabled(isEnable);
    }

    public interface OnBtnClickListener {
        public void onBtnPosClick(View v);

        public void onBtnNegClick(View v);
    }
}
