/*
 * Request to send an SMS code; the single constructor sets account, and Lombok adds a getter and
 * setter for it.
 */
package com.calratra.simpleaudioedit.net.req;

import com.calratra.simpleaudioedit.net.BaseReq;

import lombok.Getter;
import lombok.Setter;

/**
 * 发送短信验证码请求，account 为手机号（注册账号）
 */
@Getter
@Setter
public class VerificationReq extends BaseReq {

    private String account;

    public VerificationReq(String account) {
        this.account = account;
    }
}
