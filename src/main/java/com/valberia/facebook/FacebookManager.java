/*
 * Wraps the Facebook SDK helper for the game. It fetches the player and their friends, sends game
 * requests and invites, and shares links, reporting each outcome to the registered
 * FacebookListener objects. The owning activity forwards its lifecycle calls and activity results
 * here, and they go on to the helper. Friend fetching runs the me and friends Graph requests as
 * one async batch: both request callbacks fill the shared fetchedUsers array and may mark
 * fetchStatus Failed, and the batch callback then reports one result and resets that state.
 */
package com.valberia.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import facebookhelper.FacebookSdkHelper;
import facebookhelper.GraphRequestHelper;
import facebookhelper.GraphRequestCallback;

public class FacebookManager {

	/**
	 * Set by GameApp.onCreate; GameApp's onActivityResult, onPause and onResume all call through
	 * this field.
	 */
	public static FacebookManager instance;

	/**
	 * Done means idle and Fetching blocks a new fetchFriendList call. Failed is set by a request
	 * callback and lasts only until the batch callback resets it to Done.
	 */
	public enum FetchUserStatus {
		Done,
		Fetching,
		Failed
	}
	
	/**
	 * Every added listener gets each callback, in the order the listeners were added; results
	 * arrive as plain strings.
	 */
	public interface FacebookListener {

		void onFriendsFetched(String friends);
		void onFetchFailed();

		void onUserIdChanged(String userId);
		void onGameRequestSent(String requestId, String recipients, String data);
		void onGameRequestFailed();

		void onInviteSent();
		void onInviteFailed();

		void onLoggedIn();
		void onSessionUpdated();
		void onSdkAvailabilityChanged(boolean sdkAvailable);
	}
	
	public static boolean isSdkAvailable() {
		return FacebookSdkHelper.isSdkAvailable();
	}

	private FacebookSdkHelper sdkHelper;

	public FacebookManager(Activity activity) {
		this.activity = activity;
		sdkHelper = new FacebookSdkHelper(activity);
	}

