package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZPopup;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.Map;

class SearchRestaurants$GetOrderingSuggestions extends AsyncTask<Object, Void, ArrayList<RestaurantSuggestionResponse.RestaurantCategory>> {
    RestaurantSuggestionResponse restaurantSuggestionResponse;
    ArrayList<RestaurantSuggestionResponse.RestaurantCategory> suggestedRestaurants;
    ArrayList<RestaurantSuggestionResponse.RestaurantCategory> finalRestaurantCategories;
    String addressAlias;
    String mMode;
    final SearchRestaurants this$0;

    /**
     * Starting without an address replaces the fragment's selected address with an empty
     * UserAddress and leaves the alias blank.
     */
    public SearchRestaurants$GetOrderingSuggestions(SearchRestaurants restaurants) {
        this.this$0 = restaurants;
        this.restaurantSuggestionResponse = new RestaurantSuggestionResponse();
        this.finalRestaurantCategories = new ArrayList();
        this.addressAlias = "";
        this.mMode = "";
        restaurants.mUserSelectedAddress = new UserAddress();
        this.addressAlias = "";
    }

    /**
     * selectedAddress must be non-null because its alias is read here. It also becomes the
     * fragment's selected address.
     */
    public SearchRestaurants$GetOrderingSuggestions(SearchRestaurants restaurants, UserAddress selectedAddress) {
        this.this$0 = restaurants;
        this.restaurantSuggestionResponse = new RestaurantSuggestionResponse();
        this.finalRestaurantCategories = new ArrayList();
        this.addressAlias = "";
        this.mMode = "";
        restaurants.mUserSelectedAddress = selectedAddress;
        this.addressAlias = selectedAddress.getAlias();
    }

    protected void onPreExecute() {
        // If the fragment is detached, the UI reset is skipped but the fetch still runs.
        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
        if (this.this$0.isAdded()) {
            if (!this.this$0.isPullToRefresh) {
                this.this$0.searchTabLayout.findViewById(R.id.reslist_layout).setVisibility(0);
                this.this$0.searchTabLayout.findViewById(R.id.progress_container).setVisibility(0);
                this.this$0.searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(8);
                // The search box and mode switch stay hidden until a mode is known.
                if (!this.this$0.isPickup && !this.this$0.isDelivery) {
                    this.this$0.mGetView.findViewById(R.id.search_edit_text_container).setVisibility(8);
                    this.this$0.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(8);
                }
            }
            this.this$0.searchTabLayout.findViewById(R.id.empty_results_container).setVisibility(8);
            this.this$0.searchTabLayout.findViewById(R.id.no_results_container).setVisibility(8);
            this.this$0.searchTabLayout.findViewById(R.id.no_location_container).setVisibility(8);
            // Any search in progress is cancelled and the query cleared, so the suggestion list is
            // not mixed with search results.
            this.this$0.fetchingFreshSuggestions = true;
            SearchRestaurants searchRestaurants = this.this$0;
            String mSearchQuery = searchRestaurants.mSearchQuery = "";
            this.this$0.cancelSearch = true;
            // The watcher is detached while the field is cleared, so clearing it does not start a
            // new search. It is attached again right after.
            this.this$0.searchText.removeTextChangedListener(this.this$0.restaurantSearchTextWatcher);
            ((EditText) this.this$0.searchTabLayout.findViewById(R.id.restaurant_selection_edit_text)).setText(mSearchQuery);
            this.this$0.searchText.addTextChangedListener(this.this$0.restaurantSearchTextWatcher);
            this.this$0.searchTabLayout.findViewById(R.id.clear_button).setVisibility(8);
        }
        super.onPreExecute();
    }

