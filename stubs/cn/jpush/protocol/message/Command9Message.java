// Stand-in for the push client's command 9 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 9 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command9Proto;

public final class Command9Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(9, 1, requestId, cookie, new Command9Proto());
	}
}
