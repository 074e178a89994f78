/*
 * Fetches the user's current orders in the background and applies them on the main thread. It
 * rebuilds the local tab store, sets the open-order flag in preferences, and shows the open-orders
 * section of the drawer or hides it. The response passes from doInBackground to onPostExecute
 * through the shared home.tabsCollection field, not through the task result. On the first pass of
 * a session it may also open a rating screen for the first unrated order.
 */
package com.library.zomato.ordering.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZUtil;

class ZomatoOrderingHome$GetAllUserActiveTabs extends AsyncTask<Void, Void, Void>
{
	final ZomatoOrderingHome home;

	ZomatoOrderingHome$GetAllUserActiveTabs(ZomatoOrderingHome home)
	{
		this.home = home;
	}

    @Override
    protected Void doInBackground(Void... voids) 
    {
	   
	   String url = OrderSDK.getInstance().getApi_server() + "mint_tabs.xml?" + ZUtil.getVersionString(home.getApplicationContext());
       
       try
       {
    	   // If the request throws, the field is not assigned and keeps whatever it held before,
    	   // and onPostExecute then reads that value.
    	   home.tabsCollection = (ZTabsCollection)RequestWrapper.RequestHttp(url, "TABS_COLLECTION", -1);
       }
       catch(Exception ex)
       {
    	   ex.printStackTrace();
       }
       
       return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{

	    // Once the activity is destroyed or its drawer is not built, nothing below runs, including
	    // clearing firstRunInThisSession.
	    if(!home.destroyed && home.mDrawerLayout != null)
	    {
	    	if(home.tabsCollection != null)
	    	{
		    	if(home.tabsCollection.getStatus() != null && home.tabsCollection.getStatus().equalsIgnoreCase("success"))
		    	{
		    		ZUtil.ZLog("DBug", home.tabsCollection.getStatus());
		    		ZUtil.ZLog("TabCollection", "Response Success");
		    		
		    		if(home.tabsCollection.getOrderingTabs() != null)
		    		{
			    		ZUtil.ZLog("TabCollection", "Ordering Tabs");

		    			OrderingTabStore tabStore = new OrderingTabStore(home);
		    			// The store is emptied before it is refilled so tabs from an earlier
		    			// response do not survive; an empty list leaves it empty.
		    			tabStore.clearTabStore();
		    			
		    			if (!home.tabsCollection.getOrderingTabs().isEmpty()) {
			    			// The flag is set only for a non-empty list; an empty but non-null
			    			// list leaves the stored value unchanged.
			    			home.prefs.edit().putBoolean("CURRENTLY_OPEN_ORDER", true).commit();
		    				for (ZTab tab : home.tabsCollection.getOrderingTabs())
		    				{	
		    					tabStore.setTab(tab);
		    					// statuses 1 and 2 need no extra handling here
		    					switch(tab.getStatus())
		    					{
		    						case 1:
		    							break;
		    						case 2:
		    							break;
		    						default:
		    					}
		    				}
		    			}
		    			
		    			home.displayOpenOrders(home.tabsCollection.getOrderingTabs());
		    		}
		    		else //No open orders
		    		{
		    			//hide tabs
		    			home.prefs.edit().putBoolean("CURRENTLY_OPEN_ORDER", false).commit();
		    			home.mDrawerLayout.findViewById(R.id.me_open_orders_container).setVisibility(View.GONE);
		    		}
		    		
		    		if(home.tabsCollection.getUnratedTabs() != null && !home.tabsCollection.getUnratedTabs().isEmpty())
		    		{
		    				// The rating screen opens only on the session's first pass and never
		    				// for the BAKE client type; only the first unrated tab is used.
		    				if(home.firstRunInThisSession && OrderSDK.getInstance().getClientType() != OrderSDK.ClientType.BAKE)
		    				{
			    				ZUtil.ZLog("TabCollection", "UnRated Tabs");
				    			ZTab tab = home.tabsCollection.getUnratedTabs().get(0);
				    			
				    			if (tab != null) 
				    			{

			    					Intent container_intent = new Intent(home, ZFragmentContainerActivity.class);
			    					container_intent.putExtra("RateOrderFragment", true);
		    						try 
			    					{
			    				
		    							container_intent.putExtra("tab", tab);
			    					} 
			    					catch (OutOfMemoryError e) 
		    						{
		    							// If putting the whole tab into the intent runs out of
		    							// memory, only its id is passed, under the "tabId" extra.
		    							container_intent.putExtra("tabId", tab.getId());
		    						}
			    					home.startActivity(container_intent);
			    					home.overridePendingTransition(R.anim.slide_in_bottom,R.anim.no_anim);
			    				}
		    				}
		    		}
		    	}
	    	}
	    	
	    	// This is cleared after any pass that gets past the destroyed check, even when the
	    	// response was missing or unsuccessful, so later runs in the same session never open
	    	// the rating screen.
	    	home.firstRunInThisSession = false;
	    }
	}
	
	
}
