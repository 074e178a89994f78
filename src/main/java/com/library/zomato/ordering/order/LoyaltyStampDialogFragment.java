/*
 * Dialog that draws a stamp card from a Loyalty: one stamp icon per possible stamp, coloured by
 * progress; a marker above the next stamp to earn; and header, subtext and optional highlighted
 * text. newInstance stores the Loyalty as a serializable argument, and onCreateDialog reads it and
 * builds the whole view. Tapping the layout or the dismiss button plays a slide-out animation and
 * dismisses the dialog only when the animation ends. isExitAnimationRunning stops a second tap
 * from starting another exit.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Loyalty;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.ZAnimationInterface;

public class LoyaltyStampDialogFragment extends DialogFragment implements ZAnimationInterface {
	Activity mActivity;
	/**
	 * Kept so dismissDialog can animate the container after onCreateDialog returns; while it is
	 * null, dismissDialog does nothing.
	 */
	View stampLayout;
	LayoutInflater mInflater;
	int width, height;
	/**
	 * Set when the exit animation starts and never reset, because the dialog is dismissed when
	 * that animation ends.
	 */
	boolean isExitAnimationRunning = false;

	/**
	 * The fragment must be created here, because onCreateDialog reads the "loyalty" argument
	 * without a null check.
	 */
	public static LoyaltyStampDialogFragment newInstance(Loyalty loyalty) {
		LoyaltyStampDialogFragment myFragment = new LoyaltyStampDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("loyalty", loyalty);
		myFragment.setArguments(bundle);
		return myFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity = getActivity();
		// Width and height of the default display in pixels; width sets every padding and margin
		// below.
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		Bundle bundle = getArguments();
		Loyalty loyalty = (Loyalty) bundle.getSerializable("loyalty");

		stampLayout = getActivity().getLayoutInflater().inflate(R.layout.ordering_layout_stamps, null);
		final Dialog dialog = new Dialog(getActivity());
		// this hides the title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(stampLayout);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ordersdk_black_trans_ten)));

		stampLayout.findViewById(R.id.stamp_layout_container).setPadding(width / 20, width / 20, width / 20, 0);

		stampLayout.findViewById(R.id.stamp_layout_container).setAnimation(
				AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_overshoot));

		stampLayout.findViewById(R.id.noOfStampsLayout).setPadding(0, width / 20, 0, 0);
		stampLayout.findViewById(R.id.loyalty_subtext).setPadding(0, width / 20, 0, 0);

		// A tap anywhere on the layout dismisses the dialog in the same way as the dismiss button.
		stampLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog(dialog);
			}
		});

		// The loyalty text is shown only when it is not blank; otherwise its view is hidden.
		if (loyalty.getLoyaltyText() != null && loyalty.getLoyaltyText().trim().length() > 0) {
			stampLayout.findViewById(R.id.loyalty_text).setPadding(0, width / 20, 0, width / 20);
			stampLayout.findViewById(R.id.loyalty_text).setVisibility(View.VISIBLE);

			SpannableStringBuilder str = new SpannableStringBuilder(loyalty.getLoyaltyText());
			// The discount text is highlighted only when it is not blank and appears inside the
			// loyalty text. For example, with "Get 20% off now" and "20% off", begin is 4 and the
			// end is 11, so characters 4 to 10 become bold and white; only the first match is
			// styled.
			if (loyalty.getLoyaltyDiscountText().trim().length() > 0
					&& loyalty.getLoyaltyText().contains(loyalty.getLoyaltyDiscountText())) {
				int loyaltyDiscountTextLength = loyalty.getLoyaltyDiscountText().length();
				int loyaltyDiscountTextBegin = loyalty.getLoyaltyText().indexOf(loyalty.getLoyaltyDiscountText());
				int loyaltyDiscountTextLen = loyalty.getLoyaltyDiscountText().length() + loyaltyDiscountTextBegin;

				str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), loyaltyDiscountTextBegin, loyaltyDiscountTextLen,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				str.setSpan(new ForegroundColorSpan(Color.WHITE), loyaltyDiscountTextBegin,
						loyaltyDiscountTextBegin + loyaltyDiscountTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			((TextView) stampLayout.findViewById(R.id.loyalty_text)).setText(str);

		} else {
			stampLayout.findViewById(R.id.loyalty_text).setVisibility(View.GONE);
		}

		((TextView) stampLayout.findViewById(R.id.no_of_stamps)).setText(loyalty.getLoyaltyHeader());
		((TextView) stampLayout.findViewById(R.id.loyalty_subtext)).setText(loyalty.getLoyalty_subtext());

		LinearLayout loyaltyLayout = (LinearLayout) stampLayout.findViewById(R.id.loyaltyLinearLayout);
		LinearLayout markerLayout = (LinearLayout) stampLayout.findViewById(R.id.markerLayout);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loyaltyLayout.getLayoutParams();
		params.setMargins(0, width / 20, 0, 0);

		LinearLayout.LayoutParams dismissParams = (LinearLayout.LayoutParams) stampLayout.findViewById(R.id.dismiss_fragment)
				.getLayoutParams();
		dismissParams.setMargins(0, width / 20, 0, width / 20);

		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) stampLayout.findViewById(R.id.stampDivider).getLayoutParams();
		dividerParams.width = width / 5;

		// A weight sum equal to the stamp maximum, with weight 1 per child, gives every marker and
		// stamp an equal share of the row.
		markerLayout.setWeightSum(loyalty.getMaxLoyaltyCount());
		loyaltyLayout.setWeightSum(loyalty.getMaxLoyaltyCount());
		// Children already in the inflated layout are removed, so only the generated markers and
		// stamps remain.
		loyaltyLayout.removeAllViews();
		markerLayout.removeAllViews();

		for (int count = 1; count <= loyalty.getMaxLoyaltyCount(); count++) {
			TextView markerView = new TextView(mActivity);
			// Dividing the pixel dimension by pixels per dp turns it back into a number used as
			// sp; for example, 42 px at 3 px per dp gives 14.
			markerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.ordersdk_size14_sp)
					/ ZUtil.dipToPixels(1f, mActivity));
			// All markers turn yellow when exactly one stamp is left to earn, that is when the
			// count equals the maximum minus 1.
			markerView.setTextColor(loyalty.getLoyaltyCount() == loyalty.getMaxLoyaltyCount() - 1 ? getResources().getColor(
					R.color.ordersdk_zomato_yellow) : getResources().getColor(R.color.ordersdk_zhl_darkest));
			markerView.setText("\u25B2");
			LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			markerParams.weight = 1f;
			markerView.setLayoutParams(markerParams);
			markerView.setGravity(Gravity.CENTER);
			// Only the marker above stamp loyaltyCount + 1 is visible, and the others keep their
			// space as INVISIBLE. For example, with 3 of 5 stamps the fourth marker shows; when
			// the count reaches the maximum, no marker shows.
			if (count == loyalty.getLoyaltyCount() + 1) {
				markerView.setVisibility(View.VISIBLE);
			} else {
				markerView.setVisibility(View.INVISIBLE);
			}
			markerLayout.addView(markerView);
		}

		for (int count = 1; count <= loyalty.getMaxLoyaltyCount(); count++) {
			IconView stampView = new IconView(mActivity);
			stampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.ordersdk_size16_sp)
					/ ZUtil.dipToPixels(1f, mActivity));
			stampView.setText(mActivity.getString(R.string.ordersdk_zicon_loyalty_empty));
			LinearLayout.LayoutParams stampParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			stampParams.weight = 1f;
			stampView.setGravity(Gravity.CENTER);
			stampView.setLayoutParams(stampParams);
			// For example, with 3 of 5 stamps, stamps 1 to 3 are green, stamp 4 uses the dark
			// colour and stamp 5 is yellow; once all stamps are earned, every stamp is green.
			if (count <= loyalty.getLoyaltyCount()) {
				stampView.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_submit_green));
			}

			else if (count == loyalty.getMaxLoyaltyCount()) {
				stampView.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zomato_yellow));
			} else {
				stampView.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zhl_darkest));
			}

			loyaltyLayout.addView(stampView);
		}

		stampLayout.findViewById(R.id.dismiss_fragment).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog(dialog);
			}
		});

		return dialog;
	}

	final void dismissDialog(final Dialog dialog) {
		// Does nothing before the layout exists or while an exit animation is already running.
		if (stampLayout == null || isExitAnimationRunning) {
			return;
		}
		Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

		slideUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isExitAnimationRunning = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Dismissal waits for the slide-out to finish, so the animation is visible before
				// the window closes.
				dialog.dismiss();
			}
		});

		stampLayout.findViewById(R.id.stamp_layout_container).startAnimation(slideUp);
	}

	@Override
	public void beforeAnimation(View view, int code) {

	}

	@Override
	public void duringAnimation(View view, int code) {

	}

	@Override
	public void afterAnimation(View view, int code) {

	}
}
