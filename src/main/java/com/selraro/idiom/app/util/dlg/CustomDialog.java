/*
 * Wraps the platform Dialog so that setting content turns the window into a centered, full-screen
 * overlay with a half-transparent black background. When an Activity with a notch was passed, it
 * also applies ImmersionBar to the dialog. Each constructor records the Activity if the context is
 * one and makes the window background transparent. The setContentView overloads and onCreate then
 * reapply the full-screen settings. showDialog shows the dialog, inflates a layout, hands the view
 * to a callback and uses dialogType as the window gravity, with Gravity.BOTTOM skipping the
 * full-screen step.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.gyf.immersionbar.ImmersionBar;

import app.util.ImmersiveUtil;

import com.selraro.idiom.app.R;

/**
 * <br> ClassName:   当传入不是activity的时候，notch方法会出问题
 */
public class CustomDialog extends Dialog {

    public OnCustomDialogListener onCustomDialogListener = null;
    /**
     * Stays null when the context is not an Activity, which turns notchFull and notchFullDestroy
     * into no-ops and drops the finishing check from doDismiss.
     */
    public Activity activity;

    public CustomDialog(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        init();
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        init();
    }

    public CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        init();
    }

    public void doDismiss() {
        // Skips dismiss while the owning Activity is finishing or when the dialog is not showing;
        // with no Activity only the showing check applies.
        if ((activity == null || !activity.isFinishing()) && isShowing())
            dismiss();
    }

    public void init() {
        // Transparent only until a setContentView overload or onCreate runs setDialogFull, which
        // replaces it with black_50.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void notchFull() {
        try {
            // ImmersionBar is set up only on devices ImmersiveUtil reports as notched; any
            // exception is printed and ignored so the content setup still completes.
            if (activity != null && ImmersiveUtil.hasNotch(activity))
                ImmersionBar.with(activity, this).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notchFullDestroy() {
        try {
            // Releases the ImmersionBar state that notchFull created for this dialog.
            if (activity != null)
                ImmersionBar.destroy(activity, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Looks up the platform title divider by name; if no such view is found, nothing is
            // changed.
            int divierId = getContext().getResources().getIdentifier(
                    "android:id/titleDivider", null, null);
            View divider = findViewById(divierId);
            if (divider != null)
                divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setDialogFull();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setDialogFull();
        notchFull();
    }

    public void setContentView(@LayoutRes int layoutResID, boolean isBackTransparent) {
        super.setContentView(layoutResID);
        setDialogFull(isBackTransparent);
        notchFull();
    }

    public CustomDialog setDialogAnim(@StyleRes int resId) {
        Window window = getWindow();
        window.setWindowAnimations(resId);
        // Returns the dialog so calls can be chained.
        return this;
    }

    public void setDialogFull() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null)
            return;
        WindowManager.LayoutParams lp;
        dialogWindow.setGravity(Gravity.CENTER);
        // Overrides the transparent background set in init.
        dialogWindow.setBackgroundDrawableResource(R.color.black_50);
        lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Clears the decor view padding so the content spans the whole window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    }

    public void setDialogFull(boolean isBackTransparent) {
        Window dialogWindow = getWindow();
        if (dialogWindow == null)
            return;
        WindowManager.LayoutParams lp;
        dialogWindow.setGravity(Gravity.CENTER);
        if (isBackTransparent)
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        else
            dialogWindow.setBackgroundDrawableResource(R.color.black_50);
        lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    }

    public void setOnCustomDialogListener(OnCustomDialogListener onCustomDialogListener) {
        this.onCustomDialogListener = onCustomDialogListener;
    }

    public CustomDialog showDialog(@LayoutRes int dialogView, OnCustomDialogListener listener, int dialogType) {
        // Shows first so the window exists before content is set; a dialog that is already showing
        // is reused and only its content is replaced.
        if (!isShowing())
            super.show();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated with no parent, so the root layout params in the XML are not resolved against a
        // container.
        View view = LayoutInflater.from(getContext()).inflate(dialogView, null);
        // dialogType doubles as the window gravity: for Gravity.BOTTOM the window keeps its
        // current size and background instead of becoming full-screen.
        setContentView(view, dialogType);
        if (listener != null) // 先设置类型，再回调
            listener.onCustomDialog(this, view);
        // Reapplied after the callback in case it changed the window; for example Gravity.CENTER
        // gives a full-screen centered window, while Gravity.BOTTOM keeps the callback's sizing
        // and only moves the window to the bottom.
        if (dialogType != Gravity.BOTTOM)
            setDialogFull();
        getWindow().setGravity(dialogType); // 回调可以设置完dialog参数，再设置一遍
        return this;
    }

    public void setContentView(@NonNull View view, int dialogType) {
        super.setContentView(view);
        if (dialogType != Gravity.BOTTOM) {
            setDialogFull();
            notchFull();
        }
    }

    public interface OnCustomDialogListener {
        void onCustomDialog(CustomDialog dialog, View view);
    }

}
