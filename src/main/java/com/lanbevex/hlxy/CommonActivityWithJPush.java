package com.lanbevex.hlxy;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity as the engine sees it: the engine calls these methods, and a game's own
 * activity overrides them to reach the platform.
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {
	public static final String TAG = "hlxy";

	/**
	 * These base versions only log. MainActivity overrides them to call the platform helper.
	 */
	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void UpdateLevel(int level) {
		Print("UpdateLevel " + level);
	}

	public void UpdatePlayerInfo(String playerInfo) {
		Print("UpdatePlayerInfo " + playerInfo);
	}

	/** The game's own exit: the activity ends. */
	public void Exit() {
		Print("Exit");
		// An override that skips super.Exit must finish the activity itself, or the activity stays
		// open.
		finish();
	}

	public void Print(String text) {
		Log.d(TAG, text);
	}
}
