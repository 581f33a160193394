/*
 * Full-screen reward notice that closes itself: it shows an optional tip and the reward amount,
 * starts a delayed message when shown, and dismisses when that message arrives. mTips is read in
 * onCreate, so it must be set before the first show.
 */
package com.selraro.idiom.app.util.dlg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.selraro.idiom.app.R;

/**
 * <br> ClassName:   RewardCoineToastDlg
 * <br> Description: 小尾巴
 */

public class RewardCoineToastDlg extends BaseDlg {


    /**
     * Delay in milliseconds between showing and the automatic dismiss.
     */
    public static final long TIME = 2000;
    public String mTips;
    public int rewardAmount;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public RewardCoineToastDlg(@NonNull Context context, int rewardAmount) {
        super(context);
        this.rewardAmount = rewardAmount;
    }

    public String getmTips() {
        return mTips;
    }

    public void setmTips(String mTips) {
        this.mTips = mTips;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.black_70);
        // Has to come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_reward_coine_toast);
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tips = (TextView) findViewById(R.id.tv_tips);
        if (!StringUtils.isEmpty(mTips))
            tips.setText(mTips);
        TextView coine = (TextView) findViewById(R.id.tv_coine);
        // Shown as a plain number, e.g. 50 becomes "50".
        coine.setText(rewardAmount + "");
        addOnShowListener(dialog -> {
            // Message 0 reaches handleMessage, and so dismiss, 2000 ms after the dialog appears.
            handler.sendEmptyMessageDelayed(0, TIME);
        });
        addOnDismissListener(dialog -> {
            // Drops a pending message so that a dialog closed early is not dismissed again by the
            // timer.
            handler.removeMessages(0);
        });

    }
}
