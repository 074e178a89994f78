/*
 * Lays out a restaurant home screen: a strip of callout cards (call, delivery, check-in, table
 * reservation) and a grid of square buttons in five rows of two. All state sits in static fields
 * that init fills from one Activity's views, so init must run before any other method. The
 * Activity must implement View.OnClickListener, since every clickable view gets it as listener.
 * bindRestaurant runs updateCards, which picks the visible cards and their margins, then
 * populateRows, which packs the available features into grid slots and shows only the rows used;
 * resetLayout hides the cards and blanks the grid.
 */
package com.application.zomato.bake.prototype.themeSetup;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.zomato.bake.prototype.customUI.CalloutButton;
import com.application.zomato.bake.prototype.customUI.ZSquareButton;
import com.application.zomato.bake.prototype.login.UserManager;
import com.restwla.z822e5e89.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.math.RoundingMode;

public class GridSetup {

    /**
     * Static view references stay bound to the last Activity passed to init, and every later call
     * works on those views.
     */
    private static CalloutButton callButton, deliveryButton, checkinButton;
    /**
     * populateRows repoints each feature button except infoButton at whatever grid slot that
     * feature took, so after a bind these no longer match the row ids set in bindRowButtons.
     */
    private static ZSquareButton infoButton, photosButton, menusButton, mapsButton, eventsButton, offersButton, testimonialsButton, aboutUsButton, loyaltyButton;
    private static CardView callContainer, deliveryContainer, checkinContainer, tableReservationContainer;
    private static TextView fabBadge;
    /**
     * Grid slot ids each feature took during the last populateRows call.
     */
    private static int photosViewId, menusViewId, mapsViewId, eventsViewId, offersViewId, testimonialsViewId, aboutUsViewId, loyaltyViewId;
    /**
     * Stays null until populateRows first runs, which is why clearRowContent checks it.
     */
    private static int buttonIds[];

    /**
     * Cards are bound before the row buttons, and both must be bound before resetLayout,
     * bindRestaurant or updateBadge, which dereference these fields without null checks.
     */
    public static void init(Activity activity) {

        bindCards(activity);
        bindRowButtons(activity);
    }

    public static void bindRowButtons(Activity activity) {

        infoButton = (ZSquareButton)activity.findViewById(R.id.row11);
        // The cast throws ClassCastException if the Activity does not implement
        // View.OnClickListener.
        infoButton.setOnClickListener((View.OnClickListener) activity);
        infoButton.setTag("info");

        // Only the info button gets a listener and tag here; the others get theirs when
        // populateRows places them.
        photosButton = (ZSquareButton)activity.findViewById(R.id.row12);
        menusButton = (ZSquareButton)activity.findViewById(R.id.row21);
        mapsButton = (ZSquareButton)activity.findViewById(R.id.row22);
        eventsButton = (ZSquareButton)activity.findViewById(R.id.row31);
        offersButton = (ZSquareButton)activity.findViewById(R.id.row32);
        testimonialsButton = (ZSquareButton)activity.findViewById(R.id.row41);
        aboutUsButton = (ZSquareButton)activity.findViewById(R.id.row42);
        loyaltyButton = (ZSquareButton)activity.findViewById(R.id.row51);
    }

    /**
     * Delivery starts hidden and is shown later by updateCards; the three callout buttons are made
     * visible here, while their containers decide what the user actually sees.
     */
    public static void bindCards(Activity activity) {


        callContainer = (CardView)activity.findViewById(R.id.call_container);
        deliveryContainer = (CardView)activity.findViewById(R.id.delivery_container);
        checkinContainer = (CardView)activity.findViewById(R.id.checkin_container);
        tableReservationContainer = (CardView)activity.findViewById(R.id.table_reservation_container);
        // Clicks are taken on the containers rather than the callout buttons, so the Activity sees
        // the container views.
        tableReservationContainer.setOnClickListener((View.OnClickListener) activity);

        callButton = (CalloutButton)activity.findViewById(R.id.action_button_call);
        callButton.setVisibility(View.VISIBLE);
        callContainer.setOnClickListener((View.OnClickListener) activity);

        deliveryButton = (CalloutButton)activity.findViewById(R.id.action_button_delivery);
        deliveryButton.setVisibility(View.VISIBLE);
        deliveryContainer.setOnClickListener((View.OnClickListener) activity);
        deliveryContainer.setVisibility(View.GONE);

        checkinButton = (CalloutButton)activity.findViewById(R.id.action_button_checkIn);
        checkinButton.setVisibility(View.VISIBLE);
        checkinContainer.setOnClickListener((View.OnClickListener) activity);

        // The badge drawn on the check-in floating button; updateCards and updateBadge keep its
        // text equal to the check-in button's badge count.
        fabBadge = (TextView)activity.findViewById(R.id.fab_badge);
    }

