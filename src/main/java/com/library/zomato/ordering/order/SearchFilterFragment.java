/*
 * Shows a filter panel for a restaurant search and hands the chosen filters to the host activity
 * as a string map. On creation it sizes the views from the display width, slides the panel up and
 * starts SearchFilter. That load fills categoryHashMap, and the categories are then narrowed to
 * the allowed cuisine ids, marked from filterMap and drawn as tappable rows by setUpViews and its
 * helpers. Taps on options update both the FilterParams selection flags and filterMap, and
 * setApplyFilterVisibility compares filterMap with the starting snapshot to show or hide the apply
 * footer. Closing the panel by the footer, the header button or back passes filterMap to the
 * activity through PassFilterData once the slide-down ends; cuisines are picked on a second page
 * that slides in sideways and can be searched by prefix.
 */
package com.library.zomato.ordering.order;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.FilterCategory;
import com.library.zomato.ordering.data.FilterParams;
import com.library.zomato.ordering.listeners.PassFilterData;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TextViewRegular;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements TextWatcher itself so the cuisine search box, registered in fixFilterCuisineSizes,
 * drives the cuisine adapter's filter from afterTextChanged.
 */
public class SearchFilterFragment extends ZomatoFragment implements TextWatcher {

    /**
     * Host activity cast in onAttach; it receives filterMap when the filter panel finishes
     * closing.
     */
    PassFilterData mCallBack;
    Activity mActivity;
    View mGetView;
    /**
     * Page-state markers compared only for equality by filterPageUpOrDown and cuisinesLeftOrRight.
     */
    public final int FILTERS_CLOSED = 0;
    public final int FILTERS_OPEN = 10;
    /**
     * Both pages start closed, so the first filterPageUpOrDown call, made in onActivityCreated,
     * opens the panel.
     */
    public int mFilterPageState = FILTERS_CLOSED;
    public int mCuisinePageState = FILTERS_CLOSED;
    RelativeLayout mFilterLayout;
    RelativeLayout mCuisineLayout;
    /**
     * Current selections keyed by filter key, such as "sort" or "cuisine"; this map is handed to
     * the host and saved across recreation.
     */
    HashMap<String, String> filterMap;
    /**
     * Filter categories from SearchFilter keyed by category name ("sort", "cuisines",
     * "delivery_time", "cft", "min_order", "other"); it is null until a load succeeds, and the
     * handlers that read it assume the load has finished.
     */
    HashMap<String, FilterCategory> categoryHashMap;
    OrderSDK zapp;
    /**
     * Set while the filter panel or the cuisine page is sliding, so taps during the 200 ms
     * animation are ignored.
     */
    boolean mFilterAnimating = false;
    boolean mLocationAnimating = false;
    boolean updateFilters = false;
    /**
     * Copy of the map passed to newInstance, used only as the baseline that decides whether the
     * apply footer shows.
     */
    private HashMap<String, String> originalFilterMap;
    /**
     * Comma-separated cuisine values that the cuisine list is narrowed to; null, empty or "0"
     * leaves the list whole.
     */
    private String cuisineIDs;
    /**
     * Display size in pixels; width/20 and width/40 give the paddings used throughout, e.g. 54 and
     * 27 px on a 1080 px wide screen, and height is the slide distance for both pages.
     */
    int width;
    private int height;
    /**
     * Adapter position of the selected cuisine, or -1 after a clear; set on click and whenever
     * getView draws a selected row.
     */
    int selectedPos;
    /**
     * Value of the chosen cuisine, mirrored into filterMap under "cuisine" when a cuisine is
     * picked.
     */
    String selectedCuisineValue;
    private SharedPreferences prefs;
    /**
     * Cuisine search collator
     */
    private Collator collator;
    LinearLayout mApplyFilter;
    /**
     * Recreated by every setUpViews call over the cuisines category list.
     */
    ListAdapter cuisinesAdapter;
    TextView mCuisinesToDisplay;

    /**
     * Stores the arguments in a Bundle so they survive recreation. The map is cloned, a shallow
     * copy, so later changes to the caller's map do not reach the fragment; a null map is simply
     * not stored, and onActivityCreated then starts from an empty map.
     */
    public static SearchFilterFragment newInstance(String cuisineIDs, HashMap<String, String> mFilterMap) {
        SearchFilterFragment mCheckIn = new SearchFilterFragment();
        Bundle args = new Bundle();
        args.putString("cuisine_ids", cuisineIDs);
        if (mFilterMap != null) {
            args.putSerializable("filter_map", (HashMap<String, String>) mFilterMap.clone());
        }
        mCheckIn.setArguments(args);
        return mCheckIn;
    }

