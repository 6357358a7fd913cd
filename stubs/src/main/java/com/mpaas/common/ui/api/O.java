package com.mpaas.common.ui.api;

import com.seltalia.app.R;

/**
 * Stand-in for the mPaaS common UI bundle's obfuscated resource table (not served): the alert dialog's layout
 * res/layout/ap_alert_dialog.xml, its views and its style (res/values/ap_common_ui.xml) and the app's transparent colour.
 */
public final class O {
    public static final class style {
        public static final int dialog_with_no_title_style_trans_bg = R.style.dialog_with_no_title_style_trans_bg;
    }

    public static final class layout {
        public static final int ap_alert_dialog = R.layout.ap_alert_dialog;
    }

    public static final class id {
        public static final int btn_positive = R.id.ap_dialog_btn_positive;
        public static final int btn_negative = R.id.ap_dialog_btn_negative;
        public static final int title = R.id.ap_dialog_title;
        public static final int button_ll = R.id.ap_dialog_button_ll;
        public static final int dialog_bg = R.id.ap_dialog_bg;
        public static final int container = R.id.ap_dialog_container;
    }

    public static final class color {
        public static final int transparent = R.color.transparent;
    }
}
