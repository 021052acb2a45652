/*
 * Parses the raw payment result string into its status and result parts, once, in the constructor.
 * Parts are matched by name, and other names are ignored.
 */
package com.quanonor.fangping.zfb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text the Alipay SDK returns: resultStatus={9000};result={...};memo={...}. A missing part
 * reads as null.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each match is name={value}, where the value ends at the next ";name={" or at the end. A
        // value may therefore contain "}", and DOTALL lets it span lines. Example:
        // "resultStatus={9000};memo={};result={x}" gives 9000 and x.
        Matcher m = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL).matcher(rawResult);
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
