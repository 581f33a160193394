/*
 * A message dialog in the app's style, with an optional icon, one action button and a close view.
 * Its fields (texts, visibility flags, typeface, text size and resource ids) are read only in
 * onCreate. They must therefore be set before the first show; showErrorMsg does this and then
 * shows the dialog. The button plays a pop animation and a sound, dismisses the dialog, and calls
 * OnBtnClickListener. The close view plays a close sound, dismisses the dialog, and calls
 * OnCloseClickListener.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import audio.player.SoundEffectPlayer;
import app.animation.AnimationHelper;
import app.util.DensityUtil;
import app.util.StringUtils;

import com.selraro.idiom.app.R;

/**
 * app统一风格消息窗口
 *
 */
public class AppMsgDlg extends Dialog {

    public String btnStr;//按钮文字

    public String msg;//消息内容

    /**
     * Both flags default to true, so the icon and button show unless they are turned off.
     */
    public boolean showIcon=true;//是否显示图标
    public boolean showBtn=true;//是否显示按钮
    /**
     * 0 means "keep the layout's icon". Any other value is set as the image resource.
     */
    public int icResId;//图标资源id

    public OnBtnClickListener onBtnClickListener;
    public OnCloseClickListener onCloseClickListener;
    public Typeface tvMsgTypeface=null;//字体
    /**
     * A value in sp that is applied only when greater than 0. Otherwise the layout's size is kept.
     */
    public int textSize;//字号
    /**
     * -1 means "keep the layout's button background". Any other value replaces it.
     */
    public int btnResId=-1;

    public AppMsgDlg(@NonNull Context context) {
        super(context);
    }

    public int getBtnResId() {
        return btnResId;
    }

    public String getBtnStr() {
        return btnStr;
    }

    public int getIcResId() {
        return icResId;
    }

    public String getMsg() {
        return msg;
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }
    public OnCloseClickListener getOnCloseClickListener() {
        return onCloseClickListener;
    }
    public interface OnBtnClickListener{
        void onBtnClick(View v);
    }
    public interface OnCloseClickListener{
        void onCloseViewClick(View v);
    }
    public int getTextSize() {
        return textSize;
    }

    public Typeface getTvMsgTypeface() {
        return tvMsgTypeface;
    }
    public boolean isShowBtn() {
        return showBtn;
    }

    public boolean isShowIcon() {
        return showIcon;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_net_work);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View closeView=findViewById(R.id.closeView);
        // The icon and the button label are looked up with ids from library R classes, so the
        // layout must contain views with those ids.
        ImageView imageView = findViewById(com.common.lib.R.id.icon);
        TextView tvMsg = findViewById(R.id.tv_msg);
        View btnView = findViewById(R.id.btnView);
        TextView tvText = findViewById(com.lechuan.midunovel.base.R.id.tv_text);
        // A bad icon resource id is logged and skipped, so the dialog still opens with the
        // layout's icon.
        try{
            if(icResId!=0){
                imageView.setImageResource(icResId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Without an icon, the message gets 20dp of padding above and below, converted to pixels
        // for the device, to fill the space.
        if(showIcon){//显示图标
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
            tvMsg.setPadding(0,DensityUtil.dp2px(getContext(),20.0F), 0, DensityUtil.dp2px(getContext(),20.0F));
        }

        if(!StringUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }

        if(null!=tvMsgTypeface){
            tvMsg.setTypeface(tvMsgTypeface);
        }

        // setTextSize is given the sp unit explicitly. For example, textSize 18 becomes 18sp,
        // which scales with the user's font setting.
        if(textSize>0){
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }

        if(!StringUtils.isEmpty(btnStr)){
            tvText.setText(btnStr);
        }

        // The order of steps is: pop animation, common sound, dismiss, then the listener. The
        // listener runs after the dialog has already closed.
        btnView.setOnClickListener(view -> {
            AnimationHelper.popIn(view);
            SoundEffectPlayer.getInstance(getContext())
                    .playCommon();
            dismiss();
            if(null!=onBtnClickListener){
                onBtnClickListener.onBtnClick(view);
            }
        });


        if(showBtn){
            btnView.setVisibility(View.VISIBLE);
        }else{
            btnView.setVisibility(View.GONE);
        }
        // A bad background resource is logged and skipped, the same way the icon is handled.
        try{
            if(btnResId!=-1){
                btnView.setBackgroundResource(btnResId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The close view does not call onBtnClickListener, so callers can tell a close apart from
        // the action button.
        closeView.setOnClickListener(view -> {
            SoundEffectPlayer.getInstance(getContext()).playClose();
            dismiss();
            if(null!=onCloseClickListener){
                onCloseClickListener.onCloseViewClick(view);
            }
        });
    }

    public void setBtnResId(int btnResId) {
        this.btnResId = btnResId;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public void setIcResId(int icResId) {
        this.icResId = icResId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }
    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }
    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public AppMsgDlg(@NonNull Context context, boolean showBtn) {
        super(context);
        this.showBtn = showBtn;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTvMsgTypeface(Typeface tvMsgTypeface) {
        this.tvMsgTypeface = tvMsgTypeface;
    }


    /**
     * Shows an error with no icon, using the str_confirm string as the button label. Because the
     * fields are read in onCreate, this only takes effect on the first show of this instance.
     */
    public void showErrorMsg(String msg) {
        this.msg = msg;
        showIcon=false;
        this.btnStr=getContext().getResources().getString(R.string.str_confirm);
        this.show();
    }
    /**
     * Same as the overload above, but the caller supplies the button label.
     */
    public void showErrorMsg(String msg,String btnStr) {
        this.msg = msg;
        showIcon=false;
        this.btnStr=btnStr;
        this.show();
    }

}
