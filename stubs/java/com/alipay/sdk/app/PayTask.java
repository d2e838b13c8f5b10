/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served here. Billing cannot
 * happen here, so payV2 always answers unpaid: resultStatus "6001" (not "9000") with a memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus, result, memo}; like the real call it may block, so the app runs it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }
}
