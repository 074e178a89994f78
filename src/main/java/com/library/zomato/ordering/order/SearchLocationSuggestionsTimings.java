/*
 * Debounces location search while the user types. Each task has exactly one non-null owner, the
 * fragment or the home object, and reads the wait gap and the latest query from that owner. It
 * records the start time on the UI thread and spins on a worker thread until the gap has passed.
 * Back on the UI thread, it starts the suggestion fetch only if the owner is still alive, the
 * query is unchanged and the query has at least two characters.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.utils.ZUtil;

/**
 * Waits searchTimeGapMills, then starts a search only if the query is still the latest one typed.
 * Bound either to an AddUserAddressFragment or to a ZomatoOrderingHome.
 */
class SearchLocationSuggestionsTimings extends AsyncTask<Void, Void, Boolean> {
    final AddUserAddressFragment fragment;
    final ZomatoOrderingHome home;
    /**
     * Set in onPreExecute, on the UI thread, so the wait is measured from when the task was
     * started.
     */
    int timeStart;
    String query;
    /**
     * Only written to the log.
     */
    int position;

    public SearchLocationSuggestionsTimings(AddUserAddressFragment addUserAddressFragment, String queryString, int position) {
        this.fragment = addUserAddressFragment;
        this.home = null;
        this.query = queryString;
        this.position = position;
    }

    public SearchLocationSuggestionsTimings(final ZomatoOrderingHome home, final String query, final int position) {
        this.fragment = null;
        this.home = home;
        this.query = query;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        ZUtil.ZLog("url", "in task: " + position + ", size: " + (home != null ? home.searchLocationTasks.size() : fragment.searchLocationTasks.size()));
        timeStart = (int) System.currentTimeMillis();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (home != null) {
            int timeEnd;
            do{
                timeEnd = (int) System.currentTimeMillis();
            }while(timeEnd - timeStart < home.searchTimeGapMills );

            // An owner whose query has changed since this task was created, through typing or a
            // pick in the suggestion list, makes the task report false.
            return (query.equals(home.mSearchLocationQuery)); //this implies that the query is same, i.e. the task is not outdated
        }
        while (((int) System.currentTimeMillis() - timeStart) < fragment.searchTimeGapMills) {
            // busy-wait until the search gap has passed
        }
        return query.equals(fragment.mSearchLocationQuery);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (home != null) {
            // One-character queries never fetch; "a" is skipped and "an" is searched.
            if(!home.destroyed && result && query.length() >= 2){
                // The thread pool executor lets the fetch run alongside other AsyncTasks instead
                // of queueing behind them on the serial executor.
                new ZomatoOrderingHome$GetSearchLocationSuggestions(home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {query, "true"});
            }
            return;
        }
        // isAdded stops a search from starting once the fragment has been detached.
        if (fragment.isAdded() && result && query.length() >= 2) {
            new AddUserAddressFragment.GetSearchLocationSuggestions(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query, "true");
        }
    }
}
