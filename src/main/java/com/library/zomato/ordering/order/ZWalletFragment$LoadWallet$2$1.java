package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

class ZWalletFragment$LoadWallet$2$1
  implements View.OnClickListener
{
  final ZWalletFragment$LoadWallet$2 scrollListener;

  ZWalletFragment$LoadWallet$2$1(ZWalletFragment$LoadWallet$2 scrollListener)
  {
    this.scrollListener = scrollListener;
  }
  
  /**
   * This is the retry bound by the scroll listener when offline. It loads the next page rather
   * than the first, and does nothing while still offline. The list stays hidden until
   * LoadMoreWallet's onPostExecute shows it.
   */
  public void onClick(View v)
  {
    if (ZUtil.isNetworkAvailable(this.scrollListener.loadWallet.fragment.mActivity.getApplicationContext()))
    {
      this.scrollListener.loadWallet.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
      new ZWalletFragment$LoadMoreWallet(this.scrollListener.loadWallet.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }
}
