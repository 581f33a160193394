/*
 * Shows a centred dialog for sharing an invite image. Once the dialog view exists, the callback
 * reads the current user and a setting cut from the share url, renders an InviteShareToWxView into
 * a bitmap, and wires the close button and two share buttons. Every tap records an analytics event
 * before dismissing.
 */
package com.selraro.idiom.app.business.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;

import app.database.UserInfoManager;
import app.analytics.AnalyticsHelper;
import app.util.BitmapUtils;
import app.util.WeChatShare;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.ext.MyLinearLayout;
import com.selraro.idiom.app.widget.view.InviteShareToWxView;

public class WebDlgHelper {

    public static CustomDialog showWxShareDlg(Context context, String shareUrl, String inviteImgUrl) {
        return new CustomDialog(context).showDialog(R.layout.dlg_wx_share, (dialog, view) -> {
            UserInfoObj obj = UserInfoManager.getInstance(context).getCurrentUser();
            // When "page=" is present, at least 7 characters must follow it, or substring throws
            // StringIndexOutOfBoundsException.
            int index = shareUrl.indexOf("page=");
            // the 7 characters that follow "page=" in the share url
            String setting = shareUrl.substring(index + "page=".length(), index + "page=".length() + 7);
            MyImageView ivClose = view.findViewById(R.id.iv_close_icon);
            MyLinearLayout llWx = view.findViewById(R.id.ll_share_wx);
            // Rendered once when the view is built, not per tap, so both share buttons send this
            // same bitmap.
            Bitmap bitmap = BitmapUtils.viewToBitmap(new InviteShareToWxView(context, obj, inviteImgUrl, setting));
            MyLinearLayout llWxFriend = view.findViewById(R.id.ll_share_wx_friend);
            ivClose.setMyOnClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "login+page.me");
                dialog.doDismiss();
            });
            llWx.setMyOnClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "login+wechat+button.me");
                // The two share buttons differ only in the integer passed here, 0 versus 1 below,
                // and in their event name.
                WeChatShare.shareImage(context, 0, bitmap);
                dialog.doDismiss();
            });
            llWxFriend.setMyOnClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "login+phone+button.me");
                WeChatShare.shareImage(context, 1, bitmap);
                dialog.doDismiss();
            });
        }, Gravity.CENTER);
    }
}
