/*
 * Shows the user's active ordering tabs as a list of cards, fetching them with
 * OrderStatusFragment$GetAllUserActiveTabs once the activity exists and again from the retry
 * button. The fragment caches its inflater, activity, root view, screen width, preferences and
 * OrderSDK in package fields, which the adapter, listeners and tasks read directly, so these must
 * be set before any of them run. It also owns the image-loading path, pairing each ImageView with
 * at most one GetImage task through the drawable it sets on the view. Finally, it launches the
 * screens that the card listeners request.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

public class OrderStatusFragment extends ZomatoFragment {

    /**
     * Kept from onCreateView so the adapter can inflate cards with it.
     */
    LayoutInflater inflater;

    Activity mActivity;

    View mGetView;

    /**
     * Screen width in pixels, the base of every size on this screen; it stays 0 until
     * onActivityCreated runs.
     */
    int width;

    /**
     * The stored "uid" preference, or 0 when it is absent.
     */
    int browserId;

    OrderSDK orderSDK;

    SharedPreferences prefs;

    /**
     * GetImage does no loading while this is true.
     */
    boolean cancelled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        ZUtil.ZLog("onCreateView", this.toString());

        this.inflater = inflater;

        View v = inflater.inflate(R.layout.ordering_order_status_layout, container, false);
        return v;

    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {

        super.onActivityCreated(savedInstance);

        // These fields must be assigned before retry() and the fetch below, which both read
        // mGetView and width.
        mActivity = getActivity();
        mGetView = getView();
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        prefs = OrderSDK.getInstance().getSharedPreferences();
        orderSDK = OrderSDK.getInstance();
        browserId = prefs.getInt("uid",0);

        setupActionBar();

        // Prepares the retry button once; it becomes visible only inside the no-data panel after a
        // failed fetch.
        retry();

        // Runs on the thread-pool executor, so the fetch does not queue behind other AsyncTasks on
        // the default serial executor.
        new OrderStatusFragment$GetAllUserActiveTabs(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    private void retry() {

        View noDataText = mGetView.findViewById(R.id.orders_no_data_text);
        // With a width of 1080, the text gets 54 px side and bottom padding, and the retry button
        // becomes a 154 px square.
        noDataText.setPadding(width / 20, 0, width / 20, width / 20);

        View retryContainer = mGetView.findViewById(R.id.orders_no_data_retry_container);
        retryContainer.getLayoutParams().height = width / 7;
        retryContainer.getLayoutParams().width = width / 7;
        retryContainer.setOnClickListener(new RetryClickListener(this));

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

        ActionBar ab = ((ActionBarActivity) mActivity).getSupportActionBar();
        String title = mActivity.getResources().getString(R.string.status);
        SpannableString spanString = new SpannableString(title);
        spanString.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When ZUtil.checkLgManufacturer is true, the title is set as plain text, without the
        // custom typeface span.
        if(ZUtil.checkLgManufacturer())
            ab.setTitle(spanString.toString());
        else
            ab.setTitle(spanString);

    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button calls onBackPressed, which returns false here, yet the item is still
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }







    @Override
    public boolean onFragmentResult(Bundle args) {

        return false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Turns on options-menu callbacks, so the home button reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    final void displayOpenOrders(ArrayList<ZTab> items){
        ListView listView = (ListView) mGetView.findViewById(R.id.status_listview);
        listView.setVisibility(View.VISIBLE);
        mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
        // A new adapter is built for each result, wrapping the list passed in.
        OrderStatusFragment$OrdersAdapter mOrderAdapter = new OrderStatusFragment$OrdersAdapter(OrderStatusFragment.this,mActivity.getApplicationContext(), R.layout.ordering_order_status_item,items);
        listView.setAdapter(mOrderAdapter);
    }

    final void openTab(ZTab item) {
        try {
            // Tracking failures are swallowed, so they cannot stop the details screen from
            // opening.
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Order Details From Me Tab");
        }
        catch(Exception ex){}
        // The container activity receives the tab id under "tabId" and a TabDetailsFragment flag
        // set to true.
        Intent i = new Intent(mActivity, ZFragmentContainerActivity.class);
        i.putExtra("tabId", item.getId());
        i.putExtra("TabDetailsFragment", true);
        startActivity(i);
    }

    final View getSeparatorView(boolean margin) {
        LinearLayout separator = new LinearLayout(getActivity());
        // The height comes from a dimension resource, truncated to whole pixels; with margin set,
        // the line is inset width/40 on both sides.
        int height = (int) getResources().getDimension(R.dimen.ordersdk_height0_5);
        LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        if(margin)
            lpSeparator.setMargins(width/40,0,width/40,0);
        separator.setLayoutParams(lpSeparator);
        separator.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_separator_color_dark));
        return separator;
    }

    public void navigateToRestaurant(int restaurantId){

        ZUtil.navigateToConsumerApp(mActivity, "r", restaurantId + "");

    }

    final void setImageFromUrlOrDisk(String url, ImageView view, String type, int width, int height, boolean useDiskCache) {

        // True when the view has no task, or has one for another URL, which is then cancelled.
        // False when a task for this same URL is already attached.
        if (cancelPotentialWork(url, view)) {
            final OrderStatusFragment$GetImage task = new OrderStatusFragment$GetImage(this, url, view, width, height,useDiskCache, type);
            // The drawable ties the view to its task and shows the cached bitmap for this URL, or
            // nothing if it is not cached yet.
            final OrderStatusFragment$AsyncDrawable asyncImageDrawable = new OrderStatusFragment$AsyncDrawable(this, getResources(), orderSDK.cache.get(url), task);
            view.setImageDrawable(asyncImageDrawable);
            // Hides the neighbouring progress bar for now; GetImage.onPreExecute shows it again
            // once the task starts.
            if(view.getParent()!=null && view.getParent() instanceof ViewGroup && (((ViewGroup)view.getParent()).getChildAt(1)!=null) && ((ViewGroup)view.getParent()).getChildAt(1) instanceof ProgressBar)
                ((ViewGroup) view.getParent()).getChildAt(1).setVisibility(View.GONE);
            try{
                // A cache hit needs no task, because the drawable set above already carries the
                // bitmap.
                if (orderSDK.cache.get(url)==null)
                    task.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE);
            }catch (Exception ex){
                // If the executor refuses the task, the pending image work queue is cleared and
                // this image is not loaded.
                ZUtil.sPoolWorkQueueImage.clear();
            }
        }
        else{
            // The same URL is already attached; the background and progress bar are cleared only
            // when the current drawable, cast to BitmapDrawable, holds a bitmap.
            if(view !=null && view.getDrawable()!=null && ((BitmapDrawable) view.getDrawable()).getBitmap()!=null) {
                view.setBackgroundResource(0);
                if(view.getParent()!=null && view.getParent() instanceof ViewGroup && (((ViewGroup)view.getParent()).getChildAt(1)!=null) && ((ViewGroup)view.getParent()).getChildAt(1) instanceof ProgressBar)
                    ((ViewGroup) view.getParent()).getChildAt(1).setVisibility(View.GONE);
            }
        }

    }

    public boolean cancelPotentialWork(String url, ImageView imageView) {

        final OrderStatusFragment$GetImage bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            // A matching URL keeps the existing task; a different URL cancels it with
            // interruption, and GetImage then discards its result.
            if((bitmapWorkerTask.url).equals(url)){
                return false;
            }else {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            }
        }
        return true;
    }


    private OrderStatusFragment$GetImage getBitmapWorkerTask(ImageView imageView) {

        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Only drawables set by setImageFromUrlOrDisk carry a task; any other drawable yields
            // null.
            if (drawable instanceof OrderStatusFragment$AsyncDrawable) {
                final OrderStatusFragment$AsyncDrawable asyncImageDrawable = (OrderStatusFragment$AsyncDrawable) drawable;
                return asyncImageDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }


}
