/*
 * Fetches the restaurant suggestion list for the SearchRestaurants fragment as an AsyncTask and
 * writes the results back into that fragment's fields and views. onPreExecute resets the search
 * box and status containers on the UI thread. doInBackground builds the request URL from the
 * fragment's location, mode and filter state, runs the request, and copies the categories into the
 * fragment's suggestion map and list. onPostExecute then shows one of several screens: the list, a
 * retry prompt, a server message or an empty-area image. State flows both ways, since
 * mMultipleModeAvail and mDeliverySubzoneId set from one response shape the URL of the next run.
 */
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
    /**
     * Starts as an empty response and is replaced by the request's result, which may be null;
     * onPostExecute reads it again on the UI thread.
     */
    RestaurantSuggestionResponse restaurantSuggestionResponse;
    ArrayList<RestaurantSuggestionResponse.RestaurantCategory> suggestedRestaurants;
    /**
     * Filled from the fetched categories and returned by doInBackground; it stays empty when the
     * request fails or has no categories, which sends onPostExecute to its no-results screens.
     */
    ArrayList<RestaurantSuggestionResponse.RestaurantCategory> finalRestaurantCategories;
    /**
     * Alias of the chosen address, passed to the home activity with the locality; empty when the
     * task is built without an address.
     */
    String addressAlias;
    /**
     * Mode this fetch was made for, taken from the second execute argument and compared in
     * onPostExecute with the fragment's current mode.
     */
    String mMode;
    final SearchRestaurants searchRestaurants;

    /**
     * Used when no address is chosen: it replaces the fragment's selected address with a blank
     * UserAddress.
     */
    public SearchRestaurants$GetOrderingSuggestions(SearchRestaurants restaurants) {
        this.searchRestaurants = restaurants;
        this.restaurantSuggestionResponse = new RestaurantSuggestionResponse();
        this.finalRestaurantCategories = new ArrayList();
        this.addressAlias = "";
        this.mMode = "";
        restaurants.mUserSelectedAddress = new UserAddress();
        this.addressAlias = "";
    }

    /**
     * Stores the given address on the fragment and keeps its alias for the locality display;
     * selectedAddress must be non-null because getAlias is called on it.
     */
    public SearchRestaurants$GetOrderingSuggestions(SearchRestaurants restaurants, UserAddress selectedAddress) {
        this.searchRestaurants = restaurants;
        this.restaurantSuggestionResponse = new RestaurantSuggestionResponse();
        this.finalRestaurantCategories = new ArrayList();
        this.addressAlias = "";
        this.mMode = "";
        restaurants.mUserSelectedAddress = selectedAddress;
        this.addressAlias = selectedAddress.getAlias();
    }

    /**
     * Runs on the UI thread before the fetch. A pull-to-refresh keeps the current list on screen.
     * A full load shows the progress container and hides the list, and it also hides the search
     * box and mode bar while neither mode is chosen.
     */
    protected void onPreExecute() {
        // If the fragment is detached, the UI reset is skipped but the fetch still runs.
        if (this.searchRestaurants.isAdded()) {
            if (!this.searchRestaurants.isPullToRefresh) {
                this.searchRestaurants.searchTabLayout.findViewById(R.id.reslist_layout).setVisibility(View.VISIBLE);
                this.searchRestaurants.searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
                this.searchRestaurants.searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.GONE);
                if (!this.searchRestaurants.isPickup && !this.searchRestaurants.isDelivery) {
                    this.searchRestaurants.mGetView.findViewById(R.id.search_edit_text_container).setVisibility(View.GONE);
                    this.searchRestaurants.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(View.GONE);
                }
            }
            this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_results_container).setVisibility(View.GONE);
            this.searchRestaurants.searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);
            this.searchRestaurants.searchTabLayout.findViewById(R.id.no_location_container).setVisibility(View.GONE);
            // Stays true until onPostExecute accepts a result for the current mode.
            this.searchRestaurants.fetchingFreshSuggestions = true;
            SearchRestaurants searchRestaurants = this.searchRestaurants;
            // The query is cleared and the edit text emptied while the text watcher is detached,
            // so the watcher does not see this reset as typing; cancelSearch is set before that.
            String mSearchQuery = searchRestaurants.mSearchQuery = "";
            this.searchRestaurants.cancelSearch = true;
            this.searchRestaurants.searchText.removeTextChangedListener(this.searchRestaurants.restaurantSearchTextWatcher);
            ((EditText) this.searchRestaurants.searchTabLayout.findViewById(R.id.restaurant_selection_edit_text)).setText(mSearchQuery);
            this.searchRestaurants.searchText.addTextChangedListener(this.searchRestaurants.restaurantSearchTextWatcher);
            this.searchRestaurants.searchTabLayout.findViewById(R.id.clear_button).setVisibility(View.GONE);
        }
        super.onPreExecute();
    }

    /**
     * Takes an optional Integer refined flag and an optional String mode; an argument of any other
     * type is ignored. Example: execute(1, "pickup") gives refined 1 and mMode "pickup", so the
     * subzone form of the URL is used.
     */
    protected ArrayList<RestaurantSuggestionResponse.RestaurantCategory> doInBackground(Object... urlParameters) {
        try {
            int refined = 0;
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
            if (refined != 1 && (this.searchRestaurants.zapp.lat != 0.0d || this.searchRestaurants.zapp.lon != 0.0d)) {
                // With refined 0 and lat 1.5, lon 2.5, the URL carries user_id, the coordinates
                // twice (as lat/lon and presentlat/presentlon) and excluded_res_id, but no
                // delivery_subzone_id.
                url = OrderSDK.getInstance().getApi_server() + "delivery_search_v2.xml?user_id=" + this.searchRestaurants.prefs.getInt("uid", 0) + "&lat=" + this.searchRestaurants.zapp.lat + "&lon=" + this.searchRestaurants.zapp.lon + "&presentlat=" + this.searchRestaurants.zapp.lat + "&presentlon=" + this.searchRestaurants.zapp.lon + "&excluded_res_id=" + this.searchRestaurants.mExcludedResId;
            } else {
                url = OrderSDK.getInstance().getApi_server() + "delivery_search_v2.xml?delivery_subzone_id=" + this.searchRestaurants.mDeliverySubzoneId + "&user_id=" + this.searchRestaurants.prefs.getInt("uid", 0) + "&lat=" + this.searchRestaurants.zapp.lat + "&lon=" + this.searchRestaurants.zapp.lon + "&presentlat=" + this.searchRestaurants.zapp.lat + "&presentlon=" + this.searchRestaurants.zapp.lon + "&excluded_res_id=" + this.searchRestaurants.mExcludedResId;
            }
            // mMultipleModeAvail is written by onPostExecute from the last response, so whether
            // &mode= is sent depends on the previous fetch. The value follows isDelivery, so
            // "pickup" is sent whenever isDelivery is false.
            if (this.searchRestaurants.mMultipleModeAvail == 1) {
                url = new StringBuilder().append(url).append("&mode=").append(this.searchRestaurants.isDelivery ? "delivery" : "pickup").toString();
            }
            // Each filter entry is appended as &key=value in the map's iteration order; for
            // example, a map holding sort=rating adds "&sort=rating".
            if (this.searchRestaurants.filterMap != null) {
                for (Map.Entry<String, String> entry : this.searchRestaurants.filterMap.entrySet()) {
                    params = params + "&" + ((String) entry.getKey()) + "=" + ((String) entry.getValue());
                }
                url = url + params;
            }
            // Both fields keep the URL without the version suffix that is added on the next line.
            this.searchRestaurants.currentUrl = url;
            this.searchRestaurants.mSuggestionUrl = url;
            this.restaurantSuggestionResponse = (RestaurantSuggestionResponse) RequestWrapper.RequestHttp(url + ZUtil.getVersionString(this.searchRestaurants.mActivity.getApplicationContext()), "ORDERING_SUGGESTIONS", 86400);
            // A null response leaves suggestedRestaurants null and the final list empty.
            if (this.restaurantSuggestionResponse != null) {
                this.searchRestaurants.suggestedRestaurantResponse = this.restaurantSuggestionResponse;
                this.searchRestaurants.cuisineIDs = this.restaurantSuggestionResponse.getCuisinesID();
                this.suggestedRestaurants = this.restaurantSuggestionResponse.getCategories();
            }
            if (this.suggestedRestaurants != null) {
                this.finalRestaurantCategories.addAll(this.suggestedRestaurants);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still on the background thread. The fragment's state is updated only when the first
        // category has a restaurant list. The count and the id map cover just that first category,
        // while suggestedRestaurants receives every category; a restaurant id seen twice keeps the
        // later entry.
        if (!(this.suggestedRestaurants == null || this.finalRestaurantCategories.size() <= 0 || this.finalRestaurantCategories.get(0).getRestaurants() == null)) {
            this.searchRestaurants.suggestedResultCount = this.finalRestaurantCategories.get(0).getRestaurants().size();
            this.searchRestaurants.mSuggestedRestaurantsHashMap.clear();
            for (RestaurantCompact restaurantCompact : this.finalRestaurantCategories.get(0).getRestaurants()) {
                this.searchRestaurants.mSuggestedRestaurantsHashMap.put(restaurantCompact.getId(), restaurantCompact);
            }
            this.searchRestaurants.suggestedRestaurants.clear();
            for (RestaurantSuggestionResponse.RestaurantCategory rc : this.finalRestaurantCategories) {
                this.searchRestaurants.suggestedRestaurants.add(rc);
            }
        }
        return this.finalRestaurantCategories;
    }

    /**
     * Runs on the UI thread and does nothing if the fragment is detached or destroyed.
     */
    protected void onPostExecute(ArrayList<RestaurantSuggestionResponse.RestaurantCategory> result) {
        if (this.searchRestaurants.isAdded() && !this.searchRestaurants.destroyed) {
            String presentMode = "";
            if (this.searchRestaurants.isDelivery) {
                presentMode = "delivery";
            } else if (this.searchRestaurants.isPickup) {
                presentMode = "pickup";
            }
            ZUtil.ZLog("mode", " mMode" + this.mMode + " presentMode " + presentMode);
            // The result is applied only if it was fetched for the mode now selected. presentMode
            // is empty when neither mode is on, so a fetch started without a mode argument matches
            // only that state. On a mismatch, the spinner and fetchingFreshSuggestions are left as
            // they are.
            if (this.mMode.equals(presentMode)) {
                this.searchRestaurants.isPullToRefresh = false;
                if (this.searchRestaurants.mAllPullToRefreshLayout != null) {
                    this.searchRestaurants.mAllPullToRefreshLayout.setRefreshing(false);
                }
                this.searchRestaurants.fetchingFreshSuggestions = false;
                this.searchRestaurants.searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.GONE);
                if (this.restaurantSuggestionResponse != null) {
                    // The footer is shown only when the response reports more results.
                    if (this.restaurantSuggestionResponse.hasMore()) {
                        this.searchRestaurants.footerView.setVisibility(View.VISIBLE);
                    } else {
                        this.searchRestaurants.footerView.setVisibility(View.GONE);
                    }
                    // Only for this activity type does the task show the locality and take the
                    // subzone id from the response; that id is sent by later subzone-form fetches,
                    // and resetFilter runs after it is stored.
                    if (this.searchRestaurants.mActivity != null && (this.searchRestaurants.mActivity instanceof ZomatoOrderingHome)) {
                        ((ZomatoOrderingHome) this.searchRestaurants.mActivity).showLocality();
                        ((ZomatoOrderingHome) this.searchRestaurants.mActivity).displayLocalityFromResponse(this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneName(), this.restaurantSuggestionResponse.getGeo().getCityName(), this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId(), this.addressAlias, this.restaurantSuggestionResponse.getGeo().getCityId());
                        this.searchRestaurants.mDeliverySubzoneId = this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId();
                        this.searchRestaurants.resetFilter();
                    }
                    // These values feed the &mode= check in the next doInBackground.
                    this.searchRestaurants.mMultipleModeAvail = this.restaurantSuggestionResponse.isMultipleModeAvailable();
                    this.searchRestaurants.mDeafultMode = this.restaurantSuggestionResponse.getDefaultMode();
                    // The mode bar appears when the server offers more than one mode. The default
                    // mode is highlighted only while the user has picked neither mode.
                    if (this.restaurantSuggestionResponse.isMultipleModeAvailable() == 1) {
                        this.searchRestaurants.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(View.VISIBLE);
                        if (!(this.searchRestaurants.isDelivery || this.searchRestaurants.isPickup)) {
                            this.searchRestaurants.setSelectionModeBackground(this.searchRestaurants.mDeafultMode);
                        }
                    }
                }
                // With an empty result, the list and search UI are hidden and then one screen is
                // chosen. No network gives a retry button. Otherwise, a null response or a
                // non-zero subzone gives either the server message or a retry, and a response with
                // subzone 0 gives the empty-area image.
                if (result == null || result.isEmpty()) {
                    this.searchRestaurants.footerView.setVisibility(View.GONE);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(View.GONE);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.modeSelectionLayout).setVisibility(View.GONE);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.GONE);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.VISIBLE);
                    View retryLayout = this.searchRestaurants.searchTabLayout.findViewById(R.id.retry_container);
                    if (!ZUtil.isNetworkAvailable(this.searchRestaurants.mActivity.getApplicationContext())) {
                        ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_text)).setText(this.searchRestaurants.getResources().getString(R.string.no_internet_message));
                        ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_icon)).setText("?");
                        retryLayout.setVisibility(View.VISIBLE);
                        // The retry button is a square one seventh of the fragment width, and the
                        // text gets one twentieth of the width as side and bottom padding; a width
                        // of 1080 gives a 154 px square and 54 px padding.
                        retryLayout.getLayoutParams().height = this.searchRestaurants.width / 7;
                        retryLayout.getLayoutParams().width = this.searchRestaurants.width / 7;
                        this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_text).setPadding(this.searchRestaurants.width / 20, 0, this.searchRestaurants.width / 20, this.searchRestaurants.width / 20);
                        retryLayout.setOnClickListener(new SearchRestaurants$GetOrderingSuggestions$1(this));
                        // Returning here skips the server-message and empty-image branches below.
                        return;
                    }
                    retryLayout.setVisibility(View.GONE);
                    if (this.restaurantSuggestionResponse == null || this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId() != 0) {
                        ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_icon)).setText("7");
                        // A blank or missing message falls back to the same retry screen and text
                        // as the offline case. The search box, and the mode bar when offered, come
                        // back only for a positive subzone id.
                        if (this.restaurantSuggestionResponse == null || this.restaurantSuggestionResponse.getMessage() == null || this.restaurantSuggestionResponse.getMessage().trim().length() <= 0) {
                            if (!(this.restaurantSuggestionResponse == null || this.restaurantSuggestionResponse.getGeo().getDeliverySubzoneId() <= 0)) {
                                this.searchRestaurants.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(View.VISIBLE);
                                if (this.restaurantSuggestionResponse.isMultipleModeAvailable() == 1) {
                                    this.searchRestaurants.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(View.VISIBLE);
                                }
                            }
                            ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_text)).setText(this.searchRestaurants.getResources().getString(R.string.no_internet_message));
                            ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_icon)).setText("?");
                            retryLayout.setVisibility(View.VISIBLE);
                            retryLayout.getLayoutParams().height = this.searchRestaurants.width / 7;
                            retryLayout.getLayoutParams().width = this.searchRestaurants.width / 7;
                            this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_text).setPadding(this.searchRestaurants.width / 20, 0, this.searchRestaurants.width / 20, this.searchRestaurants.width / 20);
                            retryLayout.setOnClickListener(new SearchRestaurants$GetOrderingSuggestions$2(this));
                            return;
                        }
                        // A non-blank server message is shown as it is, with search still
                        // available.
                        this.searchRestaurants.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(View.VISIBLE);
                        if (this.restaurantSuggestionResponse.isMultipleModeAvailable() == 1) {
                            this.searchRestaurants.mGetView.findViewById(R.id.modeSelectionLayout).setVisibility(View.VISIBLE);
                        }
                        ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_text)).setText(this.restaurantSuggestionResponse.getMessage());
                        return;
                    }
                    // Reached only with a non-null response whose subzone id is 0.
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_results_container).setVisibility(View.VISIBLE);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_image).setVisibility(View.VISIBLE);
                    ImageView icon = (ImageView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_image);
                    try {
                        // Two-pass decode: the first pass reads only the image size. A sample size
                        // is then chosen for a target of four fifths by two fifths of the width
                        // (864 by 432 px at width 1080). The second pass decodes the scaled bitmap
                        // in RGB_565, which uses two bytes per pixel.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeResource(this.searchRestaurants.getResources(), R.drawable.zomato_not_here_yet, options);
                        options.inSampleSize = ZUtil.calculateInSampleSizeNew(options, (this.searchRestaurants.width * 4) / 5, (this.searchRestaurants.width * 4) / 10);
                        options.inJustDecodeBounds = false;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // inPurgeable is set only before Lollipop, since later Android versions
                        // ignore it.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            options.inPurgeable = true;
                        }
                        icon.setImageBitmap(BitmapFactory.decodeResource(this.searchRestaurants.getResources(), R.drawable.zomato_not_here_yet, options));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_image).setVisibility(View.GONE);
                    }
                    // The image caption keeps its existing text unless the response has a
                    // non-blank message.
                    if (this.restaurantSuggestionResponse != null && this.restaurantSuggestionResponse.getMessage() != null && this.restaurantSuggestionResponse.getMessage().trim().length() > 0) {
                        ((TextView) this.searchRestaurants.searchTabLayout.findViewById(R.id.empty_image_text)).setText(this.restaurantSuggestionResponse.getMessage());
                    }
                } else {
                    // result is non-empty here, which happens only when the response was non-null,
                    // so the getBanner and getPopup calls below have a response to read.
                    this.searchRestaurants.setAdapter(result);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.search_edit_text_container).setVisibility(View.VISIBLE);
                    this.searchRestaurants.banner = this.restaurantSuggestionResponse.getBanner();
                    this.searchRestaurants.setBannerVisiblity();
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
                    this.searchRestaurants.searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);
                    if (this.restaurantSuggestionResponse.getPopup() != null) {
                        ZPopup popup = this.restaurantSuggestionResponse.getPopup();
                        // isNewPopup decides whether this popup id is shown. Without an image URL,
                        // the popup is shown straight away with a null bitmap. Otherwise,
                        // GetPopupImage loads the image on the thread pool and shows the popup
                        // when it finishes.
                        if (popup != null && this.searchRestaurants.isNewPopup(popup.getId())) {
                            if (popup.getImgUrl() == null || popup.getImgUrl().trim().length() <= 0) {
                                this.searchRestaurants.displayPopup(popup, null);
                            } else {
                                new SearchRestaurants$GetPopupImage(this.searchRestaurants, popup).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            }
                        }
                    }
                    // The filter intro runs while the stored filterFirstRunShown count is below 1.
                    if (this.searchRestaurants.prefs.getInt("filterFirstRunShown", 0) < 1) {
                        this.searchRestaurants.showFilterFirstRun();
                    }
                }
            }
        }
    }
}
