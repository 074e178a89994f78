/*
 * Items stay in objects, while filtered holds the subset the list actually shows. getCount and
 * getView read only filtered. ItemFilter builds a new match list from objects, and publishResults
 * swaps it into filtered. Each row shows name, a coloured tag icon, price, description, a cart
 * count and an add button. Its click handling depends on whether the activity is delivering now
 * and whether the item has groups.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This is the adapter class which has all the logic for the search in menu activity
 */

// array adapter for menu search only.


@SuppressWarnings("rawtypes")
class MenuSearchAdapter extends ArrayAdapter<ZMenuItem> {

	public ArrayList<ZMenuItem> objects;
	public ArrayList<ZMenuItem> filtered;
	/**
	 * Turns true once any row shows the tag icon and never resets. Later rows without a tag then
	 * keep an invisible icon so names stay aligned.
	 */
	boolean mListIsRightShifted = false;
	private Filter filter;
	final MenuActivity activity;

	public MenuSearchAdapter(MenuActivity activity,
							 Context context, int tvResId, @SuppressWarnings("hiding")
								 ArrayList objects) {
		super(context, tvResId, objects);
		this.activity = activity;
		this.objects = objects;
		// filtered starts as a shallow copy holding every item, so the list starts full; later
		// filters replace filtered without changing objects.
		this.filtered = (ArrayList<ZMenuItem>) objects.clone();
	}

