/*
 * Reads resultStatus and result from the map returned by payV2.
 */
package com.dy.zmt.pojo;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果 Map：resultStatus（"9000" 为成功）、result、memo。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so getResultStatus never matches a success code.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
