/*
 * Stand-in for the AdBuddiz SDK, which no registry here serves. There is no ad network: it caches
 * no ad and shows none, and logs each request under the tag "AdBuddiz" at the level that is set.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {

	private static AdBuddizLogLevel logLevel;
	private static String publisherKey;

	public static void setLogLevel(AdBuddizLogLevel level) {
		logLevel = level;
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}

	public static void cacheAds(Activity activity) {
		log("cacheAds: no ad network, nothing cached for " + publisherKey);
	}

	/**
	 * This stub only logs, unlike the real SDK, which displays a cached ad.
	 */
	public static void showAd(Activity activity) {
		log("showAd: no ad to show");
	}

	public static void onDestroy() {
	}

	private static void log(String message) {
		if (logLevel == AdBuddizLogLevel.Info) {
			Log.i("AdBuddiz", message);
		}
	}
}
