/*
 * Holds the username and password for a login call; both are set by the only explicit constructor,
 * and Lombok supplies the accessors.
 */
package com.calratra.simpleaudioedit.net.req;

import com.calratra.simpleaudioedit.net.BaseReq;

import lombok.Getter;
import lombok.Setter;

/**
 * 登录请求，JSON 字段 username、password（加上 BaseReq 的公共字段）
 */
@Getter
@Setter
public class LoginReq extends BaseReq {

    private String username;

    private String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
