package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad-consent SDK's entry point. No consent form is ever required here.
 */
public class UserMessagingPlatform {

	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError error);
	}

	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation();
	}

	/** Calls back at once with no error, as no form is required. */
	public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
		listener.onConsentFormDismissed(null);
	}
}
