/*
 * Maps drawable names to fixed int identifiers so other code can refer to each drawable by a
 * symbolic constant instead of a raw number. The class holds only public static final int fields,
 * with no methods and no state that changes. A caller reads a field directly and passes the value
 * to code that loads the resource. Because every field is a compile-time constant, javac copies
 * the literal value into each class that reads it, so editing a value here reaches callers only
 * when they are compiled again.
 */
package com.zomato.ui.android;

/**
 * Declared final so no subclass can add to or shadow these constants; callers use the fields
 * statically, as in R$drawable.zavatar, since no instance member exists.
 */
public final class R$drawable {
    /**
     * Identifiers in this first block rise by exactly one per field, from 2130837505 here to
     * 2130837564 at add_promo_notif, so these 60 entries form one unbroken run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837505;
    public static final int abc_btn_borderless_material = 2130837506;
    public static final int abc_btn_check_material = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
    public static final int abc_btn_default_mtrl_shape = 2130837510;
    public static final int abc_btn_radio_material = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837512;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837513;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837514;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837516;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837517;
    public static final int abc_cab_background_internal_bg = 2130837518;
    public static final int abc_cab_background_top_material = 2130837519;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837520;
    public static final int abc_dialog_material_background_dark = 2130837521;
    public static final int abc_dialog_material_background_light = 2130837522;
    public static final int abc_edit_text_material = 2130837523;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837524;
    public static final int abc_ic_clear_mtrl_alpha = 2130837525;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837527;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837528;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837530;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837531;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837532;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837533;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837534;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837535;
    public static final int abc_item_background_holo_dark = 2130837536;
    public static final int abc_item_background_holo_light = 2130837537;
    public static final int abc_list_divider_mtrl_alpha = 2130837538;
    public static final int abc_list_focused_holo = 2130837539;
    public static final int abc_list_longpressed_holo = 2130837540;
    public static final int abc_list_pressed_holo_dark = 2130837541;
    public static final int abc_list_pressed_holo_light = 2130837542;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837543;
    public static final int abc_list_selector_background_transition_holo_light = 2130837544;
    public static final int abc_list_selector_disabled_holo_dark = 2130837545;
    public static final int abc_list_selector_disabled_holo_light = 2130837546;
    public static final int abc_list_selector_holo_dark = 2130837547;
    public static final int abc_list_selector_holo_light = 2130837548;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837549;
    public static final int abc_popup_background_mtrl_mult = 2130837550;
    public static final int abc_ratingbar_full_material = 2130837551;
    public static final int abc_spinner_mtrl_am_alpha = 2130837552;
    public static final int abc_spinner_textfield_background_material = 2130837553;
    public static final int abc_switch_thumb_material = 2130837554;
    public static final int abc_switch_track_mtrl_alpha = 2130837555;
    public static final int abc_tab_indicator_material = 2130837556;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837557;
    public static final int abc_text_cursor_mtrl_alpha = 2130837558;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837559;
    public static final int abc_textfield_default_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837562;
    public static final int abc_textfield_search_material = 2130837563;
    public static final int add_promo_notif = 2130837564;
    /**
     * The run breaks here: 2130837564 is followed by 2130837567, a step of three, so code must not
     * derive one identifier from another by adding an offset, or assume that a field exists for
     * every value in a range.
     */
    public static final int background_white_rounded_corners = 2130837567;
    /**
     * From here to common_signin_btn_text_pressed_light the values run without a gap from
     * 2130837644 to 2130837669. The common_signin_btn_ entries come in pairs that differ only by a
     * _dark or _light suffix. The two members of a pair are separate identifiers, so switching
     * between them means choosing the other field.
     */
    public static final int common_full_open_on_phone = 2130837644;
    public static final int common_ic_googleplayservices = 2130837645;
    public static final int common_signin_btn_icon_dark = 2130837646;
    public static final int common_signin_btn_icon_disabled_dark = 2130837647;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837648;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837649;
    public static final int common_signin_btn_icon_disabled_light = 2130837650;
    public static final int common_signin_btn_icon_focus_dark = 2130837651;
    public static final int common_signin_btn_icon_focus_light = 2130837652;
    public static final int common_signin_btn_icon_light = 2130837653;
    public static final int common_signin_btn_icon_normal_dark = 2130837654;
    public static final int common_signin_btn_icon_normal_light = 2130837655;
    public static final int common_signin_btn_icon_pressed_dark = 2130837656;
    public static final int common_signin_btn_icon_pressed_light = 2130837657;
    public static final int common_signin_btn_text_dark = 2130837658;
    public static final int common_signin_btn_text_disabled_dark = 2130837659;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837660;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837661;
    public static final int common_signin_btn_text_disabled_light = 2130837662;
    public static final int common_signin_btn_text_focus_dark = 2130837663;
    public static final int common_signin_btn_text_focus_light = 2130837664;
    public static final int common_signin_btn_text_light = 2130837665;
    public static final int common_signin_btn_text_normal_dark = 2130837666;
    public static final int common_signin_btn_text_normal_light = 2130837667;
    public static final int common_signin_btn_text_pressed_dark = 2130837668;
    public static final int common_signin_btn_text_pressed_light = 2130837669;
    /**
     * After common_signin_btn_text_pressed_light at 2130837669 the next value is 2130837695, a
     * jump of 26, so the numbering has holes here as well.
     */
    public static final int cursor = 2130837695;
    public static final int customlabel_zcustomlabel_background_dark = 2130837697;
    public static final int customlabel_zcustomlabel_background_light = 2130837698;
    public static final int dotted_line = 2130837699;
    public static final int edit_text_bg = 2130837703;
    public static final int emptystates_no_internet_retry = 2130837704;
    public static final int fab_background = 2130837705;
    public static final int feedback_ripple = 2130837712;
    public static final int feedback_ripple_primary_color = 2130837713;
    public static final int feedback_ripple_white_overlay = 2130837714;
    public static final int feedback_zloader_button = 2130837715;
    public static final int greyscale = 2130837732;
    public static final int image_bg_grey = 2130837748;
    public static final int met_ic_clear = 2130837761;
    public static final int no_content = 2130837762;
    public static final int no_internet = 2130837763;
    public static final int notification_icon = 2130837765;
    /**
     * This value, 2130837969, is the largest in the class, above even the last field's 2130837965.
     * The fields are therefore listed by name and not by value, and anything that needs them
     * ordered by identifier must sort them itself.
     */
    public static final int notification_template_icon_bg = 2130837969;
    /**
     * The values drop back to 2130837875 here and rise again. They skip 2130837877 between
     * rating_button_border and ratingbarprogress.
     */
    public static final int rating_bar_grey_bg = 2130837875;
    public static final int rating_button_border = 2130837876;
    public static final int ratingbarprogress = 2130837878;
    public static final int res_image = 2130837880;
    public static final int review_rating_bar = 2130837882;
    public static final int rounded_square = 2130837903;
    public static final int searchbox_shadow = 2130837907;
    public static final int snackbar_background = 2130837909;
    public static final int snippets_user_small_highlight_background = 2130837910;
    public static final int solid_green_line = 2130837911;
    public static final int solid_grey_line = 2130837912;
    public static final int square_background = 2130837915;
    public static final int square_background_base = 2130837916;
    public static final int tabs_background_tab = 2130837918;
    public static final int textview_section_header_border_background = 2130837920;
    public static final int user_circle = 2130837930;
    public static final int user_image = 2130837931;
    public static final int user_img_bg_grey = 2130837932;
    public static final int verified_border = 2130837934;
    public static final int view_tab_notif = 2130837935;
    public static final int zavatar = 2130837945;
    /**
     * From 2130837946 to 2130837951 at zbuttonicon_background_square_base the six zbutton entries
     * are consecutive. zbutton_background and zbuttonicon_background each sit beside a separate
     * _base identifier, so choosing the plain or the _base form yields a different value.
     */
    public static final int zbutton_background = 2130837946;
    public static final int zbutton_background_base = 2130837947;
    public static final int zbuttonicon_background = 2130837948;
    public static final int zbuttonicon_background_base = 2130837949;
    public static final int zbuttonicon_background_rounded_rect_base = 2130837950;
    public static final int zbuttonicon_background_square_base = 2130837951;
    public static final int zoverflow_grid_view_last_image_overlay = 2130837955;
    /**
     * The zswitch entries run without a gap from 2130837956 to 2130837964. Each of the two groups
     * keeps per-state entries next to a _selector entry, and every one has its own identifier, so
     * zswitch_bg_selector and zswitch_bg_activated are not interchangeable.
     */
    public static final int zswitch_bg_activated = 2130837956;
    public static final int zswitch_bg_disabled = 2130837957;
    public static final int zswitch_bg_focused = 2130837958;
    public static final int zswitch_bg_selector = 2130837959;
    public static final int zswitch_thumb = 2130837960;
    public static final int zswitch_thumb_activated = 2130837961;
    public static final int zswitch_thumb_disabled = 2130837962;
    public static final int zswitch_thumb_pressed = 2130837963;
    public static final int zswitch_thumb_selector = 2130837964;
    /**
     * The last field is 2130837965, still below notification_template_icon_bg. Like every value
     * here it is positive and under Integer.MAX_VALUE of 2147483647, so it fits an int without
     * wrapping.
     */
    public static final int ztextview_week_badge = 2130837965;
}
