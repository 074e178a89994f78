/*
 * Maps each dimension resource name to a fixed int ID, so code can name a size, padding, radius,
 * elevation or text size by a compile-time constant instead of a string lookup. The class has no
 * methods and no mutable state: every field is a static final int set from a literal. The
 * dimension value itself is not stored here. An ID is only the key for an Android Resources
 * lookup, which resolves it against the resource tables for the current configuration, such as
 * screen density, at run time.
 */
package com.zomato.android.book;

/**
 * The class is final and has only static fields, so an instance would carry no data and callers
 * read each field through the class name. Each field is a constant variable, so javac copies its
 * literal into every class that reads it rather than loading it from here when that code runs.
 */
public final class R$dimen
{
    /**
     * Fields are listed by name, not by ID. This one is 2131230848, while the next one,
     * abc_action_bar_default_height_material, is lower at 2131230834. Code must not assume that a
     * field's position in the listing predicts its ID, or that IDs rise through the file.
     */
    public static final int abc_action_bar_content_inset_material = 2131230848;
    public static final int abc_action_bar_default_height_material = 2131230834;
    public static final int abc_action_bar_default_padding_material = 2131230835;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230886;
    public static final int abc_action_bar_navigation_padding_start_material = 2131230849;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230850;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230887;
    public static final int abc_action_bar_progress_bar_size = 2131230836;
    public static final int abc_action_bar_stacked_max_height = 2131230888;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230889;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230890;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230891;
    public static final int abc_action_button_min_height_material = 2131230892;
    public static final int abc_action_button_min_width_material = 2131230893;
    public static final int abc_action_button_min_width_overflow_material = 2131230894;
    /**
     * This is the lowest ID shown, 2131230720, which is 0x7F080000 in hex. In the Android resource
     * ID layout 0xPPTTEEEE, that is package 0x7F, type 0x08 and entry 0. Every ID here falls
     * between 2131230720 and 2131231285, so all of them share the 0x7F08 prefix, which marks them
     * as one resource type in one package.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131230895;
    public static final int abc_button_inset_vertical_material = 2131230896;
    public static final int abc_button_padding_horizontal_material = 2131230897;
    public static final int abc_button_padding_vertical_material = 2131230898;
    /**
     * The value 2131230839 is part of a consecutive run with this file's dialog sizes. Field
     * abc_search_view_text_min_width takes 2131230840, and the four dialog_fixed_* fields take
     * 2131230841 to 2131230844, even though those fields sit far apart in the name-sorted listing.
     */
    public static final int abc_config_prefDialogWidth = 2131230839;
    public static final int abc_control_corner_material = 2131230899;
    public static final int abc_control_inset_material = 2131230900;
    public static final int abc_control_padding_material = 2131230901;
    public static final int abc_dialog_list_padding_vertical_material = 2131230902;
    public static final int abc_dialog_min_width_major = 2131230903;
    public static final int abc_dialog_min_width_minor = 2131230904;
    public static final int abc_dialog_padding_material = 2131230905;
    public static final int abc_dialog_padding_top_material = 2131230906;
    public static final int abc_disabled_alpha_material_dark = 2131230907;
    public static final int abc_disabled_alpha_material_light = 2131230908;
    public static final int abc_dropdownitem_icon_width = 2131230909;
    public static final int abc_dropdownitem_text_padding_left = 2131230910;
    public static final int abc_dropdownitem_text_padding_right = 2131230911;
    public static final int abc_edit_text_inset_bottom_material = 2131230912;
    public static final int abc_edit_text_inset_horizontal_material = 2131230913;
    public static final int abc_edit_text_inset_top_material = 2131230914;
    public static final int abc_floating_window_z = 2131230915;
    public static final int abc_list_item_padding_horizontal_material = 2131230916;
    public static final int abc_panel_menu_list_width = 2131230917;
    public static final int abc_search_view_preferred_width = 2131230918;
    /**
     * The ID 2131230840 is 2131230720 plus 120, so its entry number is 120. IDs that are adjacent
     * as numbers can belong to fields that are far apart by name. Searching for a neighbouring ID
     * therefore means scanning the whole class, not just the nearby lines.
     */
    public static final int abc_search_view_text_min_width = 2131230840;
    public static final int abc_switch_padding = 2131230864;
    public static final int abc_text_size_body_1_material = 2131230919;
    public static final int abc_text_size_body_2_material = 2131230920;
    public static final int abc_text_size_button_material = 2131230921;
    public static final int abc_text_size_caption_material = 2131230922;
    public static final int abc_text_size_display_1_material = 2131230923;
    public static final int abc_text_size_display_2_material = 2131230924;
    public static final int abc_text_size_display_3_material = 2131230925;
    public static final int abc_text_size_display_4_material = 2131230926;
    public static final int abc_text_size_headline_material = 2131230927;
    public static final int abc_text_size_large_material = 2131230928;
    public static final int abc_text_size_medium_material = 2131230929;
    public static final int abc_text_size_menu_material = 2131230930;
    public static final int abc_text_size_small_material = 2131230931;
    public static final int abc_text_size_subhead_material = 2131230932;
    /**
     * The IDs 2131230837 and 2131230838 (the two toolbar text sizes) complete the block that
     * begins at 2131230834. That block holds the action bar default height (834), default padding
     * (835) and progress bar size (836), so these five entries are consecutive even though the
     * fields are scattered through the listing.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131230837;
    public static final int abc_text_size_title_material = 2131230933;
    public static final int abc_text_size_title_material_toolbar = 2131230838;
    /**
     * The four actionbar_standard_* fields have the consecutive IDs 2131230934 to 2131230937, in
     * the same order as their names. This is one case where the ID order and the name order agree.
     */
    public static final int actionbar_standard_height = 2131230934;
    public static final int actionbar_standard_iconfont_margin_left = 2131230935;
    public static final int actionbar_standard_iconfont_padding_top_bottom = 2131230936;
    public static final int actionbar_standard_iconfont_size = 2131230937;
    public static final int activity_horizontal_margin = 2131230867;
    public static final int activity_vertical_margin = 2131230938;
    public static final int appbar_elevation = 2131230939;
    public static final int bottom_ellipsis_height = 2131230940;
    public static final int bottom_text_size = 2131230941;
    /**
     * Field bottomsheet_default_sheet_width (2131230851) completes a run of four IDs with the
     * three abc_action_bar entries at 2131230848 to 2131230850. Those three are the content inset,
     * navigation start padding and overflow end padding.
     */
    public static final int bottomsheet_default_sheet_width = 2131230851;
    public static final int bubble_padding_side = 2131230942;
    public static final int cardview_compat_inset_shadow = 2131230951;
    public static final int cardview_default_elevation = 2131230952;
    public static final int cardview_default_radius = 2131230953;
    public static final int cell_height_minimum = 2131230954;
    public static final int column_width = 2131230955;
    public static final int corner_radius = 2131230984;
    public static final int corner_radius_small = 2131230987;
    public static final int customlabel_cell_icon_height = 2131230991;
    public static final int customlabel_cell_icon_padding_left = 2131230992;
    public static final int customlabel_cell_icon_padding_right = 2131230993;
    public static final int customlabel_cell_icon_width = 2131230994;
    public static final int customlabel_cell_padding_bottom = 2131230995;
    public static final int customlabel_cell_padding_top = 2131230996;
    public static final int customlabel_cell_text_padding_left = 2131230997;
    public static final int customlabel_cell_text_padding_right = 2131230998;
    public static final int customview_customlabel_height = 2131230999;
    public static final int customview_zcheckbox_height = 2131231000;
    public static final int default_padding_bottom = 2131231001;
    public static final int default_padding_top = 2131231002;
    /**
     * The four dialog_fixed_* IDs, 2131230841 to 2131230844, are consecutive. Their order (height
     * major, height minor, width major, width minor) matches their name order here.
     */
    public static final int dialog_fixed_height_major = 2131230841;
    public static final int dialog_fixed_height_minor = 2131230842;
    public static final int dialog_fixed_width_major = 2131230843;
    public static final int dialog_fixed_width_minor = 2131230844;
    public static final int disabled_alpha_material_dark = 2131231003;
    public static final int disabled_alpha_material_light = 2131231004;
    public static final int dpi_1 = 2131231006;
    public static final int edittexts_editext_min_height = 2131231011;
    public static final int edittexts_editext_stroke = 2131231012;
    public static final int edittexts_edittext_primary_size = 2131231013;
    public static final int edittexts_edittext_standard_size = 2131231014;
    public static final int edittexts_height = 2131231015;
    public static final int elevation_big = 2131231016;
    public static final int elevation_regular = 2131231017;
    public static final int elevation_small = 2131231018;
    public static final int fab_border_width = 2131231020;
    public static final int fab_content_size = 2131231021;
    public static final int fab_elevation = 2131231022;
    public static final int fab_size_mini = 2131231033;
    public static final int fab_size_normal = 2131231034;
    public static final int fab_translation_z_pressed = 2131231037;
    public static final int floating_label_text_size = 2131231039;
    public static final int iconfont_custom_notloggedin_zlogo_drawer = 2131231060;
    public static final int iconfont_emptycase_size = 2131231061;
    public static final int iconfont_imageview_size = 2131231062;
    public static final int iconfont_size = 2131231063;
    public static final int iconfont_size_big = 2131231064;
    public static final int iconfont_size_large = 2131231066;
    public static final int iconfont_size_largest = 2131231067;
    public static final int iconfont_size_medium = 2131231068;
    public static final int iconfont_size_small = 2131231069;
    public static final int image_emptycase_size = 2131231070;
    public static final int inner_components_spacing = 2131231071;
    public static final int inner_padding_left = 2131231072;
    public static final int inner_padding_right = 2131231073;
    public static final int internal_textview_eight = 2131231074;
    public static final int internal_textview_eighteen = 2131231075;
    public static final int internal_textview_fifteen = 2131231076;
    public static final int internal_textview_fourteen = 2131231077;
    public static final int internal_textview_sixteen = 2131231078;
    public static final int internal_textview_ten = 2131231079;
    public static final int internal_textview_twelve = 2131231080;
    public static final int internal_textview_twenty_eight = 2131231081;
    public static final int internal_textview_twenty_three = 2131231082;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231083;
    public static final int kit_drawer_height = 2131231084;
    public static final int kit_management_response_arrow = 2131231085;
    public static final int kit_minimum_clickable_area = 2131231086;
    public static final int navigation_elevation = 2131231092;
    public static final int navigation_icon_padding = 2131231093;
    public static final int navigation_icon_size = 2131231094;
    public static final int navigation_max_width = 2131231095;
    public static final int navigation_padding_bottom = 2131231096;
    /**
     * This ID, 2131230865, is far below those of its navigation_* neighbours at 2131231096 and
     * 2131231097. It falls beside abc_switch_padding (2131230864) and activity_horizontal_margin
     * (2131230867) instead.
     */
    public static final int navigation_padding_top_default = 2131230865;
    public static final int navigation_separator_vertical_padding = 2131231097;
    public static final int no_content_view_drawable_height = 2131231098;
    public static final int no_content_view_drawable_width = 2131231099;
    public static final int notification_large_icon_height = 2131231100;
    public static final int notification_large_icon_width = 2131231101;
    public static final int notification_subtext_size = 2131231102;
    public static final int o2_rating_padding = 2131231103;
    public static final int o2_rating_textsize = 2131231104;
    /**
     * Because these ints are inlined at compile time, a changed ID reaches only the classes that
     * are compiled against the new value. A class still compiled against the old literal would ask
     * Resources for the old ID and get another dimension or a lookup failure.
     */
    public static final int padding_big = 2131231143;
    public static final int padding_bigger = 2131231144;
    public static final int padding_biggest = 2131231145;
    public static final int padding_edit_text_field = 2131231146;
    public static final int padding_edit_text_top_bottom = 2131231147;
    public static final int padding_huge = 2131231148;
    public static final int padding_material_default = 2131231149;
    public static final int padding_medium = 2131231150;
    public static final int padding_regular = 2131231151;
    public static final int padding_side = 2131231152;
    public static final int padding_small = 2131231153;
    public static final int padding_small_medium = 2131231154;
    public static final int padding_tiny = 2131231155;
    public static final int padding_very_small = 2131231156;
    public static final int rating_container_corner = 2131231159;
    public static final int ratingview_min_width = 2131231160;
    public static final int rounded_button_icon_and_text_size = 2131231163;
    public static final int rounded_imageview_actionbar_side = 2131231164;
    public static final int separator_bold_height = 2131231167;
    public static final int separator_height = 2131231168;
    public static final int separator_left_margin = 2131231169;
    public static final int separator_right_margin = 2131231170;
    public static final int showcase_corner_radius = 2131231172;
    public static final int showcase_image_height = 2131231173;
    public static final int showcase_image_width_max = 2131231174;
    /**
     * The ID 2131231181 minus the lowest ID, 2131230720, gives entry 461. Each ID here can be
     * reduced the same way to an entry number within the 0x7F08 type.
     */
    public static final int size16 = 2131231181;
    /**
     * The snackbar_* IDs come from two runs. The action inline max width, corner radius,
     * horizontal extra spacing, max width, min width and two-line vertical padding take 2131230856
     * to 2131230861. The elevation, horizontal padding, vertical padding and text size take
     * 2131231197 to 2131231200.
     */
    public static final int snackbar_action_inline_max_width = 2131230856;
    public static final int snackbar_background_corner_radius = 2131230857;
    public static final int snackbar_elevation = 2131231197;
    public static final int snackbar_extra_spacing_horizontal = 2131230858;
    public static final int snackbar_max_width = 2131230859;
    public static final int snackbar_min_width = 2131230860;
    public static final int snackbar_padding_horizontal = 2131231198;
    public static final int snackbar_padding_vertical = 2131231199;
    public static final int snackbar_padding_vertical_2lines = 2131230861;
    public static final int snackbar_text_size = 2131231200;
    public static final int tab_height = 2131231201;
    public static final int tab_indicator_height = 2131231202;
    public static final int tab_max_width = 2131231203;
    /**
     * Field tab_min_width is 2131230862, while every other tab_* field lies between 2131231201 and
     * 2131231204. Its neighbour in the low block is textview_primarytext at 2131230863.
     */
    public static final int tab_min_width = 2131230862;
    public static final int tab_text_size = 2131231204;
    public static final int text_area_height = 2131231205;
    public static final int textview_bigtext = 2131231206;
    public static final int textview_bodytext = 2131231207;
    public static final int textview_buttontext = 2131231208;
    public static final int textview_buttontext_kern = 2131231209;
    public static final int textview_caption = 2131231210;
    public static final int textview_caption_kern = 2131231211;
    public static final int textview_entitytext = 2131231212;
    public static final int textview_heroinetext = 2131231213;
    public static final int textview_herotext = 2131231214;
    public static final int textview_microtext = 2131231215;
    public static final int textview_overlaytext = 2131231216;
    /**
     * By name this field sits between textview_overlaytext (2131231216) and textview_rating_normal
     * (2131231217). Its ID, 2131230863, is not between them, so those two textview IDs are
     * consecutive without it.
     */
    public static final int textview_primarytext = 2131230863;
    public static final int textview_rating_normal = 2131231217;
    public static final int textview_rating_tiny = 2131231218;
    public static final int textview_sectionheader = 2131231219;
    public static final int textview_sectionheader_kern = 2131231220;
    public static final int textview_subtext = 2131231221;
    public static final int textview_subtext_kern = 2131231222;
    public static final int textview_tinytext = 2131231223;
    public static final int textview_title = 2131231224;
    public static final int textview_title_kern = 2131231225;
    public static final int textview_titletext = 2131231226;
    public static final int textview_underline = 2131231227;
    public static final int textview_week_badge_corner_radius = 2131231228;
    public static final int textview_weekbadge = 2131231229;
    public static final int user_snippet_minimum_height = 2131231233;
    public static final int verified_iconfont_radius = 2131231234;
    public static final int verified_iconfont_size = 2131231235;
    /**
     * From here to the end, 48 fields take the 48 consecutive IDs 2131231238 to 2131231285, in the
     * same order as their names. The first is z_image_grid_view_hsv_size_mini (2131231238) and the
     * last is zwsitch_bg_stroke (2131231285).
     */
    public static final int z_image_grid_view_hsv_size_mini = 2131231238;
    public static final int z_image_grid_view_hsv_size_normal = 2131231239;
    public static final int z_image_grid_view_spacing = 2131231240;
    public static final int z_progressview_horizontal_height_default = 2131231241;
    public static final int z_progressview_horizontal_height_mini = 2131231242;
    public static final int z_progressview_size_default = 2131231243;
    public static final int z_progressview_size_mini = 2131231244;
    public static final int zbutton_corner_radius = 2131231245;
    public static final int zbutton_height_default = 2131231246;
    public static final int zbutton_height_large = 2131231247;
    public static final int zbutton_height_mini = 2131231248;
    public static final int zbutton_minimum_width_large = 2131231249;
    public static final int zbutton_minimum_width_mini = 2131231250;
    public static final int zbutton_padding_left_default = 2131231251;
    public static final int zbutton_text_large = 2131231252;
    public static final int zbutton_text_large_caps = 2131231253;
    public static final int zbutton_text_mini = 2131231254;
    public static final int zbutton_text_mini_caps = 2131231255;
    public static final int zbuttonicon_radius = 2131231256;
    public static final int zbuttonicon_stroke_thickness = 2131231257;
    public static final int zbuttonicon_text = 2131231258;
    public static final int zcustom_label_min_height_default = 2131231259;
    public static final int zcustom_label_min_height_default_without_padding = 2131231260;
    public static final int zcustom_label_min_height_mini = 2131231261;
    public static final int zgrid_view_min_padding = 2131231262;
    public static final int zimageview_restaurant_big_corner_radius = 2131231263;
    public static final int zimageview_restaurant_big_height = 2131231264;
    public static final int zimageview_restaurant_big_width = 2131231265;
    public static final int zimageview_restaurant_normal_corner_radius = 2131231266;
    public static final int zimageview_restaurant_normal_height = 2131231267;
    public static final int zimageview_restaurant_normal_width = 2131231268;
    public static final int zimageview_restaurant_small_corner_radius = 2131231269;
    public static final int zimageview_restaurant_small_height = 2131231270;
    public static final int zimageview_restaurant_small_width = 2131231271;
    public static final int zimageview_thumbnail_corner_radius = 2131231272;
    public static final int zimageview_thumbnail_image_height = 2131231273;
    public static final int zimageview_thumbnail_image_width = 2131231274;
    public static final int zimageview_user_height = 2131231275;
    public static final int zimageview_user_small_height = 2131231276;
    public static final int zimageview_user_small_width = 2131231277;
    public static final int zimageview_user_width = 2131231278;
    public static final int zoverflow_grid_view_min_padding = 2131231279;
    public static final int zoverflowcount_size = 2131231280;
    public static final int zsearchbox_edittext_left_padding = 2131231281;
    public static final int zsearchbox_height = 2131231282;
    public static final int zswitch_corner_radius = 2131231283;
    public static final int ztext_view_week_badge_min_width = 2131231284;
    /**
     * This is the highest ID shown, 2131231285, or 0x7F080235 in hex. Its entry number is 565,
     * which is 2131231285 minus 2131230720. The name zwsitch_bg_stroke must be used exactly as
     * spelled, because the field name is the only way code here refers to this ID.
     */
    public static final int zwsitch_bg_stroke = 2131231285;
}
