/*
 * Shared constants: two int codes that tell the user agreement from the privacy policy, and fixed
 * string keys for login data, friend titles, first-run flags and ad settings.
 */
package com.calratra.simpleaudioedit.utils;

public class Constant {

    /**
     * The two codes are 0 and 1, so callers can switch on them; adding another code needs a value
     * that is not already taken.
     */
    public final static int USER_PROTOCOL=0;  //用户协议
    public final static int PRIVACY_PROTOCOL=1; //隐私协议

    /**
     * Each key is only a string name, and any code that stores or reads a value must use the same
     * constant to find it again.
     */
    public static final String TOKEN="token";
    public static final String USERNAME="username";
    public static final String USERPASSWORD="userpassword";
    public static final String IS_CITY_FREE="is_city_free";
    public static final String LOGININFO="logininfo";
    public static final String ADDFRIEND="TITLE_ADD_FRIEND";
    public static final String ADDFRIENDREQUEST="TITLE_ACCEPT_FRIEND_REQUEST";
    public static final String ISSHOWVERIFICATION="isShowVerification";
    public static final String FIRST_ENTER = "first_enter";
    public static final String FIRST_HELP = "first_help";
    public static final String READPROTOCOL = "readprotocol";


    /**
     * 是否需要加载广告 广告AppId 广告开屏Id 广告插屏Id 广告横幅Id
     */
    public static final String AD_IS_SHOW = "isAd";
    public static final String AD_APP_ID = "adAppid";
    public static final String AD_SPLASH_ID = "adSplashAd";
    public static final String AD_FULL_ID = "adFullAd";
    public static final String AD_BANNER_ID = "adBannerAd";
}
