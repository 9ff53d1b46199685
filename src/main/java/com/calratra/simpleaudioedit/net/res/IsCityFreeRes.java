package com.calratra.simpleaudioedit.net.res;

/**
 * 城市免费查询返回；当前没有调用方读取其中的字段
 */
public class IsCityFreeRes {
}
