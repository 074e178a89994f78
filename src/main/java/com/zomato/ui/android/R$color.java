/*
 * Holds one public static final int per named color, so other code can refer to a color by a
 * constant name instead of a raw number. There are no methods and no mutable state; each field is
 * a compile-time constant that callers simply read. Fields are listed in alphabetical order by
 * name, but their values are not. Most fall in one run from 2131492864 up to 2131493295, and a
 * smaller set takes values from 2131493296 upward, so neighbouring names can hold numbers far
 * apart. Numbers inside each run are also skipped in places, so the values do not form one
 * unbroken sequence.
 */
package com.zomato.ui.android;

/**
 * Declared final and holding only static constants, so nothing adds or changes entries at run
 * time. Each field is a static final int initialized from a literal, so the Java compiler copies
 * its value into every class that uses it. Changing a number here has no effect on already
 * compiled callers until they are rebuilt.
 */
public final class R$color {
    /**
     * First entry of the higher run. Its value, 2131493296, is one more than the last zswitch
     * value at the end of the class (2131493295), so the two runs meet there even though their
     * names sit at opposite ends of the list.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493296;
    public static final int abc_background_cache_hint_selector_material_light = 2131493297;
    /**
     * 2131492864 is the smallest value in the class and opens the lower run. The next number,
     * 2131492865, belongs to abc_search_url_text_normal further down, not to the field on the
     * following line.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_primary_text_disable_only_material_dark = 2131493298;
    public static final int abc_primary_text_disable_only_material_light = 2131493299;
    public static final int abc_primary_text_material_dark = 2131493300;
    public static final int abc_primary_text_material_light = 2131493301;
    /**
     * Related names need not have related numbers. This base name holds 2131493302 in the higher
     * run, while its three suffixed variants just below hold 2131492865 to 2131492867 in the lower
     * run.
     */
    public static final int abc_search_url_text = 2131493302;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int abc_secondary_text_material_dark = 2131493303;
    public static final int abc_secondary_text_material_light = 2131493304;
    /**
     * accent_material_dark and accent_material_light take 2131492868 and 2131492869. The next
     * value used, 2131492873, skips three numbers, so no value can be derived by adding an offset
     * to its neighbour's.
     */
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int background_floating_material_dark = 2131492873;
    public static final int background_floating_material_light = 2131492874;
    public static final int background_material_dark = 2131492875;
    public static final int background_material_light = 2131492876;
    public static final int bg_zgrid_image = 2131492877;
    public static final int bright_foreground_disabled_material_dark = 2131492879;
    public static final int bright_foreground_disabled_material_light = 2131492880;
    public static final int bright_foreground_inverse_material_dark = 2131492881;
    public static final int bright_foreground_inverse_material_light = 2131492882;
    public static final int bright_foreground_material_dark = 2131492883;
    public static final int bright_foreground_material_light = 2131492884;
    public static final int button_material_dark = 2131492885;
    public static final int button_material_light = 2131492886;
    public static final int cardview_dark_background = 2131492887;
    public static final int cardview_light_background = 2131492888;
    public static final int cardview_shadow_end_color = 2131492889;
    public static final int cardview_shadow_start_color = 2131492890;
    /**
     * The color_ block is mostly consecutive from 2131492892 onward. However, 2131492896 is
     * skipped between color_black_trans_ten and color_black_with_alpha, so a field's place in this
     * list does not predict its number.
     */
    public static final int color_accent = 2131492892;
    public static final int color_black = 2131492893;
    public static final int color_black_trans_fifty = 2131492894;
    public static final int color_black_trans_ten = 2131492895;
    public static final int color_black_with_alpha = 2131492897;
    public static final int color_blue = 2131492898;
    public static final int color_bright_yellow = 2131492899;
    public static final int color_button = 2131492900;
    public static final int color_customview_checkbox_bg = 2131492901;
    public static final int color_customview_customlabel_dark_bg = 2131492902;
    public static final int color_customview_customlabel_dark_ripple = 2131492903;
    public static final int color_customview_customlabel_light_bg = 2131492904;
    public static final int color_customview_customlabel_light_ripple = 2131492905;
    public static final int color_customview_customlabelcell_dark_bg = 2131492906;
    public static final int color_customview_searchbox_bg = 2131492907;
    public static final int color_dark_grey = 2131492908;
    public static final int color_dark_yellow = 2131492909;
    public static final int color_darker_grey = 2131492910;
    public static final int color_edittext_error = 2131492911;
    public static final int color_edittext_hint = 2131492912;
    public static final int color_edittext_stroke = 2131492913;
    public static final int color_edittext_text = 2131492914;
    public static final int color_gradient = 2131492915;
    public static final int color_gradient_with_alpha = 2131492916;
    public static final int color_green = 2131492917;
    public static final int color_green_dull = 2131492918;
    public static final int color_green_feedback = 2131492919;
    public static final int color_iconfont_foreground = 2131492920;
    public static final int color_iconfont_red = 2131492921;
    public static final int color_iconfont_rounded_background = 2131492922;
    public static final int color_iconfont_rounded_foreground = 2131492923;
    public static final int color_iconfont_unset = 2131492924;
    public static final int color_light_grey = 2131492925;
    public static final int color_light_grey_for_tabs = 2131492926;
    public static final int color_light_grey_with_alpha = 2131492927;
    public static final int color_light_red = 2131492928;
    public static final int color_logo_bg = 2131492929;
    public static final int color_mid_grey = 2131492930;
    public static final int color_mid_grey_trans = 2131492931;
    public static final int color_primary = 2131492932;
    public static final int color_primary_dark = 2131492933;
    public static final int color_primary_trans = 2131492934;
    public static final int color_red = 2131492935;
    public static final int color_red_dark = 2131492936;
    public static final int color_separator_background_dark = 2131492937;
    public static final int color_separator_background_light = 2131492938;
    public static final int color_splash_text = 2131492939;
    /**
     * The color_textview_ entries run without gaps from 2131492940 to 2131492957, one number per
     * name in the same alphabetical order.
     */
    public static final int color_textview_actionbartext = 2131492940;
    public static final int color_textview_bigtext = 2131492941;
    public static final int color_textview_bodytext = 2131492942;
    public static final int color_textview_buttontext = 2131492943;
    public static final int color_textview_caption = 2131492944;
    public static final int color_textview_entitytext = 2131492945;
    public static final int color_textview_heroinetext = 2131492946;
    public static final int color_textview_herotext = 2131492947;
    public static final int color_textview_microtext = 2131492948;
    public static final int color_textview_overlaytext = 2131492949;
    public static final int color_textview_primarytext = 2131492950;
    public static final int color_textview_sectionheader = 2131492951;
    public static final int color_textview_sectionheader_background = 2131492952;
    public static final int color_textview_subtext = 2131492953;
    public static final int color_textview_tinytext = 2131492954;
    public static final int color_textview_titletext = 2131492955;
    public static final int color_textview_underline = 2131492956;
    public static final int color_textview_weekbadge = 2131492957;
    /**
     * color_transparent takes 2131492960, skipping the two numbers after color_textview_weekbadge
     * (2131492957).
     */
    public static final int color_transparent = 2131492960;
    public static final int color_verified_blue_color_feedback = 2131492961;
    public static final int color_white = 2131492962;
    public static final int color_white_shade_2 = 2131492963;
    public static final int color_white_trans = 2131492964;
    public static final int color_white_trans_ninety = 2131492965;
    public static final int color_white_trans_ten = 2131492966;
    public static final int color_white_with_alpha = 2131492967;
    public static final int color_yellow = 2131492968;
    public static final int color_yellow_dark = 2131492969;
    public static final int color_yellow_dull = 2131492970;
    public static final int color_zbutton_cashless = 2131492971;
    public static final int color_zbutton_order = 2131492972;
    public static final int color_zbutton_order_disabled = 2131492973;
    public static final int color_zbutton_ripple = 2131492974;
    public static final int color_zbutton_ripple_inverse = 2131492975;
    public static final int color_zbutton_submit = 2131492976;
    public static final int color_zbutton_submit_disabled = 2131492977;
    public static final int color_zbutton_text = 2131492978;
    public static final int color_zbuttonicon_text = 2131492979;
    public static final int color_zomato_verified_blue = 2131492980;
    public static final int color_zomato_verified_blue_dull = 2131492981;
    /**
     * A jump from 2131492981 to 2131492993 separates the end of the color_ block from the start of
     * the common_ block.
     */
    public static final int common_action_bar_splitter = 2131492993;
    public static final int common_signin_btn_dark_text_default = 2131492994;
    public static final int common_signin_btn_dark_text_disabled = 2131492995;
    public static final int common_signin_btn_dark_text_focused = 2131492996;
    public static final int common_signin_btn_dark_text_pressed = 2131492997;
    public static final int common_signin_btn_default_background = 2131492998;
    public static final int common_signin_btn_light_text_default = 2131492999;
    public static final int common_signin_btn_light_text_disabled = 2131493000;
    public static final int common_signin_btn_light_text_focused = 2131493001;
    public static final int common_signin_btn_light_text_pressed = 2131493002;
    /**
     * These two common_signin_btn_text entries take 2131493306 and 2131493307 in the higher run.
     * The other common_signin_btn entries above sit at 2131492994 to 2131493002, and 2131493305 is
     * not used by any field here.
     */
    public static final int common_signin_btn_text_dark = 2131493306;
    public static final int common_signin_btn_text_light = 2131493307;
    public static final int dim_foreground_disabled_material_dark = 2131493007;
    public static final int dim_foreground_disabled_material_light = 2131493008;
    public static final int dim_foreground_material_dark = 2131493009;
    public static final int dim_foreground_material_light = 2131493010;
    public static final int error_color = 2131493012;
    public static final int fab_stroke_end_inner_color = 2131493016;
    public static final int fab_stroke_end_outer_color = 2131493017;
    public static final int fab_stroke_top_inner_color = 2131493018;
    public static final int fab_stroke_top_outer_color = 2131493019;
    public static final int fb_background = 2131493020;
    public static final int fb_background_pressed = 2131493021;
    public static final int google_background = 2131493027;
    public static final int google_background_pressed = 2131493028;
    public static final int highlighted_text_material_dark = 2131493029;
    public static final int highlighted_text_material_light = 2131493030;
    public static final int hint_foreground_material_dark = 2131493031;
    public static final int hint_foreground_material_light = 2131493032;
    public static final int link_text_material_dark = 2131493044;
    public static final int link_text_material_light = 2131493045;
    public static final int material_blue_active = 2131493047;
    public static final int material_blue_grey_800 = 2131493048;
    public static final int material_blue_grey_900 = 2131493049;
    public static final int material_blue_grey_950 = 2131493050;
    public static final int material_deep_teal_200 = 2131493051;
    public static final int material_deep_teal_500 = 2131493052;
    public static final int menu_item_color_light = 2131493053;
    public static final int o2_rating_color_dark_grey = 2131493054;
    public static final int o2_rating_color_yellow = 2131493055;
    /**
     * The ordersdk entries spread from 2131493146 to 2131493209 with irregular gaps, for example
     * 2131493146 then 2131493158 then 2131493164. Only a few numbers of that span belong to fields
     * in this class.
     */
    public static final int ordersdk_submit_green_pressed = 2131493146;
    public static final int ordersdk_transparent1 = 2131493158;
    public static final int ordersdk_white = 2131493164;
    public static final int ordersdk_white_trans_thirty_five = 2131493174;
    public static final int ordersdk_zdark = 2131493176;
    public static final int ordersdk_zdhl3 = 2131493183;
    public static final int ordersdk_zdhl4 = 2131493185;
    public static final int ordersdk_zhl = 2131493195;
    public static final int ordersdk_zhl_dark = 2131493200;
    public static final int ordersdk_zhl_darker = 2131493204;
    public static final int ordersdk_zhl_darkest = 2131493208;
    public static final int ordersdk_zhl_light = 2131493209;
    public static final int photo_feedback_ripple = 2131493232;
    public static final int photo_pressed_color = 2131493233;
    public static final int primary_dark_material_dark = 2131493234;
    public static final int primary_dark_material_light = 2131493235;
    public static final int primary_material_dark = 2131493236;
    public static final int primary_material_light = 2131493237;
    public static final int primary_text_default_material_dark = 2131493238;
    public static final int primary_text_default_material_light = 2131493239;
    public static final int primary_text_disabled_material_dark = 2131493240;
    public static final int primary_text_disabled_material_light = 2131493241;
    /**
     * ripple_material_dark and ripple_material_light use 2131493245 and 2131493246. 2131493247 is
     * skipped before secondary_text_default_material_dark takes 2131493248.
     */
    public static final int ripple_material_dark = 2131493245;
    public static final int ripple_material_light = 2131493246;
    public static final int secondary_text_default_material_dark = 2131493248;
    public static final int secondary_text_default_material_light = 2131493249;
    public static final int secondary_text_disabled_material_dark = 2131493250;
    public static final int secondary_text_disabled_material_light = 2131493251;
    public static final int shadow_end_color = 2131493254;
    public static final int shadow_mid_color = 2131493255;
    public static final int shadow_start_color = 2131493256;
    public static final int smart_card_background = 2131493257;
    public static final int snackbar_background_color = 2131493258;
    /**
     * The switch_thumb_ values are not grouped. The disabled and normal pairs use 2131493262 to
     * 2131493265, while switch_thumb_material_dark and switch_thumb_material_light below take
     * 2131493321 and 2131493322, the largest values in the class.
     */
    public static final int switch_thumb_disabled_material_dark = 2131493262;
    public static final int switch_thumb_disabled_material_light = 2131493263;
    public static final int switch_thumb_material_dark = 2131493321;
    public static final int switch_thumb_material_light = 2131493322;
    public static final int switch_thumb_normal_material_dark = 2131493264;
    public static final int switch_thumb_normal_material_light = 2131493265;
    public static final int tab_text_color = 2131493266;
    public static final int white_feedback_color = 2131493269;
    public static final int z_image_grid_overflow_overlay = 2131493271;
    public static final int zomato_red_secondary = 2131493285;
    public static final int zomato_red_secondary_dark = 2131493286;
    public static final int zomato_red_trans_fifty = 2131493287;
    public static final int zoverflow_gridview_overlay_color = 2131493288;
    /**
     * The zswitch entries use seven consecutive values, 2131493289 to 2131493295, and close the
     * lower run. The next number, 2131493296, is held by the first field of the class.
     */
    public static final int zswitch_bg_color_default = 2131493289;
    public static final int zswitch_bg_color_disabled = 2131493290;
    public static final int zswitch_bg_stroke_color_default = 2131493291;
    public static final int zswitch_bg_stroke_color_disabled = 2131493292;
    public static final int zswitch_thumb_color_disabled = 2131493293;
    public static final int zswitch_thumb_color_normal = 2131493294;
    public static final int zswitch_thumb_color_pressed = 2131493295;
}
