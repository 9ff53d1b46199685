package com.calratra.simpleaudioedit.net.req;

import com.calratra.simpleaudioedit.net.BaseReq;

/**
 * 查询所在城市是否免费；只发送 BaseReq 的公共字段，城市由服务端按请求来源判断
 */
public class CityFreeReq extends BaseReq {
}
