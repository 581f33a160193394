/*
 * Dialog that becomes a centered, full-screen window with a transparent background whenever
 * content is set, by view or by layout id, and applies ImmersionBar when an Activity with a notch
 * is known. Only the single-argument constructor records the Activity and sets the transparent
 * background. The themed and cancel-listener constructors leave activity null, so notchFull does
 * nothing for dialogs built with them.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import app.util.ImmersiveUtil;

import com.selraro.idiom.app.R;

/**
 * <br> ClassName:   TranBackDlg
 * <br> Description: 透明背景的dialog
 */

public class TranBackDlg extends Dialog {

    public Activity activity;

    public TranBackDlg(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        init();
    }

    public TranBackDlg(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TranBackDlg(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void doDismiss() {
        // Checks only whether the dialog is showing, not whether an Activity is finishing.
        if (isShowing())
            dismiss();
    }

    public void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void notchFull() {
        try {
            // Exceptions from the notch check or from ImmersionBar are printed and ignored.
            if (activity != null &&  ImmersiveUtil.hasNotch(activity))
                ImmersionBar.with(activity, this).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        setDialogFull();
        notchFull();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setDialogFull();
        notchFull();
    }

    public void setDialogFull() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null)
            return;
        WindowManager.LayoutParams lp;
        // Same window setup as CustomDialog.setDialogFull, but with a transparent background
        // instead of black_50.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Clears decor padding so the content reaches the window edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    }
}
