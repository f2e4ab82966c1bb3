/*
 * Stand-in for Google Analytics' Tracker, which no registry here serves: it logs each hit that it
 * is sent, with its screen name, under the tag "Tracker" instead of sending it over the network.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;
	private boolean advertisingIdCollection;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		// This stub only logs the hit, unlike the real Tracker, which sends it to Google
		// Analytics.
		Log.i("Tracker", trackingId + " " + hit + " screen=" + screenName
				+ " advertisingId=" + advertisingIdCollection);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}
}
