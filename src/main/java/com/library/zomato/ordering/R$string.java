/*
 * Declares only public static final int fields: one named integer per string key, with no methods,
 * no instance state and no order of calls. Other code reads a field through the class name and
 * passes the number on wherever an int string identifier is expected. Field names are listed in
 * ASCII order, but the values are not in that order: a low run of values is interleaved with a
 * high run. So the only reliable way to get an id is to name its field, never to count or add.
 */
package com.library.zomato.ordering;

/**
 * The class is final, so no subclass can add or shadow fields. Java still supplies a public
 * no-argument constructor because none is declared. An instance would carry nothing, since every
 * member is static.
 */
public final class R$string {
  /**
   * Every field here is a constant variable: static, final, int, with a literal initializer. javac
   * therefore copies the number into each class that reads it. Editing 2131165680 here has no
   * effect on callers that were already compiled until they are rebuilt as well.
   */
  public static final int BOOK = 2131165680;
  
  /**
   * Java identifiers are case-sensitive, so Book_Table (2131165681) and book_table (2131165655)
   * are separate fields. The two values are 26 apart, and choosing the wrong spelling still
   * compiles but silently yields the other number.
   */
  public static final int Book_Table = 2131165681;
  
  public static final int Booking_Details = 2131165682;
  
  public static final int Bookmark = 2131165683;
  
  /**
   * Names that start with an uppercase letter come first because ASCII 'W' (87) is below 'a' (97).
   * From BOOK through Write_review the values rise by one per field, except for the single break
   * that follows this line.
   */
  public static final int Bookmark_empty_string = 2131165684;
  
  public static final int Bookmarked = 2131165685;
  
  public static final int Bookmarks = 2131165686;
  
  /**
   * The value jumps from 2131165686 on the line above to 2131165690. Counting fields from BOOK
   * therefore fails: BOOK plus 7 gives 2131165687, which no field here holds.
   */
  public static final int Cancel_Booking = 2131165690;
  
  /**
   * This differs from Cancel_Booking only in the case of one letter, and its value is 2131165691,
   * one higher. Autocomplete can pick either spelling without any compile error.
   */
  public static final int Cancel_booking = 2131165691;
  
  public static final int Cancelled = 2131165692;
  
  public static final int Change_city = 2131165693;
  
  public static final int Check_In = 2131165694;
  
  public static final int Collections = 2131165695;
  
  /**
   * Confirmed here is 2131165696, while lowercase confirmed further down is 2131165923, 227
   * higher. A comparison against the wrong spelling simply never matches.
   */
  public static final int Confirmed = 2131165696;
  
  public static final int Contact_Zomato = 2131165697;
  
  public static final int Contact_us = 2131165698;
  
  public static final int Currently_searching_in = 2131165699;
  
  public static final int ERROR = 2131165700;
  
  public static final int Enter_the_details = 2131165701;
  
  /**
   * The four FEED_TIME_ values, 2131165702 to 2131165705, follow name spelling: DAY, HOUR, MONTH,
   * YEAR. DAY therefore gets the lower value even though an hour is the smaller unit. A table
   * ordered by unit size has to list the fields by name rather than by base plus offset.
   */
  public static final int FEED_TIME_DAY = 2131165702;
  
  public static final int FEED_TIME_HOUR = 2131165703;
  
  public static final int FEED_TIME_MONTH = 2131165704;
  
  public static final int FEED_TIME_YEAR = 2131165705;
  
  /**
   * NOT_PRESENT sorts before PRESENT because 'N' (78) is below 'P' (80). The negative form
   * therefore holds 2131165706 and the positive form holds 2131165707.
   */
  public static final int FILTER_BAR_NOT_PRESENT = 2131165706;
  
  public static final int FILTER_BAR_PRESENT = 2131165707;
  
  public static final int FILTER_BREAKFAST = 2131165708;
  
  public static final int FILTER_BUFFET = 2131165709;
  
  /**
   * The FILTER_ fields occupy the unbroken stretch 2131165706 to 2131165727, one value per name in
   * spelling order. Adding a name between two of them would shift every later value in the high
   * run.
   */
  public static final int FILTER_CATEGORY = 2131165710;
  
  public static final int FILTER_CITIBANK_DISCOUNT = 2131165711;
  
  public static final int FILTER_COST_S = 2131165712;
  
  public static final int FILTER_CUISINE = 2131165713;
  
  public static final int FILTER_DISTANCE_S = 2131165714;
  
  public static final int FILTER_EXCLUDE_CHAIN = 2131165715;
  
  public static final int FILTER_HALAL = 2131165716;
  
  public static final int FILTER_HAPPY_HOURS = 2131165717;
  
  public static final int FILTER_LOCATION = 2131165718;
  
  public static final int FILTER_MORE = 2131165719;
  
  public static final int FILTER_OPEN_AT = 2131165720;
  
  public static final int FILTER_OPEN_NOW = 2131165721;
  
  public static final int FILTER_POPULARITY_S = 2131165722;
  
  public static final int FILTER_RATING_S = 2131165723;
  
  public static final int FILTER_SHEESHA = 2131165724;
  
  public static final int FILTER_SORT_BY = 2131165725;
  
  public static final int FILTER_SPORTS_BARS = 2131165726;
  
  public static final int FILTER_WIFI = 2131165727;
  
  public static final int Featured_in = 2131165728;
  
  public static final int First_name = 2131165729;
  
  public static final int Follow_some_foodies = 2131165730;
  
  /**
   * HappyHours (2131165731) and FILTER_HAPPY_HOURS (2131165717) are distinct fields that are 14
   * apart. Neither aliases the other.
   */
  public static final int HappyHours = 2131165731;
  
  public static final int Hide_subtext = 2131165732;
  
  public static final int Last_name = 2131165733;
  
  public static final int Manage_Cards = 2131165734;
  
  public static final int Menu = 2131165735;
  
  public static final int Modify_details = 2131165736;
  
  public static final int NOW = 2131165737;
  
  public static final int Number_where_we_can_reach_you = 2131165738;
  
  /**
   * Phone_number (2131165739) belongs to the high run, while lowercase phone_number is 2131165496
   * in the low run, 243 lower. The two spellings lead to unrelated numbers.
   */
  public static final int Phone_number = 2131165739;
  
  public static final int Photo = 2131165740;
  
  public static final int Photos = 2131165741;
  
  public static final int Please_share_your_concern = 2131165742;
  
  public static final int Please_tell_us_more = 2131165743;
  
  public static final int Powered_by_opentable = 2131165744;
  
  public static final int Rate = 2131165745;
  
  public static final int Rated = 2131165746;
  
  public static final int Read_all_reviews = 2131165747;
  
  public static final int Recommended = 2131165748;
  
  public static final int Review = 2131165749;
  
  public static final int Review_Highlights = 2131165750;
  
  /**
   * Reviews is 2131165751 and lowercase reviews is 2131166672, a gap of 921. Review, Reviews and
   * reviews are three distinct ids.
   */
  public static final int Reviews = 2131165751;
  
  public static final int SPONSORED = 2131165752;
  
  public static final int SUCCESS = 2131165753;
  
  public static final int See_More = 2131165754;
  
  public static final int Table_Booking = 2131165755;
  
  public static final int Table_Bookings = 2131165756;
  
  public static final int Table_booked_for = 2131165757;
  
  public static final int Table_for = 2131165758;
  
  /**
   * This is the last uppercase-led field, at 2131165759. The next field drops to 2131165184, so
   * values fall as well as rise in field order.
   */
  public static final int Write_review = 2131165759;
  
  /**
   * At 2131165184 this is the lowest value in the class, 575 below Write_review. It starts a low
   * run that runs alongside the high run of values.
   */
  public static final int abc_action_bar_home_description = 2131165184;
  
  /**
   * Here the high run resumes at 2131165760, one past Write_review, even though the field above
   * holds 2131165184. The abc_ fields alternate between the two runs, so their neighbours in the
   * listing are not their neighbours by value.
   */
  public static final int abc_action_bar_home_description_format = 2131165760;
  
  public static final int abc_action_bar_home_subtitle_description_format = 2131165761;
  
  public static final int abc_action_bar_up_description = 2131165185;
  
  public static final int abc_action_menu_overflow_description = 2131165186;
  
  public static final int abc_action_mode_done = 2131165187;
  
  public static final int abc_activity_chooser_view_see_all = 2131165188;
  
  public static final int abc_activitychooserview_choose_application = 2131165189;
  
  /**
   * abc_search_hint takes 2131165762 from the high run. Meanwhile the fields around it, 2131165189
   * above and 2131165190 below, are consecutive in the low run, so this field takes no slot there.
   */
  public static final int abc_search_hint = 2131165762;
  
  public static final int abc_searchview_description_clear = 2131165190;
  
  public static final int abc_searchview_description_query = 2131165191;
  
  public static final int abc_searchview_description_search = 2131165192;
  
  public static final int abc_searchview_description_submit = 2131165193;
  
  public static final int abc_searchview_description_voice = 2131165194;
  
  public static final int abc_shareactionprovider_share_with = 2131165195;
  
  public static final int abc_shareactionprovider_share_with_application = 2131165196;
  
  /**
   * At 2131165763, this field links the end of the abc_ names to about_text at 2131165764. Through
   * about_text the high run has so far rise by exactly one per high-run field.
   */
  public static final int abc_toolbar_collapse_description = 2131165763;
  
  public static final int about_text = 2131165764;
  
  public static final int about_us = 2131165765;
  
  public static final int about_us_privacypolicy = 2131165766;
  
  public static final int about_us_terms_of_use = 2131165767;
  
  public static final int accept_online_payments = 2131165768;
  
  public static final int acceptance = 2131165769;
  
  public static final int accepted = 2131165770;
  
  public static final int activity_detail = 2131165771;
  
  public static final int add = 2131165772;
  
  public static final int add_a_photo = 2131165773;
  
  public static final int add_address = 2131165774;
  
  public static final int add_address_to_start = 2131165775;
  
  public static final int add_card = 2131165776;
  
  public static final int add_card_on_next_step = 2131165777;
  
  public static final int add_card_warning = 2131165778;
  
  public static final int add_comment = 2131165779;
  
  public static final int add_credit_card = 2131165780;
  
  public static final int add_item_to_cart = 2131165781;
  
  public static final int add_money = 2131165782;
  
  public static final int add_money_to_wallet = 2131165783;
  
  public static final int add_new_address = 2131165784;
  
  public static final int add_photo_now = 2131165785;
  
  public static final int add_promo = 2131165786;
  
  public static final int add_reply = 2131165787;
  
  public static final int add_review = 2131165788;
  
  public static final int add_review_now = 2131165789;
  
  public static final int add_review_now_link = 2131165790;
  
  public static final int add_to_cart = 2131165791;
  
  public static final int added_photo = 2131165792;
  
  public static final int additional_cost = 2131165793;
  
  /**
   * address is 2131165235, in the low run, 559 below address_book at 2131165794. Sharing a prefix
   * says nothing about how close two values are.
   */
  public static final int address = 2131165235;
  
  public static final int address_book = 2131165794;
  
  public static final int address_caps = 2131165795;
  
  public static final int address_delete_ask = 2131165796;
  
  public static final int address_instructions_label = 2131165797;
  
  public static final int address_label_text = 2131165798;
  
  public static final int address_preview = 2131165799;
  
  public static final int address_preview_header = 2131165800;
  
  public static final int address_subzone_hint = 2131165801;
  
  public static final int afternoon_tea = 2131165802;
  
