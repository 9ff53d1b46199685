// Stand-in for the ad SDK's manager com.bytedance.sdk.openadsdk.TTAdManager (not available here).
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    private static final int PERMISSION_REQUEST_CODE = 0x7A;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Asks for the phone-state and location permissions the SDK may use, as far as the app's TTCustomController
     * allows them and they are not granted yet. Needs an Activity to ask from.
     */
    public void requestPermissionIfNecessary(Context context) {
        TTAdConfig config = TTAdSdk.getConfig();
        if (!(context instanceof Activity) || config == null) {
            return;
        }
        TTCustomController controller = config.getCustomController();
        List<String> wanted = new ArrayList<>();
        if (controller.isCanUsePhoneState()) {
            wanted.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (controller.isCanUseLocation()) {
            wanted.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        wanted.removeIf(p -> ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED);
        if (!wanted.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, wanted.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
