/*
 * Parses a semicolon-separated payment answer into three strings; each one stays null when its
 * part is missing.
 */
package com.brabevel.mall.bean.order.pay;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}": resultStatus
 * 9000 means paid, 8000 that the payment is being confirmed, anything else that it failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or blank input returns at once and leaves all three fields null.
        if (rawResult == null || rawResult.trim().length() == 0) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result because it also starts with "result"; in
            // the other order it would overwrite result with null.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between "key={" and the last "}" of one part. */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        // For resultStatus={9000} the prefix has 14 characters and the last brace sits at 18,
        // which gives 9000; a part without the prefix, or without a closing brace after it, yields
        // null.
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
