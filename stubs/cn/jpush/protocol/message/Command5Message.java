// Stand-in for the push client's command 5 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 5 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command5Proto;

public final class Command5Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(5, 1, requestId, cookie, new Command5Proto());
	}
}
