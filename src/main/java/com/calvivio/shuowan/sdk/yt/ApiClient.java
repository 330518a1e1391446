/*
 * Sends SDK requests to the game server and turns the replies into results. Each call builds a
 * parameter string, and postRequest encodes it with SdkUtils.encodeString, gzips it and POSTs it,
 * making up to three attempts. readGzipString then unzips the reply and decodes it with
 * SdkUtils.decodeString, and the caller parses the result as JSON. The debug flag in Constants
 * points every endpoint at a fixed test server; otherwise the URL comes from ServerUrls. The
 * ResultCode calls set a network-error message when no reply arrives, and the three login calls
 * also save the server's phone-binding flag in preferences.
 */
package com.calvivio.shuowan.sdk.yt;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.calvivio.shuowan.sdk.patch.request.ServerUrls;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
	/**
	 * Lazily created shared instance; the request methods that are not static are reached through
	 * it.
	 */
	private static ApiClient instance;

	private ApiClient() {
	}

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * Returns the open body stream of the first 200 reply, or null when no client exists or all
	 * three attempts fail. Each failed attempt, the last included, is followed by a 3 second
	 * sleep, so a dead server costs about 9 seconds plus timeouts. This must run off the main
	 * thread, where Android rejects network I/O.
	 */
	public static InputStream postRequest(Context context, String url, String params) {
		final HttpClient client = SdkUtils.createHttpClient(context);
		if (client != null) {
			HttpPost request = new HttpPost(url);
			request.setHeader("content-type", "text/html");

			// The body is encodeString(params) converted to bytes in the default charset and then
			// gzipped; with null params no body is sent.
			if (params != null) {
				String pac = SdkUtils.encodeString(params);
				request.setEntity(new ByteArrayEntity(gzipBytes(pac.getBytes())));
			}

			int num = 3;
			// try 3 times
			for (int i = 0; i < num; i++) {
				HttpResponse response;
				try {
					response = client.execute(request);
					int result = response.getStatusLine().getStatusCode();
					Log.i("demoSDK", "StatusCode:" + result);
					if (result == HttpStatus.SC_OK) {
						return response.getEntity().getContent();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				SystemClock.sleep(3000);
			}

			// Reached only after three failures, so ServerUrls.switchBaseUrl is called before null
			// is returned; the URL already used by this call stays unchanged.
			ServerUrls.switchBaseUrl();
		} else {
			Log.e("-------------->", "client==null");
		}
		return null;
	}

	/**
	 * Unzips in 1 KB chunks until the stream ends, turns the bytes into a String with the default
	 * charset and passes it to SdkUtils.decodeString. A null stream, or a body that is not valid
	 * gzip (the GZIPInputStream constructor throws IOException), yields null.
	 */
	public static String readGzipString(InputStream inputStream) {
		if (inputStream != null) {
			try {
				GZIPInputStream gZipInputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int length;
				while ((length = gZipInputStream.read(buf)) > 0) {
					baos.write(buf, 0, length);
				}
				gZipInputStream.close();
				baos.close();
				return SdkUtils.decodeString(new String(baos.toByteArray()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Compresses in into out in 1 KB chunks; finish writes the gzip trailer, and close also closes
	 * out.
	 */
	private static void gzipCopy(InputStream in, OutputStream out) throws IOException {
		GZIPOutputStream gout = new GZIPOutputStream(out);
		byte[] buffer = new byte[1024];
		int read = in.read(buffer, 0, buffer.length);
		while (read != -1) {
			gout.write(buffer, 0, read);
			read = in.read(buffer);
		}
		gout.finish();
		gout.close();
	}

	/**
	 * Returns the gzip form of datas, or null if compression throws.
	 */
	private static byte[] gzipBytes(byte[] datas) {
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(datas);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			gzipCopy(is, baos);
			byte[] out = baos.toByteArray();
			baos.flush();
			baos.close();
			is.close();
			return out;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts the login parameters and fills a ResultCode. A null stream gives a ResultCode holding
	 * only the network-error message, and an undecodable body leaves it empty. After a JSON error
	 * it is returned as far as it was filled.
	 */
	public final ResultCode login(Context context, String params) {

		String loginUrl = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/login.php" : ServerUrls.getLoginUrl();

		InputStream is = postRequest(context, loginUrl, params);
		ResultCode rc = new ResultCode();
		if (is == null) {
			rc.message = "网络连接错误，请检查当前网络状态！";
		} else {
			try {
				String result = ApiClient.readGzipString(is);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					// The "i" field is saved as is_bind_phone in the shuowan_config preferences,
					// or "-1" when absent; this happens before regJson, so the value is kept even
					// if regJson then throws.
					SdkUtils.putStringPref(context, "shuowan_config", "is_bind_phone", json.has("i") ? json.getString("i") : "-1");
					rc.regJson(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rc;
	}

	/**
	 * Same flow as login, including the is_bind_phone write, against the one-login endpoint.
	 */
	public final ResultCode oneLogin(Context context, String params) {

		String loginUrl = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/oneLogin.php" : ServerUrls.getOneLoginUrl();

		InputStream is = postRequest(context, loginUrl, params);
		ResultCode rc = new ResultCode();
		if (is == null) {
			rc.message = "网络连接错误，请检查当前网络状态！";
		} else {
			try {
				String result = ApiClient.readGzipString(is);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					SdkUtils.putStringPref(context, "shuowan_config", "is_bind_phone", json.has("i") ? json.getString("i") : "-1");
					rc.regJson(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rc;
	}

	/**
	 * Same flow as login, including the is_bind_phone write, against the phone-login endpoint.
	 */
	public final ResultCode phoneLogin(Context context, String params) {

		String loginUrl = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/phoneLogin.php" : com.calvivio.shuowan.sdk.patch.request.ServerUrls.getPhoneLoginUrl();

		InputStream is = postRequest(context, loginUrl, params);
		ResultCode rc = new ResultCode();
		if (is == null) {
			rc.message = "网络连接错误，请检查当前网络状态！";
		} else {
			try {
				String result = readGzipString(is);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					SdkUtils.putStringPref(context, "shuowan_config", "is_bind_phone", json.has("i") ? json.getString("i") : "-1");
					rc.regJson(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rc;
	}

	/**
	 * Same flow as login, but the reply is parsed with loginoutJson and preferences are left
	 * untouched.
	 */
	public final ResultCode logout(Context context, String params) {
		String logoutUrl = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/logout.php" : com.calvivio.shuowan.sdk.patch.request.ServerUrls.getLogoutUrl();
		InputStream is = postRequest(context, logoutUrl, params);
		ResultCode rc = new ResultCode();
		if (is == null) {
			rc = new ResultCode();
			rc.message = "网络连接错误，请检查当前网络状态！";
		} else {
			try {
				String result = ApiClient.readGzipString(is);
				if (result != null) {
					rc.loginoutJson(new JSONObject(result));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rc;
	}

	/**
	 * Builds the order as JSON with one-letter keys and posts it to the endpoint chosen by way.
	 * Unlike the login calls, the result is null when the reply cannot be decoded or a JSON error
	 * occurs, so callers must check for null.
	 */
	public final ResultCode payAlipay(Context context, String way, double price, //
			String product, String describe, String productId, String extraInfo, //
			String serverId, String roleId, String roleName, String callBack, String uKey, String goodsId, String gameKey, String cpid) {
		ResultCode rc = null;
		try {
			JSONObject js = new JSONObject();
			js.put("a", way);
			js.put("b", price);
			js.put("c", product);
			js.put("d", describe);
			js.put("e", productId);
			js.put("f", extraInfo);
			js.put("g", serverId);
			js.put("h", roleId);
			js.put("j", roleName);
			js.put("k", callBack);
			js.put("l", uKey);
			js.put("n", gameKey);
			js.put("p", cpid);
			// goodsId is sent under "fcallbackurl" and gameKey under "n", where payTtb uses "m"
			// and "z".
			js.put("fcallbackurl", goodsId);
			String url = "";
			// way picks the endpoint from "zfb", "wxzf" or "ylzf"; any other value leaves url
			// unset from its initial value.
			if ("zfb".equals(way)) {
				url = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/alipay/alipay.php" : ServerUrls.getAlipayUrl();
			} else if ("wxzf".equals(way)) {
				url = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/wxpay/wxpay.php" : ServerUrls.getWxpayUrl();
			} else if ("ylzf".equals(way)) {
				url = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/ylpay/ylpay.php" : ServerUrls.getYlpayUrl();
			}

			InputStream is = postRequest(context, url, js.toString());
			if (is == null) {
				rc = new ResultCode();
				rc.message = "网络连接错误，请检查当前网络状态！";
			} else {
				String result = ApiClient.readGzipString(is);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					rc = new ResultCode();
					rc.parseAlipayJson(json);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * Same request shape as payAlipay, but with an integer price, one fixed endpoint and
	 * parseTTBJson; it also returns null on undecodable replies or JSON errors.
	 */
	public final ResultCode payTtb(Context context, String way, int price, //
			String product, String describe, String productId, String extraInfo, //
			String serverId, String roleId, String roleName, String callBack, String uKey, String goodsId, String gameKey, String cpid) {
		ResultCode rc = null;
		try {
			JSONObject js = new JSONObject();
			js.put("a", way);
			js.put("b", price);
			js.put("c", product);
			js.put("d", describe);
			js.put("e", productId);
			js.put("f", extraInfo);
			js.put("g", serverId);
			js.put("h", roleId);
			js.put("j", roleName);
			js.put("k", callBack);
			js.put("l", uKey);
			js.put("m", goodsId);
			js.put("z", gameKey);
			js.put("p", cpid);

			String url = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/ttbpay/ttbnew.php" : ServerUrls.getTtbNewUrl();
			InputStream is = postRequest(context, url, js.toString());
			if (is == null) {
				rc = new ResultCode();
				rc.message = "网络连接错误，请检查当前网络状态！";
			} else {
				String result = ApiClient.readGzipString(is);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					rc = new ResultCode();
					rc.parseTTBJson(json);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * Returns the reply's "b" field as an int, or 0 when there is no reply, the reply cannot be
	 * decoded or parsed, or "b" is null, so 0 also stands for a failed lookup.
	 */
	public final int getTtb(Context context, String params) {
		String url = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/ttbpay/getTTB.php" : ServerUrls.getTtbBalanceUrl();
		InputStream is = postRequest(context, url, params);
		int ttb = 0;
		if (is != null) {
			try {
				String result = ApiClient.readGzipString(is);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					ttb = json.isNull("b") ? 0 : json.getInt("b");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ttb;
	}

	/**
	 * Returns the decoded reply; on network failure it builds a local {"a":"-2","b":...} object
	 * shaped like a server reply, and an undecodable reply gives null.
	 */
	public final String reportGameOnline(Context context, String params) {
		String url = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/tongji/gameonline.php" : ServerUrls.getGameOnlineUrl();
		InputStream is = postRequest(context, url, params);
		String result = null;
		if (is == null) {
			JSONObject json = new JSONObject();
			try {
				json.put("a", "-2");
				json.put("b", "网络连接错误");
			} catch (Exception e) {

			}
			result = json.toString();
		} else {
			result = ApiClient.readGzipString(is);
		}
		return result;
	}

	/**
	 * Sends the phone number under key "a" and returns the decoded reply text without parsing it,
	 * or null on a network or decode failure.
	 */
	public final String getPhoneCode(Context context, String phone) {
		JSONObject json = new JSONObject();
		try {
			json.put("a", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String codeUrl = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/getPhoneCode.php" : com.calvivio.shuowan.sdk.patch.request.ServerUrls.getPhoneCodeUrl();

		InputStream is = postRequest(context, codeUrl, json.toString());
		if (is == null) {
			return null;
		} else {
			return ApiClient.readGzipString(is);
		}
	}

	/**
	 * Same as getPhoneCode, but against the second phone-code endpoint.
	 */
	public final String getPhoneCodeAlt(Context context, String phone) {
		JSONObject json = new JSONObject();
		try {
			json.put("a", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String codeUrl = com.calvivio.shuowan.sdk.base.utils.Constants.debug ? "http://test-server.example/web/sdk/getPhoneCode1.php" : com.calvivio.shuowan.sdk.patch.request.ServerUrls.getPhoneCode1Url();

		InputStream is = postRequest(context, codeUrl, json.toString());
		if (is == null) {
			return null;
		} else {
			return ApiClient.readGzipString(is);
		}
	}

}
