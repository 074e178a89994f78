/*
 * Holds a flat table of public static final int identifiers, one per named entry, with no methods
 * and no instance state. Two kinds of field are mixed together. Most are given a value where they
 * are declared, so they are compile-time constants that Java copies into any class that reads
 * them. The rest are blank finals, assigned once in the static block at the end and read from this
 * class after it has been initialized. Every value lies in the block that begins 0x7f07, but the
 * numbers are neither sorted by name nor contiguous, so no caller should rely on their order or
 * spacing.
 */
package com.zomato.ui.android;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every field is static.
 */
public final class R$dimen {
    
    /**
     * Initialized at declaration with a literal, so this is a constant variable. Any class reading
     * it compiles 0x7f070080 into its own code, and a change here does not reach those readers
     * until they are compiled again.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070080;
    
    /**
     * Although this name sorts after the field above, its value 0x7f070072 is lower. Fields follow
     * name order, not numeric order.
     */
    public static final int abc_action_bar_default_height_material = 0x7f070072;
    
    public static final int abc_action_bar_default_padding_material = 0x7f070073;
    
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0700a6;
    
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f070081;
    
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070082;
    
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0700a7;
    
    public static final int abc_action_bar_progress_bar_size = 0x7f070074;
    
    public static final int abc_action_bar_stacked_max_height = 0x7f0700a8;
    
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0700a9;
    
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0700aa;
    
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0700ab;
    
    public static final int abc_action_button_min_height_material = 0x7f0700ac;
    
    public static final int abc_action_button_min_width_material = 0x7f0700ad;
    
    public static final int abc_action_button_min_width_overflow_material = 0x7f0700ae;
    
    /**
     * 0x7f070000 is the lowest value in the table. It sits alone far below its alphabetical
     * neighbours, which are in the 0x7f0700a0 range.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070000;
    
    public static final int abc_button_inset_horizontal_material = 0x7f0700af;
    
    public static final int abc_button_inset_vertical_material = 0x7f0700b0;
    
    public static final int abc_button_padding_horizontal_material = 0x7f0700b1;
    
    public static final int abc_button_padding_vertical_material = 0x7f0700b2;
    
    public static final int abc_config_prefDialogWidth = 0x7f070077;
    
    public static final int abc_control_corner_material = 0x7f0700b3;
    
    public static final int abc_control_inset_material = 0x7f0700b4;
    
    public static final int abc_control_padding_material = 0x7f0700b5;
    
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0700b6;
    
    public static final int abc_dialog_min_width_major = 0x7f0700b7;
    
    public static final int abc_dialog_min_width_minor = 0x7f0700b8;
    
    public static final int abc_dialog_padding_material = 0x7f0700b9;
    
    public static final int abc_dialog_padding_top_material = 0x7f0700ba;
    
    public static final int abc_disabled_alpha_material_dark = 0x7f0700bb;
    
    public static final int abc_disabled_alpha_material_light = 0x7f0700bc;
    
    public static final int abc_dropdownitem_icon_width = 0x7f0700bd;
    
    public static final int abc_dropdownitem_text_padding_left = 0x7f0700be;
    
    public static final int abc_dropdownitem_text_padding_right = 0x7f0700bf;
    
    public static final int abc_edit_text_inset_bottom_material = 0x7f0700c0;
    
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0700c1;
    
    public static final int abc_edit_text_inset_top_material = 0x7f0700c2;
    
    public static final int abc_floating_window_z = 0x7f0700c3;
    
    public static final int abc_list_item_padding_horizontal_material = 0x7f0700c4;
    
    public static final int abc_panel_menu_list_width = 0x7f0700c5;
    
    public static final int abc_search_view_preferred_width = 0x7f0700c6;
    
    public static final int abc_search_view_text_min_width = 0x7f070078;
    
    public static final int abc_switch_padding = 0x7f070090;
    
    public static final int abc_text_size_body_1_material = 0x7f0700c7;
    
    public static final int abc_text_size_body_2_material = 0x7f0700c8;
    
    public static final int abc_text_size_button_material = 0x7f0700c9;
    
    public static final int abc_text_size_caption_material = 0x7f0700ca;
    
    public static final int abc_text_size_display_1_material = 0x7f0700cb;
    
    public static final int abc_text_size_display_2_material = 0x7f0700cc;
    
    public static final int abc_text_size_display_3_material = 0x7f0700cd;
    
    public static final int abc_text_size_display_4_material = 0x7f0700ce;
    
    public static final int abc_text_size_headline_material = 0x7f0700cf;
    
    public static final int abc_text_size_large_material = 0x7f0700d0;
    
    public static final int abc_text_size_medium_material = 0x7f0700d1;
    
    public static final int abc_text_size_menu_material = 0x7f0700d2;
    
    public static final int abc_text_size_small_material = 0x7f0700d3;
    
    public static final int abc_text_size_subhead_material = 0x7f0700d4;
    
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070075;
    
    public static final int abc_text_size_title_material = 0x7f0700d5;
    
    public static final int abc_text_size_title_material_toolbar = 0x7f070076;
    
    public static final int actionbar_standard_height = 0x7f0700d6;
    
    public static final int actionbar_standard_iconfont_margin_left = 0x7f0700d7;
    
    public static final int actionbar_standard_iconfont_padding_top_bottom = 0x7f0700d8;
    
    public static final int actionbar_standard_iconfont_size = 0x7f0700d9;
    
    public static final int appbar_elevation = 0x7f0700db;
    
    public static final int bottom_ellipsis_height = 0x7f0700dc;
    
    public static final int bottom_text_size = 0x7f0700dd;
    
    /**
     * Declared without an initializer, so this is a blank final that the static block must assign
     * exactly once, here to 0x7f070083. Because it is not a constant variable, it cannot be used
     * as a switch case label or an annotation element value. Each read goes through this class
     * and, on first use, triggers its initialization.
     */
    public static final int bottomsheet_default_sheet_width;
    
