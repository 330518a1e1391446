// Stand-in for the push client's protocol model (outside code): it holds what its builder is given
// and returns it from its getters.
package cn.jpush.proto.model;

public final class PacketProtoBuilder {
	private final PacketProto packet = new PacketProto();

	public PacketProtoBuilder setHead(HeadProto value) {
		packet.head = value;
		return this;
	}

	public PacketProtoBuilder setBody(BodyProto value) {
		packet.body = value;
		return this;
	}

	public PacketProto build() {
		return packet;
	}
}
