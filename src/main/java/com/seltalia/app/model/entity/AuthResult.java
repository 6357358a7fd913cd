/*
 * Parses the map an auth call returns into three fields: resultStatus is read directly, while
 * result_code and auth_code come from splitting the result string into key=value pairs. Missing
 * input leaves the fields null instead of throwing.
 */
package com.seltalia.app.model.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay auth (AuthTask.authV2): resultStatus "9000" with result_code "200" means the
 * user authorised, and auth_code is then the code to send to the server.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For the result string result_code="200"&auth_code="ab=c" with removeBrackets set,
        // resultCode becomes 200 and authCode ab=c, since each pair splits at its first '='. Other
        // keys and pairs without '=' are skipped, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