    public static final int bubble_padding_side = 0x7f0700de;
    
    /**
     * Declared with a value again. Both kinds of field are interleaved in name order, so only the
     * declaration shows which kind a field is, not its position.
     */
    public static final int cardview_compat_inset_shadow = 0x7f0700e7;
    
    public static final int cardview_default_elevation = 0x7f0700e8;
    
    public static final int cardview_default_radius = 0x7f0700e9;
    
    public static final int cell_height_minimum = 0x7f0700ea;
    
    public static final int column_width = 0x7f0700eb;
    
    public static final int corner_radius = 0x7f070108;
    
    public static final int corner_radius_small = 0x7f07010b;
    
    public static final int customlabel_cell_icon_height = 0x7f07010f;
    
    public static final int customlabel_cell_icon_padding_left = 0x7f070110;
    
    public static final int customlabel_cell_icon_padding_right = 0x7f070111;
    
    public static final int customlabel_cell_icon_width = 0x7f070112;
    
    /**
     * This field and the next are blank finals. The static block gives them 0x7f070113 and
     * 0x7f070114, which fill the gap between the declared 0x7f070112 above and 0x7f070115 below.
     */
    public static final int customlabel_cell_padding_bottom;
    
    public static final int customlabel_cell_padding_top;
    
    public static final int customlabel_cell_text_padding_left = 0x7f070115;
    
    public static final int customlabel_cell_text_padding_right = 0x7f070116;
    
    public static final int customview_customlabel_height = 0x7f070117;
    
    public static final int customview_zcheckbox_height = 0x7f070118;
    
    public static final int default_padding_bottom = 0x7f070119;
    
    public static final int default_padding_top = 0x7f07011a;
    
    public static final int dialog_fixed_height_major = 0x7f070079;
    
    public static final int dialog_fixed_height_minor = 0x7f07007a;
    
    public static final int dialog_fixed_width_major = 0x7f07007b;
    
    public static final int dialog_fixed_width_minor = 0x7f07007c;
    
    public static final int disabled_alpha_material_dark = 0x7f07011b;
    
    public static final int disabled_alpha_material_light = 0x7f07011c;
    
    /**
     * Blank final set to 0x7f07011e in the static block. The declared neighbours jump from
     * 0x7f07011c to 0x7f070124, and the static block supplies 0x7f07011e, 0x7f070123, 0x7f070125
     * and 0x7f070126 inside that range.
     */
    public static final int dpi_1;
    
    public static final int edittexts_editext_min_height;
    
    public static final int edittexts_editext_stroke = 0x7f070124;
    
    public static final int edittexts_edittext_primary_size;
    
    public static final int edittexts_edittext_standard_size;
    
    public static final int edittexts_height = 0x7f070127;
    
