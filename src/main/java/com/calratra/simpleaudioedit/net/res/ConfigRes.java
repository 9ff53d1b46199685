/*
 * Server configuration kept as a flat string-to-string map, exposed only through a getter.
 */
package com.calratra.simpleaudioedit.net.res;

import java.util.Map;

import lombok.Getter;

/**
 * 服务端配置：isVerification、isAd、adAppid、adSplashAd、adFullAd、adBannerAd 等键值
 */
@Getter
public class ConfigRes {

    private Map<String, String> resultMap;
}
