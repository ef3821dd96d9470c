package com.umeng;

public final class R {
    public static final class drawable {
        public static final int umeng_socialize_back_icon = 0x7f080093;
        public static final int umeng_socialize_btn_bg = 0x7f080094;
        public static final int umeng_socialize_copy = 0x7f080095;
        public static final int umeng_socialize_copyurl = 0x7f080096;
        public static final int umeng_socialize_delete = 0x7f080097;
        public static final int umeng_socialize_edit_bg = 0x7f080098;
        public static final int umeng_socialize_menu_default = 0x7f08009a;
        public static final int umeng_socialize_more = 0x7f08009b;
        public static final int umeng_socialize_share_music = 0x7f08009c;
        public static final int umeng_socialize_share_video = 0x7f08009d;
        public static final int umeng_socialize_share_web = 0x7f08009e;
    }

    public static final class id {
        public static final int progress_bar_parent = 0x7f0900db;
        public static final int root = 0x7f0900eb;
        public static final int socialize_image_view = 0x7f090115;
        public static final int socialize_text_view = 0x7f090116;
        public static final int umeng_back = 0x7f090177;
        public static final int umeng_del = 0x7f090178;
        public static final int umeng_image_edge = 0x7f090179;
        public static final int umeng_share_btn = 0x7f09017a;
        public static final int umeng_share_icon = 0x7f09017b;
        public static final int umeng_socialize_follow = 0x7f09017c;
        public static final int umeng_socialize_follow_check = 0x7f09017d;
        public static final int umeng_socialize_share_bottom_area = 0x7f09017e;
        public static final int umeng_socialize_share_edittext = 0x7f09017f;
        public static final int umeng_socialize_share_titlebar = 0x7f090180;
        public static final int umeng_socialize_share_word_num = 0x7f090181;
        public static final int umeng_socialize_titlebar = 0x7f090182;
        public static final int umeng_title = 0x7f090183;
        public static final int umeng_web_title = 0x7f090184;
        public static final int webView = 0x7f090193;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 0x7f0c0062;
        public static final int umeng_socialize_oauth_dialog = 0x7f0c0066;
        public static final int umeng_socialize_share = 0x7f0c0067;
    }

    public static final class string {
        public static final int app_name = 0x7f100027;
        public static final int umeng_socialize_sharetodouban = 0x7f100046;
        public static final int umeng_socialize_sharetolinkin = 0x7f100047;
        public static final int umeng_socialize_sharetorenren = 0x7f100048;
        public static final int umeng_socialize_sharetosina = 0x7f100049;
        public static final int umeng_socialize_sharetotencent = 0x7f10004a;
        public static final int umeng_socialize_sharetotwitter = 0x7f10004b;
    }

    public static final class style {
        public static final int Theme_UMDefault = 0x7f11016c;
        public static final int umeng_socialize_popup_dialog = 0x7f110230;
    }
}
