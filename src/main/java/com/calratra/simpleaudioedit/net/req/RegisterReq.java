/*
 * Registration payload with only the default constructor, so callers fill each field through the
 * Lombok setters.
 */
package com.calratra.simpleaudioedit.net.req;

import com.calratra.simpleaudioedit.net.BaseReq;

import lombok.Getter;
import lombok.Setter;

/**
 * 注册请求；验证码注册时 isVerification 为 "1" 并带上 verifyCode
 */
@Getter
@Setter
public class RegisterReq extends BaseReq {

    private String username;

    private String password;

    //是否验证码注册，"1" 为是
    private String isVerification;

    private String verifyCode;
}
