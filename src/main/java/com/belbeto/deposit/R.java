package com.belbeto.deposit;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int welcome_logo=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int net_error_bg_color=0x7f050001;
        public static final int red_text_color=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int add_photo_height=0x7f060015;
        public static final int bottom_height=0x7f06000d;
        public static final int head_height=0x7f06000b;
        public static final int indicator_corner_radius=0x7f060014;
        public static final int indicator_internal_padding=0x7f060013;
        public static final int internal_padding=0x7f060012;
        public static final int item_height=0x7f06000e;
        public static final int large_size=0x7f060007;
        public static final int larger_size=0x7f060008;
        public static final int left_right_padding=0x7f060010;
        public static final int normal_padding=0x7f06000f;
        public static final int normal_size=0x7f060006;
        public static final int sNormal_size=0x7f060005;
        public static final int small_size=0x7f060004;
        public static final int smaller_size=0x7f060002;
        public static final int system_size=0x7f06000a;
        public static final int tab_size=0x7f060003;
        public static final int title_height=0x7f06000c;
        public static final int title_size=0x7f060009;
        public static final int top_bottom_padding=0x7f060011;
    }
    public static final class drawable {
        public static final int btn_stroke_bg=0x7f020000;
        public static final int err_stroke_bg=0x7f020001;
        public static final int ic_guide=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int ic_load_large=0x7f020004;
        public static final int ic_welcome=0x7f020005;
        public static final int round_progress_load=0x7f020006;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0005;
        public static final int app_welcome_logo=0x7f0a0003;
        public static final int m_progressbar=0x7f0a0001;
        public static final int m_webview=0x7f0a0000;
        public static final int tx_net_error=0x7f0a0002;
        public static final int welcome_start_btn=0x7f0a0004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_welcom=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int net_error=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
