/*
 * Turns a numeric message type plus JSON text into a concrete message object, and turns that
 * message into a PacketEvent for the transport. create picks the class for the type and lets the
 * shared Gson instance fill it. toEvent then asks the subclass's buildPacket for a Packet, passing
 * h as the request id and the caller's cookie string, and pairs that packet with g. Only fields
 * marked @Expose are read from or written to JSON, here or in subclasses.
 */
package cn.jpush.protocol.message;

import cn.jpush.protocol.core.transport.PacketEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public abstract class MessageBase
{
  private static final String text;
  protected static Gson gson;

  // Field names are the JSON keys read and written by Gson.
  @Expose
  protected long g = 0L;

  /**
   * Given to buildPacket as the request id by toEvent; it stays 0 when the JSON has no matching
   * key.
   */
  @Expose
  protected long h = 0L;

  static
  {
    text = decode("");
    gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
  }

  // Reverses the XOR obfuscation of the string constant.
  private static String decode(String value)
  {
    // Each character is XORed with a key chosen by its index mod 5, so the five keys repeat every
    // five characters; the result is interned.
    char[] chars = value.toCharArray();
    int index = 0;
    while (index < chars.length)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 91;
        break;
      case 1:
        key = 110;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 65;
        break;
      default:
        key = 59;
        break;
      }
      chars[index] = (char)(key ^ chars[index]);
      index++;
    }
    return new String(chars).intern();
  }

  /**
   * Returns null for any type without a mapping (13 to 17, 20 to 22, 24 to 30, or anything above
   * 36), after printing the type to stdout, so callers must check the result.
   */
  public static MessageBase create(String content, int type)
  {
    Class messageClass;
    switch (type)
    {
    case 1:
      messageClass = Command1Message.class;
      break;
    case 2:
      messageClass = Command2Message.class;
      break;
    case 3:
      messageClass = Command3Message.class;
      break;
    case 4:
      messageClass = Command4Message.class;
      break;
    case 5:
      messageClass = Command5Message.class;
      break;
    case 6:
      messageClass = Command6Message.class;
      break;
    case 7:
      messageClass = Command7Message.class;
      break;
    case 8:
      messageClass = Command8Message.class;
      break;
    case 9:
      messageClass = Command9Message.class;
      break;
    case 10:
      messageClass = Command10Message.class;
      break;
    case 11:
      messageClass = Command11Message.class;
      break;
    case 12:
      messageClass = Command12Message.class;
      break;
    case 18:
      messageClass = Command18Message.class;
      break;
    case 19:
      messageClass = Command19Message.class;
      break;
    case 23:
      messageClass = Command23Message.class;
      break;
    case 31:
      messageClass = Command31Message.class;
      break;
    case 32:
      messageClass = Command32Message.class;
      break;
    case 33:
      messageClass = Command33Message.class;
      break;
    case 34:
      messageClass = Command34Message.class;
      break;
    case 35:
      messageClass = Command35Message.class;
      break;
    case 36:
      messageClass = Command36Message.class;
      break;
    default:
      System.out.println(text + type);
      return null;
    }
    // Gson creates an instance of the chosen class and sets only its exposed fields from the
    // matching JSON keys.
    return (MessageBase)gson.fromJson(content, messageClass);
  }

  /**
   * Marked final so every subclass pairs g with the packet from buildPacket in the same way.
   */
  public final PacketEvent toEvent(String cookieJson)
  {
    return new PacketEvent(this.g, buildPacket(this.h, cookieJson));
  }

  /**
   * Package-private, so only classes in this package can implement it.
   */
  abstract Packet buildPacket(long requestId, String cookie);
}
