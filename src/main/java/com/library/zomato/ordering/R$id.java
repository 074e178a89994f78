/*
 * Holds a flat table of named int constants and nothing else: there are no methods and no instance
 * fields, so the class only serves to be read as R$id.NAME from other code. Each field is public
 * static final with a literal initializer, which makes it a compile-time constant that Java
 * inlines into every class reading it. A class built against an older value therefore keeps that
 * older number until it is itself recompiled. Because the values are constant expressions, they
 * may also serve as case labels in a switch.
 */
package com.library.zomato.ordering;

/**
 * Declared final, so it cannot be extended. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance would carry no state because every member is static.
 */
public final class R$id {
    /**
     * The all-caps names form their own block ahead of the lower-case ones. Several share a
     * spelling with a lower-case field further down: CUSTOM and custom, MINI and mini, NONE and
     * none, NORMAL and normal, OVERLAY and overlay. Java names are case-sensitive, so each pair is
     * two separate fields with different values; for example, MINI is 2131558443 while mini is
     * 2131558470, and picking the wrong case compiles silently.
     */
    public static final int BODY = 2131558450;
    public static final int BOLD = 2131558534;
    public static final int BOTH_SIDE_INDENT = 2131558444;
    public static final int BUTTON_TEXT = 2131558522;
    public static final int CAPTION = 2131558523;
    public static final int COMMENT = 2131558508;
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
    public static final int MINI = 2131558443;
    /**
     * NONE is 2131558447, while the lower-case none further down is 2131558433, so the two cannot
     * be used interchangeably.
     */
    public static final int NONE = 2131558447;
    public static final int NORMAL = 2131558521;
    public static final int NO_INTERNET_CASE = 2131558487;
    public static final int ORDER_ONLINE = 2131558505;
    public static final int OVERLAY = 2131558527;
    public static final int PRIMARY = 2131558468;
    public static final int REGULAR = 2131558535;
    public static final int RESTAURANT_BIG = 2131558515;
    public static final int RESTAURANT_NORMAL = 2131558516;
    public static final int RESTAURANT_SMALL = 2131558517;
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
    public static final int about_us_main = 2131559966;
    public static final int aboutus = 2131559762;
    public static final int aboutus_icon = 2131559763;
    public static final int aboutus_text = 2131559764;
    public static final int accepted_right = 2131559682;
    public static final int action0 = 2131559380;
    public static final int action_add = 2131560527;
    public static final int action_bar = 2131558579;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558578;
    public static final int action_bar_root = 2131558574;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558551;
    public static final int action_bar_title = 2131558550;
    public static final int action_button = 2131559491;
    public static final int action_button_container = 2131560282;
    public static final int action_button_progress = 2131559905;
    public static final int action_button_text = 2131559904;
    public static final int action_buttons_container = 2131559566;
    public static final int action_context_bar = 2131558580;
    public static final int action_delete = 2131560528;
    public static final int action_divider = 2131559384;
    public static final int action_icon_progress = 2131559493;
    public static final int action_item = 2131560529;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558576;
    public static final int action_mode_bar_stub = 2131558575;
    public static final int action_mode_close_button = 2131558552;
    public static final int actions_icon = 2131559492;
    public static final int activity_chooser_view_content = 2131558553;
    public static final int add_address = 2131559895;
    public static final int add_address_button = 2131560307;
    public static final int add_address_container = 2131559443;
    public static final int add_address_header = 2131559442;
    public static final int add_address_icon = 2131559444;
    public static final int add_address_layout = 2131559441;
    public static final int add_address_subtitle = 2131559446;
    public static final int add_address_text = 2131559445;
    public static final int add_amount_layout = 2131560154;
    public static final int add_card_container = 2131559937;
    public static final int add_card_header = 2131559936;
    public static final int add_card_hint = 2131559935;
    public static final int add_card_icon = 2131559938;
    public static final int add_card_icon_text = 2131559940;
    public static final int add_card_text = 2131559939;
    public static final int add_card_warning = 2131559941;
    public static final int add_comment_container = 2131559515;
    public static final int add_credit_card_layout = 2131559486;
    public static final int add_credit_card_subroot = 2131559392;
    public static final int add_credit_layout_header = 2131559393;
    public static final int add_item_to_cart = 2131559612;
    public static final int add_item_to_cart_container = 2131559608;
    public static final int add_money_header = 2131559787;
    public static final int add_more_dish = 2131559404;
    public static final int add_more_dish_icon = 2131559405;
    public static final int add_more_dish_text = 2131559406;
    public static final int add_promo_container = 2131560094;
    public static final int add_promo_header = 2131560095;
    public static final int add_promo_subcontainer = 2131560096;
    public static final int add_user_progress_container = 2131559706;
    /**
     * Names here mix camelCase with snake_case, and near-identical spellings are separate fields.
     * For example, addressLayout is 2131559695 while address_layout is 2131559440, so a reference
     * must match the exact form.
     */
    public static final int addressLayout = 2131559695;
    public static final int addressPreviewLayout = 2131559421;
    public static final int addressScrollView = 2131559407;
    public static final int address_alias = 2131559415;
    public static final int address_alias_label = 2131559414;
    public static final int address_book = 2131559891;
    public static final int address_book_container = 2131559893;
    public static final int address_book_header = 2131559892;
    public static final int address_book_icon = 2131560309;
    public static final int address_delete = 2131560304;
    public static final int address_edit = 2131560302;
    public static final int address_item = 2131560308;
    public static final int address_label = 2131559412;
    public static final int address_layout = 2131559440;
    public static final int address_line_1 = 2131559413;
    public static final int address_locality_label = 2131559409;
    public static final int address_preview_header = 2131559420;
    public static final int address_preview_instructions = 2131559425;
    public static final int address_preview_locality = 2131559422;
    public static final int address_preview_text = 2131559423;
    public static final int address_proceed = 2131560305;
    public static final int address_selector = 2131560301;
    public static final int address_special_intructions_label = 2131559416;
    public static final int address_subzone = 2131559410;
    public static final int address_subzone_error = 2131559411;
    public static final int address_text = 2131560303;
    public static final int addresses_container = 2131559432;
    public static final int addresses_container_scroll = 2131559430;
    public static final int adjust_height = 2131558476;
    public static final int adjust_width = 2131558477;
    public static final int alertTitle = 2131558563;
    public static final int allBankTextView = 2131559457;
    public static final int allBanksLayout = 2131559975;
    public static final int all_bank_container = 2131559972;
    public static final int all_bank_label = 2131559974;
    public static final int all_bank_label_container = 2131559973;
    public static final int always = 2131558482;
    public static final int apply_promo = 2131560097;
    public static final int area1_label = 2131559702;
    public static final int area2_label = 2131559704;
    public static final int area_1 = 2131559703;
    public static final int area_2 = 2131559705;
    public static final int arrow_down = 2131559816;
    public static final int arrow_up = 2131559811;
    public static final int attach_photo = 2131560271;
    public static final int attach_to_restaurant = 2131559213;
    public static final int attach_to_restaurant_container = 2131559210;
    public static final int attach_to_restaurant_frame = 2131559212;
    public static final int attach_to_restaurant_text = 2131559211;
    public static final int auto_fit = 2131558543;
    public static final int back_key = 2131560347;
    public static final int balance_header = 2131559786;
    public static final int bankImageView = 2131559456;
    public static final int bank_name = 2131559465;
    public static final int bank_name_root = 2131559461;
    public static final int bank_scroll_view = 2131559967;
    public static final int bank_selector = 2131559455;
    public static final int bannerLayout = 2131560036;
    public static final int bannerView = 2131559466;
    public static final int banner_image = 2131559468;
    public static final int banner_image_container = 2131559467;
    public static final int beginning = 2131558474;
    public static final int big_sep = 2131559548;
    public static final int bill_amount_container = 2131560029;
    public static final int bill_summary_container = 2131560101;
    public static final int bill_summary_header = 2131560102;
    public static final int blocker_container = 2131559474;
    public static final int blocker_text = 2131559476;
    public static final int blog_url = 2131560489;
    public static final int blog_url_container = 2131560488;
    public static final int blog_url_icon = 2131560490;
    public static final int bottom = 2131558453;
    public static final int bottom_action_container = 2131560359;
    public static final int bottom_separator = 2131559930;
    public static final int bottom_text_container = 2131560365;
    public static final int buttonPanel = 2131558569;
    public static final int buttons_container = 2131560334;
    public static final int call_details = 2131559477;
    public static final int call_restaurant_container = 2131560242;
    public static final int call_restaurant_header = 2131560241;
    public static final int call_restaurant_icon = 2131559478;
    public static final int call_restaurant_number = 2131559479;
    public static final int cancel_action = 2131559381;
    public static final int cancel_add_credit = 2131559394;
    public static final int cancel_group_selection = 2131559588;
    public static final int cancel_info = 2131559996;
    public static final int cancel_item_selection = 2131559611;
    public static final int cancel_promo = 2131560098;
    public static final int caption_container = 2131559153;
    public static final int caption_textbox_friend_tag = 2131559209;
    public static final int cardDetailLayout = 2131560175;
    public static final int card_change = 2131560058;
    public static final int card_coming_soon = 2131560057;
    public static final int card_container = 2131560051;
    public static final int card_cvv = 2131559485;
    public static final int card_cvv_header = 2131559484;
    public static final int card_icon = 2131560052;
    public static final int card_image = 2131559488;
    public static final int card_label = 2131560055;
    public static final int card_layout_header = 2131559627;
    public static final int card_name = 2131559402;
    public static final int card_no_data_retry_container = 2131559949;
    public static final int card_no_data_text = 2131559948;
    public static final int card_num_holder = 2131560113;
    public static final int card_number = 2131559490;
    public static final int card_page_no_data_container = 2131559946;
    public static final int card_phone = 2131559401;
    public static final int card_progress_bar = 2131559945;
    public static final int card_progress_container = 2131559944;
    public static final int card_right_anchor = 2131560054;
    public static final int card_root_view = 2131559487;
    public static final int card_select_icon = 2131559496;
    public static final int card_selection_icon = 2131559497;
    public static final int card_selector = 2131560053;
    public static final int card_separator = 2131560060;
    public static final int card_separator_container = 2131560059;
    public static final int card_text = 2131560056;
    public static final int card_text_container = 2131559489;
    public static final int card_toggle = 2131559495;
    public static final int cards_container = 2131559934;
    public static final int cart_icon_container = 2131559630;
    public static final int cart_item_count = 2131559631;
    public static final int cart_items_list_view = 2131559572;
    public static final int cart_layout = 2131559628;
    public static final int cart_layout_container = 2131559626;
    public static final int cart_prize = 2131559632;
    public static final int cart_summary_container = 2131559629;
    public static final int cart_summary_header = 2131559573;
    public static final int cash_on_delivery_container = 2131560045;
    public static final int cash_on_delivery_icon = 2131560046;
    public static final int cash_on_delivery_selector = 2131560047;
    public static final int cash_on_delivery_separator = 2131560050;
    public static final int cash_on_delivery_separator_container = 2131560049;
    public static final int cash_on_delivery_text = 2131560048;
    public static final int cashback_earned = 2131559929;
    public static final int center = 2131558454;
    public static final int center_horizontal = 2131558455;
    public static final int center_vertical = 2131558456;
    public static final int cft_container = 2131560196;
    public static final int cft_info_container = 2131560166;
    public static final int cft_label = 2131560195;
    public static final int cft_layout = 2131560194;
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
    public static final int checkin_snippet_root = 2131560441;
    public static final int checkin_snippet_social_action_snippet = 2131560440;
    public static final int checkin_snippet_time = 2131560442;
    public static final int checkin_snippet_with_user = 2131560451;
    public static final int choose_restaurant_list_parent = 2131559927;
    public static final int chronometer = 2131559387;
    public static final int circular = 2131558520;
    public static final int clamp = 2131558491;
    public static final int clear_button = 2131559136;
    public static final int clip_horizontal = 2131558457;
    public static final int clip_vertical = 2131558458;
    public static final int collapseActionView = 2131558483;
    public static final int comment_button = 2131560468;
    public static final int comment_container = 2131559527;
    public static final int comment_like_container = 2131559529;
    public static final int comment_like_count_container = 2131559532;
    public static final int comment_new_text = 2131559519;
    public static final int comment_new_user_image = 2131559517;
    public static final int comment_popup_header = 2131559848;
    public static final int comment_snippet_comment = 2131560454;
    public static final int comment_snippet_image = 2131560452;
    public static final int comment_snippet_like = 2131560455;
    public static final int comment_snippet_name = 2131560453;
    public static final int comment_snippet_time = 2131560456;
    public static final int comment_user_image = 2131559784;
    public static final int comments_content = 2131559524;
    public static final int comments_date = 2131559526;
    public static final int comments_new_user_image_container = 2131559516;
    public static final int comments_new_user_image_verified = 2131559518;
    public static final int comments_text = 2131559528;
    public static final int comments_user_image = 2131559522;
    public static final int comments_user_image_container = 2131559521;
    public static final int comments_user_image_verified = 2131559523;
    public static final int comments_user_name = 2131559525;
    public static final int complete_comment = 2131559520;
    public static final int confirm_group_selection = 2131559589;
    public static final int confirmed_left = 2131559685;
    public static final int confirmed_right = 2131559687;
    public static final int contact_us = 2131560009;
    public static final int contact_us_concern_label = 2131559553;
    public static final int contact_us_concern_value = 2131559554;
    public static final int contact_us_header = 2131559549;
    public static final int contact_us_phone_label = 2131559551;
    public static final int contact_us_phone_value = 2131559552;
    public static final int contact_us_root = 2131559550;
    /**
     * The bare name container (2131558883) is distinct from each prefixed *_container field. A
     * value found at run time identifies only this one name, not any of the longer ones.
     */
    public static final int container = 2131558883;
    public static final int container_parent = 2131559501;
    public static final int contentPanel = 2131558564;
    public static final int content_scroll = 2131560132;
    public static final int copy_rated_text = 2131560481;
    public static final int cost = 2131559459;
    public static final int cost_container = 2131559458;
    public static final int cost_for_two_amount = 2131560167;
    public static final int cost_text = 2131559460;
    public static final int country_isd_code = 2131559556;
    public static final int country_line = 2131559557;
    public static final int country_name = 2131559555;
    public static final int credit_card_no = 2131560111;
    public static final int credits_coming_soon = 2131560089;
    public static final int credits_container = 2131559943;
    public static final int credits_header = 2131560085;
    public static final int credits_header_container = 2131560084;
    public static final int credits_icon = 2131560086;
    public static final int credits_label = 2131560090;
    public static final int credits_loader = 2131560092;
    public static final int credits_selector = 2131560087;
    public static final int credits_separator = 2131560093;
    public static final int credits_text = 2131560091;
    public static final int credits_text_container = 2131560088;
    public static final int cuisine_container = 2131560189;
    public static final int cuisine_icon12 = 2131559805;
    public static final int cuisine_label = 2131560188;
    public static final int cuisine_layout = 2131560187;
    public static final int cuisine_text = 2131560191;
    public static final int cuisines_list = 2131559808;
    public static final int current_location_container = 2131559887;
    public static final int current_location_icon = 2131559889;
    public static final int current_location_text = 2131559888;
    public static final int cusine_item = 2131559562;
    /**
     * Lower-case custom is 2131558568; it is not the same field as CUSTOM (2131558467) near the
     * top.
     */
    public static final int custom = 2131558568;
    public static final int customPanel = 2131558567;
    public static final int custom_back_icon = 2131559960;
    public static final int custom_imageview = 2131559902;
    public static final int custom_star_parent = 2131560343;
    public static final int custom_textview = 2131559903;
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
    public static final int date_container = 2131560259;
    public static final int date_separator = 2131560261;
    public static final int decor_content_parent = 2131558577;
    public static final int default_activity_button = 2131558556;
    public static final int default_button = 2131559481;
    public static final int delete_button = 2131559177;
    public static final int delete_comment = 2131560531;
    public static final int deliver_separator = 2131560264;
    public static final int deliver_to_container = 2131560262;
    public static final int deliver_to_text = 2131560263;
    public static final int delivered_left = 2131559693;
    public static final int delivery_address_container = 2131560107;
    public static final int delivery_container = 2131558758;
    public static final int delivery_exp_rating = 2131559546;
    public static final int delivery_exp_text = 2131559547;
    public static final int delivery_experience_rating = 2131560140;
    public static final int delivery_menu = 2131559569;
    public static final int delivery_menu_category_container = 2131559574;
    public static final int delivery_menu_category_name = 2131559576;
    public static final int delivery_menu_category_name_container = 2131559575;
    public static final int delivery_menu_content = 2131559647;
    public static final int delivery_menu_empty_view = 2131559635;
    public static final int delivery_menu_group_container = 2131559580;
    public static final int delivery_menu_group_cost_text = 2131559586;
    public static final int delivery_menu_group_dialog_title = 2131559670;
    public static final int delivery_menu_group_dialog_title_container = 2131559669;
    public static final int delivery_menu_group_dialog_title_info = 2131559671;
    public static final int delivery_menu_group_name = 2131559582;
    public static final int delivery_menu_group_name_container = 2131559581;
    public static final int delivery_menu_group_name_separator = 2131559587;
    public static final int delivery_menu_group_root = 2131559578;
    public static final int delivery_menu_group_selection = 2131559584;
    public static final int delivery_menu_group_selection_change = 2131559583;
    public static final int delivery_menu_group_selection_price = 2131559585;
    public static final int delivery_menu_item_add = 2131559668;
    public static final int delivery_menu_item_add_new = 2131559615;
    public static final int delivery_menu_item_choice_text = 2131559595;
    public static final int delivery_menu_item_container = 2131559591;
    public static final int delivery_menu_item_customization = 2131559598;
    public static final int delivery_menu_item_description = 2131559594;
    public static final int delivery_menu_item_existing_quantity = 2131559592;
    public static final int delivery_menu_item_group_seperator = 2131559599;
    public static final int delivery_menu_item_groups_container = 2131559606;
    public static final int delivery_menu_item_groups_container_scroll = 2131559604;
    public static final int delivery_menu_item_name = 2131559593;
    public static final int delivery_menu_item_name_veg_or_non_veg_icon = 2131559614;
    public static final int delivery_menu_item_price = 2131559597;
    public static final int delivery_menu_item_price_text = 2131559596;
    public static final int delivery_menu_item_quantity = 2131559616;
    public static final int delivery_menu_item_quantity_layout = 2131559982;
    public static final int delivery_menu_item_remove = 2131559667;
    public static final int delivery_menu_item_top_seperator = 2131559590;
    public static final int delivery_menu_item_unit_cost = 2131559984;
    public static final int delivery_menu_item_unit_cost_multiplier = 2131559983;
    public static final int delivery_menu_loader = 2131559636;
    public static final int delivery_menu_page_content = 2131559618;
    public static final int delivery_menu_page_content_parent = 2131559617;
    public static final int delivery_menu_page_header = 2131559620;
    public static final int delivery_menu_search_container = 2131559633;
    public static final int delivery_menu_search_list = 2131559634;
    public static final int delivery_menu_subvariant_action_container = 2131559678;
    public static final int delivery_menu_subvariant_cancel = 2131559680;
    public static final int delivery_menu_subvariant_confirm = 2131559679;
    public static final int delivery_menu_subvariant_container = 2131559677;
    public static final int delivery_menu_subvariant_container_scroll = 2131559676;
    public static final int delivery_menu_tabs = 2131559665;
    public static final int delivery_menu_variant_container = 2131559672;
    public static final int delivery_menu_variant_name = 2131559675;
    public static final int delivery_menu_variant_price = 2131559673;
    public static final int delivery_menu_variant_selector = 2131559674;
    public static final int delivery_menu_variants_choice_container = 2131559601;
    public static final int delivery_menu_variants_choice_text = 2131559602;
    public static final int delivery_menu_variants_details = 2131559600;
    public static final int delivery_menu_variants_mandatory_text = 2131559603;
    public static final int delivery_menu_view_pager = 2131559619;
    public static final int delivery_mode = 2131559777;
    public static final int delivery_pickup_layout = 2131559433;
    public static final int delivery_res_details = 2131559639;
    public static final int delivery_restaurant_featured_image = 2131559622;
    public static final int delivery_restaurant_featured_image_default = 2131559623;
    public static final int delivery_restaurant_image_container = 2131559621;
    public static final int delivery_restaurant_info_container = 2131559624;
    public static final int delivery_selector = 2131559438;
    public static final int delivery_status_layout = 2131560238;
    public static final int delivery_text = 2131559439;
    public static final int delivery_time_container = 2131559648;
    public static final int delivery_time_label = 2131560193;
    public static final int delivery_time_layout = 2131560192;
    public static final int delivery_variant_scrollview = 2131559579;
    public static final int dialog = 2131558494;
    public static final int disableHome = 2131558431;
    public static final int dish_bottom_seperator = 2131559993;
    /**
     * dish_container_1 and dish_container_2 are two independent fields (2131560288 and 2131560291)
     * rather than an indexed set, so code that handles both has to name each one.
     */
    public static final int dish_container_1 = 2131560288;
    public static final int dish_container_2 = 2131560291;
    public static final int dish_cost_container = 2131559989;
    public static final int dish_desc = 2131559988;
    public static final int dish_error = 2131560287;
    public static final int dish_item_container = 2131559986;
    public static final int dish_name = 2131559987;
    public static final int dish_quantity = 2131559990;
    public static final int dish_quantity_container = 2131560289;
    public static final int dish_top_seperator = 2131559985;
    public static final int dish_total_price = 2131559992;
    public static final int dish_unit_cost = 2131559991;
    public static final int dish_updated_quantity = 2131560292;
    public static final int dish_updated_total_price = 2131560294;
    public static final int dish_updated_unit_cost = 2131560293;
    public static final int dismiss_fragment = 2131559916;
    public static final int dismiss_loyalty_button = 2131559920;
    public static final int dismiss_loyalty_container = 2131559919;
    public static final int divider = 2131558998;
    public static final int divider1 = 2131559482;
    public static final int divider2 = 2131559483;
    public static final int dominos_order_number_container = 2131560253;
    public static final int dominos_order_number_separator = 2131560255;
    public static final int dominos_order_number_text = 2131560254;
    public static final int down = 2131558471;
    public static final int drawer_container = 2131559710;
    public static final int drawer_layout = 2131558785;
    public static final int drawer_my_stuff = 2131559724;
    public static final int drawer_scroll = 2131559709;
    public static final int drawer_user_container = 2131559711;
    public static final int drawer_user_image = 2131559715;
    public static final int drawer_user_name = 2131559717;
    public static final int drawer_user_photo_verified = 2131559716;
    public static final int drawer_user_profile_container = 2131559713;
    public static final int dropdown = 2131558495;
    public static final int dummy_edit_text_for_focus = 2131559057;
    public static final int edit_button = 2131559178;
    public static final int edit_caption_text = 2131559208;
    public static final int edit_comment = 2131560530;
    public static final int edit_comment_container = 2131559783;
    public static final int edit_number = 2131559513;
    public static final int edit_query = 2131558581;
    public static final int edit_text = 2131560521;
    public static final int edit_text_title = 2131560520;
    public static final int empty_icon = 2131559144;
    public static final int empty_icon_blocker = 2131559475;
    public static final int empty_icon_card = 2131559947;
    public static final int empty_icon_no_data = 2131560028;
    public static final int empty_icon_orders = 2131559924;
    public static final int empty_icon_referral = 2131559840;
    public static final int empty_icon_unavailable = 2131560373;
    public static final int empty_icon_wallet = 2131560382;
    public static final int empty_image = 2131560016;
    public static final int empty_image_text = 2131560017;
    public static final int empty_results_container = 2131560015;
    public static final int empty_text = 2131559145;
    public static final int empty_text_details = 2131560375;
    public static final int empty_text_unavailable = 2131560374;
    public static final int empty_view = 2131559863;
    public static final int emptycase_no_content_image = 2131559147;
    public static final int emptycase_no_content_title = 2131559149;
    public static final int emptycase_no_iconfont = 2131559148;
    public static final int emptycases_no_content_text = 2131559150;
    public static final int end = 2131558459;
    public static final int end_padder = 2131559391;
    public static final int enjoyed_meal_header = 2131560138;
    public static final int enroute_left = 2131559689;
    public static final int enroute_right = 2131559691;
    public static final int enterAlways = 2131558438;
    public static final int enterAlwaysCollapsed = 2131558439;
    public static final int enter_address_header = 2131559408;
    public static final int error_message = 2131559565;
    public static final int existing_address_container = 2131559883;
    public static final int existing_card_container = 2131560330;
    public static final int exitUntilCollapsed = 2131558440;
    public static final int expand_activities_button = 2131558554;
    public static final int expanded_menu = 2131558570;
    public static final int expiration = 2131560115;
    public static final int extra_costs_container = 2131559505;
    public static final int extra_fields = 2131560114;
    public static final int fab_cashless = 2131558404;
    public static final int fab_container = 2131559792;
    public static final int fab_expand_menu_button = 2131558405;
    public static final int fab_home_container = 2131559898;
    public static final int fab_icon = 2131559793;
    public static final int fab_label = 2131558406;
    public static final int fab_order_count = 2131559794;
    public static final int fab_ordering = 2131558407;
    public static final int faq = 2131559752;
    public static final int faq_blank_space = 2131559755;
    public static final int faq_icon = 2131559753;
    public static final int faq_text = 2131559754;
    public static final int favorite_icon = 2131559951;
    public static final int favorite_orders = 2131559462;
    public static final int favorite_orders_blank_space = 2131559725;
    public static final int favorite_orders_icon = 2131559463;
    public static final int favorite_orders_text = 2131559464;
    public static final int featured_photo_caption = 2131560498;
    public static final int featured_photo_container = 2131560494;
    public static final int featured_photo_like_icon = 2131560496;
    public static final int featured_photo_progress_bar = 2131560497;
    public static final int featured_photo_view = 2131560495;
    public static final int feed_user_snippet_line = 2131560325;
    public static final int feedback = 2131559759;
    public static final int feedback_delivered_late = 2131560146;
    public static final int feedback_delivery_item = 2131560148;
    public static final int feedback_delivery_other = 2131560149;
    public static final int feedback_delivery_rude = 2131560147;
    public static final int feedback_header = 2131560143;
    public static final int feedback_icon = 2131559760;
    public static final int feedback_not_delivered = 2131560145;
    public static final int feedback_text = 2131559761;
    public static final int field_holder = 2131559399;
    public static final int fill = 2131558460;
    public static final int fill_horizontal = 2131558461;
    public static final int fill_vertical = 2131558462;
    public static final int filter_apply_button = 2131560200;
    public static final int filter_cuisine_search = 2131559804;
    public static final int filter_cuisines_header = 2131559801;
    public static final int filter_cuisines_text = 2131559806;
    public static final int filter_divider = 2131559800;
    public static final int filter_footer = 2131560179;
    public static final int filter_fragment = 2131559900;
    public static final int filter_icon = 2131559774;
    public static final int filter_item_layout = 2131559798;
    public static final int filter_scroll = 2131560180;
    public static final int filter_text = 2131559775;
    public static final int filters = 2131559770;
    public static final int filters_cuisine_main = 2131559803;
    public static final int filters_cuisine_progress_container = 2131559802;
    public static final int filters_progress_container = 2131560178;
    public static final int first_name = 2131558613;
    public static final int first_run_container = 2131559810;
    public static final int first_run_ok = 2131559813;
    public static final int first_run_root_view = 2131559809;
    public static final int first_run_seperator_line = 2131559814;
    public static final int first_run_text = 2131559815;
    public static final int first_run_text_container = 2131559812;
    public static final int fixed = 2131558496;
    public static final int flat_no = 2131559699;
    public static final int flat_no_label = 2131559698;
    public static final int foodie_rank_icon = 2131560508;
    public static final int footer_layout = 2131559817;
    public static final int footer_progress_bar = 2131559818;
    public static final int footer_progress_bar_small = 2131559819;
    public static final int footer_retry_text = 2131559821;
    public static final int footer_text = 2131559820;
    public static final int fragment = 2131559159;
    public static final int fragment_container = 2131559158;
    public static final int frame_user_photo_container = 2131559714;
    public static final int free_meal_desc = 2131559827;
    public static final int free_meal_img = 2131559825;
    public static final int free_meal_promocode_container = 2131559828;
    public static final int free_meal_promocode_text = 2131559831;
    public static final int free_meal_promocode_text_container = 2131559830;
    public static final int free_meal_promocode_title = 2131559829;
    public static final int free_meal_title = 2131559826;
    public static final int free_meal_upper_container = 2131559824;
    public static final int gallery_actions_separator = 2131560358;
    public static final int gallery_caption_container = 2131560353;
    public static final int gallery_comment_content = 2131559854;
    public static final int gallery_comment_content_header = 2131559847;
    public static final int gallery_comments_container = 2131559846;
    public static final int gallery_comments_likes_root = 2131559845;
    public static final int gallery_comments_likes_root_view = 2131559844;
    public static final int gallery_image_info = 2131560350;
    public static final int gallery_image_info_container = 2131560349;
    public static final int gallery_image_time_stamp = 2131560351;
    public static final int gallery_likes_comments = 2131560366;
    public static final int gallery_likes_container = 2131559857;
    public static final int gallery_likes_header = 2131559858;
    public static final int gallery_likes_header_count = 2131559853;
    public static final int gallery_likes_header_counter = 2131559859;
    public static final int gallery_likes_list = 2131559862;
    public static final int gallery_likes_no_data_retry_container = 2131559864;
    public static final int gallery_options_arrow_down = 2131559206;
    public static final int gallery_options_conatiner = 2131559865;
    public static final int gallery_options_del = 2131559867;
    public static final int gallery_options_share = 2131559868;
    public static final int gallery_tab_thanks_icon = 2131560360;
    public static final int gallery_tag_parent = 2131559198;
    public static final int gallery_tag_root_view = 2131559197;
    public static final int gallery_tag_scroll = 2131559205;
    public static final int gifView = 2131559994;
    public static final int grid = 2131558546;
    public static final int group_indicator_icon = 2131559577;
    public static final int guide_action = 2131559473;
    public static final int guide_cancel = 2131559472;
    public static final int guide_header = 2131559471;
    public static final int guide_layout = 2131559470;
    public static final int header = 2131559034;
    public static final int header_button_left = 2131559202;
    public static final int header_button_progress_bar = 2131560118;
    public static final int header_button_right = 2131559203;
    public static final int header_button_right_cancel = 2131560121;
    public static final int header_button_right_icon = 2131559204;
    public static final int header_button_right_reset = 2131560119;
    public static final int header_layout = 2131559638;
    public static final int header_layout_empty_view = 2131559640;
    public static final int header_powered_by_opentable = 2131560120;
    public static final int header_seperator = 2131559397;
    public static final int header_subtitle = 2131560117;
    public static final int header_text = 2131559201;
    public static final int header_text_container = 2131559200;
    public static final int heading_add_credit = 2131559395;
    public static final int hide_subsubtext = 2131559998;
    public static final int hide_subtext = 2131559997;
    public static final int highlight = 2131558481;
    public static final int home = 2131558408;
    public static final int homeAsUp = 2131558432;
    public static final int home_container = 2131559880;
    public static final int home_filters_cuisine_page = 2131559797;
    public static final int home_filters_page = 2131559796;
    public static final int home_icon_container = 2131559961;
    public static final int home_pager = 2131559897;
    public static final int homenew_root = 2131559879;
    public static final int horiz_scroll = 2131560268;
    public static final int horizontal = 2131558472;
    public static final int hybrid = 2131558478;
    public static final int icon = 2131558558;
    public static final int iconfont_right_click_dummy = 2131560475;
    public static final int ifRoom = 2131558484;
    public static final int image = 2131558555;
    public static final int image_progress_bar = 2131559469;
    public static final int image_text_container = 2131559901;
    public static final int image_view = 2131559308;
    public static final int image_view_loader = 2131559309;
    public static final int info = 2131559390;
    public static final int inline = 2131558540;
    public static final int invalid_addresses_container = 2131559451;
    public static final int invalid_addresses_header = 2131559453;
    public static final int invalid_addresses_header_container = 2131559452;
    public static final int invalid_addresses_internal_container = 2131559454;
    public static final int invalid_card_container = 2131560217;
    public static final int invalid_card_header = 2131560218;
    public static final int is_selected = 2131558409;
    public static final int is_valid = 2131558410;
    /**
     * The item_1 to item_5 groups are parallel numbered fields, each with its own members such as
     * _image, _like and _progress. No array ties them together, so a loop over the groups has to
     * list every name. Their values are not spaced evenly from one group to the next either:
     * item_1 to item_4 start 5 apart (2131560388, 2131560393, 2131560398, 2131560403), but item_5
     * is 2131560409.
     */
    public static final int item_1 = 2131560388;
    public static final int item_1_image = 2131560389;
    public static final int item_1_like = 2131560392;
    public static final int item_1_overlay = 2131560391;
    public static final int item_1_progress = 2131560390;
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
    public static final int item_4 = 2131560403;
    public static final int item_4_image = 2131560404;
    public static final int item_4_like = 2131560408;
    public static final int item_4_overlay = 2131560406;
    public static final int item_4_progress = 2131560405;
    public static final int item_5 = 2131560409;
    public static final int item_5_image = 2131560410;
    public static final int item_5_like = 2131560412;
    public static final int item_attached_to_selection_layout = 2131558411;
    public static final int item_id_for_view = 2131558412;
    public static final int item_touch_helper_previous_elevation = 2131558413;
    public static final int item_variant_attached_to_selection_layout = 2131558414;
    public static final int item_view_in_list = 2131558415;
    public static final int label = 2131559356;
    public static final int last_four_digits = 2131560112;
    public static final int last_name = 2131558614;
    public static final int layout_root = 2131560523;
    public static final int leaderboard_user_foodie_rank = 2131560507;
    public static final int leaderboard_user_foodie_rank_number = 2131560509;
    public static final int leaderboard_user_foodie_rank_text = 2131560510;
    public static final int left = 2131558463;
    public static final int left_drawer = 2131559899;
    public static final int left_house = 2131559103;
    public static final int like = 2131559310;
    public static final int like_and_comment_view = 2131560470;
    public static final int like_and_comment_view_comments = 2131559130;
    public static final int like_and_comment_view_likes = 2131559129;
    public static final int like_button = 2131559530;
    public static final int like_count = 2131559534;
    public static final int like_count_container = 2131559850;
    public static final int like_icon_zgallery = 2131559852;
    public static final int like_icon_zgallery_container = 2131559851;
    public static final int like_seperator = 2131559531;
    public static final int like_snippet_count = 2131560462;
    public static final int like_snippet_heart = 2131560461;
    public static final int like_snippet_separator = 2131560460;
    public static final int like_snippet_text = 2131560459;
    public static final int liked_icon = 2131559533;
    public static final int likes_container_separater = 2131559861;
    public static final int likes_container_zgallery_separater = 2131559849;
    public static final int likes_full_progress_container = 2131559860;
    public static final int line1 = 2131559385;
    public static final int line3 = 2131559388;
    public static final int linear = 2131558547;
    public static final int linked_wallets_container = 2131560337;
    public static final int linked_wallets_header = 2131560336;
    public static final int linked_wallets_header_container = 2131560335;
    public static final int list_icon = 2131559564;
    public static final int list_item = 2131558557;
    public static final int list_name = 2131559563;
    public static final int listMode = 2131558428;
    public static final int listview = 2131559922;
    public static final int loading_text = 2131559637;
    public static final int locality = 2131559876;
    public static final int locality_header = 2131559873;
    public static final int locality_header_container = 2131559871;
    public static final int locality_header_dropdown = 2131559874;
    public static final int locality_header_text = 2131559872;
    public static final int locality_list = 2131559896;
    public static final int locality_overlay = 2131559878;
    public static final int locality_search_close = 2131559877;
    public static final int locality_search_container = 2131559875;
    public static final int locality_search_view = 2131559882;
    public static final int location_auto_detect = 2131560212;
    public static final int location_manual_select = 2131560213;
    public static final int location_name = 2131558794;
    public static final int location_needed_text = 2131560210;
    public static final int location_progress_bar = 2131560208;
    public static final int location_root = 2131559426;
    public static final int location_select_buttons_container = 2131560211;
    public static final int logout = 2131559766;
    public static final int logoutConfirmationRelativeLayout = 2131559480;
    public static final int logout_icon = 2131559767;
    public static final int logout_text = 2131559768;
    public static final int loyaltyIconView = 2131559928;
    public static final int loyaltyLinearLayout = 2131559910;
    public static final int loyaltyRestaurantsLayout = 2131559921;
    public static final int loyalty_complete_background = 2131559917;
    public static final int loyalty_container = 2131560031;
    public static final int loyalty_icon = 2131559664;
    public static final int loyalty_subtext = 2131559915;
    public static final int loyalty_text = 2131559909;
    public static final int main = 2131559102;
    public static final int manage_cards = 2131559734;
    public static final int manage_cards_blank_space = 2131559737;
    public static final int manage_cards_icon = 2131559735;
    public static final int manage_cards_text = 2131559736;
    public static final int manage_credit_card_content = 2131559931;
    public static final int map_detail_header = 2131560108;
    public static final int markerLayout = 2131559911;
    public static final int match_header = 2131558549;
    public static final int max_recharge_amount = 2131560152;
    public static final int me_current_order_container = 2131559953;
    public static final int me_open_orders_container = 2131559721;
    public static final int me_open_orders_top_separator = 2131559718;
    public static final int me_open_orders_top_separator_2 = 2131559720;
    public static final int me_open_orders_top_separator_big = 2131559719;
    public static final int me_order_label = 2131559955;
    public static final int me_order_restaurant_image = 2131559954;
    public static final int me_order_restautant_name = 2131559956;
    public static final int me_order_seperator = 2131559952;
    public static final int me_order_status = 2131559957;
    public static final int media_actions = 2131559383;
    public static final int menu_bottom_bar = 2131560024;
    public static final int menu_category_list = 2131559571;
    public static final int menu_category_top = 2131559570;
    public static final int menu_image_call_button = 2131560022;
    public static final int menu_image_cross = 2131560020;
    public static final int menu_image_next = 2131560027;
    public static final int menu_image_no = 2131560026;
    public static final int menu_image_prev = 2131560025;
    public static final int menu_image_title = 2131560021;
    public static final int menu_item_postion_in_screen = 2131558416;
    public static final int menu_item_variant_postion_in_screen = 2131558417;
    public static final int menu_search = 2131559965;
    public static final int menu_search_container = 2131559963;
    public static final int menu_top_bar = 2131560019;
    public static final int middle = 2131558475;
    public static final int min_order_container = 2131559654;
    public static final int min_order_icon = 2131559655;
    public static final int min_order_text = 2131559498;
    public static final int minimum_order_container = 2131560199;
    public static final int minimum_order_label = 2131560198;
    public static final int minimum_order_layout = 2131560197;
    /**
     * Lower-case mini is 2131558470 and is a separate field from MINI (2131558443) near the top.
     */
    public static final int mini = 2131558470;
    public static final int mirror = 2131558492;
    public static final int modeSelectionLayout = 2131559776;
    public static final int mode_left = 2131560203;
    public static final int mode_right = 2131560204;
    public static final int more_filter_container = 2131560183;
    public static final int more_filter_label = 2131560182;
    public static final int more_filter_layout = 2131560181;
    public static final int more_support_container = 2131560245;
    public static final int more_support_header = 2131560244;
    public static final int more_support_header_parent = 2131560243;
    public static final int more_support_separator = 2131560247;
    public static final int more_support_text = 2131560246;
    public static final int multiply = 2131558499;
    public static final int my_address_container = 2131559894;
    public static final int my_addresses = 2131559730;
    public static final int my_addresses_blank_space = 2131559733;
    public static final int my_addresses_icon = 2131559731;
    public static final int my_addresses_text = 2131559732;
    public static final int name = 2131558684;
    public static final int name_address_container = 2131560474;
    public static final int name_change = 2131560039;
    public static final int name_layout = 2131559400;
    public static final int near_locations_container = 2131559890;
    public static final int nearby_location_header = 2131559885;
    public static final int nearby_locations = 2131559884;
    public static final int nearby_locations_container = 2131559886;
    public static final int negetive_button = 2131559567;
    public static final int netBankingTextView = 2131560332;
    public static final int netbanking_change = 2131560069;
    public static final int netbanking_coming_soon = 2131560068;
    public static final int netbanking_container = 2131560061;
    public static final int netbanking_icon = 2131560062;
    public static final int netbanking_image = 2131560331;
    public static final int netbanking_label = 2131560066;
    public static final int netbanking_proceed = 2131560176;
    public static final int netbanking_right_anchor = 2131560065;
    public static final int netbanking_selector = 2131560063;
    public static final int netbanking_separator = 2131560071;
    public static final int netbanking_separator_container = 2131560070;
    public static final int netbanking_text = 2131560067;
    public static final int netbanking_text_container = 2131560064;
    public static final int never = 2131558485;
    public static final int new_card_container = 2131560219;
    public static final int next_text = 2131559799;
    public static final int noOfStampsLayout = 2131559912;
    public static final int no_content_layout = 2131559146;
    public static final int no_data_container = 2131559427;
    public static final int no_data_retry_container = 2131559429;
    public static final int no_data_text = 2131559428;
    public static final int no_location_container = 2131560207;
    public static final int no_location_view = 2131560209;
    public static final int no_of_stamps = 2131559913;
    public static final int no_results_container = 2131559707;
    /**
     * none (2131558433) and NONE (2131558447) differ only in case and hold different values.
     */
    public static final int none = 2131558433;
    /**
     * normal (2131558429) differs from NORMAL (2131558521) near the top, and also from
     * normal_rating_view below.
     */
    public static final int normal = 2131558429;
    public static final int normal_rating_view = 2131560482;
    public static final int notification_count = 2131559870;
    public static final int notification_icon = 2131559869;
    public static final int offer_container = 2131560172;
    public static final int offer_icon = 2131559658;
    public static final int offer_text = 2131559659;
    public static final int online_payment_container = 2131559660;
    public static final int online_payment_icon = 2131559661;
    public static final int online_payment_text = 2131559662;
    public static final int open_timing_text = 2131560174;
    public static final int order_all_items_container = 2131560159;
    public static final int order_cost_bottom_separator = 2131559509;
    public static final int order_date = 2131559544;
    public static final int order_date_text = 2131560260;
    public static final int order_detail_header = 2131560249;
    public static final int order_dish_text = 2131559795;
    public static final int order_failed_status_text = 2131560285;
    public static final int order_history = 2131559726;
    public static final int order_history_blank_space = 2131559729;
    public static final int order_history_icon = 2131559727;
    public static final int order_history_separator_big = 2131559723;
    public static final int order_history_text = 2131559728;
    public static final int order_history_top_blank_space = 2131559722;
    public static final int order_items_container = 2131560160;
    public static final int order_menu = 2131559500;
    public static final int order_number_container = 2131560250;
    public static final int order_number_separator = 2131560252;
    public static final int order_number_text = 2131560251;
    public static final int order_price_text = 2131559543;
    public static final int order_rating_bar = 2131560141;
    public static final int order_restaurant_address = 2131559541;
    public static final int order_restaurant_name = 2131559540;
    public static final int order_status = 2131559545;
    public static final int order_status_container = 2131560000;
    public static final int order_status_container1 = 2131559999;
    public static final int order_status_header = 2131560237;
    public static final int order_status_icon = 2131560002;
    public static final int order_status_text = 2131560003;
    public static final int order_summary_header = 2131560286;
    public static final int order_summary_label = 2131560158;
    public static final int order_summer_header = 2131560265;
    public static final int orders_no_data_container = 2131559923;
    public static final int orders_no_data_retry_container = 2131559926;
    public static final int orders_no_data_text = 2131559925;
    public static final int orders_no_data_text_header = 2131560306;
    public static final int original_item_attached_to_selection_layout = 2131558418;
    public static final int other_feedback = 2131560150;
    public static final int otpTextView = 2131560341;
    public static final int overflow_count = 2131560407;
    public static final int overflow_overlay = 2131560411;
    /**
     * Lower-case overlay is 2131558544, while OVERLAY near the top is 2131558527. The many
     * *_overlay names are further separate fields.
     */
    public static final int overlay = 2131558544;
    public static final int overlay_progress_container = 2131559950;
    public static final int pad_view = 2131559311;
    public static final int page_header = 2131559199;
    public static final int page_title_text = 2131559398;
    public static final int parallax = 2131558451;
    public static final int parentPanel = 2131558560;
    public static final int payment_detail_progress_container = 2131560103;
    public static final int payment_details_root = 2131560034;
    public static final int payment_info_container = 2131560171;
    public static final int payment_mode_container = 2131560256;
    public static final int payment_mode_separator = 2131560258;
    public static final int payment_mode_text = 2131560257;
    public static final int payment_option_header = 2131560043;
    public static final int payment_options_container = 2131560042;
    public static final int payment_options_subcontainer = 2131560044;
    public static final int personal_detail_header = 2131560037;
    public static final int personal_details_container = 2131560038;
    public static final int phone = 2131560040;
    public static final int phone_change = 2131560041;
    public static final int phone_container = 2131560007;
    public static final int phone_country_code = 2131560104;
    public static final int phone_number = 2131558612;
    public static final int phone_number_container = 2131558822;
    public static final int photoCountContainer = 2131560270;
    public static final int photo_actions_comment = 2131560464;
    public static final int photo_actions_comments = 2131560467;
    public static final int photo_actions_like = 2131560463;
    public static final int photo_actions_likes = 2131560466;
    public static final int photo_actions_share = 2131560465;
    public static final int photo_count = 2131560272;
    public static final int photo_footer_container = 2131560352;
    public static final int photo_grid_row = 2131560387;
    public static final int photo_header_container = 2131560346;
    public static final int photo_header_container_parent = 2131560345;
    public static final int photo_impression_count = 2131560357;
    public static final int photo_impressions_container = 2131560355;
    public static final int photo_impressions_icon = 2131560356;
    public static final int pic_caption = 2131560354;
    public static final int pick_up_container = 2131559435;
    public static final int pick_up_selector = 2131559436;
    public static final int pick_up_text = 2131559437;
    public static final int pickup_delivery_icon = 2131559652;
    public static final int pickup_header = 2131559434;
    public static final int pickup_mode = 2131559778;
    public static final int pickup_time = 2131559653;
    public static final int pickup_time_container = 2131559651;
    public static final int pin = 2131558452;
    public static final int popular_bank_container = 2131559968;
    public static final int popular_bank_label = 2131559970;
    public static final int popular_bank_label_container = 2131559969;
    /**
     * popularBanksLayout sits after the popular_bank_ names and is a field apart from them.
     * allBanksLayout and all_bank_container form a similar camelCase and snake_case pair with
     * different values.
     */
    public static final int popularBanksLayout = 2131559971;
    public static final int popup_button = 2131560125;
    public static final int popup_header = 2131560123;
    public static final int popup_image = 2131560122;
    public static final int popup_list_footer = 2131559856;
    public static final int popup_text = 2131560124;
    public static final int positive_button = 2131559568;
    public static final int preview_separator = 2131559424;
    public static final int proceedIconView = 2131559907;
    public static final int proceedTextView = 2131559906;
    public static final int proceed_button = 2131559431;
    public static final int proceed_button_progress = 2131560284;
    public static final int proceed_button_text = 2131560283;
    public static final int proceed_icon = 2131560013;
    public static final int proceed_view_space = 2131560163;
    public static final int profile_edit_container = 2131559866;
    public static final int progress = 2131559977;
    public static final int progress_circular = 2131558419;
    public static final int progress_container = 2131559068;
    public static final int progress_horizontal = 2131558420;
    public static final int promoLayout = 2131559657;
    public static final int promo_container = 2131560030;
    public static final int promo_invalid_cod = 2131560100;
    public static final int promo_text = 2131560099;
    public static final int radio = 2131558573;
    public static final int rate = 2131559756;
    public static final int rate_delivery_header = 2131560131;
    public static final int rate_experience_text = 2131560139;
    public static final int rate_icon = 2131559757;
    public static final int rate_text = 2131559758;
    /**
     * The star rows use parallel numbered fields rather than an array: star1..star5,
     * rating_empty_1..5, rating_secondary_1..5 and rating_primary_1..5. Stepping from one to the
     * next by adding an offset would depend on the exact numbers. star1..star5 rise by 3
     * (2131559314, 2131559317, ... 2131559326), interleaved with rating_empty and
     * rating_secondary. rating_primary_1..5 rise by 1, from 2131559329 to 2131559333.
     */
    public static final int rating_empty_1 = 2131559315;
    public static final int rating_empty_2 = 2131559318;
    public static final int rating_empty_3 = 2131559321;
    public static final int rating_empty_4 = 2131559324;
    public static final int rating_empty_5 = 2131559327;
    public static final int rating_low_feedback_container = 2131560142;
    public static final int rating_low_feedback_radio_group = 2131560144;
    public static final int rating_order_background = 2131560126;
    public static final int rating_order_content = 2131560128;
    public static final int rating_order_progress_container = 2131560127;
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
    public static final int rating_submit = 2131560130;
    public static final int rating_submit_container = 2131560129;
    public static final int recharge_amount = 2131560329;
    public static final int recharge_amount_edittext = 2131560153;
    public static final int recharge_amount_header = 2131560151;
    public static final int recharge_wallet = 2131559788;
    public static final int recharge_wallet_separator = 2131559789;
    public static final int referral_blank_space = 2131559746;
    public static final int referral_bottom_container = 2131559832;
    public static final int referral_container = 2131559742;
    public static final int referral_detail_message = 2131560156;
    public static final int referral_dialog_root = 2131560155;
    public static final int referral_icon = 2131559743;
    public static final int referral_new = 2131559745;
    public static final int referral_no_data_container = 2131559839;
    public static final int referral_no_data_retry_container = 2131559842;
    public static final int referral_no_data_text = 2131559841;
    public static final int referral_progress_container = 2131559843;
    public static final int referral_scrollview = 2131559822;
    /**
     * The referral share grid has an unnumbered icon and label pair plus pairs numbered 1 to 4,
     * giving five icon and label pairs in all. Each is its own field, and the container names
     * start at 1, not at the unnumbered one.
     */
    public static final int referral_share_grid_container1 = 2131560222;
    public static final int referral_share_grid_container2 = 2131560225;
    public static final int referral_share_grid_container3 = 2131560228;
    public static final int referral_share_grid_container4 = 2131560231;
    public static final int referral_share_gridview_item_icon = 2131560220;
    public static final int referral_share_gridview_item_icon1 = 2131560223;
    public static final int referral_share_gridview_item_icon2 = 2131560226;
    public static final int referral_share_gridview_item_icon3 = 2131560229;
    public static final int referral_share_gridview_item_icon4 = 2131560232;
    public static final int referral_share_gridview_item_label = 2131560221;
    public static final int referral_share_gridview_item_label1 = 2131560224;
    public static final int referral_share_gridview_item_label2 = 2131560227;
    public static final int referral_share_gridview_item_label3 = 2131560230;
    public static final int referral_share_gridview_item_label4 = 2131560233;
    public static final int referral_showmore_container = 2131559834;
    public static final int referral_showmore_icon = 2131559838;
    public static final int referral_showmore_text = 2131559837;
    public static final int referral_showmore_text_container = 2131559836;
    public static final int referral_showmore_upperbar = 2131559835;
    public static final int referral_text = 2131559744;
    public static final int referrel_fragment_container = 2131559823;
    public static final int refresh_button = 2131559151;
    public static final int reorder_button = 2131559979;
    public static final int reorder_button_progress = 2131559981;
    public static final int reorder_button_text = 2131559980;
    public static final int repeat = 2131558493;
    public static final int resClosedTextView = 2131559663;
    public static final int resend_code = 2131559512;
    public static final int reslist_layout = 2131560202;
    public static final int rest_address_map = 2131560110;
    public static final int rest_address_map_container = 2131560109;
    public static final int rest_image = 2131560001;
    /**
     * rest_image1 to rest_image3 are consecutive (2131559643 to 2131559645), but rest_image above
     * is 2131560001. It is not the start of that run.
     */
    public static final int rest_image1 = 2131559643;
    public static final int rest_image2 = 2131559644;
    public static final int rest_image3 = 2131559645;
    public static final int rest_image_container = 2131559642;
    public static final int rest_overflow_images = 2131559646;
    public static final int restaurant_address = 2131560005;
    public static final int restaurant_container = 2131559096;
    public static final int restaurant_cuisines = 2131560165;
    public static final int restaurant_detail_header = 2131560106;
    public static final int restaurant_details = 2131559535;
    public static final int restaurant_dishes = 2131560170;
    public static final int restaurant_dummy_image = 2131560135;
    public static final int restaurant_dummy_image_progress_bar = 2131560137;
    public static final int restaurant_dummy_image_view = 2131560136;
    public static final int restaurant_estimated_delivery = 2131559650;
    public static final int restaurant_estimated_delivery_icon = 2131559649;
    public static final int restaurant_image = 2131559538;
    public static final int restaurant_image_container = 2131559537;
    public static final int restaurant_image_progress_bar = 2131559539;
    public static final int restaurant_image_view = 2131560134;
    public static final int restaurant_layout = 2131560168;
    public static final int restaurant_list = 2131560206;
    public static final int restaurant_list_layout = 2131560205;
    public static final int restaurant_locality = 2131559641;
    public static final int restaurant_min_order = 2131559656;
    public static final int restaurant_name = 2131558792;
    public static final int restaurant_photo_mask = 2131560473;
    public static final int restaurant_rating = 2131560164;
    public static final int restaurant_selection_edit_text = 2131559772;
    public static final int restaurant_selection_search_icon = 2131559135;
    public static final int restaurant_snippet_address = 2131560478;
    public static final int restaurant_snippet_image = 2131560472;
    public static final int restaurant_snippet_iconfont_right = 2131560479;
    public static final int restaurant_snippet_name = 2131560476;
    public static final int restaurant_snippet_rating = 2131560477;
    public static final int restaurant_snippet_root = 2131560471;
    public static final int retry_container = 2131559708;
    public static final int review_impression_count = 2131560493;
    public static final int review_impressions_container = 2131560491;
    public static final int review_impressions_icon = 2131560492;
    public static final int review_photos = 2131560486;
    public static final int review_snippet_review_text = 2131560484;
    public static final int review_snippet_review_time = 2131560480;
    public static final int review_text_snippet = 2131559099;
    public static final int review_with_user = 2131560485;
    public static final int right = 2131558464;
    public static final int right_icon = 2131559536;
    public static final int root = 2131558980;
    public static final int satellite = 2131558479;
    public static final int save_btn = 2131559403;
    public static final int screen = 2131558500;
    public static final int scroll = 2131558441;
    public static final int scrollView = 2131558565;
    public static final int scroll_container = 2131559932;
    public static final int scroll_view_parent = 2131559066;
    public static final int scrollable = 2131558497;
    public static final int searchBarProgressLayout = 2131559771;
    public static final int searchProgressBar = 2131559773;
    public static final int search_badge = 2131558583;
    public static final int search_bar = 2131558582;
    public static final int search_button = 2131558584;
    public static final int search_close_btn = 2131558589;
    public static final int search_edit_frame = 2131558585;
    public static final int search_edit_text = 2131559134;
    public static final int search_edit_text_container = 2131559769;
    public static final int search_filters_header_container = 2131560177;
    public static final int search_go_btn = 2131558591;
    public static final int search_icon = 2131559964;
    public static final int search_mag_icon = 2131558586;
    public static final int search_plate = 2131558587;
    public static final int search_restaurant_root = 2131560201;
    public static final int search_src_text = 2131558588;
    public static final int search_voice_btn = 2131558592;
    public static final int searchbox_control = 2131559133;
    public static final int section_header = 2131559499;
    public static final int security_code = 2131560116;
    public static final int select_card_scroll_view = 2131560214;
    public static final int select_cuisine = 2131560190;
    public static final int select_dialog_listview = 2131558593;
    public static final int selectionModeSeparator = 2131559779;
    public static final int separator = 2131558995;
    public static final int separator_both_side_indent = 2131559112;
    public static final int separator_end_to_end = 2131559111;
    public static final int separator_left_indent = 2131558892;
    /**
     * seperator (2131559063) and seperator2 (2131559765) are fields apart from separator
     * (2131558995) just above. Each spelling names a different value.
     */
    public static final int seperator = 2131559063;
    public static final int seperator2 = 2131559765;
    public static final int serves_restaurant_dishes = 2131560169;
    public static final int share_button = 2131560469;
    public static final int share_layout_Wrapper = 2131559833;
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
    public static final int snippet_root = 2131559613;
    public static final int social_snippet = 2131559100;
    public static final int sort_by_container = 2131560186;
    public static final int sort_by_label = 2131560185;
    public static final int sort_by_layout = 2131560184;
    public static final int specialInstructionHeader = 2131560235;
    public static final int specialOfferContainer = 2131560173;
    public static final int special_instructions = 2131559417;
    public static final int special_instructions_container = 2131560161;
    public static final int special_instructions_label = 2131560162;
    public static final int special_instructions_layout = 2131560234;
    public static final int split_action_bar = 2131558422;
    public static final int src_atop = 2131558501;
    public static final int src_in = 2131558502;
    public static final int src_over = 2131558503;
    public static final int staggered_grid = 2131558548;
    public static final int stampDivider = 2131559914;
    public static final int stamp_layout_container = 2131559908;
    public static final int stamp_text = 2131559918;
    public static final int stamps_blank_space = 2131559751;
    public static final int stamps_container = 2131559747;
    public static final int stamps_icon = 2131559748;
    public static final int stamps_new = 2131559750;
    public static final int stamps_text = 2131559749;
    /**
     * See rating_empty_1 for how these five star fields interleave with the rating_empty_ and
     * rating_secondary_ sets.
     */
    public static final int star1 = 2131559314;
    public static final int star2 = 2131559317;
    public static final int star3 = 2131559320;
    public static final int star4 = 2131559323;
    public static final int star5 = 2131559326;
    public static final int start = 2131558465;
    public static final int status_accepted = 2131559683;
    public static final int status_accepted_icon = 2131559681;
    public static final int status_bar_latest_event_content = 2131559382;
    public static final int status_confirmed = 2131559686;
    public static final int status_confirmed_icon = 2131559684;
    public static final int status_container = 2131559542;
    public static final int status_delivered = 2131559694;
    public static final int status_delivered_icon = 2131559692;
    public static final int status_enroute = 2131559690;
    public static final int status_enroute_icon = 2131559688;
    public static final int status_instruction_container = 2131560239;
    /**
     * status_line1 to status_line4 are separate fields rather than an indexed set, and their
     * values rise by 2 (2131560004, 2131560006, 2131560008, 2131560010).
     */
    public static final int status_line1 = 2131560004;
    public static final int status_line2 = 2131560006;
    public static final int status_line3 = 2131560008;
    public static final int status_line4 = 2131560010;
    public static final int status_listview = 2131560014;
    public static final int sticky = 2131558545;
    public static final int sticky_button_container = 2131560236;
    public static final int sticky_header_list_tag_changed_visibility = 2131558423;
    public static final int sticky_scroll_view = 2131560035;
    public static final int street_no = 2131559701;
    public static final int street_no_label = 2131559700;
    public static final int strike_quantity = 2131560290;
    public static final int stuff_container = 2131560133;
    public static final int sub_locality = 2131559697;
    public static final int sub_locality_label = 2131559696;
    public static final int sub_title = 2131559962;
    public static final int submit_add_credit = 2131559396;
    public static final int submit_area = 2131558590;
    public static final int subtotal_container = 2131559502;
    public static final int subtotal_cost = 2131559503;
    public static final int subtotal_text = 2131559504;
    public static final int subzone_search_list_view = 2131559419;
    public static final int subzone_search_list_view_container = 2131559418;
    public static final int suggest_item = 2131560513;
    public static final int tabMode = 2131558430;
    public static final int tab_details_container = 2131560248;
    public static final int tab_details_loader = 2131560266;
    public static final int tab_status_text = 2131560240;
    public static final int tab_summary_container = 2131560157;
    public static final int tabs = 2131559881;
    public static final int tabs_seperator = 2131559666;
    public static final int tag_at = 2131560273;
    public static final int tag_container = 2131560269;
    public static final int tag_friends_container = 2131559217;
    public static final int tag_restaurant_icon = 2131559214;
    public static final int tag_share_container = 2131559207;
    public static final int tag_user_image = 2131560512;
    public static final int tag_users_icon = 2131559219;
    public static final int terrain = 2131558480;
    public static final int text = 2131559389;
    public static final int text2 = 2131559363;
    public static final int text_house = 2131559106;
    public static final int text_view = 2131559303;
    public static final int textSpacerNoButtons = 2131558566;
    /**
     * textView (2131559978) and text_view (2131559303) are distinct fields. Only the exact
     * spelling selects the intended value.
     */
    public static final int textView = 2131559978;
    public static final int textbox_friend_tag = 2131559218;
    public static final int time = 2131559386;
    public static final int title = 2131558559;
    public static final int title_template = 2131558562;
    public static final int toogle_container = 2131559494;
    public static final int toolbar = 2131559267;
    public static final int toolbar_background = 2131559958;
    public static final int toolbar_custom_back = 2131559959;
    public static final int top = 2131558466;
    public static final int topPanel = 2131558561;
    public static final int total_amount_container = 2131559506;
    public static final int total_amount_separator = 2131560033;
    public static final int total_cost = 2131559507;
    public static final int total_price_container = 2131559607;
    public static final int total_price_label = 2131559609;
    public static final int total_price_seperator = 2131559605;
    public static final int total_price_value = 2131559610;
    public static final int total_text = 2131559508;
    public static final int transaction_list_item_amount_container = 2131560280;
    public static final int transaction_list_item_amount_label = 2131560281;
    public static final int transaction_list_item_container = 2131560274;
    public static final int transaction_list_item_date_container = 2131560276;
    public static final int transaction_list_item_date_icon = 2131560277;
    public static final int transaction_list_item_date_text = 2131560278;
    public static final int transaction_list_item_extra_data = 2131560279;
    public static final int transaction_list_item_left_container = 2131560275;
    public static final int tv_text = 2131560524;
    public static final int type_ahead_hint = 2131560517;
    public static final int type_ahead_text = 2131560518;
    public static final int unlink_header = 2131559790;
    public static final int unlink_wallet = 2131559791;
    public static final int unlinked_wallet_separator = 2131560342;
    public static final int unlinked_wallets_container = 2131560340;
    public static final int unlinked_wallets_header = 2131560339;
    public static final int unlinked_wallets_header_container = 2131560338;
    public static final int up = 2131558424;
    public static final int updated_subtotal_container = 2131560295;
    public static final int updated_subtotal_cost = 2131560296;
    public static final int updated_subtotal_text = 2131560297;
    public static final int updated_total_container = 2131560298;
    public static final int updated_total_cost = 2131560299;
    public static final int updated_total_text = 2131560300;
    public static final int urban_spoon_rating = 2131560483;
    public static final int useLogo = 2131558437;
    public static final int user_details = 2131560310;
    public static final int user_expertise_icon = 2131560505;
    public static final int user_expertise_text = 2131560323;
    public static final int user_follow_icon = 2131560324;
    public static final int user_followers = 2131560322;
    public static final int user_followers_count = 2131560321;
    public static final int user_image = 2131560311;
    public static final int user_image_container = 2131559712;
    public static final int user_image_verified = 2131560312;
    public static final int user_info_container = 2131560313;
    public static final int user_level = 2131560316;
    public static final int user_level_verified_container = 2131560315;
    public static final int user_name = 2131560314;
    public static final int user_name_and_stats = 2131560502;
    public static final int user_photo_mask = 2131560500;
    public static final int user_restaurant_separator = 2131559097;
    public static final int user_review = 2131560320;
    public static final int user_review_count = 2131560319;
    public static final int user_snippet_follow_action = 2131560511;
    public static final int user_snippet_follow_action_dummy = 2131560503;
    public static final int user_snippet_image = 2131559285;
    public static final int user_snippet_image_container = 2131560499;
    public static final int user_snippet_is_verified = 2131560501;
    public static final int user_snippet_name = 2131560504;
    public static final int user_snippet_stats = 2131560506;
    public static final int user_stats = 2131560318;
    public static final int user_verified = 2131560317;
    public static final int valid_addresses_container = 2131559447;
    public static final int valid_addresses_header = 2131559449;
    public static final int valid_addresses_header_container = 2131559448;
    public static final int valid_addresses_internal_container = 2131559450;
    public static final int valid_card_container = 2131560215;
    public static final int valid_card_header = 2131560216;
    public static final int variant_item_clicked = 2131558425;
    public static final int variant_parent_group_layout = 2131558426;
    public static final int verification_code = 2131559511;
    public static final int verification_code_loader = 2131559514;
    public static final int verify_otp = 2131559561;
    public static final int verify_phone_message = 2131560105;
    public static final int verify_phone_text = 2131559510;
    public static final int verify_wallet_text = 2131559559;
    public static final int vertical = 2131558473;
    public static final int view = 2131560436;
    public static final int view_edit_comment = 2131559780;
    public static final int view_edit_comment_text = 2131559785;
    public static final int view_edit_header = 2131559781;
    public static final int view_edit_header_text = 2131559782;
    public static final int view_offset_helper = 2131558427;
    public static final int view_order_details = 2131560012;
    public static final int view_order_details_container = 2131560011;
    public static final int view_pager = 2131560023;
    public static final int view_pager_container = 2131560018;
    public static final int view_separator_1 = 2131559807;
    public static final int waiting_overlay = 2131560267;
    public static final int waiting_string = 2131559995;
    public static final int wallet_balance = 2131560328;
    public static final int wallet_change = 2131560080;
    public static final int wallet_coming_soon = 2131560079;
    public static final int wallet_container = 2131560072;
    public static final int wallet_header = 2131559942;
    public static final int wallet_icon = 2131560073;
    public static final int wallet_image = 2131560326;
    public static final int wallet_label = 2131560077;
    public static final int wallet_loader = 2131560081;
    public static final int wallet_name = 2131560327;
    public static final int wallet_no_data_container = 2131560381;
    public static final int wallet_no_data_retry_container = 2131560384;
    public static final int wallet_no_data_text = 2131560383;
    public static final int wallet_otp = 2131559560;
    public static final int wallet_otp_header = 2131559558;
    public static final int wallet_right_anchor = 2131560076;
    public static final int wallet_scroll_view = 2131560333;
    public static final int wallet_selector = 2131560074;
    public static final int wallet_separator = 2131560083;
    public static final int wallet_separator_container = 2131560082;
    public static final int wallet_text = 2131560078;
    public static final int wallet_text_container = 2131560075;
    public static final int webView = 2131559976;
    public static final int who_were_you_with_heading = 2131559216;
    public static final int with_user_container = 2131559215;
    public static final int withText = 2131558486;
    public static final int wrap_content = 2131558498;
    public static final int your_card_header = 2131559933;
    public static final int zcredits_container = 2131560032;
    public static final int zgallery_root = 2131560344;
    public static final int zimagegrid_grid = 2131558511;
    public static final int zimagegrid_hsv = 2131558512;
    public static final int zimagegrid_hsv_mini = 2131558513;
    public static final int zloader_button_root = 2131560522;
    public static final int zomato_image = 2131560348;
    public static final int zphoto_delete_overlay = 2131560376;
    public static final int zphoto_list = 2131559855;
    public static final int zphoto_no_data_container = 2131560369;
    public static final int zphoto_no_internet_retry = 2131560370;
    public static final int zphoto_photo = 2131560368;
    public static final int zphoto_progress_container = 2131560371;
    public static final int zphoto_root = 2131560367;
    public static final int zphoto_tab_comments_icon = 2131560361;
    public static final int zphoto_tab_dotdotdot_icon = 2131560363;
    public static final int zphoto_tab_share_icon = 2131560364;
    public static final int zphoto_tab_tag_icon = 2131560362;
    public static final int zphoto_unavailable_container = 2131560372;
    public static final int zprogressview = 2131558945;
    public static final int zreview_tabs = 2131560487;
    public static final int zreview_user = 2131559098;
    /**
     * Like every field in this class, this one is read by name. Renaming or removing a field
     * breaks each class that refers to it the next time that class is compiled, while classes
     * already compiled keep the inlined number.
     */
    public static final int zwallet_amount_display_text = 2131560377;
    public static final int zwallet_blank_space = 2131559741;
    public static final int zwallet_container = 2131559738;
    public static final int zwallet_fragment_root = 2131560378;
    public static final int zwallet_icon = 2131559739;
    public static final int zwallet_progress_container = 2131560380;
    public static final int zwallet_stickyListView = 2131560379;
}