  public static final int alert = 2131165803;
  
  public static final int all_banks = 2131165804;
  
  public static final int already_expert_in = 2131165805;
  
  public static final int alternate_phone_dialog_no = 2131165806;
  
  public static final int alternate_phone_dialog_yes = 2131165807;
  
  /**
   * The high run skips 2131165809: app_name is 2131165808 and the next field is 2131165810. Any id
   * computed as app_name plus 1 would match no field here.
   */
  public static final int app_name = 2131165808;
  
  public static final int appbar_scrolling_view_behavior = 2131165810;
  
  public static final int apple = 2131165811;
  
  public static final int apply_caps = 2131165812;
  
  public static final int area1 = 2131165813;
  
  public static final int area2 = 2131165814;
  
  public static final int ask_delete_draft = 2131165815;
  
  public static final int at = 2131165816;
  
  public static final int at_set_handle = 2131165817;
  
  public static final int auth_google_play_services_client_facebook_display_name = 2131165818;
  
  public static final int auth_google_play_services_client_google_display_name = 2131165819;
  
  public static final int auto_detect_city = 2131165820;
  
  public static final int auto_detect_current_location = 2131165821;
  
  public static final int auto_detect_location = 2131165822;
  
  public static final int avocado = 2131165823;
  
  public static final int back_to_menu = 2131165824;
  
  public static final int bank_not_active = 2131165825;
  
  public static final int base_price = 2131165826;
  
  public static final int basic_info_caps = 2131165827;
  
  public static final int been_here = 2131165828;
  
  public static final int been_there_camelcase = 2131165829;
  
  public static final int benefits_of_confirming = 2131165830;
  
  public static final int bill_amount = 2131165831;
  
  public static final int bill_summary = 2131165832;
  
  public static final int blocker_email_subject = 2131165833;
  
  public static final int blocker_text = 2131165834;
  
  public static final int blueberry = 2131165835;
  
  public static final int bon_appetit = 2131165836;
  
  public static final int bon_appetit_text = 2131165837;
  
  /**
   * book_table is 2131165655, which is below every high-run value and above every other low-run
   * value listed before it. Its neighbours, 2131165837 and 2131165838, stay consecutive without
   * it.
   */
  public static final int book_table = 2131165655;
  
  public static final int bookings_for = 2131165838;
  
  public static final int brunch_details = 2131165839;
  
  public static final int brunch_price = 2131165840;
  
  public static final int brunch_timings = 2131165841;
  
  /**
   * The budicon_ fields fill 2131165842 through 2131165863, one per name in spelling order. The
   * ids can be looped over numerically only while no name is inserted between them.
   */
  public static final int budicon_about = 2131165842;
  
  public static final int budicon_call = 2131165843;
  
  public static final int budicon_checkin = 2131165844;
  
  public static final int budicon_diamond = 2131165845;
  
  public static final int budicon_dine = 2131165846;
  
  public static final int budicon_events = 2131165847;
  
  public static final int budicon_hamburger = 2131165848;
  
  public static final int budicon_home = 2131165849;
  
  public static final int budicon_information = 2131165850;
  
  public static final int budicon_maps = 2131165851;
  
  public static final int budicon_menus = 2131165852;
  
  public static final int budicon_more = 2131165853;
  
  public static final int budicon_notifications = 2131165854;
  
  public static final int budicon_offers = 2131165855;
  
  public static final int budicon_order = 2131165856;
  
  public static final int budicon_photos = 2131165857;
  
  public static final int budicon_profile = 2131165858;
  
  public static final int budicon_reserve = 2131165859;
  
  public static final int budicon_right_proceed = 2131165860;
  
  public static final int budicon_send_feedback = 2131165861;
  
  public static final int budicon_share = 2131165862;
  
  public static final int budicon_testimonials = 2131165863;
  
  public static final int buffet = 2131165864;
  
  public static final int build_new_order = 2131165865;
  
  public static final int by_user = 2131165866;
  
  public static final int by_zomato_for_small = 2131165867;
  
  public static final int cafe = 2131165868;
  
  public static final int call_small = 2131165869;
  
  public static final int cancel_booking_message = 2131165870;
  
  public static final int cancel_transaction = 2131165871;
  
  public static final int cannot_load_image = 2131165872;
  
  public static final int card_name_error_msg = 2131165873;
  
  public static final int card_not_supported = 2131165874;
  
  public static final int card_verification = 2131165875;
  
  public static final int cashback = 2131165876;
  
  public static final int cashback_earned = 2131165877;
  
  public static final int cashless_card_name_hint = 2131165878;
  
  public static final int cashless_card_phone_hint = 2131165879;
  
  public static final int cashless_delete_ask = 2131165880;
  
  public static final int cashless_delete_card = 2131165881;
  
  public static final int cashless_edit_card = 2131165882;
  
  /**
   * change is 2131165267, in the low run. cashless_edit_card (2131165882) above and
   * change_city_dialog (2131165883) below are consecutive, which shows that change takes no
   * high-run slot.
   */
  public static final int change = 2131165267;
  
  public static final int change_city_dialog = 2131165883;
  
  public static final int change_picture = 2131165884;
  
  public static final int change_promo = 2131165885;
  
  public static final int chat_support = 2131165886;
  
  public static final int check_inbox = 2131165887;
  
  public static final int check_spam_folder = 2131165888;
  
  public static final int checkin = 2131165889;
  
  public static final int checkin_at = 2131165890;
  
  public static final int checkin_attach_photo = 2131165891;
  
  public static final int checkin_delete_ask = 2131165892;
  
  public static final int checkin_nearby_restaurants = 2131165893;
  
  public static final int checkin_share = 2131165894;
  
  public static final int checkin_share_others = 2131165895;
  
  public static final int checkin_welcome_to = 2131165896;
  
  public static final int checkout = 2131165897;
  
  public static final int choose_a_photo = 2131165898;
  
  public static final int choose_city = 2131165899;
  
  public static final int choose_delivery_mode = 2131165900;
  
  public static final int choose_photos = 2131165901;
  
  public static final int chose_location = 2131165902;
  
  public static final int citi_discount = 2131165903;
  
  public static final int clear = 2131165904;
  
  public static final int clear_all = 2131165905;
  
  public static final int clear_text = 2131165906;
  
  public static final int click_to_retry = 2131165907;
  
  public static final int close = 2131165908;
  
  public static final int close_to_expert_in = 2131165909;
  
  public static final int closed_for_delivery = 2131165910;
  
  public static final int cold_not_identify_location = 2131165911;
  
  public static final int coming_soon = 2131165912;
  
  public static final int coming_soon_camelcase = 2131165913;
  
  public static final int coming_soon_payment_text = 2131165914;
  
  public static final int comment = 2131165915;
  
  public static final int comment_delete_ask = 2131165916;
  
  public static final int comments = 2131165917;
  
  /**
   * The common_ fields hold 2131165197 to 2131165228, directly after the abc_ low values that end
   * at 2131165196. change (2131165267) is listed above them, though, so the low run does not
   * follow name order.
   */
  public static final int common_android_wear_notification_needs_update_text = 2131165197;
  
  public static final int common_android_wear_update_text = 2131165198;
  
  public static final int common_android_wear_update_title = 2131165199;
  
  public static final int common_google_play_services_api_unavailable_text = 2131165200;
  
  public static final int common_google_play_services_enable_button = 2131165201;
  
  public static final int common_google_play_services_enable_text = 2131165202;
  
  public static final int common_google_play_services_enable_title = 2131165203;
  
  public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
  
  public static final int common_google_play_services_install_button = 2131165205;
  
  public static final int common_google_play_services_install_text_phone = 2131165206;
  
  public static final int common_google_play_services_install_text_tablet = 2131165207;
  
  public static final int common_google_play_services_install_title = 2131165208;
  
  public static final int common_google_play_services_invalid_account_text = 2131165209;
  
  public static final int common_google_play_services_invalid_account_title = 2131165210;
  
  public static final int common_google_play_services_needs_enabling_title = 2131165211;
  
  public static final int common_google_play_services_network_error_text = 2131165212;
  
  public static final int common_google_play_services_network_error_title = 2131165213;
  
  public static final int common_google_play_services_notification_needs_update_title = 2131165214;
  
  public static final int common_google_play_services_notification_ticker = 2131165215;
  
  public static final int common_google_play_services_sign_in_failed_text = 2131165216;
  
  public static final int common_google_play_services_sign_in_failed_title = 2131165217;
  
  public static final int common_google_play_services_unknown_issue = 2131165218;
  
  public static final int common_google_play_services_unsupported_text = 2131165219;
  
  public static final int common_google_play_services_unsupported_title = 2131165220;
  
  public static final int common_google_play_services_update_button = 2131165221;
  
  public static final int common_google_play_services_update_text = 2131165222;
  
  public static final int common_google_play_services_update_title = 2131165223;
  
  public static final int common_google_play_services_updating_text = 2131165224;
  
  public static final int common_google_play_services_updating_title = 2131165225;
  
  public static final int common_open_on_phone = 2131165226;
  
  public static final int common_signin_button_text = 2131165227;
  
  /**
   * 2131165228 is the last of the consecutive common_ values. The next field, confirm, goes back
   * to the high run at 2131165918, one past comments at 2131165917.
   */
  public static final int common_signin_button_text_long = 2131165228;
  
  public static final int confirm = 2131165918;
  
  public static final int confirm_caps = 2131165919;
  
  public static final int confirm_order = 2131165920;
  
  public static final int confirm_password = 2131165921;
  
  public static final int confirmation = 2131165922;
  
  /**
   * Lowercase confirmed is 2131165923, 227 above Confirmed at 2131165696. The two fields are
   * spelled alike apart from case but hold unrelated numbers.
   */
  public static final int confirmed = 2131165923;
  
  public static final int connect_instagram_account = 2131165924;
  
  public static final int connected_as = 2131165925;
  
  public static final int contact_zomato = 2131165926;
  
  public static final int contact_zomato_text = 2131165927;
  
  public static final int content_removed = 2131165928;
  
  public static final int copied_to_clipboard = 2131165929;
  
  public static final int cost_caps = 2131165930;
  
  public static final int could_not_clear_rating = 2131165931;
  
  /**
   * could_not_connect is 2131165309 in the low run. could_not_clear_rating (2131165931) and
   * could_not_detect_city (2131165932) around it are consecutive.
   */
  public static final int could_not_connect = 2131165309;
  
  public static final int could_not_detect_city = 2131165932;
  
  public static final int could_not_detect_location = 2131165933;
  
  public static final int could_not_detect_location_nearby = 2131165934;
  
  public static final int could_not_logout = 2131165935;
  
  public static final int could_not_photo_upload = 2131165936;
  
  public static final int could_not_upload_review = 2131165937;
  
  public static final int create_password = 2131165938;
  
  public static final int credit_balance = 2131165939;
  
  public static final int credits_disabled = 2131165940;
  
  public static final int credits_used = 2131165941;
  
  public static final int crop_picture_caps = 2131165942;
  
  public static final int cuisines = 2131165943;
  
  public static final int current_balance = 2131165944;
  
  public static final int current_location = 2131165945;
  
  public static final int current_order_value = 2131165946;
  
  public static final int currently_checked_in = 2131165947;
  
  public static final int customizations_available = 2131165948;
  
  public static final int customizations_unavailable = 2131165949;
  
  public static final int customize_item = 2131165950;
  
  public static final int date = 2131165951;
  
  public static final int date_new_to_old = 2131165952;
  
