/*
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves: a plain View that layouts
 * can hold. There is no ad network, so no ad ever loads and its listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// This stub only logs, unlike the real AdView, which requests an ad and shows it.
		Log.i("AdView", "loadAd: no ad network, no ad loads");
	}

	public void setAdListener(AdListener listener) {
	}

	public void destroy() {
	}
}
