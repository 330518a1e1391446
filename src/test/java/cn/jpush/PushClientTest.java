/*
 * Robolectric tests of the push client's parts: a broadcast turned into a notification, the
 * actions on the push page, packet decoding and dispatch, JSON messages, byte and type helpers,
 * and the push and download services. Packets are built inside the test with protobuf's
 * CodedOutputStream through proto and packet, then passed to PacketDispatcher together with a
 * main-looper Handler. That Handler copies each message into a list, which the test reads after
 * idling the looper. LoginState and DownloadService.pendingDownloads are static, so the order of
 * steps within a test matters, and the download test empties the queue before it ends.
 */
package cn.jpush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.LoginState;
import cn.jpush.android.b.a.f;
import cn.jpush.android.data.i;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;
import cn.jpush.proto.model.Command14Entry;
import cn.jpush.proto.model.PacketProto;
import cn.jpush.protocol.core.transport.PacketEvent;
import cn.jpush.protocol.core.transport.PacketResponse;
import cn.jpush.protocol.message.MessageBase;
import cn.jpush.protocol.message.Packet;
import cn.jpush.protocol.message.PacketDispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.jiqu.cqlx.sw.AppTestRunner;
import com.jiqu.cqlx.sw.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The push client as the Android host runs it. Its action and extra names are hidden strings, blank here. */
@RunWith(AppTestRunner.class)
public class PushClientTest {
    /**
     * The test application serves as the context, and its shadow reports the activities and
     * services that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call returns a new object, so a test that changes one does not affect another.
     */
    private static i appMessage() {
        i message = new i();
        message.c = "m1";
        message.s = "新版本";
        message.r = "点击下载";
        return message;
    }

