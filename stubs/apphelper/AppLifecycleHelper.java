package apphelper;

import android.app.Activity;

/**
 * Stand-in for the app-lifecycle library: it keeps whether the activity is resumed.
 */
public class AppLifecycleHelper {

	public static AppLifecycleHelper instance;

	private boolean resumed = false;

	public AppLifecycleHelper(Activity activity) {
	}

	public void onPause() {
		this.resumed = false;
	}

	public void onResume() {
		this.resumed = true;
	}

	public boolean isResumed() {
		return this.resumed;
	}
}
