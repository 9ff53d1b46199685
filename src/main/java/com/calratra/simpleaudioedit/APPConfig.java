/*
 * Reads feature flags and account state from stored preferences. Several checks load the
 * "logininfo" JSON string and parse it with Gson into LoginRes. They then read a value from
 * userVo's config or productFeature, and return false or an empty string when nothing is stored or
 * that section is null. Other methods read a single key directly, and clear() resets part of the
 * stored credentials.
 */
package com.calratra.simpleaudioedit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calratra.simpleaudioedit.net.res.LoginRes;
import com.calratra.simpleaudioedit.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class APPConfig {
    /**
     * 是否收费
     */
    public static boolean isToll() {
        // A stored city-free flag overrides everything and makes the app free. Otherwise the
        // charge flag from the saved login decides, and only the value 1 means charged.
        if ((boolean) SPUtils.getParam("is_city_free", false)) {
            return false;
        }

        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config1 = loginRes.getUserVo().getConfig();
            if (config1 != null) {
                return config1.getIsCharge() == 1;
            }
        }

        return false;
    }

    public static boolean isShowVerification() {
        return (boolean) SPUtils.getParam("isShowVerification", false);

    }

    public static boolean isShowAlipay() {

        String loginInfo = (String) SPUtils.getParam("logininfo", "");

        if (!TextUtils.isEmpty(loginInfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config1 = loginRes.getUserVo().getConfig();
            if (config1 != null) {
                return config1.getIsAlipay() == 1;
            }
        }

        return false;
    }

    public static boolean isShowWxPay() {

        String loginInfo = (String) SPUtils.getParam("logininfo", "");

        if (!TextUtils.isEmpty(loginInfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config1 = loginRes.getUserVo().getConfig();
            if (config1 != null) {
                return config1.getIsWchat() == 1;
            }
        }

        return false;
    }

    public static String getWXpayId() {
        String id = "";
        String token = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(token)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(token, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                id = config.getWxAppid();
            }
        }
        return id;
    }

    public static String getQQ() {

        String token = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(token)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(token, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                String kfqq = config.getKfqq();
                // An empty or missing kfqq falls through to the empty-string result.
                if (!TextUtils.isEmpty(kfqq)) {
                    return kfqq;
                }
            }
        }
        return "";
    }

    public static boolean isVip() {
        String token = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(token)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(token, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean productFeature = loginRes.getUserVo().getProductFeature();
            if (productFeature != null) {
                // expireTime is compared with System.currentTimeMillis(), so it is read as epoch
                // milliseconds. A value equal to the current time already counts as expired.
                return productFeature.getExpireTime() > System.currentTimeMillis();
            }
        }
        return false;
    }

    public static String getExpireTime() {
        //          productFeature表示的是会员信息，在userVo内
        String date = "";
        String token = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(token)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(token, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean productFeature = loginRes.getUserVo().getProductFeature();
            if (productFeature != null) {
                // The value is divided by 1000 because getDateToString takes seconds and
                // multiplies back. For example, 1700000000123 ms becomes 1700000000 s and then
                // 1700000000000 ms; only the millisecond part is lost, and that never changes the
                // printed day.
                date = getDateToString(productFeature.getExpireTime() / 1000);
            }
        }
        return date;
    }

    public static String getDateToString(long time) {
        // time is in seconds. The formatter uses the device's default time zone, so the printed
        // day follows local time rather than UTC.
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }


    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");

    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");

    }

    public static boolean isReadProtocol() {
        return (boolean) SPUtils.getParam("readprotocol", false);
    }

    public static boolean isReadFirstDialog() {
        return (boolean) SPUtils.getParam("first_help", false);
    }

    public static boolean isShowAd() {
        if (isVip()) return false;
        // Ads are on only when isAd is stored as the string "1". Any other value, or a missing key
        // that defaults to "0", turns them off, and a VIP never sees ads.
        return Objects.equals(SPUtils.getParam("isAd", "0"), "1");
    }

    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    /**
     * Only username, password and the protocol flag are reset; logininfo and token stay stored.
     */
    public static void clear() {
        SPUtils.setParam("username", "");
        SPUtils.setParam("userpassword", "");
        SPUtils.setParam("readprotocol", false);
    }


}
