/*
 * Builds and refreshes the option rows of a restaurant home screen, keeping static references to
 * views looked up in an Activity. bindAllOptions must run first so the static fields are set,
 * because every other method dereferences them. resetOptions then blanks titles, subtexts and
 * icons and hides the rows that depend on data. updateOptions fills the rows from a Restaurant and
 * chooses each row's visibility. The Activity is cast to View.OnClickListener, so it must
 * implement that interface, and every bound cell reports clicks back to it.
 */
package com.application.zomato.bake.prototype.themeSetup;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.application.zomato.bake.prototype.customUI.CheckCustomLabelCellMini;
import com.application.zomato.bake.prototype.customUI.ZCustomLabelCellBadge;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.login.UserManager;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.CustomViews.ZCustomLabelCell;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StackSetup {

    /**
     * Held apart from the other cells because it has its own badge count and enable/disable calls.
     */
    private static CheckCustomLabelCellMini checkinCell;
    /**
     * Static, so these fields stay null until a bind method runs and then point at the views of
     * the most recently bound Activity.
     */
    private static ZCustomLabelCell callCell, menusCell, offersCell, testimonialsCell, photosCell, mapsCell, tableReservationCell, placeOrderCell, eventsCell, aboutUsCell, loyaltyCell;
    private static ZCustomLabelCellBadge informationCell;


    /**
     * Binds primary then secondary cells; the reset, update and badge methods all rely on both
     * having run.
     */
    public static void bindAllOptions(Activity activity){
        bindPrimaryOptions(activity);
        bindSecondaryOptions(activity);
    }

    /**
     * Separator setup and text clearing together blank every row, so the screen shows no stale
     * content before a Restaurant arrives.
     */
    public static void resetOptions(Activity activity){
        applySeparatorStyles(activity);
        clearOptionTexts(activity);
    }


    /**
     * Fills the primary then the secondary cells from res, which must be non-null.
     */
    public static void updateOptions(Activity activity, Restaurant res) {
        updatePrimaryOptions(activity, res);
        updateSecondaryOptions(activity, res);
    }


    /**
     * Each cast throws ClassCastException if the Activity does not implement View.OnClickListener
     * or the id maps to a different view class.
     */
    public static void bindPrimaryOptions(Activity activity){
        //Call
        callCell = (ZCustomLabelCell) activity.findViewById(R.id.home_restaurant_call);
        callCell.setOnClickListener((View.OnClickListener) activity);
        //Checkin
        checkinCell = (CheckCustomLabelCellMini) activity.findViewById(R.id.home_option_checkin);
        checkinCell.setOnClickListener((View.OnClickListener) activity);
        //Table Resevation
        tableReservationCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_table_reservation);
        tableReservationCell.setOnClickListener((View.OnClickListener) activity);
        //Place Order Cell
        placeOrderCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_place_order);
        placeOrderCell.setOnClickListener((View.OnClickListener) activity);
    }


    public static void bindSecondaryOptions(Activity activity){
        //Information
        informationCell = (ZCustomLabelCellBadge) activity.findViewById(R.id.home_option_information);
        informationCell.setOnClickListener((View.OnClickListener) activity);
        // The colour goes in as a resource id, not a resolved colour int, and is set before
        // initViews is called.
        informationCell.setCustomBgColor(R.color.color_white);
        informationCell.initViews();

        //Photos
        photosCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_photos);
        photosCell.setOnClickListener((View.OnClickListener) activity);

        //Menus
        menusCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_menus);
        menusCell.setOnClickListener((View.OnClickListener) activity);

        //Events
        eventsCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_events);
        eventsCell.setOnClickListener((View.OnClickListener) activity);

        //Offers
        offersCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_offers);
        offersCell.setOnClickListener((View.OnClickListener) activity);

        //Testimonials
        testimonialsCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_testimonials);
        testimonialsCell.setOnClickListener((View.OnClickListener) activity);

        //About Us
        aboutUsCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_aboutUs);
        aboutUsCell.setOnClickListener((View.OnClickListener) activity);

        //Loyalty
        loyaltyCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_loyalty);
        loyaltyCell.setOnClickListener((View.OnClickListener) activity);

        //Map
        mapsCell = (ZCustomLabelCell) activity.findViewById(R.id.home_option_maps);
        mapsCell.setOnClickListener((View.OnClickListener) activity);
    }


    /**
     * Works only after bindPrimaryOptions has set checkinCell; called earlier it throws
     * NullPointerException.
     */
    public static void setCheckinBadgeCount(int count){
        checkinCell.setBadgeCount(count);
    }


    /**
     * Besides separators, this clears the call and check-in cells and hides the order and
     * reservation rows, which clearOptionTexts does not touch.
     */
    public static void applySeparatorStyles(Activity activity){
        //Call and Checkin
        callCell.setTitleString(null);
        callCell.setSubtextString(null);
        // Every clear step in this class writes this same fixed value in place of the icon
        // resource ids set by the update methods.
        callCell.setLeftIconFontSourceId(-2147483647);
        callCell.setShowProceed(false);
        checkinCell.setTitleString(null);
        checkinCell.setSubtextString(null);
        checkinCell.setLeftIconFontSourceId(-2147483647);
        checkinCell.setShowProceed(false);

        placeOrderCell.setVisibility(View.GONE);
        tableReservationCell.setVisibility(View.GONE);

        // Only the layout types "stack-stack" and "stack-grid" get dark separators; any other
        // value leaves the separator styles unchanged.
        if("stack-stack".equals(GlobalData.getInstance().getLayoutType()))
        {
            tableReservationCell.setSeperatorBgType(ZSeparator.BackgroundType.DARK);
            placeOrderCell.setSeperatorBgType(ZSeparator.BackgroundType.DARK);
            callCell.setSeperatorType(ZCustomLabelCell.ZCustomLabelSeparator.LEFT_INDENT);
            callCell.setSeperatorBgType(ZSeparator.BackgroundType.DARK);
        }
        else if("stack-grid".equals(GlobalData.getInstance().getLayoutType()))
        {
            tableReservationCell.setSeperatorBgType(ZSeparator.BackgroundType.DARK);
            // The check-in cell's setter is spelled setSpeperatorBgType, which differs from the
            // other cells' method name.
            checkinCell.setSpeperatorBgType(ZSeparator.BackgroundType.DARK);
            placeOrderCell.setSeperatorBgType(ZSeparator.BackgroundType.DARK);
        }
    }


    /**
     * Hides the information content and resets the secondary cells so that updateSecondaryOptions
     * can fill them again.
     */
    public static void clearOptionTexts(Activity activity)
    {
        //Information & More Options
        informationCell.setContentHidden(true);

        photosCell.setTitleString(null);
        photosCell.setSubtextString(null);
        photosCell.setLeftIconFontSourceId(-2147483647);
        photosCell.setShowProceed(false);

        menusCell.setTitleString(null);
        menusCell.setSubtextString(null);
        menusCell.setLeftIconFontSourceId(-2147483647);
        menusCell.setShowProceed(false);

        eventsCell.setTitleString(null);
        eventsCell.setSubtextString(null);
        eventsCell.setLeftIconFontSourceId(-2147483647);
        eventsCell.setShowProceed(false);

        offersCell.setTitleString(null);
        offersCell.setSubtextString(null);
        offersCell.setLeftIconFontSourceId(-2147483647);
        offersCell.setShowProceed(false);

        mapsCell.setTitleString(null);
        mapsCell.setSubtextString(null);
        mapsCell.setLeftIconFontSourceId(-2147483647);
        mapsCell.setShowProceed(false);

        testimonialsCell.setTitleString(null);
        testimonialsCell.setSubtextString(null);
        testimonialsCell.setLeftIconFontSourceId(-2147483647);
        testimonialsCell.setShowProceed(false);

        // About-us and loyalty are hidden rather than cleared, since updateSecondaryOptions either
        // fills them in full or keeps them hidden.
        aboutUsCell.setVisibility(View.GONE);
        loyaltyCell.setVisibility(View.GONE);
    }


    public static void updatePrimaryOptions(Activity activity, Restaurant res)
    {
        //Primary Call Option
        callCell.setTitleString(activity.getString(R.string.home_call));
        callCell.setSubtextString(null);
        callCell.setLeftIconFontSourceId(R.string.budicon_call);
        callCell.setShowProceed(true);
        // Both a null and an empty phone hide the row, so an empty string counts as no phone
        // number.
        if (res.getPhone() == null || res.getPhone().length() == 0)
        {
            callCell.setVisibility(View.GONE);
        }
        else
        {
            callCell.setVisibility(View.VISIBLE);
        }

        //Checkin Option
        checkinCell.setTitleString(activity.getString(R.string.checkin));
        checkinCell.setLeftIconFontSourceId(R.string.budicon_checkin);
        checkinCell.setShowProceed(true);

        // Check-in stays enabled only for status 1 or 13 while the restaurant is neither
        // temporarily nor permanently closed; for example, status 13 with a temporary closure
        // disables it.
        if((res.getStatus()==1 || res.getStatus()==13) && !res.isTemporarilyClosed() && !res.isPermanentlyClosed())
        {
            checkinCell.enable();
        }
        else
        {
            checkinCell.disable();
            // When disabled, the badge view inside the check-in cell is hidden by id through the
            // Activity.
            activity.findViewById(R.id.customview_customlabel_checkinbadge).setVisibility(View.GONE);
        }

        checkinCell.setBadgeCount(GlobalData.getInstance().getCheckinCount(res.getId()));
        // This later call sets the count that stays: 0 when UserManager has no user, otherwise the
        // restaurant's own check-in count.
        checkinCell.setBadgeCount(UserManager.getUser()==null?0:res.getCheckinCount());

        //Place order option
        if (res.hasOnlineOrdering()) {
            placeOrderCell.setVisibility(View.VISIBLE);
            // The title is chosen in order: closed for online ordering, then delivery, then
            // pickup, and the default order-online text otherwise; a restaurant that is open for
            // ordering with pickup only shows the pickup title.
            if(res.isOnlineOrderingOpen()==false)
            {
                //Closed for online ordering
                placeOrderCell.setTitleString(activity.getResources().getString(R.string.closed_for_online_order));
            }
            else if (res.isDeliveryAvailable())
            {
                //Not closed for online ordering, and delivery available
                placeOrderCell.setTitleString(activity.getResources().getString(R.string.home_order_online));
            }
            else if (res.isPickupAvailable())
            {
                placeOrderCell.setTitleString(activity.getString(R.string.home_pickup_online));
            }
            else
            {
                //Not closed for online ordering, and delivery NOT available
                placeOrderCell.setTitleString(activity.getResources().getString(R.string.home_order_online));
            }
        }
        else
        {
            placeOrderCell.setVisibility(View.GONE);
        }

        //Table reservation option
        if (res.hasTableReservation()) {
            // Reservation visibility depends only on hasTableReservation; the row has no text set
            // here.
            tableReservationCell.setVisibility(View.VISIBLE);
        }
        else
        {
            tableReservationCell.setVisibility(View.GONE);
        }
    }


    public static void updateSecondaryOptions(Activity activity, Restaurant res)
    {
        //Determine cell descriptions
        int colorDarkYellow = ContextCompat.getColor(activity, R.color.color_dark_yellow);
        int colorGreen = ContextCompat.getColor(activity, R.color.color_green);

        //information cell
        informationCell.setContentHidden(false);
        // The badge first reflects isOpenNow: dark yellow "closed now" or green "open now".
        if (!res.isOpenNow())
        {
            //Closed Now
            ((ZTextView)activity.findViewById(R.id.customview_customlabel_badge)).setText(R.string.closed_now);
            ((ZTextView)activity.findViewById(R.id.customview_customlabel_badge)).setBadgeColor(colorDarkYellow);
        }
        else
        {
            ((ZTextView)activity.findViewById(R.id.customview_customlabel_badge)).setText(R.string.open_now);
            ((ZTextView)activity.findViewById(R.id.customview_customlabel_badge)).setBadgeColor(colorGreen);
        }

        // The same status test as for check-in overrides the badge; for example, a restaurant open
        // now with status 5 still shows dark yellow "closed now".
        if((res.getStatus()==1 || res.getStatus()==13) && !res.isTemporarilyClosed() && !res.isPermanentlyClosed())
        {
            //Leave as it was
        }
        else
        {
            ((ZTextView)activity.findViewById(R.id.customview_customlabel_badge)).setText(R.string.closed_now);
            ((ZTextView)activity.findViewById(R.id.customview_customlabel_badge)).setBadgeColor(colorDarkYellow);
        }


        //Secondary Options
        photosCell.setTitleString(activity.getString(R.string.home_photos,res.getPhotoCount()));
        photosCell.setSubtextString(null);
        photosCell.setLeftIconFontSourceId(R.string.budicon_photos);
        photosCell.setShowProceed(true);

        mapsCell.setTitleString(activity.getString(R.string.home_maps));
        mapsCell.setSubtextString(null);
        mapsCell.setLeftIconFontSourceId(R.string.budicon_maps);
        mapsCell.setShowProceed(true);
        // The row is hidden only when both coordinates are exactly 0; latitude 0 with longitude 12
        // stays visible.
        if ((res.getLatitude() == 0) && (res.getLongitude() == 0))
        {
            mapsCell.setVisibility(View.GONE);
        }
        else
        {
            mapsCell.setVisibility(View.VISIBLE);
        }

        menusCell.setTitleString(activity.getString(R.string.home_menus));
        // getMenuSubtitle must be non-null because equals is called on it; an empty subtitle gives
        // no subtext and the MINI size, any other value gives the DEFAULT size.
        menusCell.setSubtextString(res.getMenuSubtitle().equals("")?null:res.getMenuSubtitle());
        menusCell.setSize(res.getMenuSubtitle().equals("")? ZCustomLabelCell.ZCustomLabelCellSize.MINI: ZCustomLabelCell.ZCustomLabelCellSize.DEFAULT);
        menusCell.setLeftIconFontSourceId(R.string.budicon_menus);
        menusCell.setShowProceed(true);
        if (!res.hasMenus())
        {
            menusCell.setVisibility(View.GONE);
        }
        else
        {
            menusCell.setVisibility(View.VISIBLE);
        }

        eventsCell.setTitleString(activity.getString(R.string.home_events));
        eventsCell.setSubtextString(activity.getString(R.string.home_events_subtext));
        eventsCell.setLeftIconFontSourceId(R.string.budicon_events);
        eventsCell.setShowProceed(true);
        // Events and offers always use the MINI size, and their visibility is decided further down
        // from the list sizes.
        eventsCell.setSize(ZCustomLabelCell.ZCustomLabelCellSize.MINI);

        offersCell.setTitleString(activity.getString(R.string.home_offers));
        offersCell.setSubtextString(activity.getString(R.string.home_offers_subtext));
        offersCell.setLeftIconFontSourceId(R.string.budicon_offers);
        offersCell.setShowProceed(true);
        offersCell.setSize(ZCustomLabelCell.ZCustomLabelCellSize.MINI);

        // About-us and loyalty are filled only when shown, which is why clearOptionTexts just
        // hides them.
        if(res.hasAboutUs())
        {
            aboutUsCell.setVisibility(View.VISIBLE);
            aboutUsCell.setTitleString(activity.getString(R.string.home_aboutus));
            aboutUsCell.setSubtextString(null);
            aboutUsCell.setLeftIconFontSourceId(R.string.budicon_about);
            aboutUsCell.setShowProceed(true);
        }
        else
        {
            aboutUsCell.setVisibility(View.GONE);
        }

        if(res.hasLoyalty())
        {
            loyaltyCell.setVisibility(View.VISIBLE);
            loyaltyCell.setTitleString(activity.getString(R.string.home_loyalty));
            loyaltyCell.setSubtextString(null);
            loyaltyCell.setLeftIconFontSourceId(R.string.budicon_diamond);
            loyaltyCell.setShowProceed(true);
        }
        else
        {
            loyaltyCell.setVisibility(View.GONE);
        }

        // getEvents and getPromos must return non-null collections; an empty one hides its row.
        int eventsCount = res.getEvents().size();
        int offersCount = res.getPromos().size();

        if (eventsCount > 0) {
            eventsCell.setVisibility(View.VISIBLE);
        }
        else
        {
            eventsCell.setVisibility(View.GONE);
        }
        if (offersCount > 0) {
            offersCell.setVisibility(View.VISIBLE);
        }
        else
        {
            offersCell.setVisibility(View.GONE);
        }


        // The testimonial count is formatted into the title string.
        testimonialsCell.setTitleString(activity.getString(R.string.home_testimonials,res.getTestimonialCount()));
        if (res.isRatingEnabled())
        {
            // The rating is floored to one decimal place by formatDecimal before it is inserted
            // into the subtext.
            testimonialsCell.setSubtextString(activity.getString(R.string.home_testimonials_subtext, formatDecimal(res.getRating())));
        }
        else
        {
            testimonialsCell.setSubtextString(activity.getString(R.string.home_testimonials_generic_subtext));
        }
        testimonialsCell.setLeftIconFontSourceId(R.string.budicon_testimonials);
        testimonialsCell.setShowProceed(true);
        // Visibility follows hasTestimonials, not the count used in the title.
        if (!res.hasTestimonials())
        {
            testimonialsCell.setVisibility(View.GONE);
        }
        else
        {
            testimonialsCell.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Uses the default-locale number format, so the decimal separator and digit grouping follow
     * the device locale.
     */
    private static String formatDecimal(Number number)
    {
        NumberFormat formatter = DecimalFormat.getInstance();
        // FLOOR truncates toward negative infinity and at most one fraction digit is kept, with
        // none required: 4.25 becomes "4.2", 3.99 becomes "3.9" and 4.0 becomes "4".
        formatter.setRoundingMode(RoundingMode.FLOOR);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(1);

        return formatter.format(number);
    }

}
