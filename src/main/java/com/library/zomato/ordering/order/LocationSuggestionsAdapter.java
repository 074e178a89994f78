package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZLocation;

import java.util.ArrayList;

/**
 * Suggestion list adapter: getCount and getView read from filtered, not from the list handed to
 * ArrayAdapter, so the custom filter decides what is shown.
 */
public class LocationSuggestionsAdapter extends ArrayAdapter<ZLocation>{
		
		public ArrayList<ZLocation> objects;
		public ArrayList<ZLocation> filtered;
		private Filter filter;
		final ZomatoOrderingHome home;
		
		public LocationSuggestionsAdapter(ZomatoOrderingHome home, Context context,
				int textViewResourceId, ArrayList<ZLocation> objects) {
			super(context, textViewResourceId, objects);
			this.home = home;
			this.objects = objects;
			@SuppressWarnings("unchecked")
			ArrayList<ZLocation> temp = (ArrayList<ZLocation>) objects.clone();
			filtered = temp;
		}
		
		@Override
		public int getCount() {
			// filtered becomes null when a filter pass publishes a null objects list; the list
			// then shows no rows.
			return filtered != null ? filtered.size() : 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = home.inflater.inflate(R.layout.ordering_address_location_list_snippet, null);
			}
	
			RelativeLayout snippetRoot = (RelativeLayout) convertView.findViewById(R.id.location_root);
			TextView name = (TextView) convertView.findViewById(R.id.location_name);
	
			// position indexes filtered, so it must stay below getCount.
			final ZLocation item = filtered.get(position);
			
			// Padding scales with screen width; a width of 1080 gives 54 px left and right and 36
			// px top and bottom.
			snippetRoot.setPadding((int) (home.width / 20), (int) (home.width / 30), (int) (home.width / 20),
					(int) (home.width / 30));
			snippetRoot.setGravity(Gravity.CENTER_VERTICAL);
			name.setText(item.getName());
			name.setTextColor(home.getResources().getColor(R.color.ordersdk_zdark));
	
			// Rebound on every call because a recycled convertView may still carry the listener of
			// another row.
			snippetRoot.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					home.selectLocality(item.getLocality_id(), item.getName());
				}
			});
			return convertView;
		}
		
		
	    @Override
	    public Filter getFilter() {
	        // Built once and reused for every later filter request.
	        if (filter == null)
	            filter = new FilterResults();
	        return filter;
	    }

	    // Publishes the full suggestion list as the filtered list
	    private class FilterResults extends Filter {

	        @Override
	        protected Filter.FilterResults performFiltering(CharSequence constraint) {
	            Filter.FilterResults results = new Filter.FilterResults();
	            // The constraint is ignored and objects itself is published, so after the first
	            // pass filtered and objects are the same list.
	            results.values = objects;
	            results.count = objects != null ? objects.size() : 0;
	            return results;
	        }

	        @Override
	        @SuppressWarnings("unchecked")
	        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
	            filtered = (ArrayList<ZLocation>) results.values;
	            notifyDataSetChanged();
	        }
	    }

}
