// Stand-in for the push client's command 6 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 6 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command6Proto;

public final class Command6Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(6, 1, requestId, cookie, new Command6Proto());
	}
}
