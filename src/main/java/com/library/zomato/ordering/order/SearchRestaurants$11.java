/*
 * Reacts to each edit of the search field. It stores the text on SearchRestaurants and toggles the
 * clear button. Blank text clears the search. Text of two or more non-blank characters either
 * starts a GetRestaurants fetch, or, while a suggestion task is flagged as running, starts a
 * SearchSuggestionsTimings task. Those tasks go in two slots of searchTasks, chosen in turn by
 * mSearchTaskCount.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.library.zomato.ordering.R$id;

class SearchRestaurants$11 implements TextWatcher {
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$11(SearchRestaurants searchRestaurants) {
        this.searchRestaurants = searchRestaurants;
    }

    public void afterTextChanged(Editable s) {
        String searchQuery = s.toString();
        // Stored on every change, including blank or one-character text that starts no task.
        this.searchRestaurants.mSearchQuery = s.toString();
        if (searchQuery.trim().length() > 0) {
            // A whitespace-only query counts as empty.
            this.searchRestaurants.searchTabLayout.findViewById(R$id.clear_button).setVisibility(View.VISIBLE);
        } else {
            this.searchRestaurants.searchTabLayout.findViewById(R$id.clear_button).setVisibility(View.GONE);
        }
        if (searchQuery.trim().length() <= 0) {
            this.searchRestaurants.cancelSearch = true;
            // The argument is false only when searchedRestaurants exists and is empty.
            this.searchRestaurants.clearSearch(this.searchRestaurants.searchedRestaurants == null || this.searchRestaurants.searchedRestaurants.size() != 0);
        } else if (searchQuery.trim().length() <= 0 || searchQuery.trim().length() >= 2) {
            // Returns right after starting the fetch, so the slot bookkeeping below is skipped.
            if (!this.searchRestaurants.mSearchSuggestionAsyncRunning) {
                this.searchRestaurants.cancelSearch = false;
                new SearchRestaurants$GetRestaurants(this.searchRestaurants).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{s.toString(), "false"});
                return;
            }
            if (this.searchRestaurants.mSearchTaskCount >= this.searchRestaurants.searchTasks.size() || this.searchRestaurants.searchTasks.get(this.searchRestaurants.mSearchTaskCount) == null) {
                // An index past the end is clamped to size, so the insert below stays in range:
                // with size 1 and index 2, the index becomes 1.
                if (this.searchRestaurants.mSearchTaskCount > this.searchRestaurants.searchTasks.size()) {
                    this.searchRestaurants.mSearchTaskCount = this.searchRestaurants.searchTasks.size();
                }
            } else {
                // Calling cancel(true) on an unfinished task also interrupts its thread, and the
                // task is then removed from its slot.
                if (((SearchRestaurants$SearchSuggestionsTimings) this.searchRestaurants.searchTasks.get(this.searchRestaurants.mSearchTaskCount)).getStatus() != AsyncTask.Status.FINISHED) {
                    ((SearchRestaurants$SearchSuggestionsTimings) this.searchRestaurants.searchTasks.get(this.searchRestaurants.mSearchTaskCount)).cancel(true);
                }
                this.searchRestaurants.searchTasks.remove(this.searchRestaurants.mSearchTaskCount);
            }
            SearchRestaurants$SearchSuggestionsTimings async = new SearchRestaurants$SearchSuggestionsTimings(this.searchRestaurants, s.toString(), this.searchRestaurants.mSearchTaskCount);
            this.searchRestaurants.searchTasks.add(this.searchRestaurants.mSearchTaskCount, async);
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // alternate between the two suggestion task slots
            this.searchRestaurants.mSearchTaskCount = (this.searchRestaurants.mSearchTaskCount + 1) % 2;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
