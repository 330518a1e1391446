// Stand-in for the push client's command 19 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 19 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command19Proto;

public final class Command19Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(19, 1, requestId, cookie, new Command19Proto());
	}
}
