// Stand-in for the push client's overlay page (outside code): shows the content handed to it.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PopWinActivity extends Activity {
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = new TextView(this);
		setContentView(content);
	}

	public void a(String text) {
		content.setText(text);
	}
}