    /**
     * The host must implement PassFilterData, otherwise this cast throws ClassCastException at
     * attach time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mCallBack = (PassFilterData) activity;
    }

    /**
     * Gives filterMap a non-null value early; onActivityCreated replaces it from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterMap = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflated without a parent, so the root gets no layout params from the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ordering_filter_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGetView = getView();
        zapp = OrderSDK.getInstance();
        // Arguments replace the map made in onCreate; originalFilterMap is a separate clone so
        // later edits to filterMap leave the baseline for setApplyFilterVisibility unchanged.
        Bundle args = getArguments();
        if (args != null) {
            cuisineIDs = args.getString("cuisine_ids");
            filterMap = (HashMap<String, String>) args.getSerializable("filter_map");
            if (filterMap != null) {
                originalFilterMap = (HashMap<String, String>) filterMap.clone();
            }
        }

        // Covers a missing filter_map argument, so later code can put into the map without null
        // checks.
        if (filterMap == null) {
            filterMap = new HashMap<>();
        }

        // Every padding and slide distance below is derived from these pixel sizes, so they must
        // be read before fixFilterSizes runs.
        WindowManager w = mActivity.getWindowManager();
        Display d = w.getDefaultDisplay();
        width = d.getWidth();
        height = d.getHeight();

        mFilterLayout = (RelativeLayout) mGetView.findViewById(R.id.home_filters_page);
        mCuisineLayout = (RelativeLayout) mGetView.findViewById(R.id.home_filters_cuisine_page);
        mCuisinesToDisplay = (TextView) mGetView.findViewById(R.id.cuisine_text);
        mApplyFilter = (LinearLayout) mGetView.findViewById(R.id.filter_footer);
        // Sizes the footer from a dimension resource; it starts in whatever visibility the layout
        // gives it until setApplyFilterVisibility runs.
        mApplyFilter.getLayoutParams().height = (int) mActivity.getResources().getDimension(R.dimen.ordersdk_bottom_button);


        // Builds the locale collator that LocalityFilter uses to compare typed text with cuisine
        // names; canonical decomposition makes composed and decomposed forms of the same accented
        // letter compare equal.
        collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.NO_DECOMPOSITION);
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        prefs = mActivity.getSharedPreferences("application_settings",
                Context.MODE_PRIVATE);


        // Styles and wires both pages, then opens the filter panel, since its state starts closed.
        fixFilterSizes();
        fixFilterCuisineSizes(mCuisineLayout);
        filterPageUpOrDown();

        // The footer closes the panel, and closing is what passes filterMap to the host.
        mApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPageUpOrDown();

            }
        });

        // A map saved by onSaveInstanceState overrides the argument map. This runs before the load
        // so refillValues marks the latest choices.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("savedInstance")) {
                filterMap = (HashMap<String, String>) savedInstanceState.getSerializable("filter_map");
            }
        }

        // Loads the filter categories; the panel is drawn once they arrive.
        retry();
    }

    /**
     * Narrows the cuisines category to those whose filter value appears in cuisineIDs, keeping the
     * category list's order. E.g. cuisineIDs "25,1" over cuisines valued 1, 5 and 25 keeps 1 then
     * 25; an id listed twice adds its cuisine twice. Must run after categoryHashMap is loaded and
     * before setUpViews builds the cuisine adapter.
     */
    final void filterCuisineIDs() {
        if (cuisineIDs != null) {
            if (!"".equals(cuisineIDs) && !"0".equals(cuisineIDs)) {
                String[] cuisineIds = cuisineIDs.split(",");
                if (categoryHashMap.containsKey("cuisines")) {
                    // Outer loop over the category list, inner loop over the ids, so the result
                    // follows the category order, not the id order.
                    ArrayList<FilterParams> mCuisineMainList = categoryHashMap.get("cuisines").getParamsList();
                    ArrayList<FilterParams> mCuisineList = new ArrayList<>();
                    for (int i = 0; i < mCuisineMainList.size(); i++) {
                        for (int j = 0; j < cuisineIds.length; j++) {
                            if (mCuisineMainList.get(i).getFilterValue().equals(cuisineIds[j])) {
                                mCuisineList.add(mCuisineMainList.get(i));
                            }
                        }
                    }
                    // The old list is emptied before the filtered list replaces it.
                    categoryHashMap.get("cuisines").getParamsList().clear();
                    categoryHashMap.get("cuisines").setParamsList(mCuisineList);

                }
            }
        }
    }

    /**
     * Marks as selected the first item of the named category that matches a saved filterMap entry.
     * Normal categories compare the entry value with each item's filter value; the "other" case
     * compares the entry key with each item's filter key. Matching ignores case, e.g. entry
     * ("sort", "Rating") selects a sort item valued "rating". Does nothing when the category or
     * its list is missing.
     */
    private void refillHashMap(Map.Entry<String, String> entry, String category, boolean isOtherCase,
                               boolean isCuisineFilter) {
        FilterCategory item = categoryHashMap.get(category);
        if (item != null && item.getParamsList() != null) {
            ArrayList<FilterParams> categoryItem = item.getParamsList();
            for (int j = 0; j < categoryItem.size(); j++) {
                String fetchedEntry = isOtherCase ? entry.getKey() : entry.getValue();
                String fetchEntry2 = isOtherCase ?
                        categoryItem.get(j).getFilterKey() : categoryItem.get(j).getFilterValue();
                // For the cuisine entry the label and selectedCuisineValue are set from every item
                // visited, so they end on the matched item, or on the last item when none matches.
                if (isCuisineFilter) {
                    mCuisinesToDisplay.setText(categoryItem.get(j).getFilterText());
                    selectedCuisineValue = categoryItem.get(j).getFilterValue();
                }
                // Stops at the first match, so only one item per entry is marked.
                if (fetchedEntry.equalsIgnoreCase(fetchEntry2)) {
                    categoryItem.get(j).setIsSelected(true);
                    break;

                }

            }
            item.setParamsList(categoryItem);
            categoryHashMap.put(category, item);
        }

    }

    /**
     * Maps filterMap keys to category names, which differ for some keys: "cuisine" goes to
     * "cuisines", "min-order" to "min_order" and "delivery_cft" to "cft". Any other key is treated
     * as an on/off filter from the "other" category and matched by key.
     */
    final void refillValues() {
        for (Map.Entry<String, String> entry : filterMap.entrySet()) {
            String key = entry.getKey();
            if ("sort".equals(key)) {
                refillHashMap(entry, "sort", false, false);
            } else if ("cuisine".equals(key)) {
                refillHashMap(entry, "cuisines", false, true);
            } else if ("delivery_time".equals(key)) {
                refillHashMap(entry, "delivery_time", false, false);
            } else if ("min-order".equals(key)) {
                refillHashMap(entry, "min_order", false, false);
            } else if ("delivery_cft".equals(key)) {
                refillHashMap(entry, "cft", false, false);
            } else {
                refillHashMap(entry, "other", true, false);
            }
        }
    }


