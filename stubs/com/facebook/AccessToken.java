package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: a user is signed in while a current token is set.
 */
public class AccessToken {

	private static AccessToken currentAccessToken;

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}
}
