// Stand-in for the push client's command 32 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 32 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command32Proto;

public final class Command32Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(32, 1, requestId, cookie, new Command32Proto());
	}
}
