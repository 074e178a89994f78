/*
 * Expandable list adapter for the cart. Each group is an OrderMenu and each child is one of its
 * OrderItems. A group with no items shows a single "add more dishes" child that jumps back to that
 * menu. Items with a positive id and quantity get name, prices, plus and minus controls, a tag
 * icon and choice text. Any other item gets an empty LinearLayout. The click listeners it creates
 * hold this adapter and reach the activity and the group lists through menuActivity and
 * orderMenus.
 */
package com.library.zomato.ordering.order;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.OrderMenu;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;

import java.util.ArrayList;

class CartItemsAdapter extends BaseExpandableListAdapter {

    /**
     * The list is shared with CartItemRemoveClickListener, which removes items from it directly.
     */
    ArrayList<OrderMenu> orderMenus;
    StickyHeaderExpandableListView categoryListView;
    final MenuActivity menuActivity;

    /**
     * The raw ArrayList is assigned without a check, so callers must pass OrderMenu elements.
     */
    public CartItemsAdapter(MenuActivity context, ArrayList groupItem, StickyHeaderExpandableListView categoryListView) {
        super();
        menuActivity = context;
        orderMenus = groupItem;
        this.categoryListView = categoryListView;
    }

    /**
     * Ids are plain positions (see getGroupId and getChildId), and positions shift when items are
     * removed.
     */
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return ((orderMenus != null) ? orderMenus.size() : 0);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: a group with 0 items reports 1 child (the add-more row), and a group with 3
        // items reports 3. The ternary below always takes its size branch because the size is
        // already known to be positive.
        int count = 0;

