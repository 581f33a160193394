package com.selraro.idiom.app.util.dlg;

import android.view.View;

/**
 * <br> ClassName:   DlgBtnClickListener
 * <br> Description: 弹窗按钮点击回调
 */

public interface DlgBtnClickListener {

    /**
     * 点击取消
     */
    void onNegBtnClick(final View dialog);

    /**
     * 点击确定
     */
    void onPostBtnClick(final View dialog);

    /**
     * 点击叉号
     */
    void onCloseBtnClick(final View dialog);
}
