// Stand-in for the ad SDK's dislike types com.bytedance.sdk.openadsdk.TTAdDislike (not available here).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    /** Events of the "not interested" choice on an ad. */
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
