package com.alipay.rome;

import com.seltalia.app.R;

/**
 * Stand-in for the mPaaS push bundle's obfuscated resource table (not served): the expanded notification layout
 * res/layout/ap_push_notification.xml and its views.
 */
public final class O {
    public static final class layout {
        public static final int a = R.layout.ap_push_notification;
    }

    public static final class id {
        /** App icon. */
        public static final int a = R.id.ap_push_app_icon;
        /** Message icon. */
        public static final int b = R.id.ap_push_msg_icon;
        /** Message image. */
        public static final int c = R.id.ap_push_image;
        /** Content text. */
        public static final int e = R.id.ap_push_content;
        /** Time text. */
        public static final int f = R.id.ap_push_time;
        /** Title text. */
        public static final int g = R.id.ap_push_title;
    }
}
