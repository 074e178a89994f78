/*
 * Feeds an expandable list with menu categories as groups and their items as children, building
 * each row from the activity's inflater, screen width and menu info. Paddings are fractions of the
 * activity's width, so rows scale with the screen. A child row shows name, tag-colored icon,
 * price, description and in-cart count. Its add control either shows the closed notice, adds one
 * item straight into the order, or opens the choice dialog for items with groups. Adding changes
 * the item's quantity and then refreshes the whole list so the new count and button style appear.
 */
package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;

import java.util.ArrayList;

public class DeliveryMenuCategoryAdapter extends BaseExpandableListAdapter {
	/**
	 * Groups of the list; the count and view methods read null as no groups.
	 */
	ArrayList<ZMenuCategory> categories;
	/**
	 * The list this adapter backs; the direct add handler refreshes through the list's current
	 * adapter rather than through this object.
	 */
	StickyHeaderExpandableListView categoryListView;
	final DeliveryMenuActivity activity;
	/**
	 * When true, rows with no matching tag keep the icon slot as invisible space instead of
	 * removing it, so item names stay aligned.
	 */
	boolean mListIsRightShifted = false;

	public DeliveryMenuCategoryAdapter(DeliveryMenuActivity act,
			ArrayList cat, StickyHeaderExpandableListView expListView,
			boolean isVegOnly) {
		activity = act;
		mListIsRightShifted = isVegOnly;
		categories = cat;
		categoryListView = expListView;
	}

	/**
	 * Ids are plain positions, which shift when the categories change, so they are not reported as
	 * stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	public int getGroupCount() {
		return ((categories != null) ? categories.size() : 0);
	}

	/**
	 * Returns 0 for a null list, an out-of-range group, a null category or a null item list rather
	 * than throwing.
	 */
	public int getChildrenCount(int groupPosition) {
		return (categories != null
				&& categories.size() > groupPosition
				&& categories.get(groupPosition) != null && categories.get(
					groupPosition).getItems() != null) ? categories.get(
				groupPosition).getItems().size() : 0;
	}

	/**
	 * No bounds or null checks here; callers must pass a position below getGroupCount.
	 */
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return categories.get(groupPosition).getItems().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Rows are not selectable through the list itself; taps go to the listeners set on each row
	 * and its add view.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		// A single category gets no header: a bare GONE view is returned, so its items read as one
		// flat list.
		if (categories != null && categories.size() > 1) {
			// A recycled view is reused only if it is a header; a child row or a blank view lacks
			// the container and forces a fresh inflate.
			if (convertView == null
					|| convertView.findViewById(R.id.delivery_menu_category_name_container) == null) {
				convertView = activity.mInflater.inflate(
						R.layout.ordering_delivery_menu_category, parent,
						false);
			}

			// With a width of 1080, this pads left and right by 43, top by 36 and bottom by 18
			// pixels, using integer division.
			convertView.findViewById(R.id.delivery_menu_category_name_container)
					.setPadding(activity.width / 25, activity.width / 30,
							activity.width / 25, activity.width / 60);

			TextView groupTitle = (TextView) convertView
					.findViewById(R.id.delivery_menu_category_name_container)
					.findViewById(R.id.delivery_menu_category_name);
			groupTitle.setText(categories.get(groupPosition).getName());

			convertView.findViewById(R.id.group_indicator_icon).setPadding(
					activity.width / 25, activity.width / 30,
					activity.width / 40, activity.width / 60);
			// expanded / collapsed glyphs of the icon font
			if (isExpanded) {
				((TextView) convertView.findViewById(R.id.group_indicator_icon))
						.setText("\u0178");
			} else {
				((TextView) convertView.findViewById(R.id.group_indicator_icon))
						.setText("\u00fd");
			}
		} else {
			convertView = new View(activity);
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, final ViewGroup parent) {

		if (categories != null
				&& categories.size() > groupPosition
				&& categories.get(groupPosition) != null
				&& categories.get(groupPosition).getItems() != null
				&& categories.get(groupPosition).getItems().size() > childPosition) {
			final ZMenuItem item = categories.get(groupPosition).getItems()
					.get(childPosition);
			// Items with no name, a blank name, or a minimum price of zero or less get an empty
			// placeholder view instead of a row.
			if (item == null || item.getName() == null
					|| item.getName().trim().length() <= 0
					|| item.getMinPrice() <= 0) {
				convertView = new View(activity);
				return convertView;
			}

			// Reuse needs a child-row layout; a header or placeholder view is replaced by a fresh
			// inflate.
			if (convertView == null
					|| convertView.findViewById(R.id.delivery_menu_item_container) == null) {
				convertView = activity.mInflater.inflate(
						R.layout.ordering_delivery_menu_item_snippet,
						parent, false);
				TextView defaultPrice = (TextView) convertView
						.findViewById(R.id.delivery_menu_item_price);
				// Stores the price text's layout colors on the view itself, so a recycled row can
				// restore them after the onwards branch has recolored the price.
				defaultPrice.setTag(R.id.delivery_menu_item_price, defaultPrice.getTextColors());
			}

			convertView.findViewById(R.id.delivery_menu_item_container)
					.setPadding(activity.width / 25, 0, 0,
							activity.width / 40);

			final TextView itemName = (TextView) convertView
					.findViewById(R.id.delivery_menu_item_name);
			final TextView itemPrice = (TextView) convertView
					.findViewById(R.id.delivery_menu_item_price);
			final TextView itemDescription = (TextView) convertView
					.findViewById(R.id.delivery_menu_item_description);
			final TextView itemAdd = (TextView) convertView
					.findViewById(R.id.delivery_menu_item_add_new);
			final TextView itemQuantity = (TextView) convertView
					.findViewById(R.id.delivery_menu_item_quantity);

			itemDescription.setPadding(0, activity.width / 180,
					activity.width / 40, 0);
			itemPrice.setPadding(0, activity.width / 160, 0, 0);
			((RelativeLayout.LayoutParams) itemAdd.getLayoutParams()).topMargin = activity.width / 30;
			((RelativeLayout.LayoutParams) itemAdd.getLayoutParams()).rightMargin = activity.width / 25;
			itemName.setPadding(0, activity.width / 40, activity.width / 40, 0);
			// Set once a "1" or "2" tag is found; it decides whether the icon is shown.
			boolean hasDescription = false;

			// handling veg and non-veg menuItems
			SpannableStringBuilder nameAndDescSb = new SpannableStringBuilder(
					item.getName());

			// Tags are a comma list, and the first "1" or "2" wins: for "5,2,1" the "5" is skipped
			// and "2" colors the icon red before "1" is reached.
			if (item.getTagIds() != null
					&& item.getTagIds().trim().length() > 0) {
				String[] tags = item.getTagIds().split(",");
				if (tags != null) {
					for (String str : tags) {
						if (str.equals("1")) {
							((TextView) convertView
									.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon))
									.setTextColor(activity.getResources()
											.getColor(
													R.color.ordersdk_submit_green));
							hasDescription = true;
							break;
						} else if (str.equals("2")) {
							((TextView) convertView
									.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon))
									.setTextColor(activity.getResources()
											.getColor(
													R.color.ordersdk_zomato_red_actual));
							hasDescription = true;
							break;
						}
					}
				}
			}