  public static final int default_delivery_time = 2131165953;
  
  public static final int default_pickup_time = 2131165954;
  
  public static final int define_roundedimageview = 2131165955;
  
  public static final int delete_comment = 2131165956;
  
  public static final int delete_photo = 2131165957;
  
  public static final int delete_text = 2131165958;
  
  public static final int deliver_to = 2131165959;
  
  public static final int delivered = 2131165960;
  
  public static final int delivers_in = 2131165961;
  
  public static final int delivers_to = 2131165962;
  
  public static final int delivery = 2131165963;
  
  public static final int delivery_address = 2131165964;
  
  public static final int delivery_closed_message = 2131165965;
  
  public static final int delivery_closed_message_bake = 2131165966;
  
  public static final int delivery_details = 2131165967;
  
  public static final int delivery_experience = 2131165968;
  
  public static final int delivery_fee = 2131165969;
  
  public static final int delivery_instructions = 2131165970;
  
  public static final int delivery_instructions_message = 2131165971;
  
  public static final int delivery_time = 2131165972;
  
  public static final int desserts_and_bakes = 2131165973;
  
  public static final int desserts_parlour = 2131165974;
  
  public static final int desserts_parlour_fill = 2131165975;
  
  public static final int detecting_location = 2131165976;
  
  public static final int determine_location_wait = 2131165977;
  
  public static final int dialog_call = 2131165978;
  
  /**
   * dialog_cancel is 2131165314, in the low run. dialog_call (2131165978) and dialog_unfollow
   * (2131165979) on either side stay adjacent.
   */
  public static final int dialog_cancel = 2131165314;
  
  public static final int dialog_unfollow = 2131165979;
  
  public static final int directions = 2131165980;
  
  public static final int directions_normal = 2131165981;
  
  public static final int discard = 2131165982;
  
  public static final int discard_order_message = 2131165983;
  
  public static final int discard_review = 2131165984;
  
  public static final int disconnect_fb = 2131165985;
  
  public static final int disconnect_ig = 2131165986;
  
  public static final int disconnect_message = 2131165987;
  
  public static final int disconnect_tw = 2131165988;
  
  public static final int distance_measurement = 2131165989;
  
  public static final int does_not_deliver_to = 2131165990;
  
  public static final int dominos_order_number = 2131165991;
  
  public static final int done = 2131165992;
  
  public static final int dont_change = 2131165993;
  
  public static final int drafts_small = 2131165994;
  
  public static final int drawer_close = 2131165995;
  
  public static final int drawer_open = 2131165996;
  
  public static final int edit_address = 2131165997;
  
  public static final int edit_city_small = 2131165998;
  
  public static final int edit_comment = 2131165999;
  
  public static final int edit_connect_with_fb = 2131166000;
  
  public static final int edit_connect_with_twitter = 2131166001;
  
  public static final int edit_name_hint = 2131166002;
  
  /**
   * edit_number is 2131165329 in the low run, while edit_number_hint is 2131166003, right after
   * edit_name_hint at 2131166002. A base-name field and its _hint field are not a fixed distance
   * apart.
   */
  public static final int edit_number = 2131165329;
  
  public static final int edit_number_hint = 2131166003;
  
  public static final int edit_order = 2131166004;
  
  public static final int edit_photo_caption = 2131166005;
  
  public static final int edit_profile_caps = 2131166006;
  
  public static final int edit_profile_successful = 2131166007;
  
  public static final int edit_review_header = 2131166008;
  
  public static final int edit_text = 2131166009;
  
  public static final int edit_vanity_hint = 2131166010;
  
  /**
   * email is 2131165333 in the low run. email_blank_error follows at 2131166011, one past
   * edit_vanity_hint at 2131166010.
   */
  public static final int email = 2131165333;
  
  public static final int email_blank_error = 2131166011;
  
  public static final int email_notif_update = 2131166012;
  
  public static final int empty_fav_orders = 2131166013;
  
  public static final int empty_order_history = 2131166014;
  
  /**
   * emptycases_no_internet (2131165337) is separate from iconfont_emptycases_no_internet
   * (2131166175) and no_internet (2131166398). The three share wording but none is derived from
   * another.
   */
  public static final int emptycases_no_internet = 2131165337;
  
  public static final int enroute = 2131166015;
  
  public static final int enter_address = 2131166016;
  
  public static final int enter_amount = 2131166017;
  
  public static final int enter_code_again = 2131166018;
  
  public static final int enter_cvv = 2131166019;
  
  public static final int enter_cvv_to_proceed = 2131166020;
  
  public static final int enter_otp = 2131166021;
  
  public static final int enter_otp_to_proceed = 2131166022;
  
  public static final int enter_promo_text = 2131166023;
  
  public static final int enter_restaurant_name_to_search = 2131166024;
  
  public static final int enter_verification_code = 2131166025;
  
  public static final int err_occurred = 2131166026;
  
  public static final int error_connecting_server = 2131166027;
  
  /**
   * error_message (2131166028) and error_removing_rating (2131166029) are consecutive.
   * error_uploading_rating jumps to 2131166031, and the error_try_again field between them holds
   * 2131165346 in the low run instead of 2131166030.
   */
  public static final int error_message = 2131166028;
  
  public static final int error_removing_rating = 2131166029;
  
  /**
   * error_try_again is 2131165346, in the low run. No field here holds 2131166030, the gap in the
   * high run around it.
   */
  public static final int error_try_again = 2131165346;
  
  public static final int error_uploading_rating = 2131166031;
  
  public static final int estimated_time_composite = 2131166032;
  
  public static final int estimated_time_hour = 2131166033;
  
  public static final int estimated_time_min = 2131166034;
  
  public static final int everyone_reviews_tab = 2131166035;
  
  public static final int expand_search_area = 2131166036;
  
  public static final int expert_congo = 2131166037;
  
  public static final int expert_reviews = 2131166038;
  
  public static final int expert_share = 2131166039;
  
  public static final int expertise = 2131166040;
  
  public static final int experts = 2131166041;
  
  public static final int f_or = 2131166042;
  
  public static final int facebook = 2131166043;
  
  /**
   * This value, 2131166045, is two above the field before it, and no field here holds 2131166044.
   */
  public static final int facebook_caps = 2131166045;
  
  public static final int facebook_friends = 2131166046;
  
  public static final int facilities = 2131166047;
  
  public static final int facility_air_conditioned = 2131166048;
  
  public static final int facility_cash = 2131166049;
  
  public static final int facility_credit_cards = 2131166050;
  
  public static final int facility_live_music = 2131166051;
  
  public static final int facility_no_live_music = 2131166052;
  
  public static final int facility_no_wifi_internet = 2131166053;
  
  public static final int facility_not_air_conditioned = 2131166054;
  
  public static final int facility_outdoor_seating = 2131166055;
  
  public static final int facility_smoking_area = 2131166056;
  
  public static final int facility_sports_bar = 2131166057;
  
  public static final int facility_wifi_internet = 2131166058;
  
  public static final int failed = 2131166059;
  
  public static final int faq_short = 2131166060;
  
  public static final int favorite_orders = 2131166061;
  
  public static final int favorited = 2131166062;
  
  public static final int featured = 2131166063;
  
  public static final int featured_1_collection = 2131166064;
  
  public static final int featured_in_collections = 2131166065;
  
  public static final int featured_n_collections = 2131166066;
  
  public static final int feedback = 2131166067;
  
  /**
   * feedback_delivered_late is 2131166069, two above feedback at 2131166067. No field here holds
   * 2131166068.
   */
  public static final int feedback_delivered_late = 2131166069;
  
  public static final int feedback_email = 2131166070;
  
  public static final int feedback_email_subject = 2131166071;
  
  public static final int feedback_food_not_delivered = 2131166072;
  
  /**
   * feedback_hint is 2131165354 in the low run, and feedback_title below is 2131165356. Neither
   * sits next to the feedback_ fields that hold 2131166070 to 2131166075.
   */
  public static final int feedback_hint = 2131165354;
  
  public static final int feedback_item_not_delivered = 2131166073;
  
  public static final int feedback_other = 2131166074;
  
  public static final int feedback_person_rude = 2131166075;
  
  public static final int feedback_title = 2131165356;
  
  public static final int filter_disclaimer = 2131166076;
  
  public static final int filters = 2131166077;
  
  public static final int filters_emirates = 2131166078;
  
  public static final int find_friends = 2131166079;
  
  public static final int find_your_friends = 2131166080;
  
  public static final int first_run_add_address = 2131166081;
  
  public static final int first_run_cart = 2131166082;
  
  public static final int first_run_filter = 2131166083;
  
  public static final int first_run_mark_as_favorite = 2131166084;
  
  public static final int first_run_zomato_stamps = 2131166085;
  
  /**
   * flash is 2131166087, two above first_run_zomato_stamps at 2131166085. The high run does not
   * advance by one per field here.
   */
  public static final int flash = 2131166087;
  
  public static final int flat_no = 2131166088;
  
  public static final int follow = 2131166089;
  
  public static final int follow_all_friends = 2131166090;
  
  public static final int follow_caps = 2131166091;
  
  public static final int follow_people = 2131166092;
  
  public static final int follower = 2131166093;
  
  public static final int follower_reviews = 2131166094;
  
  public static final int followers = 2131166095;
  
  public static final int followers_camelcase = 2131166096;
  
  public static final int following = 2131166097;
  
  public static final int following_all_success = 2131166098;
  
  public static final int following_camelcase = 2131166099;
  
  public static final int following_caps = 2131166100;
  
  public static final int following_loading = 2131166101;
  
  public static final int follows_you = 2131166102;
  
  public static final int food_feed = 2131166103;
  
  public static final int food_journey = 2131166104;
  
  public static final int for_two = 2131166105;
  
  public static final int forgot_password_header = 2131166106;
  
  public static final int fr_checkin = 2131166107;
  
  public static final int fr_filters = 2131166108;
  
  public static final int free_delivery = 2131166109;
  
  public static final int friday_brunch = 2131166110;
  
  public static final int friday_picks = 2131166111;
  
  public static final int from_to = 2131166112;
  
  public static final int gallery = 2131166113;
  
  public static final int gallery_caption_at = 2131166114;
  
  public static final int gallery_caption_with_at = 2131166115;
  
  public static final int get_directions = 2131166116;
  
  public static final int get_free_meal = 2131166117;
  
  public static final int get_free_meals = 2131166118;
  
  public static final int google_friends = 2131166119;
  
  /**
   * grape is 2131166121, two above the field before it at 2131166119.
   */
  public static final int grape = 2131166121;
  
  public static final int handle_confirm_message = 2131166122;
  
  public static final int handle_constraint = 2131166123;
  
  public static final int handle_hint = 2131166124;
  
  public static final int handle_info = 2131166125;
  
  public static final int hang_on = 2131166126;
  
  public static final int health_rating_header_nz = 2131166127;
  
  public static final int health_rating_source = 2131166128;
  
  /**
   * hide_subsubtext is 2131166130, two above health_rating_source at 2131166128.
   */
  public static final int hide_subsubtext = 2131166130;
  
  public static final int hold_to_edit_address = 2131166131;
  
  public static final int hold_to_edit_card = 2131166132;
  
  /**
   * home_search_hint is 2131166134, and the next field is 2131166136. Here the high run steps by
   * two at each of three fields in a row, starting from 2131166132.
   */
  public static final int home_search_hint = 2131166134;
  
