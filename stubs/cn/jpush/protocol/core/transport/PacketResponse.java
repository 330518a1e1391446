// Stand-in for the push client's transport (outside code): a packet that arrived, with the header
// of its request.
package cn.jpush.protocol.core.transport;

import cn.jpush.protocol.message.Packet;

public final class PacketResponse implements TransportMessage {
	private final Header header;
	private final Packet packet;

	public PacketResponse(long rid, Packet packet) {
		this.header = new Header(rid);
		this.packet = packet;
	}

	public Header getHeader() {
		return header;
	}

	/** null when the bytes were not a packet. */
	public Packet getPacket() {
		return packet;
	}

	public static final class Header {
		private final long rid;

		Header(long rid) {
			this.rid = rid;
		}

		public long getRid() {
			return rid;
		}
	}
}
