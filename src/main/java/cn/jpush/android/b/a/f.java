/*
 * Bridges actions requested from a push notification's detail or floating page to the hosting
 * Activity and the push data it shows. The Activity is held only through a WeakReference, so each
 * method first checks that it is still reachable and otherwise does nothing. Action codes go
 * through g to i.a together with pushData.c. c(String) routes the push data by its kind either to
 * a launch path or to ServiceInterface. The combined c(String, String) runs g, then c, then m.a,
 * then finishes the Activity, and log texts come from the z_2 table built once in the static
 * block.
 */
package cn.jpush.android.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.m;
import cn.jpush.android.data.s;
import cn.jpush.android.helpers.i;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;
import cn.jpush.android.util.ai;
import cn.jpush.android.util.z;

import java.lang.ref.WeakReference;

/**
 * 通知二级页面或浮层页面提供的接口
 */
public final class f
{

	/**
	 * @param c
	 *            上下文
	 * @param p
	 *            推送数据
	 */
	public f(Context c, cn.jpush.android.data.c p) {
		// The cast throws ClassCastException if a Context that is not an Activity is passed; the
		// weak reference lets the Activity be collected after it closes.
		this.activityRef = new WeakReference<Activity>((Activity) c);
		this.pushData = p;
	}

	/**
	 * While dispatches the actions, look for the activity
	 */
	private final WeakReference<Activity> activityRef;

	/**
	 * Push data the actions work on
	 */
	private final cn.jpush.android.data.c pushData;

	/*L
	 * 弹出的文字
	 */
	public final void d(final String toast) {
		// Skipped once the Activity has been collected, because the Toast needs a live Context.
		if (activityRef.get() != null) {
			new StringBuilder(z_2[16]).append(toast);
			z.b();

			Toast.makeText(activityRef.get(), toast, Toast.LENGTH_SHORT).show();
		}
	}

	public final void a(final String url) {
		final Context context = activityRef.get();

		if (context != null) {
			// Delegates to util.a.b with the first table string as a fixed second argument.
			cn.jpush.android.util.a.b(context, z_2[0], url);
		}
	}

	/**
	 * Reports an action code for this push's c field. Non-numeric input such as "abc" or null
	 * falls back to 1100 and logs the raw text, while "1200" is passed on as 1200. i.a gets
	 * whatever the reference holds, which may be null.
	 */
	private void g(String code) {
		int c = 0;

		try {
			c = Integer.parseInt(code);
		} catch (Exception e) {
			// 无法解析时使用默认动作码
			c = 1100;

			final StringBuilder builder = new StringBuilder(5);
			builder.append(z_2[7]).append(code);
			z.e();
		}
		i.a(pushData.c, c, activityRef.get());

	}

	public final void b() {
		// Only a PushActivity host reacts; a PopWinActivity or any other host ignores the call.
		if (activityRef.get() != null && activityRef.get() instanceof PushActivity) {
		    ((PushActivity)activityRef.get()).a();
		}
	}

	/*M
	 *关闭当前的二级页面或悬浮框页面
	 */
	public final void a() {
		if (activityRef.get() != null) {
			z.b();
			activityRef.get().finish();
		}
	}

	/*L
	 * 执行后结束当前Activity
	 */
	public final void b(String url) {
		final Context c = activityRef.get();

		if (c != null) {
		    try {
		        // If util.a.h throws, the catch only logs and the Activity stays open, because
		        // finish is reached only after h returns.
		        cn.jpush.android.util.a.h(c, url);
		        final Activity activity = (Activity) c;
		        activity.finish();
		    } catch (Exception e) {
		        z.e(z_2[8], z_2[11]);
		    }
		}
	}

	/*L
	 * 在当前上下文执行一个Intent，并且当前并不结束
	 */
	public final void b(String actionUri, String intentExtra) {
		final Context c = activityRef.get();
	
		if (c != null) {
			try {
				// Implicit Intent: the action string plus the host package name as a category
				// limits matches to activities of this app that declare that category. NEW_TASK
				// starts it in its own task, and any failure, such as no matching activity, is
				// only logged together with the action.
				Intent intent = new Intent(actionUri);
				intent.addCategory(c.getPackageName());
				intent.putExtra(z_2[10], intentExtra);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				c.startActivity(intent);
			} catch (Exception e) {
				z.e(z_2[8], new StringBuilder(z_2[9]).append(actionUri).toString());
			}
		}
	}
	
	public final void a(String openActionID, String argType, String argValue) {
		int type = 0;

		try {
			// A non-numeric argValue leaves type at 0, so m.a(0) is passed; "3" would give m.a(3).
			// argType is passed through unparsed.
			type = Integer.parseInt(argValue);

		} catch (Exception e) {
			final StringBuilder builder = new StringBuilder(5);
			builder.append(z_2[2]).append(argValue);
			z.b();
		}

		final Activity activity = activityRef.get();

		if (activity != null) {
			final StringBuilder builder = new StringBuilder(5);
			builder.append(z_2[4]).append(openActionID).append(z_2[3]).append(argType);
			z.b();

			cn.jpush.android.util.a.a(activity, openActionID, argType, m.a(type));
		}
	}