        if (orderMenus != null) {
            if (orderMenus.get(groupPosition).getOrderItem().size() == 0) {
                count = 1; // Means Add More Dishes Layout will be shown.
            } else {
                count = ((orderMenus.get(groupPosition).getOrderItem().size() > 0) ? orderMenus.get(groupPosition).getOrderItem().size() : 0);
            }
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderMenus.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For the add-more position, a fresh Object is returned instead of null.
        Object obj = new Object();

        if (orderMenus != null && childPosition < orderMenus.get(groupPosition).getOrderItem().size()) {
            obj = orderMenus.get(groupPosition).getOrderItem().get(childPosition);
        }

        return obj;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (orderMenus != null) {
            // The header is inflated anew on every call, and convertView is ignored. Padding
            // scales with screen width; a width of 1080 gives 54 horizontal and 27 vertical.
            convertView = menuActivity.mInflater.inflate(R.layout.ordering_cart_list_header_2, parent, false);

            TextView mOrderMenu = (TextView) convertView.findViewById(R.id.order_menu);
            mOrderMenu.setText(orderMenus.get(groupPosition).getMenuName());
            mOrderMenu.setPadding(menuActivity.width / 20, menuActivity.width / 40, menuActivity.width / 20, menuActivity.width / 40);
        }

        // The group is expanded each time its header is drawn, so groups stay open.
        categoryListView.expandGroup(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int isVegOrNonVeg = 0;

        // This blank row is returned for items that cannot be shown; it is created on every call
        // even when unused.
        final LinearLayout linearLayout = new LinearLayout(menuActivity.getApplicationContext());

        if (orderMenus.get(groupPosition).getOrderItem().size() > 0) {

            // A recycled view is reused only if it is an item summary layout. Blank rows and
            // add-more rows lack the container id, so they force a new inflate.
            if (convertView == null || convertView.findViewById(R.id.delivery_menu_item_container) == null) {
                convertView = menuActivity.mInflater.inflate(R.layout.ordering_item_summary_layout, null);
                convertView.setClickable(false);
            }

            ArrayList<OrderItem> orderItems = orderMenus.get(groupPosition).getOrderItem();

            if (orderItems.size() > childPosition) {
                OrderItem item = orderItems.get(childPosition);
                // Items with id 0 or below, or quantity 0 or below, render as the blank
                // LinearLayout.
                if (item != null && item.getItem_id() > 0 && item.getQuantity() > 0) {

                    convertView.findViewById(R.id.delivery_menu_item_container).setPadding(menuActivity.width / 20, menuActivity.width / 20, menuActivity.width / 20, menuActivity.width / 40);
                    convertView.findViewById(R.id.delivery_menu_item_group_seperator).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.delivery_menu_item_group_seperator).setPadding(0, 0, 0, menuActivity.width / 40);

                    TextView itemName = (TextView) convertView.findViewById(R.id.delivery_menu_item_name);
                    TextView itemCost = (TextView) convertView.findViewById(R.id.delivery_menu_item_price);
                    TextView itemUnitCost = (TextView) convertView.findViewById(R.id.delivery_menu_item_unit_cost);
                    itemName.setText(item.getItem_name());
                    itemCost.setText(ZUtil.getPriceString(menuActivity.deliveryMenuInfo.getCurrency(), item.getTotal_cost(), menuActivity.deliveryMenuInfo.isCurrencySuffix()));
                    itemUnitCost.setText(ZUtil.getPriceString(menuActivity.deliveryMenuInfo.getCurrency(), item.getUnit_cost(), menuActivity.deliveryMenuInfo.isCurrencySuffix()));

                    TextView mItemAdd = (TextView) convertView.findViewById(R.id.delivery_menu_item_add);
                    TextView mItemCount = (TextView) convertView.findViewById(R.id.delivery_menu_item_quantity);
                    TextView mItemRemove = (TextView) convertView.findViewById(R.id.delivery_menu_item_remove);

                    // 32 dp converted to pixels (64 px at density 2.0) becomes the width of the
                    // minus, count and plus views.
                    int dimenInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, menuActivity.getResources().getDisplayMetrics());
                    mItemRemove.getLayoutParams().width = dimenInDp;
                    mItemAdd.getLayoutParams().width = dimenInDp;
                    mItemCount.getLayoutParams().width = dimenInDp;

                    mItemCount.setText(String.valueOf(item.getQuantity()));
                    // Fresh listeners are bound on every call and capture this row's item; the
                    // remove listener also needs groupPosition to delete from the right group.
                    mItemAdd.setOnClickListener(new CartItemAddClickListener(this, item));
                    mItemRemove.setOnClickListener(new CartItemRemoveClickListener(this, item, groupPosition));

                    // tag_ids is a comma-separated list, and the first "1" or "2" in it decides
                    // the colour. For example, "5,2,1" gives red because "2" comes before "1".
                    if (item.getTag_ids() != null && item.getTag_ids().trim().length() > 0) {
                        String[] tag_ids = item.getTag_ids().split(",");
                        for (String tag : tag_ids) {
                            if (tag != null && tag.equals("1")) {
                                isVegOrNonVeg = 1; // tag 1 is shown green, tag 2 red; any other tag leaves the icon hidden
                                TextView vegOrNonVegIcon = (TextView) convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon);
                                vegOrNonVegIcon.setTextColor(menuActivity.getResources().getColor(R.color.ordersdk_submit_green));
                                break;
                            } else if (tag != null && tag.equals("2")) {
                                isVegOrNonVeg = 1;
                                TextView vegOrNonVegIcon = (TextView) convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon);
                                vegOrNonVegIcon.setTextColor(menuActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                                break;
                            }
                        }
                    }

                    // Every bind resets the icon's padding and visibility, because a recycled row
                    // may carry the previous item's state.
                    convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, 0, menuActivity.width / 40, 0);

                    if (isVegOrNonVeg != 0) {
                        convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.VISIBLE);
                    } else {
                        convertView.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.INVISIBLE);
                    }

                    String choiceText = item.getChoice_text();
                    if (choiceText != null && choiceText.trim().length() > 0) {
                        convertView.findViewById(R.id.delivery_menu_item_description).setVisibility(View.VISIBLE);
                        TextView mChoiceText = (TextView) convertView.findViewById(R.id.delivery_menu_item_description);
                        mChoiceText.setText(choiceText);
                    } else {
                        convertView.findViewById(R.id.delivery_menu_item_description).setVisibility(View.GONE);
                    }
                } else {
                    convertView = linearLayout;
                }

                // the empty placeholder layout has no subtotal container
                View subtotalContainer = convertView.findViewById(R.id.subtotal_container);
                if (subtotalContainer != null) {
                    subtotalContainer.setVisibility(View.GONE);
                }
            } else {
                convertView = linearLayout;
            }
        } else {
            // The add-more layout is inflated on every call; tapping anywhere on it runs
            // AddMoreDishesClickListener for this group.
            convertView = menuActivity.mInflater.inflate(R.layout.ordering_add_more_dishes_2, null);
            convertView.setPadding(menuActivity.width / 20, menuActivity.width / 40, menuActivity.width / 20, menuActivity.width / 40);
            convertView.setOnClickListener(new AddMoreDishesClickListener(this, groupPosition));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are never selectable; taps are handled by listeners on their inner
        // views.
        return false;
    }
}
