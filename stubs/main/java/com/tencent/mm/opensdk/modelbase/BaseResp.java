// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseResp (not available here): the answer
// WeChat gives back; errCode 0 = done, -2 = user cancelled.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