  /**
   * Uppercase 'F' (70) sorts before every lowercase letter, so iconfont_FB comes before
   * iconfont_aboutus and holds 2131166136, one below it. The order is by byte value, not a
   * case-insensitive alphabet.
   */
  public static final int iconfont_FB = 2131166136;
  
  public static final int iconfont_aboutus = 2131166137;
  
  public static final int iconfont_actionbar_bookmark = 2131166138;
  
  public static final int iconfont_actionbar_edit = 2131166139;
  
  public static final int iconfont_actionbar_recently_viewed = 2131166140;
  
  public static final int iconfont_actionbar_share = 2131166141;
  
  public static final int iconfont_add_to_collection = 2131166142;
  
  public static final int iconfont_add_to_collection_empty = 2131166143;
  
  public static final int iconfont_add_to_collection_filled = 2131166144;
  
  public static final int iconfont_back = 2131166145;
  
  public static final int iconfont_book_home = 2131166146;
  
  public static final int iconfont_brightness = 2131166147;
  
  public static final int iconfont_calendar = 2131166148;
  
  public static final int iconfont_call = 2131166149;
  
  public static final int iconfont_call_fill = 2131166150;
  
  public static final int iconfont_camera = 2131166151;
  
  public static final int iconfont_check = 2131166152;
  
  public static final int iconfont_checkin = 2131166153;
  
  public static final int iconfont_checkin_filled = 2131166154;
  
  public static final int iconfont_clear_notifications = 2131166155;
  
  public static final int iconfont_close = 2131166156;
  
  public static final int iconfont_comment = 2131166157;
  
  public static final int iconfont_conversation = 2131166158;
  
  public static final int iconfont_could_not_detect_location = 2131166159;
  
  public static final int iconfont_crop = 2131166160;
  
  public static final int iconfont_cross_in_circle = 2131166161;
  
  public static final int iconfont_delete = 2131166162;
  
  public static final int iconfont_dineline = 2131166163;
  
  public static final int iconfont_directions = 2131166164;
  
  public static final int iconfont_discover = 2131166165;
  
  public static final int iconfont_dismiss = 2131166166;
  
  public static final int iconfont_distance = 2131166167;
  
  public static final int iconfont_dot = 2131166168;
  
  public static final int iconfont_drop_down = 2131166169;
  
  public static final int iconfont_edit = 2131166170;
  
  public static final int iconfont_edit_photo = 2131166171;
  
  public static final int iconfont_email = 2131166172;
  
  public static final int iconfont_empty_photo = 2131166173;
  
  public static final int iconfont_emptycases_no_content = 2131166174;
  
  public static final int iconfont_emptycases_no_internet = 2131166175;
  
  public static final int iconfont_emptycases_retry = 2131166176;
  
  public static final int iconfont_event = 2131166177;
  
  public static final int iconfont_expertise = 2131166178;
  
  public static final int iconfont_eye = 2131166179;
  
  public static final int iconfont_faq = 2131166180;
  
  public static final int iconfont_favorite = 2131166181;
  
  public static final int iconfont_feedback = 2131166182;
  
  public static final int iconfont_filled_circle = 2131166183;
  
  public static final int iconfont_follow = 2131166184;
  
  public static final int iconfont_followed = 2131166185;
  
  public static final int iconfont_google = 2131166186;
  
  public static final int iconfont_hamburger = 2131166187;
  
  public static final int iconfont_heart_empty = 2131166188;
  
  public static final int iconfont_heart_filled = 2131166189;
  
  public static final int iconfont_home_bottomtab = 2131166190;
  
  public static final int iconfont_home_filled = 2131166191;
  
  public static final int iconfont_image_edit = 2131166192;
  
  public static final int iconfont_info = 2131166193;
  
  public static final int iconfont_information = 2131166194;
  
  public static final int iconfont_leftcross = 2131166195;
  
  public static final int iconfont_logout = 2131166196;
  
  public static final int iconfont_manage_cards = 2131166197;
  
  public static final int iconfont_map_nearby = 2131166198;
  
  public static final int iconfont_maps = 2131166199;
  
  public static final int iconfont_menu_filled = 2131166200;
  
  public static final int iconfont_menus = 2131166201;
  
  public static final int iconfont_minus = 2131166202;
  
  public static final int iconfont_my_address = 2131166203;
  
  public static final int iconfont_myaccount = 2131166204;
  
  public static final int iconfont_new_rotate = 2131166205;
  
  public static final int iconfont_next = 2131166206;
  
  public static final int iconfont_not_logged_in = 2131166207;
  
  public static final int iconfont_notification_bell = 2131166208;
  
  public static final int iconfont_notification_bell_filled = 2131166209;
  
  public static final int iconfont_offer_promo = 2131166210;
  
  public static final int iconfont_offer_promo_fill = 2131166211;
  
  public static final int iconfont_offers_and_events = 2131166212;
  
  public static final int iconfont_open_in = 2131166213;
  
  public static final int iconfont_order_history = 2131166214;
  
  public static final int iconfont_order_home_delivery = 2131166215;
  
  public static final int iconfont_order_online = 2131166216;
  
  public static final int iconfont_person = 2131166217;
  
  public static final int iconfont_phone = 2131166218;
  
  public static final int iconfont_photos = 2131166219;
  
  public static final int iconfont_photos_filled = 2131166220;
  
  public static final int iconfont_plus = 2131166221;
  
  public static final int iconfont_popout = 2131166222;
  
  public static final int iconfont_prev = 2131166223;
  
  public static final int iconfont_proceed = 2131166224;
  
  public static final int iconfont_profile_filled = 2131166225;
  
  public static final int iconfont_rate = 2131166226;
  
  public static final int iconfont_referral = 2131166227;
  
  public static final int iconfont_remove_photo = 2131166228;
  
  public static final int iconfont_restaurant_call = 2131166229;
  
  public static final int iconfont_restaurant_information = 2131166230;
  
  public static final int iconfont_restaurant_menus = 2131166231;
  
  public static final int iconfont_restaurant_photos = 2131166232;
  
  public static final int iconfont_review_dish = 2131166233;
  
  public static final int iconfont_review_filled = 2131166234;
  
  public static final int iconfont_review_quotes = 2131166235;
  
  public static final int iconfont_search = 2131166236;
  
  public static final int iconfont_selected_checkbox = 2131166237;
  
  public static final int iconfont_settings = 2131166238;
  
  public static final int iconfont_share = 2131166239;
  
  public static final int iconfont_share_filled = 2131166240;
  
  public static final int iconfont_share_line = 2131166241;
  
  public static final int iconfont_table_reservation = 2131166242;
  
  public static final int iconfont_testimonials = 2131166243;
  
  public static final int iconfont_thank = 2131166244;
  
  public static final int iconfont_three_dots_more_option = 2131166245;
  
  public static final int iconfont_three_dots_vertical = 2131166246;
  
  public static final int iconfont_tick = 2131166247;
  
  public static final int iconfont_tick_in_circle = 2131166248;
  
  public static final int iconfont_time = 2131166249;
  
  public static final int iconfont_trash = 2131166250;
  
  public static final int iconfont_unselected_checkbox = 2131166251;
  
  public static final int iconfont_upload_photo = 2131166252;
  
  public static final int iconfont_user = 2131166253;
  
  public static final int iconfont_veg_nonveg = 2131166254;
  
  public static final int iconfont_verified_fill = 2131166255;
  
  public static final int iconfont_whatsapp = 2131166256;
  
  public static final int iconfont_wishlist = 2131166257;
  
  public static final int iconfont_wishlist_fill = 2131166258;
  
  public static final int iconfont_zomato = 2131166259;
  
  public static final int iconfont_zomatologo = 2131166260;
  
  public static final int in_small = 2131166261;
  
  /**
   * incorrect_verification_code is 2131165406, in the low run. in_small (2131166261) and instagram
   * (2131166262) on either side stay adjacent.
   */
  public static final int incorrect_verification_code = 2131165406;
  
  public static final int instagram = 2131166262;
  
  public static final int instagram_add_hashtag = 2131166263;
  
  public static final int instagram_attach_to_reviews = 2131166264;
  
  public static final int instructions_caps = 2131166265;
  
  public static final int insufficient_balance = 2131166266;
  
  public static final int invalid_cards = 2131166267;
  
  public static final int invalid_phone_message = 2131166268;
  
  public static final int invite = 2131166269;
  
  public static final int invite_message = 2131166270;
  
  public static final int item_in_cart = 2131166271;
  
  public static final int item_not_added = 2131166272;
  
  public static final int item_summary = 2131166273;
  
  public static final int item_unavailable = 2131166274;
  
  public static final int items_in_cart = 2131166275;
  
  public static final int jazz_it_up = 2131166276;
  
  public static final int journey_empty_subtext_self = 2131166277;
  
  public static final int journey_empty_text_others = 2131166278;
  
  public static final int journey_start = 2131166279;
  
  public static final int just_checked_in = 2131166280;
  
  /**
   * kiwi is 2131166283, three above just_checked_in at 2131166280. No field here holds 2131166281
   * or 2131166282.
   */
  public static final int kiwi = 2131166283;
  
  public static final int known_for = 2131166284;
  
  public static final int known_for_small = 2131166285;
  
  public static final int konotor_compose_new_message = 2131166286;
  
  public static final int learn_more = 2131166287;
  
  public static final int lemon = 2131166288;
  
  public static final int level_up = 2131166289;
  
  public static final int level_up_stats = 2131166290;
  
  public static final int library_roundedimageview_author = 2131166291;
  
  public static final int library_roundedimageview_authorWebsite = 2131166292;
  
  public static final int library_roundedimageview_isOpenSource = 2131166293;
  
  public static final int library_roundedimageview_libraryDescription = 2131166294;
  
  public static final int library_roundedimageview_libraryName = 2131166295;
  
  public static final int library_roundedimageview_libraryVersion = 2131166296;
  
  public static final int library_roundedimageview_libraryWebsite = 2131166297;
  
  public static final int library_roundedimageview_licenseId = 2131166298;
  
  public static final int library_roundedimageview_repositoryLink = 2131166299;
  
  public static final int like = 2131166300;
  
  public static final int like_photo = 2131166301;
  
  /**
   * LIKE is a prefix of LIKED, so it sorts first and gets 2131165431, with LIKED at 2131165432.
   * Both are in the low run, between high-run neighbours 2131166301 and 2131166302.
   */
  public static final int like_snippet_LIKE = 2131165431;
  
  public static final int like_snippet_LIKED = 2131165432;
  
  public static final int liked = 2131166302;
  
  public static final int likes_photo = 2131166303;
  
  public static final int link_wallet = 2131166304;
  
  public static final int linked_wallets = 2131166305;
  
  public static final int load_more_replies_management = 2131166306;
  
  public static final int load_previous_comments = 2131166307;
  
  public static final int loading = 2131166308;
  
  public static final int loading_comments = 2131166309;
  
  public static final int loading_menus = 2131166310;
  
  public static final int locality = 2131166311;
  
  public static final int location = 2131166312;
  
  public static final int location_disabled = 2131166313;
  
  public static final int location_fail = 2131166314;
  
  public static final int location_not_enabled = 2131166315;
  
  public static final int location_settings_title = 2131166316;
  
  /**
   * login_to_post_this_photo is 2131166320, four above location_settings_title at 2131166316.
   * Three high-run values in between are held by no field here.
   */
  public static final int login_to_post_this_photo = 2131166320;
  
  public static final int login_to_rate = 2131166321;
  
  public static final int login_with_ig = 2131166322;
  
  public static final int logout = 2131166323;
  
  public static final int logout_confirm = 2131166324;
  
