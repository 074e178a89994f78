package com.library.zomato.ordering.order;

import android.widget.AbsListView;

class SearchRestaurants$8 implements AbsListView.OnScrollListener {
    final SearchRestaurants this$0;

    SearchRestaurants$8(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The scroll state is stored and passed on so the image manager can react to scrolling.
        this.this$0.onscroll = scrollState;
        if (this.this$0.imgManager != null) {
            this.this$0.imgManager.setScrollState(scrollState);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more once the last visible item is within 5 of the end (for example, 15 or more of
        // 20). Needs a non-blank currentUrl and no load in progress.
        if (this.this$0.currentUrl != null && this.this$0.currentUrl.trim().length() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5 && totalItemCount - 5 > 0 && !this.this$0.loadingMoreRestaurants) {
            this.this$0.loadMore();
        }
    }
}
