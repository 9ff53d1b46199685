package com.calratra.simpleaudioedit.net.res;

/**
 * 发送验证码返回；结果只看 code/message，验证码本身不会下发给客户端
 */
public class VerificationRes {
}