    public static final int elevation_big = 0x7f070128;
    
    public static final int elevation_regular = 0x7f070129;
    
    public static final int elevation_small = 0x7f07012a;
    
    public static final int fab_border_width = 0x7f07012c;
    
    public static final int fab_content_size = 0x7f07012d;
    
    public static final int fab_elevation = 0x7f07012e;
    
    public static final int fab_size_mini = 0x7f070139;
    
    public static final int fab_size_normal = 0x7f07013a;
    
    public static final int fab_translation_z_pressed = 0x7f07013d;
    
    public static final int floating_label_text_size = 0x7f07013f;
    
    public static final int iconfont_custom_notloggedin_zlogo_drawer = 0x7f070154;
    
    /**
     * Blank final assigned 0x7f070155, between the declared 0x7f070154 above and 0x7f070156 below.
     * Code that needs it as a constant expression cannot use it, while its iconfont neighbours
     * allow that.
     */
    public static final int iconfont_emptycase_size;
    
    public static final int iconfont_imageview_size = 0x7f070156;
    
    public static final int iconfont_size = 0x7f070157;
    
    public static final int iconfont_size_big = 0x7f070158;
    
    public static final int iconfont_size_large = 0x7f07015a;
    
    public static final int iconfont_size_largest = 0x7f07015b;
    
    public static final int iconfont_size_medium = 0x7f07015c;
    
    public static final int iconfont_size_small = 0x7f07015d;
    
    /**
     * Blank final assigned 0x7f07015e, filling the slot between the declared 0x7f07015d and
     * 0x7f07015f.
     */
    public static final int image_emptycase_size;
    
    public static final int inner_components_spacing = 0x7f07015f;
    
    public static final int inner_padding_left = 0x7f070160;
    
    public static final int inner_padding_right = 0x7f070161;
    
    public static final int internal_textview_eight = 0x7f070162;
    
    public static final int internal_textview_eighteen = 0x7f070163;
    
    public static final int internal_textview_fifteen = 0x7f070164;
    
    public static final int internal_textview_fourteen = 0x7f070165;
    
    public static final int internal_textview_sixteen = 0x7f070166;
    
    public static final int internal_textview_ten = 0x7f070167;
    
    public static final int internal_textview_twelve = 0x7f070168;
    
    public static final int internal_textview_twenty_eight = 0x7f070169;
    
    public static final int internal_textview_twenty_three = 0x7f07016a;
    
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07016b;
    
    public static final int kit_drawer_height = 0x7f07016c;
    
    public static final int kit_management_response_arrow = 0x7f07016d;
    
    public static final int kit_minimum_clickable_area = 0x7f07016e;
    
    public static final int navigation_elevation = 0x7f070174;
    
    public static final int navigation_icon_padding = 0x7f070175;
    
    public static final int navigation_icon_size = 0x7f070176;
    
    public static final int navigation_max_width = 0x7f070177;
    
    public static final int navigation_padding_bottom = 0x7f070178;
    
    /**
     * Its value 0x7f070091 is far below the surrounding navigation fields, which run from
     * 0x7f070174 to 0x7f07017a. It sorts with them by name, not by number.
     */
    public static final int navigation_padding_top_default = 0x7f070091;
    
    public static final int navigation_separator_vertical_padding = 0x7f070179;
    
    public static final int no_content_view_drawable_height = 0x7f07017a;
    
    /**
     * The pair is split across kinds: the height above is a constant, while this width is a blank
     * final set to 0x7f07017b in the static block. A switch could use the height as a case label
     * but not the width.
     */
    public static final int no_content_view_drawable_width;
    
    public static final int notification_large_icon_height = 0x7f07017c;
    
    public static final int notification_large_icon_width = 0x7f07017d;
    
    public static final int notification_subtext_size = 0x7f07017e;
    
    public static final int o2_rating_padding = 0x7f07017f;
    
    public static final int o2_rating_textsize = 0x7f070180;
    
    /**
     * The padding fields mix both kinds. padding_bigger, padding_biggest and padding_regular are
     * constants, while padding_big, padding_medium, padding_side, padding_small, padding_tiny and
     * padding_very_small get their values in the static block.
     */
    public static final int padding_big;
    
    public static final int padding_bigger = 0x7f0701a8;
    
    public static final int padding_biggest = 0x7f0701a9;
    
