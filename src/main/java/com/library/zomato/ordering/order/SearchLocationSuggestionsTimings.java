package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.utils.ZUtil;

/**
 * Waits searchTimeGapMills, then starts a search only if the query is still the latest one typed.
 */
class SearchLocationSuggestionsTimings extends AsyncTask<Void, Void, Boolean> {
    final AddUserAddressFragment fragment;
    int timeStart;
    String query;
    int position;

    public SearchLocationSuggestionsTimings(AddUserAddressFragment addUserAddressFragment, String queryString, int position) {
        this.fragment = addUserAddressFragment;
        this.query = queryString;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        ZUtil.ZLog("url", "in task: " + position + ", size: " + fragment.searchLocationTasks.size());
        // Truncated to int. The subtraction in doInBackground still gives the elapsed time across
        // a wrap, because int arithmetic wraps the same way.
        timeStart = (int) System.currentTimeMillis();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        while (((int) System.currentTimeMillis() - timeStart) < fragment.searchTimeGapMills) {
            // busy-wait until the search gap has passed
        }
        // False if a newer query replaced mSearchLocationQuery during the wait.
        return query.equals(fragment.mSearchLocationQuery);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Queries shorter than two characters are never searched.
        if (fragment.isAdded() && result && query.length() >= 2) {
            new GetSearchLocationSuggestions(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query, "true");
        }
    }
}
