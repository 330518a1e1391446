// Stand-in for the push client's command 1 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 1 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command1Proto;

public final class Command1Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(1, 1, requestId, cookie, new Command1Proto());
	}
}
