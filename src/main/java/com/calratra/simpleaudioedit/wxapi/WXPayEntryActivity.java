/*
 * Receives the WeChat payment result: onCreate hands the launching intent to an IWXAPI built with
 * the configured app id, which delivers the response to onResp. onResp posts it on the default
 * EventBus, and the activity finishes without showing anything.
 */
package com.calratra.simpleaudioedit.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calratra.simpleaudioedit.APPConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信付款后打开本页（包名 + .wxapi.WXPayEntryActivity），把结果转给支付页后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId()).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Subscribers receive the response object itself, typed by its own class.
        EventBus.getDefault().post(resp);
    }
}
