// Stand-in for the push client's command 31 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 31 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command31Proto;

public final class Command31Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(31, 1, requestId, cookie, new Command31Proto());
	}
}
