package com.google.android.ump;

import android.app.Activity;

import consent.ConsentRequest;

/**
 * Stand-in for the ad-consent SDK's consent information. No consent is ever required here: a(...)
 * succeeds, and from then on b() says that ads may be requested.
 */
public class ConsentInformation {

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError error);
	}

	private boolean canRequestAds = false;

	/** Requests a consent information update. */
	public void a(Activity activity, ConsentRequest request, OnConsentInfoUpdateSuccessListener onSuccess,
			OnConsentInfoUpdateFailureListener onFailure) {
		this.canRequestAds = true;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	/** Whether ads may be requested. */
	public boolean b() {
		return this.canRequestAds;
	}
}
