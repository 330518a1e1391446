/*
 * Handles one incoming PacketResponse on Android according to its command number. A login reply
 * (1) sets the login state. A logout reply (2) with code 0 clears the session. Command 13 and 14
 * bodies are rebuilt, placed back on the packet and posted to the handler as PacketEvents with
 * what codes 7501 and 7502. After the switch, the raw bytes are saved through PacketStore. A null
 * packet returns early and nothing is saved.
 */
package cn.jpush.protocol.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.LoginState;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.model.Command13Proto;
import cn.jpush.proto.model.Command14Entry;
import cn.jpush.proto.model.Command14Proto;
import cn.jpush.proto.model.Command14ProtoBuilder;
import cn.jpush.proto.model.StatusProto;
import cn.jpush.protocol.core.transport.PacketEvent;
import cn.jpush.protocol.core.transport.PacketResponse;
import cn.jpush.protocol.core.transport.TransportMessage;

public final class PacketDispatcher
{
  private static final String[] texts;

  static
  {
    texts = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
    };
  }

  // Reverses the XOR obfuscation of the string constants.
  private static String decode(String value)
  {
    char[] chars = value.toCharArray();
    int index = 0;
    while (index < chars.length)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 104;
        break;
      case 1:
        key = 84;
        break;
      case 2:
        key = 92;
        break;
      case 3:
        key = 30;
        break;
      default:
        key = 80;
        break;
      }
      chars[index] = (char)(key ^ chars[index]);
      index++;
    }
    return new String(chars).intern();
  }

  public static void dispatch(Context context, Handler handler, TransportMessage message, byte[] data)
  {
    // The message must be a PacketResponse; any other TransportMessage throws ClassCastException
    // here.
    PacketResponse response = (PacketResponse)message;
    Packet packet = response.getPacket();
    if (packet == null)
    {
      Logger.error();
      return;
    }
    int command = packet.command;
    // The rid comes from the response header, not from the packet's own requestId, and it is the
    // id put into the posted events.
    long rid = response.getHeader().getRid();
    Logger.debug(texts[6], texts[5] + command + texts[2] + rid);
    switch (command)
    {
    case 1:
      StatusProto status = packet.status;
      // Only a present status with code 0 counts as logged in; a missing status or any other code
      // sets the state to logged out.
      if ((status != null) && (status.getCode() == 0))
      {
        Logger.debug();
        LoginState.setLoggedIn(true);
        LoginState.onLoggedIn();
        break;
      }
      Logger.debug();
      LoginState.setLoggedIn(false);
      break;
    case 2:
      // Code 0 marks the client as logged out and clears the stored session for the context; any
      // other code is only logged as an error.
      if (packet.status.getCode() == 0)
      {
        Logger.debug();
        LoginState.setLoggedIn(false);
        cn.jpush.android.helpers.SessionHelper.clearSession(context);
        break;
      }
      Logger.error();
      break;
    case 13:
      Command13Proto body = (Command13Proto)packet.body;
      new StringBuilder(texts[3]).append(rid).append(texts[4]).append(body.getMessageId());
      Logger.debug();
      // The new body copies only messageId, type, content and extras, and replaces the parsed body
      // before the packet is posted.
      packet.body = Command13Proto.newBuilder().setMessageId(body.getMessageId()).setType(body.getType()).setContent(body.getContent()).setExtras(body.getExtras()).build();
      // sendToTarget queues the event on the handler's thread under what 7501, so the handling
      // code runs there and not in this call.
      Message.obtain(handler, 7501, new PacketEvent(rid, packet)).sendToTarget();
      break;
    case 14:
      forwardCommand14(handler, rid, packet);
      break;
    default:
      break;
    }
    // Runs for every command that reaches the switch, including ones with no case, so the raw
    // bytes are stored even when nothing else happens.
    cn.jpush.android.util.PacketStore.save(context, texts[0], texts[1], data);
  }

  /**
   * Copies messageId, content, type and time from each entry into new entries, in the same order;
   * an empty entry list still posts an empty body under what 7502.
   */
  private static void forwardCommand14(Handler handler, long rid, Packet packet)
  {
    new StringBuilder(texts[7]).append(rid);
    Logger.debug();
    Command14Proto body = (Command14Proto)packet.body;
    Command14ProtoBuilder builder = Command14Proto.newBuilder();
    for (Command14Entry entry : body.getEntriesList())
    {
      new StringBuilder(texts[8]).append(entry.getMessageId());
      Logger.verbose();
      builder.addEntry(Command14Entry.newBuilder().setMessageId(entry.getMessageId()).setContent(entry.getContent()).setType(entry.getType()).setTime(entry.getTime()).build());
    }
    packet.body = builder.build();
    Message.obtain(handler, 7502, new PacketEvent(rid, packet)).sendToTarget();
  }
}