    @Test
    public void broadcastMessageBecomesANotification() {
        app.registerReceiver(new PushReceiver(), new IntentFilter("com.jiqu.cqlx.sw.MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        // The intent is addressed to the app's own package and sent as an ordered broadcast with
        // no receiver permission.
        app.sendOrderedBroadcast(new Intent("com.jiqu.cqlx.sw.MESSAGE").setPackage(app.getPackageName())
                .putExtra("", "今日活动开始了"), null);
        // Delivering the broadcast and running the receiver are queued on the main looper; idling
        // it runs both before the notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("今日活动开始了", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushPageActions() {
        i message = appMessage();
        // setup() runs create, start and resume, so the page has its content view before the
        // actions use it.
        PushActivity page = Robolectric.buildActivity(PushActivity.class, new Intent().putExtra("message", message))
                .setup().get();
        f actions = new f(page, message);
        actions.d("提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        actions.e("开关打开");
        assertEquals("开关打开", ShadowToast.getTextOfLatestToast());
        actions.b();
        assertEquals(android.view.View.GONE, ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0).getVisibility());

        actions.a("http://open.platform.example/news.html");
        // The application shadow returns started activities in start order, so each
        // getNextStartedActivity pairs with the action just before it.
        assertEquals("http://open.platform.example/news.html", shadowOf(app).getNextStartedActivity().getDataString());
        actions.b("com.jiqu.cqlx.sw.OPEN", "x");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jiqu.cqlx.sw.OPEN", open.getAction());
        assertTrue(open.hasCategory(app.getPackageName()));
        actions.a(PopWinActivity.class.getName(), "y");
        assertEquals(PopWinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        actions.a("android.intent.action.SEND", "text/plain", "1");
        // This intent is read from the page's shadow, not the application's, because the activity
        // started it.
        Intent send = shadowOf(page).getNextStartedActivity();
        assertTrue((send.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // an action code is reported; without a file the message goes to the download service
        actions.b("1003", "false", "false");
        assertTrue(cn.jpush.android.helpers.i.queued.contains("m1:1003"));
        actions.c("30");
        assertEquals("30", message.K);
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A separate PopWinActivity serves as the host for this check; the text is read from that
        // activity's first content child.
        PopWinActivity overlay = Robolectric.buildActivity(PopWinActivity.class).setup().get();
        new f(overlay, message).f("浮层内容");
        assertEquals("浮层内容", ((TextView) ((ViewGroup) overlay.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString());
        // This step comes last because the page is expected to be finishing afterwards.
        actions.a();
        assertTrue(page.isFinishing());
    }

    /**
     * Writer lets a lambda throw the IOException that CodedOutputStream's write methods declare,
     * which a standard functional interface would not allow.
     */
    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] proto(Writer writer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writer.write(out);
        // CodedOutputStream buffers its output; without the flush, toByteArray can miss bytes that
        // were written.
        out.flush();
        return bytes.toByteArray();
    }

    /** A packet in the wire form PacketProto reads. */
    private static byte[] packet(int command, long rid, int status, byte[] commandBody) throws IOException {
        // The head holds the command in field 1, a fixed 1 in field 2, the request id in field 3
        // and the cookie text "ck" in field 4; later assertions read these back.
        byte[] head = proto(o -> {
            o.writeInt32(1, command);
            o.writeInt32(2, 1);
            o.writeInt64(3, rid);
            o.writeBytes(4, ByteString.copyFromUtf8("ck"));
        });
        byte[] body = proto(o -> {
            // The command body goes in the field whose number equals the command, for example
            // field 13 for command 13. Field 40 holds a nested message with the status in its
            // field 1.
            o.writeByteArray(command, commandBody);
            o.writeByteArray(40, proto(s -> s.writeInt32(1, status)));
        });
        // Head and body are nested as the length-delimited fields 1 and 2 of the outer message.
        return proto(o -> {
            o.writeByteArray(1, head);
            o.writeByteArray(2, body);
        });
    }

    @Test
    public void packetsFromBytesAreDispatchedByCommand() throws Exception {
        List<Message> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message because the looper recycles the original
                // once handleMessage returns.
                posted.add(Message.obtain(msg));
            }
        };
        byte[] login = packet(1, 5, 0, new byte[0]);
        PacketDispatcher.dispatch(app, handler, new PacketResponse(5, new Packet(login)), login);
        // The login state is visible right after dispatch, with no idle of the looper.
        assertTrue(LoginState.isLoggedIn());

        // This is command 13's body: message id 777, field 2 set to 1, the text content and a JSON
        // extra. The posted event below is checked against the same values.
        byte[] push = packet(13, 6, 0, proto(o -> {
            o.writeInt64(1, 777);
            o.writeInt32(2, 1);
            o.writeString(3, "你好");
            o.writeString(4, "{\"k\":1}");
        }));
        Packet packet = new Packet(push);
        // Packet parses the raw bytes, and its command and decoded head must match what packet
        // wrote.
        assertEquals(13, packet.getCommand());
        PacketProto proto = packet.toProto();
        assertEquals(6, proto.getHead().getRequestId());
        assertEquals("ck", proto.getHead().getCookie().toStringUtf8());
        PacketDispatcher.dispatch(app, handler, new PacketResponse(6, packet), push);

        // Writing field 1 twice makes a repeated list of two entries, so entries.get(1) is the
        // second one, "b".
        byte[] batch = packet(14, 7, 0, proto(o -> {
            o.writeByteArray(1, proto(e -> {
                e.writeInt64(1, 1);
                e.writeString(2, "a");
            }));
            o.writeByteArray(1, proto(e -> {
                e.writeInt64(1, 2);
                e.writeString(2, "b");
            }));
        }));
        PacketDispatcher.dispatch(app, handler, new PacketResponse(7, new Packet(batch)), batch);
        // Messages go through the main looper, so none reach posted until it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        // The first two posted messages come from the command 13 and 14 packets, in the order they
        // were dispatched.
        assertEquals(7501, posted.get(0).what);
        PacketEvent event = (PacketEvent) posted.get(0).obj;
        // The event id is the PacketResponse id, 6, not the command number.
        assertEquals(6, event.getId());
        assertEquals("你好", event.getPacket().toProto().getBody().getCommand13().getContent());
        assertEquals(777, event.getPacket().toProto().getBody().getCommand13().getMessageId());
        assertEquals(7502, posted.get(1).what);
        List<Command14Entry> entries = ((PacketEvent) posted.get(1).obj).getPacket().toProto().getBody()
                .getCommand14().getEntriesList();
        assertEquals("b", entries.get(1).getContent());

        byte[] logout = packet(2, 8, 0, new byte[0]);
        PacketDispatcher.dispatch(app, handler, new PacketResponse(8, new Packet(logout)), logout);
        assertFalse(LoginState.isLoggedIn());
        // a failed login keeps the client logged out, and a response without a packet is only logged
        byte[] refused = packet(1, 9, 3, new byte[0]);
        PacketDispatcher.dispatch(app, handler, new PacketResponse(9, new Packet(refused)), refused);
        assertFalse(LoginState.isLoggedIn());
        PacketDispatcher.dispatch(app, handler, new PacketResponse(10, null), new byte[0]);
        assertEquals(2, posted.size());
    }

    @Test
    public void messageFromJsonBecomesItsEvent() {
        // The JSON keys g and h are expected to become the event id 5 and the head's request id 7,
        // the unknown key is ignored, and the second argument, 18, sets the command.
        MessageBase message = MessageBase.create("{\"g\":5,\"h\":7,\"unknown\":1}", 18);
        PacketEvent event = message.toEvent("cookie");
        assertEquals(5, event.getId());
        assertEquals(18, event.getPacket().getCommand());
        assertEquals(7, event.getPacket().toProto().getHead().getRequestId());
        assertEquals("cookie", event.getPacket().toProto().getHead().getCookie().toStringUtf8());
        assertTrue(event.getPacket().toProto().getBody().getCommand18() != null);
        assertNull(MessageBase.create("{}", 17));
    }

    /**
     * This field exists only so its generic type, List<String>, can be read through reflection.
     */
    private List<String> listField;

    @Test
    public void byteHexAndTypeHelpers() throws Exception {
        byte[] dest = new byte[8];
        cn.jpush.b.a.c.a.a(dest, 0x01020304, 1);
        cn.jpush.b.a.c.a.a(dest, "ab", 5);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 'a', 'b', 0}, dest);
        assertArrayEquals(new byte[] {0, 0}, cn.jpush.b.a.c.a.a(""));
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {9, 8, 7});
        // get() moves the buffer's position past the first byte, leaving 8 and 7 after it.
        buffer.get();
        assertArrayEquals(new byte[] {8, 7}, cn.jpush.b.a.c.a.a(buffer));
        assertEquals("", cn.jpush.b.a.c.c.a(null));
        assertEquals("", cn.jpush.b.a.c.c.a(new byte[0]));

        com.google.gson.jpush.a.a<String> token = com.google.gson.jpush.a.a.a(String.class);
        assertEquals(String.class, token.a());
        assertEquals(token, com.google.gson.jpush.a.a.a((java.lang.reflect.Type) String.class));
        com.google.gson.jpush.a.a<?> list = com.google.gson.jpush.a.a.a(
                PushClientTest.class.getDeclaredField("listField").getGenericType());
        assertEquals(List.class, list.a());
        assertTrue(list.b() instanceof ParameterizedType);
        assertEquals("java.util.List<java.lang.String>", list.toString());
        assertFalse(list.equals(token));
    }

    @Test
    public void pushServiceStartsAndTakesCommands() {
        ServiceController<PushService> controller = Robolectric.buildService(PushService.class);
        PushService service = controller.get();
        try {
            // Only creation is guarded; the later calls go straight to the object that
            // controller.get() returned.
            controller.create();
        } catch (NullPointerException hidden) {
            // the wake-up alarm asks for a system service by a blank name
        }
        assertTrue(cn.jpush.android.e.l);
        assertTrue(service.onBind(new Intent()) instanceof cn.jpush.android.helpers.d);
        assertFalse(ServiceInterface.e(app));
        // An arbitrary action with one extra, sent with startId 1, is expected to be answered with
        // START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent("cmd").putExtra("k", 1), 0, 1));
        service.onDestroy();
        assertFalse(cn.jpush.android.e.l);
    }

    @Test
    public void downloadServiceTakesTheTask() {
        i waiting = appMessage();
        waiting.w = true;
        i later = appMessage();
        DownloadService.pendingDownloads.offer(waiting);
        DownloadService.pendingDownloads.offer(later);
        DownloadService.dispatchPending(app);
        assertTrue(DownloadService.pendingDownloads.contains(later));
        assertFalse(DownloadService.pendingDownloads.contains(waiting));
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // create() and then startCommand(0, 1) run onCreate and onStartCommand on a service built
        // from the intent that dispatchPending started.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // Wait.until polls because the storage-unavailable toast appears after startCommand
        // returns.
        Wait.until(() -> "存储卡不可用，无法下载".equals(ShadowToast.getTextOfLatestToast()));
        // The queue is static, and later is still in it, so it is emptied here to keep other tests
        // from seeing it.
        DownloadService.pendingDownloads.clear();
    }
}
