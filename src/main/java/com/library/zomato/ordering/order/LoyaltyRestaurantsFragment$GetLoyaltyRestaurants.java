/*
 * Loads the first page of loyalty restaurants on a background thread, then fills the fragment's
 * list or shows a message explaining why it can't. doInBackground builds the request URL, stores
 * the parsed LoyaltyRestaurantsList in the task's response field and reports success only for a
 * non-empty list. onPostExecute copies that response into the fragment's shared
 * mResponseCollection, which the scroll listener and the "learn more" link read later. The task
 * writes the fragment's package-private fields directly, so onActivityCreated must already have
 * set mActivity, mGetView, restaurantListView and footerView.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.LoyaltyRestaurantsList;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;

class LoyaltyRestaurantsFragment$GetLoyaltyRestaurants extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Fragment whose views and fields this task reads and writes; set once in the constructor.
	 */
	final LoyaltyRestaurantsFragment fragment;
	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute; null when the request returns nothing.
	 */
	LoyaltyRestaurantsList response;

	LoyaltyRestaurantsFragment$GetLoyaltyRestaurants(LoyaltyRestaurantsFragment loyaltyRestaurantsFragment) {
		super();
		fragment = loyaltyRestaurantsFragment;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// Always asks for the first page of up to ten entries; this task has no way to request
		// later pages.
		String url = OrderSDK.getInstance().getApi_server() + "getloyaltyrestaurants.xml?start=0&count=10&"
				+ ZUtil.getVersionString(fragment.mActivity.getApplicationContext());

		ZUtil.ZLog("url", url);
		// The cast relies on RequestWrapper returning a LoyaltyRestaurantsList for the
		// "LOYALTY_RESTAURANTS" request.
		response = (LoyaltyRestaurantsList) RequestWrapper.RequestHttp(url, "LOYALTY_RESTAURANTS", 86400);

		// An empty list counts as failure, so onPostExecute's else branch must tell "empty" apart
		// from "failed" by looking at the response itself.
		if (response != null && response.getList() != null
				&& response.getList().size() > 0) {
			return true;
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// Skips all UI work once the fragment is detached, because Fragment.getResources() throws
		// IllegalStateException when the fragment is not attached.
		if (!fragment.isAdded()) {
			return;
		}

		// Stored even on failure, so the empty-list check below can inspect it.
		fragment.mResponseCollection = response;

		if (success) {
			fragment.mRestaurantAdapter = new LoyaltyRestaurantsFragment$RestaurantAdapter(fragment, fragment.mActivity.getApplicationContext(),
					R.layout.ordering_completed_order_list_item, fragment.mResponseCollection.getList());
			fragment.restaurantListView.setAdapter(fragment.mRestaurantAdapter);

			// The footer is added only when the server reports more entries and no footer is
			// present yet, so running the task again does not stack footers.
			if (fragment.mResponseCollection.hasMore() && fragment.restaurantListView.getFooterViewsCount() == 0) {
				fragment.restaurantListView.addFooterView(fragment.footerView);
			}

			// Drop the footer once the end of the list is reached and nothing more is available
			fragment.restaurantListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// count is the number of rows not on screen. For example, with 11 rows (ten
					// items plus the footer) and 6 visible, count is 5, and the bottom is reached
					// once firstVisibleItem is 5 or more.
					int count = totalItemCount - visibleItemCount;

					// totalItemCount != 0 ignores callbacks made while the list is still empty.
					if (firstVisibleItem >= count && totalItemCount != 0) {
						if (fragment.mResponseCollection != null && !fragment.mResponseCollection.hasMore()
								&& fragment.restaurantListView.getFooterViewsCount() > 0) {
							fragment.restaurantListView.removeFooterView(fragment.footerView);
						}
					}
				}
			});

			// Success state: the list is shown, and the spinner and the no-data container are
			// hidden.
			fragment.mGetView.findViewById(R.id.loyaltyRestaurantsLayout).setVisibility(View.VISIBLE);
			fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
			fragment.mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
		} else {
			// The network check comes first, so an offline device gets the no-internet message
			// even if a stale empty response exists.
			if (!ZUtil.isNetworkAvailable(fragment.mActivity.getApplicationContext()))
				((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(fragment.getResources().getString(
						R.string.no_internet_message));
			else if (fragment.mResponseCollection != null && fragment.mResponseCollection.getList() != null
					&& fragment.mResponseCollection.getList().size() == 0) {
				((TextView) fragment.mGetView.findViewById(R.id.empty_icon_orders)).setText("\uE0D4");

				// str1 is the no-stamps message and str2 the link text; they are joined with a
				// newline when the link is used.
				String str1 = fragment.mActivity.getResources().getString(R.string.no_stamps);
				String str2 = fragment.mActivity.getResources().getString(R.string.learn_more);

				// The "learn more" link is added only when the response carries a non-empty
				// loyalty header; otherwise only str1 is shown.
				if (fragment.mResponseCollection.getLoyalty() != null && fragment.mResponseCollection.getLoyalty().getLoyaltyHeader() != null
						&& fragment.mResponseCollection.getLoyalty().getLoyaltyHeader().length() > 0) {

					Spannable replayMessage = new SpannableString(str1 + "\n" + str2);
					ClickableSpan clickableSpan = new ClickableSpan() {

						@Override
						public void onClick(View widget) {
							Bundle bundle = new Bundle();
							// Hands a bundle with add_to_backstack=true to the fragment's
							// onFragmentResult.
							bundle.putBoolean("add_to_backstack", true);
							fragment.onFragmentResult(bundle);

							// Tracking errors are swallowed so they cannot interrupt the click.
							try {
								ZTracker.logGAEvent(fragment.mActivity, "Online Ordering", "LoyaltyLearnMoreClicked",
										fragment.mResponseCollection.getLoyalty().getLoyaltyHeader() + "_"
												+ fragment.mResponseCollection.getLoyalty().getLoyaltyHeader());
							} catch (Exception e) {

							}
						}

						public void updateDrawState(TextPaint ds) {
							// link color without underline
							ds.setColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zomato_red));
							ds.setUnderlineText(false);
						}
					};
					// The span skips str1 and the newline. For example, if str1 has 10 characters,
					// the span runs from 11 to 11 + str2.length() and covers only str2.
					replayMessage.setSpan(clickableSpan, str1.length() + 1, str1.length() + 1 + str2.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(replayMessage);
					((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setMovementMethod(LinkMovementMethod.getInstance());
					((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setHighlightColor(fragment.getResources().getColor(
							R.color.ordersdk_transparent1));
				}

				else
					((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(str1);
				// Only the empty-list case hides the retry control; in the offline and error cases
				// its visibility is left unchanged.
				fragment.mGetView.findViewById(R.id.orders_no_data_retry_container).setVisibility(View.GONE);
			} else {
				((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(fragment.getResources().getString(
						R.string.error_try_again));
			}
			// Failure state: the list and spinner are hidden and the no-data container is shown
			// with the message chosen above.
			fragment.mGetView.findViewById(R.id.loyaltyRestaurantsLayout).setVisibility(View.GONE);
			fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
			fragment.mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.VISIBLE);
		}
	}
}
