// Stand-in for the push client's command 12 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 12 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command12Proto;

public final class Command12Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(12, 1, requestId, cookie, new Command12Proto());
	}
}