	@Override
	public int getCount() {
		return filtered != null ? filtered.size() : 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ZMenuItem item = filtered.get(position);

		// Items with no name, a blank name or a minimum price of zero or less become an empty
		// placeholder view.
		if (item == null || item.getName() == null || item.getName().trim().length() <= 0 || item.getMinPrice() <= 0) {
			convertView = new View(activity);
			return convertView;
		}


		// A recycled view may be one of those placeholders, which lacks the item container, so
		// that case inflates a fresh row too.
		if (convertView == null || convertView.findViewById(R.id.delivery_menu_item_container) == null) {
			convertView = activity.mInflater.inflate(R.layout.ordering_delivery_menu_item_snippet, parent, false);
			TextView inflatedPrice = (TextView) convertView.findViewById(R.id.delivery_menu_item_price);
			// Keeps the price's original colours in a tag so a recycled row can restore them after
			// an "onwards" price recoloured it.
			inflatedPrice.setTag(R.id.delivery_menu_item_price, inflatedPrice.getTextColors());

		}
		convertView.findViewById(R.id.delivery_menu_item_container).setPadding(activity.width / 20, 0, 0, activity.width / 40);
		convertView.findViewById(R.id.delivery_menu_item_group_seperator).setVisibility(View.GONE);

		final TextView nameTextView = (TextView) convertView.findViewById(R.id.delivery_menu_item_name);
		final TextView priceTextView = (TextView) convertView.findViewById(R.id.delivery_menu_item_price);
		final TextView descTextView = (TextView) convertView.findViewById(R.id.delivery_menu_item_description);
		final TextView addTextView = (TextView) convertView.findViewById(R.id.delivery_menu_item_add_new);
		final TextView quantityTextView = (TextView) convertView.findViewById(R.id.delivery_menu_item_quantity);
		descTextView.setPadding(0, activity.width / 180, activity.width / 40, 0);
		priceTextView.setPadding(0, activity.width / 160, 0, 0);
		((RelativeLayout.LayoutParams) addTextView.getLayoutParams()).topMargin = activity.width
				/ 30;
		((RelativeLayout.LayoutParams) addTextView.getLayoutParams()).rightMargin = activity.width
				/ 30;
		nameTextView.setPadding(0, activity.width / 40, activity.width / 40, 0);

		final SpannableStringBuilder itemtext = new SpannableStringBuilder(
				item.getName());

		boolean isVeg = false;
		if (item.getTagIds() != null && item.getTagIds().trim().length() > 0) {
			String[] tags = item.getTagIds().split(",");
			if (tags != null) {
				// Only the first tag equal to "1" or "2" counts: "1" colours the icon green and
				// "2" red. Both set isVeg, which here only means the icon is shown.
				for (String t : tags) {
					if (t.equals("1")) {
						isVeg = true;
						((TextView) convertView
								.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon))
								.setTextColor(activity.getResources().getColor(
										R.color.ordersdk_submit_green));
						break;
					} else if (t.equals("2")) {
						isVeg = true;
						((TextView) convertView
								.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon))
								.setTextColor(activity.getResources().getColor(
										R.color.ordersdk_zomato_red_actual));
						break;
					}
				}
			}
		}


		if (isVeg) {
			convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, activity.width / 40, activity.width / 40, 0);
			mListIsRightShifted = true;
		} else if (mListIsRightShifted) {
			convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, 0, activity.width / 40, 0);
		} else {
			convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.GONE);
		}

		nameTextView.setText(itemtext);

		// A range of prices shows the minimum with the "onwards" string in its own colour; a
		// single price gets back the colours saved at inflation.
		if (item.getMaxPrice() > item.getMinPrice()) {
			priceTextView.setText(activity.getResources().getString(
					R.string.price_onwards, ZUtil.getPriceString(
					activity.deliveryMenuInfo.getCurrency(),
					item.getMinPrice(),
					activity.deliveryMenuInfo.isCurrencySuffix())));
			priceTextView.setTextColor(activity.getResources().getColor(
					R.color.ordersdk_zdhl3));
		} else {
			priceTextView.setText(ZUtil.getPriceString(activity.deliveryMenuInfo.getCurrency(),
					item.getMinPrice(),
					activity.deliveryMenuInfo.isCurrencySuffix()));
			priceTextView.setTextColor((ColorStateList) priceTextView.getTag(R.id.delivery_menu_item_price));
		}

		if (item.getDesc() != null && item.getDesc().trim().length() > 0) {
			descTextView.setText(item.getDesc());
			descTextView.setVisibility(View.VISIBLE);
		} else {
			descTextView.setVisibility(View.GONE);
		}

		if (item.getQuantity() > 0) {
			// Bounces the count only when this view last showed the same item id and the displayed
			// number differs from the new quantity. The first bind of a row and rebinds to another
			// item do not animate.
			if (quantityTextView.getText().toString().trim().length() > 0
					&& Integer.parseInt(quantityTextView.getText().toString()) != item.getQuantity()
					&& quantityTextView.getTag(R.id.item_id_for_view) != null
					&& (Integer) quantityTextView.getTag(R.id.item_id_for_view) == item.getId()) {
				activity.animLib.subtleBounceAnimation(quantityTextView);
			}
			quantityTextView.setText(activity.getResources().getString(R.string.n_in_cart, item.getQuantity()));
			quantityTextView.setVisibility(View.VISIBLE);
		} else {
			quantityTextView.setVisibility(View.INVISIBLE);
		}

		// Records which item this view shows so the next bind can tell if it is the same item.
		quantityTextView.setTag(R.id.item_id_for_view, item.getId());

		// Not delivering now: the add button turns grey and its click goes to
		// ClosedRestaurantClickListener, whatever the cart holds.
		if (!activity.mIsDeliveringNow) {
			addTextView.setTextColor(activity.getResources().getColor(
					R.color.ordersdk_zdhl5));
			addTextView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_grey);
			convertView.setClickable(false);
			addTextView.setOnClickListener(new ClosedRestaurantClickListener(activity, activity.deliveryMenuInfo));
		} else {
			if (item.getQuantity() > 0) {
				addTextView.setTextColor(activity.getResources().getColor(
						R.color.ordersdk_white));
				addTextView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_fill_green);
			} else {
				addTextView.setTextColor(activity.getResources().getColorStateList(R.color.ordersdk_green_font_color_feedback));
				addTextView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_green);
			}

			// Items with groups open the customize popup instead of being added directly, and
			// tapping the whole row does the same by clicking the add button.
			if (item.getGroups() != null && !item.getGroups().isEmpty()) {
				convertView.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.delivery_menu_item_customization).setPadding(0, activity.width / 160, 0, 0);
				convertView.setClickable(true);
				addTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.goToCustomizePopup(item, v);
					}
				});

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addTextView.performClick();
					}
				});
			} else {
				convertView.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.GONE);
				convertView.setClickable(false);

				addTextView.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						activity.animLib.bounceAnimation(v);

						// Saves the item to the order, then raises its local quantity by one.
						// setQuantityOfSameItems carries the change to other copies, and the
						// redraw shows the new count.
						activity.saveItemInOrder(item, true);
						item.setQuantity(item.getQuantity() + 1);
						activity.setQuantityOfSameItems(item);
						notifyDataSetChanged();

					}
				});
			}
		}


		return convertView;
	}



	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ItemFilter();
		return filter;

	}



	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lower-cases the query in the default locale so both branches compare against
			// lower-cased names or words.
			constraint = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {


				ArrayList<ZMenuItem> bversionArrContainStartsWith = new ArrayList<ZMenuItem>();

				ArrayList<ZMenuItem> itemsfromCatgory = new ArrayList<ZMenuItem>();
				// Matching runs on a copy of objects taken here, so the loops below never iterate
				// objects directly.
				synchronized (this) {
					itemsfromCatgory.addAll(objects);
				}


				// A query with a space must match the start of the whole lower-cased name.
				if (constraint.toString().contains(" ")) {
					for (ZMenuItem e : itemsfromCatgory) {
						if (e == null || e.getName() == null)
							continue;
						String name = e.getName().toLowerCase(Locale.getDefault());
						if (name.startsWith((String) constraint)) {
							bversionArrContainStartsWith.add(e);
						}
					}

				} else


				{
					// Without a space, a name matches if any word starts with the query. Names
					// matched on their first word are inserted at index, so they come first in
					// source order, and other matches follow. For "ch" with "Chicken Tikka",
					// "Butter Chicken", "Chilli Paneer", the result is Chicken Tikka, Chilli
					// Paneer, Butter Chicken.
					int index = 0;
					for (ZMenuItem e : itemsfromCatgory) {
						if (e == null || e.getName() == null)
							continue;
						String name = e.getName();
						String[] list = name.split(" ");
						if (list != null && list.length > 0) {
							for (int i = 0; i < list.length; i++) {
								if (list[i].toLowerCase(Locale.getDefault()).startsWith((String) constraint)) {
									if (i == 0) {
										bversionArrContainStartsWith.add(index++, e);
									} else {
										bversionArrContainStartsWith.add(e);
									}

									// One matching word is enough, which stops an item from being
									// added twice.
									break;
								}
							}
						} else if (name.toLowerCase(Locale.getDefault()).startsWith((String) constraint))
							bversionArrContainStartsWith.add(index++, e);
					}
				}

				// this is where we build our filtered list for results
				final ArrayList<ZMenuItem> finalApartList = new ArrayList<ZMenuItem>();
				finalApartList.addAll(bversionArrContainStartsWith);
				result.count = finalApartList.size();
				result.values = finalApartList;
			} else {
				// An empty query matches nothing, so clearing the search box leaves no rows
				// instead of the full menu.
				synchronized (this) {
					result.count = 0;
					result.values = new ArrayList<ZMenuItem>();
				}
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {

			// Replaces filtered even when empty. A zero count invalidates the list, while any
			// match just asks it to redraw.
			filtered = (ArrayList<ZMenuItem>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

}