	/**
	 * Encodes each user as id{name{url} and adds a closing brace with no other separator, so users
	 * 7/Ann/u1 and 9/Bo/u2 give 7{Ann{u1}9{Bo{u2}. Listeners get the string only after all users
	 * encode; a user without picture.data.url throws JSONException, so listeners get onFetchFailed
	 * and no partial list.
	 */
	private void notifyFriendsFetched(JSONArray users) {
		String data = "";
		try {
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.optJSONObject(i);
				// id, name, picture_url
				String piece = "";
				piece += user.optString("id");
				piece += "{";
				piece += user.optString("name");
				piece += "{";
				piece += user.getJSONObject("picture").getJSONObject("data").getString("url");
				data += piece + "}";
			}
			for (FacebookListener listener : this.listeners) {
				listener.onFriendsFetched(data);
			}
		} catch (JSONException e) {
			this.notifyFetchFailed();
			e.printStackTrace();
		}
	}

	private void notifyFetchFailed() {
		for (FacebookListener listener : this.listeners) {
			listener.onFetchFailed();
		}
	}

	/**
	 * Never cleared; adding the same listener twice makes it receive each callback twice.
	 */
	private ArrayList<FacebookListener> listeners = new ArrayList<>(1);
	private Activity activity;
	private FetchUserStatus fetchStatus = FetchUserStatus.Done;
	private JSONArray fetchedUsers = null;
	
	/**
	 * Does nothing and notifies nobody when the SDK is unavailable or a fetch is already running.
	 */
	public void fetchFriendList() {
		if (isSdkAvailable()) {
			if (fetchStatus != FetchUserStatus.Fetching) {
				final String fieldsStr = "id, name, picture";

				// Marking Fetching and making a fresh array before the batch starts gives the
				// request callbacks a place to append users and a flag to clear on failure.
				fetchStatus = FetchUserStatus.Fetching;
				fetchedUsers = new JSONArray();
				GraphRequest requestMe = GraphRequestHelper.newMeRequest(fieldsStr, new GraphRequestCallback() {
					@Override
					public void onFailure(FacebookRequestError error) {
						Log.e(TAG, error.toString());
						fetchStatus = FetchUserStatus.Failed;
					}
					@Override
					public void onSuccess(GraphResponse response) {
						JSONObject meData = response.getJSONObject();
						fetchedUsers.put(meData);
					}
				});
				GraphRequest requestFriends = GraphRequestHelper.newFriendsRequest(fieldsStr, new GraphRequestCallback() {
					@Override
					public void onFailure(FacebookRequestError error) {
						Log.e(TAG, error.toString());
						fetchStatus = FetchUserStatus.Failed;
					}
					@Override
					public void onSuccess(GraphResponse response) {
						JSONArray friendsData = GraphRequestHelper.getDataArray(response);
						for (int i=0; i<friendsData.length(); i++) {
							JSONObject friend = friendsData.optJSONObject(i);
							fetchedUsers.put(friend);
						}
					}
				});
				GraphRequestBatch batch = GraphRequestHelper.newBatch(requestMe, requestFriends);

				batch.addCallback(new GraphRequestBatch.Callback() {

					@Override
					public void onBatchCompleted(GraphRequestBatch batch) {
						// Success needs no failed request and at least one user, so if the me
						// request fails, listeners get onFetchFailed even when friends arrived.
						if (fetchStatus == FetchUserStatus.Fetching &&
							fetchedUsers.length() > 0) {
							notifyFriendsFetched(fetchedUsers);
						} else {
							notifyFetchFailed();
						}
						// Resetting to Done lets the next fetchFriendList call start a new batch.
						fetchStatus = FetchUserStatus.Done;
						fetchedUsers = null;
					}

				});
				batch.executeAsync();
			}
		}
	}

	public void onStart() {
		sdkHelper.onStart();
	}
	
	public void onStop() {
		sdkHelper.onStop();
	}
	
	/**
	 * Lets the callback manager deliver dialog results to the callbacks registered in
	 * sendGameRequest and sendInviteRequest.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdkHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);		
	}

	public void notifyLoggedIn() {
		for (FacebookListener listener : this.listeners) {
			listener.onLoggedIn();
		}
	}

	public void notifySessionUpdated() {
		for (FacebookListener listener : this.listeners) {
			listener.onSessionUpdated();
		}
	}

	public void notifyUserIdChanged(String userId) {
		for (FacebookListener listener : this.listeners) {
			listener.onUserIdChanged(userId);
		}
	}
	
	/**
	 * Ignores both tokens and sends each listener the current result of isSdkAvailable.
	 */
	public void onAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
		for (FacebookListener listener : this.listeners) {
			listener.onSdkAvailabilityChanged(isSdkAvailable());
		}
	}
	
	public void onPause() {
		sdkHelper.onPause();
	}
	
	public void onResume() {
		sdkHelper.onResume();
	}

	public void addListener(FacebookListener listener) {
		this.listeners.add(listener);
	}

	private static final String TAG = "DEBUG";
	
	/**
	 * who becomes the recipient and data is attached to the request; the same data string is
	 * passed back through onGameRequestSent. Cancel and error both give onGameRequestFailed.
	 */
	public void sendGameRequest(String who, String title, String message, final String data) {
		GameRequestDialog gameRequestDialog = new GameRequestDialog(this.activity);
		gameRequestDialog.registerCallback(sdkHelper.getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onCancel() {
				Log.w(TAG, "Sending Game Request has been cancelled");
				for (FacebookListener listener : listeners) {
					listener.onGameRequestFailed();
				}
			}

			@Override
			public void onError(FacebookException error) {
				Log.e(TAG, error.toString());
				for (FacebookListener listener : listeners) {
					listener.onGameRequestFailed();
				}
			}

			@Override
			public void onSuccess(GameRequestDialog.Result gameRequestResult) {
				Log.w(TAG, "Game Request sent successfully, request id=" + gameRequestResult.getRequestId());
				
				// Joins recipient ids with commas, with no trailing comma: a and b give a,b.
				StringBuffer sb = new StringBuffer();
				for (String id : gameRequestResult.getRequestRecipients()) {
					if (sb.length() > 0) sb.append(",");
					sb.append(id);
				}
				String recipients = sb.toString();
				for (FacebookListener listener : listeners) {
					listener.onGameRequestSent(gameRequestResult.getRequestId(), recipients, data);
				}
			}
		});

		GameRequestContent content = new GameRequestContent.Builder()
				.setTitle(title)
				.setMessage(message)
				.setData(data)
				.setTo(who)
				.build();

		gameRequestDialog.show(content);
		
	}
	
	/**
	 * When the share dialog cannot show link content, a long toast is shown instead and no
	 * listener is told.
	 */
	public void shareLink(String title, String message, String description, String link, String image) {
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(link))
					.setContentTitle(title)
					.setContentDescription(description)
					.setImageUrl(Uri.parse(image))
					.build();

			ShareDialog shareDialog = new ShareDialog(activity);
			shareDialog.show(linkContent);  // Show facebook ShareDialog
		} else {
			// Present UI telling user to upgrade their fb app, or showing them an alternative share option.
			Toast.makeText(this.activity, "you can't share photo, please install or update your facebook app.", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Targets only people who do not use the app and carries no data; outcomes go to onInviteSent
	 * or onInviteFailed.
	 */
	public void sendInviteRequest(String title, String message) {
		GameRequestDialog gameRequestDialog = new GameRequestDialog(this.activity);
		gameRequestDialog.registerCallback(sdkHelper.getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onCancel() {
				for (FacebookListener listener : listeners) {
					listener.onInviteFailed();
				}
				Log.w(TAG, "Sending Game Request has been cancelled");
			}

			@Override
			public void onError(FacebookException error) {
				for (FacebookListener listener : listeners) {
					listener.onInviteFailed();
				}
				Log.e(TAG, error.toString());
			}

			@Override
			public void onSuccess(GameRequestDialog.Result gameRequestResult) {
				// A null or empty request id counts as failure, so listeners get onInviteFailed
				// even though onSuccess ran.
				boolean isSuccess = gameRequestResult.getRequestId() != null && !gameRequestResult.getRequestId().equals("");
				Log.w(TAG, "Game Request sent successfully, request id=" + gameRequestResult.getRequestId() + ", isSent:" + (isSuccess ? "true" : "false"));
				for (FacebookListener listener : listeners) {
					if (isSuccess) {
						listener.onInviteSent();
					} else {
						listener.onInviteFailed();
					}
				}
			}
		});

		GameRequestContent content = new GameRequestContent.Builder()
				.setTitle(title)
				.setMessage(message)
				.setFilters(GameRequestContent.Filters.APP_NON_USERS)
				.build();

		gameRequestDialog.show(content);
		
	}
}
