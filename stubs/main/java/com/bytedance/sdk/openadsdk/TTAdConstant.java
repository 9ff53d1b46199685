// Stand-in for the ad SDK's constants com.bytedance.sdk.openadsdk.TTAdConstant (not available here).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** Network types for TTAdConfig.Builder.directDownloadNetworkType. */
    int NETWORK_STATE_3G = 3;
    int NETWORK_STATE_WIFI = 4;
    /** Interaction types of an ad: opens a web page / downloads an app. */
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
