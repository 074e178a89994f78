/*
 * Loads the first page of wallet history and builds the list around it. onPreExecute shows the
 * progress panel, doInBackground requests the page for the current city and page number, and
 * onPostExecute stores the response on the fragment, attaches the footer when more pages exist,
 * creates the adapter inside the sticky-header wrapper, expands every group and installs the
 * scroll listener. That listener starts LoadMoreWallet when the user reaches the end, or shows the
 * offline panel with a retry that fetches the next page. Group clicks are consumed so the sections
 * stay open.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZomatoWalletWrapper;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;

class ZWalletFragment$LoadWallet
  extends AsyncTask<Void, Void, Boolean>
{
  final ZWalletFragment fragment;
  ZomatoWalletWrapper walletWrapper = new ZomatoWalletWrapper();
  
  ZWalletFragment$LoadWallet(ZWalletFragment fragment)
  {
    this.fragment = fragment;
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    // Hidden again in onPostExecute, but only when the fragment is still attached.
    this.fragment.mGetView.findViewById(R.id.zwallet_progress_container).setVisibility(View.VISIBLE);
  }
  
  protected Boolean doInBackground(Void... params)
  {
    // Shared with LoadMoreWallet and the scroll listener; it is cleared after the list is built
    // below.
    this.fragment.loadingAsync = Boolean.valueOf(true);
    String url = OrderSDK.getInstance().getApi_server() + "getwallet.xml?type=history&city_id=" + this.fragment.zapp.city_id;
    // Unlike LoadMoreWallet the page is not incremented, so the first load asks for the fragment's
    // current page, which starts at 1.
    String pages = "&page=" + Integer.toString(this.fragment.page);
    url = url + pages + ZUtil.getVersionString(this.fragment.mActivity.getApplicationContext());
    ZUtil.ZLog("url", "" + url);
    try
    {
      // has_more is not read here; onPostExecute copies it from the response.
      this.walletWrapper = ((ZomatoWalletWrapper)RequestWrapper.RequestHttp(url, "zwallet", -1));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    if (this.walletWrapper != null) {
      if (this.walletWrapper.getZWalletTransactionList() != null)
      {
        if (this.walletWrapper.getZWalletTransactionList().size() <= 0) {
          // An empty history counts as success only while online, so the adapter can show its
          // no-transaction row instead of the error panel.
          return ZUtil.isNetworkAvailable(this.fragment.mActivity.getApplicationContext()) ? Boolean.valueOf(true) : Boolean.valueOf(false);
        }
        if (this.walletWrapper.getZWalletTransactionList().size() > 0) {
          return Boolean.valueOf(true);
        }
      }
    }
    return Boolean.valueOf(false);
  }
  
  protected void onPostExecute(Boolean aBoolean)
  {
    // Skips all view work if the fragment was detached or the activity is finishing before the
    // request returned.
    if ((this.fragment.isAdded()) && (!this.fragment.mActivity.isFinishing()))
    {
      this.fragment.mGetView.findViewById(R.id.zwallet_progress_container).setVisibility(View.GONE);
      this.fragment.stickyZWalletListView.setVisibility(View.VISIBLE);
      if (aBoolean.booleanValue())
      {
        this.fragment.zWallet = this.walletWrapper.getZomatowallet();
        // The response becomes the fragment's shared wrapper, which the new adapter reads and
        // LoadMoreWallet later extends.
        this.fragment.zomatoWalletWrapper = this.walletWrapper;
        this.fragment.has_more = this.walletWrapper.getHas_more();
        // LoadMoreWallet pre-increments this value to request the following page.
        this.fragment.page = this.walletWrapper.getPages();
        if (this.fragment.has_more.equals("1"))
        {
          // The footer is added only when none is present, so a rerun from the retry button does
          // not add a second one.
          if (this.fragment.stickyZWalletListView.getFooterViewsCount() == 0) {
            this.fragment.stickyZWalletListView.addFooterView(this.fragment.footerView);
          }
          if (this.fragment.footerView != null) {
            this.fragment.footerView.setVisibility(View.VISIBLE);
          }
        }
        // A new adapter is built on every successful run and bound to the new wrapper.
        this.fragment.zwalletAdapter = new ZWalletFragment$ZwalletAdapter(this.fragment, this.fragment.zomatoWalletWrapper, this.fragment.stickyZWalletListView);
        this.fragment.stickylistViewWrapper = new StickyHeaderWrapperExpandableListAdapter(this.fragment.zwalletAdapter);
        this.fragment.stickyZWalletListView.setAdapter(this.fragment.stickylistViewWrapper);
        this.fragment.stickyZWalletListView.setOnGroupClickListener(new GroupClickBlocker(this));
        // The sticky wrapper reports the adapter's group count, so both sections open.
        for (int x = 0; x < this.fragment.stickylistViewWrapper.getGroupCount(); x++) {
          this.fragment.stickyZWalletListView.expandGroup(x);
        }
        // Cleared only after the adapter is in place, so paging cannot start against a list that
        // is still being built.
        this.fragment.loadingAsync = Boolean.valueOf(false);
        this.fragment.stickyZWalletListView.setOnScrollListener(new PagingScrollListener(this));
        this.fragment.mGetView.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
      }
      else
      {
        this.fragment.mGetView.findViewById(R.id.wallet_no_data_container).setVisibility(View.VISIBLE);
        this.fragment.stickyZWalletListView.setVisibility(View.GONE);
        if (!ZUtil.isNetworkAvailable(this.fragment.mActivity.getApplicationContext())) {
          ((TextView)this.fragment.mGetView.findViewById(R.id.wallet_no_data_text)).setText(this.fragment.getResources().getString(R.string.no_internet_message));
        } else {
          ((TextView)this.fragment.mGetView.findViewById(R.id.wallet_no_data_text)).setText(this.fragment.getResources().getString(R.string.error_try_again));
        }
      }
    }
  }

  /**
   * Returning true consumes every header click, so a section can never be collapsed.
   */
  static class GroupClickBlocker
    implements ExpandableListView.OnGroupClickListener
  {
    final ZWalletFragment$LoadWallet loadWallet;

    GroupClickBlocker(ZWalletFragment$LoadWallet loadWallet)
    {
      this.loadWallet = loadWallet;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
      return true;
    }
  }

  static class PagingScrollListener
    implements AbsListView.OnScrollListener
  {
    final ZWalletFragment$LoadWallet loadWallet;

    PagingScrollListener(ZWalletFragment$LoadWallet loadWallet)
    {
      this.loadWallet = loadWallet;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      // Pages only while the server reports more pages, no load is running and the last visible
      // row reaches the end, e.g. first 15 plus 6 visible against 20 total.
      if ((this.loadWallet.fragment.has_more.equals("1")) && (firstVisibleItem + visibleItemCount >= totalItemCount) && (this.loadWallet.fragment.loadingAsync == false) && (this.loadWallet.fragment.has_more.equals("1"))) {
        if (ZUtil.isNetworkAvailable(this.loadWallet.fragment.mActivity.getApplicationContext()))
        {
          this.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
          new ZWalletFragment$LoadMoreWallet(this.loadWallet.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else
        {
          // Offline at the end of the list: the list is hidden, the no-data panel shown, and its
          // retry button wired to fetch the next page rather than reload the first.
          this.loadWallet.fragment.stickyZWalletListView.setVisibility(View.GONE);
          this.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.VISIBLE);
          this.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_retry_container).setOnClickListener(new NextPageRetryListener(this));
        }
      }
    }

    /**
     * Retries the next-page fetch from the offline panel; LoadMoreWallet makes the list visible
     * again when it finishes.
     */
    static class NextPageRetryListener
      implements View.OnClickListener
    {
      final PagingScrollListener scrollListener;

      NextPageRetryListener(PagingScrollListener scrollListener)
      {
        this.scrollListener = scrollListener;
      }

      public void onClick(View v)
      {
        // While still offline the click does nothing and the panel stays up.
        if (ZUtil.isNetworkAvailable(this.scrollListener.loadWallet.fragment.mActivity.getApplicationContext()))
        {
          this.scrollListener.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
          new ZWalletFragment$LoadMoreWallet(this.scrollListener.loadWallet.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
      }
    }
  }
}
