/*
 * Lays out account and password fields, a red message line and a login button in a vertical panel,
 * each as wide as SdkUtils.getDialogWidth. The view is its own click listener and its own
 * TaskCallback. A click with both fields filled disables the button and starts
 * TaskLauncher.startLogin. onResult then re-enables the button and, on success, saves the account
 * with the server's message as the last value before finishing the host activity.
 */
package com.calvivio.shuowan.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.TaskLauncher;

/**
 * The login screen: account, password and a login button. An empty field is refused here; a
 * failed login shows the server's message; a success saves the account and closes the screen.
 */
public class LoginWindowView extends LinearLayout implements View.OnClickListener, TaskCallback {
	public final EditText account;
	public final EditText password;
	public final Button login;
	public final TextView message;
	private final Activity activity;

	public LoginWindowView(Activity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// 16 dp converted to pixels pads every side, and half of it goes to the background
		// drawable.
		int pad = SdkUtils.dpToPx(activity, 16);
		setPadding(pad, pad, pad, pad);
		setBackgroundDrawable(SdkUtils.createStyledDrawable(0, 0, 0xfff2f2f2, pad / 2));
		account = new EditText(activity);
		account.setHint("账号");
		password = new EditText(activity);
		password.setHint("密码");
		password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		message = new TextView(activity);
		message.setTextColor(Color.RED);
		login = SdkUtils.createButton(activity, "登录", 0xff42de2d, 0xff30ad2e);
		login.setOnClickListener(this);
		int width = SdkUtils.getDialogWidth(activity);
		addView(account, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		addView(password, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		addView(message, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		addView(login, new LayoutParams(width, SdkUtils.dpToPx(activity, 44)));
	}

	@Override
	public void onClick(View v) {
		// The account name is trimmed but the password is not. A name made only of spaces is
		// refused, while a password of spaces is sent as typed.
		String name = account.getText().toString().trim();
		String pwd = password.getText().toString();
		if (TextUtils.isEmpty(name)) {
			message.setText("请输入账号");
		} else if (TextUtils.isEmpty(pwd)) {
			message.setText("请输入密码");
		} else {
			message.setText("");
			// Disabling the button stops a second login from starting while one is running.
			// onResult enables it again.
			login.setEnabled(false);
			TaskLauncher.startLogin(activity, name, pwd, this);
		}
	}

	@Override
	public void onResult(boolean success, String msg) {
		// The button is enabled again before either branch, so a failed login can be retried.
		login.setEnabled(true);
		if (success) {
			// The fields are read again at result time and trimmed as they were when sent. The
			// server's message is saved as the fourth value, with "" as the third.
			SdkUtils.saveAccount(activity, account.getText().toString().trim(),
					password.getText().toString(), "", msg);
			// Closes the host activity, which is SDKActivity on the login branch.
			activity.finish();
		} else {
			message.setText(msg);
		}
	}
}