  public static final int lorem_big = 2131166325;
  
  public static final int lorem_bigger = 2131166326;
  
  public static final int lorem_huge = 2131166327;
  
  public static final int lorem_medium = 2131166328;
  
  public static final int lorem_small = 2131166329;
  
  public static final int loyalty = 2131166330;
  
  public static final int luxury_dining = 2131166331;
  
  /**
   * make_payment is 2131166333, two above luxury_dining at 2131166331.
   */
  public static final int make_payment = 2131166333;
  
  public static final int manage_credit_card_heading = 2131166334;
  
  public static final int manage_credit_card_heading_get_started = 2131166335;
  
  public static final int manage_credit_cards = 2131166336;
  
  public static final int management_response = 2131166337;
  
  public static final int mandatory = 2131166338;
  
  public static final int mango = 2131166339;
  
  public static final int manually_select_location = 2131166340;
  
  /**
   * The many_ fields hold 2131165445 to 2131165447 in the low run. manually_select_location
   * (2131166340) above and mark_as_favorite (2131166341) below stay consecutive in the high run.
   */
  public static final int many_followers = 2131165445;
  
  public static final int many_posts = 2131165446;
  
  public static final int many_reviews = 2131165447;
  
  public static final int mark_as_favorite = 2131166341;
  
  public static final int max_n_choices = 2131166342;
  
  public static final int max_photos_reached = 2131166343;
  
  public static final int max_recharge_amount = 2131166344;
  
  public static final int me = 2131166345;
  
  public static final int me_bookmarks = 2131166346;
  
  public static final int me_notifications = 2131166347;
  
  public static final int me_table_bookings = 2131166348;
  
  public static final int meal_on_us = 2131166349;
  
  /**
   * '_' (95) sorts below 'i' (105), so menu_no_of (2131166350) precedes menuincorrect
   * (2131166351). An underscore after a shared prefix always sorts before a following lowercase
   * letter.
   */
  public static final int menu_no_of = 2131166350;
  
  public static final int menuincorrect = 2131166351;
  
  /**
   * message_from_restaurant is 2131165451 and middle_dot is 2131165452, both low-run values placed
   * among high-run fields that stay consecutive: 2131166351 then 2131166352.
   */
  public static final int message_from_restaurant = 2131165451;
  
  public static final int michelin_starred = 2131166352;
  
  public static final int middle_dot = 2131165452;
  
  public static final int min = 2131166353;
  
  public static final int min_n_choices = 2131166354;
  
  public static final int min_n_max_n_choices = 2131166355;
  
  public static final int min_order_cost = 2131166356;
  
  public static final int min_order_extra_charge = 2131166357;
  
  public static final int min_order_reject = 2131166358;
  
  public static final int min_order_short = 2131166359;
  
  public static final int min_order_short_of = 2131166360;
  
  public static final int min_recharge_amount = 2131166361;
  
  public static final int minutes = 2131166362;
  
  public static final int modify_booking = 2131165454;
  
  public static final int monday_picks = 2131166363;
  
  public static final int more_support = 2131166364;
  
  public static final int multiple_outlets = 2131166365;
  
  public static final int multiple_story = 2131166366;
  
  public static final int my_addresses = 2131166367;
  
  public static final int my_review = 2131166368;
  
  public static final int n_comments = 2131166369;
  
  public static final int n_friends_recommend_this_place = 2131166370;
  
  public static final int n_in_cart = 2131166371;
  
  public static final int n_in_cart_placeholder = 2131166372;
  
  public static final int n_likes = 2131166373;
  
  public static final int n_likes_camel_case = 2131166374;
  
  public static final int n_more = 2131166375;
  
  /**
   * n_others is 2131165456 in the low run, between n_more (2131166375) and n_outlets (2131166376).
   * A loop over the n_ ids by value would pass n_others by.
   */
  public static final int n_others = 2131165456;
  
  public static final int n_outlets = 2131166376;
  
  public static final int n_selected = 2131166377;
  
  public static final int name_cant_blank = 2131166378;
  
  public static final int name_error_msg = 2131166379;
  
  public static final int nearby = 2131166380;
  
  public static final int nearby_caps = 2131166381;
  
  public static final int nearby_locations = 2131166382;
  
  /**
   * negative is 2131165459 and positive further down is 2131165513. The paired names are 54 apart
   * in the low run rather than adjacent.
   */
  public static final int negative = 2131165459;
  
  public static final int neighborhood = 2131166383;
  
  public static final int netbanking = 2131166384;
  
  public static final int network = 2131166385;
  
  public static final int never_show_again = 2131166386;
  
  public static final int new_caps = 2131166387;
  
  public static final int new_expert_desc = 2131166388;
  
  public static final int new_password = 2131166389;
  
  public static final int new_password_msg = 2131166390;
  
  /**
   * next (2131165460) and no (2131165461) are consecutive low-run values. Between them in the
   * listing come high-run fields, such as nickname_caps at 2131166391, that do not break that
   * sequence.
   */
  public static final int next = 2131165460;
  
  public static final int nickname_caps = 2131166391;
  
  public static final int nickname_label_text = 2131166392;
  
  public static final int no = 2131165461;
  
  public static final int no_active_orders = 2131166393;
  
  public static final int no_addresses_message = 2131166394;
  
  public static final int no_addresses_saved = 2131166395;
  
  public static final int no_email_clients = 2131166396;
  
  public static final int no_followers_yet = 2131166397;
  
  public static final int no_internet = 2131166398;
  
  public static final int no_internet_message = 2131166399;
  
  public static final int no_internet_retry_button = 2131166400;
  
  public static final int no_min_order = 2131166401;
  
  public static final int no_network_retry_message = 2131166402;
  
  public static final int no_notifications = 2131166403;
  
  public static final int no_online_ordering_restaurants = 2131166404;
  
  public static final int no_photo_added_link = 2131166405;
  
  public static final int no_promo_cod = 2131166406;
  
  public static final int no_results = 2131166407;
  
  public static final int no_results_user = 2131166408;
  
  public static final int no_stamps = 2131166409;
  
  public static final int no_transaction_history = 2131166410;
  
  public static final int no_untagged_photos = 2131166411;
  
  public static final int no_user_found = 2131166412;
  
  public static final int non_zomato_city = 2131166413;
  
  public static final int not_following_anyone = 2131166414;
  
  public static final int not_following_empty = 2131166415;
  
  public static final int not_following_friends_count = 2131166416;
  
  public static final int not_following_single_friend_count = 2131166417;
  
  public static final int nothing_here = 2131165468;
  
  public static final int nothing_here_404 = 2131166418;
  
  public static final int nothing_here_yet = 2131166419;
  
  public static final int notification_button = 2131165469;
  
  public static final int notification_follow_me = 2131166420;
  
  public static final int notification_join = 2131166421;
  
  public static final int notification_miscellaneous = 2131166422;
  
  public static final int notification_n_count = 2131166423;
  
  public static final int notification_n_more = 2131166424;
  
  public static final int notification_one_more = 2131166425;
  
  public static final int notification_photo = 2131166426;
  
  public static final int notification_preferences = 2131166427;
  
  public static final int notification_review = 2131166428;
  
  public static final int notification_zomato = 2131166429;
  
  public static final int notifications_header = 2131166430;
  
  /**
   * The number_of_ fields hold 2131165471, 2131165472, 2131165474 and 2131165475. No field here
   * holds 2131165473, so the singular and plural pairs are not spaced evenly.
   */
  public static final int number_of_comment = 2131165471;
  
  public static final int number_of_comments = 2131165472;
  
  public static final int number_of_like_photo = 2131165474;
  
  public static final int number_of_likes_photo = 2131165475;
  
  public static final int off = 2131166431;
  
  public static final int offers_discounts = 2131166432;
  
  /**
   * ok is 2131165477, in the low run. off (2131166431) and on (2131166433) around it differ by two
   * because offers_discounts takes 2131166432.
   */
  public static final int ok = 2131165477;
  
  public static final int on = 2131166433;
  
  public static final int on_instagram = 2131166434;
  
  public static final int on_subtotal = 2131166435;
  
  public static final int one_comment = 2131166436;
  
  /**
   * one_follower is 2131165480 in the low run, while one_comment above is 2131166436 in the high
   * run. Fields that start one_ are spread across both runs.
   */
  public static final int one_follower = 2131165480;
  
  public static final int one_friend_recommends_this_place = 2131166437;
  
  public static final int one_like = 2131166438;
  
  public static final int one_like_camel_case = 2131166439;
  
  /**
   * one_other (2131165484), one_post (2131165485) and one_review (2131165486) are consecutive low
   * values. one_outlet, listed among them, holds 2131166440 instead.
   */
  public static final int one_other = 2131165484;
  
  public static final int one_outlet = 2131166440;
  
  public static final int one_post = 2131165485;
  
  public static final int one_review = 2131165486;
  
  public static final int only_ordering = 2131166441;
  
  public static final int open_order_at = 2131166442;
  
  public static final int opening_soon = 2131166443;
  
  public static final int optional = 2131166444;
  
  public static final int optional_field = 2131166445;
  
  public static final int or = 2131166446;
  
  public static final int or_small = 2131166447;
  
  public static final int order_delivered_text = 2131166448;
  
  public static final int order_details = 2131166449;
  
  public static final int order_history = 2131166450;
  
  public static final int order_number = 2131166451;
  
  public static final int order_place_failed = 2131166452;
  
  public static final int order_status = 2131166453;
  
  public static final int order_status_2 = 2131166454;
  
  public static final int order_summary = 2131166455;
  
  public static final int order_type = 2131166456;
  
  public static final int ordering_feedback_hint = 2131166457;
  
  public static final int ordersdk_zicon_acceptance = 2131166458;
  
  public static final int ordersdk_zicon_add_to_cart = 2131166459;
  
  public static final int ordersdk_zicon_back = 2131166460;
  
  public static final int ordersdk_zicon_bio = 2131166461;
  
  public static final int ordersdk_zicon_call = 2131166462;
  
  public static final int ordersdk_zicon_car_pune = 2131166463;
  
  public static final int ordersdk_zicon_cart = 2131166464;
  
  public static final int ordersdk_zicon_coin_stack = 2131166465;
  
  public static final int ordersdk_zicon_comment = 2131166466;
  
  public static final int ordersdk_zicon_cross = 2131166467;
  
  public static final int ordersdk_zicon_draw_circle = 2131166468;
  
  public static final int ordersdk_zicon_edit = 2131166469;
  
  public static final int ordersdk_zicon_enjoy_your_meal = 2131166470;
  
  public static final int ordersdk_zicon_facebook = 2131166471;
  
  public static final int ordersdk_zicon_filter = 2131166472;
  
  public static final int ordersdk_zicon_filter_applied = 2131166473;
  
  public static final int ordersdk_zicon_finger_draw = 2131166474;
  
  public static final int ordersdk_zicon_follow = 2131166475;
  
  public static final int ordersdk_zicon_followed = 2131166476;
  
  public static final int ordersdk_zicon_like_empty = 2131166477;
  
  public static final int ordersdk_zicon_like_filled = 2131166478;
  
  public static final int ordersdk_zicon_location_arrow = 2131166479;
  
  public static final int ordersdk_zicon_logo_thank = 2131166480;
  
  public static final int ordersdk_zicon_logo_thank_line = 2131166481;
  
