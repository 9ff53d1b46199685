// Stand-in for the ad SDK's location interface com.bytedance.sdk.openadsdk.LocationProvider (not available here).
package com.bytedance.sdk.openadsdk;

/** A location the app may hand to the SDK through TTCustomController.getTTLocation. */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
