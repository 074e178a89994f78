/*
 * Fetches the user's address data off the main thread and updates the home screen with the result.
 * doInBackground requests the getuseraddresses URL through RequestWrapper under the
 * "ORDER_PREREQUISITES" key and stores the returned user on home. It reports true only when a user
 * came back. onPostExecute then runs on the UI thread. For a logged-in user it shows the address
 * book and saves contact details to preferences. Otherwise it may show the add-address first-run
 * prompt.
 */
package com.library.zomato.ordering.order;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.OrderPrerequisites;
import com.library.zomato.ordering.utils.ZUtil;

class UpdateAddresses extends AsyncTask<Void,Void,Boolean>{

    final ZomatoOrderingHome home;
    UpdateAddresses(final ZomatoOrderingHome home) {
        super();
        this.home = home;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean isUserLoggedIn = false;

        try {
            String url = OrderSDK.getInstance().getApi_server() + "getuseraddresses.xml?" + ZUtil.getVersionString(home.getApplicationContext());
            ZUtil.ZLog("updated url", url);
            // Any exception, including a failed cast, is caught and leaves the result false.
            OrderPrerequisites orderPrerequisites = (OrderPrerequisites) RequestWrapper.requestHttpThenCache(url, "ORDER_PREREQUISITES", -1);

            if (orderPrerequisites != null) {
                home.user = orderPrerequisites.getUser();
                // home.user is assigned even when it is null, replacing any earlier user.
                if(home.user != null) isUserLoggedIn = true;
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return isUserLoggedIn;
    }

    @Override
    protected void onPostExecute(Boolean userIsLoggedIn) {
        if(userIsLoggedIn){
            home.addressBookUI();

            SharedPreferences.Editor editor = home.prefs.edit();
            // Each value is written only when it is non-blank, so a blank alias or phone leaves
            // the earlier stored value in place.
            if(home.user.getDeliveryAlias()!=null && home.user.getDeliveryAlias().trim().length() > 0) editor.putString("delivery_alias",home.user.getDeliveryAlias());
            if(home.user.get_phone()!=null && home.user.get_phone().trim().length() > 0 && home.prefs != null){
                editor.putString("phone", home.user.get_phone());
                // The verification flag and country id are saved only together with a phone
                // number.
                editor.putBoolean("is_phone_verified", home.user.isPhoneVerified());
                editor.putInt("phone_country_id", home.user.getPhoneCountryId());
            }
            editor.commit();

        }
        else if(home.findViewById(R.id.locality_search_container).getVisibility() == View.VISIBLE){
            // The key defaults to 0, so the prompt appears until other code stores a nonzero
            // value.
            int addAddressFirstRunShown = home.prefs.getInt("addAddressFirstRunShown", 0);
            if(addAddressFirstRunShown == 0) home.showAddAddressFirstRun();
        }
    }
}
