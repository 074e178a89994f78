/*
 * Shows the ordering screen's grouped restaurant list, filled either by location-based suggestions
 * or by a typed search, along with the location prompt, mode tabs, filter button, banner and
 * popups around it. GetOrderingSuggestions builds a suggestions URL from the locality or
 * coordinates, mode, exclusion and filterMap, stores it as currentUrl and mSuggestionUrl, and
 * fills suggestedRestaurants. Typing goes through restaurantSearchTextWatcher, which filters the
 * adapter locally and then starts GetRestaurants at once, or through the two-slot
 * SearchSuggestionsTimings debounce while a search is in flight. LoadMoreRestaurants pages
 * whatever currentUrl holds, using suggestedResultCount or searchResultCount as the start offset,
 * and appends the page to the matching list. The tasks share the fragment's fields, some written
 * from their background steps. Views and listeners are created in onActivityCreated and fixSizes,
 * so refresh and every task expect those to have run first.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse.RestaurantCategory;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZBanner;
import com.library.zomato.ordering.data.ZPopup;
import com.library.zomato.ordering.imagedownloader.ImageManager;
import com.library.zomato.ordering.listeners.PassFilterData;
import com.library.zomato.ordering.imagedownloader.ImageScrollListener;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;
import com.library.zomato.ordering.views.SwipeRefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pull-to-refresh reaches this fragment through onRefresh, and ImageManager reports finished image
 * loads through notifyDataSetForImages, which redraws the list.
 */
public class SearchRestaurants extends Fragment implements OnRefreshListener, ImageScrollListener {
    /**
     * The application_settings preferences, read for the app id and saved subzone, and written for
     * the filter-tip flag and the ids of popups already shown.
     */
    SharedPreferences prefs;

    Activity mActivity;
    OrderSDK zapp;
    ImageManager imgManager;
    String APPLICATION_ID;

    View mGetView;

    int width;
    private int height;
    int mImageSize;
    private View manuallySelectLocationButton;
    private View autoDetectLocationButton;
    View footerView;
    View bannerView;
    View searchTabLayout;
    ZBanner banner;
    LayoutInflater inflater;
    StickyHeaderExpandableListView mRestaurantList;
    SearchRestaurants$RestaurantCategoryAdapter mRestaurantAdapter;
    StickyHeaderWrapperExpandableListAdapter mRestaurantWrapperAdapter;

    SwipeRefreshLayout mAllPullToRefreshLayout;
    private View locationSelectButtonsContainer;
    private View locationNeededText;
    /**
     * First visible row at the last load-more trigger, or -1. onScroll compares against it so that
     * repeated scroll events at the same position call loadMore only once.
     */
    int onscroll = -1;

    /**
     * Restaurant id sent as excluded_res_id with every suggestions request; 0 when none, taken
     * from the fragment arguments or from refresh extras.
     */
    int mExcludedResId = 0;

    /**
     * Chosen locality. Below 1 means none, and together with a latitude and longitude of exactly 0
     * that sends refresh and retry to the no-location screen instead of fetching.
     */
    int mDeliverySubzoneId = 0;
    /**
     * Copied from the last suggestions response. When it is 1, searches and menus send
     * mPreferredMode, and refreshRestaurants keeps the selected mode instead of resetting it.
     */
    int mMultipleModeAvail = 0;
    UserAddress mUserSelectedAddress = new UserAddress();

    /**
     * Current query, lowercased when it comes from typing. Empty means the list shows suggestions,
     * and loadMore pages suggestions rather than search results.
     */
    String mSearchQuery = "";
    /**
     * mPreferredMode is the tab the user picked and mDeafultMode the server's default mode; a
     * request uses the picked one only when mMultipleModeAvail is 1, otherwise the default if it
     * is not blank.
     */
    String mPreferredMode = "";
    String mDeafultMode = "";

    /**
     * Set in onDestroy; the fetch tasks' post steps return early when it is true, so a late
     * response never touches dead views.
     */
    boolean destroyed;

    private final int SEARCH_TASKS_MAXIMUM_CAPACITY = 2;
    /**
     * Next debounce slot in searchTasks, always 0 or 1; GetRestaurants sets it back to 0 whenever
     * it finishes.
     */
    int mSearchTaskCount = 0;
    /**
     * Milliseconds a queued query waits before it is compared with mSearchQuery to decide whether
     * it is still worth searching.
     */
    int searchTimeGapMills = 50;
    /**
     * True while a GetRestaurants background step is running; while it is set, further typing is
     * queued through SearchSuggestionsTimings instead of starting another search.
     */
    boolean mSearchSuggestionAsyncRunning = false;
    /**
     * Raised by one as each GetRestaurants starts. A task whose own number no longer matches has
     * been overtaken and drops its result.
     */
    int mSearchSequence = 0;
    ArrayList<SearchSuggestionsTimings> searchTasks = new ArrayList<SearchSuggestionsTimings>();

    /**
     * Which of the two mode tabs is highlighted; selectModeTab ignores a tap on the tab already
     * marked here.
     */
    boolean isLeftTabSelected = true;
    boolean isRightTabSelected;

    /**
     * Extra query parameters appended to every suggestions and search request. A map holding only
     * sort=popular counts as no filter applied.
     */
    HashMap<String, String> filterMap;
    boolean fetchingFreshSuggestions = false;
    /**
     * Mode flags. Both false means no mode chosen; refresh then sends pickup unless it is asked to
     * reset modes.
     */
    boolean isPickup;
    boolean isDelivery;
    boolean isPullToRefresh;
    /**
     * Start offsets for the next page: each first page sets its counter to the page size, and
     * LoadMoreRestaurants adds each further page's size.
     */
    int suggestedResultCount;
    int searchResultCount;

    /**
     * Lists handed to the adapter. Slot 0 holds the first response's group; for suggestions, slot
     * 1 collects restaurants from later pages.
     */
    ArrayList<RestaurantCategory> searchedRestaurants = new ArrayList<RestaurantCategory>();
    ArrayList<RestaurantCategory> suggestedRestaurants = new ArrayList<RestaurantCategory>();

    /**
     * Latest page of each kind. Their hasMore decides whether loadMore fetches anything and
     * whether the footer spinner stays visible.
     */
    RestaurantSuggestionResponse suggestedRestaurantResponse = new RestaurantSuggestionResponse();
    RestaurantSuggestionResponse searchedRestaurantResponse = new RestaurantSuggestionResponse();

    /**
     * True from a LoadMoreRestaurants onPreExecute until its posted update runs; the footer click
     * and onScroll skip loadMore while it is set.
     */
    boolean loadingMoreRestaurants;

    /**
     * URL that loadMore pages. A suggestions fetch sets it to the suggestions URL, a successful
     * search to the search URL, and clearSearch back to mSuggestionUrl.
     */
    String currentUrl = "";

    /**
     * The last suggestions URL, kept so clearing a search can point paging back at suggestions.
     */
    String mSuggestionUrl = "";

    /**
     * Tells LoadMoreRestaurants which list and which offset counter a page belongs to.
     */
    int LOAD_MORE_TYPE_SUGGESTION = 1;
    int LOAD_MORE_TYPE_SEARCH = 2;

    /**
     * Restaurants from the suggestion lists indexed by id; cleared when a fresh suggestions page
     * arrives and rebuilt on the next load-more.
     */
    HashMap<Integer, RestaurantCompact> mSuggestedRestaurantsHashMap = new HashMap<Integer, RestaurantCompact>();
    EditText searchText;
    private int mToolbarOffset = 0;
    private boolean mControlsVisible = true;
    private int mToolbarHeight;

    /**
     * Set when the box is emptied or fresh suggestions start. While it is set, a search with no
     * results keeps the list shown instead of the no-results panel, and the keyboard Done key
     * opens nothing.
     */
    boolean cancelSearch = false;
    /**
     * Cuisine ids from the last response; handed to the filter panel and appended as cuisines to
     * searches.
     */
    String cuisineIDs;
    ColorMatrixColorFilter mGreyscaleFilter;

    /**
     * Request codes for startActivityForResult, handled in onActivityResult.
     */
    public static final int DOMINOS = 111;
    public static final int DO_ORDER = 120;

    private static final float HIDE_THRESHOLD = 10;

    private static final float SHOW_THRESHOLD = 70;

    private int oldFirstVisibleItem;

    private int oldTop;

    int mLastFirstVisibleItem;

