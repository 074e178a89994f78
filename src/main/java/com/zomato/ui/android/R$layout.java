/*
 * Holds a fixed table of named int constants, one per layout name, and nothing else: no methods,
 * no changing state, no logic. Other code reads a field by name to get its number. Because each
 * field is static final with a literal value, the Java compiler copies that number into every
 * class that uses it. Values rise strictly from top to bottom and no two are equal, but they are
 * not contiguous, so no identifier can be computed from another.
 */
package com.zomato.ui.android;

/**
 * Declared final so it cannot be subclassed. With no constructor written, Java still supplies a
 * public no-argument one, but an instance carries no data because every member is static.
 */
public final class R$layout {
    /**
     * Each field is a compile-time constant, so changing a number here affects only classes
     * compiled afterwards. Any class built earlier keeps the old literal it inlined until it is
     * recompiled too.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    /**
     * The run starting at 2130903040 climbs by exactly one per field up to 2130903064 here. The
     * next field then jumps to 2130903126, a gap of 62, so no loop or offset from the first value
     * reaches the later fields.
     */
    public static final int abc_simple_dropdown_hint = 2130903064;
    public static final int complete_snippet_review = 2130903126;
    public static final int complete_snippet_review_for_list = 2130903127;
    public static final int customlabel_cell = 2130903129;
    public static final int customlabel_cell_top_aligned = 2130903132;
    public static final int customview_customlabel = 2130903133;
    public static final int customview_customlabel_with_two_text_fields = 2130903134;
    public static final int customview_like_and_comment_view = 2130903136;
    public static final int customview_zcheckbox = 2130903137;
    public static final int customview_zsearchbox = 2130903138;
    public static final int design_navigation_item = 2130903139;
    public static final int design_navigation_item_header = 2130903140;
    public static final int design_navigation_item_separator = 2130903141;
    public static final int design_navigation_item_subheader = 2130903142;
    public static final int design_navigation_menu = 2130903143;
    /**
     * The field named empty is an ordinary entry with its own nonzero value, 2130903146, not a
     * marker meaning no layout.
     */
    public static final int empty = 2130903146;
    public static final int emptystates_no_content = 2130903148;
    public static final int grid_sheet_view = 2130903156;
    public static final int imagecollections_gridview_element = 2130903165;
    public static final int imagecollections_row = 2130903166;
    public static final int item_z_image_grid = 2130903176;
    public static final int item_z_image_grid_header = 2130903177;
    public static final int item_z_image_grid_hsv = 2130903178;
    public static final int item_z_image_grid_loading_more = 2130903179;
    public static final int item_z_image_grid_overflow = 2130903180;
    public static final int item_z_image_grid_pad = 2130903181;
    public static final int item_z_image_grid_with_like = 2130903182;
    public static final int item_z_overflow_grid_view = 2130903183;
    public static final int layout_rating_bar = 2130903185;
    public static final int layout_rating_bar_new = 2130903186;
    public static final int layout_snackbar = 2130903187;
    public static final int layout_snackbar_include = 2130903188;
    public static final int layout_tab_icon = 2130903189;
    public static final int layout_tab_text = 2130903190;
    /**
     * The numbers skip again here, from 2130903190 on the line above to 2130903205. Declaration
     * order matches numeric order, but a field's position does not give its value.
     */
    public static final int notification_media_action = 2130903205;
    public static final int notification_media_cancel_action = 2130903206;
    public static final int notification_template_big_media = 2130903207;
    public static final int notification_template_big_media_narrow = 2130903208;
    public static final int notification_template_lines = 2130903209;
    public static final int notification_template_media = 2130903210;
    public static final int notification_template_part_chronometer = 2130903211;
    public static final int notification_template_part_time = 2130903212;
    /**
     * The largest gap in the table sits here: from 2130903212 above to 2130903344, a step of 132.
     */
    public static final int photo_grid_row = 2130903344;
    public static final int photo_row_layout = 2130903345;
    public static final int section_header_item = 2130903350;
    public static final int select_dialog_item_material = 2130903351;
    public static final int select_dialog_multichoice_material = 2130903352;
    public static final int select_dialog_singlechoice_material = 2130903353;
    public static final int separator_end_to_end = 2130903358;
    public static final int separator_with_both_margins = 2130903359;
    public static final int separator_with_left_margin = 2130903360;
    public static final int sheet_grid_item = 2130903361;
    public static final int snippet_checkin = 2130903362;
    public static final int snippet_checkin_detail = 2130903363;
    public static final int snippet_comment = 2130903364;
    public static final int snippet_like = 2130903366;
    public static final int snippet_photo_actions = 2130903367;
    public static final int snippet_social_action = 2130903369;
    public static final int snippets_restaurant = 2130903370;
    public static final int snippets_restaurant_small = 2130903371;
    public static final int snippets_review_text = 2130903372;
    public static final int snippets_review_text_for_list = 2130903373;
    public static final int snippets_user = 2130903374;
    public static final int snippets_user_small = 2130903375;
    public static final int snippets_user_small_highlight = 2130903376;
    public static final int support_simple_spinner_dropdown_item = 2130903377;
    public static final int zedittext_title = 2130903386;
    /**
     * This is the highest value, 2130903387. A field added below keeps the ascending order only if
     * its number is larger. Its number must also differ from every other, since equal numbers
     * would make two names indistinguishable to code comparing them.
     */
    public static final int zloader_button = 2130903387;
}
