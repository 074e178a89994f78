/*
 * Runs a non-cancelable dialog where the user customizes a menu item that has option groups, then
 * hands the finished item to the host activity. newInstance puts the item, currency and suffix
 * flag into the arguments. onCreateDialog reads them back, builds the layout and calls
 * renderGroups, which adds one row per group. It recurses into the groups of selected options,
 * auto-selects options until each required group reaches its minimum, and adds selected option
 * prices to selectedItem's total. Tapping a row opens a GroupSelectionDialogFragment that is given
 * this fragment, and updateItemGroups rebuilds the rows and total from scratch. The add button
 * checks each top-level group against its min and max before calling DeliveryMenuActivity.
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
import android.view.View.OnClickListener;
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

public class ItemSelectionDialogFragment extends DialogFragment implements ZAnimationInterface{

	Activity mActivity;
	ZMenuItem selectedItem;
	boolean isCurrencySuffix;
	View mItemVariantSelectionLayout;
	LayoutInflater mInflater;
	TextView mItemTotalPriceTextView;

	/**
	 * Summary of every group's choices, built as "Label : A, B" entries joined by ", ".
	 * renderGroups appends to it, so updateItemGroups must empty it before re-rendering or entries
	 * would repeat.
	 */
	String mItemSelectedChoicesText = "";
	LinearLayout mItemGroupsContainer;
	/**
	 * Screen size in pixels, read in onCreateDialog. Every padding and button height here is a
	 * fraction of width; for example, width 1080 gives width/20 = 54 and width/40 = 27.
	 */
	int width;
	int height;

	/**
	 * Stays null until onCreateDialog builds a dialog, so the cancel and confirm paths null-check
	 * it before dismissing.
	 */
	AlertDialog dialog = null;
	String currency = "";

	private AnimationUtil animLib;

	/**
	 * The arguments Bundle is the only way the item, currency and suffix flag reach
	 * onCreateDialog.
	 */
	public static ItemSelectionDialogFragment newInstance(ZMenuItem item, String currency, boolean isCurrencySuffix) {
		ItemSelectionDialogFragment f = new ItemSelectionDialogFragment();

		Bundle args = new Bundle();
		args.putSerializable("selectedItem", item);
		args.putString("currency", currency);
		args.putBoolean("isCurrencySuffix", isCurrencySuffix);
		f.setArguments(args);

		return f;
	}
	
	@Override 
    public Dialog onCreateDialog(Bundle savedInstanceState) {  
		mActivity = getActivity();

		mInflater = mActivity.getLayoutInflater();
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		height = mActivity.getWindowManager().getDefaultDisplay().getHeight();

		animLib = new AnimationUtil(this);

		// Kept final because the add button's listener passes it to itemVariantsConfirmed as the
		// item whose quantity is raised.
		final ZMenuItem tempItem = (ZMenuItem) getArguments().getSerializable("selectedItem");
		
		currency = getArguments().getString("currency", "");
		isCurrencySuffix = getArguments().getBoolean("isCurrencySuffix");

		if(tempItem != null){
			// The dialog edits selectedItem, a new ZMenuItem built from the argument, while
			// tempItem is only touched on confirm.
			selectedItem = new ZMenuItem(tempItem, 1, true);
		}

		// A dialog is built only for an item with at least one group; any other item falls through
		// to the final return.
		if(selectedItem != null && selectedItem.getGroups() != null && selectedItem.getGroups().size() > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dialog);

			mItemVariantSelectionLayout = mInflater.inflate(R.layout.ordering_delivery_menu_item_customization, null);

			mItemVariantSelectionLayout.findViewById(R.id.total_price_container).setPadding(width/20, width/40, width/20, width/40);
			
			// renderGroups expands only items whose getIsSelected is true, so without this the
			// top-level item would render no rows.
			selectedItem.setIsSelected(true);

			View mItemLayout = mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_container);
			mItemLayout.setPadding(width/20, width/40, width/20, width/40);
			View mItemScrollView = mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_groups_container_scroll);
			mItemScrollView.setPadding(0, 0, 0, 0);
			TextView mItemNameTextView = (TextView) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_name);

			TextView mItemDescTextView = (TextView) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_description);
			mItemDescTextView.setPadding(0, width/160, 0, 0);

			mItemNameTextView.setText(selectedItem.getName());
			if (selectedItem.getDesc() != null && selectedItem.getDesc().trim().length() > 0){
				mItemDescTextView.setText(selectedItem.getDesc());
				mItemDescTextView.setVisibility(View.VISIBLE);
			} else{
				mItemDescTextView.setVisibility(View.GONE);
			}

			mItemGroupsContainer = (LinearLayout) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_groups_container);
			mItemGroupsContainer.removeAllViews();

			View mItemVariantDetailsContainer = mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_variants_details);

			mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_variants_choice_container).setPadding(width/20, width/25, width/20, width/50);
			// The first build starts inserting at index 0 with isAltered false; updateItemGroups
			// later passes true.
			renderGroups(selectedItem, mItemGroupsContainer, 0, false);

			TextView mItemPriceTextView = (TextView) mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price);
			// The base price line and its label appear only for a positive price, so a price of
			// 0.0 hides both.
			if (selectedItem.getPrice() > 0.0){
				mItemPriceTextView.setVisibility(View.VISIBLE);
				mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price_text).setPadding(0, width/140, 0, 0);
				mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price_text).setVisibility(View.VISIBLE);
				mItemPriceTextView.setText(ZUtil.getPriceString(currency, selectedItem.getPrice(), isCurrencySuffix));
				mItemPriceTextView.setPadding(0, width/140, 0, 0);
			} else {
				mItemPriceTextView.setVisibility(View.GONE);
				mItemVariantSelectionLayout.findViewById(R.id.delivery_menu_item_price_text).setVisibility(View.GONE);
			}

			mItemTotalPriceTextView = (TextView) mItemVariantSelectionLayout.findViewById(R.id.total_price_value);
			// Read after renderGroups, because that call adds each selected option's price to the
			// total.
			mItemTotalPriceTextView.setText(ZUtil.getPriceString(currency, selectedItem.getTotalPrice(), isCurrencySuffix));

			mItemVariantDetailsContainer.setVisibility(View.VISIBLE);
			View itemSelectionDialogHeader = mInflater.inflate(R.layout.ordering_delivery_menu_selection_header, null);
			itemSelectionDialogHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			itemSelectionDialogHeader.setPadding(width/20, width/40, width/20, width/40);
			((TextView)itemSelectionDialogHeader.findViewById(R.id.delivery_menu_group_dialog_title)).setText(mActivity.getResources().getString(R.string.customize_item));
			((TextView)itemSelectionDialogHeader.findViewById(R.id.delivery_menu_group_dialog_title_info)).setVisibility(View.GONE);

			builder.setCustomTitle(itemSelectionDialogHeader);

			View addItemButton =  mItemVariantSelectionLayout.findViewById(R.id.add_item_to_cart_container).findViewById(R.id.add_item_to_cart);
			View declineItemButton =  mItemVariantSelectionLayout.findViewById(R.id.add_item_to_cart_container).findViewById(R.id.cancel_item_selection);
			// The button height is three twentieths of the screen width, e.g. 162 px when width is
			// 1080.
			addItemButton.getLayoutParams().height = width*3/20;
			declineItemButton.getLayoutParams().height = width*3/20;
			addItemButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					itemVariantsConfirmed(tempItem, selectedItem);
				}

			});

			declineItemButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					if (dialog != null){
						dialog.dismiss();
					}
				}

			});

			builder.setView(mItemVariantSelectionLayout);

			// Both the builder and the fragment are made non-cancelable, so back or an outside
			// touch cannot close the dialog; only the two buttons do.
			builder.setCancelable(false);
			setCancelable(false);

			dialog = builder.create();
			// The overshoot window animation is applied only when the window and its attributes
			// exist.
			if (null != dialog.getWindow() && null != dialog.getWindow().getAttributes())
				dialog.getWindow().getAttributes().windowAnimations = R.style.animation_dialog_overshoot; 

			return dialog;
		}

		// Reached when the item has no groups; the dialog field is then unchanged, which is null
		// on a new fragment.
		return dialog;

	}

	/**
	 * mIndex is a local copy. Rows added by the recursive calls move it forward, so the next
	 * group of this loop is inserted after them.
	 */
	private void renderGroups(ZMenuItem item, ViewGroup mContainer, int mIndex, boolean isAltered){
		// Only a selected item with a positive id and a group list is expanded, so unselected
		// options add no rows of their own.
		if(item != null && item.getId() > 0 && item.getGroups() != null && item.getIsSelected()){

			for (final ZMenuGroup menuGroup: item.getGroups()) {

				// Prefix used for this group's entry in mItemSelectedChoicesText.
				String mGroupText = menuGroup.getLabel() + " : ";
				View OrderDeliveryGroupActivityContainer = mInflater.inflate(R.layout.ordering_delivery_menu_group, null);

				OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_name_container).setPadding(width/20, width/40, width/20, width/40);

				// A group with a positive minimum is required and its label gets a trailing " *".
				if(menuGroup.getMin() > 0){
					((TextView)OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_name)).setText(menuGroup.getLabel() + " *");
				} else {
					((TextView)OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_name)).setText(menuGroup.getLabel());
				}

				mContainer.addView(OrderDeliveryGroupActivityContainer, mIndex);

				mIndex++;
				// Taken after the group row is inserted, so the difference measured below counts
				// only rows added by the recursive calls.
				int childCountBefore = mContainer.getChildCount();

				if(menuGroup.getItems() != null && !menuGroup.getItems().isEmpty()){
					// Optional groups get no auto-selection; the recursion itself skips unselected
					// options.
					if(menuGroup.getMin() == 0){

						for(ZMenuItem groupItem1 : menuGroup.getItems()){
							// Each sibling recursion starts at the same mIndex, so its rows go in
							// ahead of rows added by earlier siblings.
							renderGroups(groupItem1, mContainer, mIndex, isAltered);
						}
						
					} else {
						int selectedItemsInGroup = 0;
						
						for(ZMenuItem groupItem1 : menuGroup.getItems()){
							if(groupItem1.getIsSelected()){
								selectedItemsInGroup++;
							}
						}
						
						// Required group: select defaults first, then fill up to the minimum in sorted order
						if(selectedItemsInGroup < menuGroup.getMin()){
							for(ZMenuItem groupItem1 : menuGroup.getItems()){
								// The default pass ignores the minimum, so a group with more
								// defaults than its minimum ends above it.
								if(groupItem1.isDefault() && !groupItem1.getIsSelected()){
									groupItem1.setIsSelected(true);
									selectedItemsInGroup++;
								}
							}
						}

						if(selectedItemsInGroup < menuGroup.getMin()){
							// Sorting a clone leaves the group's own item order unchanged. The
							// cast requires getItems to return an ArrayList.
							ArrayList<ZMenuItem> itemsListCopy = (ArrayList<ZMenuItem>) menuGroup.getItems().clone();
							Collections.sort(itemsListCopy, new Comparator<ZMenuItem>(){

								@Override
								public int compare(ZMenuItem lhs, ZMenuItem rhs) {
									// Ascending by price. Collections.sort is stable, so equal
									// prices keep their list order.
									return Double.compare(lhs.getPrice(), rhs.getPrice());
								}

							});

							for(ZMenuItem sortedItem : itemsListCopy){
								for(ZMenuItem groupItem1 : menuGroup.getItems()){
									// Each sorted item is matched back by id to the first
									// unselected group item with that id. For example, with
									// minimum 2, no defaults and prices 50, 10 and 30, the items
									// priced 10 and 30 are selected.
									if(sortedItem.getId() == groupItem1.getId() && !groupItem1.getIsSelected()){
										groupItem1.setIsSelected(true);
										selectedItemsInGroup++;
										break;
									}
								}

								// Stops once the minimum is reached, checked after each sorted
								// item.
								if(menuGroup.getMin() == selectedItemsInGroup){
									break;
								}
							}
						}

						for(ZMenuItem groupItem1 : menuGroup.getItems()){

							if(groupItem1.getIsSelected()){
								renderGroups(groupItem1, mContainer, mIndex, isAltered);

							}
						}
					}
					// Moves past the nested rows. For example, if the group row went in at 3,
					// mIndex is 4, and two nested rows make the next group start at 6.
					mIndex += mContainer.getChildCount() - childCountBefore;

					String mChoiceText = "";
					double itemGroupPrice = 0.0;
					for(ZMenuItem groupItem : menuGroup.getItems()){

						if(groupItem.getIsSelected()){
							itemGroupPrice += groupItem.getPrice();

							// This adds to the field selectedItem, not to item, so selected
							// options at any depth add to the top-level total. For example, a base
							// of 200 with options of 30 and 20 gives 250.
							selectedItem.setTotalPrice(selectedItem.getTotalPrice() + groupItem.getPrice());
							// Choice names are joined with ", " and no separator goes before the
							// first.
							if(mChoiceText.trim().length()<1) {
								mChoiceText = mChoiceText + groupItem.getName();
							} else {
								mChoiceText = mChoiceText + ", " + groupItem.getName();
							}
						}
					}

					TextView itemGroupSelectionTextView = (TextView) OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_selection);
					TextView itemGroupPriceTextView = (TextView) OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_selection_price);
					TextView itemGroupPriceTextText = (TextView) OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_cost_text);
					TextView itemGroupSelectionChange = (TextView) OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_selection_change);

					itemGroupSelectionTextView.setPadding(0, width/160, 0, 0);
					itemGroupPriceTextView.setPadding(width/80, width/160, 0, 0);
					itemGroupPriceTextText.setPadding(0, width/160, 0, 0);

					if(menuGroup.isBeingSelected() && isAltered){};

					if(mChoiceText.trim().length() > 0){
						itemGroupSelectionTextView.setText(mChoiceText);
						
						if(mItemSelectedChoicesText.trim().length()<1) {
							mItemSelectedChoicesText = mItemSelectedChoicesText + mGroupText + mChoiceText;
						} else {
							mItemSelectedChoicesText = mItemSelectedChoicesText + ", " + mGroupText + mChoiceText;
						}
					} else {
						// With nothing selected, the row shows the select-your-choice prompt
						// instead.
						itemGroupSelectionTextView.setText(mActivity.getResources().getString(R.string.select_your_choice));

					}

					// The group's cost line appears only when its selected options sum to more
					// than 0.0.
					if(itemGroupPrice > 0.0){
						itemGroupPriceTextText.setVisibility(View.VISIBLE);
						itemGroupPriceTextView.setVisibility(View.VISIBLE);
						
						itemGroupPriceTextView.setText(ZUtil.getPriceString(currency, itemGroupPrice, isCurrencySuffix));
					} else {
						itemGroupPriceTextView.setVisibility(View.GONE);
						itemGroupPriceTextText.setVisibility(View.GONE);
					}




					OrderDeliveryGroupActivityContainer.findViewById(R.id.delivery_menu_group_container).setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View view) {
							// Only opens a group dialog when none is shown under this tag, so a
							// quick second tap does not stack a second one.
							if(mActivity.getFragmentManager().findFragmentByTag("GroupSelectionDialog") == null){
								DialogFragment groupSelectionDialogFragment = GroupSelectionDialogFragment.newInstance(menuGroup, currency, isCurrencySuffix, ItemSelectionDialogFragment.this);
								
								groupSelectionDialogFragment.show(mActivity.getFragmentManager(), "GroupSelectionDialog");

								try{
									
									// Forces the show transaction to run now, so getDialog below
									// returns the created dialog.
									mActivity.getFragmentManager().executePendingTransactions(); 
									Dialog dialog = groupSelectionDialogFragment.getDialog();
									// The platform's AlertDialog panels are looked up by name, and
									// each is restyled only if it is found.
									View iDivider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android"));
									if(iDivider != null){
										iDivider.getLayoutParams().height = (int) mActivity.getResources().getDimension(R.dimen.ordersdk_height0_5);
										iDivider.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_separator_color_dark));
									}
									View t = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android"));
									if(t != null){
										t.setPadding(width/40, width*3/40, width/40, 0);
										t.setBackgroundResource(R.color.ordersdk_transparent1); 
									}
									View v = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android"));
									if(v != null){
										v.setPadding(width/40, 0, width/40, width*3/40);
										v.setBackgroundResource(R.color.ordersdk_transparent1);
									} 
									View dialogFrame = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android"));
									if (dialogFrame != null){
										FrameLayout.LayoutParams dialogFrameParams =(FrameLayout.LayoutParams) dialogFrame.getLayoutParams();
										dialogFrameParams.gravity = Gravity.CENTER;
									}
								}
								catch(Exception e){
									// Any styling failure is printed and swallowed, so the group
									// dialog stays open unstyled.
									e.printStackTrace();
								}
							}
						}

					});
				}
			}
		}
	}

	/**
	 * The user gets no feedback on rejection; the dialog simply stays open.
	 */
	final void itemVariantsConfirmed(ZMenuItem parentItem, ZMenuItem selectedItem){
		boolean reject = false;

		if(selectedItem.getQuantity() < 1){
			reject = true;
		} else {
			// Only the groups of selectedItem itself are checked here; groups of nested options
			// are not walked.
			for (ZMenuGroup tempGroup: selectedItem.getGroups()) {
				if(!checkGroupSelectionValidity(tempGroup)){
					reject = true;
					break;
				}
			}
		}

		if(!reject){
			ZUtil.ZLog("menu", " itemselection "+ selectedItem.getName() + " " + selectedItem.getId() + " " +  selectedItem.getParentMenuId());

			// The parent's quantity grows by the selected quantity before the activity is asked to
			// sync and save, and the host must be a DeliveryMenuActivity for the casts to succeed.
			parentItem.setQuantity(parentItem.getQuantity() + selectedItem.getQuantity());
			((DeliveryMenuActivity)mActivity).setQuantityOfSameItems(parentItem);
			((DeliveryMenuActivity)mActivity).saveItemInOrder(selectedItem, false);

			((DeliveryMenuActivity)mActivity).refreshList();

			if (dialog != null){
				dialog.dismiss();
			}
		}

	}

	/**
	 * Counts the selected items in the group and accepts the count only within [min, max]. For
	 * example, with min 1 and max 2, counts 0 and 3 fail and counts 1 and 2 pass.
	 */
	public boolean checkGroupSelectionValidity(ZMenuGroup tempGroup){
		int selectedItemCount = 0;
		
		for(ZMenuItem tempItem : tempGroup.getItems()){
			if(tempItem.getIsSelected()){
				selectedItemCount ++;
			}
		}
		if(selectedItemCount > tempGroup.getMax() || selectedItemCount < tempGroup.getMin()){
			return false;
		}

		return true;
	}

	/**
	 * Needs onCreateDialog to have built the layout first, since it uses mItemGroupsContainer and
	 * mItemTotalPriceTextView.
	 */
	public void updateItemGroups(){
		mItemGroupsContainer.removeAllViews();
		// The total is reset to the base price before re-rendering because renderGroups adds
		// option prices on top; skipping the reset would count them twice.
		selectedItem.setTotalPrice(selectedItem.getPrice());

		mItemSelectedChoicesText = "";
		renderGroups(selectedItem, mItemGroupsContainer, 0, true);

		mItemTotalPriceTextView.setText( ZUtil.getPriceString(currency, selectedItem.getTotalPrice(), isCurrencySuffix));
	}

	/**
	 * The three ZAnimationInterface callbacks have empty bodies, so no animation event changes
	 * this dialog.
	 */
	@Override 
	public void beforeAnimation(View view, int animationType) {

	} 

	@Override
	public void duringAnimation(View view, int animationType) {

	} 

	@Override
	public void afterAnimation(View view, int animationType) {

	}
}