	/*L
	 * 在当前上下文执行一个Intent，并且当前并不结束
	 */
	public final void a(String activityName, String extra) {

		final StringBuilder builder = new StringBuilder(5);
		builder.append(z_2[15]).append(activityName);
		z.b();

		// When ai.a reports true for the name, an error is logged but the method does not return;
		// Class.forName decides what happens next.
		if (ai.a(activityName)) {
			z.e(z_2[8], z_2[13]);
		}

		final Context c = activityRef.get();

		if (c != null) {
			Class<?> activityCls = null;
			try {
				activityCls = Class.forName(activityName);
			} catch (Exception e) {
				z.e(z_2[8], z_2[12]);
			}
			// A class that cannot be loaded leaves activityCls null and ends the call without
			// starting anything.
			if (activityCls == null) {
				return;
			}
			Intent intent = new Intent(c, activityCls);
			intent.putExtra(z_2[14], extra);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
		}

	}

	/*M
	 * 处理当前二级页面动作产生的求回调动作
	 */
	/**
	 * @param actionID
	 *            动作码
	 * @param finishFlag
	 *            是否结束当前Activity
	 * @param downloadFlag
	 *            是否执行 m.a(context, data, 0)
	 */
	public final void b(String actionID, String finishFlag, String downloadFlag) {

		if (activityRef.get() != null) {
			final StringBuilder builder = new StringBuilder(5);
			builder.append(z_2[17]).append(actionID).append(z_2[19]).append(finishFlag).append(z_2[18])
					.append(downloadFlag);
			z.b();
			// The action code is reported before the flags are read, so it is sent even when
			// neither download nor finish applies.
			g(actionID);
			boolean isFinish = false;
			boolean isDownload;
			try {
				// Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes"
				// or null give false. The download step runs before finish, so m.a still gets the
				// live Activity.
				isFinish = Boolean.parseBoolean(finishFlag);
				isDownload = Boolean.parseBoolean(downloadFlag);
			} catch (Exception e) {
				isDownload = false;
			}
			if (isDownload) {
				m.a(activityRef.get(), pushData, 0);
			}
			if (isFinish) {
				activityRef.get().finish();
			}
		}

	}

	/*M
	 * 保存数据并启动处理
	 */
	public final void c(String curIntervalStr) {
		if (activityRef.get() != null) {
			StringBuilder builder = new StringBuilder(5);
			builder.append(z_2[6]).append(curIntervalStr);
			z.b();

			final Context context = activityRef.get();

			// pushData.a() and b() decide which subtype the data is cast to; when neither holds,
			// only a log entry with o_2 is made.
			if (pushData.a()) {
				final cn.jpush.android.data.i data = (cn.jpush.android.data.i) pushData;
				// curIntervalStr fills K only when K is empty, so a value set earlier is kept
				// across repeated calls.
				if (TextUtils.isEmpty(data.K)) {
					data.K = curIntervalStr;
				}
				// With P set, util.a.e is called with it and m.a is reported twice, with 0 and
				// then 1; without P the data goes to ServiceInterface.a instead.
				if (!TextUtils.isEmpty(data.P)) {
					cn.jpush.android.util.a.e(context, data.P);

					m.a(context, data, 0);

					m.a(context, data, 1);

				} else {

					ServiceInterface.a(context, pushData);
				}

			} else if (pushData.b()) {
				final s data = (s) pushData;
				// Same rule as K above: E is filled only when still empty.
				if (TextUtils.isEmpty(data.E)) {
					data.E = curIntervalStr;
				}
				if (!TextUtils.isEmpty(data.I)) {
					Intent intent = cn.jpush.android.util.a.a(context, pushData, false);
					context.startActivity(intent);
				} else {
					ServiceInterface.a(context, pushData);
				}
			} else {
				StringBuilder message = new StringBuilder(5);
				message.append(z_2[5]).append(pushData.o_2);
				z.d();
			}
		}
	}

	/*M
	 * 组合方法，用于动作完毕，关闭当前Activity
	 * g + c(String) + FinishActivity
	 */
	public final void c(String actionID, String curIntervalStr) {

		if (activityRef.get() != null) {
			// Order matters: the action code and c(String) run while the Activity is still
			// reachable, m.a(..., 0) follows, and finish comes last.
			g(actionID);
			c(curIntervalStr);
			m.a(activityRef.get(), pushData, 0);
			activityRef.get().finish();

		}
	}
	
