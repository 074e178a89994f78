/*
 * Fetches the next page of wallet transaction history in the background and appends it to the rows
 * the fragment already shows. doInBackground marks the fragment as loading, advances the shared
 * page counter, requests that page and reports success when a transaction list came back.
 * onPostExecute, on the UI thread, joins the new transactions after the existing ones, copies
 * has_more and page from the response, refreshes the adapter and drops the loading footer once the
 * server reports no more pages. It relies on LoadWallet having already set the fragment's
 * zomatoWalletWrapper, zwalletAdapter and footerView.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWalletTransaction;
import com.library.zomato.ordering.data.ZomatoWalletWrapper;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.List;

class ZWalletFragment$LoadMoreWallet
  extends AsyncTask<Void, Void, Boolean>
{
  final ZWalletFragment fragment;
  /**
   * Starts as an empty wrapper and is replaced by the parsed response in doInBackground.
   */
  ZomatoWalletWrapper walletWrapper = new ZomatoWalletWrapper();
  
  ZWalletFragment$LoadMoreWallet(ZWalletFragment fragment)
  {
    this.fragment = fragment;
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected Boolean doInBackground(Void... params)
  {
    // Raised before the request so the paging scroll listener does not start another task
    // meanwhile; only the success branch of onPostExecute sets it back to false.
    this.fragment.loadingAsync = Boolean.valueOf(true);
    String url = OrderSDK.getInstance().getApi_server() + "getwallet.xml?type=history&";
    // Pre-increments the fragment's page, so if the last response set page to 1 this request asks
    // for page 2; the base URL ends in "&", so no separator is added here.
    String pages = "page=" + Integer.toString(++this.fragment.page);
    url = url + pages + ZUtil.getVersionString(this.fragment.mActivity.getApplicationContext());
    ZUtil.ZLog("url", "" + url);
    try
    {
      // A null response makes getHas_more throw, and the catch turns that into a false result.
      this.walletWrapper = ((ZomatoWalletWrapper)RequestWrapper.RequestHttp(url, "zwallet", -1));
      this.fragment.has_more = this.walletWrapper.getHas_more();
      ZUtil.ZLog("hasmore", this.fragment.has_more);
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
          // An empty page counts as success only while the network is up, so the failure branch
          // can tell an offline device from an empty reply.
          return ZUtil.isNetworkAvailable(this.fragment.mActivity.getApplicationContext()) ? Boolean.valueOf(true) : Boolean.valueOf(false);
        }
        if (this.walletWrapper.getZWalletTransactionList().size() > 0) {
          return Boolean.valueOf(true);
        }
      }
    }
    // Reached when the wrapper or its transaction list is null.
    return Boolean.valueOf(false);
  }
  
  protected void onPostExecute(Boolean aBoolean)
  {
    super.onPostExecute(aBoolean);
    // The task can finish after the fragment is detached or the activity is closing; view work is
    // skipped then.
    if ((this.fragment.isAdded()) && (!this.fragment.mActivity.isFinishing()))
    {
      this.fragment.stickyZWalletListView.setVisibility(View.VISIBLE);
      if (aBoolean.booleanValue())
      {
        // Copies the rows already shown and appends the new ones in order, so 10 loaded plus 10
        // fetched gives 20 rows.
        List<ZWalletTransaction> tempList = new ArrayList<>(this.fragment.zomatoWalletWrapper.getZWalletTransactionList());
        this.fragment.loadingAsync = Boolean.valueOf(false);
        for (ZWalletTransaction orderHistoryItem : this.walletWrapper.getZWalletTransactionList()) {
          tempList.add(orderHistoryItem);
        }
        this.walletWrapper.setZWalletTransactionList(tempList);
        
        // The adapter holds the fragment's wrapper object, so storing the merged list on it is
        // what lets notifyDataSetChanged show the new rows.
        this.fragment.zomatoWalletWrapper.setZWalletTransactionList(this.walletWrapper.getZWalletTransactionList());
        this.fragment.has_more = this.walletWrapper.getHas_more();
        // The server's page value becomes the base that the next LoadMoreWallet pre-increments.
        this.fragment.page = this.walletWrapper.getPages();
        if (this.fragment.has_more.equals("0")) {
          if (this.fragment.footerView != null) {
            this.fragment.footerView.setVisibility(View.GONE);
          }
        }
        this.fragment.zwalletAdapter.notifyDataSetChanged();
        if (this.fragment.stickyZWalletListView != null)
        {
          // On Lollipop and later the footer is removed from the list; on older versions it is
          // only hidden.
          int noOfFooterViews = this.fragment.stickyZWalletListView.getFooterViewsCount();
          if ((noOfFooterViews > 0) && (this.fragment.footerView != null) && (this.fragment.has_more.equals("0"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              this.fragment.stickyZWalletListView.removeFooterView(this.fragment.footerView);
            } else {
              this.fragment.footerView.setVisibility(View.GONE);
            }
          }
        }
        this.fragment.mGetView.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
      }
      else
      {
        // A failed page replaces the whole list with the no-data panel, including pages loaded
        // before.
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
}
