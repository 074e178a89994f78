/*
 * Maps color names to fixed int identifiers, one public static final field per name, with no
 * methods, no mutable state and no required call order. The fields are listed in name order, and
 * their values fall into two runs. Most names take values from 2131492864 up to 2131493295, rising
 * with name order. Twenty-six names take values from 2131493296 to 2131493322, also rising with
 * name order. Because the two runs do not overlap and each one rises strictly, no two fields share
 * a value.
 */
package com.library.zomato.ordering;

/**
 * Declared final and holding only static fields, so it serves purely as a namespace. Every field
 * is a constant variable, which Java copies into each class that reads it when that class is
 * built. A changed number here therefore reaches a reader only after the reader is rebuilt. Case
 * labels in a switch over these fields also rely on them staying compile-time constants.
 */
public final class R$color {
    /**
     * The first field listed is also the first of the high run. 2131493296 is one above
     * 2131493295, the largest low-run value, held by zswitch_thumb_color_pressed at the end of the
     * class. Its light counterpart takes the next number, 2131493297, so this dark and light pair
     * stays adjacent even though both sit far from the neighbouring
     * abc_input_method_navigation_guard.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493296;
    public static final int abc_background_cache_hint_selector_material_light = 2131493297;
    /**
     * This is the smallest value in the class, 2131492864, where the low run starts. The three
     * abc_search_url_text_* variants below take 2131492865, 2131492866 and 2131492867, one step
     * each. The plain abc_search_url_text above them lies in the high run at 2131493302, so a
     * field's place in the listing does not tell which run holds it.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_primary_text_disable_only_material_dark = 2131493298;
    public static final int abc_primary_text_disable_only_material_light = 2131493299;
    public static final int abc_primary_text_material_dark = 2131493300;
    public static final int abc_primary_text_material_light = 2131493301;
    public static final int abc_search_url_text = 2131493302;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    /**
     * The abc_secondary_text pair closes the first stretch of the high run at 2131493304. No field
     * here holds 2131493305, so the high run resumes at 2131493306 with
     * common_signin_btn_text_dark.
     */
    public static final int abc_secondary_text_material_dark = 2131493303;
    public static final int abc_secondary_text_material_light = 2131493304;
    /**
     * The accent pair ends at 2131492869 and background_floating_material_dark resumes at
     * 2131492873. No field holds 2131492870 to 2131492872. The low run rises with name order but
     * has gaps, so adding one to a field does not reliably give the next field. For example,
     * accent_material_light plus one is 2131492870, which no field holds.
     */
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int background_floating_material_dark = 2131492873;
    public static final int background_floating_material_light = 2131492874;
    public static final int background_material_dark = 2131492875;
    public static final int background_material_light = 2131492876;
    /**
     * bg_zgrid_image is 2131492877 and the next field, bright_foreground_disabled_material_dark,
     * is 2131492879. That leaves 2131492878 unheld, a single-value gap in the low run.
     */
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
     * color_accent at 2131492892 follows cardview_shadow_start_color at 2131492890, so 2131492891
     * is held by no field.
     */
    public static final int color_accent = 2131492892;
    public static final int color_black = 2131492893;
    public static final int color_black_trans_fifty = 2131492894;
    public static final int color_black_trans_ten = 2131492895;
    /**
     * color_black_with_alpha at 2131492897 follows color_black_trans_ten at 2131492895, skipping
     * 2131492896.
     */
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
     * The eighteen color_textview_* fields run without a gap from 2131492940 to 2131492957 in name
     * order. Within this group only, adjacent names differ by exactly one.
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
     * color_transparent is 2131492960, three above color_textview_weekbadge at 2131492957, so
     * 2131492958 and 2131492959 are unheld.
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
     * This is the widest gap in the low run. color_zomato_verified_blue_dull ends at 2131492981
     * and common_action_bar_splitter starts at 2131492993. The eleven values from 2131492982 to
     * 2131492992 belong to no field.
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
     * The nine state-suffixed common_signin_btn_* fields above sit in the low run at 2131492994 to
     * 2131493002. These two shorter names instead lie in the high run, at 2131493306 and
     * 2131493307.
     */
    public static final int common_signin_btn_text_dark = 2131493306;
    public static final int common_signin_btn_text_light = 2131493307;
    /**
     * The dim_foreground fields start at 2131493007, four values after
     * common_signin_btn_light_text_pressed at 2131493002. No field holds 2131493003 to 2131493006.
     */
    public static final int dim_foreground_disabled_material_dark = 2131493007;
    public static final int dim_foreground_disabled_material_light = 2131493008;
    public static final int dim_foreground_material_dark = 2131493009;
    public static final int dim_foreground_material_light = 2131493010;
    /**
     * error_color is 2131493012, skipping 2131493011. The next low-run field,
     * fab_stroke_end_inner_color at 2131493016, leaves 2131493013 to 2131493015 unheld.
     */
    public static final int error_color = 2131493012;
    /**
     * fab_circle_feedback takes 2131493308 in the high run. The four fab_stroke_* fields after it
     * stay in the low run at 2131493016 to 2131493019.
     */
    public static final int fab_circle_feedback = 2131493308;
    public static final int fab_stroke_end_inner_color = 2131493016;
    public static final int fab_stroke_end_outer_color = 2131493017;
    public static final int fab_stroke_top_inner_color = 2131493018;
    public static final int fab_stroke_top_outer_color = 2131493019;
    /**
     * Each pressed field is one above its base: fb_background is 2131493020 and
     * fb_background_pressed is 2131493021. The google_background pair below follows the same
     * pattern at 2131493027 and 2131493028.
     */
    public static final int fb_background = 2131493020;
    public static final int fb_background_pressed = 2131493021;
    public static final int google_background = 2131493027;
    public static final int google_background_pressed = 2131493028;
    public static final int highlighted_text_material_dark = 2131493029;
    public static final int highlighted_text_material_light = 2131493030;
    public static final int hint_foreground_material_dark = 2131493031;
    public static final int hint_foreground_material_light = 2131493032;
    /**
     * konotor_chat_bgcolor is 2131493041, after hint_foreground_material_light at 2131493032. The
     * eight values from 2131493033 to 2131493040 are unheld.
     */
    public static final int konotor_chat_bgcolor = 2131493041;
    public static final int konotor_message_read = 2131493042;
    public static final int konotor_theme_color = 2131493043;
    public static final int link_text_material_dark = 2131493044;
    public static final int link_text_material_light = 2131493045;
    /**
     * material_blue_active is 2131493047, one past the gap at 2131493046 that follows
     * link_text_material_light.
     */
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
     * The ordersdk_* fields that lie in the low run fill 2131493056 to 2131493231 with no gap.
     * That range holds 176 values, and it matches 188 ordersdk_* fields minus the 12 placed in the
     * high run.
     */
    public static final int ordersdk_android_light_background = 2131493056;
    public static final int ordersdk_android_light_feedback = 2131493057;
    public static final int ordersdk_black = 2131493058;
    public static final int ordersdk_black_trans_background = 2131493059;
    public static final int ordersdk_black_trans_collection = 2131493060;
    public static final int ordersdk_black_trans_fifty = 2131493061;
    public static final int ordersdk_black_trans_forty = 2131493062;
    public static final int ordersdk_black_trans_home_button = 2131493063;
    public static final int ordersdk_black_trans_ninety = 2131493064;
    public static final int ordersdk_black_trans_random = 2131493065;
    public static final int ordersdk_black_trans_seventy = 2131493066;
    public static final int ordersdk_black_trans_sixty = 2131493067;
    public static final int ordersdk_black_trans_speeddial = 2131493068;
    public static final int ordersdk_black_trans_ten = 2131493069;
    public static final int ordersdk_black_trans_thirty_five = 2131493070;
    public static final int ordersdk_black_trans_tour = 2131493071;
    public static final int ordersdk_black_trans_twenty = 2131493072;
    /**
     * ordersdk_blue_feedback takes 2131493309 from the high run. The low run continues unbroken
     * across it, from ordersdk_black_trans_twenty at 2131493072 to ordersdk_border_separator_color
     * at 2131493073.
     */
    public static final int ordersdk_blue_feedback = 2131493309;
    public static final int ordersdk_border_separator_color = 2131493073;
    public static final int ordersdk_button_background_grey = 2131493074;
    public static final int ordersdk_cashless_tour_black = 2131493075;
    public static final int ordersdk_color_aa = 2131493076;
    public static final int ordersdk_color_add_button = 2131493077;
    public static final int ordersdk_color_dark_grey = 2131493078;
    public static final int ordersdk_color_follow = 2131493079;
    public static final int ordersdk_color_iconfont = 2131493080;
    public static final int ordersdk_color_like_onphoto = 2131493081;
    public static final int ordersdk_color_like_onphoto_fill = 2131493082;
    public static final int ordersdk_color_primary = 2131493083;
    public static final int ordersdk_color_primary_dark = 2131493084;
    public static final int ordersdk_color_primary_trans = 2131493085;
    public static final int ordersdk_color_separator_color = 2131493086;
    public static final int ordersdk_color_separator_color_dark = 2131493087;
    public static final int ordersdk_color_tabs_bg = 2131493088;
    public static final int ordersdk_color_unfollow = 2131493089;
    public static final int ordersdk_color_zomato_instructions = 2131493090;
    public static final int ordersdk_crop_shadow_color = 2131493091;
    public static final int ordersdk_crop_shadow_wp_color = 2131493092;
    public static final int ordersdk_crop_wp_markers = 2131493093;
    public static final int ordersdk_dark_grey = 2131493094;
    public static final int ordersdk_drawer_user_image_background = 2131493095;
    public static final int ordersdk_fab_cashless_color = 2131493096;
    public static final int ordersdk_fab_cashless_color_pressed = 2131493097;
    public static final int ordersdk_fab_checkin_color = 2131493098;
    public static final int ordersdk_fab_checkin_color_pressed = 2131493099;
    public static final int ordersdk_fab_ordering_color = 2131493100;
    public static final int ordersdk_fab_ordering_color_pressed = 2131493101;
    public static final int ordersdk_fab_photo_color = 2131493102;
    public static final int ordersdk_fab_photo_color_pressed = 2131493103;
    public static final int ordersdk_fab_review_color = 2131493104;
    public static final int ordersdk_fab_review_color_pressed = 2131493105;
    public static final int ordersdk_fb_background = 2131493106;
    public static final int ordersdk_fb_background_pressed = 2131493107;
    public static final int ordersdk_filter_background = 2131493108;
    public static final int ordersdk_font_color = 2131493109;
    public static final int ordersdk_font_color_custom = 2131493110;
    public static final int ordersdk_foodie_text = 2131493111;
    public static final int ordersdk_google_background = 2131493112;
    public static final int ordersdk_google_background_pressed = 2131493113;
    /**
     * ordersdk_green_font_color_feedback takes 2131493310 in the high run. Its neighbours,
     * ordersdk_google_background_pressed and ordersdk_grey, stay adjacent in the low run at
     * 2131493113 and 2131493114.
     */
    public static final int ordersdk_green_font_color_feedback = 2131493310;
    public static final int ordersdk_grey = 2131493114;
    public static final int ordersdk_ig_background = 2131493115;
    public static final int ordersdk_ig_background_light = 2131493116;
    public static final int ordersdk_journey_beenthere_color = 2131493117;
    public static final int ordersdk_journey_cashless_color = 2131493118;
    public static final int ordersdk_journey_checkin_color = 2131493119;
    public static final int ordersdk_journey_expertise_color = 2131493120;
    public static final int ordersdk_journey_ordering_color = 2131493121;
    public static final int ordersdk_journey_photo_color = 2131493122;
    public static final int ordersdk_journey_review_color = 2131493123;
    public static final int ordersdk_login_activity_background = 2131493124;
    public static final int ordersdk_login_color_line = 2131493125;
    public static final int ordersdk_login_color_text = 2131493126;
    public static final int ordersdk_online_ordering_blocker_background = 2131493127;
    public static final int ordersdk_parallax_overlay_black_trans = 2131493128;
    /**
     * The listing sorts by character code, and uppercase letters come before lowercase ones. So
     * ordersdk_pk_DKGRAY at 2131493129 precedes ordersdk_pk_half_transparent at 2131493130.
     */
    public static final int ordersdk_pk_DKGRAY = 2131493129;
    public static final int ordersdk_pk_half_transparent = 2131493130;
    public static final int ordersdk_pk_stubhub_blue = 2131493131;
    public static final int ordersdk_pk_translucent_black = 2131493132;
    public static final int ordersdk_pk_transparent = 2131493133;
    public static final int ordersdk_pk_white = 2131493134;
    public static final int ordersdk_popup_bg_color = 2131493135;
    public static final int ordersdk_selected_background = 2131493136;
    public static final int ordersdk_selected_background_green = 2131493137;
    public static final int ordersdk_separator_color = 2131493138;
    public static final int ordersdk_separator_trans_forty = 2131493139;
    public static final int ordersdk_settings_background = 2131493140;
    public static final int ordersdk_settings_background_dark = 2131493141;
    public static final int ordersdk_settings_border = 2131493142;
    public static final int ordersdk_settings_text_dark = 2131493143;
    public static final int ordersdk_settings_text_light = 2131493144;
    public static final int ordersdk_submit_green = 2131493145;
    public static final int ordersdk_submit_green_pressed = 2131493146;
    public static final int ordersdk_submit_green_transparent = 2131493147;
    public static final int ordersdk_tab_greyscale_3 = 2131493148;
    public static final int ordersdk_tag_window_background = 2131493149;
    public static final int ordersdk_theme_translucent = 2131493150;
    public static final int ordersdk_tour_grey = 2131493151;
    public static final int ordersdk_translucent_dark = 2131493152;
    public static final int ordersdk_translucent_dark2 = 2131493153;
    public static final int ordersdk_translucent_dark_ad = 2131493154;
    public static final int ordersdk_translucent_dark_light = 2131493155;
    public static final int ordersdk_translucent_dark_restaurant = 2131493156;
    public static final int ordersdk_translucent_darker = 2131493157;
    public static final int ordersdk_transparent1 = 2131493158;
    public static final int ordersdk_transparent_white = 2131493159;
    public static final int ordersdk_tw_background = 2131493160;
    public static final int ordersdk_twitter_blue = 2131493161;
    public static final int ordersdk_twitter_feedback_blue = 2131493162;
    public static final int ordersdk_unread_notification = 2131493163;
    public static final int ordersdk_white = 2131493164;
    /**
     * ordersdk_white_text_selector takes 2131493311 in the high run. It sits between
     * ordersdk_white at 2131493164 and ordersdk_white_trans at 2131493165, which stay consecutive
     * in the low run.
     */
    public static final int ordersdk_white_text_selector = 2131493311;
    public static final int ordersdk_white_trans = 2131493165;
    public static final int ordersdk_white_trans_eighty = 2131493166;
    public static final int ordersdk_white_trans_fifty = 2131493167;
    public static final int ordersdk_white_trans_forty = 2131493168;
    public static final int ordersdk_white_trans_ninety = 2131493169;
    public static final int ordersdk_white_trans_ninety_five = 2131493170;
    public static final int ordersdk_white_trans_seventy = 2131493171;
    public static final int ordersdk_white_trans_sixty = 2131493172;
    public static final int ordersdk_white_trans_ten = 2131493173;
    public static final int ordersdk_white_trans_thirty_five = 2131493174;
    public static final int ordersdk_white_trans_twenty = 2131493175;
    /**
     * These three fields take 2131493312, 2131493313 and 2131493314 in the high run. They are
     * listed before ordersdk_zdark because an underscore sorts ahead of lowercase letters.
     */
    public static final int ordersdk_z_font_color = 2131493312;
    public static final int ordersdk_z_grey_font_color = 2131493313;
    public static final int ordersdk_z_red_feedback = 2131493314;
    public static final int ordersdk_zdark = 2131493176;
    public static final int ordersdk_zdark_1 = 2131493177;
    public static final int ordersdk_zdark_2 = 2131493178;
    public static final int ordersdk_zdark_3 = 2131493179;
    public static final int ordersdk_zdhl = 2131493180;
    public static final int ordersdk_zdhl2 = 2131493181;
    /**
     * ordersdk_zdhl2_feedback takes 2131493315 in the high run, while ordersdk_zdhl2 and its
     * trans_fifty variant stay adjacent at 2131493181 and 2131493182. The zdhl3, zdhl4 and zdhl6
     * feedback fields take 2131493316, 2131493317 and 2131493318. No zdhl5 feedback field exists.
     */
    public static final int ordersdk_zdhl2_feedback = 2131493315;
    public static final int ordersdk_zdhl2_trans_fifty = 2131493182;
    public static final int ordersdk_zdhl3 = 2131493183;
    public static final int ordersdk_zdhl3_alpha_sixty = 2131493184;
    public static final int ordersdk_zdhl3_feedback = 2131493316;
    public static final int ordersdk_zdhl4 = 2131493185;
    public static final int ordersdk_zdhl4_feedback = 2131493317;
    public static final int ordersdk_zdhl4_trans_sixty = 2131493186;
    public static final int ordersdk_zdhl5 = 2131493187;
    public static final int ordersdk_zdhl5_trans_fifty = 2131493188;
    public static final int ordersdk_zdhl6 = 2131493189;
    public static final int ordersdk_zdhl6_feedback = 2131493318;
    public static final int ordersdk_zdhl6_trans_eighty = 2131493190;
    public static final int ordersdk_zdhl6_trans_fifty = 2131493191;
    public static final int ordersdk_zdhl6_trans_sixty = 2131493192;
    public static final int ordersdk_zdhl7 = 2131493193;
    public static final int ordersdk_zdhl_font_color = 2131493194;
    public static final int ordersdk_zhl = 2131493195;
    /**
     * ordersdk_zhl1_5 sits between ordersdk_zhl and ordersdk_zhl2 because the digit 1 sorts before
     * 2. Likewise, 2 sorts before an underscore, so ordersdk_zhl2 at 2131493197 precedes
     * ordersdk_zhl_alpha at 2131493198.
     */
    public static final int ordersdk_zhl1_5 = 2131493196;
    public static final int ordersdk_zhl2 = 2131493197;
    public static final int ordersdk_zhl_alpha = 2131493198;
    public static final int ordersdk_zhl_background = 2131493199;
    /**
     * ordersdk_zhl_circle_feedback is 2131493319. Together with ordersdk_zhl_darkest_feedback at
     * 2131493320, these are the last ordersdk_* fields in the high run.
     */
    public static final int ordersdk_zhl_circle_feedback = 2131493319;
    public static final int ordersdk_zhl_dark = 2131493200;
    public static final int ordersdk_zhl_dark_alpha = 2131493201;
    public static final int ordersdk_zhl_dark_custom = 2131493202;
    public static final int ordersdk_zhl_dark_trans_ninety = 2131493203;
    public static final int ordersdk_zhl_darker = 2131493204;
    public static final int ordersdk_zhl_darker_alpha = 2131493205;
    public static final int ordersdk_zhl_darker_alpha_twenty = 2131493206;
    public static final int ordersdk_zhl_darker_translucent_ten = 2131493207;
    public static final int ordersdk_zhl_darkest = 2131493208;
    public static final int ordersdk_zhl_darkest_feedback = 2131493320;
    public static final int ordersdk_zhl_light = 2131493209;
    public static final int ordersdk_zhl_lighter = 2131493210;
    public static final int ordersdk_zhl_trans_fifty = 2131493211;
    public static final int ordersdk_zhl_trans_more = 2131493212;
    public static final int ordersdk_zhl_trans_ninety = 2131493213;
    public static final int ordersdk_zomato_blue = 2131493214;
    /**
     * ordersdk_zomato_blue_feedback stays in the low run at 2131493215. So a _feedback suffix
     * alone does not place a name in the high run. ordersdk_zomato_red_feedback at 2131493228 and
     * color_green_feedback at 2131492919 are low-run values as well.
     */
    public static final int ordersdk_zomato_blue_feedback = 2131493215;
    public static final int ordersdk_zomato_blue_feedback_transparent = 2131493216;
    public static final int ordersdk_zomato_blue_transparent = 2131493217;
    public static final int ordersdk_zomato_dark_grey = 2131493218;
    public static final int ordersdk_zomato_darker = 2131493219;
    public static final int ordersdk_zomato_green_feedback_transparent = 2131493220;
    public static final int ordersdk_zomato_green_transparent = 2131493221;
    public static final int ordersdk_zomato_grey = 2131493222;
    public static final int ordersdk_zomato_grey_trans = 2131493223;
    public static final int ordersdk_zomato_grey_trans_fifty = 2131493224;
    public static final int ordersdk_zomato_red = 2131493225;
    public static final int ordersdk_zomato_red_actual = 2131493226;
    public static final int ordersdk_zomato_red_actual_trans = 2131493227;
    public static final int ordersdk_zomato_red_feedback = 2131493228;
    public static final int ordersdk_zomato_stats_grey = 2131493229;
    public static final int ordersdk_zomato_yellow = 2131493230;
    public static final int ordersdk_zomato_yellow_dark = 2131493231;
    /**
     * The photo pair takes 2131493232 and 2131493233. These follow directly from
     * ordersdk_zomato_yellow_dark at 2131493231, so the low run has no gap at this boundary.
     */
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
     * The primary_* fields above occupy eight consecutive values, 2131493234 to 2131493241.
     * ripple_material_dark then jumps to 2131493245, leaving 2131493242 to 2131493244 unheld.
     */
    public static final int ripple_material_dark = 2131493245;
    public static final int ripple_material_light = 2131493246;
    /**
     * secondary_text_default_material_dark is 2131493248, one past the unheld 2131493247 after
     * ripple_material_light.
     */
    public static final int secondary_text_default_material_dark = 2131493248;
    public static final int secondary_text_default_material_light = 2131493249;
    public static final int secondary_text_disabled_material_dark = 2131493250;
    public static final int secondary_text_disabled_material_light = 2131493251;
    /**
     * The shadow_* fields start at 2131493254, so no field holds 2131493252 or 2131493253 after
     * secondary_text_disabled_material_light at 2131493251.
     */
    public static final int shadow_end_color = 2131493254;
    public static final int shadow_mid_color = 2131493255;
    public static final int shadow_start_color = 2131493256;
    public static final int smart_card_background = 2131493257;
    public static final int snackbar_background_color = 2131493258;
    /**
     * switch_thumb_disabled_material_dark is 2131493262, three values past
     * snackbar_background_color at 2131493258.
     */
    public static final int switch_thumb_disabled_material_dark = 2131493262;
    public static final int switch_thumb_disabled_material_light = 2131493263;
    /**
     * The two switch_thumb_material fields hold 2131493321 and 2131493322, the largest values in
     * the class. Their disabled and normal siblings stay in the low run at 2131493262 to
     * 2131493265.
     */
    public static final int switch_thumb_material_dark = 2131493321;
    public static final int switch_thumb_material_light = 2131493322;
    public static final int switch_thumb_normal_material_dark = 2131493264;
    public static final int switch_thumb_normal_material_light = 2131493265;
    /**
     * tab_text_color is 2131493266. white_feedback_color at 2131493269 and
     * z_image_grid_overflow_overlay at 2131493271 leave 2131493267, 2131493268 and 2131493270
     * unheld.
     */
    public static final int tab_text_color = 2131493266;
    public static final int white_feedback_color = 2131493269;
    public static final int z_image_grid_overflow_overlay = 2131493271;
    /**
     * zomato_red_secondary is 2131493285, after z_image_grid_overflow_overlay at 2131493271. The
     * thirteen values from 2131493272 to 2131493284 belong to no field.
     */
    public static final int zomato_red_secondary = 2131493285;
    public static final int zomato_red_secondary_dark = 2131493286;
    public static final int zomato_red_trans_fifty = 2131493287;
    public static final int zoverflow_gridview_overlay_color = 2131493288;
    /**
     * The seven zswitch_* fields run without a gap from 2131493289 to 2131493295, in name order.
     */
    public static final int zswitch_bg_color_default = 2131493289;
    public static final int zswitch_bg_color_disabled = 2131493290;
    public static final int zswitch_bg_stroke_color_default = 2131493291;
    public static final int zswitch_bg_stroke_color_disabled = 2131493292;
    public static final int zswitch_thumb_color_disabled = 2131493293;
    public static final int zswitch_thumb_color_normal = 2131493294;
    /**
     * At 2131493295, this last field holds the largest low-run value. It is exactly one below
     * abc_background_cache_hint_selector_material_dark at 2131493296, which opens the high run.
     */
    public static final int zswitch_thumb_color_pressed = 2131493295;
}
