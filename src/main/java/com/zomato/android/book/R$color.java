/*
 * Holds int constants, one per color resource, that Android APIs such as Resources.getColor or
 * ContextCompat.getColor turn into an actual color for the current configuration. None of the
 * fields is a color value itself. Every value follows Android's resource ID layout 0xPPTTEEEE: the
 * top byte 0x7f marks the application package, the next byte 0x0c is the type slot that every
 * constant in this class shares, and the low 16 bits index the entry within that type. The class
 * has no state and no methods, so there is no call order to keep.
 */
package com.zomato.android.book;

/**
 * The class is final and has only static fields, so it works purely as a namespace. Each field is
 * a static final int set from a literal, which makes it a Java compile-time constant. Any class
 * that reads a field gets the number copied into its own code, so a class built against older
 * values keeps the old IDs until it is rebuilt.
 */
public final class R$color {
    /**
     * Fields are sorted by name, not by value. This one is entry 0x01b0 (432), while the next
     * name, abc_input_method_navigation_guard, is entry 0x0000. The order of the declarations
     * therefore says nothing about the order of the IDs.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c01b0;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0c01b1;
    /**
     * Entry 0x0000 is the lowest index in the type, yet the full ID 0x7f0c0000 is still nonzero. A
     * check for a missing resource must compare the whole value against 0, not just the low 16
     * bits.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0c0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0c01b2;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0c01b3;
    public static final int abc_primary_text_material_dark = 0x7f0c01b4;
    public static final int abc_primary_text_material_light = 0x7f0c01b5;
    /**
     * The plain name and its three suffixed variants below sit far apart: 0x01b6 here against
     * 0x0001 to 0x0003 for _normal, _pressed and _selected. No ID in this group can be computed
     * from another by adding a fixed offset.
     */
    public static final int abc_search_url_text = 0x7f0c01b6;
    public static final int abc_search_url_text_normal = 0x7f0c0001;
    public static final int abc_search_url_text_pressed = 0x7f0c0002;
    public static final int abc_search_url_text_selected = 0x7f0c0003;
    public static final int abc_secondary_text_material_dark = 0x7f0c01b7;
    public static final int abc_secondary_text_material_light = 0x7f0c01b8;
    /**
     * Dark and light variants of a name often take adjacent entries with dark first, as here at
     * 0x0004 then 0x0005, and for background_material at 0x000b then 0x000c. This holds only where
     * the values show it, so always reference the named field rather than adding 1 to the dark ID.
     */
    public static final int accent_material_dark = 0x7f0c0004;
    public static final int accent_material_light = 0x7f0c0005;
    public static final int background_floating_material_dark = 0x7f0c0009;
    public static final int background_floating_material_light = 0x7f0c000a;
    public static final int background_material_dark = 0x7f0c000b;
    public static final int background_material_light = 0x7f0c000c;
    public static final int bg_zgrid_image = 0x7f0c000d;
    public static final int bright_foreground_disabled_material_dark = 0x7f0c000f;
    public static final int bright_foreground_disabled_material_light = 0x7f0c0010;
    public static final int bright_foreground_inverse_material_dark = 0x7f0c0011;
    public static final int bright_foreground_inverse_material_light = 0x7f0c0012;
    public static final int bright_foreground_material_dark = 0x7f0c0013;
    public static final int bright_foreground_material_light = 0x7f0c0014;
    public static final int button_material_dark = 0x7f0c0015;
    public static final int button_material_light = 0x7f0c0016;
    /**
     * The four cardview fields take the consecutive indices 0x0017 to 0x001a in name order, so
     * within this run declaration order and value order happen to agree.
     */
    public static final int cardview_dark_background = 0x7f0c0017;
    public static final int cardview_light_background = 0x7f0c0018;
    public static final int cardview_shadow_end_color = 0x7f0c0019;
    public static final int cardview_shadow_start_color = 0x7f0c001a;
    /**
     * The color_ fields run from entry 0x001c to 0x0075 in name order, but the values skip some
     * indices. For example, color_black_trans_ten is 0x001f and color_black_with_alpha is 0x0021,
     * so a numeric range test does not match exactly the set of names declared here.
     */
    public static final int color_accent = 0x7f0c001c;
    public static final int color_black = 0x7f0c001d;
    public static final int color_black_trans_fifty = 0x7f0c001e;
    public static final int color_black_trans_ten = 0x7f0c001f;
    public static final int color_black_with_alpha = 0x7f0c0021;
    public static final int color_blue = 0x7f0c0022;
    public static final int color_bright_yellow = 0x7f0c0023;
    public static final int color_button = 0x7f0c0024;
    public static final int color_customview_checkbox_bg = 0x7f0c0025;
    public static final int color_customview_customlabel_dark_bg = 0x7f0c0026;
    public static final int color_customview_customlabel_dark_ripple = 0x7f0c0027;
    public static final int color_customview_customlabel_light_bg = 0x7f0c0028;
    public static final int color_customview_customlabel_light_ripple = 0x7f0c0029;
    public static final int color_customview_customlabelcell_dark_bg = 0x7f0c002a;
    public static final int color_customview_searchbox_bg = 0x7f0c002b;
    public static final int color_dark_grey = 0x7f0c002c;
    public static final int color_dark_yellow = 0x7f0c002d;
    public static final int color_darker_grey = 0x7f0c002e;
    public static final int color_edittext_error = 0x7f0c002f;
    public static final int color_edittext_hint = 0x7f0c0030;
    public static final int color_edittext_stroke = 0x7f0c0031;
    public static final int color_edittext_text = 0x7f0c0032;
    public static final int color_gradient = 0x7f0c0033;
    public static final int color_gradient_with_alpha = 0x7f0c0034;
    public static final int color_green = 0x7f0c0035;
    public static final int color_green_dull = 0x7f0c0036;
    public static final int color_green_feedback = 0x7f0c0037;
    public static final int color_iconfont_foreground = 0x7f0c0038;
    public static final int color_iconfont_red = 0x7f0c0039;
    public static final int color_iconfont_rounded_background = 0x7f0c003a;
    public static final int color_iconfont_rounded_foreground = 0x7f0c003b;
    public static final int color_iconfont_unset = 0x7f0c003c;
    public static final int color_light_grey = 0x7f0c003d;
    public static final int color_light_grey_for_tabs = 0x7f0c003e;
    public static final int color_light_grey_with_alpha = 0x7f0c003f;
    public static final int color_light_red = 0x7f0c0040;
    public static final int color_logo_bg = 0x7f0c0041;
    public static final int color_mid_grey = 0x7f0c0042;
    public static final int color_mid_grey_trans = 0x7f0c0043;
    public static final int color_primary = 0x7f0c0044;
    public static final int color_primary_dark = 0x7f0c0045;
    public static final int color_primary_trans = 0x7f0c0046;
    public static final int color_red = 0x7f0c0047;
    public static final int color_red_dark = 0x7f0c0048;
    public static final int color_separator_background_dark = 0x7f0c0049;
    public static final int color_separator_background_light = 0x7f0c004a;
    public static final int color_splash_text = 0x7f0c004b;
    public static final int color_textview_actionbartext = 0x7f0c004c;
    public static final int color_textview_bigtext = 0x7f0c004d;
    public static final int color_textview_bodytext = 0x7f0c004e;
    public static final int color_textview_buttontext = 0x7f0c004f;
    public static final int color_textview_caption = 0x7f0c0050;
    public static final int color_textview_entitytext = 0x7f0c0051;
    public static final int color_textview_heroinetext = 0x7f0c0052;
    public static final int color_textview_herotext = 0x7f0c0053;
    public static final int color_textview_microtext = 0x7f0c0054;
    public static final int color_textview_overlaytext = 0x7f0c0055;
    public static final int color_textview_primarytext = 0x7f0c0056;
    public static final int color_textview_sectionheader = 0x7f0c0057;
    public static final int color_textview_sectionheader_background = 0x7f0c0058;
    public static final int color_textview_subtext = 0x7f0c0059;
    public static final int color_textview_tinytext = 0x7f0c005a;
    public static final int color_textview_titletext = 0x7f0c005b;
    public static final int color_textview_underline = 0x7f0c005c;
    public static final int color_textview_weekbadge = 0x7f0c005d;
    /**
     * The index steps from 0x005d for color_textview_weekbadge to 0x0060 here. Two names that are
     * adjacent in this listing can still differ by more than one in value.
     */
    public static final int color_transparent = 0x7f0c0060;
    public static final int color_verified_blue_color_feedback = 0x7f0c0061;
    public static final int color_white = 0x7f0c0062;
    public static final int color_white_shade_2 = 0x7f0c0063;
    public static final int color_white_trans = 0x7f0c0064;
    public static final int color_white_trans_ninety = 0x7f0c0065;
    public static final int color_white_trans_ten = 0x7f0c0066;
    public static final int color_white_with_alpha = 0x7f0c0067;
    public static final int color_yellow = 0x7f0c0068;
    public static final int color_yellow_dark = 0x7f0c0069;
    public static final int color_yellow_dull = 0x7f0c006a;
    public static final int color_zbutton_cashless = 0x7f0c006b;
    public static final int color_zbutton_order = 0x7f0c006c;
    public static final int color_zbutton_order_disabled = 0x7f0c006d;
    public static final int color_zbutton_ripple = 0x7f0c006e;
    public static final int color_zbutton_ripple_inverse = 0x7f0c006f;
    public static final int color_zbutton_submit = 0x7f0c0070;
    public static final int color_zbutton_submit_disabled = 0x7f0c0071;
    public static final int color_zbutton_text = 0x7f0c0072;
    public static final int color_zbuttonicon_text = 0x7f0c0073;
    public static final int color_zomato_verified_blue = 0x7f0c0074;
    public static final int color_zomato_verified_blue_dull = 0x7f0c0075;
    /**
     * common_action_bar_splitter and the eight common_signin_btn_ fields before
     * common_signin_btn_text_dark hold the consecutive indices 0x0081 to 0x008a. The two _text_
     * fields below jump to 0x01ba and 0x01bb, in the upper run that also holds the first field of
     * the class.
     */
    public static final int common_action_bar_splitter = 0x7f0c0081;
    public static final int common_signin_btn_dark_text_default = 0x7f0c0082;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0c0083;
    public static final int common_signin_btn_dark_text_focused = 0x7f0c0084;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0c0085;
    public static final int common_signin_btn_default_background = 0x7f0c0086;
    public static final int common_signin_btn_light_text_default = 0x7f0c0087;
    public static final int common_signin_btn_light_text_disabled = 0x7f0c0088;
    public static final int common_signin_btn_light_text_focused = 0x7f0c0089;
    public static final int common_signin_btn_light_text_pressed = 0x7f0c008a;
    public static final int common_signin_btn_text_dark = 0x7f0c01ba;
    public static final int common_signin_btn_text_light = 0x7f0c01bb;
    public static final int dim_foreground_disabled_material_dark = 0x7f0c008f;
    public static final int dim_foreground_disabled_material_light = 0x7f0c0090;
    public static final int dim_foreground_material_dark = 0x7f0c0091;
    public static final int dim_foreground_material_light = 0x7f0c0092;
    public static final int error_color = 0x7f0c0094;
    /**
     * The four fab_stroke_ fields use consecutive entries 0x0098 to 0x009b, in the same order as
     * their names.
     */
    public static final int fab_stroke_end_inner_color = 0x7f0c0098;
    public static final int fab_stroke_end_outer_color = 0x7f0c0099;
    public static final int fab_stroke_top_inner_color = 0x7f0c009a;
    public static final int fab_stroke_top_outer_color = 0x7f0c009b;
    /**
     * Each base background is followed by its _pressed variant at the next index: 0x009c then
     * 0x009d here, and 0x00a3 then 0x00a4 for the pair below it.
     */
    public static final int fb_background = 0x7f0c009c;
    public static final int fb_background_pressed = 0x7f0c009d;
    public static final int google_background = 0x7f0c00a3;
    public static final int google_background_pressed = 0x7f0c00a4;
    public static final int highlighted_text_material_dark = 0x7f0c00a5;
    public static final int highlighted_text_material_light = 0x7f0c00a6;
    public static final int hint_foreground_material_dark = 0x7f0c00a7;
    public static final int hint_foreground_material_light = 0x7f0c00a8;
    public static final int link_text_material_dark = 0x7f0c00b4;
    public static final int link_text_material_light = 0x7f0c00b5;
    public static final int material_blue_active = 0x7f0c00b7;
    public static final int material_blue_grey_800 = 0x7f0c00b8;
    public static final int material_blue_grey_900 = 0x7f0c00b9;
    public static final int material_blue_grey_950 = 0x7f0c00ba;
    public static final int material_deep_teal_200 = 0x7f0c00bb;
    public static final int material_deep_teal_500 = 0x7f0c00bc;
    public static final int menu_item_color_light = 0x7f0c00bd;
    public static final int o2_rating_color_dark_grey = 0x7f0c00be;
    public static final int o2_rating_color_yellow = 0x7f0c00bf;
    /**
     * The ordersdk_ fields spread from 0x011a to 0x0158 with wide steps between neighbours. For
     * example, ordersdk_zhl is 0x014b and ordersdk_zhl_dark is 0x0150, so names that look like a
     * series do not carry consecutive values.
     */
    public static final int ordersdk_submit_green_pressed = 0x7f0c011a;
    public static final int ordersdk_transparent1 = 0x7f0c0126;
    public static final int ordersdk_white = 0x7f0c012c;
    public static final int ordersdk_white_trans_thirty_five = 0x7f0c0136;
    public static final int ordersdk_zdark = 0x7f0c0138;
    public static final int ordersdk_zdhl3 = 0x7f0c013f;
    public static final int ordersdk_zdhl4 = 0x7f0c0141;
    public static final int ordersdk_zhl = 0x7f0c014b;
    public static final int ordersdk_zhl_dark = 0x7f0c0150;
    public static final int ordersdk_zhl_darker = 0x7f0c0154;
    public static final int ordersdk_zhl_darkest = 0x7f0c0158;
    public static final int ordersdk_zhl_light = 0x7f0c0159;
    public static final int photo_feedback_ripple = 0x7f0c0170;
    public static final int photo_pressed_color = 0x7f0c0171;
    public static final int primary_dark_material_dark = 0x7f0c0172;
    public static final int primary_dark_material_light = 0x7f0c0173;
    public static final int primary_material_dark = 0x7f0c0174;
    public static final int primary_material_light = 0x7f0c0175;
    public static final int primary_text_default_material_dark = 0x7f0c0176;
    public static final int primary_text_default_material_light = 0x7f0c0177;
    public static final int primary_text_disabled_material_dark = 0x7f0c0178;
    public static final int primary_text_disabled_material_light = 0x7f0c0179;
    public static final int result_heading_color = 0x7f0c017b;
    /**
     * This ripple pair keeps the dark-then-light pattern at 0x017d and 0x017e. Both lie below the
     * 0x01b0 run, unlike some other _material_ pairs.
     */
    public static final int ripple_material_dark = 0x7f0c017d;
    public static final int ripple_material_light = 0x7f0c017e;
    public static final int secondary_text_default_material_dark = 0x7f0c0180;
    public static final int secondary_text_default_material_light = 0x7f0c0181;
    public static final int secondary_text_disabled_material_dark = 0x7f0c0182;
    public static final int secondary_text_disabled_material_light = 0x7f0c0183;
    public static final int shadow_end_color = 0x7f0c0186;
    public static final int shadow_mid_color = 0x7f0c0187;
    public static final int shadow_start_color = 0x7f0c0188;
    public static final int smart_card_background = 0x7f0c0189;
    public static final int snackbar_background_color = 0x7f0c018a;
    public static final int switch_thumb_disabled_material_dark = 0x7f0c018e;
    public static final int switch_thumb_disabled_material_light = 0x7f0c018f;
    /**
     * These two fields, at 0x01c9 and 0x01ca, hold the highest entries in the class. The lowest
     * entry is 0x0000, so every value declared here lies between 0x7f0c0000 and 0x7f0c01ca
     * inclusive.
     */
    public static final int switch_thumb_material_dark = 0x7f0c01c9;
    public static final int switch_thumb_material_light = 0x7f0c01ca;
    public static final int switch_thumb_normal_material_dark = 0x7f0c0190;
    public static final int switch_thumb_normal_material_light = 0x7f0c0191;
    public static final int tab_text_color = 0x7f0c0192;
    public static final int white_feedback_color = 0x7f0c0195;
    public static final int z_image_grid_overflow_overlay = 0x7f0c0197;
    /**
     * These four red fields take the consecutive entries 0x01a4 to 0x01a7. They are followed by
     * zoverflow_gridview_overlay_color at 0x01a8, so the name order near the end of the class
     * tracks the value order closely.
     */
    public static final int zomato_red = 0x7f0c01a4;
    public static final int zomato_red_secondary = 0x7f0c01a5;
    public static final int zomato_red_secondary_dark = 0x7f0c01a6;
    public static final int zomato_red_trans_fifty = 0x7f0c01a7;
    public static final int zoverflow_gridview_overlay_color = 0x7f0c01a8;
    /**
     * The last seven fields take the consecutive indices 0x01a9 to 0x01af. The declaration order
     * ends one below 0x01b0, the index of the first field in the class, so together the two ends
     * of the listing cover a contiguous block of IDs.
     */
    public static final int zswitch_bg_color_default = 0x7f0c01a9;
    public static final int zswitch_bg_color_disabled = 0x7f0c01aa;
    public static final int zswitch_bg_stroke_color_default = 0x7f0c01ab;
    public static final int zswitch_bg_stroke_color_disabled = 0x7f0c01ac;
    public static final int zswitch_thumb_color_disabled = 0x7f0c01ad;
    public static final int zswitch_thumb_color_normal = 0x7f0c01ae;
    public static final int zswitch_thumb_color_pressed = 0x7f0c01af;
}
