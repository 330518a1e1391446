// Stand-in for the plug's own server (a game's server is not rebuilt here): a small HTTP server on
// 127.0.0.1 that answers CommunicateServer's /login, /order and /role with JSON, "code" 0 meaning
// success. The app reaches it through the meta-data jq_url. What it receives is kept for a run to
// read.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class PlugServer {
	public static final int PORT = 8090;
	private static HttpServer server;
	private static int orders;
	/** Each request as its path and form fields, newest last. */
	public static final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

	public static synchronized void start() throws Exception {
		received.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/", PlugServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			Map<String, String> form = form(ex.getRequestBody());
			form.put("path", ex.getRequestURI().getPath());
			synchronized (received) {
				received.add(form);
			}
			JSONObject reply = new JSONObject().put("code", 0);
			String path = ex.getRequestURI().getPath();
			if (path.equals("/login")) {
				// the channel token: URL-safe base64 of sign=…&logintime=…&username=…
				String token = form.getOrDefault("token", "");
				Map<String, String> channel = PlatformServer.form(new String(Base64.getUrlDecoder().decode(token), "UTF-8"));
				String user = channel.get("username");
				if (user == null || user.isEmpty() || "null".equals(channel.get("sign"))) {
					reply.put("code", 1).put("msg", "token无效");
				} else {
					reply.put("user_id", "u_" + user).put("account", user)
							.put("token", Integer.toHexString((user + token).hashCode()))
							.put("time", channel.get("logintime"));
				}
			} else if (path.equals("/order")) {
				if (form.getOrDefault("user_id", "").isEmpty()) {
					reply.put("code", 1).put("msg", "未登录");
				} else {
					reply.put("order_id", "DW" + (++orders));
				}
			} else if (!path.equals("/role")) {
				reply.put("code", 404);
			}
			byte[] bytes = reply.toString().getBytes("UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return PlatformServer.form(out.toString("UTF-8"));
	}
}
