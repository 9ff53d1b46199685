package com.calratra.simpleaudioedit.net.res;

/**
 * 注册返回；注册结果只看 code/message，data 不含调用方需要的字段
 */
public class RegisterRes {
}
