package com.valberia.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

public class GameGLSurfaceView extends GLSurfaceView {

	public GameGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new GameRenderer());
	}

	/**
	 * The text that the player enters in the field reaches the engine on the render thread.
	 */
	public void setTextField(EditText textField) {
		textField.setOnEditorActionListener((view, actionId, event) -> {
			final String text = view.getText().toString();
			queueEvent(() -> nativeInsertText(text));
			return false;
		});
	}

	private static native void nativeInsertText(String text);
}
