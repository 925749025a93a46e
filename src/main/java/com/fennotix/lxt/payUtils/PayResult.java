/*
 * Parses the raw Alipay pay result of the form key={value};key={value}, keeping only the
 * resultStatus and result values and ignoring memo and any other part.
 */
package com.fennotix.lxt.payUtils;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 resultStatus={...};result={...};memo={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // Null or empty input leaves both fields null.
            return;
        }
        // Split only before a known key, so a ';' inside a value stays in that value.
        String[] resultParams = rawResult.split(";(?=(resultStatus|result|memo)=\\{)");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between the key's opening brace and the last closing brace, so braces
        // inside the value survive: for resultStatus={x} the prefix is 14 characters long and the
        // result is x. With no closing brace after the prefix, the result is an empty string.
        int end = content.lastIndexOf("}");
        if (end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
