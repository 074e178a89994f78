package com.library.zomato.ordering.order;

import android.os.AsyncTask;

/**
 * Debounce for a search query: a request runs only if the query is unchanged after
 * searchTimeGapMills and has at least 2 characters.
 */
class SearchRestaurants$SearchSuggestionsTimings extends AsyncTask<Void, Void, Boolean> {
    final SearchRestaurants searchRestaurants;
    String query;
    int position;
    int timeStart;

    public SearchRestaurants$SearchSuggestionsTimings(SearchRestaurants searchRestaurants, String query, int position) {
        this.searchRestaurants = searchRestaurants;
        this.query = query;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        // Both clock readings are cast to int in the same way, so their int difference still gives
        // the elapsed milliseconds.
        timeStart = (int) System.currentTimeMillis();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Wait until the search gap has passed, then check whether the query is still current
        while ((((int) System.currentTimeMillis() - timeStart) < searchRestaurants.searchTimeGapMills)) {

        }

        return query.equals(searchRestaurants.mSearchQuery);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // onPostExecute runs on the main thread; the fetch then runs on the thread pool, so it is
        // not queued behind other AsyncTasks.
        if (result && query.length() >= 2) {
            searchRestaurants.cancelSearch = false;
            new SearchRestaurants$GetRestaurants(searchRestaurants).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query, "true");
        }
    }
}
