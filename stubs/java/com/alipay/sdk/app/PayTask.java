/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served here. Billing cannot
 * happen here, so payV2 always answers unpaid: resultStatus "6001" (not "9000") with a memo. Only a
 * test may make the next call answer otherwise, through setNextResultForTest; no app code calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus, result, memo}; like the real call it may block, so the app runs it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            if (nextResult != null) {
                result.putAll(nextResult);
                nextResult = null;
                return result;
            }
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }

    /** Test hook: the next payV2 call (one only) answers this map, e.g. {resultStatus=9000}; null clears it. */
    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResult = result;
    }
}
