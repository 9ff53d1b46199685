/*
 * Defines the common request body that every API request inherits. Each new instance reads app
 * identity, channel metadata and device model, brand and manufacturer into public fields, and Gson
 * serializes them into the JSON body of any request built on it.
 */
package com.calratra.simpleaudioedit.net;

import android.os.Build;

import com.calratra.simpleaudioedit.utils.AppInfoUtils;

/**
 * Values are captured when each instance is constructed, so the AppInfoUtils lookups run again for
 * every new request object.
 */
public class BaseReq {
    public String application = "audio";
    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");
    public String appPackage = AppInfoUtils.getAppPackage();
    public String appName = AppInfoUtils.getAppName();
    public String appVersion = AppInfoUtils.getAppVersionCode()+"";
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;
    public String deviceName = android.os.Build.MODEL;
    public String deviceBrand = android.os.Build.BRAND;
    public String deviceManufacturer = Build.MANUFACTURER;
    public String devicePlatform = "ANDROID";

}
