/*
 * Fetches location suggestions for a typed query, or nearby locations when the query is empty, and
 * passes the list to the matching home method. The home.mSearchLocationSuggestionAsyncRunning flag
 * stops a second search from starting while one runs, unless the caller forces it. Results travel
 * through home fields, not through the task result, which only says whether a non-empty list
 * arrived.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

class ZomatoOrderingHome$GetSearchLocationSuggestions extends AsyncTask<String, Void, Boolean>
{

    String query;
    final ZomatoOrderingHome home;
    String forceSearch = "";
    boolean started = false;

    ZomatoOrderingHome$GetSearchLocationSuggestions(ZomatoOrderingHome home)
    {
        this.home = home;
    }

    @Override
    protected Boolean doInBackground(String... params) 
    {
        try
        {
            // Callers pass two parameters, the query and a force flag; a missing second element
            // throws, and the catch turns that into false.
            if(params[1] != null)
                forceSearch = params[1];

            // skip when a search is already running, unless forced
            if(home.mSearchLocationSuggestionAsyncRunning && !forceSearch.equalsIgnoreCase("true"))
                return false;

            // The flag is set here on the background thread and cleared on the main thread;
            // started records that this instance set it, so a skipped instance never clears a flag
            // owned by a running search.
            home.mSearchLocationSuggestionAsyncRunning = true;
            started = true;
            query = params[0];
            String encodedQuery = URLEncoder.encode(query, "UTF-8");
            String url = OrderSDK.getInstance().getApi_server() + "location_search.xml?uuid=" + home.prefs.getString("app_id", "")
                    + "&browser_id=" + home.prefs.getInt("uid", 0)
                    + "&latitude=" + home.orderSDK.lat + "&longitude=" + home.orderSDK.lon
                    + "&lat=" + home.orderSDK.lat + "&lon=" + home.orderSDK.lon
                    + "&exclude_cities=1&only_subzones=1&oo_only=1"
                    + ZUtil.getVersionString(home.getApplicationContext());

            // An empty query encodes to an empty string and takes the nearby branch, which fills
            // locationAutoSuggestions instead.
            if(encodedQuery != null && encodedQuery.length() > 0)
            {
                String searchUrl = url + "&q=" + encodedQuery;
                ZUtil.ZLog("url", searchUrl);
                home.locationSuggestions = (ArrayList) RequestWrapper.Request(searchUrl, "SEARCH_LOCATION_SUGGESTIONS", -1);
                if(home.locationSuggestions != null && home.locationSuggestions.size() > 0)
                    return true;
            }
            else
            {
                home.locationAutoSuggestions = (ArrayList) RequestWrapper.Request(url, "SEARCH_LOCATION_SUGGESTIONS", -1);
                if(home.locationAutoSuggestions != null && home.locationAutoSuggestions.size() > 0)
                    return true;
            }
            // A null or empty list also ends here, so the UI is not updated.
            return false;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
	}

    @Override
    protected void onPostExecute(Boolean response)
    {

            if(!home.destroyed)
            {

                if(response)
                {

                    // The same query test picks the list to show, matching the branch
                    // doInBackground took.
                    if(query!=null && query.length()>0)
                        home.displayLocationSuggestions(home.locationSuggestions, query);
                    else
                        home.nearbyLocationsUI(home.locationAutoSuggestions);
                }

                if(started)
                    home.mSearchLocationSuggestionAsyncRunning = false;

            }

    }

    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();

    }

}
