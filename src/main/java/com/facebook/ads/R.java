package com.facebook.ads;

public final class R {
    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.descendantFocusability, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131755317;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689510;
        public static final int common_google_play_services_enable_text = 2131689511;
        public static final int common_google_play_services_enable_title = 2131689512;
        public static final int common_google_play_services_install_button = 2131689513;
        public static final int common_google_play_services_install_text = 2131689514;
        public static final int common_google_play_services_install_title = 2131689515;
        public static final int common_google_play_services_notification_ticker = 2131689516;
        public static final int common_google_play_services_unknown_issue = 2131689517;
        public static final int common_google_play_services_unsupported_text = 2131689518;
        public static final int common_google_play_services_update_button = 2131689519;
        public static final int common_google_play_services_update_text = 2131689520;
        public static final int common_google_play_services_update_title = 2131689521;
        public static final int common_google_play_services_updating_text = 2131689522;
        public static final int common_google_play_services_wear_update_text = 2131689523;
        public static final int common_open_on_phone = 2131689524;
        public static final int common_signin_button_text = 2131689525;
        public static final int common_signin_button_text_long = 2131689526;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361800;
    }

    public static final class id {
        public static final int adjust_height = 2131296287;
        public static final int adjust_width = 2131296288;
        public static final int auto = 2131296293;
        public static final int center = 2131296310;
        public static final int dark = 2131296328;
        public static final int icon_only = 2131296393;
        public static final int item_touch_helper_previous_elevation = 2131296402;
        public static final int light = 2131296406;
        public static final int none = 2131296447;
        public static final int normal = 2131296448;
        public static final int radio = 2131296464;
        public static final int standard = 2131296513;
        public static final int text = 2131296522;
        public static final int text2 = 2131296523;
        public static final int toolbar = 2131296536;
        public static final int wide = 2131296613;
        public static final int wrap_content = 2131296616;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230822;
        public static final int common_google_signin_btn_icon_dark = 2131230823;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230824;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230825;
        public static final int common_google_signin_btn_icon_light = 2131230828;
        public static final int common_google_signin_btn_icon_light_focused = 2131230829;
        public static final int common_google_signin_btn_icon_light_normal = 2131230830;
        public static final int common_google_signin_btn_text_dark = 2131230832;
        public static final int common_google_signin_btn_text_dark_focused = 2131230833;
        public static final int common_google_signin_btn_text_dark_normal = 2131230834;
        public static final int common_google_signin_btn_text_light = 2131230837;
        public static final int common_google_signin_btn_text_light_focused = 2131230838;
        public static final int common_google_signin_btn_text_light_normal = 2131230839;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165988;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165989;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165990;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099696;
        public static final int common_google_signin_btn_text_dark_default = 2131099697;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099698;
        public static final int common_google_signin_btn_text_dark_focused = 2131099699;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099700;
        public static final int common_google_signin_btn_text_light = 2131099701;
        public static final int common_google_signin_btn_text_light_default = 2131099702;
        public static final int common_google_signin_btn_text_light_disabled = 2131099703;
        public static final int common_google_signin_btn_text_light_focused = 2131099704;
        public static final int common_google_signin_btn_text_light_pressed = 2131099705;
    }

    public static final class attr {
        public static final int adSize = 2130968613;
        public static final int adSizes = 2130968614;
        public static final int adUnitId = 2130968615;
        public static final int buttonSize = 2130968662;
        public static final int circleCrop = 2130968675;
        public static final int colorScheme = 2130968697;
        public static final int imageAspectRatio = 2130968812;
        public static final int imageAspectRatioAdjust = 2130968813;
        public static final int layoutManager = 2130968828;
        public static final int reverseLayout = 2130968983;
        public static final int scopeUris = 2130969003;
        public static final int spanCount = 2130969021;
        public static final int stackFromEnd = 2130969027;
    }
}
