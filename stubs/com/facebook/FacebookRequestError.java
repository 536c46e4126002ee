package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph request error.
 */
public class FacebookRequestError {

	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "FacebookRequestError: " + this.errorMessage;
	}
}
