// Stand-in for the push client's command 36 (outside code): made from json by MessageBase.create,
// it becomes a packet of command 36 for the request id h.
package cn.jpush.protocol.message;

import cn.jpush.proto.model.Command36Proto;

public final class Command36Message extends MessageBase {

	@Override
	Packet buildPacket(long requestId, String cookie) {
		return new Packet(36, 1, requestId, cookie, new Command36Proto());
	}
}
