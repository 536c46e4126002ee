/*
 * Hosts the game as the main activity. In onCreate it sets up the GL view, creates the lifecycle
 * helper and FacebookManager, and starts the Google consent flow. It forwards activity results,
 * pause and resume to those helpers through their static instances. It also builds the website
 * notice dialogs and the gift card dialog, which hands the entered key to the render thread and
 * shows a progress dialog until hideGiftCenterProgress is called.
 */
package com.valberia.gardenmania2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.multidex.MultiDex;

import com.valberia.facebook.FacebookManager;
import com.valberia.helper.EzAppUtils;
import com.valberia.helper.FacebookUtils;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;

import apphelper.AppLifecycleHelper;

public class GameApp extends GameActivity {

	/**
	 * Set in the constructor, so it points at the activity from creation, before onCreate runs.
	 */
	public static GameApp instance;

	static {
		// Runs once when the class loads, before any instance exists.
		System.loadLibrary("ezjoygame");
	}

	public GameApp() {
		GameApp.instance = this;
	}

	private ProgressDialog progressDialog = null;

	/**
	 * Builds a warning that cannot be cancelled; OK just closes it, and the second button opens
	 * the localized official website.
	 */
	private Dialog createNoticeDialog(int titleRid, int contentRid) {
		final Uri uri = Uri.parse(this.localizeUrl(this.getString(R.string.official_game_website)));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleRid)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(contentRid)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(R.string.visit_website, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				GameApp.this.startActivity(intent);
			}});
		return builder.create();
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Fills %lang% and %region% from the default locale in lower case, so with en_US,
	 * /%lang%-%region%/ becomes /en-us/. A URL with neither placeholder is returned unchanged.
	 */
	private String localizeUrl(String url) {
		if (url.contains("%lang%") || url.contains("%region%")) {
			Locale locale = Locale.getDefault();
			return url.replace("%lang%", locale.getLanguage().toLowerCase()).replace("%region%", locale.getCountry().toLowerCase());
		}
		return url;
	}

	/**
	 * Closes any earlier progress dialog first, so only one is tracked; back or the OK button
	 * closes this one.
	 */
	private void showGiftCenterProgress() {
		this.dismissProgressDialog();
		progressDialog = new ProgressDialog(GameActivity.instance);
		progressDialog.setTitle("Connectting to gift center...");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(true);
		progressDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();				
			}
		});
		progressDialog.show();
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super so the base context is already attached.
		MultiDex.install(this);
	}

	public void hideGiftCenterProgress() {
		this.dismissProgressDialog();
	}

	public void showGiftCardDialog() {
		LayoutInflater inflater = (LayoutInflater) GameActivity.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.gift_card_dialog,null);
		final EditText giftCardInput = (EditText) layout.findViewById(R.id.gift_card_id);
		giftCardInput.setHint("Input your gift card ID here");
		new AlertDialog.Builder(GameActivity.instance)
		.setTitle("Gift Card System")
		.setView(layout)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Read on the UI thread and handed to the render thread unchanged, even if empty;
				// the progress dialog then stays until hideGiftCenterProgress.
				final String cid = giftCardInput.getText().toString();
				GameApp.instance.runOnRenderThread(new Runnable() {
					@Override
					public void run() {
						EzAppUtils.onGiftCardKey(cid);
					}
				});
				showGiftCenterProgress();
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookManager.instance.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setPackageName(getApplication().getPackageName());

		setContentView(R.layout.main);
		GameGLSurfaceView view = (GameGLSurfaceView) findViewById(R.id.cocos2dxEditText);
        view.setTextField((EditText) findViewById(R.id.textField));
        setGLView(view);
        AppLifecycleHelper.instance = new AppLifecycleHelper(this);
        // Created before FacebookUtils registers its callbacks and before any lifecycle forwarding
        // uses this instance.
        FacebookManager.instance = new FacebookManager(this);
        FacebookUtils.registerCallbackResults();

		ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder().build();
		final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

		Log.d("GameApp", "Last consent inform can request Ads: " + consentInformation.canRequestAds());

		// Runs async: on success the consent form loads and shows if required. Errors in either
		// step are only logged, and nothing here waits on the result.
		consentInformation.requestConsentInfoUpdate(
			this,
			consentRequest,
			() -> {
			UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
				if (loadAndShowError != null) {
					// Consent gathering failed.
					Log.w("GameApp", String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
				} else {
					Log.d("GameApp", "UserMessagingPlatform.loadAndShowConsentFormIfRequired done.");
				}
				Log.d("GameApp", "updated consent inform can request Ads: " + consentInformation.canRequestAds());
			});
		},
				requestConsentError -> Log.w("GameApp", String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage())));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 2:
				return createNoticeDialog(R.string.warning, R.string.rooted);
			case 1:
				return createNoticeDialog(R.string.activity_conflict, R.string.activity_conflict_message);
			default:
				return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		AppLifecycleHelper.instance.onPause();
	    super.onPause();
	    FacebookManager.instance.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLifecycleHelper.instance.onResume();
	    FacebookManager.instance.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
}
