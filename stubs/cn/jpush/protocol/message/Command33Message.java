// Stand-in for the push client's command 33 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 33 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command33Proto;

public final class Command33Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(33, 1, requestId, cookie, new Command33Proto());
	}
}
