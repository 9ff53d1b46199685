// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelpay.PayReq (not available here): the pay request
// fields the app fills from its order.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
