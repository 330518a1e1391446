// Plain stand-in for a piece of the push client's shaded gson reader (outside code): what reads the
// next token of a reader.
package com.google.gson.jpush.internal;

public abstract class u {

	public abstract void a(com.google.gson.jpush.b.a reader);
}
