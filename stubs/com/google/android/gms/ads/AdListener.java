/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves: the callbacks that an
 * AdView would call; this one calls none, as no ad loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
