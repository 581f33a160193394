/*
 * Shows the free-stamina popup and can animate the stamina icon flying to a target view while the
 * popup body shrinks away. Setup order matters: setPowerNum must come before the dialog is first
 * shown, because onCreate builds the views and reads powerNum then. Tapping the reward area posts
 * a free-stamina claim; on success the amount is added to the cached user's power and the click
 * listener fires. powerAni runs the flight and reports its end through the animation-end listener.
 */
package com.selraro.idiom.app.ads.dlg;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.analytics.AnalyticsHelper;
import app.config.ApiUrls;
import app.net.http.HttpClient;
import app.util.DensityUtil;
import app.util.NetworkUtil;
import app.util.StringUtils;
import app.database.UserInfoManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.game.entity.TempObj;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.view.StrokeTextView;

public class PowerAniDlg extends CustomDialog {
    public static final long TIME = 1000L;
    public View closeView;
    public ImageView iv_power;
    public ImageView iv_play;
    public RelativeLayout getRewardView;
    public StrokeTextView tv_text;
    public int statusBarHeight;
    public int actionBarHeight;
    /**
     * Notified when the flight in powerAni finishes normally; a cancelled flight dismisses the
     * dialog instead.
     */
    public OnAnimationEndListener animationEndListener;
    //体力个数
    public String powerNum;
    /**
     * Only the BaseAct constructor sets this; the click handlers, analytics calls and powerAni all
     * read it.
     */
    public BaseAct context;
    public OnMyClickListener clickListener;
    public int chapter;

    public interface OnAnimationEndListener {
        void onAnimationEnd(Animator animation);
    }

    public interface OnMyClickListener {
        void onMyClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_power_empty);
        initView();
        // Runs after initView because it touches iv_play; the play icon starts hidden.
        setIvPlayGone(true);
        setDialogFull(true);
        initListener();
    }


    private void initView() {
        closeView = findViewById(R.id.closeView);
        iv_power = findViewById(R.id.iv_power);
        iv_play = findViewById(R.id.iv_play);
        getRewardView = findViewById(R.id.getRewardView);
        tv_text = findViewById(com.lechuan.midunovel.base.R.id.tv_text);

        // The label keeps the layout's own text when no amount was set.
        if (!StringUtils.isEmpty(powerNum)) {
            tv_text.setText("+" + powerNum);
        }
    }

    private void initListener() {

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.recordEvent( context, "pass_page_free_popup_close.");
                dismiss();
            }
        });
        getRewardView.setOnClickListener(v -> {
            // Without a connection the tap is ignored, with no message or spinner.
            if (!NetworkUtil.isNetworkConnected(context)) {
                return;
            }

            context.showNetLoadingProgressDialog();
            HttpClient.postAsync(context, ApiUrls.URL_POWER_FREE_GET, null, new HttpCallback<TempObj>() {
                @Override
                public void onResponse(CommonResponse<TempObj> response) {
                    context.hideNetLoadingProgressDialog();
                    // The spinner is hidden for every response; only a successful one credits
                    // power locally by parsing powerNum, so power 3 with "5" gives 8, and then
                    // calls the click listener. A failed response leaves the dialog open and does
                    // nothing more.
                    if (response.isSuccess()) {
                        UserInfoObj userInfoObj = UserInfoManager.getInstance(context).getCurrentUser();
                        userInfoObj.setPower(userInfoObj.getPower() + Integer.parseInt(powerNum));
                        if (clickListener != null) {
                            clickListener.onMyClick();
                        }
                    }
                }
            });
        });


    }

    public PowerAniDlg(BaseAct context) {
        super(context);
        this.context = context;
    }

    public PowerAniDlg(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PowerAniDlg(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PowerAniDlg(@NonNull Context context) {
        super(context);
    }

    /**
     * A null target skips the animation and just dismisses. Must run after the dialog's views
     * exist, because it reads iv_power's size and position.
     */
    public void powerAni(View view) {
        if (view == null ) {
            dismiss();
            return;
        }
        iv_power.setVisibility(View.VISIBLE);

        //计算开始结束坐标
        ActionBar actionBar = context.getSupportActionBar();
        if (actionBar != null) {
            actionBarHeight = actionBar.getHeight();
        }
        statusBarHeight = DensityUtil.getStatusBarHeight(context);
        // Both positions are window coordinates, so their difference is the distance the icon
        // travels.
        int[] location1 = new int[2];
        iv_power.getLocationInWindow(location1);
        int[] location2 = new int[2];
        view.getLocationInWindow(location2);
        // For a 210-pixel-tall icon, 210 × 0.47619048 is 100, so 50 is taken off the vertical
        // distance; X is done the same way with the width.
        int divY = location2[1] - location1[1] - (int) (iv_power.getHeight() * 0.47619048f / 2);
        int divX = location2[0] - location1[0] - (int) (iv_power.getWidth() * 0.47619048f / 2);

        ObjectAnimator ivAni1 = ObjectAnimator.ofFloat(iv_power,
                View.TRANSLATION_X, 0f, divX);
        ivAni1.setDuration(TIME);
        ivAni1.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator ivAni2 = ObjectAnimator.ofFloat(iv_power,
                View.TRANSLATION_Y, 0f, divY);
        ivAni2.setDuration(TIME);
        ivAni2.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator ivAni3 = ObjectAnimator.ofFloat(iv_power,
                View.SCALE_X, 1f, 0.47619048f);


        ObjectAnimator ivAni4 = ObjectAnimator.ofFloat(iv_power,
                View.SCALE_Y, 1f, 0.47619048f);

        // All four animators start together; the translations run for TIME, while the scale
        // animators keep the default duration because none is set on them or on the set.
        AnimatorSet ivAniSet = new AnimatorSet();
        ivAniSet.playTogether(ivAni1, ivAni2, ivAni3, ivAni4);
        ivAniSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Ending does not dismiss the dialog; the listener, if any, decides what happens next.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd(animation);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ivAniSet.start();
        // The popup body shrinks to zero over the same TIME, in parallel with the icon flight.
        View contentView = findViewById(R.id.contentView);
        if (contentView != null){
            ObjectAnimator contentViewAni1 = ObjectAnimator.ofFloat(contentView,
                    View.SCALE_X, 1f,0f );

            ObjectAnimator contentViewAni2 = ObjectAnimator.ofFloat(contentView,
                    View.SCALE_Y, 1f,0f);

            AnimatorSet contentViewAniSet = new AnimatorSet();
            contentViewAniSet.playTogether(contentViewAni1, contentViewAni2);
            contentViewAniSet.setDuration(TIME);
            contentViewAniSet.start();
        }
    }


    public void setAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Needs initView to have run, otherwise iv_play is still null.
     */
    public void setIvPlayGone(boolean flag) {
        if (flag) {
            iv_play.setVisibility(View.GONE);
        } else {
            iv_play.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Read by onCreate for the label and again when a claim succeeds, so a change after showing
     * alters the credited amount but not the label.
     */
    public void setPowerNum(String num) {
        powerNum = num;
    }

    /**
     * 设置点击事件
     *
     * @param clickListener
     */
    public void setOnMyClickListener(OnMyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }
}
