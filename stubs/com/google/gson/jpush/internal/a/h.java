// Plain stand-in for the push client's shaded gson tree reader (outside code): o() moves past a name.
package com.google.gson.jpush.internal.a;

public class h extends com.google.gson.jpush.b.a {
	public boolean namePassed;

	public void o() {
		namePassed = true;
	}
}
