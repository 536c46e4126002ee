package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request dialog: show starts an activity for result with the
 * content's fields as extras. Its result, through the callback manager: an extra "error" gives
 * onError, RESULT_OK onSuccess with the extras "request" and "to", anything else onCancel.
 */
public class GameRequestDialog {

	public static final String ACTION = "com.facebook.share.GAME_REQUEST";
	public static final int REQUEST_CODE = 0xface;

	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
			if (data != null && data.hasExtra("error")) {
				callback.onError(new FacebookException(data.getStringExtra("error")));
			} else if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(new Result(data));
			} else {
				callback.onCancel();
			}
		});
	}

	public void show(GameRequestContent content) {
		this.activity.startActivityForResult(new Intent(ACTION).putExtras(content.getParameters()), REQUEST_CODE);
	}

	public static class Result {
		private final String requestId;
		private final List<String> requestRecipients;

		private Result(Intent data) {
			this.requestId = data == null ? null : data.getStringExtra("request");
			List<String> to = data == null ? null : data.getStringArrayListExtra("to");
			this.requestRecipients = to == null ? new ArrayList<>() : to;
		}

		public String getRequestId() {
			return this.requestId;
		}

		public List<String> getRequestRecipients() {
			return this.requestRecipients;
		}
	}
}