    /**
     * Applies colours and width-based paddings and margins to the main panel, then wires its
     * header buttons: the left one closes the panel and the right one resets every choice.
     */
    public void fixFilterSizes() {
        mFilterLayout.findViewById(R.id.search_filters_header_container).setBackgroundColor(getResources().getColor(R.color.ordersdk_color_primary));
        mFilterLayout.findViewById(R.id.header_button_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_color_primary));
        ((TextView) mFilterLayout.findViewById(R.id.header_text)).setText(mActivity.getResources().getString(R.string.filters));
        mFilterLayout.findViewById(R.id.header_button_left).setPadding(width / 20, 0, width / 20, 0);

        mFilterLayout.findViewById(R.id.header_button_right_reset).setPadding(0, 0, width / 20, 0);
        mFilterLayout.findViewById(R.id.header_button_right_reset).setVisibility(View.VISIBLE);

        ((LinearLayout.LayoutParams) mFilterLayout.findViewById(R.id.sort_by_container).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mFilterLayout.findViewById(R.id.cuisine_container).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mFilterLayout.findViewById(R.id.delivery_time_container).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mFilterLayout.findViewById(R.id.cft_container).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mFilterLayout.findViewById(R.id.minimum_order_container).getLayoutParams()).setMargins(width / 20, 0, width / 20, width / 20);

        ((LinearLayout.LayoutParams) mFilterLayout.findViewById(R.id.more_filter_container).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);

        mFilterLayout.findViewById(R.id.sort_by_label).setPadding(0, width / 20, 0, width / 20);
        mFilterLayout.findViewById(R.id.cuisine_label).setPadding(0, width / 20, 0, width / 20);
        mFilterLayout.findViewById(R.id.delivery_time_label).setPadding(0, width / 20, 0, width / 20);
        mFilterLayout.findViewById(R.id.cft_label).setPadding(0, width / 20, 0, width / 20);
        mFilterLayout.findViewById(R.id.minimum_order_label).setPadding(0, width / 20, 0, width / 20);
        mFilterLayout.findViewById(R.id.more_filter_label).setPadding(0, width / 20, 0, width / 20);

