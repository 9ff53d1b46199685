// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPI (not available here).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat; its answer comes back to the app's wxapi.WXPayEntryActivity. */
    boolean sendReq(PayReq req);

    /** Reads WeChat's answer from that activity's intent and passes it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
