// Stand-in for the push client's command 34 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 34 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command34Proto;

public final class Command34Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(34, 1, requestId, cookie, new Command34Proto());
	}
}
