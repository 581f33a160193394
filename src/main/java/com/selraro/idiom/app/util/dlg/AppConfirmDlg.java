/*
 * A confirm dialog that the user must answer through its own buttons: it cannot be cancelled and
 * fills the screen. The message and button labels are stored in fields before the dialog is shown.
 * onCreate copies them into the layout, so they must be set before the first show. The positive
 * and negative buttons dismiss the dialog and then call the optional listener. The close view only
 * dismisses.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.selraro.idiom.app.R;

/**
 * 提示弹框
 */
public class AppConfirmDlg extends Dialog {

    public String msg;//消息内容

    public String btnPosStr;//确定按钮文字

    public String btnNegStr;//取消按钮文字

    public OnBtnClickListener onBtnClickListener;

    public AppConfirmDlg(@NonNull Context context) {
        super(context);
    }


    public String getBtnNegStr() {
        return btnNegStr;
    }

    public String getBtnPosStr() {
        return btnPosStr;
    }

    public String getMsg() {
        return msg;
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background and the MATCH_PARENT layout let the layout draw its
        // own backdrop over the whole screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dlg_layout_confirm);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches are both blocked, so only the three views wired below
        // can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View closeView = findViewById(R.id.closeView);
        TextView tvMsg = findViewById(R.id.tv_msg);
        TextView btnPos = findViewById(R.id.btn_argee);
        TextView btnNeg = findViewById(R.id.btn_disargee);
        // When a string is empty, the text defined in the layout stays. This applies to the
        // message and to each button label.
        if (!StringUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }


        if (!StringUtils.isEmpty(btnPosStr)) {
            btnPos.setText(btnPosStr);
        }


        if (!StringUtils.isEmpty(btnNegStr)) {
            btnNeg.setText(btnNegStr);
        }

        // The dialog is dismissed before the listener runs. The listener can therefore open
        // another dialog without this one still showing.
        btnPos.setOnClickListener(view -> {
            dismiss();
            if (null != onBtnClickListener) {
                onBtnClickListener.onBtnPosClick(view);
            }
        });
        btnNeg.setOnClickListener(view -> {
            dismiss();
            if (null != onBtnClickListener) {
                onBtnClickListener.onBtnNegClick(view);
            }
        });
        // The close view calls neither listener method, so a caller cannot tell it apart from a
        // plain dismiss.
        closeView.setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface OnBtnClickListener {
        void onBtnPosClick(View v);

        void onBtnNegClick(View v);
    }

    public void setBtnNegStr(String btnNegStr) {
        this.btnNegStr = btnNegStr;
    }

    public void setBtnPosStr(String btnPosStr) {
        this.btnPosStr = btnPosStr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Convenience constructor. It only stores the texts, which are applied later in onCreate.
     */
    public AppConfirmDlg(@NonNull Context context, String msg, String btnPosStr, String btnNegStr) {
        super(context);
        this.msg = msg;
        this.btnPosStr = btnPosStr;
        this.btnNegStr = btnNegStr;
    }
}
