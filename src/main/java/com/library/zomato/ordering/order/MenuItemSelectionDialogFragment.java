/*
 * Builds a non-cancelable dialog for customizing a menu item that has option groups.
 * onCreateDialog makes a working ZMenuItem from the passed item, fills in its name, description
 * and price, then calls renderGroups. renderGroups recursively inserts one row per group, plus
 * rows for the groups of selected choices, and auto-selects choices up to each group's minimum. It
 * also adds every selected choice's price to the working item's total. Tapping a row opens
 * GroupSelectionDialogFragment with a reference to this fragment, and updateItemGroups rebuilds
 * all rows and the total from scratch. Add to cart checks quantity and group counts before passing
 * the item to the hosting MenuActivity.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MenuItemSelectionDialogFragment extends DialogFragment implements ZAnimationInterface {
    /**
     * Working item whose selections and total price are changed by renderGroups and the group
     * dialog; the item passed in is changed only on confirm.
     */
    ZMenuItem selectedItem;
    View mItemVariantSelectionLayout;
    LinearLayout mItemGroupsContainer;
    LayoutInflater mInflater;
    /**
     * Running summary such as "Size : Large, Toppings : Olives, Cheese", appended by renderGroups
     * and cleared by updateItemGroups before each rebuild.
     */
    String mItemSelectedChoicesText = "";
    /**
     * Stays null when the item has no groups, because only that branch of onCreateDialog assigns
     * it.
     */
    AlertDialog dialog = null;
    Activity mActivity;
    int width;
    int height;
    private AnimationUtil animLib;
    String currency = "";
    boolean isCurrencySuffix = false;
    TextView mItemTotalPriceTextView;

    /**
     * The values go into the arguments bundle so onCreateDialog can read them, including after the
     * system recreates the fragment.
     */
    public static MenuItemSelectionDialogFragment newInstance(ZMenuItem selectedItem, String currency, boolean isCurrencySuffix) {
        MenuItemSelectionDialogFragment frag = new MenuItemSelectionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedItem", selectedItem);
        args.putString("currency", currency);
        args.putBoolean("isCurrencySuffix", isCurrencySuffix);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        mInflater = mActivity.getLayoutInflater();
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        animLib = new AnimationUtil(this);
        // Getting arguments passed to this fragment.
        final ZMenuItem originalItem = (ZMenuItem) getArguments().getSerializable("selectedItem");
        // Falls back to an empty currency string when none was passed.
        currency = getArguments().getString("currency", "");
        isCurrencySuffix = getArguments().getBoolean("isCurrencySuffix");

        if (originalItem != null) {
            // Edits go to a new ZMenuItem built from the original, so the caller's item is not the
            // one renderGroups changes.
            selectedItem = new ZMenuItem(originalItem, 1, true);
        }

        // A dialog is built only when the working item has at least one group; otherwise the
        // dialog field is returned unchanged.
        if (selectedItem != null && selectedItem.getGroups() != null && selectedItem.getGroups().size() > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity, R.style.Dialog);

            mItemVariantSelectionLayout = mInflater.inflate(R.layout.ordering_delivery_menu_item_customization, null);
            mItemVariantSelectionLayout.findViewById(R.id.total_price_container).setPadding(width / 20, width / 40,
                    width / 20, width / 40);
            // Must be set before renderGroups, which returns at once for items that are not
            // selected.
            selectedItem.setIsSelected(true);
            mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_container).setPadding(width / 20,
                    width / 40, width / 20, width / 40);
            mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_groups_container_scroll).setPadding(0, 0, 0, 0);

            TextView dishName = (TextView) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_name);
            TextView dishDescription = (TextView) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_description);
            dishDescription.setPadding(0, width / 160, 0, 0);
            dishName.setText(selectedItem.getName());

            if (selectedItem.getDesc() != null && selectedItem.getDesc().trim().length() > 0) {
                dishDescription.setText(selectedItem.getDesc());
                dishDescription.setVisibility(View.VISIBLE);
            } else {
                dishDescription.setVisibility(View.GONE);
            }

            mItemGroupsContainer = (LinearLayout) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_groups_container);
            // Clears any rows left in the inflated layout before groups are inserted from index 0.
            mItemGroupsContainer.removeAllViews();
            final View variantsDetailsContainer = mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_variants_details);
            mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_variants_choice_container).setPadding(width / 20, width / 25, width / 20, width / 50);

            // Besides adding rows, this pass adds each selected choice's price to the working
            // item's total, so it must run before the total is displayed below.
            renderGroups(selectedItem, mItemGroupsContainer, 0, false);

            TextView dishPriceTextView = (TextView) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price);
            // The base price row appears only for a positive price; a zero-priced item shows only
            // the total.
            if (selectedItem.getPrice() > 0.0) {
                dishPriceTextView.setVisibility(View.VISIBLE);
                mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price_text).setPadding(0, width / 140, 0, 0);
                mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price_text).setVisibility(View.VISIBLE);
                dishPriceTextView.setText(ZUtil.getPriceString(currency, selectedItem.getPrice(), isCurrencySuffix));
                dishPriceTextView.setPadding(0, width / 140, 0, 0);
            } else {
                dishPriceTextView.setVisibility(View.GONE);
                mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price_text).setVisibility(View.GONE);
            }
            mItemTotalPriceTextView = (TextView) mItemVariantSelectionLayout.findViewById(R.id.total_price_value);
            // Shows the total as it stands after renderGroups has added the prices of the selected
            // choices.
            mItemTotalPriceTextView.setText(ZUtil.getPriceString(currency, selectedItem.getTotalPrice(), isCurrencySuffix));

            variantsDetailsContainer.setVisibility(View.VISIBLE);

            //initialising custom title view
            View v = mInflater.inflate(R.layout.ordering_delivery_menu_selection_header, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v.setPadding(width / 20, width / 40, width / 20, width / 40);
            TextView title = (TextView) v.findViewById(R.id.delivery_menu_group_dialog_title);
            title.setText(mActivity.getResources().getString(R.string.customize_item));
            TextView subtitle = (TextView) v.findViewById(R.id.delivery_menu_group_dialog_title_info);
            subtitle.setVisibility(View.GONE);
            alertDialog.setCustomTitle(v);

            // setting Add To Cart button
            View addToCartButton = mItemVariantSelectionLayout.findViewById(R.id.add_item_to_cart_container).findViewById(R.id.add_item_to_cart);
            View cancelButton = mItemVariantSelectionLayout.findViewById(R.id.add_item_to_cart_container).findViewById(R.id.cancel_item_selection);
            // Both buttons are width*3/20 tall, which is 162 px on a 1080 px wide screen.
            addToCartButton.getLayoutParams().height = width * 3 / 20;
            cancelButton.getLayoutParams().height = width * 3 / 20;
            addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the selectedItem field when tapped, so it sees any selections the
                    // group dialog made after creation.
                    itemVariantsConfirmed(originalItem, selectedItem);
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            });

            alertDialog.setView(mItemVariantSelectionLayout);
            // The builder and the fragment are both made non-cancelable, so back presses and
            // outside taps do not close the dialog; the cancel button and a successful add to cart
            // dismiss it.
            alertDialog.setCancelable(false);
            setCancelable(false);

            dialog = alertDialog.create();
            // The window and its attributes are null-checked before the overshoot animation style
            // is applied.
            if (dialog.getWindow() != null) {
                if (dialog.getWindow().getAttributes() != null) {
                    dialog.getWindow().getAttributes().windowAnimations = R.style.animation_dialog_overshoot;
                }
            }
            return dialog;
        } else {
            return dialog;
        }
    }

    /**
     * Inserts rows for item's groups into container, starting at index position. It returns at
     * once for a null item, a non-positive id, no groups or an unselected item, which is what
     * makes recursing over unselected choices add nothing.
     */
    private void renderGroups(ZMenuItem item, ViewGroup container, int position, boolean isInvalidationCall) {

        if (item == null || item.getId() <= 0 || item.getGroups() == null || !item.getIsSelected()) {
            return;
        }
        
        for (final ZMenuGroup itemGroup : item.getGroups()) {
            // Label prefix used only when building the summary text.
            String choice_subTitle = itemGroup.getLabel() + " : ";

            View groups = mInflater.inflate(R.layout.ordering_delivery_menu_group, null);
            View dishGroupLayout = groups.findViewById(R.id.delivery_menu_group_name_container);
            dishGroupLayout.setPadding(width / 20, width / 40, width / 20, width / 40);
            // A group with a positive minimum is required and gets an asterisk after its label.
            if (itemGroup.getMin() > 0) {
                TextView groupName = (TextView) groups.findViewById(R.id.delivery_menu_group_name);
                groupName.setText(itemGroup.getLabel() + " *");
            } else {
                TextView groupName = (TextView) groups.findViewById(R.id.delivery_menu_group_name);
                groupName.setText(itemGroup.getLabel());
            }
            // position is this call's own copy. Rows added by recursive calls are counted after
            // them, so group A goes to index 0, nested X to 1, then group B to 2, which gives the
            // order A, X, B.
            position++;

            container.addView(groups, position - 1);
            // The count is taken after this group's row is inserted, so the difference taken later
            // counts only rows added by the recursive calls.
            int childCountBefore = container.getChildCount();

            String selected = "";
            double group_price = 0;

            if (itemGroup.getItems() == null || itemGroup.getItems().isEmpty()) {
                // no choices in this group, nothing more to render
            } else {

                /*
                if the selected item in a group has additional groups of its own, recurse the first spawn function using
                that item itself as a new item and render its own groups.
                 */

                if (itemGroup.getMin() == 0) {
                    // An optional group recurses into every choice; the guard at the top skips the
                    // unselected ones.
                    for (ZMenuItem choice : itemGroup.getItems()) {
                        renderGroups(choice, container, position, isInvalidationCall);
                    }
                } else {

                    // Counts the choices already selected in this required group.
                    int count = 0;

                    for (final ZMenuItem choice : itemGroup.getItems()) {
                        count = (choice.getIsSelected()) ? count + 1 : count;
                    }

                    if (count < itemGroup.getMin()) {

                        // Every unselected default choice is selected here, even if that raises
                        // the count past the minimum.
                        for (final ZMenuItem choice : itemGroup.getItems()) {
                            if (choice.isDefault() && !choice.getIsSelected()) {
                                count++;
                                choice.setIsSelected(true);
                            }
                        }

                        if (count < itemGroup.getMin()) {
                            ArrayList<ZMenuItem> clonedGroup;
                            // The clone is a shallow copy sorted by price, so the group's own
                            // order stays as it is while its objects are visited cheapest first.
                            clonedGroup = (ArrayList<ZMenuItem>) itemGroup.getItems().clone();

                            // cheapest choices first
                            Collections.sort(clonedGroup, new Comparator<ZMenuItem>() {
                                @Override
                                public int compare(ZMenuItem lhs, ZMenuItem rhs) {
                                    return (lhs.getPrice() > rhs.getPrice())
                                            ? 1
                                            : (lhs.getPrice() < rhs.getPrice())
                                            ? -1
                                            : 0;
                                }
                            });

                            // Cheapest unselected choices are matched back to the group by id and
                            // selected until the minimum is reached. For example, with minimum 2,
                            // nothing selected, no defaults and prices 50, 20, 30, the sorted
                            // order is 20, 30, 50, so 20 and 30 are selected and the loop stops.
                            for (ZMenuItem cloned : clonedGroup) {

                                for (ZMenuItem choice : itemGroup.getItems()) {

                                    if (cloned.getId() == choice.getId() && !choice.getIsSelected()) {
                                        choice.setIsSelected(true);
                                        count++;
                                        break;
                                    }
                                }
                                // The count starts below the minimum here and rises by at most one
                                // per cloned entry, so this stops exactly at the minimum.
                                if (itemGroup.getMin() == count) {
                                    break;
                                }
                            }
                        }
                    }

                    // A required group renders the nested groups of its selected choices only.
                    for (final ZMenuItem choice : itemGroup.getItems()) {
                        if (!choice.getIsSelected()) {
                            continue;
                        }
                        renderGroups(choice, container, position, isInvalidationCall);
                    }
                }
                // Without this step, the next group of this item would be inserted between this
                // row and the nested rows just added.
                position += container.getChildCount() - childCountBefore;

                // Nothing resets the total here, so each pass adds to whatever total is already
                // stored. For example, a base price of 200 with selected choices at 30 and 20
                // gives a total of 250 and a group_price of 50.
                for (final ZMenuItem item2 : itemGroup.getItems()) {
                    if (item2.getIsSelected()) {
                        group_price += item2.getPrice();
                        selectedItem.setTotalPrice(selectedItem.getTotalPrice() + item2.getPrice());
                        // Joins the names of the selected choices with ", " and starts without a
                        // separator.
                        selected = (selected.trim().length() < 1) ? selected + item2.getName() : selected + ", " + item2.getName();
                    }
                }

                TextView itemName = (TextView) groups.findViewById(R.id.delivery_menu_group_selection);
                TextView itemPrice = (TextView) groups.findViewById(R.id.delivery_menu_group_selection_price);
                TextView groupTextView = (TextView) groups.findViewById(R.id.delivery_menu_group_cost_text);
                TextView groupChange = (TextView) groups.findViewById(R.id.delivery_menu_group_selection_change);
                itemName.setPadding(0, width / 160, 0, 0);
                itemPrice.setPadding(width / 80, width / 160, 0, 0);
                groupTextView.setPadding(0, width / 160, 0, 0);

                if (itemGroup.isBeingSelected() && isInvalidationCall) {
                }

                if (selected.trim().length() > 0) {
                    itemName.setText(selected);
                    // Adds "Label : names" to the summary, with ", " before it unless the summary
                    // is still empty.
                    mItemSelectedChoicesText = (mItemSelectedChoicesText.trim().length() < 1) ? mItemSelectedChoicesText + choice_subTitle + selected :
                            mItemSelectedChoicesText + ", " + choice_subTitle + selected;
                } else {
                    // With nothing selected, the row shows a prompt instead of choice names.
                    itemName.setText(mActivity.getResources().getString(R.string.select_your_choice));
                }

                // The group's price and cost label are shown only when its selected choices cost
                // more than zero.
                if (group_price > 0.0) {
                    groupTextView.setVisibility(View.VISIBLE);
                    itemPrice.setVisibility(View.VISIBLE);
                    itemPrice.setText(ZUtil.getPriceString(currency, group_price, isCurrencySuffix));
                } else {
                    itemPrice.setVisibility(View.GONE);
                    groupTextView.setVisibility(View.GONE);
                }

                groups.findViewById(R.id.delivery_menu_group_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag lookup keeps a second group dialog from opening while one is
                        // already shown.
                        if(mActivity.getFragmentManager().findFragmentByTag("GroupSelectionDialog") == null){
                            // Passes this fragment to the group dialog, so the group dialog holds
                            // a reference back to it.
                            final DialogFragment newFragment = GroupSelectionDialogFragment.newInstance(itemGroup, currency, isCurrencySuffix, MenuItemSelectionDialogFragment.this);
                            newFragment.show(mActivity.getFragmentManager(), "GroupSelectionDialog");
                            try{
                                // Forces the show transaction to finish now, so getDialog returns
                                // the created dialog.
                                mActivity.getFragmentManager().executePendingTransactions();
                                Dialog dialogTemp = newFragment.getDialog();

                                //Changing the divider
                                int dividerId = dialogTemp.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android");
                                // getIdentifier returns 0 when the platform has no view by that
                                // name; findViewById then finds nothing and the null check skips
                                // the styling.
                                View divider = dialogTemp.findViewById(dividerId);
                                if(divider!=null) {
                                    // The divider height comes from a dimension resource, and its
                                    // color is set to match.
                                    divider.getLayoutParams().height = (int) mActivity.getResources().getDimension(R.dimen.ordersdk_height0_5);
                                    divider.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_separator_color_dark));
                                }

                                //Changing the padding of header
                                int headerPaddingId = dialogTemp.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android");
                                View headerPadding = dialogTemp.findViewById(headerPaddingId);
                                if(headerPadding!=null) {
                                    // The header gets width/40 at the sides and width*3/40 at the
                                    // top, which is 27 px and 81 px on a 1080 px wide screen.
                                    headerPadding.setPadding(width/40, width*3/40, width/40, 0);
                                    headerPadding.setBackgroundResource(R.color.ordersdk_transparent1);

                                }

                                //Changing the padding of body
                                int bodyPaddingId = dialogTemp.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android");
                                View bodyPadding = dialogTemp.findViewById(bodyPaddingId);
                                if(bodyPadding!=null) {
                                    bodyPadding.setPadding(width/40, 0, width/40, width*3/40);
                                    bodyPadding.setBackgroundResource(R.color.ordersdk_transparent1);

                                }

                                //Centering the dialog panel
                                int parentId = dialogTemp.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android");
                                View rootView = dialogTemp.findViewById(parentId);
                                if(rootView!=null) {
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                                    // The cast expects parentPanel to sit in a FrameLayout; if it
                                    // does not, the ClassCastException is caught below.
                                    params.gravity = Gravity.CENTER;
                                }
                            } catch (Exception e){
                                // A styling failure is only printed, and the group dialog stays
                                // shown without the styling.
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Confirmation is blocked when the working quantity is below 1 or any top-level group of the
     * working item has a selection count outside its limits. Nested groups are not checked here.
     * When confirmation is blocked, nothing happens and the dialog stays open.
     */
    final void itemVariantsConfirmed(ZMenuItem originalItem, ZMenuItem selectedItem) {
        boolean toWarn = selectedItem.getQuantity() < 1;
        if (!toWarn) {
            for (ZMenuGroup group : selectedItem.getGroups()) {
                if (checkGroupSelectionValidity(group)) {
                    continue;
                }

                toWarn = true;
                break;
            }
        }

        if (!toWarn) {
            // The original's quantity grows by the working item's quantity, for example 2 + 1 = 3.
            // The calls that follow cast the activity to MenuActivity, so hosting this fragment in
            // another activity throws ClassCastException.
            originalItem.setQuantity(originalItem.getQuantity() + selectedItem.getQuantity());
            ((MenuActivity) mActivity).setQuantityOfSameItems(originalItem);
            ((MenuActivity) mActivity).saveItemInOrder(selectedItem, false);
            ((MenuActivity) mActivity).refreshList();
            if(dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * True when the number of selected items lies within min and max inclusive. For example, with
     * min 1 and max 2, counts of 1 or 2 pass, while 0 and 3 fail.
     */
    public boolean checkGroupSelectionValidity(ZMenuGroup group) {
        int count = 0;

        for (ZMenuItem item : group.getItems()) {
            count = (item.getIsSelected()) ? ++count : count;
        }

        if (count <= group.getMax() && count >= group.getMin()) {
            return true;
        }
        return false;

    }

    /**
     * Rebuilds every group row after selections change.
     */
    public void updateItemGroups() {
        mItemGroupsContainer.removeAllViews();
        // The total is reset to the base price first, because renderGroups only adds to it;
        // without the reset, the choice prices would be counted twice.
        selectedItem.setTotalPrice(selectedItem.getPrice());
        mItemSelectedChoicesText = "";
        // This rebuild passes isInvalidationCall as true, unlike the first render in
        // onCreateDialog.
        renderGroups(selectedItem, mItemGroupsContainer, 0, true);
        mItemTotalPriceTextView.setText(ZUtil.getPriceString(currency, selectedItem.getTotalPrice(), isCurrencySuffix));

    }

    /**
     * The ZAnimationInterface callbacks do nothing; the interface is implemented so this fragment
     * can be passed to the AnimationUtil constructor.
     */
    @Override
    public void beforeAnimation(View v, int resource_id) {

    }

    @Override
    public void duringAnimation(View v, int resource_id) {
    }

    @Override
    public void afterAnimation(View v, int resource_id) {
    }
}
