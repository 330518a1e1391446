// Stand-in for the push client's command 23 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 23 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command23Proto;

public final class Command23Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(23, 1, requestId, cookie, new Command23Proto());
	}
}
