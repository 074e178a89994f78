/*
 * Binds favourite order tabs to list rows and tracks multi-select state by row position. items is
 * the list handed to ArrayAdapter, and OrdersLoadTask passes mTabsCollection's ordering tabs, so
 * inserts, removals and pages appended elsewhere appear here after notifyDataSetChanged. Only tabs
 * with a non-blank id that are marked favorite get a real row; the rest become empty
 * LinearLayouts. A click opens the order details unless the action mode is active, and a long
 * click goes through FavoriteOrdersFragment.onListItemSelect.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.views.RoundedImageView;

import java.util.ArrayList;

class OrdersAdapter extends ArrayAdapter<ZTab> {
	final FavoriteOrdersFragment fragment;
	ArrayList<ZTab> items;
	/**
	 * Keys are row positions; only true values are stored because selectView deletes on false, so
	 * size() equals the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public OrdersAdapter(FavoriteOrdersFragment fragment, Context context,
			int resource, ArrayList<ZTab> objects) {
		super(context, resource, objects);
		mSelectedItemsIds = new SparseBooleanArray();
		this.fragment=fragment;
		items = objects;
	}

	@Override
	public void add(ZTab ZTab) {
		items.add(ZTab);
		notifyDataSetChanged();
	}

	@Override
	public void remove(ZTab ZTab) {
		// Sends the favourite flag to UploadManager (0 when the tab is currently a favourite, 1
		// otherwise) and then drops the row locally.
		UploadManager.addOrderFavorite(ZTab.getId(), ZTab.isFavorite() ? 0 : 1, ZTab);
		items.remove(ZTab);
		notifyDataSetChanged();
		// Removing the last row switches the fragment to its empty state.
		if(items.size()<1)
			fragment.setListEmptyView();
	}

	/** Toggle the selection state of an item */
	public void toggleSelection(int position) {
		// get returns false for a position that has no entry, so the first toggle selects.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	/** Clear all selected items */
	public void removeSelection() {
		// A fresh array is used instead of clearing the old one, so a reference taken earlier
		// through getSelectedIds keeps its entries.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/** Put or delete selected position in SparseBooleanArray */
	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	/** Returns the number of selected items */
	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	/** Return the selected items :: SparseBooleanArray selected Items Ids */
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	/** Returns the number of Items in the list */
	@Override
	public int getCount() {
		// Counts items directly, giving 0 for a null or empty list.
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	/** Returns the View, which will be assigned to the list */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ZTab entry = items.get(position);
		View itemView;
		// A recycled view is reused only when it has order_date, i.e. it is a real row; the empty
		// LinearLayout placeholders lack it and are never reused.
		if (convertView != null
				&& convertView.findViewById(R.id.order_date) != null) {
			itemView = convertView;
		} else {
			itemView = fragment.inflater.inflate(R.layout.ordering_favorite_order_list_item, null);
		}
		if (entry != null && entry.getId() != null
				&& entry.getId().trim().length() > 0 && entry.isFavorite()) {
			itemView.findViewById(R.id.container).setPadding(
					fragment.width / 20, fragment.width / 20, fragment.width / 20, fragment.width / 20);
			RoundedImageView restaurantImage = (RoundedImageView) itemView
					.findViewById(R.id.restaurant_image);
			// Image side is 56/500 of the screen width with integer division, e.g. 56 * 1080 / 500
			// = 120 px; multiplying first keeps the fraction from rounding to zero.
			int myWidth = 56 * fragment.width / 500;
			restaurantImage.getLayoutParams().width = myWidth;
			restaurantImage.getLayoutParams().height = myWidth;
			restaurantImage.setLayoutWidth(myWidth);
			restaurantImage.setLayoutHeight(myWidth);
			restaurantImage.setOval(false);
			restaurantImage.setType(2);

			final TextView restaurantNameText = (TextView) itemView
					.findViewById(R.id.order_restaurant_name);
			final TextView restaurantLocalityText = (TextView) itemView
					.findViewById(R.id.order_restaurant_address);
			final TextView dishText = (TextView) itemView
					.findViewById(R.id.order_dish_text);
			final TextView priceText = (TextView) itemView
					.findViewById(R.id.order_price_text);

			restaurantNameText.setPadding(
					fragment.width / 20, 0, 0, 0);
			restaurantLocalityText.setPadding(
					fragment.width / 20, 0, 0, 0);
			dishText.setPadding(0, fragment.width / 40, 0, 0);
			priceText.setPadding(0, fragment.width / 40, 0, 0);

			if (entry.getRestaurant() != null) {
				restaurantNameText.setText(entry.getRestaurant().getName());
				restaurantLocalityText.setText(entry.getRestaurant().getLocality()
						+ ", " + entry.getRestaurant().getCity());
				fragment.setImageFromUrlOrDisk(
						entry.getRestaurant().getThumbimage(), restaurantImage, "restaurant",
						myWidth, myWidth, true);
			}
			dishText.setText(entry.getDishString());
			priceText.setText(fragment.getPriceString(entry.getCurrency(),
					entry.getTotalCost()));

			// Selected rows use the dark highlight colour, others the lighter button drawable.
			itemView.setBackgroundResource(mSelectedItemsIds.get(position) ?
					R.color.ordersdk_zhl_dark
							: R.drawable.ordersdk_zhl_lighter_button);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fragment.mActionMode == null) {
						try {
							ZTracker.logGAScreen(fragment.getActivity(), "Online Ordering-Order Details From Me Tab");
						} catch (Exception e) {
							//GA Screen
						}
						// Opened with request code 2200, which
						// FavoriteOrdersFragment.onActivityResult answers by reloading the list.
						Intent intent = new Intent(fragment.mActivity,
								ZFragmentContainerActivity.class);
						intent.putExtra("tabId", entry.getId());
						intent.putExtra("source", "favorite");
						intent.putExtra("hideStatus",true);
						intent.putExtra("TabDetailsFragment", true);
						fragment.startActivityForResult(intent, 2200);
					} else
						fragment.onListItemSelect(position);
				}
			});
			itemView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					fragment.onListItemSelect(position);
					return true;
				}
			});
		} else {
			// Tabs that are not favourites or have a blank id get an empty placeholder with no
			// click handling.
			itemView = new LinearLayout(fragment.mActivity);
		}
		return itemView;
	}

}
