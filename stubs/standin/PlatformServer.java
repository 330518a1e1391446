// Stand-in for the SDK's platform server (a game's server is not rebuilt here): a small HTTP
// server on 127.0.0.1:80 that answers every endpoint the SDK calls, under the release and the
// debug host names alike (the hosts file beside it points them here). ApiClient's endpoints get
// gzip + encodeString bodies both ways; the others plain text. Accounts, coupons and the latest
// game and SDK versions come from platform-data.json. Payments are refused as unpaid unless a
// test calls setPaid(true).
package standin;

import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class PlatformServer {
	private static HttpServer server;
	private static boolean paid;
	private static JSONObject data;
	/** What each path received, newest last, for a run to read. */
	public static final List<String> received = new ArrayList<String>();
	private static final Map<String, String> phoneCodes = new HashMap<String, String>();
	private static final Map<String, String> deviceUsers = new HashMap<String, String>();
	private static final Random random = new Random();

	public static synchronized void start() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File("stubs/platform-data.json").toPath()), "UTF-8"));
		paid = false;
		received.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", PlatformServer::handle);
			server.start();
		}
	}

	/** Only a test's own call makes payments succeed. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** The code "sent" to a phone by getPhoneCode. */
	public static String codeSentTo(String phone) {
		return phoneCodes.get(phone);
	}

	/** Makes the platform offer a game version, as an upload of a new apk would. */
	public static void setGameVersion(int versionCode, String versionName) throws Exception {
		data.getJSONObject("game").put("versionCode", versionCode).put("versionName", versionName);
	}

	/** Makes the platform offer an SDK version, as a release of a new patch would. */
	public static void setSdkVersion(String version) throws Exception {
		data.getJSONObject("sdk").put("version", version);
	}

	/** Makes the platform send these packages ("|" between them) to the test server's check. */
	public static void setSdkPackages(String packages) throws Exception {
		data.getJSONObject("sdk").put("package", packages);
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			synchronized (received) {
				received.add(path);
			}
			String reply;
			if (path.endsWith(".php") && path.startsWith("/web/") && !path.endsWith("/update.php")
					&& !path.endsWith("/payway.php") && !path.endsWith("/appConsume.php") && !path.endsWith("/query.php")) {
				JSONObject req = new JSONObject(SdkUtils.decodeString(new String(gunzip(body), "UTF-8")));
				reply = gzipEncoded(api(path, req));
				send(ex, reply.getBytes("ISO-8859-1"));
				return;
			}
			Map<String, String> form = form(new String(body, "UTF-8"));
			if (path.endsWith("/update.php")) {
				reply = data.getJSONObject("sdk").toString();
			} else if (path.endsWith("/payway.php")) {
				reply = new JSONArray().put("金豆").put("支付宝").put("微信").put("银联").toString();
			} else if (path.endsWith("/appConsume.php")) {
				reply = form.containsKey("orderId") ? digits(21) : "";
			} else if (path.endsWith("/query.php")) {
				reply = paid ? "paid" : "";
			} else if (path.startsWith("/websdk/")) {
				String user = ex.getRequestURI().getQuery().replaceAll(".*/username(.*)/gameid/.*", "$1");
				reply = new JSONObject().put("isMsg", account(user) != null && account(user).optBoolean("news") ? 1 : 0).toString();
			} else if (path.endsWith(".jar") || path.endsWith(".apk")) {
				send(ex, ("file " + path).getBytes("UTF-8"));
				return;
			} else {
				reply = "<html><head><title>" + path + "</title></head><body>" + path + "</body></html>";
			}
			send(ex, reply.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** The endpoints of ApiClient and the tasks: a request JSON in, a reply JSON out. */
	private static JSONObject api(String path, JSONObject req) throws Exception {
		JSONObject r = new JSONObject();
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.equals("login.php")) {
			JSONObject acc = account(req.optString("a"));
			if (acc == null || !acc.getString("password").equals(req.optString("b"))) {
				return r.put("a", 0).put("h", acc == null ? "账号不存在" : "密码错误");
			}
			return loggedIn(acc.getString("user"));
		} else if (name.equals("oneLogin.php")) {
			String device = req.optString("e");
			String user = deviceUsers.get(device);
			if (user == null) {
				user = "g" + digits(8);
				deviceUsers.put(device, user);
			}
			return loggedIn(user);
		} else if (name.equals("getPhoneCode.php") || name.equals("getPhoneCode1.php")) {
			phoneCodes.put(req.optString("a"), digits(6));
			return r.put("a", 1).put("b", "验证码已发送");
		} else if (name.equals("phoneLogin.php")) {
			String code = phoneCodes.get(req.optString("a"));
			if (code == null || !code.equals(req.optString("b"))) {
				return r.put("a", 0).put("h", "验证码错误");
			}
			return loggedIn(req.optString("a"));
		} else if (name.equals("logout.php")) {
			return r.put("a", 1).put("h", "已退出");
		} else if (name.equals("alipay.php") || name.equals("wxpay.php") || name.equals("ylpay.php")) {
			return account(req.optString("c")) == null ? r.put("a", 0).put("h", "账号不存在")
					: r.put("a", 1).put("h", "订单已创建");
		} else if (name.equals("ttbnew.php") || name.equals("getTTB.php")) {
			JSONObject acc = account(req.has("l") ? req.optString("l") : req.optString("a"));
			int balance = acc == null ? 0 : acc.optInt("balance");
			if (name.equals("getTTB.php")) {
				return r.put("a", 1).put("b", balance);
			}
			if (!paid || acc == null || balance < req.optInt("b")) {
				return r.put("a", 0).put("h", "余额不足");
			}
			acc.put("balance", balance - req.optInt("b"));
			return r.put("a", 1).put("h", "支付成功").put("b", acc.optInt("balance"));
		} else if (name.equals("voucher.php")) {
			return r.put("a", account(req.optString("a")) == null ? 0 : 1).put("b", data.getJSONArray("vouchers").toString());
		} else if (name.equals("checkBind.php")) {
			JSONObject acc = account(req.optString("a"));
			return acc == null || acc.optString("phone").isEmpty() ? r.put("a", 0).put("b", "未绑定手机")
					: r.put("a", 1).put("b", acc.getString("phone"));
		} else if (name.equals("getNameByImei.php")) {
			String user = deviceUsers.get(req.optString("a"));
			return user == null ? r.put("a", 0).put("b", "") : r.put("a", 1).put("b", user);
		} else if (name.equals("updateGame.php")) {
			JSONObject game = data.getJSONObject("game");
			return new JSONObject(game.toString()).put("versionCode", String.valueOf(game.getInt("versionCode")));
		} else if (name.equals("getKefu.php")) {
			return r.put("a", 1).put("b", data.getString("kefu"));
		} else if (name.equals("gameonline.php")) {
			return r.put("a", "1");
		}
		return r.put("a", 0).put("h", "unknown " + name);
	}

	private static JSONObject loggedIn(String user) throws Exception {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		return new JSONObject().put("a", 1).put("d", user).put("j", user).put("g", Long.parseLong(time))
				.put("f", SdkUtils.sha1Hex((user + time).getBytes("UTF-8"))).put("i", "0");
	}

	private static JSONObject account(String user) throws Exception {
		JSONArray accounts = data.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("user").equals(user)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	private static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
		}
		return sb.toString();
	}

	static Map<String, String> form(String body) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static String gzipEncoded(JSONObject json) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(SdkUtils.encodeString(json.toString()).getBytes("UTF-8"));
		gz.close();
		return out.toString("ISO-8859-1");
	}

	private static byte[] gunzip(byte[] body) throws Exception {
		return readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, byte[] bytes) throws Exception {
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
