package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog, which is Facebook's own app: it can show while a
 * user is signed in, and show starts an activity with the link's fields as extras.
 */
public class ShareDialog {

	public static final String ACTION = "com.facebook.share.SHARE";

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public static boolean canShow(Class<?> contentType) {
		return AccessToken.getCurrentAccessToken() != null;
	}

	public void show(ShareLinkContent content) {
		this.activity.startActivity(new Intent(ACTION).putExtras(content.getParameters()));
	}
}
