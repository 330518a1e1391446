// Stand-in for the game engine's player activity (the engine is not rebuilt here): the activity
// the game runs in, showing a plain surface where the engine would draw.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView surface = new TextView(this);
		surface.setText("Game");
		surface.setTextColor(Color.WHITE);
		surface.setBackgroundColor(Color.rgb(0x20, 0x20, 0x30));
		surface.setGravity(Gravity.CENTER);
		setContentView(surface);
	}
}
