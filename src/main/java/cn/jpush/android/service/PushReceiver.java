/*
 * Routes each received broadcast by its action string, compared against entries of the string
 * table built in the static block. Nothing runs unless the action is non-null and
 * cn.jpush.android.e.a accepts the application context. The branches cover several cases: data
 * strings with a fixed prefix, whose stored extras are looked up and reported through helpers.i;
 * opening a downloaded file; building a notification; showing a styled toast or relaying the
 * intent to a target package; and connectivity changes that start or stop service work and resume
 * pending downloads. The table is filled at class load, so it is always ready before onReceive
 * runs.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.util.ai;
import cn.jpush.android.util.z;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {

	public static cn.jpush.android.data.c pendingMessage = null;

	@Override
	public void onReceive(final Context cxt, Intent intent) {
		// A null intent is logged and ignored rather than dereferenced.
		if(intent == null){
			z.d(strings[50], strings[39]);
			return;
		}
		String action;
		// Reading the action is guarded for NullPointerException; on failure the broadcast is
		// logged and dropped.
		try {
			action = intent.getAction();
			z.b(strings[50], strings[8] + action);
		} catch (NullPointerException exception) {
			z.d(strings[50], strings[48]);
			return;
		}
		if(action != null && cn.jpush.android.e.a(cxt.getApplicationContext())){
			if(action.equals(strings[7])) {
				cn.jpush.android.util.m.c(cxt);
				ServiceInterface.c(cxt, 500);
			}else if (action.equals(strings[18])) {
				String extrasStr = intent.getDataString();
				if (extrasStr != null) {
					// The data string must be longer than 8 characters and start with the table
					// prefix, so the substring(8) below leaves a non-empty remainder.
					if (extrasStr.trim().length() > 8 && extrasStr.startsWith(strings[13])) {
						extrasStr = extrasStr.substring(8);
						// The stripped remainder is the lookup key. The stored extras come back
						// from data.b.a, and the remainder is also passed to helpers.i through
						// r.a.
						String strExtras = cn.jpush.android.data.b.a(cxt, extrasStr);
						cn.jpush.android.helpers.i.a(cxt, r.a(extrasStr));
						try {
							// With no stored extras there is nothing to report, so the method
							// returns here.
							if (TextUtils.isEmpty(strExtras)) {
								return;
							}
							String[] notifyKeys = strExtras.split("");
							if (notifyKeys.length <= 0) {
								return;
							}
							String idStr = notifyKeys[0];
							// The first split element is reported with status code 1002; the
							// second and third default to "" when the split is shorter.
							cn.jpush.android.helpers.i.a(idStr, 1002, cxt);
							String strActionId = notifyKeys.length >= 2 ? notifyKeys[1] : "";
							String refinedApiKey = notifyKeys.length >= 3 ? notifyKeys[2] : "";
							z.e();
							// Code 1100 is reported only when the second element differs from the
							// table entry and util.a.a also returns false for it.
							if (!strActionId.equals(strings[31])
									&& (!cn.jpush.android.util.a.a(cxt, extrasStr, strActionId))) {
								z.b();
								cn.jpush.android.helpers.i.a(idStr, 1100, cxt);
							}
							// The third element is passed on when it is non-empty; otherwise the
							// first element is used in its place.
							cn.jpush.android.api.m.a(cxt,
									!ai.a(refinedApiKey) ? refinedApiKey : idStr);
							return;
						} catch (Exception e) {
							e.getMessage();
							z.e();
						}
					} else {
						z.d(strings[50], strings[23]
								+ extrasStr);
					}
				} else {
					z.d(strings[50], action
							+ strings[10]);
				}
			}else if (action.equals(strings[43])) {
				String extrasStr = intent.getDataString();
				if (extrasStr != null) {
					// This uses the same prefix rule as the branch above, but the remainder goes
					// to helpers.i through r.b and no extras are read.
					if (extrasStr.trim().length() > 8 && extrasStr.startsWith(strings[13])) {
						extrasStr = extrasStr.substring(8);
						cn.jpush.android.helpers.i.a(cxt, r.b(extrasStr));
					} else {
						z.d(strings[50], strings[23]
								+ extrasStr);
					}
				} else {
					z.d(strings[50], action
							+ strings[10]);
				}
			}else if(action.equals(strings[22])){
				ServiceInterface.b(cxt);
			}else if (action.equals(strings[16])) {
				cn.jpush.android.data.c message = (cn.jpush.android.data.c) intent
						.getSerializableExtra(strings[34]);
				// Only a message whose a() returns true is cast to data.i, and its path field P is
				// opened as a file URI.
				if (message != null && message.a()) {
					cn.jpush.android.helpers.i.a(message.c, 1015, cxt);
					cn.jpush.android.data.i fileMessage = (cn.jpush.android.data.i) message;
					Intent fileIntent = new Intent();
					// The flag is needed because startActivity is called from a receiver context,
					// not an Activity.
					fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fileIntent.setAction(strings[41]);
					fileIntent.setDataAndType(
							Uri.fromFile(new File(fileMessage.P)),
							strings[6]);
					cxt.startActivity(fileIntent);
				}
			}else if (action.startsWith(strings[21])) {
				// A missing level reads as 0. At level 0 the branch returns early if
				// ServiceInterface.e returns true or util.a.m returns false; any other level skips
				// both checks.
				int public_level = intent.getIntExtra(strings[38], 0);
				new StringBuilder(strings[15]).append(public_level);
				z.b();
				if (public_level == 0) {
					if (ServiceInterface.e(cxt)) {
						z.c();
						return;
					} else if(!cn.jpush.android.util.a.m(cxt)) {
						z.c();
						return;
					}
				}
				String msgContent = intent.getStringExtra(strings[30]);
				if (ai.a(msgContent)) {
					z.d(strings[50], strings[35]);
					return;
				}
				String msgTitle = intent.getStringExtra(strings[40]);
				String ext_field = intent
						.getStringExtra(strings[0]);
				String ext_field_two = intent
						.getStringExtra(strings[29]);
				cn.jpush.android.data.a message = cn.jpush.android.helpers.f.a(cxt, msgContent, ext_field,
						msgTitle, ext_field_two);
				if (null == message) {
					z.d();
				} else {
					message.h = true;
					cn.jpush.android.helpers.f.a(cxt, message);
					// This stops an ordered broadcast from reaching lower-priority receivers once
					// the message has been handled here.
					abortBroadcast();
				}
			}else if (action.startsWith(strings[12])) {
				boolean isMsgShowInToast = intent.getBooleanExtra(
						strings[42], false);
				String toastContentStr;
				if (isMsgShowInToast) {
					String msg;
					String msgTitle;
					toastContentStr = intent.getStringExtra(strings[19]);
					int builder_id = intent.getIntExtra(strings[51],
							-1);
					// A missing builder id reads as -1, which selects the plain toast whose text
					// is replaced by the title when one is given.
					if (-1 == builder_id) {
						msgTitle = intent.getStringExtra(strings[4]);
						Toast toast = Toast.makeText(cxt,
								toastContentStr, Toast.LENGTH_LONG);
						View toastView = toast.getView();
						// The text is restyled only when the toast view is a LinearLayout whose
						// first child is a TextView. Any other view, null included, fails the
						// instanceof test, and the toast shows as created.
						if (toastView instanceof LinearLayout) {
							LinearLayout toastLayout = (LinearLayout) toastView;
							View view = toastLayout.getChildAt(0);
							if (view instanceof TextView) {
								TextView messageTextView = (TextView) view;
								if (!ai.a(msgTitle)) {
									messageTextView.setText(msgTitle);
								}
								messageTextView.setTextSize(13f);
							}
						}
						toast.show();
					} else {
						if(!ai.a(toastContentStr)){
							msgTitle = strings[3];
							msg = strings[28];
							String content_text = strings[11];
							String upload_text = strings[26];
							// Ids 1 and 2 swap in other middle and trailing pieces; any other id
							// keeps the defaults set just above.
							switch (builder_id) {
								case 1:
									msg = strings[37];
									content_text = strings[11];
									upload_text = strings[25];
									break;
								case 2:
									msg = strings[45];
									content_text = strings[11];
									upload_text = strings[27];
									break;
								default:
							}
							StringBuilder sb = new StringBuilder();
							sb.append(msgTitle).append(toastContentStr).append(msg)
									.append(content_text).append(upload_text)
									.append(strings[46]);
							SpannableStringBuilder builder = new SpannableStringBuilder(sb);
							// The first span colors exactly the toast content, which sits right
							// after the title. For example, a title of 3 chars and content of 4
							// give span 3..7.
							int start = msgTitle.length(), end = start + toastContentStr.length();
							ForegroundColorSpan msgTitleSpan = new ForegroundColorSpan(0xFF3197FF);
							builder.setSpan(msgTitleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							// The second span skips the first two characters of msg and ends at
							// msg's end. Continuing the example, a 6-char msg occupies 7..13 and
							// is colored from 9 to 13.
							start = end + 2;
							end = start + msg.length() - 2;
							ForegroundColorSpan appbarTextSpan = new ForegroundColorSpan(0xFF3197FF);
							builder.setSpan(appbarTextSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							// Skipping content_text lands on upload_text, so the third span covers
							// it exactly; from 13, a 5-char content_text and 2-char upload_text
							// give 18..20.
							start = end + content_text.length();
							end = start + upload_text.length();
							ForegroundColorSpan numSpan = new ForegroundColorSpan(0xFF3197FF);
							builder.setSpan(numSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							Toast toast = Toast.makeText(cxt,
									toastContentStr, Toast.LENGTH_LONG);
							View toastView = toast.getView();
							if(toastView instanceof LinearLayout){
								LinearLayout toastLayout = (LinearLayout) toastView;
								View view =  toastLayout.getChildAt(0);
								if(view instanceof TextView){
									TextView messageTextView = (TextView) view;
									if(builder != null){
										messageTextView.setText(builder);
									}
									messageTextView.setTextSize(13f);
								}
							}
							toast.show();
						}
					}
				} else {
					String msgId = intent.getStringExtra(strings[47]);
					if (!ai.a(msgId)) {
						String appKey = intent.getStringExtra(strings[1]);
						new StringBuilder(strings[2]).append(appKey);
						z.b();
						// Code 1000 is reported when the app key is null or non-empty; only an
						// empty key suppresses it.
						if (!(appKey != null && "".equals(appKey))) {
							cn.jpush.android.helpers.i.a(msgId,
									1000, cxt);
						}
					}
					// If util.a.a rejects the table action, the relay is skipped and util.a.e is
					// called instead.
					if(!cn.jpush.android.util.a.a(cxt, strings[17], true)) {
						z.b(strings[50],
								strings[33]);
						cn.jpush.android.util.a.e(cxt);
					}else{
						Intent msg = new Intent(strings[17]);
						// All original extras are copied so the receiving package sees the same
						// payload.
						msg.putExtras(intent.getExtras());
						String targetPkgName = intent
								.getStringExtra(strings[36]);
						if (ai.a(targetPkgName)) {
							// With no target package given, the broadcast is addressed to this
							// application's own package.
							targetPkgName = cxt.getPackageName();
						}
						msg.addCategory(targetPkgName);
						new StringBuilder(strings[20]).append(targetPkgName);
						z.c();
						// Only receivers holding the permission formed from the package name plus
						// the table suffix get the broadcast.
						cxt.sendBroadcast(msg, targetPkgName + strings[14]);
					}
				}
			}else if (action.equalsIgnoreCase(strings[32])) {
				NetworkInfo info =
						(NetworkInfo) intent
						.getParcelableExtra(strings[44]);
				if (null == info) {
					z.d();
					return;
				}
				new StringBuilder(strings[5]).append(info.toString());
				z.b();
				// Changes on MMS and SUPL network types are logged and otherwise ignored.
				if (ConnectivityManager.TYPE_MOBILE_MMS != info.getType() &&
						ConnectivityManager.TYPE_MOBILE_SUPL != info.getType()) {
					boolean isConnected;
					boolean noConnectivity = intent.getBooleanExtra(strings[49], false);
					if (noConnectivity) {
						z.b();
						b.b = false;
						ServiceInterface.g(cxt);
						isConnected = false;
					} else if (NetworkInfo.State.CONNECTED == info.getState()) {
						z.b();
						ServiceInterface.f(cxt);
						b.b = true;
						// Downloads queued while offline are dispatched as soon as a connected
						// state is seen.
						if (DownloadService.hasPendingDownloads()) {
							DownloadService.dispatchPending(cxt);
						}
						isConnected = true;
					} else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
						z.b();
						b.b = false;
						ServiceInterface.g(cxt);
						isConnected = false;
					} else {
						new StringBuilder(strings[9])
								.append(info.getState()).append(strings[24]);
						z.b();
						isConnected = false;
					}
					// The final connected flag is passed on for every handled network type,
					// including the unknown-state case.
					cn.jpush.android.util.a.a(cxt, isConnected);
				} else {
					z.b();
				}
			}
		}
	}
	/**
	 * The table is filled once in the static initializer, and every action, extra key and log text
	 * above indexes into it.
	 */
	private static final String[] strings;
	static {
		// Encoded string table; each entry is decoded by XOR with a repeating five-value mask
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		// The output has a fixed size of 52, and the loop fills one slot per encoded entry.
		String[] decoded = new String[52];
		for (int count = 0; count < encoded.length; count++) {
			char[] value = encoded[count].toCharArray();
			for (int index = 0; index < value.length; index++) {
				int mask;
				// The mask cycles with position modulo 5; for example, the character at index 7
				// uses 7 % 5 = 2, giving mask 13.
				switch (index % 5) {
					case 0:
						mask = 12;
						break;
					case 1:
						mask = 25;
						break;
					case 2:
						mask = 13;
						break;
					case 3:
						mask = 109;
						break;
					default:
						mask = 13;
						break;
				}
				value[index] = (char) (value[index] ^ mask);
			}
			// Interning lets equal decoded strings share one instance.
			decoded[count] = new String(value).intern();
		}
		strings = decoded;
	}
}
