/*
 * Read-only status of a payment, matched to its order by orderId.
 */
package com.calratra.simpleaudioedit.net.res;

import lombok.Getter;

/**
 * 订单状态：status 1 为已支付，0 为未支付
 */
@Getter
public class OrderStatus {

    private long orderId;

    private int status;
}
