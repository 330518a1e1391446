// Stand-in for the push client's command 3 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 3 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command3Proto;

public final class Command3Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(3, 1, requestId, cookie, new Command3Proto());
	}
}
