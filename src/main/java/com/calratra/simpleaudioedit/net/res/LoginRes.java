/*
 * Login response that wraps one user record: a token, the payment ConfigBean and an optional
 * ProductFeatureBean for membership. Every class here has Lombok getters and no setters, so
 * calling code can read these values but cannot change them.
 */
package com.calratra.simpleaudioedit.net.res;

import lombok.Getter;

/**
 * 登录返回，整体以 JSON 保存在 SPUtils 的 logininfo 中
 */
@Getter
public class LoginRes {

    private UserVoBean userVo;

    @Getter
    public static class UserVoBean {

        private String token;

        private ConfigBean config;

        //会员信息，未开通时为空
        private ProductFeatureBean productFeature;

        /**
         * 付费相关配置，开关字段 1 为开启
         */
        @Getter
        public static class ConfigBean {
            //是否收费
            private int isCharge;
            //是否支持支付宝
            private int isAlipay;
            //是否支持微信支付
            private int isWchat;
            private String wxAppid;
            //客服QQ
            private String kfqq;
        }

        @Getter
        public static class ProductFeatureBean {
            //会员到期时间，毫秒
            private long expireTime;
        }
    }
}