    TextWatcher restaurantSearchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits that arrive after the fragment is detached or destroyed are ignored, since
            // every branch below touches views or starts tasks.
            Activity activity = getActivity();
            if (isAdded() &&  activity != null && !destroyed) {
                // Text of 1 to 30 characters runs a search, and longer text only shows a toast.
                // The checks use the length before any trimming.
                if (s != null && s.length() > 0 && s.length() <= 30) {
                    searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);
                    searchTabLayout.findViewById(R.id.clear_button).setVisibility(View.VISIBLE);
                    // Typing before any suggestions arrived still needs an adapter, so the local
                    // filter below has something to narrow.
                    if (mRestaurantAdapter == null) {
                        setAdapter(suggestedRestaurants);
                    }
                    try {
                        // Lowercased so the local filter and the debounce's equality check see one
                        // form of the text; the fallback keeps the raw text.
                        mSearchQuery = s.toString().toLowerCase();
                    } catch (Exception e) {
                        mSearchQuery = s.toString();
                    }
                    cancelSearch = false;
                    // The rows shown narrow to the query at once, while the server search runs.
                    mRestaurantAdapter.getFilter().filter(mSearchQuery);
                    // With no search in flight the query is searched at once. GetRestaurants reads
                    // mSearchQuery itself, so the string parameter only starts it.
                    if (!mSearchSuggestionAsyncRunning) {
                        (new GetRestaurants()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSearchQuery);
                    } else {
                        // While a search runs, the text waits in one of two slots and is searched
                        // only if still current after searchTimeGapMills; a slot's unfinished task
                        // is cancelled first.
                        if (mSearchTaskCount >= searchTasks.size() || searchTasks.get(mSearchTaskCount) == null) {
                            // An index past the end would make the add below fail, so it is pulled
                            // back to the list size; an index equal to the size simply appends.
                            if (mSearchTaskCount > searchTasks.size()) {
                                mSearchTaskCount = searchTasks.size();
                            }
                        } else {
                            if (searchTasks.get(mSearchTaskCount).getStatus() != AsyncTask.Status.FINISHED) {
                                searchTasks.get(mSearchTaskCount).cancel(true);
                            }
                            searchTasks.remove(mSearchTaskCount);
                        }
                        // Trace with no slots: "pi" goes to slot 0 and the index becomes 1; "piz"
                        // goes to slot 1 and the index wraps to 0; "pizz" cancels and replaces
                        // slot 0. The finishing search resets the index to 0.
                        SearchSuggestionsTimings async = new SearchSuggestionsTimings(mSearchQuery, mSearchTaskCount);
                        searchTasks.add(mSearchTaskCount, async);
                        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        mSearchTaskCount = (mSearchTaskCount + 1) % 2;
                    }
                } else if(s.length() > 30){
                	// Over 30 characters nothing is searched and the list keeps whatever it showed
                	// before.
                	ZUtil.showToast(getActivity(),"The maximum search keyword length allowed is 30. Please enter a smaller string!!");
                } else if (s != null && s.length() <= 0) {
                    // An emptied box hides the search controls, forgets the query and cuisines,
                    // then clearSearch either redisplays cached suggestions or refetches when
                    // filters are set.
                    searchTabLayout.findViewById(R.id.clear_button).setVisibility(View.GONE);
                    searchTabLayout.findViewById(R.id.searchProgressBar).setVisibility(View.GONE);

                    searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
                    searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);

