// Stand-in for the push client's command 18 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 18 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command18Proto;

public final class Command18Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(18, 1, requestId, cookie, new Command18Proto());
	}
}
