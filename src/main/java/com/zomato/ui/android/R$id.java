/*
 * Holds one int constant per name, each a literal with no computation, so the class needs no setup
 * and has no state or call order. The constants are public static final with constant
 * initializers, so Java copies the value into any code that references them. Editing a number here
 * changes only code rebuilt against it. Upper-case names come first, then lower-case ones, each
 * block in character order. Neighbouring declarations do not imply neighbouring values.
 */
package com.zomato.ui.android;

/**
 * Declared final and holds only static fields, so callers read values as R$id.NAME without an
 * instance. Because every field is a compile-time constant, the names can serve as case labels in
 * a switch and in other constant expressions. Nothing here checks that values are distinct. Two
 * fields sharing a number could not be told apart by code that compares ids.
 */
public final class R$id {
    /**
     * The upper-case block runs from BODY to WEEK_BADGE, ahead of the lower-case names, because
     * A–Z sort before a–z. Declaration order follows the names, not the numbers. BODY is
     * 2131558450 while the next field, BOLD, is 2131558534, and BOTH_SIDE_INDENT after it drops
     * back to 2131558444.
     */
    public static final int BODY = 2131558450;
    public static final int BOLD = 2131558534;
    public static final int BOTH_SIDE_INDENT = 2131558444;
    public static final int BUTTON_TEXT = 2131558522;
    public static final int CAPTION = 2131558523;
    public static final int COMMENT = 2131558508;
    /**
     * CUSTOM (2131558467) and custom below (2131558568) are separate fields with different values,
     * since Java names are case-sensitive. Writing the wrong case still compiles but yields the
     * other number.
     */
    public static final int CUSTOM = 2131558467;
    public static final int CUSTOM_COLOR = 2131558504;
    public static final int DARK = 2131558448;
    public static final int DEFAULT = 2131558442;
    public static final int DIRECTION = 2131558509;
    public static final int EMPTY_CASE = 2131558514;
    public static final int END_TO_END = 2131558445;
    public static final int HERO = 2131558524;
    public static final int HEROINE = 2131558525;
    public static final int LARGE = 2131558507;
    public static final int LEFT_INDENT = 2131558446;
    public static final int LIGHT = 2131558449;
    public static final int LIKE = 2131558510;
    public static final int MICRO = 2131558526;
    /**
     * MINI is 2131558443 and mini further down is 2131558470. The two differ only in letter case,
     * so a typo in case silently selects the other id rather than failing to build.
     */
    public static final int MINI = 2131558443;
    /**
     * NONE (2131558447) and none (2131558433) are distinct constants. In this pair the upper-case
     * name holds the larger number, so case does not predict which value is higher.
     */
    public static final int NONE = 2131558447;
    /**
     * NORMAL is 2131558521, while lower-case normal is 2131558429. As with the other case pairs,
     * only the exact spelling decides which value a reference receives.
     */
    public static final int NORMAL = 2131558521;
    public static final int NO_INTERNET_CASE = 2131558487;
    public static final int ORDER_ONLINE = 2131558505;
    /**
     * OVERLAY (2131558527) differs from overlay (2131558544) and from the per-item item_n_overlay
     * fields. Each is its own literal, with no shared base value.
     */
    public static final int OVERLAY = 2131558527;
    public static final int PRIMARY = 2131558468;
    public static final int REGULAR = 2131558535;
    public static final int RESTAURANT_BIG = 2131558515;
    public static final int RESTAURANT_NORMAL = 2131558516;
    public static final int RESTAURANT_SMALL = 2131558517;
    /**
     * SECTION_HEADER is 2131558528, far from section_header at 2131559499. Values in the
     * upper-case block all lie between 2131558442 and 2131558536, so a lower-case twin usually
     * sits outside that span.
     */
    public static final int SECTION_HEADER = 2131558528;
    public static final int SEMIBOLD = 2131558536;
    public static final int STANDARD = 2131558469;
    public static final int SUBMIT = 2131558506;
    public static final int SUBTEXT = 2131558529;
    public static final int TINY = 2131558530;
    public static final int TITLE = 2131558531;
    public static final int TYPE_SOMETHING_WRONG = 2131558488;
    public static final int UNDERLINE = 2131558532;
    public static final int USER = 2131558518;
    public static final int USER_SMALL = 2131558519;
    public static final int WEEK_BADGE = 2131558533;
    /**
     * The lower-case block starts here and keeps character order. Digits and underscores sort by
     * their character codes, so action0 precedes action_bar. The values jump about: action0 is
     * 2131559380, while action_bar, two declarations later, is 2131558579.
     */
    public static final int action0 = 2131559380;
    public static final int action_bar = 2131558579;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558578;
    public static final int action_bar_root = 2131558574;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558551;
    public static final int action_bar_title = 2131558550;
    public static final int action_context_bar = 2131558580;
    public static final int action_divider = 2131559384;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558576;
    public static final int action_mode_bar_stub = 2131558575;
    public static final int action_mode_close_button = 2131558552;
    public static final int activity_chooser_view_content = 2131558553;
    public static final int adjust_height = 2131558476;
    public static final int adjust_width = 2131558477;
    public static final int alertTitle = 2131558563;
    public static final int always = 2131558482;
    public static final int auto_fit = 2131558543;
    public static final int beginning = 2131558474;
    public static final int blog_url = 2131560489;
    public static final int blog_url_container = 2131560488;
    public static final int blog_url_icon = 2131560490;
    public static final int bottom = 2131558453;
    public static final int buttonPanel = 2131558569;
    public static final int cancel_action = 2131559381;
    public static final int center = 2131558454;
    public static final int center_horizontal = 2131558455;
    public static final int center_vertical = 2131558456;
    public static final int checkbox = 2131558571;
    public static final int checkbox_icon = 2131559132;
    public static final int checkbox_text = 2131559131;
    public static final int checkin_snippet_caption = 2131560450;
    public static final int checkin_snippet_left_photo = 2131560444;
    public static final int checkin_snippet_left_photo_container = 2131560443;
    public static final int checkin_snippet_left_photo_like_iconfont = 2131560445;
    public static final int checkin_snippet_left_photo_progressview = 2131560446;
    public static final int checkin_snippet_right_map_photo = 2131560448;
    public static final int checkin_snippet_right_map_photo_container = 2131560447;
    public static final int checkin_snippet_right_map_photo_progressview = 2131560449;
    /**
     * The checkin_snippet_* fields cover 2131560440 through 2131560451, but not in name order.
     * checkin_snippet_social_action_snippet holds the lowest value (2131560440), and
     * checkin_snippet_root is one above it (2131560441).
     */
    public static final int checkin_snippet_root = 2131560441;
    public static final int checkin_snippet_social_action_snippet = 2131560440;
    public static final int checkin_snippet_time = 2131560442;
    public static final int checkin_snippet_with_user = 2131560451;
    public static final int chronometer = 2131559387;
    public static final int circular = 2131558520;
    public static final int clamp = 2131558491;
    public static final int clear_button = 2131559136;
    public static final int clip_horizontal = 2131558457;
    public static final int clip_vertical = 2131558458;
    public static final int collapseActionView = 2131558483;
    public static final int comment_button = 2131560468;
    /**
     * comment_snippet_* fields run consecutively from image 2131560452 through name, comment and
     * like to time 2131560456. Only this numeric run, not the alphabetical listing, shows that
     * grouping.
     */
    public static final int comment_snippet_comment = 2131560454;
    public static final int comment_snippet_image = 2131560452;
    public static final int comment_snippet_like = 2131560455;
    public static final int comment_snippet_name = 2131560453;
    public static final int comment_snippet_time = 2131560456;
    public static final int contentPanel = 2131558564;
    public static final int copy_rated_text = 2131560481;
    public static final int custom = 2131558568;
    public static final int customPanel = 2131558567;
    public static final int customlabel_cell_horizontal_house = 2131559117;
    public static final int customview_customlabel_icon = 2131559122;
    public static final int customview_customlabel_icon_left = 2131559104;
    public static final int customview_customlabel_icon_right = 2131559109;
    public static final int customview_customlabel_iconfont_left = 2131559105;
    public static final int customview_customlabel_iconfont_right = 2131559110;
    public static final int customview_customlabel_proceed = 2131559123;
    public static final int customview_customlabel_subtext = 2131559108;
    public static final int customview_customlabel_title = 2131559107;
    public static final int customview_customlabel_twofields_left_title = 2131559124;
    public static final int customview_customlabel_twofields_right_title = 2131559125;
    public static final int customview_new_container = 2131559119;
    public static final int customview_new_desc = 2131559121;
    public static final int customview_new_label = 2131559120;
    public static final int decor_content_parent = 2131558577;
    public static final int default_activity_button = 2131558556;
    public static final int dialog = 2131558494;
    public static final int disableHome = 2131558431;
    public static final int dropdown = 2131558495;
    public static final int edit_query = 2131558581;
    public static final int edit_text = 2131560521;
    public static final int edit_text_title = 2131560520;
    public static final int emptycase_no_content_image = 2131559147;
    public static final int emptycase_no_content_title = 2131559149;
    public static final int emptycase_no_iconfont = 2131559148;
    public static final int emptycases_no_content_text = 2131559150;
    public static final int end = 2131558459;
    public static final int end_padder = 2131559391;
    public static final int enterAlways = 2131558438;
    public static final int enterAlwaysCollapsed = 2131558439;
    public static final int exitUntilCollapsed = 2131558440;
    public static final int expand_activities_button = 2131558554;
    public static final int expanded_menu = 2131558570;
    public static final int featured_photo_caption = 2131560498;
    public static final int featured_photo_container = 2131560494;
    public static final int featured_photo_like_icon = 2131560496;
    public static final int featured_photo_progress_bar = 2131560497;
    public static final int featured_photo_view = 2131560495;
    public static final int fill = 2131558460;
    public static final int fill_horizontal = 2131558461;
    public static final int fill_vertical = 2131558462;
    public static final int fixed = 2131558496;
    public static final int foodie_rank_icon = 2131560508;
    public static final int grid = 2131558546;
    public static final int highlight = 2131558481;
    public static final int home = 2131558408;
    public static final int homeAsUp = 2131558432;
    public static final int horizontal = 2131558472;
    public static final int hybrid = 2131558478;
    public static final int icon = 2131558558;
    public static final int iconfont_right_click_dummy = 2131560475;
    public static final int ifRoom = 2131558484;
    public static final int image = 2131558555;
    public static final int image_view = 2131559308;
    public static final int image_view_loader = 2131559309;
    public static final int info = 2131559390;
    public static final int inline = 2131558540;
    /**
     * The item_1 fields take five consecutive values: item_1 2131560388, image 2131560389,
     * progress 2131560390, overlay 2131560391, like 2131560392. Names sort like before overlay and
     * progress, so the declaration order here differs from the numeric order.
     */
    public static final int item_1 = 2131560388;
    public static final int item_1_image = 2131560389;
    public static final int item_1_like = 2131560392;
    public static final int item_1_overlay = 2131560391;
    public static final int item_1_progress = 2131560390;
    /**
     * item_2 repeats the item_1 layout shifted by five: item_2 is 2131560393 and item_2_like is
     * 2131560397. Still, each value is its own literal, so changing one does not move the others.
     */
    public static final int item_2 = 2131560393;
    public static final int item_2_image = 2131560394;
    public static final int item_2_like = 2131560397;
    public static final int item_2_overlay = 2131560396;
    public static final int item_2_progress = 2131560395;
    public static final int item_3 = 2131560398;
    public static final int item_3_image = 2131560399;
    public static final int item_3_like = 2131560402;
    public static final int item_3_overlay = 2131560401;
    public static final int item_3_progress = 2131560400;
    /**
     * In the item_4 run the numbers go item_4 2131560403, image 2131560404, progress 2131560405,
     * overlay 2131560406, then overflow_count (declared with the o names) 2131560407, then
     * item_4_like 2131560408. That makes the step from item_4 to item_5 six rather than five.
     */
    public static final int item_4 = 2131560403;
    public static final int item_4_image = 2131560404;
    public static final int item_4_like = 2131560408;
    public static final int item_4_overlay = 2131560406;
    public static final int item_4_progress = 2131560405;
    /**
     * item_5 is 2131560409, item_5_image 2131560410, overflow_overlay 2131560411 (declared among
     * the o names), and item_5_like 2131560412. This is the only item group whose declared fields
     * here are just the root, image and like.
     */
    public static final int item_5 = 2131560409;
    public static final int item_5_image = 2131560410;
    public static final int item_5_like = 2131560412;
    public static final int item_touch_helper_previous_elevation = 2131558413;
    public static final int label = 2131559356;
    public static final int layout_root = 2131560523;
    public static final int leaderboard_user_foodie_rank = 2131560507;
    public static final int leaderboard_user_foodie_rank_number = 2131560509;
    public static final int leaderboard_user_foodie_rank_text = 2131560510;
    public static final int left = 2131558463;
    public static final int left_house = 2131559103;
    public static final int like = 2131559310;
    public static final int like_and_comment_view = 2131560470;
    public static final int like_and_comment_view_comments = 2131559130;
    public static final int like_and_comment_view_likes = 2131559129;
    public static final int like_button = 2131559530;
    /**
     * The like_snippet_* values run text 2131560459, separator 2131560460, heart 2131560461, count
     * 2131560462. This is the reverse of their alphabetical listing for the first three.
     */
    public static final int like_snippet_count = 2131560462;
    public static final int like_snippet_heart = 2131560461;
    public static final int like_snippet_separator = 2131560460;
    public static final int like_snippet_text = 2131560459;
    public static final int line1 = 2131559385;
    public static final int line3 = 2131559388;
    public static final int linear = 2131558547;
    public static final int listMode = 2131558428;
    public static final int list_item = 2131558557;
    public static final int main = 2131559102;
    public static final int match_header = 2131558549;
    public static final int media_actions = 2131559383;
    public static final int middle = 2131558475;
    public static final int mini = 2131558470;
    public static final int mirror = 2131558492;
    public static final int multiply = 2131558499;
    public static final int name_address_container = 2131560474;
    public static final int never = 2131558485;
    public static final int no_content_layout = 2131559146;
    public static final int none = 2131558433;
    public static final int normal = 2131558429;
    public static final int normal_rating_view = 2131560482;
    public static final int overflow_count = 2131560407;
    public static final int overflow_overlay = 2131560411;
    public static final int overlay = 2131558544;
    public static final int pad_view = 2131559311;
    public static final int parallax = 2131558451;
    public static final int parentPanel = 2131558560;
    /**
     * photo_actions_* fields use 2131560463 to 2131560467, in the order like, comment, share,
     * likes, comments. Next come comment_button 2131560468, share_button 2131560469 and
     * like_and_comment_view 2131560470 in other parts of the listing.
     */
    public static final int photo_actions_comment = 2131560464;
    public static final int photo_actions_comments = 2131560467;
    public static final int photo_actions_like = 2131560463;
    public static final int photo_actions_likes = 2131560466;
    public static final int photo_actions_share = 2131560465;
    public static final int photo_grid_row = 2131560387;
    public static final int pin = 2131558452;
    public static final int progress_circular = 2131558419;
    public static final int progress_horizontal = 2131558420;
    public static final int radio = 2131558573;
    /**
     * rating_empty_n interleaves with starN and rating_secondary_n in steps of three. Take star1
     * 2131559314: rating_empty_1 is 2131559315 and rating_secondary_1 is 2131559316, then star2 is
     * 2131559317. Following the same step, rating_secondary_5 ends at 2131559328.
     */
    public static final int rating_empty_1 = 2131559315;
    public static final int rating_empty_2 = 2131559318;
    public static final int rating_empty_3 = 2131559321;
    public static final int rating_empty_4 = 2131559324;
    public static final int rating_empty_5 = 2131559327;
    /**
     * rating_primary_1 to rating_primary_5 are consecutive, 2131559329 to 2131559333, directly
     * after rating_secondary_5 (2131559328). Unlike the empty and secondary sets, these five do
     * not interleave with the star fields.
     */
    public static final int rating_primary_1 = 2131559329;
    public static final int rating_primary_2 = 2131559330;
    public static final int rating_primary_3 = 2131559331;
    public static final int rating_primary_4 = 2131559332;
    public static final int rating_primary_5 = 2131559333;
    public static final int rating_secondary_1 = 2131559316;
    public static final int rating_secondary_2 = 2131559319;
    public static final int rating_secondary_3 = 2131559322;
    public static final int rating_secondary_4 = 2131559325;
    public static final int rating_secondary_5 = 2131559328;
    public static final int refresh_button = 2131559151;
    public static final int repeat = 2131558493;
    public static final int restaurant_container = 2131559096;
    public static final int restaurant_photo_mask = 2131560473;
    public static final int restaurant_selection_search_icon = 2131559135;
    public static final int restaurant_snippet_address = 2131560478;
    public static final int restaurant_snippet_iconfont_right = 2131560479;
    public static final int restaurant_snippet_image = 2131560472;
    public static final int restaurant_snippet_name = 2131560476;
    public static final int restaurant_snippet_rating = 2131560477;
    /**
     * restaurant_snippet_root is 2131560471 and restaurant_snippet_image 2131560472.
     * restaurant_photo_mask (2131560473), name_address_container (2131560474) and
     * iconfont_right_click_dummy (2131560475) fill the gap before restaurant_snippet_name at
     * 2131560476, so related fields are spread across the alphabet.
     */
    public static final int restaurant_snippet_root = 2131560471;
    public static final int review_impression_count = 2131560493;
    public static final int review_impressions_container = 2131560491;
    public static final int review_impressions_icon = 2131560492;
    public static final int review_photos = 2131560486;
    public static final int review_snippet_review_text = 2131560484;
    public static final int review_snippet_review_time = 2131560480;
    public static final int review_text_snippet = 2131559099;
    public static final int review_with_user = 2131560485;
    public static final int right = 2131558464;
    public static final int satellite = 2131558479;
    public static final int screen = 2131558500;
    public static final int scroll = 2131558441;
    public static final int scrollView = 2131558565;
    public static final int scrollable = 2131558497;
    public static final int search_badge = 2131558583;
    public static final int search_bar = 2131558582;
    public static final int search_button = 2131558584;
    public static final int search_close_btn = 2131558589;
    public static final int search_edit_frame = 2131558585;
    public static final int search_edit_text = 2131559134;
    public static final int search_go_btn = 2131558591;
    public static final int search_mag_icon = 2131558586;
    public static final int search_plate = 2131558587;
    public static final int search_src_text = 2131558588;
    public static final int search_voice_btn = 2131558592;
    public static final int searchbox_control = 2131559133;
    public static final int section_header = 2131559499;
    public static final int select_dialog_listview = 2131558593;
    public static final int separator_both_side_indent = 2131559112;
    public static final int separator_end_to_end = 2131559111;
    /**
     * separator_left_indent is 2131558892, well apart from separator_end_to_end 2131559111 and
     * separator_both_side_indent 2131559112. A shared name prefix does not mean nearby values.
     */
    public static final int separator_left_indent = 2131558892;
    public static final int share_button = 2131560469;
    public static final int sheet = 2131558421;
    public static final int shortcut = 2131558572;
    public static final int showCustom = 2131558434;
    public static final int showHome = 2131558435;
    public static final int showTitle = 2131558436;
    public static final int snackbar_action = 2131559335;
    public static final int snackbar_text = 2131559334;
    public static final int snippet_checkin_checkindetails = 2131560439;
    public static final int snippet_checkin_restaurant = 2131560437;
    public static final int snippet_checkin_user = 2131560438;
    public static final int social_snippet = 2131559100;
    public static final int split_action_bar = 2131558422;
    public static final int src_atop = 2131558501;
    public static final int src_in = 2131558502;
    public static final int src_over = 2131558503;
    public static final int staggered_grid = 2131558548;
    /**
     * star1 to star5 step by three (2131559314, 2131559317, 2131559320, 2131559323, 2131559326),
     * with rating_empty_n and rating_secondary_n filling the gaps. Nothing in this class ties them
     * together beyond these literal values.
     */
    public static final int star1 = 2131559314;
    public static final int star2 = 2131559317;
    public static final int star3 = 2131559320;
    public static final int star4 = 2131559323;
    public static final int star5 = 2131559326;
    public static final int start = 2131558465;
    public static final int status_bar_latest_event_content = 2131559382;
    public static final int sticky = 2131558545;
    public static final int sticky_header_list_tag_changed_visibility = 2131558423;
    public static final int submit_area = 2131558590;
    public static final int tabMode = 2131558430;
    public static final int terrain = 2131558480;
    public static final int text = 2131559389;
    public static final int text2 = 2131559363;
    public static final int textSpacerNoButtons = 2131558566;
    public static final int text_house = 2131559106;
    public static final int text_view = 2131559303;
    public static final int time = 2131559386;
    public static final int title = 2131558559;
    public static final int title_template = 2131558562;
    public static final int top = 2131558466;
    public static final int topPanel = 2131558561;
    public static final int tv_text = 2131560524;
    public static final int up = 2131558424;
    public static final int urban_spoon_rating = 2131560483;
    public static final int useLogo = 2131558437;
    public static final int user_expertise_icon = 2131560505;
    public static final int user_name_and_stats = 2131560502;
    public static final int user_photo_mask = 2131560500;
    public static final int user_restaurant_separator = 2131559097;
    public static final int user_snippet_follow_action = 2131560511;
    public static final int user_snippet_follow_action_dummy = 2131560503;
    /**
     * user_snippet_image is 2131559285, while the other user_snippet_* fields sit between
     * 2131560499 and 2131560511. That span also includes user_photo_mask 2131560500 and the
     * leaderboard_user_foodie_rank fields 2131560507, 2131560509 and 2131560510.
     */
    public static final int user_snippet_image = 2131559285;
    public static final int user_snippet_image_container = 2131560499;
    public static final int user_snippet_is_verified = 2131560501;
    public static final int user_snippet_name = 2131560504;
    public static final int user_snippet_stats = 2131560506;
    public static final int view = 2131560436;
    public static final int view_offset_helper = 2131558427;
    public static final int withText = 2131558486;
    public static final int wrap_content = 2131558498;
    /**
     * zimagegrid_grid, zimagegrid_hsv and zimagegrid_hsv_mini are consecutive (2131558511 to
     * 2131558513). They fall just below EMPTY_CASE at 2131558514 in the upper-case block.
     */
    public static final int zimagegrid_grid = 2131558511;
    public static final int zimagegrid_hsv = 2131558512;
    public static final int zimagegrid_hsv_mini = 2131558513;
    public static final int zloader_button_root = 2131560522;
    public static final int zprogressview = 2131558945;
    public static final int zreview_tabs = 2131560487;
    /**
     * zreview_user 2131559098 is part of a consecutive run with restaurant_container 2131559096,
     * user_restaurant_separator 2131559097, review_text_snippet 2131559099 and social_snippet
     * 2131559100. Those neighbours are declared far apart because declaration order follows names
     * alone.
     */
    public static final int zreview_user = 2131559098;
}
