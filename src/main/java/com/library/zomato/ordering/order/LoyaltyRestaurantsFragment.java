/*
 * Screen listing the restaurants where the user has loyalty stamps; tapping one opens its menu.
 * onCreateView inflates the layout and keeps the inflater. onActivityCreated caches the activity,
 * root view, preferences and screen width in package-private fields that GetLoyaltyRestaurants and
 * the adapter read, builds a hidden footer, then starts the fetch on the thread pool. The retry
 * control in the no-data state starts the same task again. Menu navigation uses
 * startActivityForResult with DO_ORDER as the request code.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.LoyaltyRestaurantsList;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

public class LoyaltyRestaurantsFragment extends ZomatoFragment {
	/**
	 * Request code passed to startActivityForResult when opening a restaurant menu.
	 */
	private final int DO_ORDER = 120;
	Activity mActivity;
	View mGetView, footerView;
	ListView restaurantListView;
	/**
	 * Shared response: written by the task's onPostExecute and read by the scroll listener and the
	 * "learn more" click.
	 */
	LoyaltyRestaurantsList mResponseCollection;
	LayoutInflater inflater;
	private Bundle mBundle;
	/**
	 * width is the display width in pixels and is the base for every padding and margin in this
	 * fragment, the adapter and the task.
	 */
	int width, browserId;
	SharedPreferences prefs;
	LoyaltyRestaurantsFragment$RestaurantAdapter mRestaurantAdapter;
	boolean loadMoreRunning = false;

	private OrderSDK zapp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ordering_loyalty_restaurant_list, container, false);
		// Kept because onActivityCreated and the adapter inflate views with it; onCreateView runs
		// before onActivityCreated in the fragment lifecycle, so it is set in time.
		this.inflater = inflater;
		try {
			ZTracker.logGAScreen(getActivity(), "Online Ordering-Loyalty Restaurants");
		} catch (Exception e) {
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBundle = getArguments();
		zapp = OrderSDK.getInstance();
		mActivity = getActivity();
		mGetView = getView();

		// Mode 0 is Context.MODE_PRIVATE; the "uid" preference defaults to 0 when it is absent.
		prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", 0);
		browserId = prefs.getInt("uid", 0);
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

		mGetView.setBackgroundColor(mActivity.getResources().getColor(R.color.ordersdk_zhl));
		setupActionBar();

		// Set up the ListView
		restaurantListView = (ListView) mGetView.findViewById(R.id.listview);
		// The footer shows the small progress bar but starts INVISIBLE, so it takes up space
		// without being drawn; at 1080 px its top and bottom padding is 108 px each.
		footerView = inflater.inflate(R.layout.ordering_footer, null);
		footerView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
		footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(View.VISIBLE);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setPadding(0, width / 10, 0, width / 10);
		// onPostExecute is posted to the main thread, which is running this method, so fixSizes
		// always finishes before the task touches the views.
		new LoyaltyRestaurantsFragment$GetLoyaltyRestaurants(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		fixSizes();
	}

	private void fixSizes() {
		mGetView.findViewById(R.id.orders_no_data_text).setPadding(width / 20, 0, width / 20, width / 20);

		View v = mGetView.findViewById(R.id.orders_no_data_retry_container);
		// The retry control is a square of width / 7, for example 154 px at 1080 px.
		v.getLayoutParams().height = width / 7;
		v.getLayoutParams().width = width / 7;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new task, which again renders either the list or the no-data
				// state.
				new LoyaltyRestaurantsFragment$GetLoyaltyRestaurants(LoyaltyRestaurantsFragment.this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}

	final void navigateToRestaurantMenu(int res_id) {
		// Ids that are not positive are ignored, so no activity is started for them.
		if (res_id > 0) {
			Intent intent = new Intent(mActivity, DeliveryMenuActivity.class);
			// This local bundle hides the mBundle field, which holds the fragment arguments; only
			// the local one goes into the intent.
			Bundle mBundle = new Bundle();
			intent.putExtra("res_id", res_id);
			mBundle.putInt("REQUEST_CODE", 1901);
			mBundle.putString("source", "fromHome");
			intent.putExtras(mBundle);
			startActivityForResult(intent, DO_ORDER);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void setupActionBar() {
		ActionBar actionBar = ((ActionBarActivity) mActivity).getSupportActionBar();
		SpannableString title = new SpannableString(mActivity.getResources().getString(R.string.stamps));
		title.setSpan(
				new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white),
						getResources().getDimension(R.dimen.ordersdk_size16)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// When ZUtil.checkLgManufacturer() returns true, the title is set as a plain String
		// without the TypefaceSpan.
		if (ZUtil.checkLgManufacturer())
			actionBar.setTitle(title.toString());
		else
			actionBar.setTitle(title);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int id = item.getItemId();
		// The home button is always reported as handled; the result of onBackPressed is ignored.
		if (id == android.R.id.home) {
			onBackPressed();
			handled = true;
		} else {
			return super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public boolean onFragmentResult(Bundle data) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed so that onOptionsItemSelected receives taps on the home button.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
}
