package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.utils.ZUtil;

/**
 * Waits searchTimeGapMills from onPreExecute, then starts the suggestion fetch only if the query
 * is still the latest one typed.
 */
class SearchLocationSuggestionsTimings extends AsyncTask<Void, Void, Boolean> {

		final ZomatoOrderingHome home;
		String query;
		int timeStart;
		int position;

		public SearchLocationSuggestionsTimings(final ZomatoOrderingHome home, final String query, final int position) {
			this.home = home;
			this.query = query;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			ZUtil.ZLog("url", "in task: " + position + ", size: " + home.searchLocationTasks.size());
			timeStart = (int) System.currentTimeMillis();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids) {

			int timeEnd;
			do{
				timeEnd = (int) System.currentTimeMillis();
			}while(timeEnd - timeStart < home.searchTimeGapMills );

			return (query.equals(home.mSearchLocationQuery)); //this implies that the query is same, i.e. the task is not outdated
		}

		@Override
		protected void onPostExecute(Boolean isCurrentLocationRequest) {
			// Nothing starts once home is destroyed or when the query has fewer than 2 characters.
			if(!home.destroyed && isCurrentLocationRequest && query.length() >= 2){
				new ZomatoOrderingHome.GetSearchLocationSuggestions(home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {query, "true"});
			}
		}
	}
