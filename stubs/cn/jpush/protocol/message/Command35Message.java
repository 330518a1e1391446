// Stand-in for the push client's command 35 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 35 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command35Proto;

public final class Command35Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(35, 1, requestId, cookie, new Command35Proto());
	}
}
