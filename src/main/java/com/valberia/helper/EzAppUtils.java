package com.valberia.helper;

public class EzAppUtils {

	/**
	 * Hands the gift card key that the player entered to the engine.
	 */
	public static native void onGiftCardKey(String key);
}
