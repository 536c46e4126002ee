/*
 * Forwards the FacebookManager listener's events to native code as an event name plus string
 * arguments. Each call is queued onto the game view's GL thread through GameActivity.
 */
package com.valberia.helper;

import com.valberia.facebook.FacebookManager;
import com.valberia.render.GameActivity;

public class FacebookUtils {

	/**
	 * Hands each event of FacebookManager.instance, with its arguments as strings, to the engine on
	 * the render thread.
	 */
	public static void registerCallbackResults() {
		// Each call creates and adds a new listener, so calling this twice would make each event
		// reach the engine twice.
		FacebookManager.instance.addListener(new FacebookManager.FacebookListener() {
			public void onFriendsFetched(String friends) { send("onFriendsFetched", friends); }
			public void onFetchFailed() { send("onFetchFailed"); }
			public void onUserIdChanged(String userId) { send("onUserIdChanged", userId); }
			public void onGameRequestSent(String requestId, String recipients, String data) {
				send("onGameRequestSent", requestId, recipients, data);
			}
			public void onGameRequestFailed() { send("onGameRequestFailed"); }
			public void onInviteSent() { send("onInviteSent"); }
			public void onInviteFailed() { send("onInviteFailed"); }
			public void onLoggedIn() { send("onLoggedIn"); }
			public void onSessionUpdated() { send("onSessionUpdated"); }
			public void onSdkAvailabilityChanged(boolean sdkAvailable) {
				// The boolean goes over as the text "true" or "false", because the engine takes
				// every argument as a string.
				send("onSdkAvailabilityChanged", String.valueOf(sdkAvailable));
			}
		});
	}

	private static void send(final String event, final String... args) {
		// The lambda captures the event and the varargs array, and they are read later on the GL
		// thread. GameActivity.instance and its view must be set before any event arrives, or this
		// throws.
		GameActivity.instance.runOnRenderThread(() -> nativeOnFacebookEvent(event, args));
	}

	private static native void nativeOnFacebookEvent(String event, String[] args);
}
