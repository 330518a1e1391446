// Stand-in for the push client's protocol model (outside code): a packet read from the protobuf
// wire form with protobuf-java. The fields, by number:
//   packet: 1 head, 2 body
//   head:   1 command (int32), 2 version (int32), 3 request id (int64), 4 cookie (bytes)
//   body:   the body of command N at field N, then 40 status (1 code, int32):
//           13: 1 message id (int64), 2 type (int32), 3 content, 4 extras (strings)
//           14: 1 entry, repeated (1 message id, 2 content, 3 type, 4 time); others carry no fields
package cn.jpush.proto.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class PacketProto {
	HeadProto head;
	BodyProto body;

	public static PacketProtoBuilder newBuilder() {
		return new PacketProtoBuilder();
	}

	public HeadProto getHead() {
		return head;
	}

	public BodyProto getBody() {
		return body;
	}

	public static PacketProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		try {
			PacketProto packet = new PacketProto();
			packet.head = new HeadProto();
			packet.body = new BodyProto();
			CodedInputStream in = CodedInputStream.newInstance(data);
			for (int tag; (tag = in.readTag()) != 0;) {
				switch (WireFormat.getTagFieldNumber(tag)) {
				case 1:
					readHead(in.readBytes().newCodedInput(), packet.head);
					break;
				case 2:
					readBody(in.readBytes().newCodedInput(), packet.body);
					break;
				default:
					in.skipField(tag);
				}
			}
			return packet;
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage());
		}
	}

	private static void readHead(CodedInputStream in, HeadProto head) throws IOException {
		for (int tag; (tag = in.readTag()) != 0;) {
			switch (WireFormat.getTagFieldNumber(tag)) {
			case 1:
				head.command = in.readInt32();
				break;
			case 2:
				head.version = in.readInt32();
				break;
			case 3:
				head.requestId = in.readInt64();
				break;
			case 4:
				// The cookie's bytes are turned into UTF-8 text and back, so any byte sequence
				// that is not valid UTF-8 comes out altered in this stub, unlike a protobuf-java
				// bytes field, which keeps the bytes exactly as read.
				head.cookie = ByteString.copyFromUtf8(in.readBytes().toStringUtf8());
				break;
			default:
				in.skipField(tag);
			}
		}
	}

	private static void readBody(CodedInputStream in, BodyProto body) throws IOException {
		for (int tag; (tag = in.readTag()) != 0;) {
			int field = WireFormat.getTagFieldNumber(tag);
			if (field == 40) {
				CodedInputStream status = in.readBytes().newCodedInput();
				int code = 0;
				for (int t; (t = status.readTag()) != 0;) {
					if (WireFormat.getTagFieldNumber(t) == 1) {
						code = status.readInt32();
					} else {
						status.skipField(t);
					}
				}
				body.status = new StatusProto(code);
			} else if (field == 13) {
				body.commands[13] = readCommand13(in.readBytes().newCodedInput());
			} else if (field == 14) {
				body.commands[14] = readCommand14(in.readBytes().newCodedInput());
			} else if (field > 0 && field < body.commands.length) {
				in.skipField(tag);
				try {
					body.commands[field] = Class.forName("cn.jpush.proto.model.Command" + field + "Proto")
							.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IOException("unknown command " + field);
				}
			} else {
				in.skipField(tag);
			}
		}
	}

	private static Command13Proto readCommand13(CodedInputStream in) throws IOException {
		Command13Proto proto = new Command13Proto();
		for (int tag; (tag = in.readTag()) != 0;) {
			switch (WireFormat.getTagFieldNumber(tag)) {
			case 1:
				proto.messageId = in.readInt64();
				break;
			case 2:
				proto.type = in.readInt32();
				break;
			case 3:
				proto.content = in.readString();
				break;
			case 4:
				proto.extras = in.readString();
				break;
			default:
				in.skipField(tag);
			}
		}
		return proto;
	}

	private static Command14Proto readCommand14(CodedInputStream in) throws IOException {
		Command14Proto proto = new Command14Proto();
		for (int tag; (tag = in.readTag()) != 0;) {
			if (WireFormat.getTagFieldNumber(tag) != 1) {
				in.skipField(tag);
				continue;
			}
			CodedInputStream e = in.readBytes().newCodedInput();
			Command14Entry entry = new Command14Entry();
			for (int t; (t = e.readTag()) != 0;) {
				switch (WireFormat.getTagFieldNumber(t)) {
				case 1:
					entry.messageId = e.readInt64();
					break;
				case 2:
					entry.content = e.readString();
					break;
				case 3:
					entry.type = e.readInt32();
					break;
				case 4:
					entry.time = e.readInt64();
					break;
				default:
					e.skipField(t);
				}
			}
			proto.entries.add(entry);
		}
		return proto;
	}
}
