// Stand-in for the push client's service binder (outside code).
package cn.jpush.android;

import android.os.Binder;

public class c extends Binder {
}
