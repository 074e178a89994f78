/*
 * Events that ZomatoLocationListener sends to registered callbacks: coordinates received, zone
 * identified or not, network error, timeout and location disabled.
 */
package com.library.zomato.ordering.listeners;

import android.location.Location;

public interface ZomatoLocationCallback {
	
	public void onCoordinatesIdentified(Location coordinates);
	public void onLocationIdentified();
	public void onLocationNotIdentified();
	public void onDifferentCityIdentified();
	public void onNetworkError();
	public void onLocationTimedOut();
	public void locationNotEnabled();

}
