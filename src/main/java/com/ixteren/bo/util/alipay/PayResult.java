/*
 * Pulls resultStatus and result out of a string of key={value} pairs joined by semicolons,
 * ignoring any other keys.
 */
package com.ixteren.bo.util.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，解析 "resultStatus={9000};memo={...};result={...}"
 */
public class PayResult {

    /**
     * The lazy value ends only at a } followed by ;key={ or by the end of input, so braces inside
     * a value survive: result={a}b} yields a}b.
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;

    private String result;

    public PayResult(String rawResult) {
        // Null input leaves both fields null, as does any key that never appears.
        if (rawResult == null) {
            return;
        }
        Matcher m = ITEM.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