  /**
   * The names end in digits that sort as text, so loyalty_10 comes right after loyalty_1. The
   * values run _0 = 2131166482, _1 = 2131166483, _10 = 2131166484, _2 = 2131166485. Computing _0
   * plus 2 therefore gives 2131166484, which is the _10 field, not _2.
   */
  public static final int ordersdk_zicon_loyalty_0 = 2131166482;
  
  public static final int ordersdk_zicon_loyalty_1 = 2131166483;
  
  /**
   * Because loyalty_10 holds 2131166484 here, each field from _2 through _9 sits one higher than
   * its digit suggests. For example, _9 is 2131166492, which is _0 plus 10.
   */
  public static final int ordersdk_zicon_loyalty_10 = 2131166484;
  
  public static final int ordersdk_zicon_loyalty_2 = 2131166485;
  
  public static final int ordersdk_zicon_loyalty_3 = 2131166486;
  
  public static final int ordersdk_zicon_loyalty_4 = 2131166487;
  
  public static final int ordersdk_zicon_loyalty_5 = 2131166488;
  
  public static final int ordersdk_zicon_loyalty_6 = 2131166489;
  
  public static final int ordersdk_zicon_loyalty_7 = 2131166490;
  
  public static final int ordersdk_zicon_loyalty_8 = 2131166491;
  
  public static final int ordersdk_zicon_loyalty_9 = 2131166492;
  
  /**
   * loyalty_empty (2131166493) and loyalty_filled (2131166494) follow the digit names, since 'e'
   * (101) sorts above '9' (57).
   */
  public static final int ordersdk_zicon_loyalty_empty = 2131166493;
  
  public static final int ordersdk_zicon_loyalty_filled = 2131166494;
  
  public static final int ordersdk_zicon_map_view = 2131166495;
  
  public static final int ordersdk_zicon_no_order = 2131166496;
  
  public static final int ordersdk_zicon_offer = 2131166497;
  
  public static final int ordersdk_zicon_open = 2131166498;
  
  public static final int ordersdk_zicon_open_now = 2131166499;
  
  public static final int ordersdk_zicon_pizza_delivery = 2131166500;
  
  public static final int ordersdk_zicon_proceed_right = 2131166501;
  
  public static final int ordersdk_zicon_rating_primary = 2131166502;
  
  public static final int ordersdk_zicon_rating_secondary = 2131166503;
  
  public static final int ordersdk_zicon_review_drafts = 2131166504;
  
  public static final int ordersdk_zicon_save_offers = 2131166505;
  
  public static final int ordersdk_zicon_selected_checkbox = 2131166506;
  
  public static final int ordersdk_zicon_selected_radio_button = 2131166507;
  
  public static final int ordersdk_zicon_share = 2131166508;
  
  public static final int ordersdk_zicon_star_filled = 2131166509;
  
  public static final int ordersdk_zicon_star_line = 2131166510;
  
  public static final int ordersdk_zicon_thin_location_line = 2131166511;
  
  public static final int ordersdk_zicon_twitter = 2131166512;
  
  public static final int ordersdk_zicon_unselected_checkbox = 2131166513;
  
  public static final int ordersdk_zicon_unselected_radio_button = 2131166514;
  
  public static final int ordersdk_zicon_veg_non_veg = 2131166515;
  
  public static final int ordersdk_zicon_verified_fill = 2131166516;
  
  public static final int ordersdk_zicon_waiter = 2131166517;
  
  public static final int ordersdk_zicon_wishlist = 2131166518;
  
  public static final int ordersdk_zicon_wishlist_fill = 2131166519;
  
  public static final int original = 2131166520;
  
  public static final int outlet_closed = 2131166521;
  
  public static final int outlets = 2131166522;
  
  public static final int paid_using_card = 2131166523;
  
  public static final int paid_using_credit = 2131166524;
  
  public static final int paid_using_netbanking = 2131166525;
  
  public static final int papaya = 2131166526;
  
  public static final int password_set_success = 2131166527;
  
  public static final int past_booking = 2131166528;
  
  /**
   * pay_on_delivery is 2131166530, three above papaya at 2131166526. No field here holds
   * 2131166529, after password_set_success (2131166527) and past_booking (2131166528).
   */
  public static final int pay_on_delivery = 2131166530;
  
  public static final int payment = 2131166531;
  
  public static final int payment_card = 2131166532;
  
  public static final int payment_cash_on_delivery = 2131166533;
  
  public static final int payment_details = 2131166534;
  
  public static final int payment_netbanking = 2131166535;
  
  public static final int payment_not_available = 2131166536;
  
  public static final int payment_options = 2131166537;
  
  public static final int payment_pay_online = 2131166538;
  
  public static final int payment_wallet = 2131166539;
  
  public static final int payment_z_wallet = 2131166540;
  
  public static final int payments = 2131166541;
  
  public static final int payments_clear_due_amount = 2131166542;
  
  public static final int payments_coming_soon = 2131166543;
  
  public static final int peach = 2131166544;
  
  public static final int people = 2131166545;
  
  public static final int pepper = 2131166546;
  
  /**
   * person is 2131166548, two above pepper at 2131166546.
   */
  public static final int person = 2131166548;
  
  public static final int personal_details = 2131166549;
  
  public static final int pet_friendly = 2131166550;
  
  /**
   * This lowercase phone_number is 2131165496 in the low run, not Phone_number (2131165739) near
   * the top of the class. Only the case of the first letter tells the two apart.
   */
  public static final int phone_number = 2131165496;
  
  public static final int phone_verified = 2131166551;
  
  /**
   * The photo_actions_snippet_ fields are consecutive low values, 2131165498 to 2131165501. Within
   * each pair, plural sorts and numbers before singular because 'p' is below 's'.
   */
  public static final int photo_actions_snippet_comments_plural = 2131165498;
  
  public static final int photo_actions_snippet_comments_singular = 2131165499;
  
  public static final int photo_actions_snippet_likes_plural = 2131165500;
  
  public static final int photo_actions_snippet_likes_singular = 2131165501;
  
  public static final int photo_delete_ask = 2131166552;
  
  /**
   * photo_for is 2131166554, two above photo_delete_ask at 2131166552. photos_by_users below rises
   * by two more, to 2131166556.
   */
  public static final int photo_for = 2131166554;
  
  public static final int photos_by_users = 2131166556;
  
  public static final int photos_on_camera = 2131166557;
  
  public static final int photos_on_zomato = 2131166558;
  
  public static final int pickedup = 2131166559;
  
  public static final int pickup = 2131166560;
  
  public static final int pickup_available_in = 2131166561;
  
  public static final int pickup_delivery_available = 2131166562;
  
  public static final int pickup_details = 2131166563;
  
  public static final int pk_error_invalid_card_no = 2131166564;
  
  public static final int pk_expiration_field_desc = 2131166565;
  
  public static final int pk_expiration_field_hint = 2131166566;
  
  public static final int place_order = 2131166567;
  
  public static final int please_select = 2131166568;
  
  /**
   * please_verify_phone is 2131165506, in the low run. place_order (2131166567) and plus_tax
   * (2131166569) around it differ by two because please_select takes 2131166568.
   */
  public static final int please_verify_phone = 2131165506;
  
  public static final int plus_tax = 2131166569;
  
  public static final int plus_taxes = 2131166570;
  
  public static final int popular = 2131166571;
  
  public static final int popular_banks = 2131166572;
  
  public static final int popup_dismissed = 2131166573;
  
  public static final int position_in = 2131166574;
  
  public static final int positive = 2131165513;
  
  public static final int post_activity = 2131166575;
  
  public static final int post_activity_twitter = 2131166576;
  
  public static final int post_comment = 2131166577;
  
  public static final int powered_by = 2131166578;
  
  public static final int prepared = 2131166579;
  
  public static final int price_onwards = 2131166580;
  
  public static final int price_updated = 2131166581;
  
  public static final int proceed = 2131166582;
  
  public static final int proceed_action_item = 2131166583;
  
  public static final int proceed_for_payment = 2131166584;
  
  public static final int proceed_to_pay = 2131166585;
  
  public static final int profile_picture_caps = 2131166586;
  
  public static final int profile_picture_successful = 2131166587;
  
  public static final int profile_picture_successful_removed = 2131166588;
  
  public static final int promo = 2131166589;
  
  public static final int promo_code = 2131166590;
  
  public static final int promo_code_applied = 2131166591;
  
  public static final int promo_code_invalid = 2131166592;
  
  public static final int promo_code_not_valid_cod = 2131166593;
  
  public static final int publish = 2131166594;
  
  public static final int pureVeg = 2131166595;
  
  public static final int qmark = 2131166596;
  
  public static final int quick_reorder_alert_title = 2131166597;
  
  public static final int rate_app = 2131166598;
  
  public static final int rate_delivery_experience = 2131166599;
  
  public static final int rated_caps = 2131166600;
  
  public static final int rated_caps1 = 2131166601;
  
  /**
   * rated_caps1 (2131166601) is in the high run, but rated_caps2 is 2131165529 in the low run. A
   * digit suffix does not make two ids consecutive.
   */
  public static final int rated_caps2 = 2131165529;
  
  public static final int rated_it_string = 2131166602;
  
  public static final int rated_review = 2131166603;
  
  public static final int rating_high_to_low = 2131166604;
  
  public static final int rating_low_to_high = 2131166605;
  
  /**
   * read_full_post is 2131165531 in the low run, while read_more follows at 2131166606. The two
   * read_ names are not near each other by value.
   */
  public static final int read_full_post = 2131165531;
  
  public static final int read_more = 2131166606;
  
  public static final int receipt_sent = 2131166607;
  
  public static final int recent_reviews = 2131166608;
  
  public static final int recently_viewed = 2131166609;
  
  public static final int recently_viewed_empty = 2131166610;
  
  /**
   * The amounts in these names sort as text, so 100, 1000 and 500 map to 2131166611, 2131166612
   * and 2131166613. Pairing the fields with a list of amounts in numeric order would pair 1000
   * with the 500 field.
   */
  public static final int recharge_100 = 2131166611;
  
  public static final int recharge_1000 = 2131166612;
  
  public static final int recharge_500 = 2131166613;
  
  public static final int recharge_wallet = 2131166614;
  
  public static final int recod_by = 2131166615;
  
  public static final int recommeded_by_text = 2131166616;
  
  public static final int recommeded_by_text_singular = 2131166617;
  
  public static final int recommend_cuisines = 2131166618;
  
  public static final int recommendations_camelcase = 2131166619;
  
  public static final int refer_friends = 2131166620;
  
  public static final int refer_friends_to_earn = 2131166621;
  
  public static final int referral_custom_dialog_dismiss = 2131166622;
  
  public static final int registering = 2131166623;
  
  public static final int remove_picture = 2131166624;
  
  public static final int remove_promo_code = 2131166625;
  
  public static final int remove_wallet = 2131166626;
  
  public static final int remove_wallet_message = 2131166627;
  
  public static final int reorder = 2131166628;
  
  public static final int report = 2131166629;
  
  public static final int report_error_success = 2131166630;
  
  public static final int report_error_text = 2131166631;
  
  public static final int reporterror = 2131166632;
  
  public static final int required_amount = 2131166633;
  
  public static final int required_field = 2131166634;
  
  public static final int res_for_two_people = 2131166635;
  
  public static final int res_meal_coupons = 2131166636;
  
  public static final int res_meal_coupons_accepted = 2131166637;
  
  public static final int res_open_now = 2131166638;
  
  public static final int res_per_pint_approx = 2131166639;
  
  public static final int res_service = 2131166640;
  
  /**
   * res_timings is 2131166642, two above res_service at 2131166640.
   */
  public static final int res_timings = 2131166642;
  
