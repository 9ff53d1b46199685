// Stand-in for the ad SDK's privacy controller com.bytedance.sdk.openadsdk.TTCustomController (not available here).
package com.bytedance.sdk.openadsdk;

/**
 * Lets the app limit what the SDK may read from the device. By default everything is allowed and no value is
 * supplied by the app (null), so the SDK would read it itself.
 */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public LocationProvider getTTLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
