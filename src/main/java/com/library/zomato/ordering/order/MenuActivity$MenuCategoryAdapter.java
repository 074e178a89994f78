/*
 * Binds a two-level menu list: group rows show a category name with an expand/collapse glyph, and
 * child rows show one item's name, price, description, cart count and add button. All paddings are
 * fractions of activity.width. The rows read the shared categories list and use state held on the
 * owning MenuActivity: its inflater, deliveryMenuInfo, mIsDeliveringNow flag and animation helper.
 * Each row's add button gets one of three listeners. A plain add bumps the quantity and rebinds
 * through notifyDataSetChanged; items with groups open a selection dialog; and when delivery is
 * off, a closed-restaurant alert is shown instead. On customisable rows, a tap anywhere on the row
 * is forwarded to the add button.
 */
package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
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

public class MenuActivity$MenuCategoryAdapter extends BaseExpandableListAdapter {
    final MenuActivity activity;
    /**
     * Holds the list passed to the constructor by reference. The count and child-view methods
     * tolerate a null or short list, but getChild and getGroup index it directly and throw on a
     * bad position.
     */
    ArrayList<ZMenuCategory> categories;
    StickyHeaderExpandableListView categoryListView;
    /**
     * When true, rows without a recognised tag keep the icon's space as INVISIBLE so names line up
     * with tagged rows. When false, the icon is GONE and the name moves left.
     */
    boolean mListIsRightShifted = false;

