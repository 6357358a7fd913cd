package com.alipay.pushsdk.ui;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.MPPushMsg;

/**
 * Builds the broadcasts a shown notification sends back to the app: one when the user taps it and
 * one when the user swipes it away. Both carry the message and stay inside the app's package.
 */
public class IntentHelper {

    /**
     * Receivers filter on these action strings, so changing one breaks the matching receiver.
     */
    public static final String ACTION_USER_CLICK = "com.alipay.pushsdk.action.USER_CLICK";

    public static final String ACTION_USER_IGNORE = "com.alipay.pushsdk.action.USER_IGNORE";

    public static final String EXTRA_PUSH_MSG = "push_msg";

    public static Intent createUserClickIntent(Context context, MPPushMsg pushMsg) {
        return createIntent(context, ACTION_USER_CLICK, pushMsg);
    }

    public static Intent createUserIgnoreIntent(Context context, MPPushMsg pushMsg) {
        return createIntent(context, ACTION_USER_IGNORE, pushMsg);
    }

    private static Intent createIntent(Context context, String action, MPPushMsg pushMsg) {
        Intent intent = new Intent(action);
        // Limits delivery to receivers inside this app's package.
        intent.setPackage(context.getPackageName());
        // Receivers read the message back under EXTRA_PUSH_MSG.
        intent.putExtra(EXTRA_PUSH_MSG, pushMsg);
        return intent;
    }
}
