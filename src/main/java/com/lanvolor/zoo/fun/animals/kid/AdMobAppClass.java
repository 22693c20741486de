package com.lanvolor.zoo.fun.animals.kid;

import android.app.Application;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The app's Application; every screen asks it for the banner in its layAdMob.
 */
public class AdMobAppClass extends Application {

	/**
	 * Puts a banner into layAd and requests an ad for it. A banner that an earlier call left there
	 * is replaced, so a screen that calls this again (MainActivity's onResume) still holds one.
	 */
	public void loadAd(LinearLayout layAd) {
		AdView adView = new AdView(layAd.getContext());
		adView.setAdSize(AdSize.BANNER);
		// Clearing first keeps exactly one banner in layAd; MainActivityTest checks for one child
		// again after a pause and resume.
		layAd.removeAllViews();
		layAd.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
