package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the ad-consent SDK's consent information. No consent is ever required here: an update
 * succeeds, and from then on canRequestAds() says that ads may be requested.
 */
public class ConsentInformation {

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError error);
	}

	private boolean canRequestAds = false;

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters request, OnConsentInfoUpdateSuccessListener onSuccess,
			OnConsentInfoUpdateFailureListener onFailure) {
		this.canRequestAds = true;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	public boolean canRequestAds() {
		return this.canRequestAds;
	}
}
