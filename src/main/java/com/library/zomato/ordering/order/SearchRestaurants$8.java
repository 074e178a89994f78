package com.library.zomato.ordering.order;

import android.widget.AbsListView;

class SearchRestaurants$8 implements AbsListView.OnScrollListener {
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$8(SearchRestaurants searchRestaurants) {
        this.searchRestaurants = searchRestaurants;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The scroll state is stored and passed on so the image manager can react to scrolling.
        this.searchRestaurants.onscroll = scrollState;
        if (this.searchRestaurants.imgManager != null) {
            this.searchRestaurants.imgManager.setScrollState(scrollState);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more once the last visible item is within 5 of the end (for example, 15 or more of
        // 20). Needs a non-blank currentUrl and no load in progress.
        if (this.searchRestaurants.currentUrl != null && this.searchRestaurants.currentUrl.trim().length() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5 && totalItemCount - 5 > 0 && !this.searchRestaurants.loadingMoreRestaurants) {
            this.searchRestaurants.loadMore();
        }
    }
}