    /**
     * Hides the cards first, then blanks the grid, leaving no restaurant content on screen.
     */
    public static void resetLayout(Activity activity) {

        hideContainers(activity);
        clearRowContent(activity);
    }

    /**
     * Hides grid slots from the last populateRows, then strips title, subtitle and icon from each
     * feature button field, which after a bind point at the slots those features used.
     */
    public static void clearRowContent(Activity activity) {

        if(buttonIds != null) {
            // Steps over odd indices only, 1, 3, 5, 7 and 9, which are the second slot of each row
            // (row12, row22, row32, row42, row52).
            for (int i = 1; i < buttonIds.length; i += 2) {
                activity.findViewById(buttonIds[i]).setVisibility(View.GONE);
            }
        }

        infoButton.setTitleString(null);
        infoButton.setSubtitleString(null);
        // Every button gets the same icon source id, Integer.MIN_VALUE + 1.
        infoButton.setIconSourceId(Integer.MIN_VALUE + 1);

        photosButton.setTitleString(null);
        photosButton.setSubtitleString(null);
        photosButton.setIconSourceId(Integer.MIN_VALUE + 1);

        photosButton.setTitleString(null);
        photosButton.setSubtitleString(null);
        photosButton.setIconSourceId(Integer.MIN_VALUE + 1);

        menusButton.setTitleString(null);
        menusButton.setSubtitleString(null);
        menusButton.setIconSourceId(Integer.MIN_VALUE + 1);

        eventsButton.setTitleString(null);
        eventsButton.setSubtitleString(null);
        eventsButton.setIconSourceId(Integer.MIN_VALUE + 1);

        offersButton.setTitleString(null);
        offersButton.setSubtitleString(null);
        offersButton.setIconSourceId(Integer.MIN_VALUE + 1);

        mapsButton.setTitleString(null);
        mapsButton.setSubtitleString(null);
        mapsButton.setIconSourceId(Integer.MIN_VALUE + 1);

        testimonialsButton.setTitleString(null);
        testimonialsButton.setSubtitleString(null);
        testimonialsButton.setIconSourceId(Integer.MIN_VALUE + 1);

        aboutUsButton.setTitleString(null);
        aboutUsButton.setSubtitleString(null);
        aboutUsButton.setIconSourceId(Integer.MIN_VALUE + 1);

        loyaltyButton.setTitleString(null);
        loyaltyButton.setSubtitleString(null);
        loyaltyButton.setIconSourceId(Integer.MIN_VALUE + 1);
    }

    /**
     * Hides all four cards plus the floating check-in button and its badge; the check-in FAB is
     * looked up by id on each call instead of being stored.
     */
    public static void hideContainers(Activity activity) {

        callContainer.setVisibility(View.GONE);
        checkinContainer.setVisibility(View.GONE);
        deliveryContainer.setVisibility(View.GONE);
        tableReservationContainer.setVisibility(View.GONE);
        fabBadge.setVisibility(View.GONE);
        activity.findViewById(R.id.checkin_fab).setVisibility(View.GONE);

    }

    /**
     * Cards are updated before rows; the two steps touch disjoint views, so neither depends on the
     * other's result.
     */
    public static void bindRestaurant(Activity activity, Restaurant restaurant) {

        updateCards(activity, restaurant);
        populateRows(activity, restaurant);

    }

