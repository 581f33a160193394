package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdDislike: only the callback type the code implements. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
