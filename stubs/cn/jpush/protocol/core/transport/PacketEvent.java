// Stand-in for the push client's transport (outside code): a packet to hand on, with its id.
package cn.jpush.protocol.core.transport;

import cn.jpush.protocol.message.Packet;

public final class PacketEvent {
	private final long id;
	private final Packet packet;

	public PacketEvent(long id, Packet packet) {
		this.id = id;
		this.packet = packet;
	}

	public long getId() {
		return id;
	}

	public Packet getPacket() {
		return packet;
	}
}
