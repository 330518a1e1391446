// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

import com.google.protobuf.ByteString;

/** A packet's head: command, version, request id and cookie. */
public final class HeadProto {
	int command;
	int version;
	long requestId;
	ByteString cookie;

	public static HeadProtoBuilder newBuilder() {
		return new HeadProtoBuilder();
	}

	public int getCommand() {
		return command;
	}

	public int getVersion() {
		return version;
	}

	public long getRequestId() {
		return requestId;
	}

	/** null when the packet has no cookie. */
	public ByteString getCookie() {
		return cookie;
	}
}