    public static final int padding_edit_text_field = 0x7f0701aa;
    
    public static final int padding_edit_text_top_bottom = 0x7f0701ab;
    
    public static final int padding_huge = 0x7f0701ac;
    
    public static final int padding_material_default = 0x7f0701ad;
    
    public static final int padding_medium;
    
    public static final int padding_regular = 0x7f0701af;
    
    public static final int padding_side;
    
    public static final int padding_small;
    
    public static final int padding_small_medium = 0x7f0701b2;
    
    public static final int padding_tiny;
    
    public static final int padding_very_small;
    
    public static final int rating_container_corner = 0x7f0701b7;
    
    /**
     * Blank final assigned 0x7f0701b8, between the declared 0x7f0701b7 above and 0x7f0701bb below.
     */
    public static final int ratingview_min_width;
    
    public static final int rounded_button_icon_and_text_size = 0x7f0701bb;
    
    public static final int rounded_imageview_actionbar_side = 0x7f0701bc;
    
    /**
     * Both separator sizes are blank finals, assigned 0x7f0701bf and 0x7f0701c0, while the two
     * margins below are constants.
     */
    public static final int separator_bold_height;
    
    public static final int separator_height;
    
    public static final int separator_left_margin = 0x7f0701c1;
    
    public static final int separator_right_margin = 0x7f0701c2;
    
    public static final int showcase_corner_radius = 0x7f0701c4;
    
    public static final int showcase_image_height = 0x7f0701c5;
    
    public static final int showcase_image_width_max = 0x7f0701c6;
    
    /**
     * The snackbar values come from two separate ranges, 0x7f070088 to 0x7f07008d and 0x7f0701dd
     * to 0x7f0701e0, interleaved here only by name.
     */
    public static final int snackbar_action_inline_max_width = 0x7f070088;
    
    public static final int snackbar_background_corner_radius = 0x7f070089;
    
    public static final int snackbar_elevation = 0x7f0701dd;
    
    public static final int snackbar_extra_spacing_horizontal = 0x7f07008a;
    
    public static final int snackbar_max_width = 0x7f07008b;
    
    public static final int snackbar_min_width = 0x7f07008c;
    
    public static final int snackbar_padding_horizontal = 0x7f0701de;
    
    public static final int snackbar_padding_vertical = 0x7f0701df;
    
    public static final int snackbar_padding_vertical_2lines = 0x7f07008d;
    
    public static final int snackbar_text_size = 0x7f0701e0;
    
    public static final int tab_height = 0x7f0701e1;
    
    public static final int tab_indicator_height = 0x7f0701e2;
    
    public static final int tab_max_width = 0x7f0701e3;
    
    public static final int tab_min_width = 0x7f07008e;
    
    public static final int tab_text_size = 0x7f0701e4;
    
    public static final int text_area_height = 0x7f0701e5;
    
    public static final int textview_bigtext = 0x7f0701e6;
    
    /**
     * Most textview fields from here down are blank finals. Only textview_bigtext,
     * textview_caption_kern, textview_entitytext, textview_sectionheader, textview_title,
     * textview_title_kern and textview_week_badge_corner_radius are declared with values.
     */
    public static final int textview_bodytext;
    
    public static final int textview_buttontext;
    
    public static final int textview_buttontext_kern;
    
    public static final int textview_caption;
    
    public static final int textview_caption_kern = 0x7f0701eb;
    
    public static final int textview_entitytext = 0x7f0701ec;
    
    public static final int textview_heroinetext;
    
    public static final int textview_herotext;
    
    public static final int textview_microtext;
    
    public static final int textview_overlaytext;
    
    /**
     * Blank final whose static-block value 0x7f07008f lies far outside the 0x7f0701e6 to
     * 0x7f0701fd range of the other textview fields.
     */
    public static final int textview_primarytext;
    
    public static final int textview_rating_normal;
    
    public static final int textview_rating_tiny;
    
    public static final int textview_sectionheader = 0x7f0701f3;
    
    public static final int textview_sectionheader_kern;
    
    public static final int textview_subtext;
    
    public static final int textview_subtext_kern;
    
    public static final int textview_tinytext;
    
    public static final int textview_title = 0x7f0701f8;
    
    public static final int textview_title_kern = 0x7f0701f9;
    
    public static final int textview_titletext;
    
    public static final int textview_underline;
    
