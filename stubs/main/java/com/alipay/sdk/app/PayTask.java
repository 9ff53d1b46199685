// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not available here). Payment services are not rebuilt:
// it always answers unpaid, as when the user leaves the cashier (resultStatus 6001), or 4000 for an empty order.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Opens the cashier for one signed order string; call it off the main thread, as the real one. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result: resultStatus ("9000" paid), result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean empty = TextUtils.isEmpty(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", empty ? "4000" : "6001");
        result.put("result", "");
        result.put("memo", empty ? "订单参数错误" : "用户中途取消");
        return result;
    }
}
