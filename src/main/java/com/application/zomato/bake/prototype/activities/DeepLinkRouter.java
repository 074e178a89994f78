/*
 * Routes a deep-link URI to the matching screen and then finishes, so this activity is never left
 * on the back stack. onCreate takes the URI from a "uri" extra or the intent's data. handleUri
 * checks the scheme, reads a restaurant id and an optional promo or event id from the path, and
 * saves the restaurant id. It then loads the restaurant and the theme. The theme's layout decides
 * the route: "bar" and "hamburger" go through openDestination, which opens HomeActivity with a
 * "destination" extra, and any other layout goes through openLegacyDestination, which opens a
 * separate activity per section.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.List;

public class DeepLinkRouter extends AppCompatActivity {
	private Uri deepLinkUri;
	/**
	 * Defaults to true when the intent omits the flag; the launch helpers forward it to each
	 * screen they start.
	 */
	private boolean fromNotification = true;
	private int itemId;
	/**
	 * Integer.MIN_VALUE + 1 is the marker for "no id in the link"; the destination methods compare
	 * against it to choose between a single item and the full list.
	 */
	private int eventId = Integer.MIN_VALUE + 1;
	private int promoId = Integer.MIN_VALUE + 1;
	Restaurant restaurant;
	String host;

	WhitelabelBrandTheme theme;
	String themeName;

	private ZAsyncCallback emptyCallback = new ZAsyncCallback() {
		@Override
		public void onSuccess(ZResult result) {

		}

		@Override
		public void onError(ZError error) {

		}
	};
	/**
	 * Runs when the theme had to be fetched because none was cached. Besides picking the route, it
	 * records the home class for both layouts, HomeActivityCommon for the legacy one, which the
	 * cached path in handleUri does not do. If the fetch fails, the activity finishes without
	 * opening anything.
	 */
	ZAsyncCallback themeResultCallback = new ZAsyncCallback() {
		@Override
		public void onSuccess(ZResult result) {
			theme = (WhitelabelBrandTheme) result.getData();
			themeName = theme.getLayout();
			GlobalData.getInstance().setBrandTheme(theme);
			if ("bar".equals(themeName) || "hamburger".equals(themeName)) {
				GlobalData.getInstance().setHomeActivityClass(HomeActivity.class);
				openDestination(host);
			} else {
				GlobalData.getInstance().setHomeActivityClass(HomeActivityCommon.class);
				openLegacyDestination(host);
			}
		}

		@Override
		public void onError(ZError error) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("uri")) {
				// The URI extra is read as a Serializable and cast to String before it is parsed.
				deepLinkUri = Uri.parse((String) extras.getSerializable("uri"));
			}
			if (extras.containsKey("from_notification")) {
				fromNotification = extras.getBoolean("from_notification");
			}
			if (extras.containsKey("id")) {
				itemId = extras.getInt("id");
			}
			// When extras exist but carry no "uri", the intent's data is used instead.
			if (deepLinkUri == null) {
				deepLinkUri = getIntent().getData();
			}
			handleUri(deepLinkUri);
		} else if (getIntent().getData() != null) {
			// A link opened from outside (the manifest's scheme) carries the URI as the intent's data.
			handleUri(getIntent().getData());
		} else {
			// With neither extras nor data, the home screen opens directly.
			launchActivity(GlobalData.getInstance().getHomeActivityClass());
			finish();
		}
	}

	public void openDestination(String host) {
		// This intent carries only the "destination" extra and does not add from_notification,
		// unlike the launch helpers below.
		Intent intent = new Intent(DeepLinkRouter.this, HomeActivity.class);
		if (host.equals("info")) {
			intent.putExtra("destination", "Information");
			startActivity(intent);
			finish();
		} else if (host.equals("events")) {
			Bundle bundle = new Bundle();
			// An event id from the path opens that single event; without one, HomeActivity opens
			// on its Events section.
			if (eventId != Integer.MIN_VALUE + 1) {
				bundle.putString("event", "event");
				bundle.putInt("id", eventId);
				launchActivityWithBundle(RichIndividualEventOfferActivity.class, bundle);
				finish();
			} else {
				intent.putExtra("destination", "Events");
				startActivity(intent);
				finish();
			}
		} else if (host.equals("promos")) {
			Bundle bundle = new Bundle();
			// page_type "offers" goes into the bundle before the branch, so the single-offer
			// screen receives it too.
			bundle.putString("page_type", "offers");
			if (promoId != Integer.MIN_VALUE + 1) {
				bundle.putString("offer", "offer");
				bundle.putInt("id", promoId);
				launchActivityWithBundle(RichIndividualEventOfferActivity.class, bundle);
				finish();
			} else {
				intent.putExtra("destination", "Promos");
				startActivity(intent);
				finish();
			}
		} else if (host.equals("maps")) {
			intent.putExtra("destination", "Maps");
			startActivity(intent);
			finish();
		} else if (host.equals("reviews")) {
			intent.putExtra("destination", "Testimonials");
			startActivity(intent);
			finish();
		} else if (host.equals("photos")) {
			intent.putExtra("destination", "Photos");
			startActivity(intent);
			finish();
		} else if (host.equals("menus")) {
			intent.putExtra("destination", "Menus");
			startActivity(intent);
			finish();
		} else if (host.equals("home")) {
			launchActivity(GlobalData.getInstance().getHomeActivityClass());
			finish();
		} else if (host.equals("order")) {
			intent.putExtra("destination", "Order");
			startActivity(intent);
			finish();
		} else if (host.equals("notification")) {
			launchActivity(NotificationsActivity.class);
			finish();
		} else if (host.equalsIgnoreCase("loyalty")) {
			launchActivity(LoyaltyActivity.class);
			finish();
		}else {
			launchActivity(GlobalData.getInstance().getHomeActivityClass());
			finish();
		}
	}

	/**
	 * Legacy routing uses the same hosts, but each one opens its own activity. "order" has no
	 * screen of its own here and goes to the home class.
	 */
	public void openLegacyDestination(String host) {
		if (host.equals("info")) {
			launchActivity(InformationActivity.class);
			finish();
		} else if (host.equals("events")) {
			Bundle bundle = new Bundle();
			if (eventId != Integer.MIN_VALUE + 1) {
				bundle.putString("event", "event");
				bundle.putInt("id", eventId);
				launchActivityWithBundle(RichIndividualEventOfferActivity.class, bundle);
				finish();
			} else {
				// Without an event id, the list screen is told to show events through page_type.
				bundle.putString("page_type", "events");
				launchActivityWithBundle(EventBannersActivity.class, bundle);
				finish();
			}
		} else if (host.equals("promos")) {
			Bundle bundle = new Bundle();
			bundle.putString("page_type", "offers");
			if (promoId != Integer.MIN_VALUE + 1) {
				bundle.putString("offer", "offer");
				bundle.putInt("id", promoId);
				launchActivityWithBundle(RichIndividualEventOfferActivity.class, bundle);
				finish();
			} else {
				launchActivityWithBundle(EventsOffersActivity.class, bundle);
				finish();
			}
		} else if (host.equals("maps")) {
			launchActivity(MapsActivity.class);
			finish();
		} else if (host.equals("reviews")) {
			launchActivity(ReviewsActivity.class);
			finish();
		} else if (host.equals("photos")) {
			launchActivity(PhotosActivity.class);
			finish();
		} else if (host.equals("menus")) {
			launchMenusActivity();
			finish();
		} else if (host.equals("home")) {
			launchActivity(GlobalData.getInstance().getHomeActivityClass());
			finish();
		} else if (host.equals("order")) {
			launchActivity(GlobalData.getInstance().getHomeActivityClass());
			finish();
		} else if (host.equals("notification")) {
			launchActivity(NotificationsActivity.class);
			finish();
		}else if (host.equalsIgnoreCase("loyalty")) {
			launchActivity(LoyaltyActivity.class);
			finish();
		} else {
			launchActivity(GlobalData.getInstance().getHomeActivityClass());
			finish();
		}
	}

	/**
	 * Only URIs whose scheme is "z" plus CommonLib.userEmail are handled; any other scheme
	 * finishes straight away. For example, <scheme>://events/42/7 sets host "events", stores 42 as
	 * restaurant_id, and sets eventId to 7.
	 */
	public void handleUri(Uri uri) {
		if (uri.getScheme().equals("z" + CommonLib.userEmail)) {
			host = uri.getHost();
			List<String> deeplinkParts = uri.getPathSegments();
			// A link with no host cannot be routed, so the activity closes.
			if (deeplinkParts == null || TextUtils.isEmpty(uri.getHost())) {
				finish();
				return;
			} else if(deeplinkParts.size() != 0) {
				//Handle Id case from deeplinkParts.get(0)
				String str = deeplinkParts.get(0);
				// The first path segment must be an integer restaurant id, or the activity closes
				// before anything is saved.
				if (!CommonLib.isInteger(str)) {
					finish();
					return;
				}
				int id = Integer.parseInt(str);
				SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
				editor.putInt("restaurant_id", id);
				// commit writes synchronously, so the saved id is already in place when the
				// fallback below reads restaurant_id.
				editor.commit();
				// A second segment is parsed only for promos and events; for other hosts, any
				// segments after the first are ignored.
				if (host.equals("promos") && deeplinkParts.size() > 1) {
					str = deeplinkParts.get(1);
					if (!CommonLib.isInteger(str)) {
						finish();
						return;
					}
					promoId = Integer.parseInt(str);
				} else if (host.equals("events") && deeplinkParts.size() > 1) {
					str = deeplinkParts.get(1);
					if (!CommonLib.isInteger(str)) {
						finish();
						return;
					}
					eventId = Integer.parseInt(str);
				}
			}
			//to load the restaurant information
			GlobalData.getInstance().loadRestaurant(new ZCallBack() {
				@Override
				public void onCallback() {
					restaurant = GlobalData.getInstance().getRestaurant();
					if (restaurant == null){
						// If GlobalData has no restaurant, the cached copy is loaded using the
						// saved id, which defaults to 0 when none is stored.
						int restaurant_id = PreferencesManager.getInt("restaurant_id", 0);
						GetRestaurantInfo restaurantInfoTask = new GetRestaurantInfo(DeepLinkRouter.this, restaurant_id);
						restaurant = restaurantInfoTask.loadCachedRestaurant();
						//finish if the restaurant could not be retrieved
						if (restaurant == null) {
							finish();
							return;
						}
					}

					// With a cached theme, routing happens immediately; without one, the theme is
					// fetched and routing continues in themeResultCallback.
					GetTheme themeTask = new GetTheme(DeepLinkRouter.this);
					theme = themeTask.getCachedTheme();
					if (theme != null) {
						themeName = theme.getLayout();
						GlobalData.getInstance().setLayoutType(themeName);
						GlobalData.getInstance().setBrandTheme(theme);
						if (themeName.equals("hamburger") || themeName.equals("bar")) {
							GlobalData.getInstance().setHomeActivityClass(HomeActivity.class);
							openDestination(host);
						} else {
							// On this cached legacy path, the home class is left as GlobalData
							// already has it.
							openLegacyDestination(host);
						}
					} else {
						// A white color is set as a placeholder while the theme is being fetched.
						GlobalData.getInstance().setColor("#ffffffff");
						themeTask.loadTheme(themeResultCallback);
					}
				}
			});
		}else finish();
	}

	/**
	 * from_notification is added after the bundle, so it replaces any value under that key in
	 * extras.
	 */
	public void launchActivityWithBundle(Class activityClass, @Nullable Bundle extras) {
		Intent intent = new Intent(DeepLinkRouter.this, activityClass);
		intent.putExtras(extras);
		intent.putExtra("from_notification", fromNotification);
		startActivity(intent);
	}

	/**
	 * Menus open without a bundle, carrying only the from_notification flag.
	 */
	public void launchMenusActivity() {
		Intent intent = new Intent(DeepLinkRouter.this, MenusActivity.class);
		intent.putExtra("from_notification", fromNotification);
		startActivity(intent);
	}

	public void launchActivity(Class activityClass) {
		Intent intent = new Intent(DeepLinkRouter.this, activityClass);
		intent.putExtra("from_notification", fromNotification);
		startActivity(intent);
	}
}