    /**
     * Slot 0 is always the info button, and count is the next free slot index, so each present
     * feature takes buttonIds[count] in fixed order: photos, menus, maps, events, offers, loyalty,
     * testimonials, about us. With photos and maps only, photos lands on row12, maps on row21, and
     * count ends at 3.
     */
    public static void populateRows(Activity activity, Restaurant restaurant) {

        // Ten slots, two per row; at most eight features plus info exist, so count never passes 9
        // and row52 is never filled here.
        buttonIds = new int[] {R.id.row11, R.id.row12, R.id.row21, R.id.row22, R.id.row31, R.id.row32, R.id.row41, R.id.row42, R.id.row51, R.id.row52};
        int count = 1;
        int totalRows = 0;
        infoButton.setTitleString(activity.getResources().getString(R.string.home_information));
        infoButton.setSubtitleString(activity.getResources().getString(R.string.home_information_subtext));
        infoButton.setIconSourceId(R.string.budicon_information);

        // Photos show only for a non-zero count, which is also formatted into the title.
        int num_photos = restaurant.getPhotoCount();
        if(num_photos != 0) {
            photosViewId = buttonIds[count];
            photosButton = (ZSquareButton)activity.findViewById(photosViewId);
            photosButton.setTitleString(activity.getString(R.string.home_photos, num_photos));
            photosButton.setIconResource(R.string.budicon_photos);
            photosButton.setTag("photo");
            photosButton.setVisibility(View.VISIBLE);
            // An odd count means the second slot of a row, which gets a left separator; slots in
            // the first column get none.
            if(count%2 == 1){
                photosButton.setLeftSepVisible(true);
            }
            count += 1;

            photosButton.setClickable(true);
            photosButton.setOnClickListener((View.OnClickListener) activity);
        }

        if(restaurant.hasMenus()) {
            menusViewId = buttonIds[count];
            menusButton = (ZSquareButton)activity.findViewById(menusViewId);
            menusButton.setTitleString(activity.getString(R.string.home_menus));
            // An empty menu subtitle becomes null so the button shows no subtitle line instead of
            // an empty one.
            menusButton.setSubtitleString(restaurant.getMenuSubtitle().equals("") ? null : restaurant.getMenuSubtitle());
            menusButton.setIconResource(R.string.budicon_menus);
            menusButton.setTag("menu");
            menusButton.setVisibility(View.VISIBLE);
            if(count%2 == 1){
                menusButton.setLeftSepVisible(true);
            }
            count +=1;

            menusButton.setClickable(true);
            menusButton.setOnClickListener((View.OnClickListener)activity);
        }

        // The map slot needs both coordinates non-zero; a restaurant with only one coordinate set
        // gets no map button.
        if(restaurant.getLatitude() != 0 && restaurant.getLongitude() != 0 ) {
            mapsViewId = buttonIds[count];
            mapsButton = (ZSquareButton)activity.findViewById(mapsViewId);
            mapsButton.setTitleString(activity.getString(R.string.home_maps));
            mapsButton.setSubtitleString(null);
            mapsButton.setIconResource(R.string.budicon_maps);
            mapsButton.setTag("maps");
            mapsButton.setVisibility(View.VISIBLE);

            if(count%2 == 1) {
                mapsButton.setLeftSepVisible(true);
            }
            count +=1;

            mapsButton.setClickable(true);
            mapsButton.setOnClickListener((View.OnClickListener)activity);
        }

        // Both lists are read before either is placed; a non-empty list is what adds the events or
        // offers slot.
        int num_events = restaurant.getEvents().size();
        int num_offers = restaurant.getPromos().size();

        if(num_events > 0) {
            eventsViewId = buttonIds[count];
            eventsButton = (ZSquareButton)activity.findViewById(eventsViewId);
            eventsButton.setTitleString(activity.getString(R.string.home_events));
            eventsButton.setSubtitleString(activity.getString(R.string.home_events_subtext));
            eventsButton.setIconResource(R.string.budicon_events);
            eventsButton.setTag("event");
            eventsButton.setVisibility(View.VISIBLE);
            if(count%2 == 1) {
                eventsButton.setLeftSepVisible(true);
            }
            count += 1;

            eventsButton.setClickable(true);
            eventsButton.setOnClickListener((View.OnClickListener)activity);
        }

        if(num_offers > 0) {
            offersViewId = buttonIds[count];
            offersButton = (ZSquareButton)activity.findViewById(offersViewId);
            offersButton.setTitleString(activity.getString(R.string.home_offers));
            offersButton.setSubtitleString(activity.getString(R.string.home_offers_subtext));
            offersButton.setIconResource(R.string.budicon_offers);
            offersButton.setTag("offer");
            offersButton.setVisibility(View.VISIBLE);
            if(count%2 == 1) {
                offersButton.setLeftSepVisible(true);
            }
            count += 1;

            offersButton.setClickable(true);
            offersButton.setOnClickListener((View.OnClickListener)activity);
        }



        // Loyalty is placed before testimonials and about us, so when all three show, loyalty
        // takes the earlier slot.
        if (restaurant.hasLoyalty()) {
            loyaltyViewId = buttonIds[count];
            loyaltyButton = (ZSquareButton)activity.findViewById(loyaltyViewId);
            loyaltyButton.setTag("loyalty");
            loyaltyButton.setTitleString(activity.getString(R.string.home_loyalty));
            loyaltyButton.setSubtitleString(null);
            loyaltyButton.setVisibility(View.VISIBLE);
            loyaltyButton.setIconResource(R.string.budicon_diamond);
            if(count%2 == 1) {
                loyaltyButton.setLeftSepVisible(true);
            }
            count += 1;

            loyaltyButton.setClickable(true);
            loyaltyButton.setOnClickListener((View.OnClickListener)activity);
        }

        // Testimonials need a non-zero count and the feature enabled; the same two conditions are
        // checked again when the rating subtitle is chosen below.
        if(restaurant.getTestimonialCount() != 0 && restaurant.isTestimonialsEnabled()) {
            testimonialsViewId = buttonIds[count];
            testimonialsButton = (ZSquareButton)activity.findViewById(testimonialsViewId);
            testimonialsButton.setTitleString(activity.getString(R.string.home_testimonials, restaurant.getTestimonialCount()));
            testimonialsButton.setIconResource(R.string.budicon_testimonials);
            testimonialsButton.setTag("testimonial");
            testimonialsButton.setVisibility(View.VISIBLE);
            if(count%2 == 1) {
                testimonialsButton.setLeftSepVisible(true);
            }
            count += 1;

            testimonialsButton.setClickable(true);
            testimonialsButton.setOnClickListener((View.OnClickListener)activity);
        }

        if (restaurant.hasAboutUs()) {
            aboutUsViewId = buttonIds[count];
            aboutUsButton = (ZSquareButton)activity.findViewById(aboutUsViewId);
            aboutUsButton.setTag("aboutUs");
            aboutUsButton.setTitleString(activity.getString(R.string.home_aboutus));
            aboutUsButton.setSubtitleString(null);
            aboutUsButton.setVisibility(View.VISIBLE);
            aboutUsButton.setIconResource(R.string.budicon_about);
            if(count%2 == 1) {
                aboutUsButton.setLeftSepVisible(true);
            }
            count += 1;

            aboutUsButton.setClickable(true);
            aboutUsButton.setOnClickListener((View.OnClickListener)activity);
        }

        // The rating subtitle is set after all slots are placed, using the formatted rating, only
        // when testimonials were placed and rating is enabled.
        if(restaurant.isRatingEnabled() && restaurant.getTestimonialCount() != 0 && restaurant.isTestimonialsEnabled()) {
            testimonialsButton.setSubtitleString(activity.getString(R.string.home_testimonials_subtext, formatRating(restaurant.getRating())));
        }
        else if("testimonial".equals(testimonialsButton.getTag())) {
            testimonialsButton.setSubtitleString(null);
        }

        // After placement count equals 1 plus the number of features, so row k (1-based) is needed
        // once count exceeds 2(k-1). With four features count is 5, which shows rows 1 to 3 and
        // hides rows 4 and 5.
        totalRows = 5;

        LinearLayout rows[] = new LinearLayout[totalRows];
        rows[0] = (LinearLayout)activity.findViewById(R.id.row1);
        rows[1] = (LinearLayout)activity.findViewById(R.id.row2);
        rows[2] = (LinearLayout)activity.findViewById(R.id.row3);
        rows[3] = (LinearLayout)activity.findViewById(R.id.row4);
        rows[4] = (LinearLayout)activity.findViewById(R.id.row5);

        // Row 1 always shows because it holds the info button.
        rows[0].setVisibility(View.VISIBLE);
        if(count > 2) {
            rows[1].setVisibility(View.VISIBLE);

            if(count > 4) {
                rows[2].setVisibility(View.VISIBLE);

                if(count > 6) {
                    rows[3].setVisibility(View.VISIBLE);

                    if(count > 8) {
                        rows[4].setVisibility(View.VISIBLE);
                    }
                    else{
                        rows[4].setVisibility(View.GONE);
                    }
                }
                else {
                    rows[3].setVisibility(View.GONE);
                    rows[4].setVisibility(View.GONE);
                }
            }

            else {
                rows[2].setVisibility(View.GONE);
                rows[3].setVisibility(View.GONE);
                rows[4].setVisibility(View.GONE);
            }
        }
        else {
            rows[1].setVisibility(View.GONE);
            rows[2].setVisibility(View.GONE);
            rows[3].setVisibility(View.GONE);
            rows[4].setVisibility(View.GONE);
        }
    }

