/*
 * Supplies location suggestions to a list and narrows them as the user types. The constructor
 * keeps the caller's list as objects and a shallow clone as filtered. getCount and getView read
 * only filtered, and the filter replaces filtered with either a new list of matches or objects
 * itself. Tapping a row passes a valid subzone's id and name to the home screen's selectLocality
 * and always hides the keyboard. Rows take their inflater, width and colours from the home screen.
 */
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
import java.util.Locale;

public class LocationSuggestionsAdapter extends ArrayAdapter<ZLocation>{
		
		/**
		 * The unfiltered source list; every non-empty query scans a copy of it.
		 */
		public ArrayList<ZLocation> objects;
		/**
		 * The list the rows show; publishResults replaces it after each filtering pass.
		 */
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
			// filtered becomes null when an empty query publishes a null objects list; the count
			// is then 0.
			return filtered != null ? filtered.size() : 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A new row is inflated only when there is no recycled view; a recycled one is
				// rebound below.
				convertView = home.inflater.inflate(R.layout.ordering_address_location_list_snippet, null);
			}
	
			RelativeLayout snippetRoot = (RelativeLayout) convertView.findViewById(R.id.location_root);
			TextView name = (TextView) convertView.findViewById(R.id.location_name);
	
			final ZLocation item = filtered.get(position);
			
			// Padding scales with home.width; for a width of 720 it is 36 px left and right and 24
			// px top and bottom.
			snippetRoot.setPadding(home.width / 20, home.width / 30, home.width / 20,
					home.width / 30);
			snippetRoot.setGravity(Gravity.CENTER_VERTICAL);
			name.setText(item.getName());
			name.setTextColor(home.getResources().getColor(R.color.ordersdk_zdark));
	
			snippetRoot.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only delivery subzones with a non-blank name and a positive id are selected;
					// any other tap only hides the keyboard.
					if ("delivery_subzone".equals(item.getType()) && item.getName() != null && item.getName().trim().length() > 0 && item.getId() > 0) {
						home.selectLocality(item.getId(), item.getName());
					}
					home.hideKeyboard();
				}
			});
			return convertView;
		}
		
		
	    @Override
	    public Filter getFilter() {
	        if (filter == null)
	            filter = new FilterResults();
	        return filter;
	    }

	    // Keeps the suggestions whose name matches the query; an empty query keeps them all.
	    private class FilterResults extends Filter {
	        @Override
	        protected Filter.FilterResults performFiltering(CharSequence constraint) {
	            // Names are lowercased with the same default locale, so matching ignores case.
	            constraint = constraint.toString().toLowerCase(Locale.getDefault());
	            Filter.FilterResults results = new Filter.FilterResults();
	            if (constraint.length() > 0) {
	                final ArrayList<ZLocation> nlist = new ArrayList<ZLocation>();
	                final ArrayList<ZLocation> objectsList = new ArrayList<ZLocation>();
	                // Copying objects into a local list lets the loops below work on a snapshot of
	                // it.
	                synchronized (this) {
	                    objectsList.addAll(objects);
	                }
	                // A query with a space must match the start of the whole name, so "new k"
	                // matches "New Kol" but not "Kor".
	                if (constraint.toString().contains(" ")) {
	                    for (ZLocation loc : objectsList) {
	                        if (loc.getName().toLowerCase(Locale.getDefault()).startsWith((String) constraint)) {
	                            nlist.add(loc);
	                        }
	                    }
	                } else {
	                    // Matches on the first word go to the front, matches on later words to the
	                    // end, each location once, at its first matching word. For query "ko", the
	                    // names ["New Kol", "Kor"] yield ["Kor", "New Kol"].
	                    int words_matched = 0;
	                    for (ZLocation loc : objectsList) {
	                        String name = loc.getName();
	                        String[] words = name.split(" ");
	                        if (words != null && words.length > 0) {
	                            for (int i = 0; i < words.length; i++) {
	                                if (words[i].toLowerCase(Locale.getDefault()).startsWith((String) constraint)) {
	                                    if (i == 0) {
	                                        // Inserting at words_matched keeps first-word matches
	                                        // in their source order ahead of all later-word
	                                        // matches.
	                                        nlist.add(words_matched, loc);
	                                        words_matched++;
	                                    } else {
	                                        nlist.add(loc);
	                                    }
	                                    // Stopping at the first matching word adds each location
	                                    // at most once.
	                                    break;
	                                }
	                            }
	                        } else if (name.toLowerCase(Locale.getDefault()).startsWith((String) constraint)) {
	                            // Reached only for names made entirely of spaces.
	                            nlist.add(words_matched, loc);
	                            words_matched++;
	                        }
	                    }
	                }
	                results.count = nlist.size();
	                results.values = nlist;
	            } else {
	                synchronized (this) {
	                    // An empty query publishes objects itself rather than a copy.
	                    results.values = objects;
	                    results.count = objects != null ? objects.size() : 0;
	                }
	            }
	            return results;
	        }

	        @Override
	        @SuppressWarnings("unchecked")
	        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
	            // Runs on the UI thread after performFiltering; a result with no items invalidates
	            // the list instead of refreshing it.
	            filtered = (ArrayList<ZLocation>) results.values;
	            if (results.count > 0)
	                notifyDataSetChanged();
	            else
	                notifyDataSetInvalidated();
	        }
	    }
}
