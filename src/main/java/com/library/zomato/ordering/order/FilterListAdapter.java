/*
 * Shows filter choices, such as cuisines, as a list that narrows as the user types and ticks the
 * one matching the fragment's selected value. The constructor copies the incoming list into
 * objects, and the inner Filter always searches that copy. Results are then written back into the
 * ArrayAdapter's own list through clear and addAll. Row spacing comes from the fragment's width,
 * and one shared holder field is reused for each bound row.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.FilterParams;
import com.library.zomato.ordering.views.IconView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class FilterListAdapter extends ArrayAdapter<FilterParams> {

	/**
	 * Full, unfiltered copy of the items. ArrayAdapter keeps the list it was given and clear()
	 * empties it, so without this copy later searches would only see earlier results.
	 */
	public ArrayList<FilterParams> objects;
	private Filter mFilter;
	private FilterViewHolder holder;
	final SearchFilterFragment fragment;

	public FilterListAdapter(SearchFilterFragment fragment, Context context, int tvResId,
			ArrayList list) {
		super(context, tvResId, list);
		this.fragment = fragment;
		mFilter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				// Replaces the adapter's contents with the matches; a zero count leaves the list
				// empty before the refresh.
				FilterListAdapter.this.clear();
				if (results.count > 0) {
					FilterListAdapter.this.addAll((Collection<? extends FilterParams>) results.values);
				}
				FilterListAdapter.this.notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				ArrayList<FilterParams> arrContainStartsWith = new ArrayList<FilterParams>();

				for (FilterParams filterParam : objects) {
					if (filterParam.getFilterText().toLowerCase(Locale.getDefault()).startsWith(constraint
							.toString().toLowerCase(Locale.getDefault()))) {
						arrContainStartsWith.add(filterParam);
					}
				}

				final ArrayList<FilterParams> finalApartList = new ArrayList<FilterParams>();

				finalApartList.addAll(arrContainStartsWith);

				FilterResults fr = new FilterResults();
				fr.values = finalApartList;
				fr.count = finalApartList.size();

				return fr;

			}
		};
		// Taken after the Filter is created, but filtering only runs once the user types, so
		// objects is filled by then.
		objects = new ArrayList<FilterParams>(list.size());
		objects.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// create a new ViewHolder
		FilterParams filterObj;
		// Inflates and caches view lookups for a new row; a recycled row reuses the holder stored
		// in its tag.
		if (row == null) {
			holder = new FilterViewHolder(this);
			row = LayoutInflater.from(fragment.mActivity)
					.inflate(R.layout.ordering_cuisines_locality_list, null);
			holder.cuisineName = (TextView) row.findViewById(R.id.list_name);
			holder.isCuisineSelected = (IconView) row.findViewById(R.id.list_icon);
			holder.cusine_item = (RelativeLayout) row.findViewById(R.id.cusine_item);
			holder.divider = row.findViewById(R.id.divider);
			row.setTag(holder);
		} else {
			holder = (FilterViewHolder) row.getTag();
		}

		filterObj = getItem(position);
		holder.cuisineName.setText(filterObj.getFilterText());
		// The tick shows only when the item's value equals selectedCuisineValue, so at most the
		// matching row or rows are marked.
		holder.isCuisineSelected
				.setVisibility(filterObj.getFilterValue().equals(fragment.selectedCuisineValue) ? View.VISIBLE : View.GONE);
		// Padding is a twentieth of the fragment width on each side; a width of 1080 gives 54.
		holder.cusine_item.setPadding(fragment.width / 20, fragment.width / 20,
				(fragment.width / 20), fragment.width / 20);
		((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).setMargins(fragment.width / 20, 0, 0, 0);
		return row;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

}