			if (hasDescription) {
				convertView
						.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)
						.setVisibility(View.VISIBLE);
				convertView
						.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)
						.setPadding(0, activity.width / 40,
								activity.width / 40, 0);
			} else {
				// Without a matching tag, the icon is either kept as invisible space with right
				// padding, or removed from the layout.
				if (mListIsRightShifted) {
					convertView
							.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)
							.setVisibility(View.INVISIBLE);
					convertView
							.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)
							.setPadding(0, 0, activity.width / 40, 0);
				} else {
					convertView
							.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)
							.setVisibility(View.GONE);
				}
			}

			itemName.setText(item.getName());

			// When an item's prices vary, the minimum is shown in the onwards wording and a
			// separate color; with a minimum of 150 and a maximum of 300, the onwards form of 150
			// is shown.
			if (item.getMaxPrice() > item.getMinPrice())// show ONWARDS for
				// items with
				// variation(min,max)
				// text
				{
					itemPrice
							.setText(activity
									.getResources()
									.getString(
											R.string.price_onwards,
											ZUtil.getPriceString(
													activity.deliveryMenuInfo
															.getCurrency(),
													item.getMinPrice(),
													activity.deliveryMenuInfo
															.isCurrencySuffix())));
					itemPrice.setTextColor(activity.getResources().getColor(
							R.color.ordersdk_zdhl3));
				} else {
				itemPrice
						.setText(ZUtil.getPriceString(
								activity.deliveryMenuInfo.getCurrency(),
								item.getMinPrice(),
								activity.deliveryMenuInfo.isCurrencySuffix()));
				// Restores the colors saved at inflate time, undoing any onwards color left on a
				// recycled row.
				itemPrice.setTextColor((ColorStateList) itemPrice.getTag(R.id.delivery_menu_item_price));
			}

			if (item.getDesc() != null && item.getDesc().trim().length() > 0) {
				itemDescription.setText(item.getDesc());
				itemDescription.setVisibility(View.VISIBLE);
			} else {
				itemDescription.setVisibility(View.GONE);
			}

			// quantity option
			if (item.getQuantity() > 0) {
				// Bounces the count only when its text differs from the quantity and the view's
				// stored id equals this item's id, so rebinding a recycled row to another item
				// does not animate.
				if (itemQuantity.getText().toString().trim().length() > 0
						&& Integer.parseInt(itemQuantity.getText().toString()) != item
								.getQuantity()
						&& itemQuantity.getTag(R.id.item_id_for_view) != null
						&& (Integer) itemQuantity
								.getTag(R.id.item_id_for_view) == item.getId()) {
					activity.animLib.subtleBounceAnimation(itemQuantity);
				}
				itemQuantity.setText(activity.getResources().getString(
						R.string.n_in_cart, item.getQuantity()));
				itemQuantity.setVisibility(View.VISIBLE);
			} else {
				itemQuantity.setVisibility(View.INVISIBLE);
			}
			// Records which item this count view shows; the check above reads it on the next bind.
			itemQuantity.setTag(R.id.item_id_for_view, item.getId());

			// When not delivering now, the add control is grey and every tap shows the closed
			// notice; the early return skips the green styling and the add handlers.
			if (!activity.mIsDeliveringNow) {
				itemAdd.setTextColor(activity.getResources().getColor(
						R.color.ordersdk_zdhl5));
				itemAdd.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_grey);

				convertView.setClickable(false);
				itemAdd.setOnClickListener(new ClosedRestaurantClickListener(activity, activity.deliveryMenuInfo));
				return convertView;
			}

			// Filled green marks an item already in the cart, and outlined green marks one that is
			// not.
			if (item.getQuantity() > 0) {
				itemAdd.setTextColor(activity.getResources().getColor(
						R.color.ordersdk_white));
				itemAdd.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_fill_green);
			} else {
				itemAdd.setTextColor(activity.getResources().getColorStateList(
						R.color.ordersdk_green_font_color_feedback));
				itemAdd.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_green);
			}

			// Items without groups are added directly; items with groups open the choice dialog,
			// and their whole row is made clickable.
			if (item.getGroups() == null // item with single variation
					|| item.getGroups().isEmpty()) {
				convertView.findViewById(R.id.delivery_menu_item_customization)
						.setVisibility(View.GONE);
				convertView.setClickable(false);
				// Each tap saves the item into the order before raising its quantity, syncs other
				// entries of the same item, then refreshes whatever adapter the list holds at that
				// moment.
				itemAdd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.animLib.bounceAnimation(v);
						activity.saveItemInOrder(item, true);
						item.setQuantity(item.getQuantity() + 1);
						activity.setQuantityOfSameItems(item);
						((BaseExpandableListAdapter) categoryListView
								.getExpandableListAdapter())
								.notifyDataSetChanged();
					}
				});

			} else {// item with multiple variation
				convertView.setClickable(true);
				convertView.findViewById(R.id.delivery_menu_item_customization)
						.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.delivery_menu_item_customization)
						.setPadding(0, activity.width / 160, 0, 0);

				itemAdd.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						activity.animLib.subtleBounceAnimation(v);

						// The tag check keeps a second dialog from opening while the first is
						// still showing.
						if (activity.getFragmentManager()
								.findFragmentByTag("ItemSelectionDialog") == null) {
							try {
								ItemSelectionDialogFragment dialg = ItemSelectionDialogFragment
										.newInstance(
												item,
												activity.deliveryMenuInfo
														.getCurrency(), activity.deliveryMenuInfo.isCurrencySuffix());
								dialg.show(activity.getFragmentManager(),
										"ItemSelectionDialog");
								// Completes the show transaction at once, so getDialog below
								// returns the created dialog.
								activity.getFragmentManager()
										.executePendingTransactions();
								Dialog d = dialg.getDialog();
								{
									// Platform dialog parts are looked up by name, and each
									// styling block runs only when its part is found.
									int dividerId = d
											.getContext()
											.getResources()
											.getIdentifier(
													"android:id/titleDivider",
													null, null);
									View divider = d.findViewById(dividerId);
									if (divider != null) {
										divider.getLayoutParams().height = (int)activity.getResources().getDimension(R.dimen.ordersdk_height0_5);
										divider.setBackgroundColor(activity.getResources()
												.getColor(
														R.color.ordersdk_color_separator_color_dark));
									}
								}

								{
									int topPanelId = d
											.getContext()
											.getResources()
											.getIdentifier(
													"android:id/topPanel",
													null, null);
									View topPanel = d.findViewById(topPanelId);
									if (topPanel != null) {
										// With a width of 1080, the sides get 27 pixels and the
										// top 135.
										topPanel.setPadding(
												activity.width / 40,
												activity.width * 5 / 40,
												activity.width / 40, 0);
										topPanel.setBackgroundResource(R.color.ordersdk_transparent1);
									}
								}

								{
									int topPanelId = d
											.getContext()
											.getResources()
											.getIdentifier(
													"android:id/customPanel",
													null, null);
									View customPanel = d
											.findViewById(topPanelId);
									if (customPanel != null) {
										customPanel.setPadding(
												activity.width / 40,
												0,
												activity.width / 40,
												activity.width * 5 / 40);
										customPanel
												.setBackgroundResource(R.color.ordersdk_transparent1);
									}
								}
								{
									int topPanelId = d
											.getContext()
											.getResources()
											.getIdentifier(
													"android:id/parentPanel",
													null, null);
									View parentPanel = d
											.findViewById(topPanelId);
									if (parentPanel != null) {
										// Centers the panel within its frame parent; a different
										// parent type throws and is caught below.
										FrameLayout.LayoutParams relParams = (FrameLayout.LayoutParams)parentPanel
												.getLayoutParams();
										 relParams.gravity = Gravity.CENTER;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}
				});
				// A tap anywhere on the row acts as a tap on the add control.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						itemAdd.performClick();
					}
				});
			}
		} else {
			// Out-of-range positions get an empty placeholder view.
			convertView = new View(activity);
		}
		return convertView;

	}
}
