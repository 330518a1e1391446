// Stand-in for the push client's connection states (outside code): a connected, b disconnected.
package cn.jpush.android.service;

public enum a {
	a,
	b
}
