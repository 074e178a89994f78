/*
 * Loads the user's profile and saved addresses, using a cached copy first. On the main thread it
 * refreshes the address book UI and stores the delivery alias and phone details in preferences.
 * The loaded user reaches onPostExecute through home.user; the Boolean result only says whether a
 * user was found. When none is found it may show the add-address first-run prompt instead.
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

class ZomatoOrderingHome$GetInfo extends AsyncTask<Void, Void, Boolean>
{
	final ZomatoOrderingHome home;

	ZomatoOrderingHome$GetInfo(ZomatoOrderingHome home)
	{
		this.home = home;
	}

	@Override
	protected Boolean doInBackground(Void... params) 
	{
		Boolean status = false;
	   	String url = OrderSDK.getInstance().getApi_server() + "getuseraddresses.xml?" + ZUtil.getVersionString(home.getApplicationContext());
	   	ZUtil.ZLog("url", url + "");
	   	OrderPrerequisites orderPrerequisites = (OrderPrerequisites) RequestWrapper.RequestFromCache(url, "ORDER_PREREQUISITES", -1);
	   	
	   	// A cached user with a non-zero id is used as it is and marked for a refresh by
	   	// UpdateAddresses; otherwise the network is asked and its answer cached.
	   	if(orderPrerequisites !=null && orderPrerequisites.getUser() != null && orderPrerequisites.getUser().getId() != 0)
	   		home.updateAddress = true;
	   	else
	   		orderPrerequisites = (OrderPrerequisites) RequestWrapper.requestHttpThenCache(url, "ORDER_PREREQUISITES", -1);

	   	
	   	if(orderPrerequisites != null)
	   	{
	   		home.user = orderPrerequisites.getUser();
	   		if(home.user!=null)
	   			status = true;
	   	}
		
		return status;
	}
	
	@Override
	protected void onPostExecute(Boolean result) 
	{
		if(result)
		{
			// The refresh runs only after a cache hit and only when a network is available, on the
			// thread pool so it can run alongside other tasks.
			if(home.updateAddress && ZUtil.isNetworkAvailable(home.getApplicationContext()))
				new UpdateAddresses(home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			
			home.addressBookUI();
			
			SharedPreferences.Editor edit = home.prefs.edit();
			
			if(home.user.getDeliveryAlias()!=null && home.user.getDeliveryAlias().trim().length()>0)
			{
				edit.putString("delivery_alias", home.user.getDeliveryAlias());
			}
			
			// The three phone values are saved only together, and only when the phone is
			// non-blank.
			if(home.user.get_phone() !=null && home.user.get_phone().trim().length()>0 && home.prefs != null)
			{
				edit.putString("phone", home.user.get_phone());
				edit.putBoolean("is_phone_verified", home.user.isPhoneVerified());
				edit.putInt("phone_country_id", home.user.getPhoneCountryId());
			}
			edit.commit();
		}
		else
		{
			// The prompt appears only while the locality search is visible and the
			// "addAddressFirstRunShown" value is still 0.
			if(home.findViewById(R.id.locality_search_container).getVisibility() == View.VISIBLE && home.prefs.getInt("addAddressFirstRunShown", 0) == 0)
				home.showAddAddressFirstRun();
		}
	}
}
