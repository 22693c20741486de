/*
 * Stand-in for the Google Mobile Ads SDK's ad request, which no registry here serves. It carries
 * nothing, as the app sets no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * Unlike the SDK's builder, this one offers no targeting or extras.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
