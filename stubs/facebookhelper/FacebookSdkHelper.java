package facebookhelper;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;

/**
 * Stand-in for the Facebook helper library's SDK helper: it holds one callback manager, and the SDK
 * is available while a user is signed in. It has nothing to do on the activity's lifecycle.
 */
public class FacebookSdkHelper {

	private final CallbackManager callbackManager = new CallbackManager();

	public FacebookSdkHelper(Activity activity) {
	}

	public static boolean isSdkAvailable() {
		return AccessToken.getCurrentAccessToken() != null;
	}

	public CallbackManager getCallbackManager() {
		return this.callbackManager;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
