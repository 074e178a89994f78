package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

class ZWalletFragment$1
  implements View.OnClickListener
{
  final ZWalletFragment fragment;

  ZWalletFragment$1(ZWalletFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Retries the first page only when the network is back. Otherwise the tap does nothing and the
   * error stays shown.
   */
  public void onClick(View v)
  {
    if (ZUtil.isNetworkAvailable(this.fragment.mActivity.getApplicationContext()))
    {
      this.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
      new ZWalletFragment$LoadWallet(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }
}
