package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.library.zomato.ordering.R$id;

class SearchRestaurants$11 implements TextWatcher {
    final SearchRestaurants this$0;

    SearchRestaurants$11(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    /**
     * Runs after every edit. The trimmed query decides both whether the clear button shows and
     * which search, if any, starts.
     */
    public void afterTextChanged(Editable s) {
        String searchQuery = s.toString();
        this.this$0.mSearchQuery = s.toString();
        if (searchQuery.trim().length() > 0) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a whitespace-only query counts as empty.
            this.this$0.searchTabLayout.findViewById(R$id.clear_button).setVisibility(0);
        } else {
            this.this$0.searchTabLayout.findViewById(R$id.clear_button).setVisibility(8);
        }
        if (searchQuery.trim().length() <= 0) {
            this.this$0.cancelSearch = true;
            // The argument is true unless searchedRestaurants is non-null and empty.
            this.this$0.clearSearch(this.this$0.searchedRestaurants == null || this.this$0.searchedRestaurants.size() != 0);
        } else if (searchQuery.trim().length() <= 0 || searchQuery.trim().length() >= 2) {
            // When no suggestion task is running, a full GetRestaurants search starts and no
            // suggestion task is queued.
            if (!this.this$0.mSearchSuggestionAsyncRunning) {
                this.this$0.cancelSearch = false;
                new SearchRestaurants$GetRestaurants(this.this$0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{s.toString(), "false"});
                return;
            }
            // Each slot holds at most one task: an unfinished task in the current slot is
            // cancelled and removed before being replaced.
            if (this.this$0.mSearchTaskCount >= this.this$0.searchTasks.size() || this.this$0.searchTasks.get(this.this$0.mSearchTaskCount) == null) {
                // Clamping keeps the index passed to add() within the list bounds.
                if (this.this$0.mSearchTaskCount > this.this$0.searchTasks.size()) {
                    this.this$0.mSearchTaskCount = this.this$0.searchTasks.size();
                }
            } else {
                if (((SearchRestaurants$SearchSuggestionsTimings) this.this$0.searchTasks.get(this.this$0.mSearchTaskCount)).getStatus() != AsyncTask.Status.FINISHED) {
                    ((SearchRestaurants$SearchSuggestionsTimings) this.this$0.searchTasks.get(this.this$0.mSearchTaskCount)).cancel(true);
                }
                this.this$0.searchTasks.remove(this.this$0.mSearchTaskCount);
            }
            SearchRestaurants$SearchSuggestionsTimings async = new SearchRestaurants$SearchSuggestionsTimings(this.this$0, s.toString(), this.this$0.mSearchTaskCount);
            this.this$0.searchTasks.add(this.this$0.mSearchTaskCount, async);
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // alternate between the two suggestion task slots
            this.this$0.mSearchTaskCount = (this.this$0.mSearchTaskCount + 1) % 2;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
