/*
 * Fills a restaurant information screen once shared restaurant data has loaded. The screen shows
 * an address with a directions button, cuisines, known-for text, tappable phone numbers,
 * reservation text, highlight rows and an opening-hours panel, and hides sections that have no
 * data. onCreateView inflates the layout and asks GlobalData to load the restaurant. The load
 * callback sets the container through initViews and then runs bindRestaurant, which fills each
 * section and finally adds highlights and the collapsed hours panel. onClick swaps the hours panel
 * between a one-row form and a full form, each time replacing the previous panel at container
 * index 4. Directions taps go to the host activity through OnInformationFragmentListener, and
 * phone taps start a call through a listener for each number.
 */
package com.application.zomato.bake.prototype.fragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.customUI.ImageZTextView;
import com.application.zomato.bake.prototype.data.asynctasks.DownloadBitmap;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.utils.CommonActionsUtils;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.AllDayTiming;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;

/**
 * Handles clicks on the directions view and on both hours toggles itself; phone rows use their own
 * CallClickListener instead.
 */
public class InformationFragment extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout; it is null until onCreateView runs, which the load callback
     * checks before touching any views.
     */
    View rootView;
    /**
     * Copied from GlobalData in the load callback and read later by addHighlights and
     * showOpeningHours.
     */
    Restaurant restaurant;
    /**
     * LinearLayout with id house inside rootView; initViews sets it, so it stays null until the
     * load callback has run, and every section that adds views depends on it.
     */
    private LinearLayout container;
    private OnInformationFragmentListener listener;
    /**
     * The inflater passed to onCreateView, kept so bindRestaurant can inflate phone number rows
     * later.
     */
    LayoutInflater inflater;
    private View directionsView;
    /**
     * Fetched only on the path where the themed background image is downloaded.
     */
    private WhitelabelBrandTheme brandTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.activity_information,container,false);
        // Views are filled only inside the load callback below, not here.
        loadRestaurant();
        return rootView;
    }

    public void loadRestaurant() {
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                // Skips binding when the fragment is no longer added or has no view, because the
                // getResources and findViewById calls below need both.
                if (!isAdded() || rootView == null) {
                    return;
                }
                restaurant = GlobalData.getInstance().getRestaurant();
                // initViews must run first, because it sets container, which addHighlights and
                // showOpeningHours use inside bindRestaurant.
                initViews();
                bindRestaurant(restaurant);
            }
        });
    }

    public void initViews() {
        // The toolbar embedded in the inflated layout is hidden on this screen.
        rootView.findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        container = (LinearLayout) rootView.findViewById(R.id.house);
    }

    private void bindRestaurant(Restaurant restaurant) {
        // View.setBackground needs API 16, so the theme image is downloaded only when
        // isBeforeJellyBean returns false.
        if (!CommonLib.isBeforeJellyBean()) {
            brandTheme = GlobalData.getInstance().getBrandTheme();
            DownloadBitmap downloadBitmap = new DownloadBitmap(getContext(), brandTheme.getThemeImages().getInformationBackground().getUrl());
            downloadBitmap.startDownload(new ZAsyncCallback() {
                @Override
                public void onSuccess(ZResult result) {
                    // The download finishes later, so the fragment and its view are checked again
                    // before getResources and findViewById are used.
                    if (isAdded() && rootView != null) {
                        Bitmap bitmap = (Bitmap) result.getData();
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        rootView.findViewById(R.id.info_house).setBackground(drawable);
                    }
                }

                // On failure the layout's default background stays.
                @Override
                public void onError(ZError error) {

                }
            });
        }

        //addresses
        ((ZTextView)rootView.findViewById(R.id.info_address)).setText(restaurant.getAddress());
        // The listener is set first and removed below when both coordinates are zero, which is
        // treated as no known location. The view then stays but does nothing, and its label is
        // hidden.
        directionsView = rootView.findViewById(R.id.get_directions);
        directionsView.setOnClickListener(this);
        if(restaurant.getLatitude() == 0 && restaurant.getLongitude() == 0){
            rootView.findViewById(R.id.get_directions_text).setVisibility(View.GONE);
            directionsView.setOnClickListener(null);
        }

        //cuisines
        if (restaurant.getCuisines() != null && restaurant.getCuisines().length() > 0) {
            // The value and its title are shown only for a non-null, non-empty string; otherwise
            // both are hidden so no empty heading remains.
            rootView.findViewById(R.id.info_cuisines).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.info_title_cuisines).setVisibility(View.VISIBLE);
            ((ZTextView)rootView.findViewById(R.id.info_cuisines)).setText(restaurant.getCuisines());
        } else {
            rootView.findViewById(R.id.info_cuisines).setVisibility(View.GONE);
            rootView.findViewById(R.id.info_title_cuisines).setVisibility(View.GONE);
        }

        // collections
        rootView.findViewById(R.id.info_zomato_collections).setVisibility(View.GONE);
        // The collections section is hidden for every restaurant, whatever its data.
        rootView.findViewById(R.id.info_title_zomato_collections).setVisibility(View.GONE);

        //known for
        if (restaurant.getKnownFor() != null && restaurant.getKnownFor().length() > 0) {
            // Uses the same show-or-hide rule as cuisines.
            rootView.findViewById(R.id.info_known_for).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.info_title_known_for).setVisibility(View.VISIBLE);
            ((ZTextView)rootView.findViewById(R.id.info_known_for)).setText(restaurant.getKnownFor());
        } else {
            rootView.findViewById(R.id.info_known_for).setVisibility(View.GONE);
            rootView.findViewById(R.id.info_title_known_for).setVisibility(View.GONE);
        }

        //phone number(s)
        if (restaurant.getPhone() != null && restaurant.getPhone().length() > 0) {
            // Visibility is decided by the getPhone string, while the rows and this count come
            // from getPhoneNumbers. The singular title is used only when exactly one number
            // exists; otherwise the layout's default title stays.
            if (restaurant.getPhoneNumbers().length == 1) {
                ((ZTextView)rootView.findViewById(R.id.info_title_phone_numbers)).setText(R.string.info_title_phone_numbers_singular);
            }
            rootView.findViewById(R.id.info_title_phone_numbers).setVisibility(View.VISIBLE);
            LinearLayout phoneNumberContainer = (LinearLayout) rootView.findViewById(R.id.phone_number_container);
            for(int i = 0; i < restaurant.getPhoneNumbers().length; i++){
                // Inflated without a parent, so addView below supplies the row's layout params.
                LinearLayout phoneNumberItem = (LinearLayout) inflater.inflate(R.layout.phone_ztextview, null);
                ZTextView phoneNumberText = ((ZTextView)phoneNumberItem.findViewById(R.id.info_phone_numbers));
                // Spaces are stripped, so "98 76 54" displays as "987654", and the click listener
                // is built from this displayed text.
                phoneNumberText.setText(restaurant.getPhoneNumbers()[i].replace(" ", ""));
                phoneNumberItem.setOnClickListener(new CallClickListener(this, phoneNumberText.getText().toString()));
                phoneNumberContainer.addView(phoneNumberItem);
            }
        } else {
            rootView.findViewById(R.id.info_title_phone_numbers).setVisibility(View.GONE);
            rootView.findViewById(R.id.phone_number_container).setVisibility(View.GONE);
        }

        //reservations
        if(!restaurant.getReservationText().equals("")) {
            rootView.findViewById(R.id.info_title_zomato_reservation).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.info_zomato_reservation).setVisibility(View.VISIBLE);
            ((ZTextView)rootView.findViewById(R.id.info_zomato_reservation)).setText(restaurant.getReservationText());
        } else {
            rootView.findViewById(R.id.info_title_zomato_reservation).setVisibility(View.GONE);
            rootView.findViewById(R.id.info_zomato_reservation).setVisibility(View.GONE);
        }

        // Runs last, after initViews has set container; the hours panel starts in its collapsed
        // one-row form.
        addHighlights();
        showOpeningHours(false);
    }

    @Override
    public void onClick(View view) {

        // Dispatches on view id; both timings cases rebuild the hours panel in the chosen form.
        switch(view.getId()){
            case R.id.get_directions:
                // Directions need Play Services and location permission. If either check fails,
                // the tap is dropped here without notifying the listener.
                if(!CommonLib.checkPlayServices(getActivity()))
                    return;
                if(!PermissionChecks.hasLocationPermission(getActivity()))
                    return;
                // listener is null between onDetach and the next onAttach.
                if(listener!=null)
                    listener.onDirectionsRequested();
                break;

            case R.id.view_less_timings:
                showOpeningHours(false);
                break;

            case R.id.view_all_timings:
                // This is the last case, so it needs no break.
                showOpeningHours(true);
        }

    }


    /**
     * Spaces are removed again before dialling. If CommonActionsUtils returns false, the user gets
     * a short error toast.
     */
    private void callNumber(String number){
        boolean isCallIntentSuccessful =  CommonActionsUtils.callNumber(number.replace(" ", ""), true, getContext());
        if(!isCallIntentSuccessful){
            Toast.makeText(getContext(), R.string.error_cannot_complete_this_operation, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler for one phone row; it holds the number captured when that row was built.
     */
    class CallClickListener implements View.OnClickListener{

        private String phoneNumber;
        final InformationFragment fragment;

        public CallClickListener(InformationFragment fragment, String num){
            this.fragment = fragment;
            this.phoneNumber = num;
        }

        @Override
        public void onClick(View view) {
            // Calls only when call permission is already held; otherwise this tap places no call.
            if(PermissionChecks.hasCallPermission(this.fragment.getActivity()))
                fragment.callNumber(phoneNumber);
        }
    }


    /**
     * Inserts one ImageZTextView per highlight after the container's existing children, keeping
     * list order. index starts at the child count and grows by one per insert, so with 5 children
     * and 3 highlights the views land at 5, 6 and 7.
     */
    private void addHighlights() {
        if (restaurant != null) {
            // An empty list hides only the tags title.
            if (restaurant.getHighlights().size() == 0) {
                rootView.findViewById(R.id.info_title_tags).setVisibility(View.GONE);
            } else {
                int index = container.getChildCount();
                for (Restaurant.HighlightItem highlightItem : restaurant.getHighlights()) {
                    ImageZTextView highlightView = new ImageZTextView(getActivity());
                    // Any text containing "non veg", in any letter case, gets the veg/non-veg icon
                    // in red whatever isAvailable says, because this check runs before the
                    // availability check.
                    if(highlightItem.getText().toLowerCase().contains("non veg")){
                        highlightView.setContent(getResources().getString(R.string.iconfont_veg_nonveg), highlightItem.getText());
                        // The colour resource is read as a string and then parsed by
                        // Color.parseColor.
                        highlightView.setIconColor(Color.parseColor(getResources().getString(R.color.color_red)));
                    } else if(highlightItem.isAvailable()){
                        highlightView.setContent(getResources().getString(R.string.iconfont_tick_in_circle), highlightItem.getText());
                        highlightView.setIconColor(Color.parseColor(getResources().getString(R.color.color_green)));
                    } else{
                        highlightView.setContent(getResources().getString(R.string.iconfont_cross_in_circle), highlightItem.getText());
                        highlightView.setIconColor(Color.parseColor(getResources().getString(R.color.color_red)));
                    }
                    // A small bottom padding separates consecutive highlight rows.
                    highlightView.setPadding(0,0,0, (int) getResources().getDimension(R.dimen.padding_small));
                    container.addView(highlightView, index);
                    index++;
                }
            }
        }
    }

    /**
     * Builds either the one-row panel (all false) or the full panel (all true) and puts it at
     * container index 4.
     */
    private void showOpeningHours(boolean all) {
        // If a view with id timings_house is already in the container, it is removed below, so
        // toggling replaces the panel instead of stacking a second one.
        View toRemove = container.findViewById(R.id.timings_house);

        // Needs the container to have a LayoutTransition, since getLayoutTransition returns null
        // otherwise. Zero start delays make siblings shift at once when the panels swap.
        container.getLayoutTransition().setStartDelay(LayoutTransition.APPEARING, 0) ;
        container.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_APPEARING, 0) ;
        container.getLayoutTransition().setStartDelay(LayoutTransition.DISAPPEARING, 0) ;
        container.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0) ;

        // With no appear or disappear animator, the old panel vanishes and the new one shows
        // instantly, while siblings still animate their change in position.
        container.getLayoutTransition().setAnimator(LayoutTransition.APPEARING, null) ;
        container.getLayoutTransition().setAnimator(LayoutTransition.DISAPPEARING, null) ;


        if(toRemove != null) {
            container.removeView(toRemove);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View timingMax;

        // get current day
        String currentDay = ViewUtils.getDayName(true, ViewUtils.getCurrentDayOfWeek());

        // put the current day's timing first, the others keep their order
        ArrayList<AllDayTiming> dayTimings = restaurant.getAllDayTimings();
        // Entries whose getOpenTime text is found within the current day name move to the front,
        // and the rest keep their order. With A, B, C and only C matching, the result is C, A, B;
        // if two entries match, the later one ends up first because each match is inserted at 0.
        ArrayList<AllDayTiming> orderedDayTimings = new ArrayList<>();

        for(int i=0; i<dayTimings.size(); i++){

            boolean currentDayInList = currentDay.toLowerCase().contains(dayTimings.get(i).getOpenTime().toLowerCase());

            if(currentDayInList){
                orderedDayTimings.add(0, dayTimings.get(i));
            }else{
                orderedDayTimings.add(dayTimings.get(i));
            }

        }


        // redColor holds color_dark_yellow, which marks the closed state on the badge.
        int redColor = ContextCompat.getColor(getContext(), R.color.color_dark_yellow);
        int greenColor = ContextCompat.getColor(getContext(), R.color.color_green);

        if(all){
            timingMax = inflater.inflate(R.layout.item_opening_hours_max, container, false);

            // The badge first reflects isOpenNow and may be overridden just below.
            if(!restaurant.isOpenNow()){
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(redColor);
            }else{
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setText(R.string.open_now);
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(greenColor);
            }


            // A status other than 1 or 13, or a temporary or permanent closure, forces the closed
            // badge even when isOpenNow is true.
            if((restaurant.getStatus() != 1 && restaurant.getStatus() != 13) || restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()){
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(redColor);
            }



            // Index 4 is a fixed slot among the container's children, so the container needs at
            // least four children here or addView throws.
            container.addView(timingMax, 4);
            // Only the full panel wires view_less_timings, which collapses it back through
            // onClick.
            timingMax.findViewById(R.id.view_less_timings).setOnClickListener(this);

            // Rows are filled one per entry up to seven, with getOpenTime in the day cell and
            // getCloseTime in the time cell. With three entries, rows 1 to 3 are set and rows 4 to
            // 7 keep their layout text; entries past the seventh are not shown.
            int numberOfDays = orderedDayTimings.size();


            // at least one day is there
            if(numberOfDays != 0){


                ((TextView)timingMax.findViewById(R.id.opening_hours_day_1)).setText(orderedDayTimings.get(0).getOpenTime());
                ((TextView)timingMax.findViewById(R.id.opening_hours_time_1)).setText(orderedDayTimings.get(0).getCloseTime());

                if(numberOfDays != 1){
                    ((TextView)timingMax.findViewById(R.id.opening_hours_day_2)).setText(orderedDayTimings.get(1).getOpenTime());
                    ((TextView)timingMax.findViewById(R.id.opening_hours_time_2)).setText(orderedDayTimings.get(1).getCloseTime());

                    if(numberOfDays != 2){
                        ((TextView)timingMax.findViewById(R.id.opening_hours_day_3)).setText(orderedDayTimings.get(2).getOpenTime());
                        ((TextView)timingMax.findViewById(R.id.opening_hours_time_3)).setText(orderedDayTimings.get(2).getCloseTime());

                        if(numberOfDays != 3){
                            ((TextView)timingMax.findViewById(R.id.opening_hours_day_4)).setText(orderedDayTimings.get(3).getOpenTime());
                            ((TextView)timingMax.findViewById(R.id.opening_hours_time_4)).setText(orderedDayTimings.get(3).getCloseTime());

                            if(numberOfDays != 4){
                                ((TextView)timingMax.findViewById(R.id.opening_hours_day_5)).setText(orderedDayTimings.get(4).getOpenTime());
                                ((TextView)timingMax.findViewById(R.id.opening_hours_time_5)).setText(orderedDayTimings.get(4).getCloseTime());

                                if(numberOfDays != 5){
                                    ((TextView)timingMax.findViewById(R.id.opening_hours_day_6)).setText(orderedDayTimings.get(5).getOpenTime());
                                    ((TextView)timingMax.findViewById(R.id.opening_hours_time_6)).setText(orderedDayTimings.get(5).getCloseTime());

                                    if(numberOfDays != 6){
                                        ((TextView)timingMax.findViewById(R.id.opening_hours_day_7)).setText(orderedDayTimings.get(6).getOpenTime());
                                        ((TextView)timingMax.findViewById(R.id.opening_hours_time_7)).setText(orderedDayTimings.get(6).getCloseTime());
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // With no timings the panel is still added and wired, but hidden.
                timingMax.setVisibility(View.GONE);
            }

        } else {
            // The collapsed panel shows only the first ordered entry, which is the current day's
            // entry when one matched.
            timingMax = inflater.inflate(R.layout.item_opening_hours_min, container, false);

            if(!restaurant.isOpenNow()){
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(redColor);
            }else{
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setText(R.string.open_now);
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(greenColor);
            }

            // Applies the same closed override as the full panel.
            if((restaurant.getStatus() != 1 && restaurant.getStatus() != 13) || restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()){
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView)timingMax.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(redColor);
            }

            container.addView(timingMax, 4);
            // Tapping view_all_timings expands to the full panel through onClick.
            timingMax.findViewById(R.id.view_all_timings).setOnClickListener(this);

            if(orderedDayTimings.size() > 0){
                ((TextView)timingMax.findViewById(R.id.opening_hours_day_1)).setText(orderedDayTimings.get(0).getOpenTime());
                ((TextView)timingMax.findViewById(R.id.opening_hours_time_1)).setText(orderedDayTimings.get(0).getCloseTime());
            }else{
                timingMax.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the listener; any other context makes attaching throw a
        // RuntimeException.
        if(context instanceof OnInformationFragmentListener){
            listener = (OnInformationFragmentListener) context;
        } else{
            throw new RuntimeException(context.toString() +
                    " must implement OnInformationFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that directions taps after detaching are skipped by the null check in
        // onClick.
        listener = null;
    }

    /**
     * Implemented by the host to handle a directions tap once the Play Services and location
     * permission checks have passed.
     */
    public interface OnInformationFragmentListener{
        void onDirectionsRequested();
    }
}
