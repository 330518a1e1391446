// Stand-in for the push client's command 10 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 10 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command10Proto;

public final class Command10Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(10, 1, requestId, cookie, new Command10Proto());
	}
}