    public static final int textview_week_badge_corner_radius = 0x7f0701fc;
    
    public static final int textview_weekbadge;
    
    public static final int user_snippet_minimum_height = 0x7f070201;
    
    public static final int verified_iconfont_radius = 0x7f070202;
    
    public static final int verified_iconfont_size = 0x7f070203;
    
    /**
     * All seven z_ fields from here to z_progressview_size_mini are blank finals, assigned the
     * consecutive values 0x7f070206 to 0x7f07020c in the static block.
     */
    public static final int z_image_grid_view_hsv_size_mini;
    
    public static final int z_image_grid_view_hsv_size_normal;
    
    public static final int z_image_grid_view_spacing;
    
    public static final int z_progressview_horizontal_height_default;
    
    public static final int z_progressview_horizontal_height_mini;
    
    public static final int z_progressview_size_default;
    
    public static final int z_progressview_size_mini;
    
    /**
     * The only zbutton field declared with a value. Every other zbutton field below is assigned in
     * the static block, so only this one can be used as a compile-time constant.
     */
    public static final int zbutton_corner_radius = 0x7f07020d;
    
    public static final int zbutton_height_default;
    
    public static final int zbutton_height_large;
    
    public static final int zbutton_height_mini;
    
    public static final int zbutton_minimum_width_large;
    
    public static final int zbutton_minimum_width_mini;
    
    public static final int zbutton_padding_left_default;
    
    public static final int zbutton_text_large;
    
    public static final int zbutton_text_large_caps;
    
    public static final int zbutton_text_mini;
    
    public static final int zbutton_text_mini_caps;
    
    public static final int zbuttonicon_radius;
    
    /**
     * A constant set between two blank finals. The static block gives its neighbours 0x7f070218
     * and 0x7f07021a on either side of this 0x7f070219.
     */
    public static final int zbuttonicon_stroke_thickness = 0x7f070219;
    
    public static final int zbuttonicon_text;
    
    public static final int zcustom_label_min_height_default;
    
    public static final int zcustom_label_min_height_default_without_padding;
    
    public static final int zcustom_label_min_height_mini;
    
    public static final int zgrid_view_min_padding = 0x7f07021e;
    
    public static final int zimageview_restaurant_big_corner_radius = 0x7f07021f;
    
    public static final int zimageview_restaurant_big_height;
    
    public static final int zimageview_restaurant_big_width;
    
    public static final int zimageview_restaurant_normal_corner_radius;
    
    public static final int zimageview_restaurant_normal_height;
    
    public static final int zimageview_restaurant_normal_width;
    
    public static final int zimageview_restaurant_small_corner_radius = 0x7f070225;
    
    public static final int zimageview_restaurant_small_height;
    
    public static final int zimageview_restaurant_small_width;
    
    /**
     * The three thumbnail fields are constants, while the restaurant and user image sizes around
     * them, except the big and small corner radii, are blank finals.
     */
    public static final int zimageview_thumbnail_corner_radius = 0x7f070228;
    
    public static final int zimageview_thumbnail_image_height = 0x7f070229;
    
    public static final int zimageview_thumbnail_image_width = 0x7f07022a;
    
    public static final int zimageview_user_height;
    
    public static final int zimageview_user_small_height;
    
    public static final int zimageview_user_small_width;
    
    public static final int zimageview_user_width;
    
    public static final int zoverflow_grid_view_min_padding = 0x7f07022f;
    
    public static final int zoverflowcount_size = 0x7f070230;
    
    public static final int zsearchbox_edittext_left_padding = 0x7f070231;
    
    public static final int zsearchbox_height = 0x7f070232;
    
    public static final int zswitch_corner_radius = 0x7f070233;
    
    public static final int ztext_view_week_badge_min_width;
    
    /**
     * The last field and the highest value in the table, 0x7f070235. The blank final just above
     * takes 0x7f070234, directly below it.
     */
    public static final int zwsitch_bg_stroke = 0x7f070235;
    