    /**
     * Picks which callout cards show and their margins from the ordering, reservation, phone and
     * check-in state. When ordering and reservation are both offered, the check-in card gives way
     * to a floating button.
     */
    public static void updateCards(Activity activity, Restaurant restaurant) {

        if(restaurant.hasOnlineOrdering()) {

            // Delivery appears 50 ms later on the Handler of the calling thread, which needs a
            // Looper; a hideContainers call within that window is undone when the runnable fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliveryContainer.setVisibility(View.VISIBLE);
                }
            }, 50);
            // Title priority: closed for orders first, then delivery, then pickup, falling back to
            // the order-online text when neither is offered.
            if(!restaurant.isAcceptingOrders()) {
                deliveryButton.setTitleString(activity.getResources().getString(R.string.closed_for_orders));
            }
            else if(restaurant.hasDelivery()) {
                deliveryButton.setTitleString(activity.getResources().getString(R.string.home_order_online_small));
            }
            else if(restaurant.isPickupAvailable()){
                deliveryButton.setTitleString(activity.getString(R.string.home_pickup_online_small));
            }
            else {
                deliveryButton.setTitleString(activity.getResources().getString(R.string.home_order_online_small));
            }
        }
        else {
            // Without ordering, the reservation card gets only a right margin here; the margin
            // rules at the end of this method set it again.
            deliveryContainer.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) tableReservationContainer.getLayoutParams()).setMargins(0,0,(int)activity.getResources().getDimension(R.dimen.callout_padding), 0);
        }
        // Table reservation also appears 50 ms later, with the same Handler and timing rules as
        // delivery.
        if(restaurant.hasTableReservation()){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tableReservationContainer.setVisibility(View.VISIBLE);
                }
            }, 50);
        }
        else{
            tableReservationContainer.setVisibility(View.GONE);
        }

        callButton.setTitleString(activity.getResources().getString(R.string.home_call));

        // Check-in is only available for status 1 or 13 when neither blocking flag is set
        if((restaurant.getStatus() == 1 || restaurant.getStatus() == 13) && !restaurant.isClosed() && !restaurant.isCheckinDisabled()){
            checkinContainer.setEnabled(true);
            checkinButton.enable();
            activity.findViewById(R.id.checkin_overlay).setVisibility(View.GONE);
        }
        else{
            checkinContainer.setEnabled(false);
            checkinButton.disable();
            activity.findViewById(R.id.checkin_overlay).setVisibility(View.VISIBLE);
        }
        checkinButton.setTitleString(activity.getResources().getString(R.string.checkin));

        // A null or empty phone hides the call card; when check-in is then the only card, its
        // margins drop to zero.
        if(restaurant.getPhone() == null || restaurant.getPhone().length() == 0) {
            callContainer.setVisibility(View.GONE);
            if(!restaurant.hasOnlineOrdering() && !restaurant.hasTableReservation()) {
                ((LinearLayout.LayoutParams) checkinContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
                checkinContainer.setLayoutParams(((LinearLayout.LayoutParams) checkinContainer.getLayoutParams()));
            }

        }

        else {
            callContainer.setVisibility(View.VISIBLE);
            // With a phone and no ordering or reservation, check-in sits to the right of call and
            // gets a left margin of the callout padding.
            if(!restaurant.hasOnlineOrdering() && !restaurant.hasTableReservation()) {
                ((LinearLayout.LayoutParams) checkinContainer.getLayoutParams()).setMargins((int)activity.getResources().getDimension(R.dimen.callout_padding), 0, 0, 0);
                checkinContainer.setLayoutParams(((LinearLayout.LayoutParams) checkinContainer.getLayoutParams()));
            }
        }

        checkinContainer.setVisibility(View.VISIBLE);

        // With no logged-in user the badge shows 0 regardless of the restaurant's check-in count.
        int badgeCount = UserManager.getUser() == null ? 0 : restaurant.getCheckinCount();
        checkinButton.setBadgeCount(badgeCount);
        fabBadge.setText(String.valueOf(badgeCount));

        // With both ordering and reservation, check-in moves from the card strip to the floating
        // button and its badge; with exactly one of them, the card stays and the floating button
        // hides. With neither, the floating button keeps whatever visibility it had before.
        if(restaurant.hasOnlineOrdering() && restaurant.hasTableReservation()) {
            ((LinearLayout.LayoutParams) callContainer.getLayoutParams()).setMargins((int)activity.getResources().getDimension(R.dimen.callout_padding), 0, 0, 0);
            checkinContainer.setVisibility(View.GONE);
            fabBadge.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.checkin_fab).setVisibility(View.VISIBLE);
        }

        else if(restaurant.hasOnlineOrdering() || restaurant.hasTableReservation()) {
            ((LinearLayout.LayoutParams) callContainer.getLayoutParams()).setMargins((int)activity.getResources().getDimension(R.dimen.callout_padding), 0, (int)activity.getResources().getDimension(R.dimen.callout_padding), 0);
            checkinContainer.setVisibility(View.VISIBLE);
            fabBadge.setVisibility(View.GONE);
            activity.findViewById(R.id.checkin_fab).setVisibility(View.GONE);
        }

        // Call is the leftmost card here, so only its right margin is set.
        if(!restaurant.hasOnlineOrdering() && !restaurant.hasTableReservation()) {
            ((LinearLayout.LayoutParams) callContainer.getLayoutParams()).setMargins(0, 0, (int)activity.getResources().getDimension(R.dimen.callout_padding), 0);

        }
        // Reservation without ordering gets only a right margin; in every other case it gets
        // padding on both sides.
        if(restaurant.hasTableReservation() && !restaurant.hasOnlineOrdering()) {
            ((LinearLayout.LayoutParams) tableReservationContainer.getLayoutParams()).setMargins(0, 0, (int)activity.getResources().getDimension(R.dimen.callout_padding), 0);
        }
        else {
            ((LinearLayout.LayoutParams) tableReservationContainer.getLayoutParams()).setMargins((int)activity.getResources().getDimension(R.dimen.callout_padding), 0, (int)activity.getResources().getDimension(R.dimen.callout_padding), 0);
        }

    }

    /**
     * Formats with the default locale, keeping at most one decimal and rounding toward negative
     * infinity. For example, 4.37 gives "4.3", 3.99 gives "3.9" and 4.0 gives "4".
     */
    private static String formatRating(Number rating) {
        java.text.NumberFormat formatter = java.text.DecimalFormat.getInstance();
        formatter.setRoundingMode(RoundingMode.FLOOR);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(1);
        return formatter.format(rating);
    }

    /**
     * Keeps the check-in button badge and the floating badge in step; requires bindCards to have
     * run.
     */
    public static void updateBadge(int count) {
        checkinButton.setBadgeCount(count);
        fabBadge.setText(String.valueOf(count));
    }
}
