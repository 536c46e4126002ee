package com.facebook.share.model;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's game request content: its fields, as the dialog's parameters.
 */
public class GameRequestContent {

	public enum Filters {
		APP_NON_USERS
	}

	private final Bundle parameters;

	private GameRequestContent(Bundle parameters) {
		this.parameters = parameters;
	}

	public Bundle getParameters() {
		return this.parameters;
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		private Builder put(String key, String value) {
			this.parameters.putString(key, value);
			return this;
		}

		public Builder setTitle(String title) { return put("title", title); }
		public Builder setMessage(String message) { return put("message", message); }
		public Builder setData(String data) { return put("data", data); }
		public Builder setTo(String to) { return put("to", to); }
		/**
		 * A null filter throws NullPointerException in this stub, unlike the SDK's builder, which
		 * keeps null.
		 */
		public Builder setFilters(Filters filters) { return put("filters", filters.name()); }

		public GameRequestContent build() {
			return new GameRequestContent(this.parameters);
		}
	}
}
