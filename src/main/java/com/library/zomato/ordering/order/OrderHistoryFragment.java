/*
 * Displays a paged list of past orders. onActivityCreated measures the screen width that sizes
 * rows and the footer, builds the footer spinner, sets the action bar title and starts
 * GetOrdersList. That task and LoadMoreOrders fill mTabsCollection and drive the list, while
 * OrdersAdapter reads width, mImageSize, inflater and the image helpers from here. These
 * package-private fields are the state the helper classes share, so onActivityCreated must run
 * before any of them. A retry button on the no-data screen restarts the first-page load.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.imagedownloader.ImageManager;
import com.library.zomato.ordering.imagedownloader.ImageScrollListener;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.Locale;

public class OrderHistoryFragment extends ZomatoFragment implements ImageScrollListener {

    Activity mActivity;
    private Bundle mBundle;
    OrderSDK zapp;
    SharedPreferences prefs;
    int browserId;
    View mGetView;
    ZTabsCollection mTabsCollection;
    int width;
    ImageManager imgManager;
    LayoutInflater inflater;
    OrderHistoryFragment$OrdersAdapter mOrdersAdapter;
    ListView ordersListView;
    View footerView;
    /**
     * True while a LoadMoreOrders task is in flight; the list's scroll listener checks it so page
     * loads do not overlap.
     */
    boolean loadMoreRunning = false;
    /**
     * Side of each row's thumbnail container and image, set to width/8.
     */
    int mImageSize;
    boolean cancelled = false;
    View actionBarCustomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ordering_orders_list, container, false);
        // Kept for inflating the footer in onActivityCreated and each row in OrdersAdapter.
        this.inflater = inflater;
        try {
            // Screen-tracking errors are ignored so the view is still returned.
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Order History");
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
        // Root view from onCreateView; the helper classes look up the list, progress and no-data
        // views through it.
        mGetView = getView();

        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        browserId = prefs.getInt("uid", 0);
        // The fragment passes itself, and as an ImageScrollListener it receives
        // notifyDataSetForImages calls.
        imgManager = new ImageManager(zapp, this, mActivity);

        // Every size below is a fraction of this pixel width; for example 1080 gives mImageSize
        // 135.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        mImageSize = width / 8;

        setupActionBar();

        ordersListView = (ListView) mGetView.findViewById(R.id.listview);

        footerView = inflater.inflate(R.layout.ordering_footer, null);

        // The footer shows only its small progress bar, never the large one.
        footerView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
        footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the footer's space; LoadMoreOrders makes it visible
        // while a page loads.
        footerView.setVisibility(View.INVISIBLE);

        // For example 108 pixels above and below on a 1080-pixel screen.
        footerView.setPadding(0, width / 10, 0, width / 10);

        (new OrderHistoryFragment$GetOrdersList(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // This completes before the task's onPostExecute, which AsyncTask delivers to the main
        // thread only after this method returns.
        fixSizes();
    }

    private void fixSizes() {
        mGetView.findViewById(R.id.orders_no_data_text).setPadding(width / 20, 0, width / 20, width / 20);
        View view = mGetView.findViewById(R.id.orders_no_data_retry_container);
        // The retry target is a square of width/7, about 154 pixels on a 1080-pixel screen.
        view.getLayoutParams().height = width / 7;
        view.getLayoutParams().width = width / 7;
        // Retry loading the order history
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner and hides the message before reloading; GetOrdersList's
                // onPostExecute hides the spinner again in both outcomes.
                mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
                mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);

                (new OrderHistoryFragment$GetOrdersList(OrderHistoryFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    public void onResume(){
        cancelled = false;
        super.onResume();
    }

    @Override
    public boolean onFragmentResult(Bundle bundle){
        return false;
    }

    private void setupActionBar() {

        ActionBar actionBar = ((ActionBarActivity) mActivity).getSupportActionBar();

        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.order_history));
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // On devices this check flags, the title is set as a plain string without the bold white
        // span.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelled = true;
    }

    @Override
    public void notifyDataSetForImages() {
        // The adapter is null until the first page has loaded, so image callbacks before then do
        // nothing.
        if (mOrdersAdapter != null) {
            mOrdersAdapter.notifyDataSetChanged();
        }
    }

    final void setImageFromUrl(final String url, Bitmap defaultBitmap, final ImageView imgView, String type, int x, int y, boolean forced) {
        imgManager.setImageFromUrl(url, defaultBitmap, imgView, type, x, y, forced);
    }

    /**
     * For a price of 12.5 and currency "$" the result is "$12.50", with a comma in locales that
     * use one. If formatting throws, the fallback rounds to two places with Math.round, which
     * drops trailing zeros, so 12.5 becomes "12.5".
     */
    final String getPriceString(String currency, Double price) {
        String formatPrice;
        try {
            formatPrice = String.format(Locale.getDefault(), "%.2f", price);
        } catch (Exception e) {
            formatPrice = "" + ((double) Math.round(price * 100.0) / 100.0);
        }
        return currency + formatPrice;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == android.R.id.home) {
            // Home is always reported as handled, whatever onBackPressed returns.
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void setImageFromUrlOrDisk(String url, ImageView imgView, String type, int x, int y, boolean forced) {
        if (cancelPotentialWork(url, imgView)) {
            final OrderHistoryFragment$GetImage task = new OrderHistoryFragment$GetImage(this, url, imgView, x, y, forced, type);
            final OrderHistoryFragment$AsyncDrawable asyncDrawable = new OrderHistoryFragment$AsyncDrawable(this, getResources(), zapp.cache.get(url), task);
            imgView.setImageDrawable(asyncDrawable);
            if (imgView.getParent() != null && (imgView.getParent() instanceof ViewGroup) && ((ViewGroup) imgView.getParent()).getChildAt(1) != null && (((ViewGroup) imgView.getParent()).getChildAt(1) instanceof ProgressBar)) {
                ((ViewGroup) imgView.getParent()).getChildAt(1).setVisibility(View.GONE);
            }
            try {
                if (zapp.cache.get(url) == null)
                    task.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE);
            } catch (Exception e) {
                ZUtil.sPoolWorkQueueImage.clear();
            }

        } else if (imgView != null && imgView.getDrawable() != null && ((BitmapDrawable) imgView.getDrawable()).getBitmap() != null) {

            imgView.setBackgroundResource(0);

            if (imgView.getParent() != null && (imgView.getParent() instanceof ViewGroup) && ((ViewGroup) imgView.getParent()).getChildAt(1) != null && (((ViewGroup) imgView.getParent()).getChildAt(1) instanceof ProgressBar)) {
                ((ViewGroup) imgView.getParent()).getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when the view already has a task for the same URL, so no second download
     * starts. A task for a different URL is cancelled and true is returned, as it is when no task
     * is attached.
     */
    public boolean cancelPotentialWork(String url, ImageView imageView) {
        final OrderHistoryFragment$GetImage bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapData = bitmapWorkerTask.url;
            if (!bitmapData.equals(url)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * A pending task is found through the AsyncDrawable placed on the view; any other drawable, or
     * a null view, gives null.
     */
    private OrderHistoryFragment$GetImage getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof OrderHistoryFragment$AsyncDrawable) {
                final OrderHistoryFragment$AsyncDrawable asyncDrawable = (OrderHistoryFragment$AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }
}
