/*
 * Refreshes the ordering prerequisites from the API server in the background without looking in
 * the cache, and redraws the fragment's address list when the response carries a user. GetUserInfo
 * starts it once cached data has been shown. On failure it changes nothing, so the cached screen
 * stays in place instead of switching to the retry view.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.OrderPrerequisites;
import com.library.zomato.ordering.utils.ZUtil;

class AddressSelectionFragment$UpdateAddresses extends AsyncTask<Void, Void, Boolean> {
	
	final AddressSelectionFragment fragment;
	
	AddressSelectionFragment$UpdateAddresses(AddressSelectionFragment fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    protected Boolean doInBackground(Void... params) {

        try {

            StringBuilder sbUrl = new StringBuilder();
            // Builds the same bare cache key and full request URL as GetUserInfo.
            sbUrl.append(OrderSDK.getInstance().getApi_server())
                    .append("getuseraddresseswithsubzones.xml?res_id=")
                    .append(fragment.resId);

            String url = sbUrl.toString();
            ZUtil.ZLog("update url", url);
            url = url + ZUtil.getVersionString(fragment.mActivity);
            if (fragment.zapp.lat != 0 || fragment.zapp.lon != 0) {
                url = url + "&lat=" + fragment.zapp.lat + "&lon=" + fragment.zapp.lon;
            }
            String zip_url = url;
            // The cache is not consulted; the result replaces fragment.orderPrerequisites from the
            // worker thread.
            fragment.orderPrerequisites = (OrderPrerequisites) RequestWrapper.RequestHttp(zip_url,
                    "ORDER_PREREQUISITES",
                    -1);
            // Only a response with a positive user id is cached.
            if (fragment.orderPrerequisites != null && fragment.orderPrerequisites.getUser() != null
                    && fragment.orderPrerequisites.getUser().getId() > 0) {
                RequestWrapper.Update(sbUrl.toString(), fragment.orderPrerequisites,
                        "ORDER_PREREQUISITES",
                        -1);
            }
            // Success needs only a non-null user; its id and the subzone and payment lists are not
            // checked.
            if(fragment.orderPrerequisites !=null){
                fragment.user=fragment.orderPrerequisites.getUser();
                if(fragment.user!=null){
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // On failure nothing changes, so the previously shown cached addresses stay on screen.
        if (success) {
                if(!fragment.isAdded()){
                    return;
                }
                // The fragment fields are copied from the fresh response and the list is rebuilt
                // with autoSelect true.
                fragment.user=fragment.orderPrerequisites.getUser();
                fragment.deliverySubzones=fragment.orderPrerequisites.getDeliverySubzonesList();
                fragment.paymentMethodsCollection=fragment.orderPrerequisites.getPaymentMethodsCollection();

                fragment.displayAddresses(true);
                fragment.mGetView.findViewById(R.id.addresses_container_scroll).setVisibility(
                        View.VISIBLE);
                fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE);

        }

    }
}