	/*M
	 * 只有开关 cn.jpush.android.e.a_4 打开时才有效果
	 */
	public final void e(final String toast) {
		// Does nothing unless the static flag cn.jpush.android.e.a_4 is true, checked before the
		// Activity is.
		if (cn.jpush.android.e.a_4) {
			StringBuilder stringBuilder = new StringBuilder(10);
			stringBuilder.append(z_2[1]).append(toast);
			z.b();
			if (activityRef.get() != null) {
				cn.jpush.android.helpers.f.a(activityRef.get(), toast);
			}
		}
	}
	
	/*M
	 * 把内容交给当前的浮层页面
	 */
	public final void f(String content) {
        // Content reaches only a PopWinActivity host; for a PushActivity the call is ignored.
        if (activityRef.get() != null && activityRef.get() instanceof PopWinActivity) {
            ((PopWinActivity)activityRef.get()).a(content);
        }
	}

/**
 * Twenty strings used as log texts, Intent extra keys and call arguments at fixed indexes; index 8
 * is the first argument of every two-argument z.e call here.
 */
private static final String[] z_2;

static {
    // Builds z_2 with a state machine. State starts at -1, so the default branch stores the first
    // result at index 0 and moves to state 0. Each case k then stores at index k+1, and case 18
    // stores index 19 and publishes the array, giving 20 entries.
    String[] decoded = new String[20];
    String encoded = "";
    int state = -1;
    int index = 0;
    decode: while (true) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        String[] target;
        int pos;
        int skipXor;
        if (length == 1) {
            target = decoded;
            pos = 0;
            skipXor = 0;
        } else {
            target = decoded;
            pos = 0;
            skipXor = 1;
        }
        while (true) {
            if (skipXor == 0) {
                int charIndex = pos;
                while (true) {
                    char ch = chars[charIndex];
                    int key;
                    // Each char is XORed with one of five keys picked by pos % 5, so the key
                    // sequence repeats every five characters.
                    switch (pos % 5) {
                    case 0:
                        key = 123;
                        break;
                    case 1:
                        key = 4;
                        break;
                    case 2:
                        key = 25;
                        break;
                    case 3:
                        key = 27;
                        break;
                    default:
                        key = 49;
                        break;
                    }
                    chars[charIndex] = (char) (key ^ ch);
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    charIndex = length;
                }
                skipXor = 1;
                continue;
            }
            if (length <= pos) {
                // Interned so that equal texts share one instance.
                String value = new String(chars).intern();
                switch (state) {
                case 0:
                    target[index] = value;
                    index = 2;
                    encoded = "";
                    state = 1;
                    continue decode;
                case 1:
                    target[index] = value;
                    index = 3;
                    encoded = "";
                    state = 2;
                    continue decode;
                case 2:
                    target[index] = value;
                    index = 4;
                    encoded = "";
                    state = 3;
                    continue decode;
                case 3:
                    target[index] = value;
                    index = 5;
                    encoded = "";
                    state = 4;
                    continue decode;
                case 4:
                    target[index] = value;
                    index = 6;
                    encoded = "";
                    state = 5;
                    continue decode;
                case 5:
                    target[index] = value;
                    index = 7;
                    encoded = "";
                    state = 6;
                    continue decode;
                case 6:
                    target[index] = value;
                    index = 8;
                    encoded = "";
                    state = 7;
                    continue decode;
                case 7:
                    target[index] = value;
                    index = 9;
                    encoded = "";
                    state = 8;
                    continue decode;
                case 8:
                    target[index] = value;
                    index = 10;
                    encoded = "";
                    state = 9;
                    continue decode;
                case 9:
                    target[index] = value;
                    index = 11;
                    encoded = "";
                    state = 10;
                    continue decode;
                case 10:
                    target[index] = value;
                    index = 12;
                    encoded = "";
                    state = 11;
                    continue decode;
                case 11:
                    target[index] = value;
                    index = 13;
                    encoded = "";
                    state = 12;
                    continue decode;
                case 12:
                    target[index] = value;
                    index = 14;
                    encoded = "";
                    state = 13;
                    continue decode;
                case 13:
                    target[index] = value;
                    index = 15;
                    encoded = "";
                    state = 14;
                    continue decode;
                case 14:
                    target[index] = value;
                    index = 16;
                    encoded = "";
                    state = 15;
                    continue decode;
                case 15:
                    target[index] = value;
                    index = 17;
                    encoded = "";
                    state = 16;
                    continue decode;
                case 16:
                    target[index] = value;
                    index = 18;
                    encoded = "";
                    state = 17;
                    continue decode;
                case 17:
                    target[index] = value;
                    index = 19;
                    encoded = "";
                    state = 18;
                    continue decode;
                case 18:
                    target[index] = value;
                    z_2 = decoded;
                    break decode;
                default:
                    target[index] = value;
                    index = 1;
                    encoded = "";
                    state = 0;
                    continue decode;
                }
            }
            skipXor = 0;
        }
    }
}

}
