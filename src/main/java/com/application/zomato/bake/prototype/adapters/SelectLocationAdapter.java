/*
 * Builds a RecyclerView list for picking an outlet by flattening a list of countries into country
 * header rows, city rows, divider rows between cities and outlet rows. buildItems walks countries,
 * then cities, then outlets into the items list, which getItemCount, getItemViewType and
 * onBindViewHolder all read by adapter position. An observer registered in the constructor reruns
 * buildItems on every full data-set change, so the flattened rows follow the shared countries
 * list. onCreateViewHolder picks a layout and holder per row type, and onBindViewHolder fills it
 * and sets superslim layout params that group rows under their country header. Taps on outlet rows
 * go to the listener given to setClickListeners.
 */
package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.bake.prototype.data.models.outlet.City;
import com.application.zomato.bake.prototype.data.models.outlet.Country;
import com.application.zomato.bake.prototype.data.models.outlet.Outlet;
import com.restwla.z822e5e89.R;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing countries, their cities and the outlets in each city.
 */
public class SelectLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by the inner holders to resolve colors and dimensions, not only by the adapter itself.
     */
    final Context context;
    SelectLocationAdapterClickListeners clickListeners;
    /**
     * One entry per adapter position; every read by position depends on buildItems having run
     * after the last change to countries.
     */
    private ArrayList<ListItem> items;
    /**
     * Held by reference, so edits to this list appear only after notifyDataSetChanged triggers
     * onChanged and buildItems.
     */
    private ArrayList<Country> countries;

    public SelectLocationAdapter(Context context, ArrayList<Country> countries) {
        items = new ArrayList<>();
        this.context = context;
        this.countries = countries;
        // Field initializers run before the constructor body, so dataObserver is already non-null
        // when registered here.
        registerAdapterDataObserver(dataObserver);
        buildItems();
    }

    // Rebuilds the flattened item list whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Rebuilds before calling super, so when the RecyclerView rebinds, positions and
            // counts already match the new data.
            buildItems();
            super.onChanged();
        }
    };

    public void setClickListeners(SelectLocationAdapterClickListeners clickListeners) {
        this.clickListeners = clickListeners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type the switch does not list.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case ListItem.COUNTRY:
                vh = new CountryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_restaurant_country, parent, false));
                break;
            case ListItem.CITY:
                vh = new LocationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_restaurant_location, parent, false));
                break;
            case ListItem.OUTLET:
                vh = new RestaurantViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_restaurant, parent, false));
                break;
            case ListItem.SELECTED_OUTLET:
                vh = new RestaurantViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_restaurant_selected, parent, false));
                break;
            case ListItem.REFRESH:
                vh = new RefreshLocationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_restaurant_refresh_location, parent, false));
                break;
            case ListItem.DIVIDER:
                // Inflated against the parent so the view gets layout params, which
                // CityDividerViewHolder then resizes.
                vh = new CityDividerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);

        switch (getItemViewType(position)) {
            case ListItem.COUNTRY:
                CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
                countryViewHolder.bindCountry(item.country);
                break;
            case ListItem.CITY:
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                locationViewHolder.bindCity(item.city);
                break;
            case ListItem.SELECTED_OUTLET:
                RestaurantViewHolder selectedResVh = (RestaurantViewHolder) holder;
                selectedResVh.bindItem(item);
                break;
            case ListItem.OUTLET:
                RestaurantViewHolder resVh = (RestaurantViewHolder) holder;
                resVh.bindItem(item);
                // Only plain outlet rows get a tap handler; a fresh listener is set on every bind,
                // so a recycled view never keeps the outlet of its previous row.
                holder.itemView.setOnClickListener(new MyItemClickListener(items.get(position).outlet));
                break;
            case ListItem.REFRESH:
                RefreshLocationViewHolder refreshVh = (RefreshLocationViewHolder) holder;
                refreshVh.bindOutlet(item.outlet);
                break;
        }

        // Every row joins a linear superslim section whose first position is its country header's
        // position; only country rows are flagged as headers.
        final LayoutManager.LayoutParams layoutParams =
                GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
        layoutParams.setSlm(LinearSLM.ID);
        layoutParams.setFirstPosition(item.section);
        layoutParams.isHeader = item.type == ListItem.COUNTRY;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and refills items from countries; it sends no notification itself, so callers rely on
     * the observer or call it before the first layout.
     */
    final void buildItems() {
        items.clear();

        int nextSection = 0;
        // index counts city, divider and outlet rows added so far; section counts country headers
        // added so far.
        int index = 0, section = 0;
        int outletCount = 0;
        for (int j = 0; j < countries.size(); j++) {
            Country country = countries.get(j);
            // Country headers are added only when there are two or more countries; with one,
            // nextSection stays 0 and every row sits in section 0 with no header.
            if (countries.size() > 1) {
                // index + section is the adapter position the header is about to take. Example:
                // country A with one city and two outlets fills positions 0 to 3 (index 3, section
                // 1), so country B's header gets 3 + 1 = 4.
                nextSection = index + section;
                section++;
                ListItem item = new ListItem(ListItem.COUNTRY, country, nextSection);
                items.add(item);
            }

            List<City> cities = country.getCities();

            for (int i = 0; i < cities.size(); i++) {
                City city = cities.get(i);

                // Dividers go only between cities of the same country, never before a country's
                // first city.
                if (i != 0) {
                    ListItem item = new ListItem(ListItem.DIVIDER, nextSection);
                    items.add(item);
                    index++;
                }

                ListItem item = new ListItem(ListItem.CITY, city, nextSection);
                items.add(item);
                index++;

                List<Outlet> outlets = city.getOutlets();
                for (int k = 0; k < outlets.size(); k++) {
                    Outlet outlet = outlets.get(k);

                    // isFirst and isLast mark the ends of this city's outlets; outletCount runs
                    // across all countries, so only the very first outlet in the list gets index
                    // 0.
                    ListItem itemOutlets = new ListItem(ListItem.OUTLET, outlet, nextSection, k == 0, k == outlets.size() - 1, outletCount);
                    items.add(itemOutlets);
                    outletCount++;
                    index++;
                }
            }

        }
    }

    /**
     * Select Location list item model class.
     */
    public static class ListItem {

        /**
         * These values serve directly as RecyclerView view types.
         */
        public static final int COUNTRY = 0;
        public static final int CITY = 1;
        public static final int OUTLET = 2;
        public static final int SELECTED_OUTLET = 3;
        public static final int REFRESH = 4;
        public static final int DIVIDER = 5;

        public boolean isFirst = false;
        public boolean isLast = false;
        public int type;
        /**
         * Adapter position of the country header that opens this row's section, or 0 when there is
         * a single country.
         */
        public int section;
        /**
         * Position of this outlet among all outlets in the list, counted across every city and
         * country.
         */
        int outletIndex;

        public City city;
        public Country country;
        public Outlet outlet;

        public ListItem(int type, int section) {
            this.type = type;
            this.section = section;
        }

        public ListItem(int type, City city, int section) {
            this.type = type;
            this.city = city;
            this.section = section;
        }

        public ListItem(int type, Country country, int section) {
            this.type = type;
            this.country = country;
            this.section = section;
        }

        public ListItem(int type, Outlet outlet, int nextSection, boolean isFirst, boolean isLast, int index) {
            this.outletIndex = index;
            this.type = type;
            this.outlet = outlet;
            this.section = nextSection;
            this.isLast = isLast;
            this.isFirst = isFirst;
        }
    }

    /**
     * View holder for country header items.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView flag;

        public CountryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
            flag = (ImageView) itemView.findViewById(R.id.flag);
        }

        public void bindCountry(Country country) {
            textView.setText(country.getCountryName());
            // With no flag URL the image view is left as it is.
            if (country.getFlagUrl() != null) {
                ZImageLoader.loadImage(flag, null, country.getFlagUrl());
            }
        }
    }

    /**
     * View holder for city items.
     */
    class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }

        public void bindCity(City city) {
            textView.setText(city.getName());
        }
    }

    /**
     * View holder for outlet items.
     */
    class RestaurantViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ZSeparator topSeparator, bottomSeparator;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
            topSeparator = (ZSeparator) itemView.findViewById(R.id.sep_top);
            bottomSeparator = (ZSeparator) itemView.findViewById(R.id.sep_bottom);

            // Applied once when the holder is created, not on each bind.
            ViewUtils.applyFadeTouchBackground(itemView,
                    ContextCompat.getColor(context, R.color.color_white),
                    context);
        }

        public void bindItem(ListItem listItem) {
            // Only the first outlet in the whole list carries the "Outlet" description; others
            // clear it, since a recycled holder may have had it set.
            if (listItem.outletIndex == 0) {
                itemView.setContentDescription("Outlet");
            } else {
                itemView.setContentDescription(null);
            }
            textView.setText(listItem.outlet.getSubzoneName());
            // Both separators are set on every bind because holders are reused: the top one shows
            // only on a city's first outlet, the bottom one is hidden only on its last.
            topSeparator.setVisibility(View.GONE);
            if (listItem.isFirst) {
                topSeparator.setVisibility(View.VISIBLE);
            }

            if (!listItem.isLast) {
                bottomSeparator.setVisibility(View.VISIBLE);
            } else {
                bottomSeparator.setVisibility(View.GONE);
            }
        }
    }

    class MyItemClickListener implements View.OnClickListener {

        Outlet outlet;

        public MyItemClickListener(Outlet outlet) {
            this.outlet = outlet;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (clickListeners != null) {
                clickListeners.onOutletClick(outlet, view);
            }
        }
    }

    /**
     * View holder for the divider between cities.
     */
    class CityDividerViewHolder extends RecyclerView.ViewHolder {

        public CityDividerViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_light_grey));
            // getDimension returns a pixel size as a float; the cast drops the fraction.
            itemView.getLayoutParams().height = (int) context.getResources()
                    .getDimension(R.dimen.padding_medium);
            itemView.setLayoutParams(itemView.getLayoutParams());
        }
    }

    /**
     * View holder for the refresh location item.
     */
    class RefreshLocationViewHolder extends RecyclerView.ViewHolder {

        public RefreshLocationViewHolder(View itemView) {
            super(itemView);
        }

        public void bindOutlet(Outlet outlet) {

        }
    }

    /**
     * Receives the tapped outlet and the row view that was clicked.
     */
    public interface SelectLocationAdapterClickListeners {
        public void onOutletClick(Outlet outlet, View view);
    }

}