        ((TextView) mFilterLayout.findViewById(R.id.header_button_left)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size16));


        //Listeners
        mFilterLayout.findViewById(R.id.header_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPageUpOrDown();
            }
        });

        // Reset starts a new empty filterMap, passes each category except cuisines through
        // getFilteredList, clears the cuisine label and redraws. The second argument grows by one
        // for each category present, in the order sort, delivery_time, cft, min_order, other; with
        // all but min_order present they get 0, 1, 2 and 3. The redraw writes any item still
        // selected back into filterMap, since generalFilter and moreFilter put each selected item
        // into it.
        mFilterLayout.findViewById(R.id.header_button_right_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterMap = new HashMap<>();
                int count = 0;
                if (categoryHashMap.containsKey("sort")) {
                    categoryHashMap.get("sort").setParamsList(FetchDeeplinkFilterModel.getFilteredList(categoryHashMap.get("sort").getParamsList(), 0, false));

                    count = 1;
                }
                if (categoryHashMap.containsKey("delivery_time")) {
                    categoryHashMap.get("delivery_time").setParamsList(FetchDeeplinkFilterModel.getFilteredList(categoryHashMap.get("delivery_time").getParamsList(), count, false));
                    count = count + 1;
                }
                if (categoryHashMap.containsKey("cft")) {
                    categoryHashMap.get("cft").setParamsList(FetchDeeplinkFilterModel.getFilteredList(categoryHashMap.get("cft").getParamsList(), count, false));
                    count = count + 1;
                }
                if (categoryHashMap.containsKey("min_order")) {
                    categoryHashMap.get("min_order").setParamsList(FetchDeeplinkFilterModel.getFilteredList(categoryHashMap.get("min_order").getParamsList(), count, false));
                    count = count + 1;
                }
                if (categoryHashMap.containsKey("other")) {
                    categoryHashMap.get("other").setParamsList(FetchDeeplinkFilterModel.getFilteredList(categoryHashMap.get("other").getParamsList(), count, false));

                }
                selectedCuisineValue = "";
                mCuisinesToDisplay.setText("");
                setUpViews();

                // Compares the rebuilt map with the starting snapshot to show or hide the footer.
                setApplyFilterVisibility();



            }
        });

    }

    /**
     * Styles the cuisine page and wires its buttons: clear empties the search box, the left arrow
     * closes the page, and the right button drops the cuisine choice and closes the page.
     */
    private void fixFilterCuisineSizes(final View v) {
        v.findViewById(R.id.filter_cuisines_header).setBackgroundColor(getResources().getColor(R.color.ordersdk_color_primary));
        v.findViewById(R.id.header_button_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_color_primary));
        v.findViewById(R.id.header_button_left).setPadding(width / 20, 0, width / 20, 0);
        v.findViewById(R.id.clear_button).setPadding(width / 20, 0, width / 20, 0);
        v.findViewById(R.id.header_button_right_reset).setPadding(0, 0, width / 20, 0);
        ((TextView) v.findViewById(R.id.header_button_right_reset)).setText(getResources().getString(R.string.clear));
        ((RelativeLayout.LayoutParams) v.findViewById(R.id.cuisine_icon12).getLayoutParams()).setMargins(width / 20, 0, 0, 0);
        ((TextView) v.findViewById(R.id.header_button_left)).setText("<");
        v.findViewById(R.id.header_button_right_reset).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.header_text)).setText(R.string.select_cuisines);
        ((TextView) v.findViewById(R.id.header_button_left)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size18));

        // Setting empty text fires afterTextChanged, which hides this button and restores the full
        // cuisine list.
        v.findViewById(R.id.clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ((EditText) v.findViewById(R.id.filter_cuisines_text)).setText("");
            }
        });


        v.findViewById(R.id.header_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cuisinesLeftOrRight();
            }
        });

        v.findViewById(R.id.header_button_right_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unselects the previous row only when selectedPos is still inside the adapter,
                // because a search may have shortened the list.
                if (selectedPos != -1) {
                    FilterParams item = selectedPos < cuisinesAdapter.getCount() ? cuisinesAdapter.getItem(selectedPos) : null;
                    if (item != null) {
                        item.setIsSelected(false);
                    }
                    selectedPos = -1;
                }
                selectedCuisineValue = "";
                // Without this key the search carries no cuisine, and setApplyFilterVisibility
                // sees the change.
                filterMap.remove("cuisine");
                mCuisinesToDisplay.setText("");
                cuisinesLeftOrRight();

                setApplyFilterVisibility();

            }
        });

        v.findViewById(R.id.filter_cuisines_text).setPadding(width / 40, width / 40, width / 40, width / 40);
        ((EditText) v.findViewById(R.id.filter_cuisines_text)).addTextChangedListener(this);

    }

    /**
     * Shows the footer only when a non-empty starting map exists and filterMap differs from it;
     * equal maps, or no starting map, hide it. It counts starting entries whose key is present
     * with an equal value and stops at the first missing key. E.g. start {sort=rating}: current
     * {sort=rating} counts 1 of 1 and hides, {sort=cost} counts 0 and shows, and {sort=rating,
     * cuisine=1} differs in size and shows.
     */
    final void setApplyFilterVisibility() {
        if (filterMap != null) {
            boolean showApplyFilter = true;
            if (originalFilterMap != null && originalFilterMap.size() > 0) {
                if (originalFilterMap.size() == filterMap.size()) {
                    int count = 0;
                    for (Map.Entry<String, String> entry : originalFilterMap.entrySet()) {
                        String key = entry.getKey();
                        if (filterMap.containsKey(key)) {
                            if (filterMap.get(key).equals(entry.getValue())) {
                                count++;
                            }
                        } else {
                            break;
                        }
                    }
                    if (count == originalFilterMap.size()) {
                        showApplyFilter = false;
                    }
                }

            } else {
                showApplyFilter = false;
            }

            // Slides the footer in from 200 px below only when it is not already visible, so
            // repeated calls do not restart the animation.
            if (showApplyFilter) {
                if (mApplyFilter.getVisibility() != View.VISIBLE) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(mApplyFilter, "translationY", 200, 0);
                    anim.setDuration(200);
                    anim.start();
                    mApplyFilter.setVisibility(View.VISIBLE);
                }
            } else if (mApplyFilter.getVisibility() != View.GONE) {
                // Hiding slides the footer down first and sets GONE after the same 200 ms, so the
                // slide is seen rather than the view vanishing at once.
                ObjectAnimator anim = ObjectAnimator.ofFloat(mApplyFilter, "translationY", 0, 200);
                anim.setDuration(200);
                anim.start();
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        mApplyFilter.setVisibility(View.GONE);
                    }
                }, 200L);
            }
        }
    }

    /**
     * Adapter for the cuisine list that reuses row views through a holder, colours the selected
     * cuisine green and supplies LocalityFilter for the search box.
     */
    class ListAdapter extends ArrayAdapter<FilterParams> implements Filterable {

        ArrayList<FilterParams> mCuisines;
        Filter filter;

        public ListAdapter(Context context, int resource, ArrayList<FilterParams> items) {
            super(context, resource, items);
            mCuisines = items;

        }

        /**
         * Drawing a selected row also records its position in selectedPos, so selectedPos follows
         * that row once it is drawn after a reorder or a search.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterHolder holder;
            // The subtext view is always hidden; only the cuisine name is shown.
            FilterParams model = getItem(position);
            if (convertView == null) {
                holder = new FilterHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R
                        .layout.ordering_cuisines_locality_list, null);
                holder.text = (TextView) convertView.findViewById(R.id
                        .filter_item_text);
                holder.subText = (TextView) convertView.findViewById(R.id
                        .filter_item_subtext);
                convertView.setTag(holder);
            } else {
                holder = (FilterHolder) convertView.getTag();
            }

            holder.text.setText(model.getFilterText());
            holder.subText.setVisibility(View.GONE);

            if (model.isSelected()) {
                holder.text.setTextColor(mActivity.getResources()
                        .getColor(R.color.ordersdk_green_small));
                selectedPos = position;
            } else {
                holder.text.setTextColor(mActivity.getResources().getColor
                        (R.color.ordersdk_zdhl2));
            }

            return convertView;
        }

        class FilterHolder {
            TextView text;

            TextView subText;
        }

        /**
         * Created once per adapter, so LocalityFilter's copy of the full list is taken at the
         * first search and every later search filters against that copy.
         */
        @Override
        public Filter getFilter() {

            if (filter == null) {
                filter = new LocalityFilter(this,mCuisines);
            }

            return filter;

        }

    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int
            count) {

    }

    /**
     * Shows the clear button only while the box holds non-blank text, then filters with the raw
     * text; LocalityFilter trims it, so a spaces-only query becomes an empty key that matches
     * every cuisine.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            mCuisineLayout.findViewById(R.id.clear_button).setVisibility
                    (View.VISIBLE);
        } else {
            mCuisineLayout.findViewById(R.id.clear_button).setVisibility
                    (View.GONE);
        }

        if (cuisinesAdapter != null && cuisinesAdapter.getFilter() != null) {
            cuisinesAdapter.getFilter().filter(s);
        }
    }

    /**
     * Prefix search over the cuisine names: performFiltering runs on Filter's worker thread and
     * publishResults updates the adapter on the main thread.
     */
    public class LocalityFilter extends Filter {

        ListAdapter mAdapter;
        /**
         * Copy of the cuisine list taken at construction, so clearing and refilling the adapter
         * never loses items that a query hid.
         */
        ArrayList<FilterParams> fullList = new ArrayList<>();

        public LocalityFilter(ListAdapter adapter, ArrayList<FilterParams>
                mCuisinesOriginal) {
            fullList.addAll(mCuisinesOriginal);
            this.mAdapter = adapter;
        }


        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();


            if (charSequence != null && charSequence.length() > 0) {

                ArrayList<FilterParams> filteredItems = new ArrayList<>();

                // The query is lowercased and trimmed, then compared through the collator with the
                // first len characters of each name; names shorter than the query are compared
                // whole. E.g. key "ind" against "Indian" compares "ind" with "Ind".
                charSequence = charSequence.toString().toLowerCase();

                String key = charSequence.toString().trim();
                int len = key.length();
                for (FilterParams result : fullList) {
                    String text = result.getFilterText();
                    if (text != null) {
                        if (collator.compare(key, text.substring(0,
                                Math.min(len, text.length()))) == 0) {
                            filteredItems.add(result);
                        }
                    }
                }

                results.count = filteredItems.size();
                results.values = filteredItems;
                // No match still reports one result, a placeholder valued "blank", which
                // publishResults recognises and turns into an empty list.
                if (results.count == 0) {
                    results.count = 1;
                    FilterParams blankItem = new FilterParams();
                    blankItem.setFilterText(mActivity.getResources().getString(R.string.no_items));
                    blankItem.setFilterValue("blank");
                    filteredItems.add(blankItem);
                }
            } else {
                // An empty query restores the whole copied list.
                results.values = fullList;
                results.count = fullList.size();
            }


            return results;


        }

        /**
         * Refills the adapter from the results; a leading "blank" placeholder clears the list
         * instead of showing it.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults
                results) {

            ArrayList<FilterParams> items = (ArrayList<FilterParams>) results
                    .values;
            if (results.count > 0 && !"blank".equals(items.get(0).getFilterValue())) {
                mAdapter.clear();

                for (int i = 0, l = items.size(); i < l; i++) {
                    FilterParams m = items.get(i);
                    mAdapter.add(m);
                }
                // Invalidating makes the list redraw from the adapter's new contents.
                mAdapter.notifyDataSetInvalidated();

            } else {
                mAdapter.clear();
            }
        }

    }

    /**
     * Draws each panel section whose category is loaded and hides each one whose category is
     * absent. The sort, delivery_time, cft, min_order and other categories get inline rows;
     * cuisines get a summary box that opens a separate list page. It must follow refillValues
     * because the row builders read the selection flags, and generalFilter and moreFilter also
     * write the selected items into filterMap.
     */
    final void setUpViews() {
        mFilterLayout.findViewById(R.id.filter_scroll).setVisibility(View.VISIBLE);
        if (categoryHashMap.containsKey("sort")) {
            FilterCategory item = categoryHashMap.get("sort");
            mFilterLayout.findViewById(R.id.sort_by_layout).setVisibility(View.VISIBLE);
            LinearLayout sort = (LinearLayout) mFilterLayout.findViewById(R.id.sort_by_container);
            sort.setVisibility(View.VISIBLE);
            ((TextView) mFilterLayout.findViewById(R.id.sort_by_label)).setText(item.getCategoryName());
            final ArrayList<FilterParams> list = item.getParamsList();
            if (list != null && list.size() > 0) {
                sortByFilters(sort, list);
            }
        } else {
            mFilterLayout.findViewById(R.id.sort_by_layout).setVisibility(View.GONE);
            mFilterLayout.findViewById(R.id.sort_by_container).setVisibility(View.GONE);
        }
        if (categoryHashMap.containsKey("cuisines")) {
            final RelativeLayout cuisines = (RelativeLayout) mFilterLayout.findViewById(R.id.cuisine_container);
            FilterCategory item = categoryHashMap.get("cuisines");

            mFilterLayout.findViewById(R.id.cuisine_layout).setVisibility(View.VISIBLE);
            cuisines.setVisibility(View.VISIBLE);
            ((TextView) mFilterLayout.findViewById(R.id.cuisine_label)).setText(item.getCategoryName());
            cuisines.setPadding(width / 20, width / 20, width / 20, width / 20);
            cuisines.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius10_rounded));
            // Elevation is applied only on API levels above LOLLIPOP.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cuisines.setElevation(2.0F);
            }
            final ArrayList<FilterParams> filterParams = item.getParamsList();

            // The adapter wraps the category's own list, so selection flags set on those items
            // show in the rows.
            cuisinesAdapter = new ListAdapter(mActivity.getApplicationContext(),
                    R.layout.ordering_cuisines_locality_list,
                    filterParams);
            ListView list = (ListView) mCuisineLayout.findViewById(R.id.cuisines_list);


            list.setAdapter(cuisinesAdapter);

            mCuisineLayout.findViewById(R.id.filters_cuisine_progress_container)
                    .setVisibility(View.GONE);
            mCuisineLayout.findViewById(R.id.filters_cuisine_main).setVisibility(View.VISIBLE);

            // Picking a cuisine unselects the previous row, marks this one, moves it to the top,
            // stores its value in filterMap, closes the page and clears the search box.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int
                        position, long id) {
                    FilterParams mModel =
                            cuisinesAdapter.getItem(position);

                    if (mModel != null) {
                        // The bounds check covers a selectedPos left over from a longer,
                        // unfiltered list.
                        if (selectedPos != -1 && selectedPos < cuisinesAdapter.getCount()) {
                            FilterParams item = cuisinesAdapter.getItem(selectedPos);
                            if (item != null) {
                                item.setIsSelected(false);
                            }
                        }
                        mModel.setIsSelected(true);
                        selectedPos = position;
                        // Moves the chosen cuisine to the front of the backing list; e.g. picking
                        // position 4 shifts items 0 to 3 down by one.
                        filterParams.add(0, filterParams.remove(position));
                        mCuisinesToDisplay.setText(mModel.getFilterText());
                        selectedCuisineValue = mModel.getFilterValue();
                        // The search reads the cuisine under the key refillValues reads it back from.
                        filterMap.put("cuisine", selectedCuisineValue);
                        cuisinesLeftOrRight();
                        cuisinesAdapter.notifyDataSetChanged();
                        ((EditText) mCuisineLayout.findViewById(R.id.filter_cuisines_text)).setText("");
                        setApplyFilterVisibility();

                    }
                }
            });
            // Tapping the cuisine summary box opens the cuisine page.
            cuisines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    cuisinesLeftOrRight();

                }
            });
        } else {
            mFilterLayout.findViewById(R.id.cuisine_layout).setVisibility(View.GONE);
            mFilterLayout.findViewById(R.id.cuisine_container).setVisibility(View.GONE);

        }
        if (categoryHashMap.containsKey("delivery_time")) {
            FilterCategory item = categoryHashMap.get("delivery_time");
            mFilterLayout.findViewById(R.id.delivery_time_layout).setVisibility(View.VISIBLE);
            LinearLayout dtime = (LinearLayout) mFilterLayout.findViewById(R.id.delivery_time_container);
            dtime.setVisibility(View.VISIBLE);
            ((TextView) mFilterLayout.findViewById(R.id.delivery_time_label)).setText(item.getCategoryName());
            ArrayList<FilterParams> list = item.getParamsList();
            generalFilter(dtime, list);
        } else {
            mFilterLayout.findViewById(R.id.delivery_time_layout).setVisibility(View.GONE);
            mFilterLayout.findViewById(R.id.delivery_time_container).setVisibility(View.GONE);
        }
        if (categoryHashMap.containsKey("cft")) {
            FilterCategory item = categoryHashMap.get("cft");
            mFilterLayout.findViewById(R.id.cft_layout).setVisibility(View.VISIBLE);
            LinearLayout cft = (LinearLayout) mFilterLayout.findViewById(R.id.cft_container);
            cft.setVisibility(View.VISIBLE);
            ((TextView) mFilterLayout.findViewById(R.id.cft_label)).setText(item.getCategoryName());
            ArrayList<FilterParams> list = item.getParamsList();
            generalFilter(cft, list);
        } else {
            mFilterLayout.findViewById(R.id.cft_layout).setVisibility(View.GONE);
            mFilterLayout.findViewById(R.id.cft_container).setVisibility(View.GONE);
        }
        if (categoryHashMap.containsKey("min_order")) {
            FilterCategory item = categoryHashMap.get("min_order");
            mFilterLayout.findViewById(R.id.minimum_order_layout).setVisibility(View.VISIBLE);
            LinearLayout minOrder = (LinearLayout) mFilterLayout.findViewById(R.id.minimum_order_container);
            minOrder.setVisibility(View.VISIBLE);
            ((TextView) mFilterLayout.findViewById(R.id.minimum_order_label)).setText(item.getCategoryName());
            ArrayList<FilterParams> list = item.getParamsList();
            generalFilter(minOrder, list);
        } else {
            mFilterLayout.findViewById(R.id.minimum_order_layout).setVisibility(View.GONE);
            mFilterLayout.findViewById(R.id.minimum_order_container).setVisibility(View.GONE);
        }
        if (categoryHashMap.containsKey("other")) {
            FilterCategory item = categoryHashMap.get("other");
            mFilterLayout.findViewById(R.id.more_filter_layout).setVisibility(View.VISIBLE);
            LinearLayout moreFilterContainer = (LinearLayout) mFilterLayout.findViewById(R.id.more_filter_container);
            moreFilterContainer.setVisibility(View.VISIBLE);
            ((TextView) mFilterLayout.findViewById(R.id.more_filter_label)).setText(item.getCategoryName());
            ArrayList<FilterParams> list = item.getParamsList();
            moreFilter(moreFilterContainer, list);
        } else {
            mFilterLayout.findViewById(R.id.more_filter_layout).setVisibility(View.GONE);
            mFilterLayout.findViewById(R.id.more_filter_container).setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the sort options as stacked rows, each tagged with its index. The first row, the
     * last row and the middle rows each use their own background pair: the green variant with
     * white text when selected, the white variant with ordersdk_zdhl2 text otherwise. With a
     * single option only the first-row style applies.
     */
    final void sortByFilters(final LinearLayout sort, final ArrayList<FilterParams> list) {
        sort.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.ordering_filter_item, null);
            itemView.setTag(i);
            RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.filter_item_layout);
            IconView icon = (IconView) itemView.findViewById(R.id.filter_icon);
            TextView text = (TextView) itemView.findViewById(R.id.filter_text);
            itemView.findViewById(R.id.filter_divider).setVisibility(View.GONE);
            if (i == 0) {
                if (list.get(i).isSelected()) {
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_radius10_bottom_flat));
                    icon.setTextColor(getResources().getColor(R.color.ordersdk_white));
                    text.setTextColor(getResources().getColor(R.color.ordersdk_white));
                } else {
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius10_bottom_flat));
                    icon.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                    text.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                }
            } else if (i == (list.size() - 1)) {
                if (list.get(i).isSelected()) {
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_radius10_top_flat));
                    icon.setTextColor(getResources().getColor(R.color.ordersdk_white));
                    text.setTextColor(getResources().getColor(R.color.ordersdk_white));
                } else {
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius10_top_flat));
                    icon.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                    text.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    container.setElevation(2.0F);
                }
            } else {

                if (list.get(i).isSelected()) {
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_box));
                    icon.setTextColor(getResources().getColor(R.color.ordersdk_white));
                    text.setTextColor(getResources().getColor(R.color.ordersdk_white));
                } else {
                    container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_box_stroke));
                    icon.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                    text.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                }
            }
            container.setPadding(width / 20, width / 20, width / 20, width / 20);
            text.setPadding(width / 40, 0, 0, 0);
            icon.setVisibility(View.VISIBLE);
            // Html.fromHtml turns any HTML entities in the icon string into plain text before the
            // IconView shows it.
            icon.setText(Html.fromHtml(list.get(i).getFilterIcon()).toString());
            text.setText(list.get(i).getFilterText());

            sort.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected row does nothing. Otherwise the list goes through
                    // getFilteredList, the tapped row is marked, its value is stored under its own
                    // filter key, and the rows are redrawn.
                    if (!list.get((Integer) view.getTag()).isSelected()) {
                        FetchDeeplinkFilterModel.getFilteredList(list, 0, false);
                        list.get((Integer) view.getTag()).setIsSelected(true);
                        filterMap.put(list.get((Integer) view.getTag()).getFilterKey(), list.get((Integer) view.getTag()).getFilterValue());
                        sortByFilters(sort, list);
                        setApplyFilterVisibility();
                    }

                }
            });
        }
    }


    /**
     * Lays out one equal-width text button per option in a horizontal row and redraws the whole
     * row after each choice. Every redraw puts each selected item into filterMap, which is how
     * refilled or reset selections reach the map.
     */
    final void generalFilter(final LinearLayout generalFilters, final ArrayList<FilterParams> list) {
        generalFilters.removeAllViews();
        // The weight sum equals the option count and each button has width 0 and weight 1, so with
        // four options each takes a quarter of the row, less its width/40 side margins.
        generalFilters.setWeightSum(list.size());

        for (int i = 0; i < list.size(); i++) {
            TextViewRegular text = new TextViewRegular(mActivity);
            text.setTag(i);
            if (list.get(i).isSelected()) {
                text.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_radius10_rounded));
                text.setTextColor(getResources().getColor(R.color.ordersdk_white));
                filterMap.put(list.get(i).getFilterKey(), list.get(i).getFilterValue());

            } else {
                text.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius10_rounded));
                text.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                text.setElevation(2.0F);
            }
            text.setPadding(width / 40, width / 20, width / 40, width / 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(width / 40, 0, width / 40, 0);
            params.weight = 1;
            // getDimension returns pixels while setTextSize(float) takes scaled pixels, so
            // dividing by density converts back; e.g. 48 px at density 3.0 gives 16.
            text.setTextSize(mActivity.getResources().getDimension(R.dimen.ordersdk_size16) / mActivity.getResources().getDisplayMetrics().density);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(params);
            text.setText(list.get(i).getFilterText());
            generalFilters.addView(text);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an already selected item does nothing. Every container passes the
                    // list through getFilteredList before selecting, so only the tapped item stays
                    // selected.
                    if (!list.get((Integer) v.getTag()).isSelected()) {
                        //Clear previously filtered values
                        if (generalFilters.getId() == R.id.minimum_order_container || generalFilters.getId() == R.id.cft_container) {
                            // Both branches run the same steps: the list goes through
                            // getFilteredList, the tapped item is marked and stored, and the row
                            // is redrawn.
                            FetchDeeplinkFilterModel.getFilteredList(list, 0, false);
                            list.get((Integer) v.getTag()).setIsSelected(true);
                            filterMap.put(list.get((Integer) v.getTag()).getFilterKey(), list.get((Integer) v.getTag())
                                    .getFilterValue());
                            generalFilter(generalFilters, list);
                        } else {
                            FetchDeeplinkFilterModel.getFilteredList(list, 0, false);
                            list.get((Integer) v.getTag()).setIsSelected(true);
                            filterMap.put(list.get((Integer) v.getTag()).getFilterKey(), list.get((Integer) v.getTag())
                                    .getFilterValue());
                            generalFilter(generalFilters, list);
                        }
                        setApplyFilterVisibility();

                    }

                }
            });
        }
    }


    /**
     * Draws the other filters as icon rows separated by dividers. Tapping a selected row unselects
     * it; tapping an unselected row passes the list through getFilteredList, marks the row and
     * stores it. Each redraw puts selected items into filterMap and removes the keys of unselected
     * ones, so unselecting a row drops its key from the map.
     */
    final void moreFilter(final LinearLayout moreFilters, final ArrayList<FilterParams> list) {
        moreFilters.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.ordering_filter_item, null);
            itemView.setTag(i);
            RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.filter_item_layout);
            IconView icon = (IconView) itemView.findViewById(R.id.filter_icon);
            TextView text = (TextView) itemView.findViewById(R.id.filter_text);
            container.setPadding(width / 20, width / 20, width / 20, width / 20);
            if (list.get(i).isSelected()) {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_radius10_rounded));
                icon.setTextColor(getResources().getColor(R.color.ordersdk_white));
                text.setTextColor(getResources().getColor(R.color.ordersdk_white));
                filterMap.put(list.get(i).getFilterKey(), list.get(i).getFilterValue());

            } else {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius10_rounded));
                icon.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                text.setTextColor(getResources().getColor(R.color.ordersdk_zdhl2));
                // Only unselected rows remove keys, which is how a toggled-off filter leaves the
                // search.
                if (filterMap.containsKey(list.get(i).getFilterKey())) {
                    filterMap.remove(list.get(i).getFilterKey());
                }

            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                container.setElevation(2.0F);
            }

            // Every row but the last gets a divider width/20 tall as spacing.
            if (i == list.size() - 1) {
                itemView.findViewById(R.id.filter_divider).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.filter_divider).setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) itemView.findViewById(R.id.filter_divider).getLayoutParams()).height = width / 20;

            }
            text.setPadding(width / 40, 0, 0, 0);
            icon.setVisibility(View.VISIBLE);
            icon.setText(Html.fromHtml(list.get(i).getFilterIcon()).toString());
            text.setText(list.get(i).getFilterText());

            moreFilters.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get((Integer) view.getTag()).isSelected()) {
                        list.get((Integer) view.getTag()).setIsSelected(false);
                        moreFilter(moreFilters, list);

                    } else {
                        FetchDeeplinkFilterModel.getFilteredList(list, 0, false);
                        list.get((Integer) view.getTag()).setIsSelected(true);
                        filterMap.put(list.get((Integer) view.getTag()).getFilterKey(), list.get((Integer) view.getTag()).getFilterValue());
                        moreFilter(moreFilters, list);
                    }
                    setApplyFilterVisibility();


                }
            });
        }
    }


    /**
     * Runs the category load on the shared thread pool rather than the default serial executor, so
     * it does not wait behind other AsyncTasks.
     */
    final void retry() {
        new SearchFilter().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the filter categories in the background through Model and switches the activity's
     * progress, content and error views around the load.
     */
    class SearchFilter extends AsyncTask<String, String, String> {

        Model model;

        public SearchFilter() {
            model = new Model();
        }

        @Override
        protected void onPreExecute() {
            (mActivity.findViewById(R.id.filters_progress_container)).setVisibility(View.VISIBLE);
            (mActivity.findViewById(R.id.filter_main)).setVisibility(View.GONE);
            (mActivity.findViewById(R.id.filters_error_container)).setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An OrderSDKException from the load becomes the result string, which
                // onPostExecute shows as the error text.
                model.unserialise(true);
                return model.Result();
            } catch (OrderSDKException e) {
                return e.getMessage();
            }

        }

        @Override
        protected void onPostExecute(String s) {
            // The status is compared case-insensitively. On success the steps run in a fixed
            // order: narrow cuisines to cuisineIDs, mark saved selections, then draw, since each
            // step reads what the previous one left in categoryHashMap.
            if (model.getMessage().getStatus().toLowerCase().equals("success")) {
                (mActivity.findViewById(R.id.filters_progress_container)).setVisibility(View.GONE);
                (mActivity.findViewById(R.id.filter_main)).setVisibility(View.VISIBLE);
                categoryHashMap = model.getCategoryHashMap();
                filterCuisineIDs();
                refillValues();
                setUpViews();

            } else {
                (mActivity.findViewById(R.id.filters_progress_container)).setVisibility(View.GONE);
                (mActivity.findViewById(R.id.filter_main)).setVisibility(View.GONE);
                // A null result leaves the error text as it was.
                if (s != null) {
                    ((TextView) mActivity.findViewById(R.id.filters_error)).setText(s);
                }
                (mActivity.findViewById(R.id.filters_error_container)).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Toggles the cuisine page. Opening brings it to the front and slides it in horizontally from
     * an offset equal to the display height; closing slides it out and hides it when the 200 ms
     * animation ends. The page state flips as the animation starts, and calls made while
     * mLocationAnimating is set are ignored.
     */
    public void cuisinesLeftOrRight() {
        if (!mLocationAnimating) {
            mLocationAnimating = true;
            // Bringing the page to the front and relaying out its parent puts it above the filter
            // panel before it animates.
            mCuisineLayout.bringToFront();
            ((View) mCuisineLayout.getParent()).requestLayout();
            ((View) mCuisineLayout.getParent()).invalidate();
            if (mCuisinePageState == FILTERS_CLOSED) {
                Animation a = new TranslateAnimation(height, 0, 0, 0);
                a.setDuration(200);

                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLocationAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mCuisineLayout.setVisibility(View.VISIBLE);
                mCuisineLayout.startAnimation(a);
                mCuisinePageState = FILTERS_OPEN;
            } else if (mCuisinePageState == FILTERS_OPEN) {
                Animation a = new TranslateAnimation(0, height, 0, 0);
                a.setDuration(200);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLocationAnimating = false;
                        // Hidden only at the end, so the slide-out stays visible.
                        mCuisineLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mCuisineLayout.startAnimation(a);
                mCuisinePageState = FILTERS_CLOSED;
            }
        }
    }

    /**
     * Toggles the main panel with a vertical slide the height of the display, ignoring calls while
     * a slide runs. setFillAfter keeps the panel at the animation's end position. Only closing
     * reports back: when the slide-down ends, filterMap goes to the host through passFilterData
     * with a second argument of 0.
     */
    public void filterPageUpOrDown() {
        if (!mFilterAnimating) {
            if (mFilterPageState == FILTERS_CLOSED) {
                mFilterAnimating = true;
                mFilterLayout.bringToFront();
                Animation a = new TranslateAnimation(0, 0, height, 0);
                a.setFillAfter(true);
                a.setDuration(200);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mFilterAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterLayout.startAnimation(a);
                mFilterPageState = FILTERS_OPEN;
            } else if (mFilterPageState == FILTERS_OPEN) {
                mFilterAnimating = true;
                mFilterLayout.bringToFront();
                Animation a = new TranslateAnimation(0, 0, 0, height);
                a.setFillAfter(true);
                a.setDuration(200);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mFilterAnimating = false;
                        // Sent only once the slide-down has finished, after the panel is out of
                        // view.
                        mCallBack.passFilterData(filterMap, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mFilterLayout.startAnimation(a);
                mFilterPageState = FILTERS_CLOSED;
            }
        }
    }

    @Override
    public boolean onFragmentResult(Bundle bundle) {
        return false;
    }

    /**
     * The savedInstance flag tells onActivityCreated to take filter_map from the saved state
     * instead of from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("savedInstance", true);
        if (filterMap != null) {
            outState.putSerializable("filter_map", filterMap);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * If the cuisine page is visible, back closes it and returns true; otherwise back toggles the
     * filter panel, which when open closes it and delivers filterMap, and returns false.
     */
    @Override
    public boolean onBackPressed() {
        boolean closeFragment = false;
        if (mCuisineLayout.getVisibility() == View.VISIBLE) {
            cuisinesLeftOrRight();
            closeFragment = true;
        } else {
            filterPageUpOrDown();
        }
        return closeFragment;
    }
}
