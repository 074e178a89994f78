/*
 * Shows location suggestions as an expandable list, one group per LocationSuggestion, and turns a
 * tapped row into the address's chosen subzone. The constructor pools the locations of every group
 * whose id is 1 into objects and copies them into filtered. LocationSuggestionFilter reads
 * objects, then writes its result back into filtered and into group 0. Group and child views
 * always read suggestions directly, so the filter's change to group 0 shows up after a refresh.
 * Each child row gets a LocationClickListener that writes the pick into fields on the shared
 * AddUserAddressFragment.
 */
package com.library.zomato.ordering.order;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.TextViewBold;
import com.library.zomato.ordering.views.TextViewRegular;

import java.util.ArrayList;

class LocationSuggestionAdapter extends BaseExpandableListAdapter {

    /**
     * Supplies the activity, inflater and screen width for building rows, and receives the
     * selected subzone when a row is tapped.
     */
    final AddUserAddressFragment fragment;

    /**
     * Searchable pool that the filter matches against; it holds the id-1 groups' locations plus
     * anything added through addLocation.
     */
    public ArrayList<ZLocation> objects = new ArrayList<ZLocation>();
    /**
     * Result of the last filter pass; it starts as a copy of objects.
     */
    public ArrayList<ZLocation> filtered = new ArrayList<ZLocation>();
    /**
     * The groups actually displayed; every group and child method indexes into this list.
     */
    ArrayList<AddUserAddressFragment.LocationSuggestion> suggestions;
    StickyHeaderExpandableListView categoryListView;

    public LocationSuggestionAdapter(AddUserAddressFragment addUserAddressFragment, ArrayList list, StickyHeaderExpandableListView subzoneListView) {
        this.fragment = addUserAddressFragment;
        this.suggestions = list;

        // Every group with id 1 contributes, so several such groups are joined in order; with
        // none, objects stays empty and filtering finds nothing.
        for (AddUserAddressFragment.LocationSuggestion suggestion : suggestions) {
            if (suggestion.getId() == 1) {
                objects.addAll(suggestion.getSuggestions());
            }
        }
        // ArrayList.clone is shallow: filtered is a separate list holding the same ZLocation
        // objects, so later adds to one list do not appear in the other.
        filtered = (ArrayList<ZLocation>) objects.clone();
        this.categoryListView = subzoneListView;
    }

    /**
     * Adds to both lists unless a location with an equal name (case-sensitive) is already in
     * objects; for example, a second "Bandra" with another id is dropped. The displayed groups are
     * not touched here.
     */
    void addLocation(ZLocation location) {
        boolean added = true;

        for (ZLocation zLocation : objects) {
            if (zLocation.getName().equals(location.getName())) {
                added = false;
                break;
            }
        }

        if (added) {
            objects.add(location);
            filtered.add(location);
        }

    }

