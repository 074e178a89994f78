/*
 * Retry button handler: shows the spinner, hides the no-data panel and starts a fresh
 * GetAllUserActiveTabs. Its result either shows the list or brings the panel back.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;

class RetryClickListener implements View.OnClickListener {

    final OrderStatusFragment fragment;

    RetryClickListener(OrderStatusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE);
        new OrderStatusFragment$GetAllUserActiveTabs(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
