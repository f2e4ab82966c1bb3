/*
 * Sends one screen-view hit for a named screen through the application's tracker.
 */
package velraria.henshinbelt.krkuuga.util;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsRequest {

	public static void setRequestAnalytics(Activity act, String name) {
		
		// The activity's Application must be an AppController, or this cast throws
		// ClassCastException.
		Tracker t = ((AppController) act.getApplication()).getTracker(AppController.TrackerName.APP_TRACKER);
		t.setScreenName("" + name);
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);
	}
}
