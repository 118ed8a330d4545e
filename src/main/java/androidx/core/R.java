package androidx.core;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int action_container = 0x7f070012;
        public static final int action_divider = 0x7f070014;
        public static final int action_image = 0x7f070015;
        public static final int action_text = 0x7f07001b;
        public static final int actions = 0x7f07001c;
        public static final int async = 0x7f070025;
        public static final int blocking = 0x7f070029;
        public static final int chronometer = 0x7f070036;
        public static final int forever = 0x7f070055;
        public static final int icon = 0x7f07005b;
        public static final int icon_group = 0x7f07005c;
        public static final int info = 0x7f070063;
        public static final int italic = 0x7f070065;
        public static final int line1 = 0x7f070072;
        public static final int line3 = 0x7f070073;
        public static final int normal = 0x7f07007c;
        public static final int notification_background = 0x7f07007d;
        public static final int notification_main_column = 0x7f07007e;
        public static final int notification_main_column_container = 0x7f07007f;
        public static final int right_icon = 0x7f07008a;
        public static final int right_side = 0x7f07008b;
        public static final int tag_transition_group = 0x7f0700c5;
        public static final int tag_unhandled_key_event_manager = 0x7f0700c6;
        public static final int tag_unhandled_key_listeners = 0x7f0700c7;
        public static final int text = 0x7f0700d5;
        public static final int text2 = 0x7f0700d6;
        public static final int time = 0x7f0700d9;
        public static final int title = 0x7f0700da;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0600ae;
        public static final int notification_bg = 0x7f0600af;
        public static final int notification_bg_low = 0x7f0600b0;
        public static final int notification_bg_low_normal = 0x7f0600b1;
        public static final int notification_bg_low_pressed = 0x7f0600b2;
        public static final int notification_bg_normal = 0x7f0600b3;
        public static final int notification_bg_normal_pressed = 0x7f0600b4;
        public static final int notification_icon_background = 0x7f0600b5;
        public static final int notification_template_icon_bg = 0x7f0600b6;
        public static final int notification_template_icon_low_bg = 0x7f0600b7;
        public static final int notification_tile_bg = 0x7f0600b8;
        public static final int notify_panel_notification_icon_bg = 0x7f0600b9;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int alpha = 0x7f02002a;
        public static final int font = 0x7f020080;
        public static final int fontProviderAuthority = 0x7f020082;
        public static final int fontProviderCerts = 0x7f020083;
        public static final int fontProviderFetchStrategy = 0x7f020084;
        public static final int fontProviderFetchTimeout = 0x7f020085;
        public static final int fontProviderPackage = 0x7f020086;
        public static final int fontProviderQuery = 0x7f020087;
        public static final int fontStyle = 0x7f020088;
        public static final int fontVariationSettings = 0x7f020089;
        public static final int fontWeight = 0x7f02008a;
        public static final int ttcIndex = 0x7f020145;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f040051;
        public static final int notification_icon_bg_color = 0x7f040052;
        public static final int ripple_material_light = 0x7f04005c;
        public static final int secondary_text_default_material_light = 0x7f04005e;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f05004d;
        public static final int compat_button_inset_vertical_material = 0x7f05004e;
        public static final int compat_button_padding_horizontal_material = 0x7f05004f;
        public static final int compat_button_padding_vertical_material = 0x7f050050;
        public static final int compat_control_corner_material = 0x7f050051;
        public static final int compat_notification_large_icon_max_height = 0x7f050052;
        public static final int compat_notification_large_icon_max_width = 0x7f050053;
        public static final int notification_action_icon_size = 0x7f05005d;
        public static final int notification_action_text_size = 0x7f05005e;
        public static final int notification_big_circle_margin = 0x7f05005f;
        public static final int notification_content_margin_start = 0x7f050060;
        public static final int notification_large_icon_height = 0x7f050061;
        public static final int notification_large_icon_width = 0x7f050062;
        public static final int notification_main_column_padding_top = 0x7f050063;
        public static final int notification_media_narrow_margin = 0x7f050064;
        public static final int notification_right_icon_size = 0x7f050065;
        public static final int notification_right_side_padding_top = 0x7f050066;
        public static final int notification_small_icon_background_padding = 0x7f050067;
        public static final int notification_small_icon_size_as_large = 0x7f050068;
        public static final int notification_subtext_size = 0x7f050069;
        public static final int notification_top_pad = 0x7f05006a;
        public static final int notification_top_pad_large_text = 0x7f05006b;

        private dimen() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f080005;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f090025;
        public static final int notification_action_tombstone = 0x7f090026;
        public static final int notification_template_custom_big = 0x7f090027;
        public static final int notification_template_icon_group = 0x7f090028;
        public static final int notification_template_part_chronometer = 0x7f090029;
        public static final int notification_template_part_time = 0x7f09002a;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0c006c;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0d00ee;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00ef;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d00f0;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d00f1;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d00f2;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d015f;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d0160;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130837546};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {2130837634, 2130837635, 2130837636, 2130837637, 2130837638, 2130837639};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837632, 2130837640, 2130837641, 2130837642, 2130837829};
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {
        }

    }
}