    static {
        // Runs once when the class is initialized, before any blank final above can be read. Java
        // requires each blank final to be definitely assigned exactly once here. Removing a line
        // leaves its field unassigned and fails to compile, and assigning the same field twice
        // also fails.
        bottomsheet_default_sheet_width = 0x7f070083;
        customlabel_cell_padding_bottom = 0x7f070113;
        customlabel_cell_padding_top = 0x7f070114;
        dpi_1 = 0x7f07011e;
        edittexts_editext_min_height = 0x7f070123;
        edittexts_edittext_primary_size = 0x7f070125;
        edittexts_edittext_standard_size = 0x7f070126;
        iconfont_emptycase_size = 0x7f070155;
        image_emptycase_size = 0x7f07015e;
        no_content_view_drawable_width = 0x7f07017b;
        padding_big = 0x7f0701a7;
        padding_medium = 0x7f0701ae;
        padding_side = 0x7f0701b0;
        padding_small = 0x7f0701b1;
        padding_tiny = 0x7f0701b3;
        padding_very_small = 0x7f0701b4;
        ratingview_min_width = 0x7f0701b8;
        separator_bold_height = 0x7f0701bf;
        separator_height = 0x7f0701c0;
        // Each assignment stores an independent literal and reads no other field, so the order of
        // these lines does not change any result. They follow declaration order only.
        textview_bodytext = 0x7f0701e7;
        textview_buttontext = 0x7f0701e8;
        textview_buttontext_kern = 0x7f0701e9;
        textview_caption = 0x7f0701ea;
        textview_heroinetext = 0x7f0701ed;
        textview_herotext = 0x7f0701ee;
        textview_microtext = 0x7f0701ef;
        textview_overlaytext = 0x7f0701f0;
        // Out of step with its textview neighbours: 0x7f07008f instead of a value in the
        // 0x7f0701e7 to 0x7f0701fd run.
        textview_primarytext = 0x7f07008f;
        textview_rating_normal = 0x7f0701f1;
        textview_rating_tiny = 0x7f0701f2;
        textview_sectionheader_kern = 0x7f0701f4;
        textview_subtext = 0x7f0701f5;
        textview_subtext_kern = 0x7f0701f6;
        textview_tinytext = 0x7f0701f7;
        textview_titletext = 0x7f0701fa;
        textview_underline = 0x7f0701fb;
        textview_weekbadge = 0x7f0701fd;
        z_image_grid_view_hsv_size_mini = 0x7f070206;
        z_image_grid_view_hsv_size_normal = 0x7f070207;
        z_image_grid_view_spacing = 0x7f070208;
        z_progressview_horizontal_height_default = 0x7f070209;
        z_progressview_horizontal_height_mini = 0x7f07020a;
        z_progressview_size_default = 0x7f07020b;
        z_progressview_size_mini = 0x7f07020c;
        // The zbutton and zbuttonicon assignments run from 0x7f07020e to 0x7f07021a, skipping only
        // 0x7f070219, which zbuttonicon_stroke_thickness holds as a declared constant.
        zbutton_height_default = 0x7f07020e;
        zbutton_height_large = 0x7f07020f;
        zbutton_height_mini = 0x7f070210;
        zbutton_minimum_width_large = 0x7f070211;
        zbutton_minimum_width_mini = 0x7f070212;
        zbutton_padding_left_default = 0x7f070213;
        zbutton_text_large = 0x7f070214;
        zbutton_text_large_caps = 0x7f070215;
        zbutton_text_mini = 0x7f070216;
        zbutton_text_mini_caps = 0x7f070217;
        zbuttonicon_radius = 0x7f070218;
        zbuttonicon_text = 0x7f07021a;
        zcustom_label_min_height_default = 0x7f07021b;
        zcustom_label_min_height_default_without_padding = 0x7f07021c;
        zcustom_label_min_height_mini = 0x7f07021d;
        zimageview_restaurant_big_height = 0x7f070220;
        zimageview_restaurant_big_width = 0x7f070221;
        zimageview_restaurant_normal_corner_radius = 0x7f070222;
        zimageview_restaurant_normal_height = 0x7f070223;
        zimageview_restaurant_normal_width = 0x7f070224;
        zimageview_restaurant_small_height = 0x7f070226;
        zimageview_restaurant_small_width = 0x7f070227;
        zimageview_user_height = 0x7f07022b;
        zimageview_user_small_height = 0x7f07022c;
        zimageview_user_small_width = 0x7f07022d;
        zimageview_user_width = 0x7f07022e;
        // The last assignment. Once the block completes, class initialization is done and every
        // field holds its fixed value. Later reads of blank finals return these values without
        // running the block again.
        ztext_view_week_badge_min_width = 0x7f070234;
    }
}
