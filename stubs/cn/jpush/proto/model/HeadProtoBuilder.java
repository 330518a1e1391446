// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

import com.google.protobuf.ByteString;

public final class HeadProtoBuilder {
	private final HeadProto head = new HeadProto();

	public HeadProtoBuilder setCommand(int value) {
		head.command = value;
		return this;
	}

	public HeadProtoBuilder setVersion(int value) {
		head.version = value;
		return this;
	}

	public HeadProtoBuilder setRequestId(long value) {
		head.requestId = value;
		return this;
	}

	public HeadProtoBuilder setCookie(ByteString value) {
		head.cookie = value;
		return this;
	}

	public HeadProto build() {
		return head;
	}
}