  public static final int res_vat = 2131166643;
  
  public static final int res_vat_service = 2131166644;
  
  public static final int res_wifi_internet = 2131166645;
  
  public static final int res_with_alcohol = 2131166646;
  
  public static final int res_without_alcohol = 2131166647;
  
  /**
   * resend_code is 2131165536, in the low run. reset (2131166650) and reset_result (2131166651)
   * sit below it with no gap, since resend_email and resend_verification_email take 2131166648 and
   * 2131166649.
   */
  public static final int resend_code = 2131165536;
  
  public static final int resend_email = 2131166648;
  
  public static final int resend_verification_email = 2131166649;
  
  public static final int reset = 2131166650;
  
  public static final int reset_result = 2131166651;
  
  public static final int rest_additional_options_dialog_heading = 2131166652;
  
  public static final int rest_additional_options_dialog_report_error = 2131166653;
  
  public static final int rest_additional_options_dialog_share = 2131166654;
  
  public static final int restaurant_closed_message = 2131166655;
  
  public static final int restaurant_delivery_areas = 2131166656;
  
  public static final int restaurant_details = 2131166657;
  
  public static final int restaurant_no_map = 2131166658;
  
  public static final int restaurant_no_photos = 2131166659;
  
  public static final int restaurant_no_reviews = 2131166660;
  
  public static final int restaurant_non_delivery_areas = 2131166661;
  
  public static final int restaurant_non_delivery_areas_substring = 2131166662;
  
  public static final int restaurant_non_delivery_location = 2131166663;
  
  public static final int restaurant_price_range = 2131166664;
  
  public static final int restaurants_delivering_to = 2131166665;
  
  public static final int restaurants_in_city = 2131166666;
  
  /**
   * retry_in is 2131165541 in the low run. The neighbouring fields 2131166666 and 2131166667 stay
   * adjacent without it.
   */
  public static final int retry_in = 2131165541;
  
  public static final int review_edit_discard = 2131166667;
  
  public static final int review_not_long_enough = 2131166668;
  
  public static final int review_provide_rating = 2131166669;
  
  public static final int review_small = 2131166670;
  
  public static final int review_your_order = 2131166671;
  
  public static final int reviews = 2131166672;
  
  public static final int rooftop_restaurants = 2131166673;
  
  public static final int saturday_picks = 2131166674;
  
  public static final int save = 2131166675;
  
  public static final int save_action_item = 2131166676;
  
  public static final int search_by_restaurant_name = 2131166677;
  
  public static final int search_city = 2131166678;
  
  public static final int search_dishes = 2131166679;
  
  public static final int search_expert_subheading = 2131166680;
  
  public static final int search_for_a_restaurant = 2131166681;
  
  public static final int search_for_a_restaurant_or_dish = 2131166682;
  
  public static final int search_header = 2131166683;
  
  public static final int search_hint_home = 2131166684;
  
  public static final int search_hint_new = 2131166685;
  
  public static final int search_location = 2131166686;
  
  public static final int search_nearby_footertext_complete = 2131166687;
  
  public static final int search_no_results = 2131166688;
  
  public static final int search_on_fb = 2131166689;
  
  public static final int search_restaurants = 2131166690;
  
  public static final int search_restaurants_recommended_empty = 2131166691;
  
  public static final int search_results = 2131166692;
  
  public static final int see_all_outlets = 2131166693;
  
  public static final int see_other_restaurants = 2131166694;
  
  public static final int select_a_location = 2131166695;
  
  public static final int select_a_restaurant = 2131166696;
  
  public static final int select_address = 2131166697;
  
  public static final int select_atleast_one = 2131166698;
  
  public static final int select_bank = 2131166699;
  
  public static final int select_bank_on_next_step = 2131166700;
  
  public static final int select_card = 2131166701;
  
  public static final int select_city = 2131166702;
  
  public static final int select_city_small = 2131166703;
  
  public static final int select_city_to_continue = 2131166704;
  
  public static final int select_cuisine = 2131166705;
  
  public static final int select_cuisines = 2131166706;
  
  public static final int select_delivery_address = 2131166707;
  
  public static final int select_locality = 2131166708;
  
  public static final int select_neighborhood = 2131166709;
  
  public static final int select_wallet = 2131166710;
  
  public static final int select_wallet_on_next_step = 2131166711;
  
  public static final int select_your_choice = 2131166712;
  
  public static final int select_your_country = 2131166713;
  
  public static final int send_mail = 2131166714;
  
  public static final int send_your_promocode = 2131166715;
  
  public static final int sent = 2131166716;
  
  public static final int server_error = 2131166717;
  
  public static final int serves = 2131166718;
  
  public static final int serves_halal_meat = 2131166719;
  
  public static final int serves_veg = 2131166720;
  
  public static final int set_as_default = 2131166721;
  
  public static final int set_handle = 2131166722;
  
  public static final int set_picture = 2131166723;
  
  public static final int settings_connected_accounts = 2131166724;
  
  public static final int settings_edit_profile = 2131166725;
  
  public static final int settings_find_friends = 2131166726;
  
  public static final int settings_invite_friends = 2131166727;
  
  public static final int settings_left_recent = 2131166728;
  
  public static final int settings_notification_prefs = 2131166729;
  
  public static final int settings_share_profile = 2131166730;
  
  public static final int share_other_photo = 2131166731;
  
  public static final int share_other_photo_restaurant = 2131166732;
  
  public static final int share_restaurant = 2131166733;
  
  public static final int share_review = 2131166734;
  
  public static final int share_user_others = 2131166735;
  
  public static final int share_user_self = 2131166736;
  
  public static final int show_more = 2131166737;
  
  public static final int signin_or_signup = 2131166738;
  
  /**
   * signing_in is 2131165572 in the low run. signin_or_signup (2131166738) above and
   * single_mandatory_choice (2131166739) below are consecutive.
   */
  public static final int signing_in = 2131165572;
  
  public static final int single_mandatory_choice = 2131166739;
  
  public static final int singular_story = 2131166740;
  
  /**
   * skip_caps is 2131166742, two above singular_story at 2131166740.
   */
  public static final int skip_caps = 2131166742;
  
  public static final int small_delete = 2131166743;
  
  public static final int small_ok = 2131166744;
  
  public static final int sorry = 2131166745;
  
  public static final int sorry_opening_soon = 2131166746;
  
  public static final int special_cooking_instructions = 2131166747;
  
  public static final int special_instructions_message = 2131166748;
  
  public static final int stamp_header = 2131166749;
  
  public static final int stamp_text = 2131166750;
  
  public static final int stamps = 2131166751;
  
  public static final int stamps_earned = 2131166752;
  
  public static final int start_following_friends = 2131166753;
  
  public static final int start_refer = 2131166754;
  
  public static final int start_typing_name = 2131166755;
  
  public static final int start_writing = 2131166756;
  
  public static final int statistics = 2131166757;
  
  public static final int status = 2131166758;
  
  public static final int status_bar_notification_info_overflow = 2131166759;
  
  public static final int strawberry = 2131166760;
  
  public static final int street_no = 2131166761;
  
  public static final int sub_locality = 2131166762;
  
  public static final int submit = 2131166763;
  
  public static final int subtotal = 2131166764;
  
  public static final int suggest_city_edit = 2131166765;
  
  public static final int suggest_info_edit = 2131166766;
  
  public static final int suggest_name_edit = 2131166767;
  
  public static final int suggest_new_restaurant = 2131166768;
  
  public static final int suggest_rest = 2131166769;
  
  public static final int suggest_restaurant_title = 2131166770;
  
  public static final int suggested_foodies_to_follow = 2131166771;
  
  public static final int suggested_foodies_to_follow_small = 2131166772;
  
  public static final int suggested_searches_in_city = 2131166773;
  
  public static final int sunday_brunch = 2131166774;
  
  public static final int sunday_picks = 2131166775;
  
  public static final int table_booking_edit_tip = 2131166776;
  
  public static final int table_booking_share_text = 2131166777;
  
  public static final int table_reservation = 2131166778;
  
  public static final int tabs_menu = 2131166779;
  
  public static final int tabs_photos = 2131166780;
  
  public static final int tag_a_restaurant = 2131166781;
  
  public static final int tag_dish = 2131166782;
  
  public static final int tag_friend_gallery = 2131166783;
  
  public static final int tag_friends = 2131166784;
  
  public static final int tag_hint = 2131166785;
  
  public static final int tag_restaurant = 2131166786;
  
  public static final int tagged_users = 2131166787;
  
  public static final int take_from_camera = 2131166788;
  
  public static final int tap_to_search = 2131166789;
  
  public static final int tell_us_why = 2131166790;
  
  public static final int text_beenthere = 2131166791;
  
  public static final int text_beenthere_camelcase = 2131166792;
  
  public static final int text_wishlist_camelcase = 2131166793;
  
  public static final int thanks_for_confirming = 2131166794;
  
  public static final int thanksfor_signing_up = 2131166795;
  
  public static final int thursday_picks = 2131166796;
  
  public static final int timings = 2131166797;
  
  public static final int tips_desc = 2131166798;
  
  /**
   * title_uielement_detail is 2131166811, 13 above tips_desc at 2131166798. No field here holds
   * any of the twelve values between them.
   */
  public static final int title_uielement_detail = 2131166811;
  
  public static final int to_see_more_results = 2131166812;
  
  public static final int toast_copy_promocode = 2131166813;
  
  public static final int toast_share_longpress = 2131166814;
  
  public static final int toast_who_were_you_with_longpress = 2131166815;
  
  /**
   * today is 2131165620, in the low run. toast_who_were_you_with_longpress (2131166815) above and
   * total (2131166816) below stay consecutive.
   */
  public static final int today = 2131165620;
  
  public static final int total = 2131166816;
  
  public static final int total_price = 2131166817;
  
  public static final int transaction_cancelled = 2131166818;
  
  public static final int transit = 2131166819;
  
  public static final int tuesday_picks = 2131166820;
  
  public static final int tweet_caps = 2131166821;
  
  public static final int tweet_review_caps = 2131166822;
  
  public static final int tweet_too_long = 2131166823;
  
  public static final int tweet_too_short = 2131166824;
  
  public static final int twitter = 2131166825;
  
  public static final int twitter_caps = 2131166826;
  
  public static final int twitter_settings_later = 2131166827;
  
  public static final int typecuisine = 2131166828;
  
  public static final int typelocation = 2131166829;
  
  public static final int unable_to_fetch = 2131166830;
  
  public static final int unable_to_open = 2131166831;
  
  public static final int unfollow = 2131166832;
  
  public static final int unlink = 2131166833;
  
  public static final int unlinked_wallets = 2131166834;
  
  public static final int upcoming = 2131166835;
  
  public static final int upcoming_table_bookings = 2131166836;
  
  public static final int update_google_play_services = 2131166837;
  
  public static final int updated_caps = 2131166838;
  
  public static final int upload_a_photo = 2131166839;
  
  public static final int uploaded_to_restaurant = 2131166840;
  
  public static final int use_another_card = 2131166841;
  
  public static final int use_internet_banking = 2131166842;
  
  public static final int use_wallet = 2131166843;
  
  public static final int user_bio_text = 2131166844;
  
  public static final int user_photo_none = 2131166845;
  
  public static final int user_review_none = 2131166846;
  
  public static final int user_self_been_none = 2131166847;
  
  public static final int user_self_following_none = 2131166848;
  
  public static final int user_self_photo_none = 2131166849;
  
