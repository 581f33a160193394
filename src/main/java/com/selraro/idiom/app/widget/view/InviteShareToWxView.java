/*
 * Builds a share image for one user. The first constructor inflates the layout, loads the avatar
 * with Glide, and formats the nickname and invite code into string resources. It then hands the QR
 * code view, URL and text to ImageLoader.load. The two XML constructors only call the superclass
 * and inflate nothing, so a view created from XML has no children.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.ImageLoader;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

/**
 * @Description 邀请分享到微信的图片视图
 */

public class InviteShareToWxView extends RelativeLayout {

    public InviteShareToWxView(Context context, UserInfoObj userInfo, String inviteHtmlUrl, String qrCodeText) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_invite_share_to_wx, this);

        ImageView ivAvatar = this.findViewById(R.id.iv_avatar);
        StrokeTextView tvNickName = (StrokeTextView)this.findViewById(R.id.tv_nickname);
        StrokeTextView tvInviteCode = (StrokeTextView)this.findViewById(R.id.tv_invite_code);
        ImageView ivQrCode = this.findViewById(R.id.iv_qr_code);

        // An empty avatar skips Glide and keeps the layout's own image. A non-empty one shows
        // home_avatar until loading finishes.
        if (!StringUtils.isEmpty(userInfo.getAvatar())) {
            Glide.with(context).load(userInfo.getAvatar()).placeholder(R.mipmap.home_avatar).into(ivAvatar);
        }
        tvNickName.setText(context.getResources().getString(R.string.invite_wx_share_img_nickname, userInfo.getNickName()));
        tvInviteCode.setText(getResources().getString(R.string.user_center_share_code_, userInfo.getInviteCode()));

        ImageLoader.load(context, ivQrCode, inviteHtmlUrl, qrCodeText);
    }

    public InviteShareToWxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteShareToWxView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }
}
