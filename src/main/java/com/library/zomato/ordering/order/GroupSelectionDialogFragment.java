/*
 * Shows a modal dialog in which the user picks items from one menu group, then writes those picks
 * back into the group passed in and asks the opening dialog to refresh. newInstance records the
 * opener in static fields and puts the group, currency and suffix flag in the arguments Bundle.
 * onCreateDialog reads them back, works on a copy of the group, and builds one tappable row per
 * named item. Each tap goes to selectVariantItem, which toggles an item in a multi-choice group
 * or, in a group whose min and max are both 1, selects the tapped item and clears the rest.
 * Confirming runs checkGroupSelectionValidity, and only a valid count copies the working state
 * into the original group and calls updateItemGroups on the opener.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.utils.ZUtil;

public class GroupSelectionDialogFragment extends DialogFragment
{
    Activity mActivity;
    LayoutInflater mInflater;
    AlertDialog mDialog = null;

    int width;
    int height;
    ZMenuGroup mGroup;
    String currency = "";
    boolean isCurrencySuffix;
    /**
     * Static, so every instance shares it and the latest newInstance call decides which opener
     * gets refreshed.
     */
    static MenuItemSelectionDialogFragment mParentDialog;
    /** The parent when the live ItemSelectionDialogFragment opened this dialog (then mParentDialog is null). */
    static ItemSelectionDialogFragment mItemSelectionParent;

    /**
     * Delegates to the other overload first, because that overload clears mItemSelectionParent;
     * setting the field before the call would wipe it. The null cast picks the
     * MenuItemSelectionDialogFragment overload.
     */
    public static GroupSelectionDialogFragment newInstance(ZMenuGroup group, String currency, boolean isCurrencySuffix, ItemSelectionDialogFragment dialog) {
        GroupSelectionDialogFragment fragment = newInstance(group, currency, isCurrencySuffix, (MenuItemSelectionDialogFragment) null);
        mItemSelectionParent = dialog;
        return fragment;
    }

    /**
     * Records one opener and clears the other, so confirming refreshes just one of them. The group
     * travels as a Serializable under "selectedGroup".
     */
    public static GroupSelectionDialogFragment newInstance(ZMenuGroup group, String currency, boolean isCurrencySuffix, MenuItemSelectionDialogFragment dialog) {
        mParentDialog = dialog;
        mItemSelectionParent = null;
        GroupSelectionDialogFragment fragment = new GroupSelectionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedGroup", group);
        args.putString("currency", currency);
        args.putBoolean("isCurrencySuffix",isCurrencySuffix);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Screen width and height scale all paddings and sizes below. For example, a width of 1080
     * gives row side padding 1080/20 = 54 and vertical padding 1080/60 = 18.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        mActivity = getActivity();
        mInflater = mActivity.getLayoutInflater();

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated
        final ZMenuGroup serializable = (ZMenuGroup)getArguments().getSerializable("selectedGroup");
        currency = getArguments().getString("currency","");
        isCurrencySuffix = getArguments().getBoolean("isCurrencySuffix");

        // Edits go to this copy, so the caller's group stays untouched until a valid confirm
        // copies the changes back with ZMenuGroup.copyData.
        if(serializable != null) {
            mGroup = new ZMenuGroup(serializable);
        }

        // With no group or no items, this returns mDialog as it stands, which is still null on a
        // fresh instance.
        if(mGroup == null || mGroup.getItems() == null || mGroup.getItems().isEmpty()) {
            return mDialog;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,R.style.Dialog);

        // Single-choice rows show radio icons only when min and max are both 1; min 1 with max 2,
        // for example, shows checkboxes.
        final boolean isRadioGroup = mGroup.getMax() == 1 && mGroup.getMin() == 1;

        View v = mInflater.inflate(R.layout.ordering_delivery_menu_group,null);
        ScrollView groupScrLayout = (ScrollView) v.findViewById(R.id.delivery_variant_scrollview);
        groupScrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        v.findViewById(R.id.action_buttons_container).setVisibility(View.VISIBLE);
        v.findViewById(R.id.delivery_menu_group_name_container).setVisibility(View.GONE);
        v.findViewById(R.id.delivery_menu_group_name_separator).setVisibility(View.GONE);

        final LinearLayout layout = (LinearLayout)v.findViewById(R.id.delivery_menu_group_container);
        layout.setPadding(0, width / 60, 0, width / 30);
        for (final ZMenuItem item : mGroup.getItems()) {
            // Items with a null or whitespace-only name get no row, so they cannot be selected
            // here.
            if(item.getName() == null || item.getName().trim().length() <= 0) {
                continue;
            }

            item.setPartOfSingleSelectionGroup(isRadioGroup);
            View v_variant = mInflater.inflate(R.layout.ordering_delivery_menu_variant, null);
            // The item tag lets selectVariantItem map a row back to its item by id.
            v_variant.setTag(item);
            v_variant.setPadding(width / 20, width / 60, width / 20, width / 60);

            TextView variantHeaderText = (TextView) v_variant.findViewById(R.id.delivery_menu_variant_name);
            variantHeaderText.setText(item.getName());

            // The price text is set only for prices above zero; otherwise the view keeps its
            // inflated text.
            if(item.getPrice() > 0) {
                TextView selectedVariantPriceText = (TextView) v_variant.findViewById(R.id.delivery_menu_variant_price);
                selectedVariantPriceText.setText(ZUtil.getPriceString(currency, item.getPrice(), isCurrencySuffix));
            }

            TextView selectedVariantIcon = (TextView) v_variant.findViewById(R.id.delivery_menu_variant_selector);

            // Green marks a selected item and dark an unselected one. The glyph comes from string
            // resources that match the group type.
            if(item.getIsSelected()) {
                selectedVariantIcon.setTextColor(this.mActivity.getResources().getColor(R.color.ordersdk_submit_green));
            } else {
                selectedVariantIcon.setTextColor(this.mActivity.getResources().getColor(R.color.ordersdk_zdark));
            }

            if (isRadioGroup) {
                if (item.getIsSelected()) {
                    selectedVariantIcon.setText(this.mActivity.getResources().getString(R.string.ordersdk_zicon_selected_radio_button));
                } else {
                    selectedVariantIcon.setText(this.mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));
                }
            } else {
                if(item.getIsSelected()) {
                    selectedVariantIcon.setText(this.mActivity.getResources().getString(R.string.ordersdk_zicon_selected_checkbox));
                } else {
                    selectedVariantIcon.setText(this.mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_checkbox));
                }
            }

            v_variant.setTag(R.id.variant_parent_group_layout,layout);
            // Inserting at index 1 needs the container to already have a child at index 0. Each
            // new row goes ahead of the rows added before it, so rows appear in reverse item
            // order, and selectVariantItem scans from index 1.
            layout.addView(v_variant,1);
            v_variant.setClickable(true);
            v_variant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Taps always pass true, so in a radio group a tap on the selected item keeps
                    // it selected.
                    selectVariantItem(mGroup, item, layout, true);
                }
            });
        }


        builder.setCancelable(true);

        View negativeButton = v.findViewById(R.id.action_buttons_container).findViewById(R.id.confirm_group_selection);
        View positiveButton = v.findViewById(R.id.action_buttons_container).findViewById(R.id.cancel_group_selection);
        // Both button heights are 3/20 of the screen width; with a width of 1080 that is 162.
        negativeButton.getLayoutParams().height = 3*width/20;
        positiveButton.getLayoutParams().height = 3*width/20;
        // A valid selection is copied into the original group, that group is flagged as being
        // selected, and the opener is refreshed before the dialog closes. An invalid one leaves
        // the dialog open with the toast from checkGroupSelectionValidity.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( checkGroupSelectionValidity(mGroup) ) {
                    ZMenuGroup.copyData(serializable, mGroup);
                    serializable.setBeingSelected(true);
                    if (mParentDialog != null) mParentDialog.updateItemGroups(); else mItemSelectionParent.updateItemGroups();

                    if(mDialog != null) {
                        mDialog.cancel();
                    }
                }
            }
        });

        // Closes the dialog without copying, so edits made to mGroup never reach the original
        // group.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        View dialog_header = mInflater.inflate(R.layout.ordering_delivery_menu_selection_header, null);
        dialog_header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog_header.setPadding(width / 20, width / 40, width / 20, width / 40);

        TextView tv = (TextView) dialog_header.findViewById(R.id.delivery_menu_group_dialog_title);
        tv.setText(mGroup.getLabel());

        String infoText = "";

        // Picks the hint from min and max. Min 0 with max 3 gives the max-3 text, min 1 with max 1
        // gives the single-mandatory text, and min 2 with max 3 gives the min/max text. Max 0
        // leaves the hint empty.
        if(mGroup.getMin() < 1 && mGroup.getMax() > 0) {
            infoText = this.mActivity.getResources().getString(R.string.max_n_choices, mGroup.getMax());
        } else if(mGroup.getMin() == 1 && mGroup.getMax() == 1) {
            infoText = this.mActivity.getResources().getString(R.string.single_mandatory_choice);
        } else if(mGroup.getMin() > 0 && mGroup.getMax() > 0) {
            infoText = this.mActivity.getResources().getString(R.string.min_n_max_n_choices,mGroup.getMin(),mGroup.getMax());
        }

        tv = (TextView) dialog_header.findViewById(R.id.delivery_menu_group_dialog_title_info);
        tv.setText(infoText);
        tv.setPadding(0, width / 100, 0, 0);

        builder.setCustomTitle(dialog_header);
        // The raw int given as the height spec has no mode bits, so the measure is unconstrained
        // and the measured height reflects the full list of rows.
        groupScrLayout.measure(0,height*2/5);

        // Cap the list height at two fifths of the screen height
        if(groupScrLayout.getMeasuredHeight() > height*2/5) {
            // For example, a screen height of 1920 caps both the scroll view and the row container
            // at 768.
            groupScrLayout.getLayoutParams().height = height*2/5;
            layout.getLayoutParams().height = height*2/5;
        }

        builder.setView(v);
        mDialog = builder.create();

        // The overshoot animation is set only when the window and its attributes exist.
        if(mDialog.getWindow() != null && mDialog.getWindow().getAttributes() != null) {
            mDialog.getWindow().getAttributes().windowAnimations = R.style.animation_dialog_overshoot;
        }

        // Replacing the positive button's listener after show stops AlertDialog from closing the
        // dialog by itself. The dialog then closes only after the same validate-and-commit steps
        // as the confirm button.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {


                Button b = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if( checkGroupSelectionValidity(mGroup) ) {
                            ZMenuGroup.copyData(serializable, mGroup);
                            serializable.setBeingSelected(true);
                            if (mParentDialog != null) mParentDialog.updateItemGroups(); else mItemSelectionParent.updateItemGroups();
                            mDialog.cancel();
                        }


                    }

                });
            }
        });

        return mDialog;
    }

	/**
	 * Updates both the item's selected flag and its row icon. The early return covers a container
	 * with no item rows beyond index 0.
	 */
	final void selectVariantItem(ZMenuGroup group, ZMenuItem item, LinearLayout layout, boolean isSelected){
        if(layout.getChildCount() <= 1) return;

        // Multi-choice path: the tapped item is toggled without checking max. The count limits are
        // enforced only on confirm.
        if( !((group.getMin() == 1) && (group.getMax() == 1)) ) {
            View f_variant = null;
            // Rows without a ZMenuItem tag are skipped, and the first row whose item id matches is
            // used.
            for (int i = 1; i < layout.getChildCount(); i++) {
                View v_variant = layout.getChildAt(i);
                if(v_variant == null || v_variant.getTag() == null || !(v_variant.getTag() instanceof ZMenuItem)){
                	continue;
                }
                ZMenuItem variant = (ZMenuItem)v_variant.getTag();
                if(variant.getId() == item.getId()) {
                	f_variant = v_variant;
                	break;
                }
            }
            if(f_variant != null){
	            ZMenuItem f_variant_it = (ZMenuItem)f_variant.getTag();
	            if(!f_variant_it.getIsSelected()) {
	        	    // Selecting sets a literal glyph and green color instead of the string
	        	    // resources used when the rows were built.
	        	    f_variant_it.setIsSelected(true);
                    ((TextView) f_variant.findViewById(R.id.delivery_menu_variant_selector)).setText("Ù");
                    ((TextView) f_variant.findViewById(R.id.delivery_menu_variant_selector)).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
				    return;
	            } else {
                    if(f_variant_it.getIsSelected()) {
                        f_variant_it.setIsSelected(false);
                        // Deselecting an item also clears every item in its nested groups, so no
                        // sub-choices stay selected under an unchosen item.
                        for (ZMenuGroup pgroup : f_variant_it.getGroups()) {
                            for (ZMenuItem pitem : pgroup.getItems()) {
                                pitem.setIsSelected(false);
                            }
                        }
                        ((TextView) f_variant.findViewById(R.id.delivery_menu_variant_selector)).setText("×");
                        ((TextView) f_variant.findViewById(R.id.delivery_menu_variant_selector)).setTextColor(getResources().getColor(R.color.ordersdk_zdark));
                    }
		        }
            }
        }
        else {
            // Radio path: the matching row is selected and every other tagged row is cleared along
            // with its nested groups. For example, with rows A, B and C and B selected, tapping C
            // turns C on and turns off A, B and B's sub-items.
            for (int i = 1; i < layout.getChildCount(); i++) {

                View v_variant = layout.getChildAt(i);
                if(v_variant == null || v_variant.getTag() == null || !(v_variant.getTag() instanceof ZMenuItem)){
                    continue;
                }
                ZMenuItem variant = (ZMenuItem)v_variant.getTag();

                if(variant.getId() == item.getId()) {
                    if(isSelected) {
                        variant.setIsSelected(true);
                        ((TextView) v_variant.findViewById(R.id.delivery_menu_variant_selector)).setText(this.mActivity.getResources().getString(R.string.ordersdk_zicon_selected_radio_button));
                        ((TextView) v_variant.findViewById(R.id.delivery_menu_variant_selector)).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                    }

                } else {
                    variant.setIsSelected(false);
                    ((TextView) v_variant.findViewById(R.id.delivery_menu_variant_selector)).setText(this.mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));
                    ((TextView) v_variant.findViewById(R.id.delivery_menu_variant_selector)).setTextColor(getResources().getColor(R.color.ordersdk_zdark));

                    for (ZMenuGroup pgroup : variant.getGroups()) {
                        for (ZMenuItem pitem : pgroup.getItems()) {
                            pitem.setIsSelected(false);
                        }
                    }
                }
            }
        }
	}

    /**
     * The group is valid when its count of selected items lies between min and max, inclusive.
     * With min 1 and max 2, a count of 3 shows the max toast and returns false, and a count of 0
     * shows the min toast. An empty item list counts as 0.
     */
    final boolean checkGroupSelectionValidity(ZMenuGroup group) {
        boolean isValid = false;
        int count = 0;
        for (ZMenuItem item : group.getItems()) {
            if (item.getIsSelected()) {
                count++;
            }
        }
        if (count > group.getMax()) {
            Toast.makeText(mActivity,this.mActivity.getResources().getString(R.string.max_n_choices,mGroup.getMax()), Toast.LENGTH_SHORT).show();
        } else if (count < group.getMin()) {
            Toast.makeText(mActivity,this.mActivity.getResources().getString(R.string.min_n_choices,mGroup.getMin()), Toast.LENGTH_SHORT).show();
        }

        if (count <= group.getMax() && count >= group.getMin() ){
            isValid = true;
        }

        return isValid;
    }
}
