package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (com.alipay:alipaysdk-android is served, but signing in needs the Alipay app
 * and its sign-in service, which are not here; this class comes first on the class path, as PayTask does). authV2
 * answers as the SDK does when the user authorises, with `authCode`, and keeps the auth info it was given.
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
