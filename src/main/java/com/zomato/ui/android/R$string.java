/*
 * Holds compile-time int constants that name string resources, so code can hand a readable field
 * such as app_name to the Android resource lookups instead of a raw number. There are no methods,
 * no shared mutable state and no call order; each field is read on its own. The values follow the
 * packed Android resource id layout: top byte for the package, next byte for the resource type,
 * low 16 bits for the entry index. Because every field is a static final primitive set from a
 * literal, javac copies the value into each class that reads it, so such a class keeps the old
 * numbers until it is recompiled.
 */
package com.zomato.ui.android;

/**
 * Declared final and holding only static fields, so it serves purely as a namespace of ids. Worked
 * id: 2131165184 is 0x7F070000, which splits into package 0x7F, type 0x07 and entry 0x0000. Every
 * value shown lies between 2131165184 and 2131167002 (0x7F07071A), so all share the 0x7F07 prefix
 * and differ only in the entry index, here 0 to 0x071A (1818).
 */
public final class R$string {

    public static final int abc_action_bar_home_description=2131165184;
    /**
     * Values are not grouped by prefix. This id, ending 760, is far from
     * abc_action_bar_home_description (ending 184) on the line above, so neighbouring names do not
     * imply neighbouring ids and no id should be reached by arithmetic from another.
     */
    public static final int abc_action_bar_home_description_format=2131165760;
    public static final int abc_action_bar_home_subtitle_description_format=2131165761;
    public static final int abc_action_bar_up_description=2131165185;
    public static final int abc_action_menu_overflow_description=2131165186;
    public static final int abc_action_mode_done=2131165187;
    public static final int abc_activity_chooser_view_see_all=2131165188;
    public static final int abc_activitychooserview_choose_application=2131165189;
    public static final int abc_searchview_description_clear=2131165190;
    public static final int abc_searchview_description_query=2131165191;
    public static final int abc_searchview_description_search=2131165192;
    public static final int abc_searchview_description_submit=2131165193;
    public static final int abc_searchview_description_voice=2131165194;
    public static final int abc_shareactionprovider_share_with=2131165195;
    public static final int abc_shareactionprovider_share_with_application=2131165196;
    public static final int appbar_scrolling_view_behavior=2131165810;
    /**
     * The many_ and one_ entries are separate plain string ids: many_followers ends 445 and
     * one_follower ends 480. A string id carries no quantity rule, so any choice between the
     * singular and plural forms has to be made by the code that reads them.
     */
    public static final int many_followers=2131165445;
    public static final int many_posts=2131165446;
    public static final int many_reviews=2131165447;
    public static final int nothing_here_yet=2131166419;
    public static final int one_follower=2131165480;
    public static final int one_other=2131165484;
    public static final int one_post=2131165485;
    public static final int one_review=2131165486;
    /**
     * with_user_1, _2, _3 and _n form the contiguous run 2131165634 to 2131165637. In string order
     * the digits sort before the letter n, which is why _n takes the last value.
     */
    public static final int with_user_1=2131165634;
    public static final int with_user_2=2131165635;
    public static final int with_user_3=2131165636;
    public static final int with_user_n=2131165637;
    public static final int status_bar_notification_info_overflow=2131166759;
    public static final int common_google_play_services_enable_button=2131165201;
    public static final int common_google_play_services_enable_text=2131165202;
    public static final int common_google_play_services_enable_title=2131165203;
    public static final int common_google_play_services_install_button=2131165205;
    public static final int common_google_play_services_install_text_phone=2131165206;
    public static final int common_google_play_services_install_text_tablet=2131165207;
    public static final int common_google_play_services_install_title=2131165208;
    public static final int common_google_play_services_notification_ticker=2131165215;
    public static final int common_google_play_services_unsupported_text=2131165219;
    public static final int common_google_play_services_update_button=2131165221;
    public static final int common_google_play_services_update_text=2131165222;
    public static final int common_google_play_services_update_title=2131165223;
    public static final int common_google_play_services_updating_text=2131165224;
    public static final int common_google_play_services_updating_title=2131165225;
    public static final int common_open_on_phone=2131165226;
    public static final int common_signin_button_text=2131165227;
    public static final int common_signin_button_text_long=2131165228;
    /**
     * abc_search_hint (ending 762) continues the second abc_ run begun by the two _format entries
     * at 760 and 761, apart from the 2131165184 block.
     */
    public static final int abc_search_hint=2131165762;
    public static final int abc_toolbar_collapse_description=2131165763;
    public static final int auth_google_play_services_client_facebook_display_name=2131165818;
    public static final int auth_google_play_services_client_google_display_name=2131165819;
    /**
     * The common_android_wear_ entries take 2131165197 to 2131165199, just before the first
     * common_google_play_services_ value at 200, because "common_android" sorts ahead of
     * "common_google".
     */
    public static final int common_android_wear_notification_needs_update_text=2131165197;
    public static final int common_android_wear_update_text=2131165198;
    public static final int common_android_wear_update_title=2131165199;
    public static final int common_google_play_services_api_unavailable_text=2131165200;
    public static final int common_google_play_services_error_notification_requested_by_msg=2131165204;
    public static final int common_google_play_services_invalid_account_text=2131165209;
    public static final int common_google_play_services_invalid_account_title=2131165210;
    public static final int common_google_play_services_network_error_text=2131165212;
    public static final int common_google_play_services_network_error_title=2131165213;
    public static final int common_google_play_services_notification_needs_update_title=2131165214;
    public static final int common_google_play_services_sign_in_failed_text=2131165216;
    public static final int common_google_play_services_sign_in_failed_title=2131165217;
    public static final int common_google_play_services_unknown_issue=2131165218;
    public static final int common_google_play_services_unsupported_title=2131165220;
    public static final int app_name=2131165808;
    /**
     * negative and positive are two unrelated entries, ending 459 and 513; nothing ties them
     * together as a pair.
     */
    public static final int negative=2131165459;
    public static final int positive=2131165513;
    public static final int desserts_parlour=2131165974;
    public static final int desserts_parlour_fill=2131165975;
    public static final int define_roundedimageview=2131165955;
    public static final int iconfont_FB=2131166136;
    public static final int iconfont_comment=2131166157;
    public static final int iconfont_directions=2131166164;
    public static final int iconfont_emptycases_no_content=2131166174;
    public static final int iconfont_follow=2131166184;
    public static final int iconfont_followed=2131166185;
    public static final int iconfont_heart_empty=2131166188;
    public static final int iconfont_heart_filled=2131166189;
    public static final int iconfont_selected_checkbox=2131166237;
    public static final int iconfont_thank=2131166244;
    public static final int iconfont_unselected_checkbox=2131166251;
    public static final int iconfont_wishlist=2131166257;
    public static final int iconfont_wishlist_fill=2131166258;
    /**
     * The five lorem_ entries hold consecutive values 2131166325 to 2131166329 in alphabetical
     * order (big, bigger, huge, medium, small), not in order of size.
     */
    public static final int lorem_big=2131166325;
    public static final int lorem_bigger=2131166326;
    public static final int lorem_huge=2131166327;
    public static final int lorem_medium=2131166328;
    public static final int lorem_small=2131166329;
    public static final int notification_button=2131165469;
    /**
     * The singular and plural forms are adjacent ids, 2131165474 and 2131165475, but they remain
     * two independent strings that the caller chooses between.
     */
    public static final int number_of_like_photo=2131165474;
    public static final int number_of_likes_photo=2131165475;
    public static final int read_full_post=2131165531;
    public static final int emptycases_no_internet=2131165337;
    public static final int error_try_again=2131165346;
    /**
     * The two like_snippet_ entries are consecutive, ending 431 and 432. Their names differ only
     * by the trailing D, so picking the wrong constant still compiles but shows the other state.
     */
    public static final int like_snippet_LIKE=2131165431;
    public static final int like_snippet_LIKED=2131165432;
    /**
     * The nine library_roundedimageview_ entries fill 2131166291 to 2131166299 in string order;
     * authorWebsite follows author and comes before isOpenSource.
     */
    public static final int library_roundedimageview_author=2131166291;
    public static final int library_roundedimageview_authorWebsite=2131166292;
    public static final int library_roundedimageview_isOpenSource=2131166293;
    public static final int library_roundedimageview_libraryDescription=2131166294;
    public static final int library_roundedimageview_libraryName=2131166295;
    public static final int library_roundedimageview_libraryVersion=2131166296;
    public static final int library_roundedimageview_libraryWebsite=2131166297;
    public static final int library_roundedimageview_licenseId=2131166298;
    public static final int library_roundedimageview_repositoryLink=2131166299;
    public static final int middle_dot=2131165452;
    public static final int nothing_here=2131165468;
    public static final int rated_caps2=2131165529;
    public static final int title_uielement_detail=2131166811;
    /**
     * plural sorts before singular, so the comments pair takes 498 and 499 and the likes pair 500
     * and 501.
     */
    public static final int photo_actions_snippet_comments_plural=2131165498;
    public static final int photo_actions_snippet_comments_singular=2131165499;
    public static final int photo_actions_snippet_likes_plural=2131165500;
    public static final int photo_actions_snippet_likes_singular=2131165501;
    public static final int iconfont_discover=2131166165;
    public static final int iconfont_conversation=2131166158;
    public static final int iconfont_clear_notifications=2131166155;
    /**
     * number_of_comment (471) and number_of_comments (472) are adjacent, with the likes pair at
     * 474 and 475 and 473 given to no field shown here.
     */
    public static final int number_of_comment=2131165471;
    public static final int number_of_comments=2131165472;
    public static final int n_others=2131165456;
    public static final int iconfont_could_not_detect_location=2131166159;
    public static final int iconfont_logout=2131166196;
    public static final int iconfont_testimonials=2131166243;
    public static final int zicon_link=2131166938;
    public static final int iconfont_add_to_collection_empty=2131166143;
    public static final int iconfont_email=2131166172;
    public static final int iconfont_not_logged_in=2131166207;
    public static final int iconfont_open_in=2131166213;
    public static final int iconfont_information=2131166194;
    public static final int iconfont_menus=2131166201;
    public static final int iconfont_restaurant_information=2131166230;
    public static final int iconfont_restaurant_menus=2131166231;
    public static final int iconfont_restaurant_photos=2131166232;
    public static final int iconfont_restaurant_call=2131166229;
    public static final int iconfont_tick=2131166247;
    public static final int iconfont_hamburger=2131166187;
    public static final int iconfont_maps=2131166199;
    public static final int iconfont_rate=2131166226;
    public static final int iconfont_book_home=2131166146;
    public static final int iconfont_zomatologo=2131166260;
    public static final int iconfont_user=2131166253;
    public static final int iconfont_emptycases_retry=2131166176;
    public static final int iconfont_table_reservation=2131166242;
    public static final int iconfont_proceed=2131166224;
    public static final int iconfont_settings=2131166238;
    public static final int iconfont_my_address=2131166203;
    public static final int iconfont_image_edit=2131166192;
    public static final int iconfont_event=2131166177;
    public static final int iconfont_myaccount=2131166204;
    public static final int iconfont_call_fill=2131166150;
    public static final int iconfont_photos_filled=2131166220;
    public static final int iconfont_profile_filled=2131166225;
    public static final int iconfont_search=2131166236;
    public static final int iconfont_home_bottomtab=2131166190;
    public static final int iconfont_expertise=2131166178;
    public static final int iconfont_back=2131166145;
    public static final int iconfont_dismiss=2131166166;
    public static final int iconfont_plus=2131166221;
    public static final int iconfont_checkin=2131166153;
    public static final int iconfont_notification_bell_filled=2131166209;
    public static final int iconfont_prev=2131166223;
    public static final int iconfont_camera=2131166151;
    public static final int iconfont_notification_bell=2131166208;
    public static final int iconfont_offer_promo_fill=2131166211;
    public static final int iconfont_new_rotate=2131166205;
    public static final int iconfont_offer_promo=2131166210;
    public static final int iconfont_offers_and_events=2131166212;
    public static final int iconfont_remove_photo=2131166228;
    public static final int iconfont_referral=2131166227;
    public static final int iconfont_order_history=2131166214;
    public static final int iconfont_faq=2131166180;
    public static final int iconfont_map_nearby=2131166198;
    public static final int iconfont_three_dots_more_option=2131166245;
    public static final int iconfont_cross_in_circle=2131166161;
    public static final int iconfont_review_dish=2131166233;
    public static final int iconfont_close=2131166156;
    public static final int iconfont_checkin_filled=2131166154;
    public static final int iconfont_call=2131166149;
    public static final int iconfont_empty_photo=2131166173;
    public static final int iconfont_person=2131166217;
    public static final int iconfont_google=2131166186;
    public static final int iconfont_filled_circle=2131166183;
    public static final int iconfont_whatsapp=2131166256;
    public static final int iconfont_crop=2131166160;
    public static final int iconfont_dineline=2131166163;
    public static final int iconfont_calendar=2131166148;
    public static final int iconfont_popout=2131166222;
    public static final int iconfont_edit=2131166170;
    public static final int iconfont_aboutus=2131166137;
    public static final int iconfont_edit_photo=2131166171;
    public static final int iconfont_distance=2131166167;
    public static final int iconfont_delete=2131166162;
    public static final int iconfont_order_home_delivery=2131166215;
    public static final int iconfont_order_online=2131166216;
    public static final int iconfont_favorite=2131166181;
    public static final int iconfont_review_quotes=2131166235;
    public static final int iconfont_trash=2131166250;
    public static final int iconfont_tick_in_circle=2131166248;
    public static final int iconfont_drop_down=2131166169;
    public static final int iconfont_dot=2131166168;
    public static final int iconfont_home_filled=2131166191;
    public static final int iconfont_upload_photo=2131166252;
    public static final int iconfont_eye=2131166179;
    public static final int iconfont_check=2131166152;
    public static final int iconfont_brightness=2131166147;
    public static final int iconfont_menu_filled=2131166200;
    public static final int iconfont_leftcross=2131166195;
    public static final int iconfont_veg_nonveg=2131166254;
    public static final int iconfont_photos=2131166219;
    public static final int iconfont_share_filled=2131166240;
    public static final int iconfont_info=2131166193;
    public static final int iconfont_share_line=2131166241;
    public static final int iconfont_verified_fill=2131166255;
    public static final int iconfont_next=2131166206;
    public static final int iconfont_three_dots_vertical=2131166246;
    public static final int iconfont_share=2131166239;
    public static final int iconfont_minus=2131166202;
    public static final int iconfont_zomato=2131166259;
    public static final int zicon_about_rocket=2131166900;
    public static final int iconfont_manage_cards=2131166197;
    public static final int zicon_notification_bell=2131166961;
    public static final int zicon_map_view=2131166957;
    public static final int zicon_facebook=2131166927;
    public static final int zicon_beenthere=2131166904;
    public static final int zicon_find_friends=2131166931;
    public static final int zicon_twitter=2131166991;
    public static final int budicon_about=2131165842;
    public static final int budicon_call=2131165843;
    public static final int budicon_checkin=2131165844;
    public static final int budicon_diamond=2131165845;
    public static final int budicon_dine=2131165846;
    public static final int budicon_events=2131165847;
    public static final int budicon_hamburger=2131165848;
    public static final int budicon_home=2131165849;
    public static final int budicon_information=2131165850;
    public static final int budicon_maps=2131165851;
    public static final int budicon_menus=2131165852;
    public static final int budicon_more=2131165853;
    public static final int budicon_notifications=2131165854;
    public static final int budicon_offers=2131165855;
    public static final int budicon_order=2131165856;
    public static final int budicon_photos=2131165857;
    public static final int budicon_profile=2131165858;
    public static final int budicon_reserve=2131165859;
    public static final int budicon_right_proceed=2131165860;
    public static final int budicon_send_feedback=2131165861;
    public static final int budicon_share=2131165862;
    public static final int budicon_testimonials=2131165863;
    /**
     * This value (2131165211) fills the gap between invalid_account_title (210) and
     * network_error_text (212) in the Play services block above.
     */
    public static final int common_google_play_services_needs_enabling_title=2131165211;
    public static final int iconfont_actionbar_bookmark=2131166138;
    public static final int iconfont_actionbar_edit=2131166139;
    public static final int iconfont_actionbar_recently_viewed=2131166140;
    public static final int iconfont_actionbar_share=2131166141;
    public static final int iconfont_add_to_collection=2131166142;
    public static final int iconfont_add_to_collection_filled=2131166144;
    public static final int iconfont_emptycases_no_internet=2131166175;
    public static final int iconfont_feedback=2131166182;
    public static final int iconfont_phone=2131166218;
    public static final int iconfont_review_filled=2131166234;
    public static final int iconfont_time=2131166249;
    public static final int zbutton_default=2131165647;
    public static final int zbutton_order_online=2131165648;
    public static final int zbutton_submit=2131165649;
    public static final int zicon_acceptance=2131166901;
    public static final int zicon_add_to_cart=2131166902;
    public static final int zicon_android_back_icon=2131166903;
    public static final int zicon_beenthere_fill=2131166905;
    public static final int zicon_bell=2131166906;
    public static final int zicon_bio=2131166907;
    public static final int zicon_booking=2131166908;
    public static final int zicon_bookmark_fill=2131166909;
    public static final int zicon_call=2131166910;
    public static final int zicon_car_pune=2131166911;
    public static final int zicon_cart=2131166912;
    public static final int zicon_coin_stack=2131166913;
    public static final int zicon_comment=2131166914;
    public static final int zicon_connected=2131166915;
    public static final int zicon_cross=2131166916;
    public static final int zicon_cross_fill=2131166917;
    public static final int zicon_down_arrow=2131166918;
    public static final int zicon_down_arrow_thick=2131166919;
    public static final int zicon_down_arrow_thin=2131166920;
    public static final int zicon_draw_circle=2131166921;
    public static final int zicon_drawer_payments_icon=2131166922;
    public static final int zicon_earth=2131166923;
    public static final int zicon_edit=2131166924;
    public static final int zicon_enjoy_your_meal=2131166925;
    public static final int zicon_expertise=2131166926;
    public static final int zicon_feedback=2131166928;
    public static final int zicon_filter=2131166929;
    public static final int zicon_filter_applied=2131166930;
    public static final int zicon_finger_draw=2131166932;
    public static final int zicon_follow=2131166933;
    public static final int zicon_followed=2131166934;
    public static final int zicon_instagram=2131166935;
    public static final int zicon_like_empty=2131166936;
    public static final int zicon_like_filled=2131166937;
    public static final int zicon_list=2131166939;
    public static final int zicon_location=2131166940;
    public static final int zicon_location_arrow=2131166941;
    public static final int zicon_logo_thank=2131166942;
    public static final int zicon_logo_thank_line=2131166943;
    /**
     * The loyalty ids follow string order, not numeric order: _0 is ...944, _1 is ...945, _10 is
     * ...946, _2 is ...947. Worked example: zicon_loyalty_0 + 2 gives 2131166946, which is
     * zicon_loyalty_10 rather than zicon_loyalty_2, so a level must be mapped to its field by name
     * and not added to the _0 id.
     */
    public static final int zicon_loyalty_0=2131166944;
    public static final int zicon_loyalty_1=2131166945;
    public static final int zicon_loyalty_10=2131166946;
    public static final int zicon_loyalty_2=2131166947;
    public static final int zicon_loyalty_3=2131166948;
    public static final int zicon_loyalty_4=2131166949;
    public static final int zicon_loyalty_5=2131166950;
    public static final int zicon_loyalty_6=2131166951;
    public static final int zicon_loyalty_7=2131166952;
    public static final int zicon_loyalty_8=2131166953;
    public static final int zicon_loyalty_9=2131166954;
    /**
     * _empty (955) and _filled (956) follow all the digit-suffixed loyalty entries, since digits
     * sort before letters.
     */
    public static final int zicon_loyalty_empty=2131166955;
    public static final int zicon_loyalty_filled=2131166956;
    public static final int zicon_name=2131166958;
    public static final int zicon_no_order=2131166959;
    public static final int zicon_no_results=2131166960;
    public static final int zicon_notification_fill=2131166962;
    public static final int zicon_open=2131166963;
    public static final int zicon_open_now=2131166964;
    public static final int zicon_paperplane=2131166965;
    public static final int zicon_pizza_delivery=2131166966;
    public static final int zicon_plus=2131166967;
    public static final int zicon_power=2131166968;
    public static final int zicon_proceed_right=2131166969;
    public static final int zicon_rating_primary=2131166970;
    public static final int zicon_rating_secondary=2131166971;
    public static final int zicon_recently_viewed=2131166972;
    public static final int zicon_review_drafts=2131166973;
    public static final int zicon_right_arrorw=2131166974;
    public static final int zicon_rotate=2131166975;
    public static final int zicon_save_offers=2131166976;
    public static final int zicon_selected_checkbox=2131166977;
    public static final int zicon_selected_radio_button=2131166978;
    public static final int zicon_settings=2131166979;
    public static final int zicon_share=2131166980;
    public static final int zicon_share_fill=2131166981;
    public static final int zicon_stamps_line=2131166982;
    public static final int zicon_star_filled=2131166983;
    public static final int zicon_star_line=2131166984;
    public static final int zicon_suggest_restaurant=2131166985;
    public static final int zicon_thin_location_line=2131166986;
    public static final int zicon_tick_bold=2131166987;
    public static final int zicon_tick_fill=2131166988;
    public static final int zicon_top_bloggers=2131166989;
    public static final int zicon_top_foodies=2131166990;
    public static final int zicon_unselected_checkbox=2131166992;
    public static final int zicon_unselected_radio_button=2131166993;
    public static final int zicon_up_arrow_stem=2131166994;
    public static final int zicon_user_profile_2=2131166995;
    public static final int zicon_veg_non_veg=2131166996;
    public static final int zicon_verified_fill=2131166997;
    public static final int zicon_waiter=2131166998;
    public static final int zicon_wallet=2131166999;
    public static final int zicon_wishlist=2131167000;
    public static final int zicon_wishlist_fill=2131167001;
    /**
     * 2131167002 is 0x7F07071A, the highest entry index among these ids.
     */
    public static final int zicon_zomato_credits_new=2131167002;
}