    public MenuActivity$MenuCategoryAdapter(final MenuActivity activity, final ArrayList categories, final StickyHeaderExpandableListView categoryListView, boolean listIsRightShifted) {
        this.activity = activity;
        this.mListIsRightShifted = listIsRightShifted;
        this.categories = categories;
        this.categoryListView = categoryListView;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Not range-checked, unlike getChildView, so a stale position throws here.
        return categories.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // The id is only the position within the group, so the same ids repeat in every group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        // Any null or out-of-range lookup yields an empty placeholder View instead of throwing, so
        // a list that changed between count and bind shows a blank row.
        if (categories != null && categories.size() > groupPosition && categories.get(groupPosition) != null && categories.get(groupPosition).getItems() != null && categories.get(groupPosition).getItems().size() > childPosition) {
            final ZMenuItem item = categories.get(groupPosition).getItems().get(childPosition);
            // Items with a blank name or a minimum price of 0 or less are not displayed and also
            // get a placeholder.
            if (item != null && item.getName() != null && item.getName().trim().length() > 0
                    && item.getMinPrice() > 0.0) {
                // A recycled view is reused only if it is an item row. A placeholder returned for
                // a skipped item has no container, so it forces a fresh inflate.
                if (convertView == null || convertView.findViewById(R.id.delivery_menu_item_container) == null) {
                    convertView = activity.mInflater.inflate(R.layout.ordering_delivery_menu_item_snippet, parent, false);
                    final TextView inflatedPriceView = (TextView) convertView.findViewById(R.id.delivery_menu_item_price);
                    // Saves the layout's original price colours on the price view itself. The
                    // single-price branch restores them after a recycled row was recoloured by the
                    // onwards branch.
                    inflatedPriceView.setTag(R.id.delivery_menu_item_price, inflatedPriceView.getTextColors());
                }

                // With width 1080 this gives a left padding of 43 and a bottom padding of 27
                // pixels, because integer division drops the fraction.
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
                // Scans the comma-separated tag ids in order and stops at the first "1" (green) or
                // "2" (red). For "5,2,1" the icon ends red. Ids are not trimmed, so " 1" matches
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
                // Every branch sets the icon's visibility, so a recycled row never keeps the
                // previous item's icon state.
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
                // When the maximum exceeds the minimum, the minimum is shown inside the onwards
                // string with a fixed colour. Otherwise the exact price uses the colour saved at
                // inflate time.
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
                    // Bounces the count only when this view still shows the same item id (checked
                    // through the tag) and its current text, parsed as an integer, differs from
                    // the new quantity. A fresh view, a different item or an unchanged count is
                    // not animated.
                    if (!(quantityView.getText().toString().trim().length() <= 0
                            || Integer.parseInt(quantityView.getText().toString()) == item.getQuantity()
                            || quantityView.getTag(R.id.item_id_for_view) == null
                            || ((Integer) quantityView.getTag(R.id.item_id_for_view)).intValue() != item.getId())) {
                        activity.animLib.subtleBounceAnimation(quantityView);
                    }
                    // The visible text is the formatted n_in_cart string, not the bare number.
                    quantityView.setText(activity.getResources().getString(R.string.n_in_cart, new Object[]{Integer.valueOf(item.getQuantity())}));
                    quantityView.setVisibility(View.VISIBLE);
                } else {
                    quantityView.setVisibility(View.INVISIBLE);
                }
                // Set after the comparison above, so the next bind of this view compares against
                // the item it showed last.
                quantityView.setTag(R.id.item_id_for_view, Integer.valueOf(item.getId()));
                // While delivering, a filled green button marks items already in the cart and an
                // outlined green button marks the rest.
                if (activity.mIsDeliveringNow) {
                    if (item.getQuantity() > 0) {
                        addView.setTextColor(activity.getResources().getColor(R.color.ordersdk_white));
                        addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_fill_green);
                    } else {
                        addView.setTextColor(activity.getResources().getColorStateList(R.color.ordersdk_green_font_color_feedback));
                        addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_green);
                    }
                    // Items with no groups add straight from the button, and the row itself is not
                    // clickable. Items with groups show the customisation line, open the selection
                    // dialog from the button, and let the whole row trigger that button.
                    if (item.getGroups() == null || item.getGroups().isEmpty()) {
                        convertView.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.GONE);
                        convertView.setClickable(false);
                        addView.setOnClickListener(new AddClickListener(this, item));
                    } else {
                        convertView.setClickable(true);
                        convertView.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.delivery_menu_item_customization).setPadding(0, activity.width / 160, 0, 0);
                        addView.setOnClickListener(new GroupsAddClickListener(this, item));
                        convertView.setOnClickListener(new RowClickListener(this, addView));
                    }
                    return convertView;
                } else {
                    // With delivery off, every add button is grey and opens the closed alert
                    // instead of changing the order.
                    addView.setTextColor(activity.getResources().getColor(R.color.ordersdk_zdhl5));
                    addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_grey);
                    convertView.setClickable(false);
                    addView.setOnClickListener(new ClosedAddClickListener(this));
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
        // Returns 0 for a missing group or a null item list, matching the guards in getChildView.
        return (categories != null && categories.size() > groupPosition && categories.get(groupPosition) != null
                && categories.get(groupPosition).getItems() != null ? categories.get(groupPosition).getItems().size() : 0);
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups instead of an exception.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // Headers are built only when there are at least two categories. With one or none, a GONE
        // placeholder is returned so the single list shows no header. The position itself is not
        // range-checked here.
        if (categories != null && categories.size() > 1) {
            // Reuses a recycled view only if it is a category row. A previous GONE placeholder
            // lacks the container and triggers a fresh inflate.
            if (convertView == null || convertView.findViewById(R.id.delivery_menu_category_name_container) == null) {
                convertView = activity.mInflater.inflate(R.layout.ordering_delivery_menu_category, parent, false);
            }
            // With width 1080 the container is padded 43, 36, 43 and 18 pixels (left, top, right,
            // bottom).
            convertView.findViewById(R.id.delivery_menu_category_name_container).setPadding(activity.width / 25, activity.width / 30, activity.width / 25, activity.width / 60);
            ((TextView) convertView.findViewById(R.id.delivery_menu_category_name_container).findViewById(R.id.delivery_menu_category_name)).setText(categories.get(groupPosition).getName());
            convertView.findViewById(R.id.group_indicator_icon).setPadding(activity.width / 25, activity.width / 30, activity.width / 40, activity.width / 60);
            // The indicator text is one of two fixed glyph strings, chosen only by isExpanded.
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
        // Ids are positions only, with child ids repeating across groups, so they are not reported
        // as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Child rows are never selectable through the list. Taps are handled by the listeners
        // attached in getChildView.
        return false;
    }

    /**
     * Shown for add taps while delivery is off. It builds a cancellable alert titled with the
     * sorry string on a themed context. The message is the restaurant's opening-times text when
     * the menu info, restaurant and non-blank text are all present, and the generic closed message
     * otherwise.
     */
    static class ClosedAddClickListener
    implements View.OnClickListener
    {

        final MenuActivity$MenuCategoryAdapter adapter;

        ClosedAddClickListener(final MenuActivity$MenuCategoryAdapter adapter)
        {
            this.adapter = adapter;
        }

        public void onClick(View v)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity, R.style.ZomatoActionBarTheme));
            String title = adapter.activity.getResources().getString(R.string.sorry);
            String s;
            if (adapter.activity.deliveryMenuInfo != null && adapter.activity.deliveryMenuInfo.getRestaurant() != null && adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString() != null && adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length() > 0)
            {
                s = adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString();
            } else
            {
                s = adapter.activity.getResources().getString(R.string.restaurant_closed_message);
            }
            builder.setTitle(title).setMessage(s).setCancelable(true).setPositiveButton(R.string.ok, new DismissListener(this)).show();
        }

        /**
         * Handler for the OK button. Its onClick is empty, so the dialog closes only through the
         * standard AlertDialog button dismissal.
         */
        static class DismissListener
            implements DialogInterface.OnClickListener
        {

            final ClosedAddClickListener listener;

            DismissListener(final ClosedAddClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }

        }
    }

    /**
     * Opens MenuItemSelectionDialogFragment for an item that has option groups, then restyles
     * parts of the framework dialog layout to match the app.
     */
    static class GroupsAddClickListener
            implements View.OnClickListener {

        final MenuActivity$MenuCategoryAdapter adapter;
        final ZMenuItem item;

        public void onClick(final View v) {
            adapter.activity.animLib.subtleBounceAnimation(v);
            // The tag lookup stops a second dialog from opening while one with the same tag is
            // already added.
            if (adapter.activity.getFragmentManager().findFragmentByTag("ItemSelectionDialog") == null) {
                DialogFragment itemselectiondialogfragment = MenuItemSelectionDialogFragment.newInstance(item, adapter.activity.deliveryMenuInfo.getCurrency(), adapter.activity.deliveryMenuInfo.isCurrencySuffix());
                itemselectiondialogfragment.show(adapter.activity.getFragmentManager(), "ItemSelectionDialog");

                try {

                    // Runs the show transaction immediately so that getDialog returns the created
                    // dialog and its views can be looked up.
                    adapter.activity.getFragmentManager().executePendingTransactions();
                    Dialog dialog = itemselectiondialogfragment.getDialog();
                    // Framework ids are resolved by name at runtime. An identifier of 0 means the
                    // id does not exist, and a null view means this dialog lacks it. In either
                    // case that styling step is skipped.
                    int identifier = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android");
                    if (identifier != 0) {
                        View view = dialog.findViewById(identifier);
                        if (view != null) {
                            view.getLayoutParams().height = (int) adapter.activity.getResources().getDimension(R.dimen.ordersdk_height0_5);
                            view.setBackgroundColor(adapter.activity.getResources().getColor(R.color.ordersdk_color_separator_color_dark));
                        }
                    }

                    int topPanelIdentifier = dialog.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android");

                    if (topPanelIdentifier != 0) {
                        View topPanel = dialog.findViewById(topPanelIdentifier);

                        if (topPanel != null) {
                            // With width 1080 the top panel gets side padding of 27 and top
                            // padding of 135 pixels, since 1080 * 5 / 40 = 135.
                            topPanel.setPadding(adapter.activity.width / 40, adapter.activity.width * 5 / 40, adapter.activity.width / 40, 0);
                            topPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                        }
                    }

                    int customPanelIdentifier = dialog.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android");

                    if (customPanelIdentifier != 0) {
                        View customPanel = dialog.findViewById(customPanelIdentifier);

                        if (customPanel != null) {
                            customPanel.setPadding(adapter.activity.width / 40, 0, adapter.activity.width / 40, adapter.activity.width * 5 / 40);
                            customPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                        }
                    }

                    int parentPanelIdentifier = dialog.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android");
                    if (parentPanelIdentifier != 0) {
                        View parentPanel = dialog.findViewById(parentPanelIdentifier);
                        if (parentPanel != null) {
                            // The cast assumes the parent panel sits in a FrameLayout. Any
                            // exception from here or from the steps above is caught below, so only
                            // the remaining styling is skipped and the dialog stays open.
                            FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) parentPanel.getLayoutParams();
                            fParams.gravity = Gravity.CENTER;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        GroupsAddClickListener(final MenuActivity$MenuCategoryAdapter adapter, final ZMenuItem item) {
            this.adapter = adapter;
            this.item = item;
        }
    }

    /**
     * Makes a tap anywhere on a customisable row behave like a tap on its add button, so the same
     * GroupsAddClickListener runs.
     */
    static class RowClickListener
            implements View.OnClickListener {

        final MenuActivity$MenuCategoryAdapter adapter;
        final TextView itemAdd;

        public void onClick(View view) {
            itemAdd.performClick();
        }

        RowClickListener(final MenuActivity$MenuCategoryAdapter adapter, final TextView view) {
            this.adapter = adapter;
            itemAdd = view;
        }
    }

    static class AddClickListener
            implements View.OnClickListener {

        final MenuActivity$MenuCategoryAdapter adapter;
        final ZMenuItem item;

        /**
         * Animates the button, then saves the item into the order before incrementing the item's
         * own quantity. It then passes the item to activity.setQuantityOfSameItems and rebinds the
         * list. The rebind redraws the count and the filled button, and can trigger the count
         * bounce in getChildView.
         */
        public void onClick(View view) {
            adapter.activity.animLib.bounceAnimation(view);
            adapter.activity.saveItemInOrder(item, true);
            item.setQuantity(item.getQuantity() + 1);
            adapter.activity.setQuantityOfSameItems(item);
            adapter.notifyDataSetChanged();
        }

        AddClickListener(final MenuActivity$MenuCategoryAdapter adapter, final ZMenuItem item) {
            this.adapter = adapter;
            this.item = item;
        }
    }
}
