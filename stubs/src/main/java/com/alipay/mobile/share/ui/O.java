package com.alipay.mobile.share.ui;

import com.seltalia.app.R;

/**
 * Stand-in for the mPaaS share bundle's obfuscated resource table (not served): each name points at the app's
 * own resource of that role (res/values/ap_share.xml, res/layout/ap_*.xml, res/drawable/ap_def_share_icon.png).
 */
public final class O {
    public static final class string {
        public static final int share_uninstall = R.string.ap_share_uninstall;
        public static final int dingding_not_install = R.string.ap_dingding_not_install;
        public static final int dingding_not_support_api = R.string.ap_dingding_not_support_api;
        public static final int weixin_not_install = R.string.ap_weixin_not_install;
        public static final int weixin_not_support_api = R.string.ap_weixin_not_support_api;
        public static final int link_copy_success = R.string.ap_link_copy_success;
        public static final int net_not_connected = R.string.ap_net_not_connected;
        public static final int share_success = R.string.ap_share_success;
        public static final int share_fail = R.string.ap_share_fail;
        public static final int share_auth_fail = R.string.ap_share_auth_fail;
    }

    public static final class layout {
        public static final int ap_activity_transparent = R.layout.ap_activity_transparent;
        public static final int ap_layout_weibo_edit = R.layout.ap_layout_weibo_edit;
        public static final int ap_friend_item_view = R.layout.ap_friend_item_view;
        public static final int ap_weibo_friend_list = R.layout.ap_weibo_friend_list;
        public static final int ap_footview_more_loading = R.layout.ap_footview_more_loading;
        public static final int ap_title_bar = R.layout.ap_title_bar;
    }

    public static final class drawable {
        public static final int ap_def_share_icon = R.drawable.ap_def_share_icon;
    }

    public static final class id {
        public static final int titleBar = R.id.ap_weibo_title_bar;
        public static final int edit_text_box_notify_view = R.id.ap_weibo_notify_view;
        public static final int share_img = R.id.ap_weibo_share_img;
        public static final int share_content = R.id.ap_weibo_share_content;
        public static final int at_frind_view = R.id.ap_weibo_at_friend_view;
        public static final int avatar_iv = R.id.ap_friend_avatar;
        public static final int usename_tv = R.id.ap_friend_user_name;
        public static final int at_urer_search_bar = R.id.ap_weibo_search_bar;
        public static final int frind_list = R.id.ap_weibo_friend_list_view;
        public static final int title_bar_title = R.id.ap_title_bar_title;
        public static final int title_bar_title_second = R.id.ap_title_bar_title_second;
        public static final int title_bar_generic_button = R.id.ap_title_bar_generic_button;
        public static final int title_bar_back_button = R.id.ap_title_bar_back_button;
        public static final int switch_container = R.id.ap_title_bar_switch_container;
        public static final int title_bar_left_button = R.id.ap_title_bar_left_button;
        public static final int title_bar_right_button = R.id.ap_title_bar_right_button;
        public static final int title_bar_progress = R.id.ap_title_bar_progress;
        public static final int title_bar_top_ll = R.id.ap_title_bar_top_ll;
    }

    public static final class dimen {
        public static final int title_bar_icon_margin_right_generic = R.dimen.ap_title_bar_icon_margin_right_generic;
        public static final int title_bar_icon_margin_seperator = R.dimen.ap_title_bar_icon_margin_seperator;
        public static final int title_bar_icon_margin_right = R.dimen.ap_title_bar_icon_margin_right;
        public static final int title_bar_icon_height = R.dimen.ap_title_bar_icon_height;
        public static final int title_bar_icon_width = R.dimen.ap_title_bar_icon_width;
    }

    public static final class styleable {
        public static final int[] APTitleBar = R.styleable.APTitleBar;
        public static final int APTitleBar_ap_titleText = R.styleable.APTitleBar_ap_titleText;
        public static final int APTitleBar_ap_genericButtonText = R.styleable.APTitleBar_ap_genericButtonText;
        public static final int APTitleBar_ap_genericButtonIcon = R.styleable.APTitleBar_ap_genericButtonIcon;
        public static final int APTitleBar_ap_rightText = R.styleable.APTitleBar_ap_rightText;
        public static final int APTitleBar_ap_rightButtonIcon = R.styleable.APTitleBar_ap_rightButtonIcon;
        public static final int APTitleBar_ap_leftText = R.styleable.APTitleBar_ap_leftText;
        public static final int APTitleBar_ap_leftButtonIcon = R.styleable.APTitleBar_ap_leftButtonIcon;
        public static final int APTitleBar_ap_showSwitch = R.styleable.APTitleBar_ap_showSwitch;
        public static final int APTitleBar_ap_showGenericButton = R.styleable.APTitleBar_ap_showGenericButton;
        public static final int APTitleBar_ap_showBackButton = R.styleable.APTitleBar_ap_showBackButton;
    }
}
