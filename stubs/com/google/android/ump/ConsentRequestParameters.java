package com.google.android.ump;

/**
 * Stand-in for the ad-consent SDK's request parameters: it holds none.
 */
public class ConsentRequestParameters {

	public static class Builder {
		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
