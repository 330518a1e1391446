// Stand-in for the push client's command 4 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 4 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command4Proto;

public final class Command4Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(4, 1, requestId, cookie, new Command4Proto());
	}
}