    protected ArrayList<RestaurantSuggestionResponse.RestaurantCategory> doInBackground(Object... urlParameters) {
        try {
            int refined = 0;
            // Parameter 0 is the refined flag, where 1 means refined. Parameter 1 is the mode
            // string. Missing parameters, or ones of another type, keep the defaults of 0 and "".
            if (urlParameters.length > 0 && urlParameters[0] instanceof Integer) {
                refined = ((Integer) urlParameters[0]).intValue();
            }
            if (urlParameters.length > 1 && (urlParameters[1] instanceof String)) {
                this.mMode = (String) urlParameters[1];
            }
            ZUtil.ZLog("mode", "doInBackground " + this.mMode);
            String url = "";
            String params = "";
            // refined searches and searches without a known location go by delivery subzone
            if (refined != 1 && (this.this$0.zapp.lat != 0.0d || this.this$0.zapp.lon != 0.0d)) {
                url = OrderSDK.getInstance().getApi_server() + "delivery_search_v2.xml?user_id=" + this.this$0.prefs.getInt("uid", 0) + "&lat=" + this.this$0.zapp.lat + "&lon=" + this.this$0.zapp.lon + "&presentlat=" + this.this$0.zapp.lat + "&presentlon=" + this.this$0.zapp.lon + "&excluded_res_id=" + this.this$0.mExcludedResId;
            } else {
                url = OrderSDK.getInstance().getApi_server() + "delivery_search_v2.xml?delivery_subzone_id=" + this.this$0.mDeliverySubzoneId + "&user_id=" + this.this$0.prefs.getInt("uid", 0) + "&lat=" + this.this$0.zapp.lat + "&lon=" + this.this$0.zapp.lon + "&presentlat=" + this.this$0.zapp.lat + "&presentlon=" + this.this$0.zapp.lon + "&excluded_res_id=" + this.this$0.mExcludedResId;
            }
            // The mode is sent only when the last response offered more than one mode. That flag
            // is refreshed in onPostExecute, so the first request uses whatever value the fragment
            // already held.
            if (this.this$0.mMultipleModeAvail == 1) {
                url = new StringBuilder().append(url).append("&mode=").append(this.this$0.isDelivery ? "delivery" : "pickup").toString();
            }
            // Each filter entry is appended as "&key=value" in map iteration order.
            if (this.this$0.filterMap != null) {
                for (Map.Entry<String, String> entry : this.this$0.filterMap.entrySet()) {
                    params = params + "&" + ((String) entry.getKey()) + "=" + ((String) entry.getValue());
                }
                url = url + params;
            }
            // Both stored URLs leave out the version string, which is appended only for the
            // request itself.
            this.this$0.currentUrl = url;
            this.this$0.mSuggestionUrl = url;
            this.restaurantSuggestionResponse = (RestaurantSuggestionResponse) RequestWrapper.RequestHttp(url + ZUtil.getVersionString(this.this$0.mActivity.getApplicationContext()), "ORDERING_SUGGESTIONS", 86400);
            if (this.restaurantSuggestionResponse != null) {
                this.this$0.suggestedRestaurantResponse = this.restaurantSuggestionResponse;
                this.this$0.cuisineIDs = this.restaurantSuggestionResponse.getCuisinesID();
                this.suggestedRestaurants = this.restaurantSuggestionResponse.getCategories();
            }
            if (this.suggestedRestaurants != null) {
                this.finalRestaurantCategories.addAll(this.suggestedRestaurants);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first category's restaurants are indexed by id, and suggestedResultCount counts
        // only those. Every category is still copied into the fragment's list.
        if (!(this.suggestedRestaurants == null || this.finalRestaurantCategories.size() <= 0 || this.finalRestaurantCategories.get(0).getRestaurants() == null)) {
            this.this$0.suggestedResultCount = this.finalRestaurantCategories.get(0).getRestaurants().size();
            this.this$0.mSuggestedRestaurantsHashMap.clear();
            for (RestaurantCompact restaurantCompact : this.finalRestaurantCategories.get(0).getRestaurants()) {
                this.this$0.mSuggestedRestaurantsHashMap.put(restaurantCompact.getId(), restaurantCompact);
            }
            this.this$0.suggestedRestaurants.clear();
            for (RestaurantSuggestionResponse.RestaurantCategory rc : this.finalRestaurantCategories) {
                this.this$0.suggestedRestaurants.add(rc);
            }
        }
        // This never returns null. An empty list means no response or no categories.
        return this.finalRestaurantCategories;
    }

    protected void onPostExecute(ArrayList<RestaurantSuggestionResponse.RestaurantCategory> result) {
        if (this.this$0.isAdded() && !this.this$0.destroyed) {
            String presentMode = "";
            if (this.this$0.isDelivery) {
                presentMode = "delivery";
            } else if (this.this$0.isPickup) {
                presentMode = "pickup";
            }
            ZUtil.ZLog("mode", " mMode" + this.mMode + " presentMode " + presentMode);
            // A result requested for another mode than the one now selected is dropped without
            // touching the UI. A task started with no mode matches only when neither delivery nor
            // pickup is selected.
            if (this.mMode.equals(presentMode)) {
                this.this$0.isPullToRefresh = false;
                if (this.this$0.mAllPullToRefreshLayout != null) {
                    this.this$0.mAllPullToRefreshLayout.setRefreshing(false);
                }
                this.this$0.fetchingFreshSuggestions = false;
                this.this$0.searchTabLayout.findViewById(R.id.progress_container).setVisibility(8);
                if (this.restaurantSuggestionResponse != null) {
                    if (this.restaurantSuggestionResponse.hasMore()) {
                        this.this$0.footerView.setVisibility(0);
                    } else {
                        this.this$0.footerView.setVisibility(8);
                    }
                    // The locality and subzone update only when the host activity is
                    // ZomatoOrderingHome. The stored subzone id feeds later subzone-based
                    // requests, and the filters are reset to match the new area.
                    if (this.this$0.mActivity != null && (this.this$0.mActivity instanceof ZomatoOrderingHome)) {
                        ((ZomatoOrderingHome) this.this$0.mActivity).showLocality();
                        ((ZomatoOrderingHome) this.this$0.mActivity).displayLocalityFromResponse(this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneName(), this.restaurantSuggestionResponse.getGeo().getCityName(), this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId(), this.addressAlias, this.restaurantSuggestionResponse.getGeo().getCityId());
                        this.this$0.mDeliverySubzoneId = this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId();
                        this.this$0.resetFilter();
                    }
                    this.this$0.mMultipleModeAvail = this.restaurantSuggestionResponse.isMultipleModeAvailable();
                    this.this$0.mDeafultMode = this.restaurantSuggestionResponse.getDefaultMode();
                    // The server's default mode is applied only when the user has not picked
                    // delivery or pickup.
                    if (this.restaurantSuggestionResponse.isMultipleModeAvailable() == 1) {
                        this.this$0.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(0);
                        if (!(this.this$0.isDelivery || this.this$0.isPickup)) {
                            this.this$0.setSelectionModeBackground(this.this$0.mDeafultMode);
                        }
                    }
                }
                // Empty results get one of three screens: offline with retry, a server message or
                // retry, or the image for subzone id 0.
                if (result == null || result.isEmpty()) {
                    this.this$0.footerView.setVisibility(8);
                    this.this$0.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(8);
                    this.this$0.searchTabLayout.findViewById(R.id.modeSelectionLayout).setVisibility(8);
                    this.this$0.searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(8);
                    this.this$0.searchTabLayout.findViewById(R.id.no_results_container).setVisibility(0);
                    View retryLayout = this.this$0.searchTabLayout.findViewById(R.id.retry_container);
                    // When offline, a retry button sized to width/7 is shown, for example 154 px
                    // when width is 1080. Padding is width/20, which is 54 px.
                    if (!ZUtil.isNetworkAvailable(this.this$0.mActivity.getApplicationContext())) {
                        ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_text)).setText(this.this$0.getResources().getString(R.string.no_internet_message));
                        ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_icon)).setText("?");
                        retryLayout.setVisibility(0);
                        retryLayout.getLayoutParams().height = this.this$0.width / 7;
                        retryLayout.getLayoutParams().width = this.this$0.width / 7;
                        this.this$0.searchTabLayout.findViewById(R.id.empty_text).setPadding(this.this$0.width / 20, 0, this.this$0.width / 20, this.this$0.width / 20);
                        retryLayout.setOnClickListener(new SearchRestaurants$GetOrderingSuggestions$1(this));
                        return;
                    }
                    retryLayout.setVisibility(8);
                    // A missing response, or any subzone id other than 0, takes the message/retry
                    // path. Subzone id 0 falls through to the image screen.
                    if (this.restaurantSuggestionResponse == null || this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId() != 0) {
                        ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_icon)).setText("7");
                        // With no non-blank server message, the no-internet text and retry are
                        // shown even though the network is up.
                        if (this.restaurantSuggestionResponse == null || this.restaurantSuggestionResponse.getMessage() == null || this.restaurantSuggestionResponse.getMessage().trim().length() <= 0) {
                            // The search box, and the mode switch when offered, appear only when
                            // the subzone id is positive.
                            if (!(this.restaurantSuggestionResponse == null || this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId() <= 0)) {
                                this.this$0.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(0);
                                if (this.restaurantSuggestionResponse.isMultipleModeAvailable() == 1) {
                                    this.this$0.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(0);
                                }
                            }
                            ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_text)).setText(this.this$0.getResources().getString(R.string.no_internet_message));
                            ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_icon)).setText("?");
                            retryLayout.setVisibility(0);
                            retryLayout.getLayoutParams().height = this.this$0.width / 7;
                            retryLayout.getLayoutParams().width = this.this$0.width / 7;
                            this.this$0.searchTabLayout.findViewById(R.id.empty_text).setPadding(this.this$0.width / 20, 0, this.this$0.width / 20, this.this$0.width / 20);
                            retryLayout.setOnClickListener(new SearchRestaurants$GetOrderingSuggestions$2(this));
                            return;
                        }
                        // A non-blank server message replaces the empty text, with no retry
                        // button.
                        this.this$0.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(0);
                        if (this.restaurantSuggestionResponse.isMultipleModeAvailable() == 1) {
                            this.this$0.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(0);
                        }
                        ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_text)).setText(this.restaurantSuggestionResponse.getMessage());
                        return;
                    }
                    this.this$0.searchTabLayout.findViewById(R.id.empty_results_container).setVisibility(0);
                    this.this$0.searchTabLayout.findViewById(R.id.empty_image).setVisibility(0);
                    ImageView icon = (ImageView) this.this$0.searchTabLayout.findViewById(R.id.empty_image);
                    try {
                        // A bounds-only pass reads the image size first, so the real decode can be
                        // downsampled. For a width of 1080, the target is 864 x 432.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.zomato_not_here_yet, options);
                        options.inSampleSize = ZUtil.calculateInSampleSizeNew(options, (this.this$0.width * 4) / 5, (this.this$0.width * 4) / 10);
                        options.inJustDecodeBounds = false;
                        // RGB_565 uses 2 bytes per pixel instead of 4, and it drops alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // inPurgeable is ignored from API 21 on, so it is set only below that.
                        if (Build.VERSION.SDK_INT < 21) {
                            options.inPurgeable = true;
                        }
                        icon.setImageBitmap(BitmapFactory.decodeResource(this.this$0.getResources(), R.drawable.zomato_not_here_yet, options));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        this.this$0.searchTabLayout.findViewById(R.id.empty_image).setVisibility(8);
                    }
                    if (this.restaurantSuggestionResponse != null && this.restaurantSuggestionResponse.getMessage() != null && this.restaurantSuggestionResponse.getMessage().trim().length() > 0) {
                        ((TextView) this.this$0.searchTabLayout.findViewById(R.id.empty_image_text)).setText(this.restaurantSuggestionResponse.getMessage());
                    }
                } else {
                    // A non-empty result implies a non-null response, because categories come only
                    // from it. That is why getBanner and getPopup need no null check.
                    this.this$0.setAdapter(result);
                    this.this$0.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(0);
                    this.this$0.banner = this.restaurantSuggestionResponse.getBanner();
                    this.this$0.setBannerVisiblity();
                    this.this$0.searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(0);
                    this.this$0.searchTabLayout.findViewById(R.id.no_results_container).setVisibility(8);
                    if (this.restaurantSuggestionResponse.getPopup() != null) {
                        ZPopup popup = this.restaurantSuggestionResponse.getPopup();
                        // A popup is shown only when isNewPopup accepts its id. Popups with an
                        // image URL wait for the image to load first.
                        if (popup != null && this.this$0.isNewPopup(popup.getId())) {
                            if (popup.getImgUrl() == null || popup.getImgUrl().trim().length() <= 0) {
                                this.this$0.displayPopup(popup, null);
                            } else {
                                new SearchRestaurants$GetPopupImage(this.this$0, popup).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            }
                        }
                    }
                    // The filter hint is shown while the stored count is below 1.
                    if (this.this$0.prefs.getInt("filterFirstRunShown", 0) < 1) {
                        this.this$0.showFilterFirstRun();
                    }
                }
            }
        }
    }
}
