// Stand-in for the push client's command 7 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 7 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command7Proto;

public final class Command7Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(7, 1, requestId, cookie, new Command7Proto());
	}
}
