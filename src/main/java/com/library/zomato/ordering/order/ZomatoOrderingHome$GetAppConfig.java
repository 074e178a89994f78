/*
 * Loads the app configuration in the background and applies it on the main thread. It stores the
 * referral and loyalty switches in preferences, shows or hides the matching drawer rows and their
 * spacers, and updates the unread notification count. When the user is blocked it opens a blocking
 * screen. Nothing is applied if the activity is destroyed, the request returned null, or the
 * config's status is false.
 */
package com.library.zomato.ordering.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.AppConfig;
import com.library.zomato.ordering.utils.ZUtil;

class ZomatoOrderingHome$GetAppConfig extends AsyncTask<Void, Void, AppConfig>
{
	final ZomatoOrderingHome home;

	ZomatoOrderingHome$GetAppConfig(ZomatoOrderingHome home)
	{
		this.home = home;
	}

	@Override
	protected AppConfig doInBackground(Void... voids)
	{
	    String url = OrderSDK.getInstance().getApi_server() + "geto2appconfig.xml?" + ZUtil.getVersionString(home.mContext);


	    AppConfig appConfig = null;

	    appConfig = (AppConfig) RequestWrapper.RequestHttp(url, "app_config", 86400);


	    return appConfig;
	}

	@Override
	protected void onPostExecute(AppConfig config)
	{
		super.onPostExecute(config);

		// A null config leaves the earlier preference values and view visibility as they were.
		if(!home.destroyed &&config != null)
		{
			boolean status = config.isStatus();

            // An exception at any step, such as findViewById returning null for a missing view,
            // skips the remaining steps; preference writes already committed stay in place.
            try
            {
                if(status)
                {
                    // Both flags are saved together in one synchronous commit before any view is
                    // touched.
                    SharedPreferences.Editor editor = home.prefs.edit();
                    editor.putBoolean("is_referral_enable", config.isReferralsEnabled());
                    editor.putBoolean("orderLoyaltyEnabled", config.isLoyaltyEnabled());
                    editor.commit();

                    // Each feature row is toggled together with its blank spacer, so the two
                    // always share one visibility.
                    if(config.isReferralsEnabled())
                    {
                        home.findViewById(R.id.referral_container).setVisibility(View.VISIBLE);
                        home.findViewById(R.id.referral_blank_space).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        home.findViewById(R.id.referral_container).setVisibility(View.GONE);
                        home.findViewById(R.id.referral_blank_space).setVisibility(View.GONE);
                    }

                    if(config.isLoyaltyEnabled())
                    {
                        home.findViewById(R.id.stamps_container).setVisibility(View.VISIBLE);
                        home.findViewById(R.id.stamps_blank_space).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        home.findViewById(R.id.stamps_container).setVisibility(View.GONE);
                        home.findViewById(R.id.stamps_blank_space).setVisibility(View.GONE);
                    }

                    home.refreshNotificationCount(config.getUnread_notifications());

                    // The blocker screen is started on top of this activity, and this activity is
                    // not finished here.
                    if(config.isUserBlocked())
                    {
                        Intent container_intent = new Intent(home, ZFragmentContainerActivity.class);
                        container_intent.putExtra("BlockerFragment", true);
                        home.startActivity(container_intent);
                        home.overridePendingTransition(R.anim.slide_in_bottom,R.anim.no_anim);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
		}
    }
}
