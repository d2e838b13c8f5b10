/*
 * Both keys are read once in the constructor and kept as final strings, so the getters never
 * return null, even when the map itself is null.
 */
package com.velvavan.ysc.bean;

import java.util.Map;

/**
 * The Alipay result map (payV2) read by key. A missing key reads as "".
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    private static String valueOf(Map<String, String> rawResult, String key) {
        String value = rawResult == null ? null : rawResult.get(key);
        return value == null ? "" : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