    /**
     * Created on first use and then reused, so every caller shares one filter bound to this
     * adapter.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new LocationSuggestionFilter(this);
        }
        return filter;
    }

    private Filter filter;

    //Expandable Methods

    @Override
    public int getGroupCount() {
        // A null group list is treated as empty rather than failing.
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return suggestions.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so each header is built fresh on every call.
        View v = null;
        // group suggestion title header
        if (suggestions != null && suggestions.get(groupPosition).getSuggestions() != null && suggestions.get(groupPosition).getSuggestions().size() > 0) {
            // The first group's header is bold and later ones are regular weight.
            if (groupPosition == 0) {
                v = new TextViewBold(fragment.mActivity);
            } else {
                v = new TextViewRegular(fragment.mActivity);
            }
            ((TextView) v).setBackgroundColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zhl));
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.mActivity.getResources().getDimension(R.dimen.ordersdk_size14));
            ((TextView) v).setTextColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zdhl2));
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            // Padding scales with screen width; at width 1080 this is 54 px on the left, top and
            // right and 18 px below.
            v.setPadding(fragment.width / 20, fragment.width / 20, fragment.width / 20, fragment.width / 60);

            // Only a group with id 2 shown for a restaurant has its title passed through
            // getDoesNotDeliverString; any other id shows the raw text.
            if (suggestions.get(groupPosition).getId() == 1) {
                ((TextView) v).setText(suggestions.get(groupPosition).getText());
            } else if (suggestions.get(groupPosition).getId() == 2
                    && fragment.fromRestaurant) {

                ((TextView) v).setText(fragment.getDoesNotDeliverString(suggestions.get(groupPosition).getText()));
            } else {
                ((TextView) v).setText(suggestions.get(groupPosition).getText());
            }

        } else { // blank view
            // A group with no suggestions gets a GONE view, so its header takes no space.
            v = new View(fragment.mActivity);
            v.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each check guards the next step, so a missing group, a null group or a null list yields
        // zero children instead of an exception.
        return (suggestions != null && suggestions.size() > groupPosition && suggestions.get(groupPosition) != null && suggestions.get(groupPosition).getSuggestions() != null) ? suggestions.get(groupPosition).getSuggestions().size()
                : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return suggestions.get(groupPosition).getSuggestions().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        // Same guards as getChildrenCount; if any fails, a bare View is returned instead of a row.
        if (suggestions != null && suggestions.size() > groupPosition && suggestions.get(groupPosition) != null
                && suggestions.get(groupPosition).getSuggestions() != null
                && suggestions.get(groupPosition).getSuggestions().size() > childPosition) {
            // view of child suggestions layout

            if (convertView == null || convertView.findViewById(R.id.icon) == null) {
                // A recycled view lacking the icon (for example a blank view from the else branch)
                // cannot be bound, so a fresh snippet is inflated.
                convertView = fragment.vi.inflate(R.layout.ordering_address_location_list_snippet, null);
            }

            RelativeLayout rlSuggestionRoot = (RelativeLayout) convertView.findViewById(R.id.location_root);
            TextView locationName = (TextView) convertView.findViewById(R.id.location_name);
            final ZLocation location = suggestions.get(groupPosition).getSuggestions().get(childPosition);

            rlSuggestionRoot.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // At width 1080 the row is at least 108 px tall, with 54 px side padding and 21 px top
            // and bottom padding, since 1080 / 50 is truncated.
            rlSuggestionRoot.setMinimumHeight(fragment.width / 10);
            rlSuggestionRoot.setPadding(fragment.width / 20, fragment.width / 50, fragment.width / 20, fragment.width / 50);

            // A location marking the device's current position shows a fixed label instead of its
            // name.
            if (location.representsCurrentLocation()) {
                locationName.setText(fragment.mActivity.getResources().getString(R.string.current_location));
            } else {
                locationName.setText(location.getName());
            }

            locationName.setTextColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zdark));

            // Both branches set colour and icon visibility because recycled rows may carry the
            // other state.
            if (suggestions.get(groupPosition).isDoesNotDeliver()) {
                locationName.setTextColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zhl_darkest));
                convertView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            } else {
                locationName.setTextColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zdark));
                convertView.findViewById(R.id.icon).setVisibility(View.GONE);
            }

            // A new listener is bound on each call, capturing this row's location and group so the
            // tap records the right group's delivery flag.
            rlSuggestionRoot.setOnClickListener(new LocationClickListener(this, location, groupPosition));

        } else { // blank view
            convertView = new View(fragment.mActivity);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps reach LocationClickListener through the row root
        // instead.
        return false;
    }

    /**
     * A tapped locality becomes the address's delivery subzone: the field shows its name, the
     * list closes and the preview shows the locality.
     */
    static class LocationClickListener implements View.OnClickListener {
        final LocationSuggestionAdapter adapter;
        final ZLocation location;
        final int groupPosition;

        LocationClickListener(LocationSuggestionAdapter adapter, ZLocation location, int groupPosition) {
            this.adapter = adapter;
            this.location = location;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            AddUserAddressFragment fragment = adapter.fragment;
            fragment.mUserSelectedSubzone = location.getId();
            // For the current-location entry, a non-null parameter is used as the name; otherwise
            // the location's own name is used.
            fragment.mUserSelectedSubzoneName = location.representsCurrentLocation() && location.getParameter() != null
                    ? location.getParameter() : location.getName();
            // SaveAddress sends mAddressFullName when it is non-empty, so it is set to the picked
            // name here as well.
            fragment.mAddressFullName = fragment.mUserSelectedSubzoneName;
            // Delivery counts as unavailable only when the group exists and is flagged; an
            // out-of-range position counts as delivering.
            fragment.restaurantDelivers = !(adapter.suggestions != null && adapter.suggestions.size() > groupPosition
                    && adapter.suggestions.get(groupPosition).isDoesNotDeliver());
            // The watcher is off while the name is written, so picking does not start a search.
            fragment.mAddressSubzone.removeTextChangedListener(fragment.liveLocationSearchListener);
            fragment.mAddressSubzone.setText(fragment.mUserSelectedSubzoneName);
            fragment.mAddressSubzone.setError(null);
            fragment.mAddressSubzone.addTextChangedListener(fragment.liveLocationSearchListener);
            // Matching the query to the picked name makes a pending
            // SearchLocationSuggestionsTimings task for the earlier typed text find its query
            // outdated.
            fragment.mSearchLocationQuery = fragment.mUserSelectedSubzoneName;
            fragment.mSubzoneErrorText.setVisibility(View.GONE);
            fragment.onBackPressed();
            // Runs after all fields above are set, so the preview reflects the new subzone.
            fragment.updatePreview();
        }
    }
}
