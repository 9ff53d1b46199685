/*
 * An order creation body that adds payment and product fields to BaseReq's app and device fields.
 * Lombok generates the getters and setters, and Gson serializes all the fields together.
 */
package com.calratra.simpleaudioedit.net.req;

import com.calratra.simpleaudioedit.net.BaseReq;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreatrOrderReq extends BaseReq {

    private int payType;

    private String productId;

    private String productName;

    private double rice;

    private String phone;

    private String payDesc;

    /**
     * This is the only constructor, so every order must be built with all six values.
     */
    public CreatrOrderReq(int payType, String productId, String productName, double rice, String phone,String payDesc) {
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.rice = rice;
        this.phone = phone;
        this.payDesc = payDesc;
    }
}
