/*
 * Shows the user's table bookings in an expandable list with two groups, upcoming and previous,
 * that cannot be collapsed, and fetches them page by page through GetBookingHistory. loadBookings
 * submits a request at the current offset. Its callback sorts each returned booking into one of
 * the two shared lists, recomputes offset from their combined size and refreshes both adapters.
 * Scrolling until the trigger row is the last visible one, while the list is idle, adds a loader
 * footer and requests the next page; canLoadMore blocks repeat requests until a response arrives.
 * Tapping a booking opens BookingSummary for a result, and a RESULT_OK reply clears all state and
 * reloads from offset zero.
 */
package com.zomato.android.book.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zomato.android.book.R;
import com.zomato.android.book.adapters.BookingHistoryExpandableListAdapter;
import com.zomato.android.book.asyncs.GetBookingHistory;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.HelperUtils;
import com.zomato.ui.android.EmptyStates.NoContentView;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.StickyExpandableListView.StickyHeaderExpandableListView;
import com.zomato.ui.android.StickyExpandableListView.StickyHeaderWrapperExpandableListAdapter;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.zdatakit.book.BookingDetails;
import com.zomato.zdatakit.book.BookingHistory;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.ZSuccessFailCallBack;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingHistoryActivity extends ZBaseBackActivity {

    private ZProgressView progressView;

    /**
     * Replaced by each successful response and reset in onActivityResult; loadBookings shows the
     * full-screen progress only while its getTotalCount() is null.
     */
    BookingHistory bookingHistory;
    /**
     * These same list objects are put into the group map handed to the adapter; the code only adds
     * to or clears them and never reassigns them, so the map entries keep pointing at them.
     */
    ArrayList<BookingDetails> upcomingBookings;
    ArrayList<BookingDetails> previousBookings;

    StickyHeaderExpandableListView bookingList;
    StickyHeaderWrapperExpandableListAdapter listAdapterWrapper;
    BookingHistoryExpandableListAdapter bookingAdapter;

    private GetBookingHistory bookingHistoryTask;
    private ZSuccessFailCallBack callback;

    View loaderFooter;

    private Restaurant restaurant;

    /**
     * Number of bookings already loaded and sent as the next page's offset; recomputed from both
     * list sizes after each page and on resume, and set to zero before a full reload.
     */
    int offset=0;
    private int resId = 0;

    /**
     * False from the moment a next-page request starts until its callback succeeds or fails, so
     * repeated idle scroll events do not add duplicate footers or requests.
     */
    boolean canLoadMore = true;
    /**
     * List position that must be the last visible one for paging to start; rebuilt on every idle
     * scroll.
     */
    int scrollTriggerPosition = 0;

    /**
     * onActivityResult reacts only to replies carrying this code, which openBookingSummary uses.
     */
    private int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history);

        setActionBarTitle(getResources().getString(R.string.title_activity_booking_history));

        // A missing or zero res_id leaves resId at 0, and loadBookings then sets no restaurant on
        // the task.
        if (getIntent().getIntExtra("res_id",0) != 0) {
            resId = getIntent().getIntExtra("res_id",0);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("res_bake")) {
            restaurant = (Restaurant) getIntent().getSerializableExtra("res_bake");
        }

        progressView = (ZProgressView) findViewById(R.id.progress_view);

        bookingHistory = new BookingHistory();
        upcomingBookings = new ArrayList<>();
        previousBookings = new ArrayList<>();

        bookingList = (StickyHeaderExpandableListView) findViewById(R.id.list);

        // Group titles in display order, with index 0 for upcoming and 1 for previous; the child
        // click handler resolves a row through list and then map, so the two must stay in step.
        final ArrayList<String> list = new ArrayList<>();
        final HashMap<String, ArrayList<BookingDetails>> map = new HashMap<>();

        list.add(getResources().getString(R.string.upcoming_booking));
        map.put(list.get(0), upcomingBookings);

        list.add(getResources().getString(R.string.previous_booking));
        map.put(list.get(1), previousBookings);

        // setting list adapter
        bookingAdapter = new BookingHistoryExpandableListAdapter(this, list, map);

        listAdapterWrapper = new StickyHeaderWrapperExpandableListAdapter(bookingAdapter);
        bookingList.setAdapter(listAdapterWrapper);
        bookingList.setGroupIndicator(null);

        // Expands every group once up front; the group click listener below consumes clicks so
        // they stay open.
        for(int i=0;i<bookingAdapter.getGroupCount();i++)
            bookingList.expandGroup(i);

        bookingList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // This way the expander cannot be collapsed
            }
        });

        bookingList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                final BookingDetails bookingDetails = map.get(list.get(groupPosition)).get(childPosition);

                openBookingSummary(bookingDetails);

                return false;
            }
        });

        bookingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // check if the scroll is idle
                if (scrollState == SCROLL_STATE_IDLE) {

                    // with upcoming bookings present the trigger position is one row further
                    if (upcomingBookings.size() != 0) {
                        // Example: 3 upcoming and 4 previous bookings give offset 7, so paging
                        // starts when position 8 is the last visible; with no upcoming and 4
                        // previous it is position 4.
                        scrollTriggerPosition = offset+1;
                    }
                    else {
                        scrollTriggerPosition = offset;
                    }

                    // when the last item is visible, more bookings are available and no page is loading
                    if (view.getLastVisiblePosition() == scrollTriggerPosition && canLoadMore && bookingHistory.getTotalCount()==1) {
                        loaderFooter = View.inflate(BookingHistoryActivity.this, R.layout.loader, null);
                        bookingList.addFooterView(loaderFooter);
                        bookingList.scrollBy(0, loaderFooter.getHeight());
                        loadBookings();
                        canLoadMore = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // First load, with offset still 0.
        loadBookings();
    }

    /**
     * Builds a new callback on each call and reuses a single GetBookingHistory task, resubmitting
     * it with the current offset and optional resId.
     */
    final void loadBookings(){

        // The full-screen progress, which hides the list, appears only while no total count is
        // known; later pages rely on the footer loader instead.
        if(bookingHistory.getTotalCount()==null)
            setProgressVisible(View.VISIBLE);

        callback = new ZSuccessFailCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccessWithData(final Object entity) {

                // Results are dropped while HelperUtils reports the flag off (ZBaseBackActivity
                // disables it in onPause and enables it in onResume), leaving the progress view
                // and the lists untouched.
                if (!HelperUtils.isFlagEnabled(BookingHistoryActivity.this)) {
                    return;
                }

                setProgressVisible(View.GONE);

                if(entity!=null) {

                    // Replacing bookingHistory also updates the total count that the scroll
                    // listener checks before paging.
                    bookingHistory = (BookingHistory) entity;

                    if(bookingHistory.getBookings()!=null && bookingHistory.getBookings().size()>0){

                        for(int i=0; i<bookingHistory.getBookings().size(); i++) {

                            // Previous bookings are distinguished by min before value 1
                            if(bookingHistory.getBookings().get(i).getMinutesBefore()==1) {
                                previousBookings.add(bookingHistory.getBookings().get(i));
                            } else {
                                upcomingBookings.add(bookingHistory.getBookings().get(i));
                            }
                        }

                        // Example: a first page of 10 bookings sets offset 10, so the next request
                        // is submitted with offset 10.
                        offset = upcomingBookings.size()+previousBookings.size();

                        bookingAdapter.notifyDataSetChanged();
                        // Both the inner adapter and the wrapper set on the list are notified of
                        // the new rows.
                        listAdapterWrapper.notifyDataSetChanged();
                        canLoadMore = true;

                        // The footer count check skips removal on the first page, when no loader
                        // footer was added.
                        if(bookingList.getFooterViewsCount()>0) {
                            bookingList.removeFooterView(loaderFooter);
                        }
                    } else {
                        // An empty page shows the empty state only when nothing was loaded before;
                        // after an empty later page canLoadMore stays false, so scrolling no
                        // longer requests more.
                        if(previousBookings.size()==0 && upcomingBookings.size()==0) {
                            findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                            ((NoContentView) findViewById(R.id.no_content)).setNoContentViewType(2);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

                setProgressVisible(View.GONE);

                if(bookingList.getFooterViewsCount()>0) {
                    bookingList.removeFooterView(loaderFooter);
                }

                // With bookings already shown, a failed page keeps the list and allows paging
                // again on the next idle scroll.
                if(upcomingBookings.size()+previousBookings.size()>0) {
                    canLoadMore = true;
                    return;
                }

                final NoContentView view = (NoContentView) findViewById(R.id.no_content);

                // Empty-state type 0 is used when there is no network and type 1 otherwise; both
                // retry buttons reload at the current offset and hide the view.
                if (!CommonLib.isNetworkConnected(BookingHistoryActivity.this)) {
                    view.setVisibility(View.VISIBLE);
                    view.setNoContentViewType(0);

                    view.setOnRefreshClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View v) {
                            loadBookings();
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setNoContentViewType(1);

                    view.setOnRefreshClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View v) {
                            loadBookings();
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        };

        // An existing task has cancel() called on it before being resubmitted; otherwise the task
        // is created on first use.
        if(bookingHistoryTask!=null) {
            bookingHistoryTask.cancel();
        } else {
            bookingHistoryTask = new GetBookingHistory();
        }

        CommonLib.logEvent("bookTable", "fetching booking history... offset " + offset);

        // resId is set only when non-zero, so an unfiltered screen never passes one to the task.
        bookingHistoryTask.setOffset(offset);
        if(resId!=0) {
            bookingHistoryTask.setResId(resId);
        }
        bookingHistoryTask.setCallback(callback);
        bookingHistoryTask.submit();

    }


    /**
     * Passes both the booking's own restaurant and the restaurant received as res_bake, which
     * stays null when that extra was absent.
     */
    private void openBookingSummary(final BookingDetails bookingDetails) {

        final Intent intent = new Intent(BeaconUtils.getApplication(), BookingSummary.class);

        intent.putExtra("booking_details", bookingDetails);
        intent.putExtra("order_id", bookingDetails.getBookingCode());
        intent.putExtra("res", bookingDetails.getRestaurant());
        intent.putExtra("res_bake", restaurant);

        startActivityForResult(intent, requestCode);

    }


    /**
     * Progress and list are never shown together: VISIBLE shows the progress and hides the list,
     * and any other value does the reverse.
     */
    private void  setProgressVisible(final int visible){
        if(visible == View.VISIBLE){
            progressView.setVisibility(View.VISIBLE);
            bookingList.setVisibility(View.GONE);
        }else{
            progressView.setVisibility(View.GONE);
            bookingList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings offset back in line with the number of bookings actually held in the lists each
        // time the screen resumes.
        offset = upcomingBookings.size()+previousBookings.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this screen's request reloads everything: offset returns to 0,
        // a new BookingHistory replaces the last response, and both lists are cleared in place so
        // the adapter's map still holds them.
        if(requestCode == this.requestCode) {
            if(resultCode == RESULT_OK) {
                offset = 0;
                bookingHistory = new BookingHistory();
                upcomingBookings.clear(); previousBookings.clear();
                loadBookings();
            }
        }
    }
}
