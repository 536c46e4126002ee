/*
 * Lists Facebook login permissions with the name the SDK expects and a read-only flag; toString
 * gives that name, such as user_friends.
 */
package com.valberia.facebook.integration;

public enum FacebookLoginPermission {
	USER_FRIENDS("user_friends", true),
	PUBLISH_ACTIONS("publish_actions", false);

	private boolean readOnly;
	private final String permissionName;

	// constructor
	FacebookLoginPermission(String permissionName, boolean readOnly) {
		this.permissionName = permissionName;
		this.readOnly = readOnly;
	}

	@Override
	public String toString() {
		return this.permissionName;
	}
}
