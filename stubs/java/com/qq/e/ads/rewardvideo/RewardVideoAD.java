package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.HashMap;

/**
 * Stand-in for the GDT ad SDK's RewardVideoAD, which no registry serves (ad services are not
 * rebuilt). loadAD posts loaded and cached on the main looper, or onError for a slot without a
 * code id. No video plays: showAD posts shown, exposed, video complete, reward and closed, in that
 * order.
 */
public class RewardVideoAD {
    private final String codeId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.MAIN.post(() -> {
            if (!StandIn.hasCodeId(codeId)) {
                listener.onError(StandIn.noCodeId());
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        StandIn.MAIN.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
