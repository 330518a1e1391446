// Stand-in for the push client's command 11 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 11 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command11Proto;

public final class Command11Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(11, 1, requestId, cookie, new Command11Proto());
	}
}
