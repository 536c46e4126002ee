package com.valberia.render;

import android.app.Activity;

public class GameActivity extends Activity {

	public static GameActivity instance;

	private GameGLSurfaceView glView;

	public GameActivity() {
		GameActivity.instance = this;
	}

	/**
	 * Hands the application's package name to the engine.
	 */
	protected native void setPackageName(String packageName);

	public void setGLView(GameGLSurfaceView view) {
		this.glView = view;
	}

	/**
	 * Calls into the engine must run on the GL thread of the game view.
	 */
	public void runOnRenderThread(Runnable runnable) {
		this.glView.queueEvent(runnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.glView.onResume();
	}
}
