/*
 * Shows a restaurant's information screen: address, directions, cuisines, known-for text, phone
 * numbers, reservation text, highlight tags and opening hours, all placed in a themed layout.
 * onCreate sets up the toolbar and binds houseLayout, then asks GlobalData to load the restaurant;
 * the callback stores it in the restaurant field and fills the views through showRestaurant.
 * Tapping directions or a phone number first checks the matching runtime permission. If it is not
 * yet held, onRequestPermissionsResult finishes the action, using the restaurant field or
 * pendingCallNumber. The opening-hours block is rebuilt in place each time the user toggles
 * between the short and the full list.
 */
package com.application.zomato.bake.prototype.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.google.android.gms.maps.model.LatLng;
import com.restwla.app.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.AllDayTiming;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;

public class InformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null until the GlobalData callback in loadRestaurant runs; openDirections and
     * showOpeningHours read this field rather than the parameter given to showRestaurant.
     */
    Restaurant restaurant;
    private LinearLayout houseLayout;
    private Toolbar toolbar;
    private View directionsView;
    /**
     * Read from GlobalData only on JellyBean and later, and only to get the URL of the information
     * header image.
     */
    private WhitelabelBrandTheme brandTheme;
    /**
     * Written by CallClickListener before the call-permission check, so that a grant arriving
     * later in onRequestPermissionsResult can still dial the number that was tapped.
     */
    String pendingCallNumber;
    /**
     * Set once from the launching intent. It makes onBackPressed open the home activity before
     * leaving.
     */
    private boolean fromNotification = false;


    @Override



    protected void onCreate(Bundle savedInstanceState) {

        // The toolbar and houseLayout are bound before loadRestaurant, because its callback can
        // run showRestaurant, which adds children to houseLayout and reads its LayoutTransition.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setupToolbar();
        bindHouseLayout();
        loadRestaurant();

        //Check whether the intent which started this activity was sent from a notification
        Bundle intentBundle = getIntent().getExtras();
        if(intentBundle!= null && intentBundle.
                containsKey("from_notification")){
            fromNotification = intentBundle.getBoolean("from_notification");
        }
    }

     /**
      * The callback does not take the restaurant as an argument. It reads it back from GlobalData
      * and stores it in the field before rendering, so every later handler sees the same object.
      */
     private void loadRestaurant() {
        ZCallBack restaurantCallBack = new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
                showRestaurant(restaurant);
            }
        };
        GlobalData.getInstance().loadRestaurant(restaurantCallBack);
    }


    private void bindHouseLayout() {
        houseLayout = (LinearLayout) findViewById(R.id.house);
    }

    /**
     * Each optional section is shown when its data is non-empty and hidden with its title
     * otherwise. Highlights are appended before showOpeningHours inserts the timings block at
     * child index 4.
     */
    private void showRestaurant(Restaurant restaurant) {

        // View.setBackground needs API 16, so older devices keep the layout's default header
        // background. The image download is asynchronous and onError does nothing, so on failure
        // the default stays as well.
        if(!CommonLib.isBeforeJellyBean()) {
            brandTheme = GlobalData.getInstance().getBrandTheme();

            DownloadBitmap downloadBitmap =
                    new DownloadBitmap(this, brandTheme.getThemeImages().getInformationImage().getUrl());
            downloadBitmap.startDownload(new ZAsyncCallback() {
                @Override
                public void onSuccess(ZResult result) {
                    Bitmap bitmap = (Bitmap) result.getData();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    findViewById(R.id.info_house).setBackground(bitmapDrawable);
                }

                @Override
                public void onError(ZError error) {

                }
            });
        }

        ((ZTextView) findViewById(R.id.info_address)).setText(restaurant.getAddress());

        // The click listener is set first and then cleared below when both coordinates are exactly
        // 0. For example, (0.0, 0.0) hides the directions text and disables the tap, while (0.0,
        // 77.2) keeps both.
        directionsView = findViewById(R.id.get_directions);
        directionsView.setOnClickListener(this);

        if(restaurant.getLatitude() == 0d && restaurant.getLongitude() == 0d){
            findViewById(R.id.get_directions_text).setVisibility(View.GONE);
            directionsView.setOnClickListener(null);
        }
        if (restaurant.getCuisines() != null && restaurant.getCuisines().length() > 0) {
            findViewById(R.id.info_cuisines).setVisibility(View.VISIBLE);
            findViewById(R.id.info_title_cuisines).setVisibility(View.VISIBLE);
            ((ZTextView) findViewById(R.id.info_cuisines)).setText(restaurant.getCuisines());
        } else {
            findViewById(R.id.info_cuisines).setVisibility(View.GONE);
            findViewById(R.id.info_title_cuisines).setVisibility(View.GONE);
        }
        // The collections row and its title are hidden whatever the restaurant data holds.
        findViewById(R.id.info_zomato_collections).setVisibility(View.GONE);
        findViewById(R.id.info_title_zomato_collections).setVisibility(View.GONE);
        if (restaurant.getKnownFor() != null && restaurant.getKnownFor().length() > 0) {
            findViewById(R.id.info_known_for).setVisibility(View.VISIBLE);
            findViewById(R.id.info_title_known_for).setVisibility(View.VISIBLE);
            ((ZTextView) findViewById(R.id.info_known_for)).setText(restaurant.getKnownFor());
        } else {
            findViewById(R.id.info_known_for).setVisibility(View.GONE);
            findViewById(R.id.info_title_known_for).setVisibility(View.GONE);
        }
        // The check is on getPhone, but the rows are built from getPhoneNumbers. The title
        // switches to the singular string only when that array has exactly one entry.
        if (restaurant.getPhone() != null && restaurant.getPhone().length() > 0) {
            if(restaurant.getPhoneNumbers().length == 1) {
                ((ZTextView) findViewById(R.id.info_title_phone_numbers))
                        .setText(R.string.info_title_phone_numbers_singular);
            }
            findViewById(R.id.info_title_phone_numbers).setVisibility(View.VISIBLE);
            LinearLayout phoneLayout = (LinearLayout)
                    findViewById(R.id.phone_number_container);
            // One inflated row per number, with spaces stripped, so "011 2345 6789" shows and
            // dials as "01123456789". Each row gets its own listener that holds the stripped text.
            for (int index = 0; index < restaurant.getPhoneNumbers().length; index++) {
                LayoutInflater layoutInflater = getLayoutInflater();
                LinearLayout phoneNumber = (LinearLayout)
                        layoutInflater.inflate(R.layout.phone_ztextview, null);
                ZTextView contentTextView = (ZTextView)
                        phoneNumber.findViewById(R.id.info_phone_numbers);
                contentTextView.setText(restaurant.getPhoneNumbers()[index].replace(" ", ""));
                phoneNumber.setOnClickListener(new CallClickListener(contentTextView.getText().toString()));
                phoneLayout.addView(phoneNumber);

            }
        } else {
            findViewById(R.id.info_title_phone_numbers).setVisibility(View.GONE);
            findViewById(R.id.phone_number_container).setVisibility(View.GONE);
        }
        // The reservation title and text are shown only for non-empty reservation text.
        if (!restaurant.getReservationText().equals("")) {
            findViewById(R.id.info_title_zomato_reservation).setVisibility(View.VISIBLE);
            findViewById(R.id.info_zomato_reservation).setVisibility(View.VISIBLE);
            ((ZTextView) findViewById(R.id.info_zomato_reservation)).setText(restaurant.getReservationText());
        } else {
            findViewById(R.id.info_title_zomato_reservation).setVisibility(View.GONE);
            findViewById(R.id.info_zomato_reservation).setVisibility(View.GONE);
        }

        addHighlightTags();
        showOpeningHours(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // REQUEST_LOCATION ends in openDirections and REQUEST_CALL dials pendingCallNumber. A grant counts only
        // when there is exactly one result. An empty result array does nothing, and a denial is
        // passed on with the same code.
        switch (requestCode) {
            case PermissionChecks.REQUEST_LOCATION:
                // Only the first permission and its result are looked at, since each request code
                // covers a single permission.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDirections();
                } else if (grantResults.length > 0) {
                    PermissionChecks.handleDeniedPermission(this, permissions[0], PermissionChecks.REQUEST_LOCATION, null);
                }
                break;

            case PermissionChecks.REQUEST_CALL:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialNumber(pendingCallNumber);
                } else if (grantResults.length > 0) {
                    PermissionChecks.handleDeniedPermission(this, permissions[0], PermissionChecks.REQUEST_CALL, null);
                }
                break;
        }
    }

    private void dialNumber(String phoneNo) {
        // Spaces are stripped again here, so dialling does not depend on the caller having already
        // cleaned the number.
        String phoneNumber = phoneNo.replace(" ", "");
        // callNumber reports failure by returning false, and the user then sees a short error
        // toast instead of a silent no-op.
        boolean success = CommonActionsUtils.callNumber(phoneNumber, true, this);
        if (!success) {
            Toast.makeText(this, R.string.error_cannot_complete_this_operation, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so the from-notification handling
            // also applies to it.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        // The title is hidden and the home-as-up arrow is enabled, which onOptionsItemSelected
        // handles as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * showAll picks the full layout with up to seven day rows and a "view less" control. Otherwise
     * it picks the compact layout with one row and a "view all" control. Both are inserted at
     * child index 4 of houseLayout.
     */
    private void showOpeningHours(boolean showAll) {
        View toExclude = houseLayout.findViewById(R.id.timings_house);
        // Start delays are set to zero and the appear and disappear animators are removed, so
        // swapping the block takes effect at once. The change animators for neighbouring views are
        // left as they are.
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.DISAPPEARING, 0);
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.APPEARING, 0);
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        houseLayout.getLayoutTransition().setAnimator(LayoutTransition.DISAPPEARING, null);
        houseLayout.getLayoutTransition().setAnimator(LayoutTransition.APPEARING, null);
        // A view with id timings_house already in houseLayout is removed before the new block is
        // added.
        if (toExclude != null) {
            houseLayout.removeView(toExclude);
        }

        View timingsHouse;
        LayoutInflater inflater = LayoutInflater.from(this);
        String currentDayName = ViewUtils.getDayName(true, ViewUtils.getCurrentDayOfWeek());
        ArrayList<AllDayTiming> timings = restaurant.getAllDayTimings();
        ArrayList<AllDayTiming> beautifiedTimings = new ArrayList<>();
        // Today's timing is moved to the top of the list
        for (int i = 0; i < timings.size(); i++) {
            // The match is a case-insensitive substring test of each entry's getOpenTime text
            // against the current day name. Every match is inserted at index 0, so if two entries
            // match, the later one ends up first.
            if (currentDayName.toLowerCase().contains(timings.get(i).getOpenTime().toLowerCase())) {
                beautifiedTimings.add(0, timings.get(i));
            } else {
                beautifiedTimings.add(timings.get(i));
            }
        }

        int greenColor = ContextCompat.getColor(this, R.color.color_green);
        int yellowColor = ContextCompat.getColor(this, R.color.color_dark_yellow);


        if (showAll) {
            timingsHouse = inflater.inflate(R.layout.item_opening_hours_max, houseLayout, false);
            // The badge starts from isOpenNow: green "open now" or yellow "closed now".
            if (restaurant.isOpenNow()) {
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setText(R.string.open_now);
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setBadgeColor(greenColor);
            } else {
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setText(R.string.closed_now);
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setBadgeColor(yellowColor);
            }
            // The status check below can only turn the badge to closed. A status of 1 or 13 forces
            // it closed only when the restaurant is temporarily or permanently closed, and any
            // other status forces it closed. For example, isOpenNow true with status 13 and
            // temporarily closed shows a yellow "closed now".
            if (restaurant.getStatus() == 1 || restaurant.getStatus() == 13) {
                if (restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()) {
                    ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                            .setText(R.string.closed_now);
                    ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                            .setBadgeColor(yellowColor);
                }
            } else {
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setText(R.string.closed_now);
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setBadgeColor(yellowColor);
            }
            // The block is added even when there are no timings, and it is then hidden with GONE
            // just below.
            houseLayout.addView(timingsHouse, 4);
            timingsHouse.findViewById(R.id.view_less_timings).setOnClickListener(this);


            // The nested checks fill rows one by one until the list runs out. A size of 3 fills
            // rows 1 to 3 and leaves rows 4 to 7 as the layout defines them, and entries after the
            // seventh are not shown.
            int timingSize = beautifiedTimings.size();

            if (timingSize == 0) {
                timingsHouse.setVisibility(View.GONE);
            } else {
                ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_1)).setText(beautifiedTimings.get(0).getOpenTime());
                ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_1)).setText(beautifiedTimings.get(0).getCloseTime());
                if (timingSize != 1) {
                    ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_2)).setText(beautifiedTimings.get(1).getOpenTime());
                    ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_2)).setText(beautifiedTimings.get(1).getCloseTime());
                    if (timingSize != 2) {
                        ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_3)).setText(beautifiedTimings.get(2).getOpenTime());
                        ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_3)).setText(beautifiedTimings.get(2).getCloseTime());
                        if (timingSize != 3) {
                            ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_4)).setText(beautifiedTimings.get(3).getOpenTime());
                            ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_4)).setText(beautifiedTimings.get(3).getCloseTime());
                            if (timingSize != 4) {
                                ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_5)).setText(beautifiedTimings.get(4).getOpenTime());
                                ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_5)).setText(beautifiedTimings.get(4).getCloseTime());
                                if (timingSize != 5) {
                                    ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_6)).setText(beautifiedTimings.get(5).getOpenTime());
                                    ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_6)).setText(beautifiedTimings.get(5).getCloseTime());
                                    if (timingSize != 6) {

                                        ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_7)).setText(beautifiedTimings.get(6).getOpenTime());
                                        ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_7)).setText(beautifiedTimings.get(6).getCloseTime());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The compact block applies the same badge rules as the full block, then shows only
            // the first entry of the reordered list.
            timingsHouse = inflater.inflate(R.layout.item_opening_hours_min, houseLayout, false);
            if (restaurant.isOpenNow()) {
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setText(R.string.open_now);
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setBadgeColor(greenColor);
            } else {
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setText(R.string.closed_now);
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setBadgeColor(yellowColor);
            }
            if (restaurant.getStatus() == 1 || restaurant.getStatus() == 13) {
                if (restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()) {
                    ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                            .setText(R.string.closed_now);
                    ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                            .setBadgeColor(yellowColor);
                }
            } else {
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setText(R.string.closed_now);
                ((ZTextView) timingsHouse.findViewById(R.id.info_opening_hours_badge))
                        .setBadgeColor(yellowColor);
            }
            houseLayout.addView(timingsHouse, 4);
            timingsHouse.findViewById(R.id.view_all_timings).setOnClickListener(this);
            // An empty timings list hides the whole compact block, including its badge and "view
            // all" control.
            if( beautifiedTimings.size() > 0) {
                ((TextView) timingsHouse.findViewById(R.id.opening_hours_day_1)).
                        setText(beautifiedTimings.get(0).getOpenTime());
                ((TextView) timingsHouse.findViewById(R.id.opening_hours_time_1)).
                        setText(beautifiedTimings.get(0).getCloseTime());
            }else{
                timingsHouse.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_directions:
                // Directions open here only when a restaurant is chosen and location permission is
                // already held. Otherwise openDirections can only run later from
                // onRequestPermissionsResult under REQUEST_LOCATION.
                if (CommonLib.getRestaurantId(this) != 0) {
                    boolean hasPermissions = PermissionChecks.checkLocationPermission(InformationActivity.this);
                    if (hasPermissions) {
                        openDirections();
                    }
                }
                break;

            // The two toggle controls rebuild the timings block through showOpeningHours. Because
            // each call first removes the current block, switching back and forth does not stack
            // copies.
            case R.id.view_less_timings:
                showOpeningHours(false);
                break;
            case R.id.view_all_timings:
                showOpeningHours(true);
                break;


            default:
                break;
        }
    }

    /**
     * MapsActivity gets the coordinates as a LatLng along with the restaurant's name, id and
     * country id. The slide animation is the reverse of the one finish uses.
     */
    private void openDirections() {
        Intent directionsIntent = new Intent(InformationActivity.this, MapsActivity.class);
        directionsIntent.putExtra("coordinates", new LatLng(restaurant.getLatitude(), restaurant.getLongitude()));
        directionsIntent.putExtra("res_name", restaurant.getName());
        directionsIntent.putExtra("res_id", restaurant.getId());
        directionsIntent.putExtra("res_country_id", restaurant.getCountryId());
        startActivity(directionsIntent);
        overridePendingTransition(R.anim.activity_slide_in_right,
                R.anim.activity_slide_out_left);
    }

    private void addHighlightTags() {
        if (restaurant != null) {
            // With no highlights, only the tags title is hidden. With some, one ImageZTextView per
            // highlight is appended after the current last child of houseLayout.
            if (restaurant.getHighlights().size() == 0) {
                findViewById(R.id.info_title_tags).setVisibility(View.GONE);
            } else {
                // viewIndex starts at the current child count and goes up by one per tag, so tags
                // keep the order of getHighlights.
                int viewIndex = houseLayout.getChildCount();
                for(Restaurant.HighlightItem restaurantTags:restaurant.getHighlights()){
                    ImageZTextView imageZTextView = new ImageZTextView(this);
                    // Text containing "non veg", in any case, always gets the veg/non-veg icon in
                    // red and ignores isAvailable. Other tags get a green tick when available and
                    // a red cross when not.
                    if (restaurantTags.getText().toLowerCase().contains("non veg")) {
                        imageZTextView.setContent(getResources().getString(R.string.iconfont_veg_nonveg),
                                restaurantTags.getText());
                        // The colour resource is read as a string and parsed with Color.parseColor
                        // instead of being resolved as a colour int.
                        imageZTextView.setIconColor(Color.parseColor(getResources().getString(R.color.color_red)));
                    } else {
                        if (restaurantTags.isAvailable()) {
                            imageZTextView.setContent(getResources().getString(R.string.iconfont_tick_in_circle),
                                    restaurantTags.getText());
                            imageZTextView.setIconColor(Color.parseColor(getResources().getString(R.color.color_green)));
                        } else {
                            imageZTextView.setContent(getResources().getString(R.string.iconfont_cross_in_circle),
                                    restaurantTags.getText());
                            imageZTextView.setIconColor(Color.parseColor(getResources().getString(R.color.color_red)));
                        }
                    }
                    // Only bottom padding is set, which spaces the stacked tag rows.
                    imageZTextView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.padding_small));
                    houseLayout.addView(imageZTextView, viewIndex);
                    viewIndex = viewIndex + 1;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the activity was launched from a notification,
        // start the home activity before propagating the back press
        if(fromNotification){
            // The home activity class comes from GlobalData. After starting it,
            // super.onBackPressed still closes this screen.
            Intent remoteIntent = new Intent(this, GlobalData.getInstance().getHomeActivityClass());
            startActivity(remoteIntent);
            super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The slide-out animation is applied after every finish, including the one triggered by
        // the back press.
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }

    /**
     * Inner, not static, because it writes the activity's pendingCallNumber and calls dialNumber
     * on the enclosing instance.
     */
    class CallClickListener implements View.OnClickListener {
        private String phoneNumber;

        public CallClickListener(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
        @Override
        public void onClick(View v) {
            pendingCallNumber = phoneNumber;
            // When the permission is not held yet, nothing is dialled here. The call can then only
            // happen from onRequestPermissionsResult under REQUEST_CALL, using pendingCallNumber.
            boolean hasPermissions = PermissionChecks.checkCallPermission(InformationActivity.this);
            if (hasPermissions) {
                dialNumber(phoneNumber);
            }
        }
    }

}
