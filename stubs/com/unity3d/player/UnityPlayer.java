// Stand-in for the game engine's player (the engine is not rebuilt here): it keeps each message
// handed to a game object, so that a run can read what the engine received.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/** Each message as {game object, method, text}, oldest first. */
	public static final List<String[]> received = new ArrayList<String[]>();

	/**
	 * Only records the message, whereas Unity calls that method on the game object.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		synchronized (received) {
			received.add(new String[] {gameObject, methodName, message});
		}
	}
}
