// Stand-in for the push client's message page (outside code): shows a message's title and content
// under a loading bar until a() says the page is ready.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.data.c;

public class PushActivity extends Activity {
	ProgressBar loading;
	TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		loading = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		loading.setIndeterminate(true);
		text = new TextView(this);
		c message = (c) getIntent().getSerializableExtra("message");
		if (message != null) {
			text.setText(message.s + "\n" + message.r);
		}
		page.addView(loading);
		page.addView(text);
		setContentView(page);
	}

	/** The page is ready. */
	public void a() {
		loading.setVisibility(View.GONE);
	}
}
