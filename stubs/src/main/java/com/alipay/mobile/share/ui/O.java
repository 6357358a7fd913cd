/**
 * Stand-in for the resource table of the mPaaS share bundle (not served). In the one-APK (quinoxless) build the
 * bundle's resources are the app's: its messages are in res/values/share.xml and its default share icon is the
 * app's icon. The layouts, ids, dimensions and attributes of the bundle's Weibo screens are not here (the app
 * offers no Weibo channel), so those constants name no resource.
 */
package com.alipay.mobile.share.ui;

import com.seltalia.app.R;

public final class O {

    public static final class string {
        public static final int share_uninstall = R.string.share_uninstall;
        public static final int dingding_not_install = R.string.dingding_not_install;
        public static final int dingding_not_support_api = R.string.dingding_not_support_api;
        public static final int weixin_not_install = R.string.weixin_not_install;
        public static final int weixin_not_support_api = R.string.weixin_not_support_api;
        public static final int link_copy_success = R.string.link_copy_success;
        public static final int net_not_connected = R.string.net_not_connected;
        public static final int share_success = R.string.share_success;
        public static final int share_fail = R.string.share_fail;
        public static final int share_auth_fail = R.string.share_auth_fail;
    }

    public static final class drawable {
        public static final int ap_def_share_icon = R.mipmap.app_ic_launcher;
    }

    public static final class layout {
        public static final int ap_activity_transparent = 0;
        public static final int ap_layout_weibo_edit = 0;
        public static final int ap_friend_item_view = 0;
        public static final int ap_weibo_friend_list = 0;
        public static final int ap_footview_more_loading = 0;
        public static final int ap_title_bar = 0;
    }

    public static final class id {
        public static final int titleBar = 0;
        public static final int edit_text_box_notify_view = 0;
        public static final int share_img = 0;
        public static final int share_content = 0;
        public static final int at_frind_view = 0;
        public static final int avatar_iv = 0;
        public static final int usename_tv = 0;
        public static final int at_urer_search_bar = 0;
        public static final int frind_list = 0;
        public static final int title_bar_title = 0;
        public static final int title_bar_title_second = 0;
        public static final int title_bar_generic_button = 0;
        public static final int title_bar_back_button = 0;
        public static final int switch_container = 0;
        public static final int title_bar_left_button = 0;
        public static final int title_bar_right_button = 0;
        public static final int title_bar_progress = 0;
        public static final int title_bar_top_ll = 0;
    }

    public static final class dimen {
        public static final int title_bar_icon_margin_right_generic = 0;
        public static final int title_bar_icon_margin_seperator = 0;
        public static final int title_bar_icon_margin_right = 0;
        public static final int title_bar_icon_height = 0;
        public static final int title_bar_icon_width = 0;
    }

    public static final class styleable {
        public static final int[] APTitleBar = {};
        public static final int APTitleBar_ap_titleText = 0;
        public static final int APTitleBar_ap_genericButtonText = 1;
        public static final int APTitleBar_ap_genericButtonIcon = 2;
        public static final int APTitleBar_ap_rightText = 3;
        public static final int APTitleBar_ap_rightButtonIcon = 4;
        public static final int APTitleBar_ap_leftText = 5;
        public static final int APTitleBar_ap_leftButtonIcon = 6;
        public static final int APTitleBar_ap_showSwitch = 7;
        public static final int APTitleBar_ap_showGenericButton = 8;
        public static final int APTitleBar_ap_showBackButton = 9;
    }
}
