// Stand-in for the push client's command 2 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 2 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command2Proto;

public final class Command2Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(2, 1, requestId, cookie, new Command2Proto());
	}
}
