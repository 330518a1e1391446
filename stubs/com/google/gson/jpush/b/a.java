// Plain stand-in for the push client's shaded gson reader (outside code): i is the token peeked at
// (0 when none is), access$2900 peeks the next one from the tokens it was given.
package com.google.gson.jpush.b;

public class a {
	public int i;
	private final int[] tokens;
	private int next;

	public a(int... tokens) {
		this.tokens = tokens;
	}

	public static int access$2900(a reader) {
		reader.i = reader.next < reader.tokens.length ? reader.tokens[reader.next++] : 17;
		return reader.i;
	}

	public static int access$3000(a reader) {
		return reader.next;
	}

	public String f() {
		return "token " + i;
	}

	public int u() {
		return 1;
	}

	public String q() {
		return "$";
	}
}
