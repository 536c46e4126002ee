package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's link content: its fields, as the share dialog's parameters.
 */
public class ShareLinkContent {

	private final Bundle parameters;

	private ShareLinkContent(Bundle parameters) {
		this.parameters = parameters;
	}

	public Bundle getParameters() {
		return this.parameters;
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		private Builder put(String key, Object value) {
			// Null values become the text "null" here, unlike the SDK's ShareLinkContent, which
			// keeps null.
			this.parameters.putString(key, String.valueOf(value));
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) { return put("link", contentUrl); }
		public Builder setContentTitle(String title) { return put("title", title); }
		public Builder setContentDescription(String description) { return put("description", description); }
		public Builder setImageUrl(Uri imageUrl) { return put("picture", imageUrl); }

		public ShareLinkContent build() {
			return new ShareLinkContent(this.parameters);
		}
	}
}
