package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

class ZWalletFragment$LoadWallet$2
  implements AbsListView.OnScrollListener
{
  final ZWalletFragment$LoadWallet loadWallet;

  ZWalletFragment$LoadWallet$2(ZWalletFragment$LoadWallet loadWallet)
  {
    this.loadWallet = loadWallet;
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
  
  /**
   * Starts the next page once the last row, the footer included, comes into view. It only does so
   * while the server reports more pages and no load is running.
   */
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((this.loadWallet.fragment.has_more.equals("1")) && (firstVisibleItem + visibleItemCount >= totalItemCount) && (this.loadWallet.fragment.loadingAsync == false) && (this.loadWallet.fragment.has_more.equals("1"))) {
      if (ZUtil.isNetworkAvailable(this.loadWallet.fragment.mActivity.getApplicationContext()))
      {
        this.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
        new ZWalletFragment$LoadMoreWallet(this.loadWallet.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      }
      else
      {
        // Offline, the list is hidden and the retry button is rebound to load more rather than
        // reload from page one.
        this.loadWallet.fragment.stickyZWalletListView.setVisibility(View.GONE);
        this.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.VISIBLE);
        this.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_retry_container).setOnClickListener(new ZWalletFragment$LoadWallet$2$1(this));
      }
    }
  }
}
