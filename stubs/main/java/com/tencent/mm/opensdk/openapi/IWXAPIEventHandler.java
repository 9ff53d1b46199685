// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (not available here).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Gets WeChat's answer when the app's wxapi activity hands its intent to IWXAPI.handleIntent. */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
