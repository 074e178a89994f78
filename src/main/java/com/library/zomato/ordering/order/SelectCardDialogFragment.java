/*
 * Builds a card-picker dialog from a serialized PaymentMethodsCollection, sorting each saved card
 * into a valid or an invalid section by isValidForPayment and ending with a row for entering a new
 * card. newInstance puts the collection in the arguments and sets the parent as target fragment,
 * and onCreateDialog reads both back before inflating the rows. Tapping an enabled row rewrites
 * the selection flags on the collection, hands it to the parent's setCardInfo and cancels the
 * dialog, while the bottom button only dismisses it.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.payments.ZCard;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.util.ArrayList;

public class SelectCardDialogFragment extends DialogFragment implements ZAnimationInterface{

	/**
	 * Assigned only at the end of onCreateDialog, so the click listeners read this field when a
	 * click happens and check it for null before closing.
	 */
	AlertDialog mDialog = null;
	
	LayoutInflater mInflater;
	Activity mActivity;
	
	/**
	 * Display size in pixels; every padding and the button height below are integer fractions of
	 * width.
	 */
	int width, height;
	
	static PaymentDetailsFragment mParentFragment;
	
	private AnimationUtil animLib;
	/**
	 * The "paymentMethodsCollection" key must match the one onCreateDialog reads back.
	 */
	public static SelectCardDialogFragment newInstance(PaymentMethodsCollection paymentMethodsCollection, PaymentDetailsFragment parentFragment){
		SelectCardDialogFragment frag = new SelectCardDialogFragment();
		Bundle args = new Bundle();
		// Static, so every instance shares the parent given by the most recent newInstance call
		// until onCreateDialog sets it to this dialog's target, which the framework restores after
		// the activity is recreated.
		mParentFragment = parentFragment;
		frag.setTargetFragment(parentFragment, 0);
		args.putSerializable("paymentMethodsCollection", paymentMethodsCollection);
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity =  getActivity();
		// The target must be a PaymentDetailsFragment, because this cast throws on any other type.
		mParentFragment = (PaymentDetailsFragment) getTargetFragment();
		mInflater = mActivity.getLayoutInflater();
		
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		
		// The listeners below change the selection flags on this deserialized object and pass this
		// same object to the parent.
		final PaymentMethodsCollection paymentMethodsCollection = (PaymentMethodsCollection) getArguments().getSerializable("paymentMethodsCollection");
		
		final ArrayList<ZCard> zCards = paymentMethodsCollection.getCards();

		animLib = new AnimationUtil(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dialog);
		View alertLayout = mInflater.inflate(R.layout.ordering_select_card_dialog_layout, null);
		
		// With a width of 1080, this gives left 54, top and bottom 13 (1080/80 truncated from
		// 13.5) and right 27.
		alertLayout.findViewById(R.id.valid_card_header).setPadding(width/20, width/80, width/40, width/80);
		
		alertLayout.findViewById(R.id.invalid_card_header).setPadding(width/20, width/80, width/40, width/80);
		
		LinearLayout validCardContainer = (LinearLayout) alertLayout.findViewById(R.id.valid_card_container);
		LinearLayout invalidCardContainer = (LinearLayout) alertLayout.findViewById(R.id.invalid_card_container);
		LinearLayout newCardContainer = (LinearLayout) alertLayout.findViewById(R.id.new_card_container);
	
		// These flags only ever go from false to true over the loop, recording whether either
		// section received at least one row.
		boolean invalid = false;
		boolean valid = false;
		// one extra iteration past the saved cards adds the "use another card" row
		for(int index = 0; index <= zCards.size() ; index++){
			View cardLayout = LayoutInflater.from(mActivity).inflate(R.layout.ordering_saved_card_layout, null);
			RelativeLayout cardDetailLayout = (RelativeLayout) cardLayout.findViewById(R.id.cardDetailLayout);
			
			cardLayout.findViewById(R.id.cardDetailLayout).setPadding(width/20, width/20, width/20, width/20);
			cardLayout.findViewById(R.id.card_text_container).setPadding(width/20, 0, width/20, 0);
			
			// The click handler reads this tag to map the row back to its card; the new-card row
			// gets index equal to zCards.size().
			cardDetailLayout.setTag(index);
			
			ImageView cardImage = (ImageView) cardLayout.findViewById(R.id.card_image);
			TextView cardNameView = (TextView) cardLayout.findViewById(R.id.card_name);
			TextView cardNumber = (TextView) cardLayout.findViewById(R.id.card_number);
			IconView netbankingProceed = (IconView) cardLayout.findViewById(R.id.netbanking_proceed);
			if(index < zCards.size()){
				final ZCard zCard = zCards.get(index);
				cardNumber.setVisibility(View.VISIBLE);
				cardNameView.setTextColor(getResources().getColor(R.color.ordersdk_black));
				// Card types match case-insensitively against literal aliases and the collection's
				// constants; any type matching none of them shows sample_card.
				if("master".equalsIgnoreCase(zCard.getCardType()) || PaymentMethodsCollection.CARD_TYPE_MASTERCARD.equalsIgnoreCase(zCard.getCardType())){
					cardImage.setImageResource(R.drawable.z_mastercard);
				}else if(PaymentMethodsCollection.CARD_TYPE_VISA.equalsIgnoreCase(zCard.getCardType())){
					cardImage.setImageResource(R.drawable.z_visa);
				}else if( "americanexpress".equalsIgnoreCase(zCard.getCardType()) 
						|| "amex".equalsIgnoreCase(zCard.getCardType()) 
						|| PaymentMethodsCollection.CARD_TYPE_AMEX.equalsIgnoreCase(zCard.getCardType())){
					cardImage.setImageResource(R.drawable.z_amex);
				}else if("maestro".equalsIgnoreCase(zCard.getCardType()) || PaymentMethodsCollection.CARD_TYPE_MAESTRO.equalsIgnoreCase(zCard.getCardType())){
					cardImage.setImageResource(R.drawable.z_maestro);
				}else{
					cardImage.setImageResource(R.drawable.sample_card);
				}
				// A null or empty name leaves the layout's own text in place.
				if(zCard.getCardName()!=null && !"".equals(zCard.getCardName())){
					cardNameView.setText(zCard.getCardName());
				}
				if(zCard.getFirstSixDigits() != null && zCard.getLastFourDigits() != null){
					// Six leading digits, six X characters and four trailing digits form a
					// 16-character string for format16Text.
					cardNumber.setText(ZUtil.format16Text(zCard.getFirstSixDigits()+"XXXXXX"+zCard.getLastFourDigits()));
				}
				if(zCard.isValidForPayment()){
					cardDetailLayout.setEnabled(true);
					netbankingProceed.setVisibility(View.VISIBLE);
					validCardContainer.addView(cardLayout, validCardContainer.getChildCount());
					valid = true;
				}else{
					// A disabled row does not perform clicks, so cards invalid for payment are
					// shown faded but cannot be chosen.
					cardDetailLayout.setEnabled(false);
					netbankingProceed.setVisibility(View.GONE);
					cardNameView.setAlpha(0.5f);
					cardNumber.setAlpha(0.5f);
					cardImage.setAlpha(0.5f);
					invalidCardContainer.addView(cardLayout, invalidCardContainer.getChildCount());
					invalid = true;
				}
			} else{
				cardNumber.setVisibility(View.GONE);
				netbankingProceed.setVisibility(View.GONE);
				cardImage.setImageResource(R.drawable.sample_card);
				cardNameView.setText(getString(R.string.use_another_card));
				cardNameView.setTextColor(getResources().getColor(R.color.ordersdk_green_font_color_feedback));
				cardLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.ordersdk_zhl));
				newCardContainer.addView(cardLayout);
			}
			// Visibility is recomputed on every pass, and the pass for the new-card row sets the
			// final state, so a section with no cards stays hidden.
			if(valid){
				validCardContainer.setVisibility(View.VISIBLE);				
			}else
				validCardContainer.setVisibility(View.GONE);

			if(invalid){
				invalidCardContainer.setVisibility(View.VISIBLE);				
			}else
				invalidCardContainer.setVisibility(View.GONE);
			
			// Every row, the new-card row included, gets this listener.
			cardDetailLayout.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View v) {
					// This index comes from the tapped row's tag and shadows the loop variable.
					int index = (Integer)v.getTag();
					ZCard zCard = null;
					if(index < zCards.size()){
						zCard = zCards.get(index);
						// Picking a saved card clears the new-card flag; the else branch does the
						// reverse, so only one of the two kinds ends up selected.
						paymentMethodsCollection.getNewCard().setIsSelected(false);
					} else{
						paymentMethodsCollection.getNewCard().setIsSelected(true);					
						for (ZCard tempZCard : zCards) {
							tempZCard.setIsSelected(false);
						}
					}
					if(zCard!=null){
						// Only saved cards whose id matches the tapped card stay selected.
						// Choosing the new-card row skips this loop; its branch above clears
						// every saved card's flag.
						for (ZCard tempZCard : zCards) {
							if(tempZCard.getCardId() == zCard.getCardId()){
								tempZCard.setIsSelected(true);
							}
							else{
								tempZCard.setIsSelected(false);
							}
						}
					}
					
					// The parent receives the whole collection with updated flags rather than the
					// single card.
					mParentFragment.setCardInfo(paymentMethodsCollection);
					
					if(mDialog!=null){
						// cancel closes the dialog through the cancel path, while the bottom
						// button below uses dismiss.
						mDialog.cancel();
					}
				}
				
			});
		}

		View alertHeader = mInflater.inflate(R.layout.ordering_select_card_dialog_header, null);
		alertHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		alertHeader.setPadding(width/20, width/40, width/20, width/40);
		TextView titleView = (TextView) alertHeader.findViewById(R.id.delivery_menu_group_dialog_title);
		titleView.setText(getResources().getString(R.string.select_card));
		builder.setCustomTitle(alertHeader);
		TextView okButton = (TextView) alertLayout.findViewById(R.id.cancel_group_selection);
		// The height is computed as width times 3, then divided by 20; a width of 1080 gives 162
		// pixels.
		okButton.getLayoutParams().height = width * 3 / 20;
		okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mDialog!=null){
					mDialog.dismiss();
				}
			}
			
		});
		
		builder.setView(alertLayout);
		
		mDialog = builder.create();
		
		// The window animation style is set on the window attributes before the dialog is
		// returned.
		if(mDialog.getWindow() != null && mDialog.getWindow().getAttributes() != null){
            mDialog.getWindow().getAttributes().windowAnimations = R.style.animation_dialog_overshoot;
        }
		// Touching outside or pressing back closes the dialog without calling setCardInfo, leaving
		// the parent's card info as it was.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
        return mDialog;
	}
	
	/**
	 * These animation callbacks are required by ZAnimationInterface, which this fragment
	 * implements so it can be passed to AnimationUtil, and all three are empty.
	 */
	@Override
	public void beforeAnimation(View view, int animationId) {
	}

	@Override
	public void duringAnimation(View view, int animationId) {
	}

	@Override
	public void afterAnimation(View view, int animationId) {
	}

}
