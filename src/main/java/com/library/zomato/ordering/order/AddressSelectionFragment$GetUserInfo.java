/*
 * Loads the ordering prerequisites (a user with saved addresses, delivery subzones and payment
 * methods) for the fragment's restaurant on a worker thread, then updates the fragment's views on
 * the UI thread. It tries the request cache first and otherwise asks the API server.
 * doInBackground writes its result straight into the fragment's orderPrerequisites and
 * updateAddress fields, and onPostExecute reads them back, so the fragment is the only state
 * passed between the two phases. When updateAddress is set, which happens here when the cache
 * served complete data, onPostExecute also starts AddressSelectionFragment$UpdateAddresses to
 * refresh the data from the network.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.OrderPrerequisites;
import com.library.zomato.ordering.utils.ZUtil;

class AddressSelectionFragment$GetUserInfo extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Owning fragment; this task reads its resId, zapp and mActivity and writes orderPrerequisites
	 * and updateAddress, which onPostExecute then reads back.
	 */
	final AddressSelectionFragment fragment;
	
	AddressSelectionFragment$GetUserInfo(AddressSelectionFragment fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    protected void onPreExecute() {
        // The progress view is shown on the UI thread before the request starts; both display
        // branches of onPostExecute hide it again.
        fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            StringBuilder sbUrl = new StringBuilder();
            // The bare URL (server, endpoint and res_id) is the cache key; for resId 42 it ends in
            // ?res_id=42.
            sbUrl.append(OrderSDK.getInstance().getApi_server())
                    .append("getuseraddresseswithsubzones.xml?res_id=")
                    .append(fragment.resId);

            String url = sbUrl.toString();
            ZUtil.ZLog("url", url);
            // The network URL also carries the version string and, when either coordinate is
            // non-zero, lat and lon; 0 and 0 together add nothing.
            url = url + ZUtil.getVersionString(fragment.mActivity);
            if (fragment.zapp.lat != 0 || fragment.zapp.lon != 0) {
                url = url + "&lat=" + fragment.zapp.lat + "&lon=" + fragment.zapp.lon;
            }
            String zip_url = url;
            // Cached prerequisites are looked up first under the bare URL.
            fragment.orderPrerequisites = (OrderPrerequisites) RequestWrapper
                    .RequestFromCache(sbUrl.toString(),
                            "ORDER_PREREQUISITES",
                            86400);

            // Cached data counts only with a user id other than 0, at least one delivery subzone
            // and at least one payment method; it is then used as is and a refresh is requested.
            if (fragment.orderPrerequisites !=null && fragment.orderPrerequisites.getUser() != null
                    && fragment.orderPrerequisites.getUser().getId() != 0
                    && fragment.orderPrerequisites.getDeliverySubzonesList() != null
                    && !fragment.orderPrerequisites.getDeliverySubzonesList().isEmpty()
                    && fragment.orderPrerequisites.getPaymentMethodsCollection() != null
                    && fragment.orderPrerequisites.getPaymentMethodsCollection().getPaymentMethods() != null
                    && !fragment.orderPrerequisites.getPaymentMethodsCollection().getPaymentMethods().isEmpty()) {
                fragment.updateAddress = true;
            } else {
                // Otherwise the full URL is fetched, and the response is cached under the bare URL
                // only when its user id is positive.
                fragment.orderPrerequisites = (OrderPrerequisites) RequestWrapper.RequestHttp(zip_url,
                        "ORDER_PREREQUISITES",
                        -1);
                if (fragment.orderPrerequisites != null && fragment.orderPrerequisites.getUser() != null
                        && fragment.orderPrerequisites.getUser().getId() > 0) {
                    RequestWrapper.Update(sbUrl.toString(), fragment.orderPrerequisites,
                            "ORDER_PREREQUISITES",
                            -1);
                }
            }
        } catch (Exception e) {
            // Any failure leaves orderPrerequisites as set so far, and onPostExecute shows the
            // retry view unless that data is complete.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // Nothing is touched once the fragment is detached, since its views and activity may
            // no longer be there.
            if(!fragment.isAdded()){
                return;
            }
            // Same completeness test as above, except that the user id must be positive.
            if (fragment.orderPrerequisites != null
                    && fragment.orderPrerequisites.getUser() != null
                    && fragment.orderPrerequisites.getUser().getId() > 0
                    && fragment.orderPrerequisites.getDeliverySubzonesList() != null
                    && !fragment.orderPrerequisites.getDeliverySubzonesList().isEmpty()
                    && fragment.orderPrerequisites.getPaymentMethodsCollection() != null
                    && fragment.orderPrerequisites.getPaymentMethodsCollection().getPaymentMethods() != null
                    && !fragment.orderPrerequisites.getPaymentMethodsCollection().getPaymentMethods().isEmpty()
                    ) {

                // cached data was shown, refresh it from the network
                if (fragment.updateAddress && ZUtil.isNetworkAvailable(fragment.mActivity)) {
                    // The refresh runs only when a network is available, and on the thread pool so
                    // it does not queue behind serially executed tasks.
                    new AddressSelectionFragment$UpdateAddresses(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new Void[] {});
                }
                fragment.user=fragment.orderPrerequisites.getUser();
                fragment.deliverySubzones=fragment.orderPrerequisites.getDeliverySubzonesList();
                fragment.paymentMethodsCollection=fragment.orderPrerequisites.getPaymentMethodsCollection();

                // autoSelect true preselects the first deliverable address.
                fragment.displayAddresses(true);

                fragment.mGetView.findViewById(R.id.addresses_container_scroll).setVisibility(
                        View.VISIBLE);
                fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE);
                return;
            }
            // Incomplete data shows the no-data view with its retry control, which starts a new
            // GetUserInfo.
            fragment.mGetView.findViewById(R.id.no_data_retry_container).setVisibility(View.VISIBLE);
            fragment.mGetView.findViewById(R.id.addresses_container_scroll).setVisibility(View.GONE);
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    }
}
