package com.lanbevex.hlxy;

/**
 * The messages the game receives, by the method of its game object that takes each.
 */
public enum MessageType {
	ON_LOGIN("OnLogin"),
	ON_LOGOUT("OnLogout");

	/**
	 * Must exactly match a method name on the Unity game object.
	 */
	final String method;

	MessageType(String method) {
		this.method = method;
	}
}
