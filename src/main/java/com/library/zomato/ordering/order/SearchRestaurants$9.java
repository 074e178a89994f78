package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchRestaurants$9 implements TextView.OnEditorActionListener {
    final SearchRestaurants this$0;

    SearchRestaurants$9(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions return false so default handling
        // continues.
        if (actionId != 3) {
            return false;
        }
        this.this$0.hideKeyBoard();
        this.this$0.mSearchQuery = v.getText().toString();
        // Unlike typing, there is no trimming and no minimum length. Empty text starts no search,
        // but the action is still consumed.
        if (this.this$0.mSearchQuery.length() > 0) {
            this.this$0.cancelSearch = false;
            new SearchRestaurants$GetRestaurants(this.this$0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.this$0.mSearchQuery});
        }
        return true;
    }
}
