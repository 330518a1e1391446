// The push client's shaded protobuf ByteString (outside code), handed on to protobuf-java's.
package com.google.protobuf.jpush;

public final class ByteString {
	private final com.google.protobuf.ByteString bytes;

	private ByteString(com.google.protobuf.ByteString bytes) {
		this.bytes = bytes;
	}

	public static ByteString copyFromUtf8(String text) {
		return new ByteString(com.google.protobuf.ByteString.copyFromUtf8(text));
	}

	public String toStringUtf8() {
		return bytes.toStringUtf8();
	}
}
