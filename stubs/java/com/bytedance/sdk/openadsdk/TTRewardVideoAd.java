package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the CSJ ad SDK's TTRewardVideoAd (see TTAdNative). No video plays: once shown, the
 * ad tells its listener, on the main looper, that it was shown, then (a tenth of a second of real
 * time later, as a video plays while the reports of its show go out) that the video completed, that the
 * reward is verified with the slot's amount and name, and that it closed, in that order. The
 * listener may be set after showRewardVideoAd.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in downloads nothing, so this listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /** Real time between a video's show and its end. */
    private static final long VIDEO_MILLIS = 100;

    public void showRewardVideoAd(Activity activity) {
        StandIn.MAIN.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onAdShow();
            try {
                Thread.sleep(VIDEO_MILLIS); // the video plays, while what its show sent goes out
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            l.onVideoComplete();
            l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
            l.onAdClose();
        });
    }
}
