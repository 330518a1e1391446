// Stand-in for the push client's command 8 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 8 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command8Proto;

public final class Command8Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(8, 1, requestId, cookie, new Command8Proto());
	}
}
