/*
 * Holds one protocol packet and converts it to and from its protobuf form. The byte-array
 * constructor parses a PacketProto, copies the head fields, keeps the body status, and uses the
 * command number to choose which command body to keep. toProto does the reverse: it builds the
 * head, then uses the same command number to put the body into the matching BodyProto slot. The
 * command number therefore decides which proto type body must hold. The fields are
 * package-private, so other classes in the package read and replace body and status directly. Only
 * parsed packets carry a status, because the outbound constructor leaves it null.
 */
package cn.jpush.protocol.message;

import cn.jpush.proto.model.BodyProto;
import cn.jpush.proto.model.BodyProtoBuilder;
import cn.jpush.proto.model.Command10Proto;
import cn.jpush.proto.model.Command11Proto;
import cn.jpush.proto.model.Command12Proto;
import cn.jpush.proto.model.Command13Proto;
import cn.jpush.proto.model.Command14Proto;
import cn.jpush.proto.model.Command15Proto;
import cn.jpush.proto.model.Command16Proto;
import cn.jpush.proto.model.Command18Proto;
import cn.jpush.proto.model.Command19Proto;
import cn.jpush.proto.model.Command1Proto;
import cn.jpush.proto.model.Command23Proto;
import cn.jpush.proto.model.Command2Proto;
import cn.jpush.proto.model.Command31Proto;
import cn.jpush.proto.model.Command32Proto;
import cn.jpush.proto.model.Command33Proto;
import cn.jpush.proto.model.Command34Proto;
import cn.jpush.proto.model.Command35Proto;
import cn.jpush.proto.model.Command36Proto;
import cn.jpush.proto.model.Command3Proto;
import cn.jpush.proto.model.Command4Proto;
import cn.jpush.proto.model.Command5Proto;
import cn.jpush.proto.model.Command6Proto;
import cn.jpush.proto.model.Command7Proto;
import cn.jpush.proto.model.Command8Proto;
import cn.jpush.proto.model.Command9Proto;
import cn.jpush.proto.model.HeadProto;
import cn.jpush.proto.model.HeadProtoBuilder;
import cn.jpush.proto.model.PacketProto;
import cn.jpush.proto.model.PacketProtoBuilder;
import cn.jpush.proto.model.StatusProto;
import cn.jpush.protocol.core.util.ProtocolLog;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class Packet
{
  private static final String[] texts;
  int command;
  int version;
  long requestId;
  String cookie;
  /**
   * -1 means no error; toString adds the code only when it is 0 or more, and adds the message only
   * in that case too.
   */
  int errorCode = -1;
  String errorMessage;
  Object body;
  /**
   * Filled only by the byte-array constructor; packets made from fields keep null, so toProto
   * writes no status for them.
   */
  StatusProto status;

  static
  {
    texts = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
  }

  // Reverses the XOR obfuscation of the string constants.
  private static String decode(String value)
  {
    // Same cycling five-key XOR as in MessageBase, with different keys; the result is interned.
    char[] chars = value.toCharArray();
    int index = 0;
    while (index < chars.length)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 6;
        break;
      case 1:
        key = 71;
        break;
      case 2:
        key = 23;
        break;
      case 3:
        key = 7;
        break;
      default:
        key = 8;
        break;
      }
      chars[index] = (char)(key ^ chars[index]);
      index++;
    }
    return new String(chars).intern();
  }

  /**
   * Builds an outbound packet; status stays null and errorCode stays -1.
   */
  public Packet(int command, int version, long requestId, String cookie, Object body)
  {
    this.command = command;
    // the version argument is not used; such packets are always version 1
    this.version = 1;
    this.requestId = requestId;
    this.cookie = cookie;
    this.body = body;
  }

  public Packet(byte[] data)
    throws InvalidProtocolBufferException
  {
    // Malformed bytes throw InvalidProtocolBufferException here, before any field of the packet is
    // set.
    PacketProto packetProto = PacketProto.parseFrom(data);
    HeadProto head = packetProto.getHead();
    BodyProto bodyProto = packetProto.getBody();

    this.command = head.getCommand();
    this.version = head.getVersion();
    this.requestId = head.getRequestId();
    if (head.getCookie() != null)
      this.cookie = head.getCookie().toStringUtf8();
    // Read before the command switch, so the status is kept even when the command is unknown and
    // the body ends up null.
    this.status = bodyProto.getStatus();
    // This switch also accepts 13 to 16, which MessageBase.create has no class for; any other
    // missing number falls to the default branch.
    switch (this.command)
    {
    case 1:
      this.body = bodyProto.getCommand1();
      break;
    case 2:
      this.body = bodyProto.getCommand2();
      break;
    case 3:
      this.body = bodyProto.getCommand3();
      break;
    case 4:
      this.body = bodyProto.getCommand4();
      break;
    case 5:
      this.body = bodyProto.getCommand5();
      break;
    case 6:
      this.body = bodyProto.getCommand6();
      break;
    case 7:
      this.body = bodyProto.getCommand7();
      break;
    case 8:
      this.body = bodyProto.getCommand8();
      break;
    case 9:
      this.body = bodyProto.getCommand9();
      break;
    case 10:
      this.body = bodyProto.getCommand10();
      break;
    case 11:
      this.body = bodyProto.getCommand11();
      break;
    case 12:
      this.body = bodyProto.getCommand12();
      break;
    case 13:
      this.body = bodyProto.getCommand13();
      break;
    case 14:
      this.body = bodyProto.getCommand14();
      break;
    case 15:
      this.body = bodyProto.getCommand15();
      break;
    case 16:
      this.body = bodyProto.getCommand16();
      break;
    case 18:
      this.body = bodyProto.getCommand18();
      break;
    case 19:
      this.body = bodyProto.getCommand19();
      break;
    case 23:
      this.body = bodyProto.getCommand23();
      break;
    case 31:
      this.body = bodyProto.getCommand31();
      break;
    case 32:
      this.body = bodyProto.getCommand32();
      break;
    case 33:
      this.body = bodyProto.getCommand33();
      break;
    case 34:
      this.body = bodyProto.getCommand34();
      break;
    case 35:
      this.body = bodyProto.getCommand35();
      break;
    case 36:
      this.body = bodyProto.getCommand36();
      break;
    default:
      // An unknown command prints its number to stdout and leaves body null, so a later toProto
      // writes no command slot for this packet.
      String str = texts[8] + this.command;
      System.out.println(texts[9] + str);
      this.body = null;
      break;
    }
  }

  public final PacketProto toProto()
  {
    HeadProtoBuilder headBuilder = HeadProto.newBuilder().setCommand(this.command).setVersion(this.version).setRequestId(this.requestId);
    // A cookie that is blank after trimming, such as "  ", leaves the head without a cookie; a
    // cookie that is not blank is written untrimmed.
    if ((this.cookie != null) && (!"".equalsIgnoreCase(this.cookie.trim())))
      headBuilder.setCookie(ByteString.copyFromUtf8(this.cookie));
    PacketProtoBuilder packetBuilder = PacketProto.newBuilder().setHead(headBuilder.build());
    StatusProto status = this.status;
    // The body is always built, so even a packet with no status and no body gets an empty
    // BodyProto.
    BodyProtoBuilder bodyBuilder = BodyProto.newBuilder();
    if (status != null)
      bodyBuilder.setStatus(status);
    // With a null body only the status, if any, goes into the BodyProto.
    if (this.body != null)
    {
      // The body must be the proto type that belongs to the command; for example, command 13
      // holding a Command14Proto throws ClassCastException at the cast.
      switch (this.command)
      {
      case 1:
        bodyBuilder.setCommand1((Command1Proto)this.body);
        break;
      case 2:
        bodyBuilder.setCommand2((Command2Proto)this.body);
        break;
      case 3:
        bodyBuilder.setCommand3((Command3Proto)this.body);
        break;
      case 4:
        bodyBuilder.setCommand4((Command4Proto)this.body);
        break;
      case 5:
        bodyBuilder.setCommand5((Command5Proto)this.body);
        break;
      case 6:
        bodyBuilder.setCommand6((Command6Proto)this.body);
        break;
      case 7:
        bodyBuilder.setCommand7((Command7Proto)this.body);
        break;
      case 8:
        bodyBuilder.setCommand8((Command8Proto)this.body);
        break;
      case 9:
        bodyBuilder.setCommand9((Command9Proto)this.body);
        break;
      case 10:
        bodyBuilder.setCommand10((Command10Proto)this.body);
        break;
      case 11:
        bodyBuilder.setCommand11((Command11Proto)this.body);
        break;
      case 12:
        bodyBuilder.setCommand12((Command12Proto)this.body);
        break;
      case 13:
        bodyBuilder.setCommand13((Command13Proto)this.body);
        break;
      case 14:
        bodyBuilder.setCommand14((Command14Proto)this.body);
        break;
      case 15:
        bodyBuilder.setCommand15((Command15Proto)this.body);
        break;
      case 16:
        bodyBuilder.setCommand16((Command16Proto)this.body);
        break;
      case 18:
        bodyBuilder.setCommand18((Command18Proto)this.body);
        break;
      case 19:
        bodyBuilder.setCommand19((Command19Proto)this.body);
        break;
      case 23:
        bodyBuilder.setCommand23((Command23Proto)this.body);
        break;
      case 31:
        bodyBuilder.setCommand31((Command31Proto)this.body);
        break;
      case 32:
        bodyBuilder.setCommand32((Command32Proto)this.body);
        break;
      case 33:
        bodyBuilder.setCommand33((Command33Proto)this.body);
        break;
      case 34:
        bodyBuilder.setCommand34((Command34Proto)this.body);
        break;
      case 35:
        bodyBuilder.setCommand35((Command35Proto)this.body);
        break;
      case 36:
        bodyBuilder.setCommand36((Command36Proto)this.body);
        break;
      // With an unknown command and a non-null body, a warning with the number is logged and the
      // body is left out, but the packet is still built.
      default:
        ProtocolLog.warn(texts[7] + this.command);
        break;
      }
    }
    return packetBuilder.setBody(bodyBuilder.build()).build();
  }

  public final int getCommand()
  {
    return this.command;
  }

  @Override
  public final String toString()
  {
    // For example, errorCode 3 gives texts[1] followed by "3", while -1 gives an empty part.
    String errorCodeText = this.errorCode >= 0 ? texts[1] + this.errorCode : "";
    String errorMessageText = (this.errorCode >= 0 && this.errorMessage != null) ? texts[3] + this.errorMessage : "";
    String bodyText = this.body == null ? "" : texts[4] + this.body.toString();
    // A null cookie is printed as "null" by string concatenation.
    return texts[5] + this.command + texts[2] + this.version + texts[0] + this.requestId + texts[6] + this.cookie + errorCodeText + errorMessageText + bodyText;
  }
}