                    cancelSearch = true;
                    mSearchQuery = "";
                    cuisineIDs = "";
                    clearSearch(false);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.ordering_search_restaurant, null);
    }

    /**
     * Public hook for the host to jump the list back to its first row; any failure is logged
     * instead of thrown.
     */
    public void scrollToTop() {
        try {
            if (mRestaurantList != null) {
                mRestaurantList.smoothScrollToPositionFromTop(0, 0);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with the default sort only, which resetFilter and clearSearch treat as no filter
        // applied.
        filterMap = new HashMap<String, String>();
        filterMap.put("sort", "popular");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // Checked by the tasks' post steps; pull-to-refresh is also cleared so no later step
        // treats itself as a pull.
        destroyed = true;
        isPullToRefresh = false;
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);


        switch (reqCode) {
            case DO_ORDER:
                if (resultCode == Activity.RESULT_OK) {
                    // A finished order refetches with the current filters; passing null leaves
                    // filterMap as it is.
                    passFilterData(null);

                }
                break;

            case DOMINOS:
                // The address saved for a Domino's outlet opens its menu, delivering there.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The menu is opened with DO_ORDER, so an order placed there also refreshes
                    // this list through the case above.
                    startActivityForResult(new Intent(mActivity, MenuActivity.class).putExtra("res_id", intent.getIntExtra("res_id", 0))
                            .putExtra("is_dominos", true).putExtra("selectedAddress", intent.getSerializableExtra("address")), DO_ORDER);
                }
                break;


            default:
                break;
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // These fields are used by every listener and task set up below, so they are filled before
        // any view is wired.
        mActivity = getActivity();
        mGetView = getView();
        prefs = mActivity.getSharedPreferences(
                "application_settings", Context.MODE_PRIVATE);
        zapp = OrderSDK.getInstance();
        APPLICATION_ID = prefs.getString("app_id", "");
        // This fragment is the ImageManager's scroll listener, which is how notifyDataSetForImages
        // gets called.
        imgManager = new ImageManager(zapp, this, mActivity);

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        mGreyscaleFilter = new ColorMatrixColorFilter(matrix);
        inflater = LayoutInflater.from(mActivity);

        // Last saved locality; extras passed to refresh can replace it.
        mDeliverySubzoneId = prefs.getInt("PREF_KEY_SUBZONE_ID", 0);

        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("BUNDLE_KEY_EXCLUDED_RESID")) {
            mExcludedResId = bundle.getInt("BUNDLE_KEY_EXCLUDED_RESID", 0);

        }

        int cityId = 0;
        if (zapp.currentCity < 1) {
            cityId = zapp.city_id;
        }


        // Screen width in pixels drives most margins and paddings below; at 1080 px, width/80 is
        // 13, width/40 is 27 and width/20 is 54.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // An eighth of the screen, 135 px at 1080, used as the banner image box.
        mImageSize = width / 8;
        // The fragment's root view is the search tab layout that all later lookups go through.
        searchTabLayout = mGetView;

        // fixSizes also finds mRestaurantList and searchText, which the footer code at the end of
        // this method needs.
        fixSizes();

        ((RelativeLayout.LayoutParams) searchTabLayout
                .findViewById(R.id.filters).getLayoutParams()).setMargins(0,
                width / 80, width / 80, width / 80);
        ((RelativeLayout.LayoutParams) searchTabLayout
                .findViewById(R.id.search_edit_text).getLayoutParams())
                .setMargins(width / 80, width / 80, width / 80, width / 80);
        // The filter button hides the keyboard and opens the filter panel with the current
        // cuisines and filters; the panel's choice comes back through passFilterData.
        searchTabLayout.findViewById(R.id.filters).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // mActivity is the ordering home, which holds the filter panel.
                        hideKeyBoard();
                        ((ZomatoOrderingHome) mActivity).showFilterFragment(cuisineIDs, filterMap);
                    }
                });

        // Footer and banner are built once and reused; the footer is attached to the list below,
        // the banner by setBannerVisiblity.
        footerView = inflater.inflate(R.layout.ordering_footer, null);
        bannerView = inflater.inflate(R.layout.ordering_banner_strip, null);

        footerView.findViewById(R.id.footer_retry_text).setVisibility(View.GONE);

        ((RelativeLayout.LayoutParams) mGetView.findViewById(R.id.modeSelectionLayout)
                .getLayoutParams()).setMargins(width / 20, width / 40, width / 20, width / 40);
        ((LinearLayout.LayoutParams) mGetView.findViewById(R.id.selectionModeSeparator)
                .getLayoutParams()).setMargins(0, width / 40, 0, 0);

        mGetView.findViewById(R.id.mode_left).setPadding(0, width / 40, 0, width / 40);
        mGetView.findViewById(R.id.mode_right).setPadding(0, width / 40, 0, width / 40);

        // Each tab click goes through selectModeTab, which clears filters and refetches.
        mGetView.findViewById(R.id.mode_left).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        selectModeTab(true);
                    }
                });

        mGetView.findViewById(R.id.mode_right).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        selectModeTab(false);
                    }
                });

        footerView.setPadding(width / 20, width / 20, width / 20, width / 20);
        // Tapping the footer loads the next page unless a page is already loading.
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!loadingMoreRestaurants) {
                    loadMore();
                }
            }
        });

        // The footer is added only while the list has none, so a repeated call does not stack
        // footers.
        if (mRestaurantList.getFooterViewsCount() == 0) {
            mRestaurantList.addFooterView(footerView);
        }
        // Hidden until a response reports more pages.
        footerView.setVisibility(View.GONE);
    }


    /**
     * Only stores the id; it takes effect on the next refresh or search.
     */
    public void updateDeliverySubZone(int deliverySubzoneId){
        mDeliverySubzoneId = deliverySubzoneId;
    }

    /**
     * Replaces the result area with the location prompt built in fixSizes.
     */
    private void displayNoLocationScreen() {
        searchTabLayout.findViewById(R.id.no_location_container).setVisibility(View.VISIBLE);
        searchTabLayout.findViewById(R.id.reslist_layout).setVisibility(View.GONE);
    }

    /**
     * Uses the same location rule as refresh. Otherwise it repeats the search when a query is
     * typed, else fetches suggestions with locality mode 0 and no mode parameter.
     */
    final void retry() {
        //display select location screen if location is not selected

        if (zapp.lat == 0.0 && zapp.lon == 0.0 && mDeliverySubzoneId < 1) {
            //select location
            displayNoLocationScreen();

        } else if (mSearchQuery != null && mSearchQuery.length() > 0) {
            (new GetRestaurants()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSearchQuery);
        } else {
            (new GetOrderingSuggestions()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        }
    }


    /**
     * Finds the views, sizes them and attaches the location, clear, scroll, refresh, editor and
     * retry listeners. Called once from onActivityCreated, before the footer setup there.
     */
    private void fixSizes() {


        searchTabLayout.findViewById(R.id.search_edit_text_container).getLayoutParams()
                .height = (int) getResources().getDimension(R.dimen.ordersdk_height48);

        // Height of the search bar, read from the same dimension used just above.
        mToolbarHeight = (int) getResources().getDimension(R.dimen.ordersdk_height48);
        searchTabLayout.findViewById(R.id.searchProgressBar).setPadding(0, 0, width / 40, 0);
        searchTabLayout.findViewById(R.id.clear_button).setPadding(0, 0, width / 20, 0);


        searchTabLayout.findViewById(R.id.empty_text).setPadding(width / 20, 0, width / 20, 0);
        searchTabLayout.findViewById(R.id.no_location_container).setPadding(width / 20, width / 5, width / 20, width / 20);
        locationNeededText = searchTabLayout.findViewById(R.id.location_needed_text);
        locationSelectButtonsContainer = searchTabLayout.findViewById(R.id.location_select_buttons_container);

        locationNeededText.setPadding(0, 0, 0, width / 20);
        locationSelectButtonsContainer.setPadding(width / 20, width / 20, width / 20, width / 20);
        autoDetectLocationButton = searchTabLayout.findViewById(R.id.location_auto_detect);
        manuallySelectLocationButton = searchTabLayout.findViewById(R.id.location_manual_select);
        // Auto-detect marks the home's current-location flag when hosted there, then starts a
        // location fetch for this fragment.
        autoDetectLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof ZomatoOrderingHome) {
                    ((ZomatoOrderingHome) mActivity).mCurrentLocationClicked = true;
                }
                ZUtil.startLocationFetch(SearchRestaurants.this, false, false);
            }
        });

        // Manual selection opens the location screen of whichever host activity is present.
        manuallySelectLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof Home) {
                    ((Home) getActivity()).displayLocationFragment(true);
                } else if (mActivity instanceof ZomatoOrderingHome) {
                    // Inside the ordering home the locality search opens in place.
                    ((ZomatoOrderingHome) mActivity).setupLocalitySearch();
                }
            }
        });

        autoDetectLocationButton.setPadding(width / 25, width / 25, width / 25, width / 25);
        manuallySelectLocationButton.setPadding(width / 25, width / 25, width / 25, width / 25);

        searchTabLayout.findViewById(R.id.clear_button).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the text runs the watcher's empty-text branch first, which sets
                // cancelSearch and clears cuisineIDs before this handler continues.
                searchText.setText("");
                mSearchQuery = "";

                clearSearch(false);
            }
        });
        mRestaurantList = (StickyHeaderExpandableListView) searchTabLayout.findViewById(R.id.restaurant_list);
        // No group arrows; setAdapter keeps every group expanded and swallows group clicks.
        mRestaurantList.setGroupIndicator(null);
        mRestaurantList.setChildDivider(new ColorDrawable(
                getResources().getColor(R.color.ordersdk_transparent1)));

        mRestaurantList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Lets ImageManager know whether the list is idle, being touched or flinging.
                if (imgManager != null) {
                    imgManager.setScrollState(scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 25 rows, 3 visible, first at 22: 25-3-22 is 0 and 22+3 reaches 25, so
                // onscroll becomes 22 and loadMore runs; a repeat call at 22 fails the onscroll
                // check. With the first at 13 and 10 visible, 13+3 is below 25, so onscroll
                // returns to -1 and nothing loads.
                if (totalItemCount - visibleItemCount - firstVisibleItem < 3
                        && onscroll != firstVisibleItem) {
                    onscroll = firstVisibleItem + 3 >= totalItemCount ? (firstVisibleItem == onscroll ? totalItemCount - 1 : firstVisibleItem) : -1;
                    if (totalItemCount - visibleItemCount - firstVisibleItem < 3 && onscroll != -1) {
                        if (!loadingMoreRestaurants) {
                            loadMore();
                        }
                    }
                }

            }
        });


        // The swipe layout wraps the list; a pull calls onRefresh on this fragment.
        mAllPullToRefreshLayout = (SwipeRefreshLayout) searchTabLayout.findViewById(R.id.restaurant_list_layout);
        mAllPullToRefreshLayout.setOnRefreshListener(this);

        mAllPullToRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ordersdk_zomato_red_actual));
        searchTabLayout.findViewById(R.id.restaurant_selection_search_icon).setPadding(width / 20, 0, 0, 0);
        searchText = (EditText) searchTabLayout.findViewById(R.id.restaurant_selection_edit_text);
        // Left padding leaves room for the search icon: width/10 + width/40, which is 135 px at
        // 1080.
        searchText.setPadding(width / 10 + width / 40, 0, 0, 0);
        searchText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key searches the text as it stands, untrimmed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    mSearchQuery = v.getText().toString();
                    if (mSearchQuery.length() > 0) {
                        cancelSearch = false;
                        (new GetRestaurants()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSearchQuery);
                    }
                    return true;
                }
                // Done opens the first restaurant of group 0, the same as tapping it, but only
                // while a search is active and rows are shown.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mRestaurantAdapter.getGroupCount() > 0 && mRestaurantAdapter.getChildrenCount(0) > 0 && !cancelSearch) {
                        navigateToRestaurantMenu(((RestaurantCompact) mRestaurantAdapter.getChild(0, 0)).getId(), ((RestaurantCompact) mRestaurantAdapter.getChild(0, 0)).getIs_dominos(), 0);
                    }
                }
                return false;
            }
        });
        // Attached last, so the setup above triggers no search.
        searchText.addTextChangedListener(restaurantSearchTextWatcher);

        View retryContainer = searchTabLayout.findViewById(R.id.retry_container);
        // The retry button is a square of width/7, about 154 px at 1080.
        retryContainer.getLayoutParams().height = width / 7;
        retryContainer.getLayoutParams().width = width / 7;

        searchTabLayout.findViewById(R.id.empty_text).setPadding(width / 20, 0, width / 20, width / 20);
        retryContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        ((TextView) searchTabLayout.findViewById(R.id.empty_text)).setText(getResources().getString(R.string.no_results));
        ((TextView) searchTabLayout.findViewById(R.id.empty_icon)).setText("7");

    }


    /**
     * Chooses search or suggestion paging by whether a trimmed query exists, and fetches only when
     * the last page said hasMore. Example: after a first page of 20, the request is currentUrl +
     * "&start=20&count=20". An empty list makes get(0) throw, which the catch logs, so nothing
     * loads.
     */
    final void loadMore() {
        if (!loadingMoreRestaurants) {
            try {
                if (mSearchQuery != null && mSearchQuery.trim().length() > 0) {
                    if (searchedRestaurantResponse != null && searchedRestaurantResponse.hasMore() && searchedRestaurants != null && searchedRestaurants.get(0) != null) {
                        (new LoadMoreRestaurants(LOAD_MORE_TYPE_SEARCH, currentUrl + "&start=" + searchResultCount + "&count=20")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    if (suggestedRestaurantResponse != null && suggestedRestaurantResponse.hasMore() && suggestedRestaurants != null && suggestedRestaurants.get(0) != null) {
                        (new LoadMoreRestaurants(LOAD_MORE_TYPE_SUGGESTION, currentUrl + "&start=" + suggestedResultCount + "&count=20")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }


    /**
     * Shows the banner as a list header when its title is non-empty, otherwise removes it. The
     * header is added only while the list has none.
     */
    final void setBannerVisiblity() {
        if (banner != null && banner.getTitle() != null && banner.getTitle().length() > 0) {
            bannerView.setPadding(width / 20, width / 40, width / 20, width / 40);
            if (mRestaurantList.getHeaderViewsCount() == 0) {
                mRestaurantList.addHeaderView(bannerView);
            }
            bannerView.setVisibility(View.VISIBLE);
            ((TextView) bannerView.findViewById(R.id.guide_header)).setText(banner.getTitle());
            ((TextView) bannerView.findViewById(R.id.guide_action)).setText(banner.getSubTitle());
            ViewGroup bannerImageContainer = (ViewGroup) bannerView.findViewById(R.id.banner_image_container);
            // Container and image both take mImageSize, 135 px on a 1080 px screen.
            bannerImageContainer.getLayoutParams().width = mImageSize;
            bannerImageContainer.getLayoutParams().height = mImageSize;
            RoundedImageView bannerImage = (RoundedImageView) bannerView.findViewById(R.id.banner_image);
            bannerImage.getLayoutParams().width = mImageSize;
            bannerImage.getLayoutParams().height = mImageSize;
            bannerImage.setLayoutWidth(mImageSize);
            bannerImage.setLayoutHeight(mImageSize);
            bannerImage.setOval(false);
            bannerImage.setType(2);
            bannerImage.setVisibility(View.VISIBLE);
            if (banner.getBannerImage() != null && banner.getBannerImage().length() > 0) {
                bannerImageContainer.setVisibility(View.VISIBLE);
                bannerView.findViewById(R.id.guide_layout).setPadding(width / 40, 0, 0, 0);
                bannerImage.setTag(banner.getBannerImage());
                // The image is requested at width/6, 180 px at 1080, for a box of width/8.
                setImageFromUrl(banner.getBannerImage(), null, bannerImage, "photos", width / 6, width / 6, false);
            } else {
                bannerImageContainer.setVisibility(View.GONE);
            }
        } else {
            if (mRestaurantList.getHeaderViewsCount() > 0) {
                mRestaurantList.removeHeaderView(bannerView);
            }
            bannerView.setVisibility(View.GONE);
        }
    }


    /**
     * Selects the left or right mode tab and searches again. The mode comes from the tab's label;
     * any label other than "delivery" means pickup. Tapping the selected tab does nothing.
     */
    final void selectModeTab(boolean left) {
        // Tapping the tab that is already selected returns here, so no refetch happens.
        if (left ? isLeftTabSelected : isRightTabSelected) {
            return;
        }
        isLeftTabSelected = left;
        isRightTabSelected = !left;
        TextView selected = (TextView) mGetView.findViewById(left ? R.id.mode_left : R.id.mode_right);
        TextView other = (TextView) mGetView.findViewById(left ? R.id.mode_right : R.id.mode_left);
        // The mode comes from the tapped tab's text, compared case-insensitively; a right tab
        // reading "Delivery" sets isDelivery and mPreferredMode "delivery".
        isDelivery = "delivery".equalsIgnoreCase(selected.getText().toString());
        isPickup = !isDelivery;
        mPreferredMode = isDelivery ? "delivery" : "pickup";
        selected.setTextColor(getResources().getColor(R.color.ordersdk_white));
        other.setTextColor(getResources().getColorStateList(R.color.ordersdk_z_red_feedback));
        selected.setBackgroundDrawable(getResources().getDrawable(left ? R.drawable.ordersdk_red_fill_round_cornered_left : R.drawable.ordersdk_red_fill_round_cornered_right));
        other.setBackgroundDrawable(getResources().getDrawable(left ? R.drawable.ordersdk_red_border_round_cornered_right : R.drawable.ordersdk_red_border_round_cornered_left));
        // Clears filters back to sort=popular but keeps the chosen mode; refresh turns isDelivery
        // into the mode parameter.
        refresh(null, true, false);
    }

    /**
     * Puts the given mode's label on the left tab and marks it selected, so that mode always
     * appears first. A mode other than pickup or delivery only sets mPreferredMode and the tab
     * flags, leaving labels, colours and isDelivery/isPickup unchanged.
     */
    final void setSelectionModeBackground(String mode) {
        mPreferredMode = mode;
        isLeftTabSelected = true;
        isRightTabSelected = false;
        if ("pickup".equalsIgnoreCase(mode)) {

            isDelivery = false;
            isPickup = true;

            ((TextView) mGetView
                    .findViewById(R.id.mode_left)).setText(getString(R.string.pickup));
            ((TextView) mGetView
                    .findViewById(R.id.mode_right)).setText(getString(R.string.delivery));

            ((TextView) mGetView
                    .findViewById(R.id.mode_left)).setTextColor(getResources().getColor(R.color.ordersdk_white));

            ((TextView) mGetView
                    .findViewById(R.id.mode_right)).setTextColor(getResources().getColorStateList(R.color.ordersdk_z_red_feedback));

            mGetView
                    .findViewById(R.id.mode_left)
                    .setBackgroundDrawable(
                            getResources()
                                    .getDrawable(
                                            R.drawable.ordersdk_red_fill_round_cornered_left));

            mGetView
                    .findViewById(R.id.mode_right)
                    .setBackgroundDrawable(
                            getResources()
                                    .getDrawable(
                                            R.drawable.ordersdk_red_border_round_cornered_right));
        } else if ("delivery".equalsIgnoreCase(mode)) {


            isDelivery = true;
            isPickup = false;
            ((TextView) mGetView
                    .findViewById(R.id.mode_left)).setText(getString(R.string.delivery));
            ((TextView) mGetView
                    .findViewById(R.id.mode_right)).setText(getString(R.string.pickup));

            ((TextView) mGetView
                    .findViewById(R.id.mode_left)).setTextColor(getResources().getColor(R.color.ordersdk_white));

            ((TextView) mGetView
                    .findViewById(R.id.mode_right)).setTextColor(getResources().getColorStateList(R.color.ordersdk_z_red_feedback));

            mGetView
                    .findViewById(R.id.mode_left)
                    .setBackgroundDrawable(
                            getResources()
                                    .getDrawable(
                                            R.drawable.ordersdk_red_fill_round_cornered_left));


            mGetView
                    .findViewById(R.id.mode_right)
                    .setBackgroundDrawable(
                            getResources()
                                    .getDrawable(
                                            R.drawable.ordersdk_red_border_round_cornered_right));

        }

    }

    /**
     * Shows the filter button as applied when filterMap holds more than the default. Example: only
     * sort=popular looks unapplied; sort=rating alone, or sort=popular plus any other key, looks
     * applied.
     */
    final void resetFilter() {
        if (filterMap != null && (filterMap.size() > 1 || (filterMap.size() == 1 && !filterMap.get("sort").equals("popular")))) {
            ((IconView) searchTabLayout.findViewById(R.id.filter_icon)).setText(getResources().getString(R.string.ordersdk_zicon_filter_applied));
            ((IconView) searchTabLayout.findViewById(R.id.filter_icon)).setTextColor(getResources().getColor(R.color.ordersdk_white));
            ((TextView) searchTabLayout.findViewById(R.id.filter_text)).setTextColor(getResources().getColor(R.color.ordersdk_white));
            searchTabLayout.findViewById(R.id.filters).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_radius10_rounded));

        } else {
            ((IconView) searchTabLayout.findViewById(R.id.filter_icon)).setText(getResources().getString(R.string.ordersdk_zicon_filter));
            ((IconView) searchTabLayout.findViewById(R.id.filter_icon)).setTextColor(getResources().getColor(R.color.ordersdk_zdhl5));
            ((TextView) searchTabLayout.findViewById(R.id.filter_text)).setTextColor(getResources().getColor(R.color.ordersdk_zdhl5));
            searchTabLayout.findViewById(R.id.filters).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius4_rounded));
        }
    }

    /**
     * Builds a new adapter over the given list on every call and wraps it for sticky group
     * headers, then expands every group.
     */
    final void setAdapter(ArrayList<RestaurantCategory> restaurants) {
        mRestaurantAdapter = new SearchRestaurants$RestaurantCategoryAdapter(this, restaurants, mRestaurantList);
        mRestaurantWrapperAdapter = new StickyHeaderWrapperExpandableListAdapter(
                mRestaurantAdapter);
        mRestaurantList.setAdapter(mRestaurantWrapperAdapter);
        mRestaurantList
                .setOnGroupClickListener(new OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(
                            ExpandableListView parent, View v,
                            int groupPosition, long id) {

                        // Consuming group clicks keeps groups from collapsing.
                        return true;
                    }
                });
        for (int i = 0; i < mRestaurantWrapperAdapter.getGroupCount(); i++) {
            mRestaurantList.expandGroup(i);
        }

    }

    /** The host that receives the filters this screen's filter panel picks (ZomatoOrderingHome). */
    PassFilterData filterCallback;

    /**
     * Stores the host that receives filter choices.
     */
    public void registerCallback(PassFilterData callback) {
        this.filterCallback = callback;
    }

    /**
     * Entry for the filter panel's result: a non-null map replaces filterMap, then results are
     * refetched with the full-screen progress shown.
     */
    public void passFilterData(HashMap<String, String> filterMap) {
        if (filterMap != null) {
            this.filterMap = filterMap;
        }

        refreshRestaurants(false);
    }

    /**
     * A pull hides the full-screen progress because the swipe spinner already shows. A query
     * longer than one character is searched again with the new filters; otherwise suggestions are
     * refetched, resetting the mode flags unless mMultipleModeAvail is 1.
     */
    private void refreshRestaurants(boolean pullToRefresh) {
        isPullToRefresh = pullToRefresh;
        if (pullToRefresh) {
            searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.GONE);
        } else {
            searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        }

        if (mSearchQuery != null && mSearchQuery.length() > 1) {
            cancelSearch = false;

            (new GetRestaurants()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSearchQuery);
        } else {

            refresh(null, false, mMultipleModeAvail == 1 ? false : true);
        }
    }

    /**
     * Points paging back at the suggestions URL and drops search results. With filters applied it
     * refetches; without filters it redisplays the cached suggestions. If neither holds, the list
     * is left as it is.
     */
    final void clearSearch(boolean calledFromSwipeRefresh) {
        if (mSuggestionUrl != null) {
            currentUrl = mSuggestionUrl;
        } else {
            currentUrl = "";
        }
        searchedRestaurants.clear();
        if (filterMap != null && (filterMap.size() > 1 || (filterMap.size() == 1 && !filterMap.get("sort").equals("popular")))) {
            refreshRestaurants(calledFromSwipeRefresh);
        } else if (suggestedRestaurants != null && !suggestedRestaurants.isEmpty()) {
            cancelSearch = true;

            setAdapter(suggestedRestaurants);
            searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
            searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.GONE);
            searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);
            searchTabLayout.findViewById(R.id.searchProgressBar).setVisibility(View.GONE);
        }
    }

    /**
     * With no focused view, getCurrentFocus returns null and the call throws; the catch prints it,
     * so calling this without focus does nothing.
     */
    public void hideKeyBoard() {
        // Hide the soft keyboard
        try {
            InputMethodManager imm = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restaurants with isDominos equal to 1 first open an address step whose answer comes back as
     * DOMINOS; all others open the delivery menu, answered as DO_ORDER.
     */
    final void navigateToRestaurantMenu(int id, int isDominos, int pos) {

            if (isDominos == 1) {
                Intent intent = new Intent(mActivity,
                        ZFragmentContainerActivity.class);
                intent.putExtra("DominosUserAddressFragment", true);
                intent.putExtra("res_id", id);
                startActivityForResult(intent, DOMINOS);
            } else {
                Intent intent = new Intent(mActivity,
                        DeliveryMenuActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("res_id", id);
                // Only a saved address, one with an id above 0, is passed to the menu.
                if (mUserSelectedAddress != null && mUserSelectedAddress.getId() > 0) {
                    bundle.putSerializable("selectedAddress", mUserSelectedAddress);
                }
                // The same mode rule as the search URL: the picked mode when several modes exist,
                // otherwise the server default if not blank.
                if (mMultipleModeAvail == 1 && mPreferredMode != null && mPreferredMode.trim().length() > 0) {
                    bundle.putSerializable("preferred_mode", mPreferredMode);
                } else if (mDeafultMode != null && mDeafultMode.trim().length() > 0) {
                    bundle.putString("preferred_mode", mDeafultMode);
                }
                bundle.putInt("REQUEST_CODE", 1901);
                bundle.putString("source", "fromHome");
                intent.putExtras(bundle);
                startActivityForResult(intent, DO_ORDER);
            }

    }

    /**
     * Applies any excluded restaurant, locality or address from extras, then shows the location
     * prompt or starts GetOrderingSuggestions. clearFilters resets filterMap to sort=popular;
     * resetSelectedModes clears the mode flags and sends no mode, otherwise the mode sent is
     * delivery when isDelivery and pickup in every other case.
     */
    public void refresh(Bundle extras, boolean clearFilters, boolean resetSelectedModes) {

        if (extras != null && extras.containsKey("BUNDLE_KEY_EXCLUDED_RESID")) {
            mExcludedResId = extras.getInt("BUNDLE_KEY_EXCLUDED_RESID", 0);

        }

        if (extras != null && extras.containsKey("BUNDLE_KEY_LOCALITY_ID")) {
            mDeliverySubzoneId = extras.getInt("BUNDLE_KEY_LOCALITY_ID", 0);
        }

        if (extras != null && extras.containsKey("BUNDLE_KEY_SELECTED_ADDRESS")) {
            // A null address here makes the suggestions task take its address-less path.
            mUserSelectedAddress = (UserAddress) extras.getSerializable("BUNDLE_KEY_SELECTED_ADDRESS");
        }

        // Logs the location inputs and reset flag that decide between the prompt and a fetch.
        ZUtil.ZLog("zll", zapp.lat + " " + zapp.lon + " mDeliverySubzoneId: " + mDeliverySubzoneId + " clearMode: " + resetSelectedModes);
        //display select location screen if location is not selected
        if ((zapp.lat == 0.0 && zapp.lon == 0.0) && mDeliverySubzoneId < 1) {
            //select location
            displayNoLocationScreen();
        } else {

            if (clearFilters) {
                filterMap.clear();
                filterMap.put("sort", "popular");
            }

            String pref = "";
            if (resetSelectedModes) {
                mMultipleModeAvail = 0;
                isDelivery = false;
                isPickup = false;
            } else {
                if (isDelivery) {
                    pref = "delivery";
                } else {
                    pref = "pickup";
                }
            }

            // Locality mode 1 is used whenever a subzone is set, making the request send
            // delivery_subzone_id; mode 0 uses the address or device coordinates.
            if (mUserSelectedAddress != null) {
                (new GetOrderingSuggestions(mUserSelectedAddress)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mDeliverySubzoneId > 0 ? 1 : 0, pref);
            } else {
                (new GetOrderingSuggestions()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mDeliverySubzoneId > 0 ? 1 : 0, pref);
            }
        }
    }

    final void setImageFromUrl(String url, Bitmap placeholder, ImageView iv,
                               String type, int width, int height, boolean waitForFetch) {

        // Delegates to the shared ImageManager, which needs the target size and fetch behaviour.
        imgManager.setImageFromUrl(url, placeholder, iv, type, width, height,
                waitForFetch);
    }


    @Override
    public void onRefresh() {

        // A pull keeps the swipe spinner and refetches the search or suggestions.
        refreshRestaurants(true);

    }

    @Override
    public void notifyDataSetForImages() {
        // Called when images arrive, so rows redraw with them; before any adapter exists it does
        // nothing.
        if (mRestaurantWrapperAdapter != null) {
            mRestaurantWrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a one-time full-screen tip pointing at the filter button. The shown flag is written
     * only when the dialog is actually shown, so a hidden fragment tries again after the next
     * successful fetch.
     */
    final void showFilterFirstRun() {

        if (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.ordering_first_run_layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.findViewById(R.id.first_run_root_view).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width / 5;
            dialog.findViewById(R.id.first_run_text_container).setPadding(width / 40, width / 40, width / 40, width / 40);
            try {
                XmlResourceParser xpp = getResources().getXml(R.color.ordersdk_zdhl2_feedback);
                ColorStateList csl = ColorStateList.createFromXml(getResources(),
                        xpp);
                ((TextView) dialog.findViewById(R.id.first_run_ok))
                        .setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            View first_run_container = dialog.findViewById(R.id.first_run_container);

            ((RelativeLayout.LayoutParams) first_run_container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            TextView firstRunTV = ((TextView) dialog.findViewById(R.id.first_run_text));
            firstRunTV.setText(getResources().getString(R.string.first_run_filter));
            // Measured unconstrained so the separator line can take the text's natural height.
            firstRunTV.measure(0, 0);
            dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height = firstRunTV.getMeasuredHeight();

            dialog.findViewById(R.id.arrow_down).setVisibility(View.GONE);
            // The up arrow sits width - 4*width/20 from the left, 864 px at 1080, with a -5 bottom
            // margin so it overlaps the box below.
            dialog.findViewById(R.id.arrow_up).setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_up).getLayoutParams()).setMargins(width - ((width * 4) / 20), 0, 0, -5);
            ((RelativeLayout.LayoutParams) first_run_container.getLayoutParams()).setMargins(width / 20, (int) (getResources().getDimension(R.dimen.ordersdk_height48) + getResources().getDimension(R.dimen.ordersdk_toolbar_height)), width / 20, width / 80);

            dialog.findViewById(R.id.first_run_ok).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
            // The tip fades in and out through the window's animation style.
            dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
            if (isAdded() && isVisible()) {
                dialog.show();
                prefs.edit().putInt("filterFirstRunShown", 1).commit();
            }

        }

    }

    // A popup is new if its id is not in the comma separated list of already shown popup ids
    final boolean isNewPopup(String popupId) {
        // Example: a stored value of ",12,15" splits into "", "12" and "15", so popup 15 is not
        // new and popup 16 is.
        String[] shownPopupIds = prefs.getString("popup_ids", "").split(",");
        for (String shownPopupId : shownPopupIds) {
            if (popupId.trim().equals(shownPopupId.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a non-cancellable dialog from the popup's image, title, message and button, hiding
     * each part that is blank. The id is recorded as shown before the dialog appears, and any
     * failure is logged and skipped.
     */
    final void displayPopup(ZPopup popup, Bitmap bitmap) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View popupView = inflater.inflate(R.layout.ordering_popup_layout, null);
            builder.setView(popupView);
            final AlertDialog dialog = builder.create();
            builder.setCancelable(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // Nine tenths of the screen, 972 px at 1080; the image spans that width at the
            // height150 dimension.
            int popupWidth = width * 9 / 10;
            int popupImageHeight = getResources().getDimensionPixelOffset(R.dimen.ordersdk_height150);
            RoundedImageView popupImage = (RoundedImageView) popupView.findViewById(R.id.popup_image);
            popupImage.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, popupImageHeight));
            popupImage.setLayoutWidth(popupWidth);
            popupImage.setLayoutHeight(popupImageHeight);
            popupImage.setType(1);
            if (bitmap != null) {
                popupImage.setVisibility(View.VISIBLE);
                popupImage.setImageBitmap(bitmap);
            } else {
                popupImage.setVisibility(View.GONE);
            }

            TextView popupHeader = (TextView) popupView.findViewById(R.id.popup_header);
            if (popup.getTitle() != null && popup.getTitle().trim().length() > 0) {
                popupHeader.setVisibility(View.VISIBLE);
                popupHeader.setText(popup.getTitle());
            } else {
                popupHeader.setVisibility(View.GONE);
            }

            TextView popupText = (TextView) popupView.findViewById(R.id.popup_text);
            if (popup.getMsg() != null && popup.getMsg().trim().length() > 0) {
                popupText.setVisibility(View.VISIBLE);
                popupText.setText(popup.getMsg());
            } else {
                popupText.setVisibility(View.GONE);
            }

            TextView popupButton = (TextView) popupView.findViewById(R.id.popup_button);
            if (popup.getButtonLabel() != null && popup.getButtonLabel().trim().length() > 0) {
                popupButton.setVisibility(View.VISIBLE);
                popupButton.setText(popup.getButtonLabel());
                popupButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A blank deeplink only closes the dialog.
                        if (popup.getDeeplink() != null && popup.getDeeplink().trim().length() > 0) {
                            ZUtil.triggerDeeplink(mActivity, popup.getDeeplink());
                        }
                    }
                });
            } else {
                popupButton.setVisibility(View.GONE);
            }

            if (prefs != null) {
                // Appends "," plus the id, the format isNewPopup splits on.
                prefs.edit().putString("popup_ids", prefs.getString("popup_ids", "") + "," + popup.getId().trim()).commit();
            }

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();

            // The width is applied after show, once the dialog window exists, so it ends up at
            // popupWidth.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = popupWidth;
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fetches one more page of a fixed URL and appends it to the suggestion or search list chosen
     * by type. loadingMoreRestaurants is true from onPreExecute until the posted update runs.
     */
    class LoadMoreRestaurants extends AsyncTask<Void, Void, RestaurantSuggestionResponse> {


        int type;
        String url;

        LoadMoreRestaurants(int type, String url) {
            super();
            this.type = type;
            this.url = url;
        }

        @Override
        protected void onPostExecute(final RestaurantSuggestionResponse result) {

            (new Handler()).post(new Runnable() {

                @Override
                public void run() {
                    // Cleared first, so even a failed load or a destroyed fragment leaves
                    // load-more able to run again.
                    loadingMoreRestaurants = false;
                    if (!destroyed) {

                        // A null page, or one with neither categories nor restaurants, changes no
                        // list but still updates the footer below from the previous response.
                        if (result != null && (result.getCategories().size() > 0 || result.getRestaurants().size() > 0)) {
                            if (LOAD_MORE_TYPE_SUGGESTION == type) {


                                RestaurantCategory suggestions = new RestaurantCategory();
                                if (mSuggestedRestaurantsHashMap == null) {
                                    mSuggestedRestaurantsHashMap = new HashMap<Integer, RestaurantCompact>();
                                }
                                // Seeds the id map from the first suggestion group when it is
                                // still empty.
                                if (mSuggestedRestaurantsHashMap.size() == 0 && suggestedRestaurants != null && suggestedRestaurants.size() > 0 && suggestedRestaurants.get(0) != null && suggestedRestaurants.get(0).getRestaurants() != null && suggestedRestaurants.get(0).getRestaurants().size() > 0) {

                                    for (int i = 0; i < suggestedRestaurants.get(0).getRestaurants().size(); i++) {
                                        mSuggestedRestaurantsHashMap.put(suggestedRestaurants.get(0).getRestaurants().get(i).getId(), suggestedRestaurants.get(0).getRestaurants().get(i));
                                    }

                                }


                                //making HashMap of suggestionResponse
                                if (suggestedRestaurants != null && suggestedRestaurants.size() > 0 && suggestedRestaurants.get(0) != null && suggestedRestaurants.get(0).getRestaurants() != null && suggestedRestaurants.get(0).getRestaurants().size() > 0) {

                                    for (int i = 0; i < suggestedRestaurants.get(0).getRestaurants().size(); i++) {
                                        mSuggestedRestaurantsHashMap.put(suggestedRestaurants.get(0).getRestaurants().get(i).getId(), suggestedRestaurants.get(0).getRestaurants().get(i));
                                    }
                                }


                                ArrayList<RestaurantCompact> otherSuggestions = new ArrayList<RestaurantCompact>();
                                if (result.getRestaurants() != null && result.getRestaurants().size() > 0) {
                                    for (int i = 0; i < result.getRestaurants().size(); i++) {
                                        // A restaurant on the page is kept when it offers a mode
                                        // the app has selected, or when no mode is selected at
                                        // all; kept ones are also indexed by id.
                                        if ((zapp.isPickupModeSelected && result.getRestaurants().get(i).isHasPickupMode()) || (zapp.isDeliveryModeSelected && result.getRestaurants().get(i).isHasDeliveryMode()) || ((!zapp.isDeliveryModeSelected && !zapp.isPickupModeSelected))) {
                                            otherSuggestions.add(result.getRestaurants().get(i));
                                            mSuggestedRestaurantsHashMap.put(result.getRestaurants().get(i).getId(), result.getRestaurants().get(i));
                                        }
                                    }
                                    if (otherSuggestions.size() > 0) {
                                        suggestions.setType(1);
                                        suggestions.setRestaurants(otherSuggestions);
                                        if (suggestedRestaurants == null) {
                                            suggestedRestaurants = new ArrayList<RestaurantCategory>();
                                        }

                                        // Slot 1 holds the restaurants kept from all loaded pages.
                                        // Each load appends to it, and slot 0 stays as the first
                                        // response.
                                        if (suggestedRestaurants.size() > 1) {
                                            otherSuggestions.addAll(0, suggestedRestaurants.get(1).getRestaurants());
                                            suggestions.setRestaurants(otherSuggestions);
                                            suggestedRestaurants.set(1, suggestions);

                                        } else {
                                            suggestedRestaurants.add(suggestions);
                                        }
                                        setAdapter(suggestedRestaurants);
                                    }
                                }


                                // The latest page replaces the stored response, so its hasMore
                                // governs the next load and the footer.
                                suggestedRestaurantResponse = result;

                            } else {
                                if (result.getRestaurants() != null && result.getRestaurants().size() > 0) {
                                    ArrayList<RestaurantCompact> newRestaurants = new ArrayList<RestaurantCompact>();
                                    if (searchedRestaurants == null) {
                                        searchedRestaurants = new ArrayList<RestaurantCategory>();
                                    }
                                    // The search list stays one type-0 group with earlier rows
                                    // first and the new page after. Example: 20 shown plus 20
                                    // fetched gives one group of 40.
                                    if (searchedRestaurants.size() > 0 && searchedRestaurants.get(0) != null && searchedRestaurants.get(0).getRestaurants() != null && searchedRestaurants.get(0).getRestaurants().size() > 0) {
                                        newRestaurants.addAll(searchedRestaurants.get(0).getRestaurants());
                                    }
                                    newRestaurants.addAll(result.getRestaurants());
                                    RestaurantCategory stringRestaurantCategory = new RestaurantCategory();
                                    stringRestaurantCategory.setType(0);
                                    stringRestaurantCategory.setRestaurants(newRestaurants);
                                    if (searchedRestaurants.size() > 0) {
                                        searchedRestaurants.set(0, stringRestaurantCategory);
                                    } else {
                                        searchedRestaurants.add(0, stringRestaurantCategory);
                                    }
                                    setAdapter(searchedRestaurants);

                                }


                                searchedRestaurantResponse = result;
                            }

                        }
                        // The footer spinner stays while more pages exist and hides after the last
                        // page.
                        if (LOAD_MORE_TYPE_SUGGESTION == type) {
                            if (suggestedRestaurantResponse != null && suggestedRestaurantResponse.hasMore()) {
                                footerView.findViewById(R.id.footer_retry_text).setVisibility(View.GONE);
                                footerView.findViewById(R.id.footer_progress).setVisibility(View.VISIBLE);
                                footerView.setVisibility(View.VISIBLE);
                            } else { // if reached last page
                                footerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (searchedRestaurantResponse != null && searchedRestaurantResponse.hasMore()) {
                                footerView.findViewById(R.id.footer_retry_text).setVisibility(View.GONE);
                                footerView.findViewById(R.id.footer_progress).setVisibility(View.VISIBLE);
                                footerView.setVisibility(View.VISIBLE);
                            } else { // if reached last page
                                footerView.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the fetch, so a second loadMore call in the meantime
            // does nothing.
            loadingMoreRestaurants = true;
        }

        @Override
        protected RestaurantSuggestionResponse doInBackground(Void... params) {
            OrderRestApiCalls api = new OrderRestApiCalls();
            // The offset counters below grow on the background thread, before onPostExecute merges
            // the rows.
            RestaurantSuggestionResponse response = api.getRestaurantSuggestions(url, prefs, getActivity());
            if (response != null && response.getRestaurants() != null) {
                // These counters are the start offsets for the next page. The load-more type
                // decides which one grows. For example, a first page of 20 followed by a page of
                // 20 makes the next request use start=40.
                if (LOAD_MORE_TYPE_SEARCH == type) {
                    searchResultCount += response.getRestaurants().size();
                } else {
                    suggestedResultCount += response.getRestaurants().size();
                }
            }
            return response;
        }
    }

    /**
     * Runs the server search for mSearchQuery with location, mode, filters and cuisines, and shows
     * the results as one type-0 group unless a newer search started. Its string parameters are not
     * read.
     */
    class GetRestaurants extends AsyncTask<String, Void, RestaurantSuggestionResponse> {

        int mSeq;
        String mUrl;

        @Override
        protected RestaurantSuggestionResponse doInBackground(String... params) {
            // Typing while this runs queues the text behind the debounce instead.
            mSearchSuggestionAsyncRunning = true;
            try {
                OrderRestApiCalls api = new OrderRestApiCalls();
                // The search is scoped to the city; the query is URL-encoded as UTF-8, so "pizza
                // hut" is sent as pizza+hut.
                String url = APIUrls.SEARCH_URL + "?entity_id=" + zapp.city_id + "&entity_type=city" + "&q=" + URLEncoder.encode(mSearchQuery, "UTF-8");

                // Device coordinates take priority; altitude is added only when non-zero.
                if (zapp.lat != 0.0 && zapp.lon != 0.0) {
                    url += ("&lat=" + zapp.lat + "&lon=" + zapp.lon);
                    if (zapp.altitude != 0.0) {
                        url += ("&altitude=" + zapp.altitude);
                    }
                } else if (zapp.lat == 0.0 && zapp.lon == 0.0 && mDeliverySubzoneId > 0) {
                    if (zapp.deliverySubzoneCoordinates != null && zapp.deliverySubzoneCoordinates.length() > 0) {

                        // Coordinates are stored as "lat,lon"; any other number of parts adds no
                        // position, and a non-numeric part throws, so the task returns null.
                        String coord[] = zapp.deliverySubzoneCoordinates.split(",");

                        if (coord != null && coord.length == 2) {

                            double lat = Double.parseDouble(coord[0]);
                            double lon = Double.parseDouble(coord[1]);

                            url += ("&lat=" + lat + "&lon=" + lon);
                        }

                    }

                }

                if (mMultipleModeAvail == 1 && mPreferredMode != null && mPreferredMode.trim().length() > 0) {
                    url += "&pref_order_mode=" + mPreferredMode;
                } else if (mDeafultMode != null && mDeafultMode.trim().length() > 0) {
                    url += "&pref_order_mode=" + mDeafultMode;
                }
                // Every filter entry becomes a query parameter, for example sort=popular.
                if (filterMap != null && filterMap.size() > 0) {
                    for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                        url += ("&" + entry.getKey() + "=" + entry.getValue());
                    }

                }

                // Cuisines are appended after convertIntoApplicationUrl, so that step does not see
                // them.
                url = ZUtil.convertIntoApplicationUrl(url);

                if (cuisineIDs != null && cuisineIDs.length() > 0) {
                    url += "&cuisines=" + cuisineIDs;
                }

                RestaurantSuggestionResponse response = api.getRestaurantSuggestions(url, prefs, getActivity());

                // A null response is returned as null, and the post step then treats it as no
                // results.
                if (response == null || response.getRestaurants() == null) {
                    return null;
                }
                // Kept so onPostExecute can make this URL the one that load-more pages.
                mUrl = url;

                return response;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Numbered on the main thread as the task starts, so the numbers follow start order.
            mSeq = ++mSearchSequence;
            if (!isCancelled()) {
                // During a pull, only the small bar progress shows; otherwise the full-screen
                // progress.
                if (isPullToRefresh) {
                    searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.GONE);
                    searchTabLayout.findViewById(R.id.searchProgressBar).setVisibility(View.VISIBLE);
                } else {
                    searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
                }


            }
        }


        @Override
        protected void onPostExecute(RestaurantSuggestionResponse result) {
            super.onPostExecute(result);
            // Reset before the cancel and sequence checks, so even an overtaken task frees the
            // debounce and the next keystroke searches directly.
            mSearchTaskCount = 0;
            mSearchSuggestionAsyncRunning = false;
            final RestaurantSuggestionResponse localResult = result;
            if (isCancelled()) {
                return;
            }
            // A search started later supersedes this one.
            if (mSeq != mSearchSequence) {
                return;
            }
            if (result != null) {
                // After this, loadMore pages the search URL and LoadMoreRestaurants counts toward
                // searchResultCount. The search offset resets to the size of the first page, so
                // load-more continues after it.
                currentUrl = mUrl;
                // The response, cuisines and offset are taken before the destroyed check, so they
                // are stored even when no view is updated.
                searchedRestaurantResponse = result;
                cuisineIDs = result.getCuisinesID();
                searchResultCount = result.getRestaurants().size();
            }
            // Without a live activity the views below cannot be updated.
            if (destroyed || getActivity() == null) {
                return;
            }
            // Refreshes the filter button's look in pickup mode or when a restaurant is excluded.
            if (isPickup || mExcludedResId > 0) {
                resetFilter();
            }
            // Posted to run after the current message; destroyed is checked again when it runs.
            new Handler().post(new Runnable() {

                @Override
                public void run() {


                    if (destroyed || getActivity() == null) {
                        return;
                    }
                    searchTabLayout.findViewById(R.id.searchProgressBar).setVisibility(View.GONE);
                    searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.GONE);


                    boolean restaurantFound = false;
                    // A response with categories but no restaurants still counts as found but
                    // builds an empty list.
                    if (localResult != null && ((localResult.getCategories() != null && localResult.getCategories().size() > 0) || (localResult.getRestaurants() != null && localResult.getRestaurants().size() > 0))) {
                        ArrayList<RestaurantCategory> restaurants = new ArrayList<RestaurantCategory>();
                        if (cancelSearch) {
                            searchedRestaurants.clear();
                        }

                        restaurantFound = true;
                        if (localResult.getRestaurants() != null && localResult.getRestaurants().size() > 0) {
                            RestaurantCategory stringRestaurantCategory = new RestaurantCategory();
                            stringRestaurantCategory.setType(0);

                            stringRestaurantCategory.setRestaurants(localResult.getRestaurants());
                            restaurants.add(stringRestaurantCategory);
                        }

                        setAdapter(restaurants);
                        // searchedRestaurants becomes the new list, which LoadMoreRestaurants then
                        // extends.
                        searchedRestaurants.clear();
                        searchedRestaurants = restaurants;
                        footerView.setVisibility(localResult.hasMore() ? View.VISIBLE : View.GONE);
                    }

                    if (restaurantFound) {
                        // A header or message in the response is shown once in a modal that only a
                        // button or back press closes.
                        if ((!TextUtils.isEmpty(localResult.getHeader()) || !TextUtils.isEmpty(localResult.getMessage())) && getActivity() != null) {

                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                LayoutInflater ci = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View messageView = ci.inflate(R.layout.ordering_message_modal_layout, null);
                                ((TextView) messageView.findViewById(R.id.modal_header)).setText(localResult.getHeader());
                                ((TextView) messageView.findViewById(R.id.modal_message)).setText(localResult.getMessage());
                                if (!TextUtils.isEmpty(localResult.getHeader())) {
                                    messageView.findViewById(R.id.modal_header).setVisibility(View.VISIBLE);
                                } else {
                                    messageView.findViewById(R.id.modal_header).setVisibility(View.GONE);
                                }

                                if (!TextUtils.isEmpty(localResult.getMessage())) {
                                    messageView.findViewById(R.id.modal_message).setVisibility(View.VISIBLE);
                                } else {
                                    messageView.findViewById(R.id.modal_message).setVisibility(View.GONE);
                                }
                                builder.setView(messageView);
                                AlertDialog messageModal = builder.create();
                                messageModal.setCanceledOnTouchOutside(false);
                                messageModal.show();
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }


                        }
                        searchTabLayout.findViewById(R.id.restaurant_selection_error_layout).setVisibility(View.GONE);
                        searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
                    } else {
                        // When the box was cleared meanwhile, an empty result just leaves the
                        // suggestions list shown.
                        if (cancelSearch) {
                            searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
                            searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);
                        } else {
                            searchTabLayout.findViewById(R.id.clear_button).setVisibility(View.VISIBLE);
                            searchTabLayout.findViewById(R.id.no_location_container).setVisibility(View.GONE);
                            searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.GONE);
                            searchTabLayout.findViewById(R.id.reslist_layout).setVisibility(View.VISIBLE);
                            searchTabLayout.findViewById(R.id.retry_container).setVisibility(View.GONE);
                            searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.VISIBLE);
                            footerView.setVisibility(View.GONE);
                            // Offline, the panel says so instead of "no results".
                            boolean online = ZUtil.isNetworkAvailable(mActivity.getApplicationContext());
                            ((TextView) searchTabLayout.findViewById(R.id.empty_text)).setText(getResources().getString(online ? R.string.no_results : R.string.no_internet_message));
                            ((TextView) searchTabLayout.findViewById(R.id.empty_icon)).setText(online ? "7" : "?");
                        }

                    }
                    footerView.findViewById(R.id.footer_progress).setVisibility(View.GONE);
                }
            });
        }

    }


    /**
     * Debounce for one queued query: waits searchTimeGapMills from onPreExecute, then starts
     * GetRestaurants only if the query still equals mSearchQuery and has two or more characters. A
     * one-character query never searches through this path.
     */
    class SearchSuggestionsTimings extends AsyncTask<Void, Void, Boolean> {
        private int delayTime;
        private String text;
        String query;
        int position;
        int timeStart;

        SearchSuggestionsTimings(String query, int position) {
            this.query = query;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // The millisecond clock truncated to int; only the difference is used afterwards.
            timeStart = (int) System.currentTimeMillis();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Wait until the search gap has passed, then check whether the query is still current
            while ((((int) System.currentTimeMillis() - timeStart) < searchTimeGapMills)) {

            }
            // Compared against the live query, so text typed during the wait makes this task give
            // up.
            return query.equals(mSearchQuery);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clears cancelSearch so the search result is treated as a live search.
            if (result && query.length() >= 2) {
                cancelSearch = false;
                new GetRestaurants().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query, "true");
            }
        }

        public int getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Fetches the suggestion list. params[0] is an Integer, 1 to use mDeliverySubzoneId;
     * params[1], if present and not blank, is sent trimmed as mode.
     */
    class GetOrderingSuggestions extends AsyncTask<Object, Void, RestaurantSuggestionResponse> {

        boolean mIsLocalityModeSelected = false;

        int mMultipleModes;

        UserAddress mSelectedAddress;

        GetOrderingSuggestions() {
            super();
        }

        GetOrderingSuggestions(UserAddress address) {
            super();
            mSelectedAddress = address;
        }

        @Override
        protected RestaurantSuggestionResponse doInBackground(Object... params) {

            // Set again on every run so the value only reflects this request.
            mIsLocalityModeSelected = false;

            OrderRestApiCalls api = new OrderRestApiCalls();

            String url = APIUrls.GET_ORDERING_SUGGESTIONS + "?all=1";

            int localityMode = (Integer) params[0];
            if (localityMode == 1) {
                mIsLocalityModeSelected = true;
                url += "&delivery_subzone_id=" + mDeliverySubzoneId;
                if (params.length > 1 && params[1] != null && params[1].toString().trim().length() > 0) {
                    url += "&mode=" + params[1].toString().trim();
                }
            } else {

                // Without locality mode the address's subzone wins, then its coordinates when both
                // are above 0, then the device coordinates.
                if (mSelectedAddress != null) {
                    if (mSelectedAddress.getDeliverySubzoneId() > 0) {
                        url += "&delivery_subzone_id=" + mSelectedAddress.getDeliverySubzoneId();
                        mIsLocalityModeSelected = true;
                    } else if (mSelectedAddress.getLatitude() > 0 && mSelectedAddress.getLongitude() > 0) {
                        url += "&lat=" + mSelectedAddress.getLatitude() + "&lon=" + mSelectedAddress.getLongitude();
                    } else {
                        url += "&lat=" + zapp.lat + "&lon=" + zapp.lon;
                    }
                } else {
                    url += "&lat=" + zapp.lat + "&lon=" + zapp.lon;
                }
                if (params.length > 1 && params[1] != null && params[1].toString().trim().length() > 0) {
                    url += "&mode=" + params[1].toString().trim();
                }
            }

            // A restaurant the user came back from (closed for delivery) is left out.
            url += "&excluded_res_id=" + mExcludedResId;
            // Only a saved address, id above 0, is sent as address_id.
            if (mSelectedAddress != null && mSelectedAddress.getId() > 0) {
                url = url + "&address_id=" + mSelectedAddress.getId();
            }
            if (filterMap != null) {
                for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                    url += "&" + entry.getKey() + "=" + entry.getValue();
                }
            }
            url = ZUtil.convertIntoApplicationUrl(url);
            // Load-more pages this URL, and goes back to it once a search is cleared.
            currentUrl = url;
            // Also remembered separately, so clearing a search can point paging back here.
            mSuggestionUrl = url;

            RestaurantSuggestionResponse response = api.getRestaurantSuggestions(url, prefs, getActivity());
            if (response != null) {
                // Read in the background but applied in onPostExecute, so the main thread sees
                // mMultipleModeAvail change only when the result is handled.
                mMultipleModes = response.isMultipleModeAvailable();
                cuisineIDs = response.getCuisinesID();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            if (!isCancelled()) {
                searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
                // Fresh suggestions clear the typed query, so they are not mixed with search
                // results; the watcher is detached so clearing the box starts no search.
                mSearchQuery = "";
                // Raised before the text is cleared, so a search still running will not show its
                // no-results panel over the suggestions.
                cancelSearch = true;
                searchText.removeTextChangedListener(restaurantSearchTextWatcher);
                searchText.setText(mSearchQuery);
                searchText.addTextChangedListener(restaurantSearchTextWatcher);
                searchTabLayout.findViewById(R.id.clear_button).setVisibility(View.GONE);
            }
        }


        @Override
        protected void onPostExecute(RestaurantSuggestionResponse result) {
            super.onPostExecute(result);
            if (destroyed || getActivity() == null) {
                return;
            }
            if (isPickup || mExcludedResId > 0) {
                resetFilter();
            }
            searchTabLayout.findViewById(R.id.progress_container).setVisibility(View.GONE);

            // Applied even for a null response, where it is still 0.
            mMultipleModeAvail = mMultipleModes;
            isPullToRefresh = false;
            if (mAllPullToRefreshLayout != null) {
                mAllPullToRefreshLayout.setRefreshing(false);
            }
            if (result != null) {
                // The locality header and subzone follow the response, and the server's default
                // mode is shown when the user has picked neither delivery nor pickup.
                if (mActivity instanceof ZomatoOrderingHome && result.getGeo() != null) {
                    ((ZomatoOrderingHome) mActivity).showLocality();
                    ((ZomatoOrderingHome) mActivity).displayLocalityFromResponse(result.getGeo().getDeliverySubzoneName(), result.getGeo().getCityName(),
                            result.getGeo().getDeliverySubzoneId(), mSelectedAddress != null ? mSelectedAddress.getAlias() : "", result.getGeo().getCityId());
                    // The locality from the response becomes the stored subzone, which later
                    // searches and refreshes use.
                    mDeliverySubzoneId = result.getGeo().getDeliverySubzoneId();
                }
                mDeafultMode = result.getDefaultMode();
                // The server default mode is shown on the tabs only while the user has chosen
                // neither mode.
                if (mMultipleModeAvail == 1 && !isDelivery && !isPickup) {
                    setSelectionModeBackground(mDeafultMode);
                }
                // The footer spinner shows only if the server says more pages exist.
                footerView.setVisibility(result.hasMore() ? View.VISIBLE : View.GONE);
            }
            // Mode tabs show for values 1 to 3 and only with a locality, from this request or a
            // stored subzone.
            if (mMultipleModeAvail >= 1 && mMultipleModeAvail <= 3 && (mIsLocalityModeSelected || mDeliverySubzoneId > 0)) {
                searchTabLayout.findViewById(R.id.modeSelectionLayout).setVisibility(View.VISIBLE);
            } else {
                searchTabLayout.findViewById(R.id.modeSelectionLayout).setVisibility(View.GONE);
            }

            // Success: the page becomes the single type-0 suggestion group, and the paging offset
            // and id map start over from it.
            if (result != null && result.getRestaurants() != null && result.getRestaurants().size() > 0) {
                if (cancelSearch) {
                    searchedRestaurants.clear();
                }
                ArrayList<RestaurantCategory> restaurants = new ArrayList<RestaurantCategory>();
                RestaurantCategory stringRestaurantCategory = new RestaurantCategory();
                stringRestaurantCategory.setType(0);
                stringRestaurantCategory.setRestaurants(result.getRestaurants());
                restaurants.add(stringRestaurantCategory);

                suggestedRestaurantResponse = result;
                setAdapter(restaurants);
                suggestedRestaurants = restaurants;
                // Load-more starts after this first page.
                suggestedResultCount = result.getRestaurants().size();
                // Cleared so the next load-more rebuilds it from this first page.
                mSuggestedRestaurantsHashMap.clear();
                banner = result.getBanner();
                setBannerVisiblity();
                // A popup is shown once per id; one with an image waits for the image.
                ZPopup popup = result.getPopup();
                if (popup != null && popup.getId() != null && isNewPopup(popup.getId())) {
                    if (popup.getImgUrl() == null || popup.getImgUrl().trim().length() <= 0) {
                        displayPopup(popup, null);
                    } else {
                        // A popup with an image waits for the image to download before it is
                        // displayed.
                        new SearchRestaurants$GetPopupImage(SearchRestaurants.this, popup).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }

                searchTabLayout.findViewById(R.id.restaurant_selection_error_layout).setVisibility(View.GONE);
                searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
                // The filter tip runs only while its flag is below 1.
                if (prefs.getInt("filterFirstRunShown", 0) < 1) {
                    showFilterFirstRun();
                }
            } else if (result != null) {
                // An empty list with a server message shows that message in the no-results panel.
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ((TextView) searchTabLayout.findViewById(R.id.empty_text)).setText(result.getMessage());
                }
                searchTabLayout.findViewById(R.id.no_location_container).setVisibility(View.GONE);
                searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.VISIBLE);
                searchTabLayout.findViewById(R.id.no_results_container).setVisibility(View.VISIBLE);
                searchTabLayout.findViewById(R.id.restaurant_selection_error_layout).setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
            } else {
                // A null response shows the error layout with the retry button.
                searchTabLayout.findViewById(R.id.restaurant_selection_error_layout).setVisibility(View.VISIBLE);
                searchTabLayout.findViewById(R.id.retry_container).setVisibility(View.VISIBLE);
                searchTabLayout.findViewById(R.id.no_location_container).setVisibility(View.GONE);
                searchTabLayout.findViewById(R.id.restaurant_list_layout).setVisibility(View.GONE);
            }
            // Offline, an empty or failed fetch says so, and the retry button fetches again.
            if ((result == null || result.getRestaurants() == null || result.getRestaurants().isEmpty()) && !ZUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
                ((TextView) searchTabLayout.findViewById(R.id.empty_text)).setText(getResources().getString(R.string.no_internet_message));
                ((TextView) searchTabLayout.findViewById(R.id.empty_icon)).setText("?");
                // The retry button is shown for an empty list too, so the user can fetch again
                // once back online.
                searchTabLayout.findViewById(R.id.retry_container).setVisibility(View.VISIBLE);
            }
            // The footer spinner stops until the next load-more starts.
            footerView.findViewById(R.id.footer_progress).setVisibility(View.GONE);
        }
    }
}
