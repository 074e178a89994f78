/*
 * Shows a paged list of favourite orders and keeps it in step with favourite changes reported
 * through UploadManager. onActivityCreated caches the activity, root view, prefs and screen width,
 * registers this fragment as an upload callback and starts an OrdersLoadTask, which fills
 * mTabsCollection and builds mOrdersAdapter; scrolling to the end later runs LoadMoreOrdersTask.
 * Those tasks, the adapter and ActionModeCallback read and write this fragment's package-level
 * fields directly, so mGetView, mActivity, inflater and width must be set before any of them run.
 * Row images go through setImageFromUrlOrDisk, which binds each ImageView to one ImageLoadTask
 * through an AsyncDrawable, and the cancelled flag makes those tasks skip work while the fragment
 * is stopped.
 */
package com.library.zomato.ordering.order;

import java.lang.ref.WeakReference;

import android.graphics.Bitmap;

import android.content.res.Resources;

import android.app.Activity;
import android.content.Context;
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
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.Locale;

public class FavoriteOrdersFragment extends ZomatoFragment implements UploadManagerCallback {
    /**
     * Read once in onActivityCreated to fetch the "uid" value into browserId.
     */
    SharedPreferences prefs;
    int browserId;
    /**
     * footerView holds the small progress bar shown while another page loads; OrdersLoadTask adds
     * it only when the first page reports hasMore, and LoadMoreOrdersTask removes it once hasMore
     * turns false.
     */
    View mGetView, footerView;
    Activity mActivity;
    View actionBarCustomView;
    ZTabsCollection mTabsCollection;
    OrdersAdapter mOrdersAdapter;
    /**
     * Set in LoadMoreOrdersTask.onPreExecute and cleared in its onPostExecute; the scroll listener
     * checks it so a second page request is not started while one is running.
     */
    boolean loadMoreRunning = false;
    ListView ordersListView;
    /**
     * Kept from onCreateView because onActivityCreated inflates the footer with it and
     * OrdersAdapter.getView inflates rows with it.
     */
    LayoutInflater inflater;
    /**
     * Display width in pixels; paddings and image sizes are fractions of it, e.g. for 1080 the
     * footer gets width / 10 = 108 px above and below.
     */
    int width;
    /**
     * Non-null while the contextual multi-select mode is active; row clicks then toggle selection
     * instead of opening details, and ActionModeCallback.onDestroyActionMode sets it back to null.
     */
    ActionMode mActionMode;
    OrderSDK zapp;
    /**
     * True from onStop until the next onResume; ImageLoadTask.doInBackground returns null without
     * loading anything while it is set.
     */
    boolean cancelled = false;
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ordering_orders_list, container, false);
        // Stored because this inflater is needed after onCreateView returns.
        this.inflater = inflater;
        // Failures of the analytics call are swallowed so they cannot stop the view from being
        // created.
        try {
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Favourite Orders");
        }catch (Exception e){
            //GA Screen
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Required for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        zapp = OrderSDK.getInstance();
        mActivity = getActivity();
        mGetView = getView();
        // Stays registered until onDestroy, so uploadFinished can arrive before the first load has
        // built mOrdersAdapter; that method checks for null for this reason.
        UploadManager.addCallback(this);
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        // Falls back to 0 when no "uid" is stored.
        browserId = prefs.getInt("uid", 0);
        // Must be read before setupActionBar, the footer padding and fixSizes, which all size
        // views from it.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        setupActionBar();
        ordersListView = (ListView) mGetView.findViewById(R.id.listview);
        // Inflated without a parent; it stays invisible until LoadMoreOrdersTask.onPreExecute
        // shows it.
        footerView = inflater.inflate(R.layout.ordering_footer, null);
        footerView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
        footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(View.VISIBLE);
        footerView.setVisibility(View.INVISIBLE);
        footerView.setPadding(0, width / 10, 0, width / 10);
        // executing the Task to get all favorite orders
        new OrdersLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Runs after the load task has started; executeOnExecutor calls the task's onPreExecute on
        // this thread first, so the progress view is already showing.
        fixSizes();
    }

    /**
     * Sets the bold white title through a TypefaceSpan; when ZUtil.checkLgManufacturer returns
     * true only the plain string is used and the span is dropped. The host activity has to be an
     * ActionBarActivity for the cast to succeed.
     */
    private void setupActionBar() {
        final ActionBar actionBar = ((ActionBarActivity) mActivity).getSupportActionBar();
        //Append Font to Action Bar Text
        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.favorite_orders));
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME,
                getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (ZUtil.checkLgManufacturer()){
            actionBar.setTitle(s.toString());
        }else {
            actionBar.setTitle(s);
        }
    }


    /**
     * Returns false, so this fragment consumes no back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle data) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet = false;

        int itemId = item.getItemId();
        // The home item is reported as handled after onBackPressed is called.
        if (itemId == android.R.id.home) {
            onBackPressed();
            bRet = true;
        } else {
            bRet = super.onOptionsItemSelected(item);
        }

        return bRet;
    }

    /**
     * Swaps to the empty state with the star icon and the empty-favourites message and hides the
     * retry button; reached when the last row is removed by OrdersAdapter.remove or by an
     * uploadFinished removal.
     */
    final void setListEmptyView() {
        mGetView.findViewById(R.id.listview)
                .setVisibility(View.GONE);
        mGetView.findViewById(R.id.progress_container)
                .setVisibility(View.GONE);
        mGetView.findViewById(R.id.orders_no_data_container)
                .setVisibility(View.VISIBLE);
        ((TextView) mGetView.findViewById(R.id.empty_icon_orders))
                .setText(mActivity.getResources().getString(R.string.ordersdk_zicon_star_line));
        ((TextView) mGetView.findViewById(R.id.orders_no_data_text))
                .setText(mActivity.getResources().getString(R.string.empty_fav_orders));
        mGetView.findViewById(R.id.orders_no_data_retry_container).setVisibility(View.GONE);
    }

    /**
     * Toggles the row, then starts the action mode on the first selection and finishes it when the
     * count drops to zero. Finishing leads to ActionModeCallback.onDestroyActionMode, which clears
     * the selection and resets mActionMode. The title is the n_selected string formatted with the
     * current count.
     */
    final void onListItemSelect(int position) {
        mOrdersAdapter.toggleSelection(position);
        boolean hasCheckedItems = mOrdersAdapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode = mActivity.startActionMode(new ActionModeCallback(this));
        } else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
        }
        if (mActionMode != null)
            mActionMode.setTitle(mActivity.getResources().getString(R.string.n_selected, mOrdersAdapter.getSelectedCount()));
    }

    @Override
    public void uploadStarted(int uuid, int apiRequestCode, String url, Object result) {
    }

    /**
     * For uuid 1701 a valid ZTab result is inserted at the top unless a row whose id equals msg is
     * already present; for uuid 1702 the first row whose id equals msg is removed, and the empty
     * state is shown once no rows remain. Any exception is printed and logged, never rethrown.
     */
    @Override
    public void uploadFinished(int uuid, int apiRequestCode, int apiIntRequestCode,
                               Object object, int apiObjectRequestCode, boolean isValid, String msg) {
        try {
            if (uuid == 1701) {
                // mOrdersAdapter stays null until a first load succeeds, so updates that come
                // earlier are dropped.
                if (isValid && object != null && object instanceof ZTab && mOrdersAdapter!=null && mOrdersAdapter.items!=null) {
                    // only add the tab if it is not already in the list
                    boolean exists = false;
                    for(ZTab item : mOrdersAdapter.items){
                        // Duplicates are found by comparing ids with msg, not with the id of the
                        // incoming object.
                        if(item.getId().equals(msg)){
                            exists = true;
                            break;
                        }
                    }
                    if(!exists){
                        ZTab removedTab = (ZTab)object;
                        // items is the same list as mTabsCollection's ordering tabs, so this
                        // insert also raises the start offset that LoadMoreOrdersTask sends next.
                        mOrdersAdapter.items.add(0,removedTab);
                        mOrdersAdapter.notifyDataSetChanged();
                        // Brings the list back when the empty or progress state was showing.
                        if(mGetView.findViewById(R.id.listview).getVisibility()!=View.VISIBLE){
                            mGetView.findViewById(R.id.listview).setVisibility(View.VISIBLE);
                            mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                            mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
                        }
                    }
                }
            } else if (uuid == 1702) {
                if (isValid && mOrdersAdapter!=null && mOrdersAdapter.items!=null) {
                    for(ZTab item : mOrdersAdapter.items){
                        if(item.getId().equals(msg)){
                            ZTab removedTab = item;
                            // The loop breaks right after this removal, so the for-each iterator
                            // is never advanced over the changed list.
                            mOrdersAdapter.items.remove(removedTab);
                            mOrdersAdapter.notifyDataSetChanged();
                            if(mOrdersAdapter.items.size()<1){
                                setListEmptyView();
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the addCallback in onActivityCreated.
        UploadManager.removeCallback(this);
        super.onDestroy();
    }

    /**
     * Pads the empty-state text by width / 20 and makes the retry button a width / 7 square, e.g.
     * 54 px and 154 px for a 1080 px screen. Tapping retry shows the progress view and runs
     * OrdersLoadTask again, which replaces the collection and the adapter.
     */
    private void fixSizes() {
        mGetView.findViewById(R.id.orders_no_data_text).setPadding(width / 20, 0, width / 20, width / 20);
        View v = mGetView.findViewById(R.id.orders_no_data_retry_container);
        v.getLayoutParams().height = width / 7;
        v.getLayoutParams().width = width / 7;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetView.findViewById(R.id.progress_container)
                        .setVisibility(View.VISIBLE);
                mGetView.findViewById(R.id.orders_no_data_container)
                        .setVisibility(View.GONE);
                // executing the Task to get all favorite orders
                new OrdersLoadTask(FavoriteOrdersFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Formats with two decimals in the default locale and prefixes the currency with no space,
     * e.g. "$" and 12.5 give "$12.50" (or "$12,50" where the locale uses a comma). If formatting
     * throws, the value is rounded to two places by hand instead: 3.14159 → 314.159 → 314 → 3.14,
     * printed as Java prints a double.
     */
    final String getPriceString(String currency, Double value) {
        String priceString = "";
        try {
            priceString = String.format(Locale.getDefault(), "%.2f", value);
        } catch (Exception e) {
            priceString += (Math.round(value * 100.0) / 100.0);
        }
        priceString = currency + priceString;
        return priceString;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2200 is the request code OrdersAdapter uses to open order details; whatever the
        // resultCode, the list is reloaded from its first page.
        if (requestCode == 2200) {
            // executing the Task to get all favorite orders
            new OrdersLoadTask(FavoriteOrdersFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onResume() {
        cancelled = false;
        super.onResume();
    }

    @Override
    public void onStop() {
        cancelled = true;
        super.onStop();
    }

    /**
     * When the view has no task for this url, binds a new ImageLoadTask through an AsyncDrawable
     * that already shows the cached bitmap (or none), hides the sibling progress bar and runs the
     * task only on a cache miss. When the same url is already loading, it only clears the
     * background and hides the progress bar once the current drawable has a bitmap.
     */
    final void setImageFromUrlOrDisk(String url, ImageView imageView,
                                     String type, int width, int height, boolean useDisk) {
        if (cancelPotentialWork(url, imageView)) {
            final ImageLoadTask task = new ImageLoadTask(this, url, imageView, width, height, useDisk, type);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(this, getResources(), zapp.cache.get(url), task);
            imageView.setImageDrawable(asyncDrawable);
            // The progress bar is expected as a ProgressBar at child index 1 of the image's
            // parent; ImageLoadTask checks the same position.
            if (imageView.getParent() != null
                    && imageView.getParent() instanceof ViewGroup && ((ViewGroup) imageView.getParent()).getChildAt(1) != null &&
                    ((ViewGroup) imageView.getParent()).getChildAt(1) instanceof ProgressBar)
                ((ViewGroup) imageView.getParent()).getChildAt(1).setVisibility(View.GONE);
            try {
                // On a cache hit the AsyncDrawable already holds the bitmap, so no task is run.
                if(zapp.cache.get(url)==null)
                    task.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE);
            } catch (Exception e) {
                // If submitting the task throws, ZUtil's pending image queue is emptied and this
                // image is not loaded.
                ZUtil.sPoolWorkQueueImage.clear();
            }
        } else {
            if (imageView != null && imageView.getDrawable() != null
                    && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                imageView.setBackgroundResource(0);
                if (imageView.getParent() != null
                        && imageView.getParent() instanceof ViewGroup && ((ViewGroup) imageView.getParent()).getChildAt(1) != null &&
                        ((ViewGroup) imageView.getParent()).getChildAt(1) instanceof ProgressBar)
                    ((ViewGroup) imageView.getParent()).getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false only when the view already has a live task for the same url. A task for a
     * different url, as on a recycled row, is cancelled and true is returned; true is also
     * returned when no task is bound or its weak reference has been cleared.
     */
    public boolean cancelPotentialWork(String filePath, ImageView imageView) {
        final ImageLoadTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            if (!bitmapWorkerTask.url.equals(filePath)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled.
        return true;
    }

    /**
     * Only an AsyncDrawable carries a task; once ImageLoadTask.onPostExecute sets a plain bitmap
     * the view has no task, so the next call binds a new one.
     */
    private ImageLoadTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }


    /** Bitmap drawable that also records the image task loading for its view (weakly, so it keeps no task alive). */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<ImageLoadTask> bitmapWorkerTaskReference;

        /**
         * bitmap is null when the url is not in the memory cache yet.
         */
        AsyncDrawable(FavoriteOrdersFragment fragment, Resources res, Bitmap bitmap, ImageLoadTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<ImageLoadTask>(bitmapWorkerTask);
        }

        /**
         * Returns null once the task has been garbage-collected.
         */
        ImageLoadTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }
}
