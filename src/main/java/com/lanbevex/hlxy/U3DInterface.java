package com.lanbevex.hlxy;

import com.unity3d.player.UnityPlayer;

/**
 * Hands messages to the game's platform object in the engine.
 */
public class U3DInterface {
	public static final String GAME_OBJECT = "PlatformSDK";

	public static void SendMessage(MessageType type, String message) {
		// A null message is sent as an empty string.
		UnityPlayer.UnitySendMessage(GAME_OBJECT, type.method, message == null ? "" : message);
	}
}
