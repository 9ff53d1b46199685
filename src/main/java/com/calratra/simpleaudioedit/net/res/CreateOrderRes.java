package com.calratra.simpleaudioedit.net.res;

import lombok.Getter;

/**
 * 创建订单返回：订单号（查询订单状态用）和交给支付 SDK 的参数；
 * 支付宝用 orderInfo（签名后的订单串），微信用 appid 至 sign 几个字段
 */
@Getter
public class CreateOrderRes {

    private long orderId;

    private String orderInfo;

    private String appid;

    private String partnerid;

    private String prepayid;

    private String noncestr;

    private String timestamp;

    private String sign;
}
