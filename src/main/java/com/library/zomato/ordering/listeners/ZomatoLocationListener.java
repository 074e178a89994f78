/*
 * Gets the device position from the fused location provider, falling back to
 * OrderSDK.getAndroidLocation, and publishes it through shared OrderSDK fields and the registered
 * callbacks. getFusedLocation connects the client, and onConnected requests updates and handles
 * the last known location at once when there is one. onLocationChanged stores the fix, sets state
 * and notifies callbacks. When the position moved, or forced is set, it also starts GetZone, which
 * fetches the delivery geocode XML, fills city, locality and subzone, and reports the outcome.
 * Every call removes updates from both sources, so each request yields one fix.
 */
package com.library.zomato.ordering.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.order.ZomatoOrderingHome;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZomatoLocationListener implements LocationListener,com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener{

	/**
	 * When true, every fix replaces lat/lon and starts a zone lookup, and locationNotEnabled
	 * resets state; when false, only a move over the 0.2 threshold does.
	 */
	public boolean forced 	=	false;
	/**
	 * Gates the GetZone lookup; fixes still update coordinates and callbacks when it is false.
	 */
	public boolean getZone 	=	true;
	OrderSDK orderSDK;
	/**
	 * Notified in insertion order; addCallback accepts duplicates, and removeCallback removes one
	 * occurrence.
	 */
	ArrayList<ZomatoLocationCallback> callbacks;
	private GoogleApiClient mGoogleApiClient;

	public ZomatoLocationListener() {
		super();
		callbacks = new ArrayList<ZomatoLocationCallback>();
		orderSDK=OrderSDK.getInstance();

	}

	public void addCallback(ZomatoLocationCallback curCallback){

		this.callbacks.add(curCallback);
	}

	public void removeCallback (ZomatoLocationCallback curCallback){

		if(this.callbacks.contains(curCallback))
			this.callbacks.remove(curCallback);
	}

	/**
	 * A null location only refreshes SearchLocationRefreshTime and unregisters updates. Example:
	 * with forced false and a fix more than 0.2 from the stored lat/lon, forcedTemp becomes true,
	 * the coordinates are replaced and GetZone runs if getZone is set. A closer fix keeps the old
	 * coordinates and skips the lookup, but still sends onCoordinatesIdentified.
	 */
	public void onLocationChanged(Location location) {
		ZUtil.ZLog("zll", "onLocationChanged");
		orderSDK.SearchLocationRefreshTime = System.currentTimeMillis() / 1000;
		if (location != null) {
			boolean forcedTemp = false;
			if (forced || ZUtil.distFrom(orderSDK.lat, orderSDK.lon, location.getLatitude(),
					location.getLongitude()) > 0.2) {
				forcedTemp = true;
				orderSDK.lat = location.getLatitude();
				orderSDK.lon = location.getLongitude();
			}
			
			ZUtil.ZLog("zll","onLocationChanged  state "+orderSDK.state);
			// Reads the previous state before it is overwritten below.
			if(orderSDK.state!=1 && orderSDK.state!=0 )
				ZomatoOrderingHome.searchCallInitiated=false;
			orderSDK.interruptLocationTimeout();
			// Becomes 5 instead while currentCity is still 0.
			orderSDK.state = 2;
			if (orderSDK.currentCity == 0) {
				orderSDK.state = 5;
			}
			for (ZomatoLocationCallback callback : this.callbacks) {
				callback.onCoordinatesIdentified(location);
			}
			ZUtil.ZLog("zll","onLocationChanged "+forced+" "+forcedTemp+" "+getZone);
			// Equivalent to forced || forcedTemp; the query uses the lat/lon just stored above.
			if ((forced || (!forced && forcedTemp)) && getZone) {
				GetZone task;
				task = new GetZone();
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						OrderSDK.getInstance().getApi_server() + "deliverygeocode.xml"
								+ "?lat=" + orderSDK.lat + "&lon=" + orderSDK.lon
								+ "&uuid=" + orderSDK.getApplicationID()+ZUtil.getVersionString(orderSDK.getMainApplicationContext()));
			} 
		}
		// Runs on every call, including a null location.
		if(orderSDK.locationManager!=null)
			orderSDK.locationManager.removeUpdates(this);
		if(mGoogleApiClient!=null && mGoogleApiClient.isConnected())
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,this);
	}

	/**
	 * Provider events only refresh SearchLocationRefreshTime.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {
		ZUtil.ZLog("zll ", "onStatusChanged");
		orderSDK.SearchLocationRefreshTime = System.currentTimeMillis()/1000;
	}

	public void onProviderEnabled(String provider) {
		ZUtil.ZLog("zll ", "onProviderEnabled");
		orderSDK.SearchLocationRefreshTime = System.currentTimeMillis()/1000;
	}

	public void onProviderDisabled(String provider) {
		ZUtil.ZLog("zll ", "onProviderDisabled");
		orderSDK.SearchLocationRefreshTime = System.currentTimeMillis()/1000;
	}

	/**
	 * Does nothing without FEATURE_LOCATION; otherwise it adopts curOrderSDK and connects, and the
	 * result arrives in onConnected or onConnectionFailed.
	 */
	public void getFusedLocation(OrderSDK curOrderSDK){
        Context context=curOrderSDK.getMainApplicationContext();
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)){
			this.orderSDK=curOrderSDK;
			mGoogleApiClient = new GoogleApiClient.Builder(orderSDK.getMainApplicationContext())
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API)
					.build();
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Returns early when the device has none of the three location features; an exception from
	 * that check is logged and the flow continues. A last known location is handled at once, which
	 * also removes the updates just requested.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		ZUtil.ZLog("zll","onConnected");
		try{
            Context context=orderSDK.getMainApplicationContext();
            PackageManager pm = context.getPackageManager();
			if(!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION) && !pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) && !pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)){
				return;
			}
		}
		catch(Exception e){
			Crashlytics.logException(e);
		}
		Location location=null;
		if(mGoogleApiClient.isConnected()){
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,  com.google.android.gms.location.LocationRequest.create(), this);
			location=LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		}

		if(location!=null) {
			onLocationChanged(location);
		}
		else{
			orderSDK.getAndroidLocation();
		}
	}

	/**
	 * Reconnects the same client, so onConnected runs again once it connects.
	 */
	@Override
	public void onConnectionSuspended(int connectionCode) {

		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		orderSDK.getAndroidLocation();
	}
	
	/**
	 * Returns the delivery subzone name, or "error" for a status other than 200 or 304 or for an
	 * IOException. It returns null for any other failure or when the reply has no subzone name.
	 */
	class GetZone extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... strings) {

			String url = strings[0];
			String result = null;
			Response response = null;
			try {
				response = PostWrapper.getPostResponse(url, null,orderSDK.getMainApplicationContext().getApplicationContext());

				ZUtil.ZLog("url", url);
                int responseCode =  response.code();

				// A missing city_id, subzone_id or real_city_name throws and yields null. Fields
				// assigned before the failure keep their new values. The two delivery_ elements
				// are read only when present with text.
				if (responseCode == 200 || responseCode == 304){

					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// refuse DOCTYPE declarations where the parser supports it
					try {
						dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException ignored) {
					}
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(ZUtil.getStream(response));

					XMLParser.printXMLString(doc);

					Element docEle = doc.getDocumentElement();
					Element eleZoneIds=(Element)docEle.getElementsByTagName("city_id").item(0);
					Element eleSubzoneIds=(Element)docEle.getElementsByTagName("subzone_id").item(0);
					Element eleUserCity = (Element) docEle.getElementsByTagName("real_city_name").item(0);
					Element deliverySubzoneIds = (Element)docEle.getElementsByTagName("delivery_subzone_id").item(0);
					Element eleDeliverySubzoneName = (Element)docEle.getElementsByTagName("delivery_subzone_name").item(0);
					int currentCity = Integer.parseInt(eleZoneIds.getChildNodes().item(0).getNodeValue());
					orderSDK.currentCity = Integer.parseInt(eleZoneIds.getChildNodes().item(0).getNodeValue());
					orderSDK.locality = Integer.parseInt(eleSubzoneIds.getFirstChild().getNodeValue());
					orderSDK.realCity   = eleUserCity.getFirstChild().getNodeValue();
					if(null!=deliverySubzoneIds && deliverySubzoneIds.hasChildNodes())
					orderSDK.deliverySubzoneId = Integer.parseInt(deliverySubzoneIds.getFirstChild().getNodeValue());
					result = null;
					if( null!=eleDeliverySubzoneName && eleDeliverySubzoneName.hasChildNodes()){
							result = eleDeliverySubzoneName.getChildNodes().item(0).getNodeValue();
						    orderSDK.deliverySubzoneName=eleDeliverySubzoneName.getFirstChild().getNodeValue();
					}
				} else {
					result = "error";
				}

			} catch (IOException e1) {
				result = "error";
			} catch (Exception e) {
                result = null;
            } finally {
				if (response != null)
					response.close();
			}
			return result;
		}

		/**
		 * On the UI thread, "error" sets state 5, clears locality, location and realCity, and
		 * sends onNetworkError. A subzone name with a nonzero currentCity sets state 3, stores the
		 * name and sends onLocationIdentified; otherwise state becomes 5 and
		 * onLocationNotIdentified is sent. Exceptions in that branch are ignored, leaving state as
		 * already set.
		 */
		@Override
		protected void onPostExecute(final String result) {
			if (result != null && result.equals("error")) {

				orderSDK.state = 5;
				orderSDK.locality = 0;
				orderSDK.location = "";
				orderSDK.realCity    = "";
				for (ZomatoLocationCallback callback : callbacks) {
					callback.onNetworkError();
				}
			} else {
				orderSDK.state = 3;
				try {
					if (result != null && orderSDK.currentCity != 0) {
                        orderSDK.state = 3;
						orderSDK.setLocationString(result);
						for (ZomatoLocationCallback callback : callbacks) {
							callback.onLocationIdentified();
						}
						
					} else { 
                        orderSDK.state = 5;
						for (ZomatoLocationCallback callback : callbacks) {
							callback.onLocationNotIdentified();
						}
					}
				} catch (Exception e) {

				}

			}

		}

	}

	/**
	 * Acts only when forced: clears the position fields, sets state 0 and notifies callbacks;
	 * otherwise it does nothing.
	 */
	public void locationNotEnabled(){

		ZUtil.ZLog("zll", "locationNotEnabled()");
		if(forced) {
			orderSDK.state = 0;
			orderSDK.lat = 0;
			orderSDK.lon = 0;
			orderSDK.currentCity = 0;
			orderSDK.location = "";
			orderSDK.realCity = "";
			orderSDK.locality = 0;
			orderSDK.SearchLocationRefreshTime = System.currentTimeMillis() / 1000;
			for (ZomatoLocationCallback callback : callbacks) {
				callback.locationNotEnabled();
			}

		}
	}

	/**
	 * Unconditionally sets state 1, clears the position fields, stops LocationManager updates and
	 * sends onLocationTimedOut to every callback.
	 */
	public void interruptProcess(){

		ZUtil.ZLog("zll", "interruptProcess()");
		
			orderSDK.state = 1;
			orderSDK.lat=0;
			orderSDK.lon=0;
			orderSDK.currentCity = 0;
			orderSDK.locality=0;
			orderSDK.location = "";
			orderSDK.realCity = "";
			orderSDK.locationManager.removeUpdates(this);
			
			for (ZomatoLocationCallback callback : this.callbacks) {
				callback.onLocationTimedOut();
			}

	}
}
