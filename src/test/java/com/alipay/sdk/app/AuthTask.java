package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Test double of the Alipay SDK's AuthTask (ahead of the served one on the test class path; Robolectric cannot
 * instrument the served class to shadow it). The Alipay app and its sign-in service are not here: authV2 answers
 * as the SDK does when the user authorises, with `authCode`, and keeps the auth info it was given.
 */
public class AuthTask {

    public static String authCode = "ali-code-1";
    public static String authInfo;

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        AuthTask.authInfo = authInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode + "&user_id=2088000000000002");
        result.put("memo", "");
        return result;
    }
}
