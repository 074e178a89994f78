package com.library.zomato.ordering.order;

import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;

import java.util.ArrayList;

/**
 * Expandable list adapter for a single menu. Groups are categories and children are their menu
 * items. All paddings and margins are fractions of activity.width.
 */
public class MenuActivity$MenuCategoryAdapter extends BaseExpandableListAdapter {
    final MenuActivity activity;
    ArrayList<ZMenuCategory> categories;
    StickyHeaderExpandableListView categoryListView;
    boolean mListIsRightShifted = false;

    public MenuActivity$MenuCategoryAdapter(final MenuActivity activity, final ArrayList categories, final StickyHeaderExpandableListView categoryListView, boolean listIsRightShifted) {
        this.activity = activity;
        this.mListIsRightShifted = listIsRightShifted;
        this.categories = categories;
        this.categoryListView = categoryListView;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return categories.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are positions, so they shift when the data changes; hasStableIds() returns false to
        // match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        // An out-of-range position, a null category or a null item list yields an empty
        // placeholder View instead of an exception.
        if (categories != null && categories.size() > groupPosition && categories.get(groupPosition) != null && categories.get(groupPosition).getItems() != null && categories.get(groupPosition).getItems().size() > childPosition) {
            final ZMenuItem item = categories.get(groupPosition).getItems().get(childPosition);
            // Items with a blank name or a minimum price of zero or less are also rendered as an
            // empty View.
            if (item != null && item.getName() != null && item.getName().trim().length() > 0
                    && item.getMinPrice() > 0.0) {
                // A recycled view may be a placeholder without the item container, so a fresh row
                // is inflated in that case.
                if (convertView == null || convertView.findViewById(R.id.delivery_menu_item_container) == null) {
                    convertView = activity.mInflater.inflate(R.layout.ordering_delivery_menu_item_snippet, parent, false);
                    final TextView inflatedPriceView = (TextView) convertView.findViewById(R.id.delivery_menu_item_price);
                    inflatedPriceView.setTag(R.id.delivery_menu_item_price, inflatedPriceView.getTextColors());
                }

                convertView.findViewById(R.id.delivery_menu_item_container).setPadding(activity.width / 25, 0, 0, activity.width / 40);
                final TextView nameView = (TextView) convertView.findViewById(R.id.delivery_menu_item_name);
                final TextView priceView = (TextView) convertView.findViewById(R.id.delivery_menu_item_price);
                final TextView descriptionView = (TextView) convertView.findViewById(R.id.delivery_menu_item_description);
                final TextView addView = (TextView) convertView.findViewById(R.id.delivery_menu_item_add_new);
                final TextView quantityView = (TextView) convertView.findViewById(R.id.delivery_menu_item_quantity);
                descriptionView.setPadding(0, activity.width / 180, activity.width / 40, 0);
                priceView.setPadding(0, activity.width / 160, 0, 0);
                ((RelativeLayout.LayoutParams) addView.getLayoutParams()).topMargin = activity.width / 30;
                ((RelativeLayout.LayoutParams) addView.getLayoutParams()).rightMargin = activity.width / 25;
                nameView.setPadding(0, activity.width / 40, activity.width / 40, 0);
                boolean addTag = false;
                final SpannableStringBuilder nameSpannableBuilder = new SpannableStringBuilder(item.getName());
                // Tag ids are comma-separated. The first "1" or "2" found colours the icon green
                // or red and stops the scan. Tokens are compared untrimmed, so " 1" matches
                // neither.
                if (item.getTagIds() != null && item.getTagIds().trim().length() > 0) {
                    final String[] tagIds = item.getTagIds().split(",");
                    if (tagIds != null) {
                        for (final String tagId : tagIds) {
                            if (tagId.equals("1")) {
                                ((TextView) convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)).setTextColor(activity.getResources().getColor(R.color.ordersdk_submit_green));
                                addTag = true;
                                break;
                            } else if (tagId.equals("2")) {
                                ((TextView) convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)).setTextColor(activity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                                addTag = true;
                                break;
                            }
                        }
                    }
                }
                // For untagged items, INVISIBLE keeps the icon's space so names stay aligned when
                // the list is right-shifted. GONE drops that space otherwise.
                if (addTag) {
                    convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, activity.width / 40, activity.width / 40, 0);
                } else if (mListIsRightShifted) {
                    convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, 0, activity.width / 40, 0);
                } else {
                    convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.GONE);
                }

                nameView.setText(item.getName());
                // A max price above the min marks a price range, so only the starting price is
                // shown, inside the onwards string.
                if (item.getMaxPrice() > item.getMinPrice()) {
                    priceView.setText(activity.getResources().getString(R.string.price_onwards, ZUtil.getPriceString(activity.deliveryMenuInfo.getCurrency(), item.getMinPrice(), activity.deliveryMenuInfo.isCurrencySuffix())));
                    priceView.setTextColor(activity.getResources().getColor(R.color.ordersdk_zdhl3));
                } else {
                    priceView.setText(ZUtil.getPriceString(activity.deliveryMenuInfo.getCurrency(), item.getMinPrice(), activity.deliveryMenuInfo.isCurrencySuffix()));
                    priceView.setTextColor((ColorStateList) priceView.getTag(R.id.delivery_menu_item_price));
                }

                if (item.getDesc() != null && item.getDesc().trim().length() > 0) {
                    descriptionView.setText(item.getDesc());
                    descriptionView.setVisibility(View.VISIBLE);

                } else {
                    descriptionView.setVisibility(View.GONE);
                }
                if (item.getQuantity() > 0) {
                    // Bounces only when this same item's count changed. It is skipped for empty
                    // text, an unchanged count, or a view last bound to another item (tag missing
                    // or a different id).
                    if (!(quantityView.getText().toString().trim().length() <= 0
                            || Integer.parseInt(quantityView.getText().toString()) == item.getQuantity()
                            || quantityView.getTag(R.id.item_id_for_view) == null
                            || ((Integer) quantityView.getTag(R.id.item_id_for_view)).intValue() != item.getId())) {
                        activity.animLib.subtleBounceAnimation(quantityView);
                    }
                    quantityView.setText(activity.getResources().getString(R.string.n_in_cart, new Object[]{Integer.valueOf(item.getQuantity())}));
                    quantityView.setVisibility(View.VISIBLE);
                } else {
                    quantityView.setVisibility(View.INVISIBLE);
                }
                // Records which item this view now shows, for the check above on the next bind.
                quantityView.setTag(R.id.item_id_for_view, Integer.valueOf(item.getId()));
                // Items can be added only while delivering now. Otherwise the button is greyed and
                // opens the closed-restaurant dialog.
                if (activity.mIsDeliveringNow) {
                    if (item.getQuantity() > 0) {
                        addView.setTextColor(activity.getResources().getColor(R.color.ordersdk_white));
                        addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_fill_green);
                    } else {
                        addView.setTextColor(activity.getResources().getColorStateList(R.color.ordersdk_green_font_color_feedback));
                        addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_green);
                    }
                    // Items without groups go straight into the order. Items with groups need the
                    // selection dialog, and the whole row is made clickable to open it too.
                    if (item.getGroups() == null || item.getGroups().isEmpty()) {
                        convertView.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.GONE);
                        convertView.setClickable(false);
                        addView.setOnClickListener(new MenuActivity$MenuCategoryAdapter$4(this, item));
                    } else {
                        convertView.setClickable(true);
                        convertView.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.delivery_menu_item_customization).setPadding(0, activity.width / 160, 0, 0);
                        addView.setOnClickListener(new MenuActivity$MenuCategoryAdapter$2(this, item));
                        convertView.setOnClickListener(new MenuActivity$MenuCategoryAdapter$3(this, addView));
                    }
                    return convertView;
                } else {
                    addView.setTextColor(activity.getResources().getColor(R.color.ordersdk_zdhl5));
                    addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_grey);
                    convertView.setClickable(false);
                    addView.setOnClickListener(new MenuActivity$MenuCategoryAdapter$1(this));
                    return convertView;
                }
            } else {
                return new View(activity);
            }
        } else {
            return new View(activity);
        }
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A missing category or a null item list counts as zero children.
        return (categories != null && categories.size() > groupPosition && categories.get(groupPosition) != null
                && categories.get(groupPosition).getItems() != null ? categories.get(groupPosition).getItems().size() : 0);
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // With one category or none, the header is a GONE placeholder, so the items show without a
        // group row.
        if (categories != null && categories.size() > 1) {
            if (convertView == null || convertView.findViewById(R.id.delivery_menu_category_name_container) == null) {
                convertView = activity.mInflater.inflate(R.layout.ordering_delivery_menu_category, parent, false);
            }
            convertView.findViewById(R.id.delivery_menu_category_name_container).setPadding(activity.width / 25, activity.width / 30, activity.width / 25, activity.width / 60);
            ((TextView) convertView.findViewById(R.id.delivery_menu_category_name_container).findViewById(R.id.delivery_menu_category_name)).setText(categories.get(groupPosition).getName());
            convertView.findViewById(R.id.group_indicator_icon).setPadding(activity.width / 25, activity.width / 30, activity.width / 40, activity.width / 60);
            // The indicator glyph text differs between the expanded and collapsed states.
            if (isExpanded) {
                ((TextView) convertView.findViewById(R.id.group_indicator_icon).findViewById(R.id.group_indicator_icon)).setText("\u0178");
            } else {
                ((TextView) convertView.findViewById(R.id.group_indicator_icon).findViewById(R.id.group_indicator_icon)).setText("\u00fd");
            }
        } else {
            convertView = new View(activity);
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return false;
    }

}
