// The push client's shaded protobuf exception (outside code), handed on to protobuf-java's.
package com.google.protobuf.jpush;

public class InvalidProtocolBufferException extends com.google.protobuf.InvalidProtocolBufferException {

	public InvalidProtocolBufferException(String description) {
		super(description);
	}
}
