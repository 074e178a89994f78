/*
 * Fetches the localities for the fragment's res_id through the request wrapper. Back on the main
 * thread, it stores the reply on the fragment and binds a new list adapter to the subzone field.
 * It reads res_id and mActivity and writes mLocations and localityAdapter, so these, and
 * mAddressSubzone, must exist before execute.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.DominosLocation;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Loads the Domino's delivery localities (with their sub-localities) of the restaurant and puts
 * them in the locality field's drop-down.
 */
class DominosAddUserAddressFragment$GetSearchLocationSuggestions extends AsyncTask<Void, Void, DominosLocation> {

    final DominosAddUserAddressFragment fragment;

    DominosAddUserAddressFragment$GetSearchLocationSuggestions(DominosAddUserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected DominosLocation doInBackground(Void... params) {
        String url = OrderSDK.getInstance().getApi_server() + "dominos_locations.json?res_id=" + fragment.res_id
                + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
        ZUtil.ZLog("url", url);
        return (DominosLocation) RequestWrapper.RequestHttp(url, RequestWrapper.SEARCH_DOMINOS_LOCATION_SUGGESTIONS, RequestWrapper.FAV);
    }

    @Override
    protected void onPostExecute(DominosLocation location) {
        // Skips everything if the fragment was detached meanwhile or no locality list came back;
        // the field then keeps its earlier adapter, if it has one.
        if (!fragment.isAdded() || location == null || location.getLocalityList() == null) {
            return;
        }
        fragment.mLocations = location;
        // The adapter shows a copy of the list and filters against the list it was given.
        fragment.localityAdapter = new DominosAddUserAddressFragment$ListAdapter(fragment,
                fragment.mActivity.getApplicationContext(), R.layout.ordering_cuisines_locality_list, location.getLocalityList());
        fragment.mAddressSubzone.setAdapter(fragment.localityAdapter);
    }
}