  public static final int user_self_review_none = 2131166850;
  
  public static final int user_self_wishlist_none = 2131166851;
  
  public static final int user_stats = 2131166852;
  
  public static final int user_stats_points_to_level_up_xml = 2131166853;
  
  public static final int user_stats_single_follower = 2131166854;
  
  public static final int user_stats_single_review = 2131166855;
  
  public static final int user_stats_total_points_title_xml = 2131166856;
  
  public static final int user_uploaded_photos = 2131166857;
  
  public static final int valid_cards = 2131166858;
  
  public static final int vanity_success = 2131166859;
  
  public static final int vanity_url = 2131166860;
  
  /**
   * verfication is spelled as it stands. It holds 2131165628 in the low run, and the next three
   * fields follow it there: 2131165629 here, then 2131165630 and 2131165631 after
   * verification_code_wallet. verification_code_wallet itself is 2131166861 in the high run.
   */
  public static final int verfication = 2131165628;
  
  public static final int verification_code_message = 2131165629;
  
  public static final int verification_code_wallet = 2131166861;
  
  public static final int verify = 2131165630;
  
  public static final int verify_email = 2131166862;
  
  public static final int verify_phone_sms = 2131165631;
  
  public static final int verify_your_email = 2131166863;
  
  public static final int verify_your_email_caps = 2131166864;
  
  public static final int verifying_code = 2131166865;
  
  public static final int verifying_creds = 2131166866;
  
  public static final int view_all_bookmarks = 2131166867;
  
  public static final int view_alt_nos = 2131166868;
  
  public static final int view_directions = 2131166869;
  
  public static final int view_order_details = 2131166870;
  
  public static final int view_replies = 2131166871;
  
  public static final int view_your_tab = 2131166872;
  
  public static final int vote = 2131166873;
  
  public static final int votes = 2131166874;
  
  public static final int waiting_for_rest_to_accept_order = 2131166875;
  
  public static final int wallet = 2131166876;
  
  public static final int wallet_otp = 2131166877;
  
  public static final int wallet_payment = 2131166878;
  
  public static final int wallet_recharge = 2131166879;
  
  public static final int we_need_location = 2131166880;
  
  public static final int we_only_accept_credit_cards = 2131166881;
  
  public static final int wednesday_picks = 2131166882;
  
  public static final int who_are_you_with = 2131166883;
  
  public static final int wishlist_small = 2131166884;
  
  /**
   * with_user_1, _2, _3 and _n hold 2131165634 to 2131165637. _n sorts last because 'n' (110) is
   * above '3' (51), so _n is _1 plus 3.
   */
  public static final int with_user_1 = 2131165634;
  
  public static final int with_user_2 = 2131165635;
  
  public static final int with_user_3 = 2131165636;
  
  public static final int with_user_n = 2131165637;
  
  /**
   * The with_user_tag_edit_text_string_ fields are high-run values, 2131166885 to 2131166888,
   * while the with_user_ fields just above are low-run values. Names that share a prefix do not
   * share a run.
   */
  public static final int with_user_tag_edit_text_string_1 = 2131166885;
  
  public static final int with_user_tag_edit_text_string_2 = 2131166886;
  
  public static final int with_user_tag_edit_text_string_3 = 2131166887;
  
  public static final int with_user_tag_edit_text_string_n = 2131166888;
  
  public static final int woot_woot = 2131166889;
  
  public static final int write_a_caption_all_small = 2131166890;
  
  public static final int write_review = 2131166891;
  
  public static final int wrong = 2131166892;
  
  public static final int x_likes_y_comments = 2131166893;
  
  /**
   * yes is 2131165645 in the low run. It is paired by name with no (2131165461), 184 lower, rather
   * than sitting next to it.
   */
  public static final int yes = 2131165645;
  
  public static final int your_cards = 2131166894;
  
  public static final int your_delivery_rating = 2131166895;
  
  public static final int your_order_will_be_cancelled = 2131166896;
  
  public static final int yourrating = 2131166897;
  
  public static final int yourrating_normal = 2131166898;
  
  /**
   * The zbutton_ fields hold consecutive low values, 2131165647 to 2131165649, listed among
   * high-run fields that end at 2131166898 above and resume at 2131166900 below.
   */
  public static final int zbutton_default = 2131165647;
  
  public static final int zbutton_order_online = 2131165648;
  
  public static final int zbutton_submit = 2131165649;
  
  /**
   * zicon_about_rocket is 2131166900, two above yourrating_normal at 2131166898. No field here
   * holds 2131166899.
   */
  public static final int zicon_about_rocket = 2131166900;
  
  public static final int zicon_acceptance = 2131166901;
  
  public static final int zicon_add_to_cart = 2131166902;
  
  public static final int zicon_android_back_icon = 2131166903;
  
  public static final int zicon_beenthere = 2131166904;
  
  public static final int zicon_beenthere_fill = 2131166905;
  
  public static final int zicon_bell = 2131166906;
  
  public static final int zicon_bio = 2131166907;
  
  public static final int zicon_booking = 2131166908;
  
  public static final int zicon_bookmark_fill = 2131166909;
  
  public static final int zicon_call = 2131166910;
  
  public static final int zicon_car_pune = 2131166911;
  
  public static final int zicon_cart = 2131166912;
  
  public static final int zicon_coin_stack = 2131166913;
  
  public static final int zicon_comment = 2131166914;
  
  public static final int zicon_connected = 2131166915;
  
  public static final int zicon_cross = 2131166916;
  
  public static final int zicon_cross_fill = 2131166917;
  
  public static final int zicon_down_arrow = 2131166918;
  
  public static final int zicon_down_arrow_thick = 2131166919;
  
  public static final int zicon_down_arrow_thin = 2131166920;
  
  public static final int zicon_draw_circle = 2131166921;
  
  public static final int zicon_drawer_payments_icon = 2131166922;
  
  public static final int zicon_earth = 2131166923;
  
  public static final int zicon_edit = 2131166924;
  
  public static final int zicon_enjoy_your_meal = 2131166925;
  
  public static final int zicon_expertise = 2131166926;
  
  public static final int zicon_facebook = 2131166927;
  
  public static final int zicon_feedback = 2131166928;
  
  public static final int zicon_filter = 2131166929;
  
  public static final int zicon_filter_applied = 2131166930;
  
  public static final int zicon_find_friends = 2131166931;
  
  public static final int zicon_finger_draw = 2131166932;
  
  public static final int zicon_follow = 2131166933;
  
  public static final int zicon_followed = 2131166934;
  
  public static final int zicon_instagram = 2131166935;
  
  public static final int zicon_like_empty = 2131166936;
  
  public static final int zicon_like_filled = 2131166937;
  
  public static final int zicon_link = 2131166938;
  
  public static final int zicon_list = 2131166939;
  
  public static final int zicon_location = 2131166940;
  
  public static final int zicon_location_arrow = 2131166941;
  
  public static final int zicon_logo_thank = 2131166942;
  
  public static final int zicon_logo_thank_line = 2131166943;
  
  /**
   * This loyalty_ group repeats the digit ordering used further up: _0 = 2131166944, _1 =
   * 2131166945, _10 = 2131166946, _2 = 2131166947. Each ordersdk_zicon_loyalty_ field holds its
   * zicon_loyalty_ counterpart's value minus 462.
   */
  public static final int zicon_loyalty_0 = 2131166944;
  
  public static final int zicon_loyalty_1 = 2131166945;
  
  public static final int zicon_loyalty_10 = 2131166946;
  
  public static final int zicon_loyalty_2 = 2131166947;
  
  public static final int zicon_loyalty_3 = 2131166948;
  
  public static final int zicon_loyalty_4 = 2131166949;
  
  public static final int zicon_loyalty_5 = 2131166950;
  
  public static final int zicon_loyalty_6 = 2131166951;
  
  public static final int zicon_loyalty_7 = 2131166952;
  
  public static final int zicon_loyalty_8 = 2131166953;
  
  public static final int zicon_loyalty_9 = 2131166954;
  
  public static final int zicon_loyalty_empty = 2131166955;
  
  public static final int zicon_loyalty_filled = 2131166956;
  
  public static final int zicon_map_view = 2131166957;
  
  public static final int zicon_name = 2131166958;
  
  public static final int zicon_no_order = 2131166959;
  
  public static final int zicon_no_results = 2131166960;
  
  public static final int zicon_notification_bell = 2131166961;
  
  public static final int zicon_notification_fill = 2131166962;
  
  public static final int zicon_open = 2131166963;
  
  public static final int zicon_open_now = 2131166964;
  
  public static final int zicon_paperplane = 2131166965;
  
  public static final int zicon_pizza_delivery = 2131166966;
  
  public static final int zicon_plus = 2131166967;
  
  public static final int zicon_power = 2131166968;
  
  public static final int zicon_proceed_right = 2131166969;
  
  public static final int zicon_rating_primary = 2131166970;
  
  public static final int zicon_rating_secondary = 2131166971;
  
  public static final int zicon_recently_viewed = 2131166972;
  
  public static final int zicon_review_drafts = 2131166973;
  
  public static final int zicon_right_arrorw = 2131166974;
  
  public static final int zicon_rotate = 2131166975;
  
  public static final int zicon_save_offers = 2131166976;
  
  public static final int zicon_selected_checkbox = 2131166977;
  
  public static final int zicon_selected_radio_button = 2131166978;
  
  public static final int zicon_settings = 2131166979;
  
  public static final int zicon_share = 2131166980;
  
  public static final int zicon_share_fill = 2131166981;
  
  public static final int zicon_stamps_line = 2131166982;
  
  public static final int zicon_star_filled = 2131166983;
  
  public static final int zicon_star_line = 2131166984;
  
  public static final int zicon_suggest_restaurant = 2131166985;
  
  public static final int zicon_thin_location_line = 2131166986;
  
  public static final int zicon_tick_bold = 2131166987;
  
  public static final int zicon_tick_fill = 2131166988;
  
  public static final int zicon_top_bloggers = 2131166989;
  
  public static final int zicon_top_foodies = 2131166990;
  
  public static final int zicon_twitter = 2131166991;
  
  public static final int zicon_unselected_checkbox = 2131166992;
  
  public static final int zicon_unselected_radio_button = 2131166993;
  
  public static final int zicon_up_arrow_stem = 2131166994;
  
  public static final int zicon_user_profile_2 = 2131166995;
  
  public static final int zicon_veg_non_veg = 2131166996;
  
  public static final int zicon_verified_fill = 2131166997;
  
  public static final int zicon_waiter = 2131166998;
  
  public static final int zicon_wallet = 2131166999;
  
  public static final int zicon_wishlist = 2131167000;
  
  public static final int zicon_wishlist_fill = 2131167001;
  
  /**
   * The zicon_ fields above run one value per name from 2131166900 to 2131167002, so a new zicon_
   * name inserted in spelling order would shift each later value by one.
   */
  public static final int zicon_zomato_credits_new = 2131167002;
  
  public static final int zomato_credits = 2131167003;
  
  public static final int zomato_not_available_city = 2131167004;
  
  public static final int zomato_stamps = 2131167005;
  
  public static final int zwallet_default_balance = 2131167006;
  
  public static final int zwallet_transaction_history = 2131167007;
  
  /**
   * 2131167008 is the highest value in the class, 1824 above the lowest, 2131165184, far below the
   * int limit of 2147483647. Being constant expressions, these fields can serve as switch case
   * labels, and a duplicate label would fail to compile.
   */
  public static final int zwallet_transaction_purchase = 2131167008;
}
