/*
 * Talks to the plug server for three calls: the login check, order creation and the role upload.
 * Each public method records its request in the shared XConfig.CUR_HTTPState, starts from the
 * identity fields of baseParams, adds its own fields and hands them to post. post sends them as a
 * form on a new thread and calls the Reply there with the parsed JSON, or with null if anything
 * failed. createOrderUrl and sendRoleInfo send the user id that a successful checkLogin stores in
 * UserCenter, so login has to succeed before they carry a real user.
 */
package com.obdenia.cn.plug.communication;

import android.app.Activity;
import android.util.Log;

import com.obdenia.cn.plug.base.CPOrder;
import com.obdenia.cn.plug.base.DWOrder;
import com.obdenia.cn.plug.base.RoleData;
import com.obdenia.cn.plug.base.UserCenter;
import com.obdenia.cn.plug.helper.DWOnlineHelper;
import com.obdenia.cn.sdk.util.Util;
import com.obdenia.cn.sdk.util.XConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The plug's requests to its server (Util.url): the login check, the order and the role. Each
 * posts form fields and reads a JSON reply whose "code" 0 means success; the results reach
 * DWOnlineHelper's listeners on the UI thread.
 */
public class CommunicateServer {

	/** Sends the channel token; the server's user id and token end the login. */
	public static void checkLogin(final Activity activity, final String token) {
		// The state is a static field, so a second request started before this reply arrives
		// overwrites it.
		XConfig.CUR_HTTPState = XConfig.HTTP_LOGIN;
		HashMap<String, String> params = baseParams();
		params.put("token", token);
		post("/login", params, new Reply() {
			public void onReply(JSONObject json) {
				final DWOnlineHelper helper = DWOnlineHelper.getInstance();
				// optInt with a default of -1 makes a reply that lacks a code, or has a
				// non-numeric one, count as a failure, just as a null json from a failed request
				// does.
				if (json != null && json.optInt("code", -1) == 0) {
					// The values stored here are what createOrderUrl and sendRoleInfo later send
					// as user_id; until a login succeeds, they send whatever UserCenter already
					// holds.
					UserCenter.getInstance().setUser_Id(json.optString("user_id"));
					UserCenter.getInstance().setAccount(json.optString("account"));
					UserCenter.getInstance().setUserToken(json.optString("token"));
					UserCenter.getInstance().setTime(json.optString("time"));
					// The listener receives the server's token, not the channel token this method
					// was given.
					result(activity, helper, XConfig.LOGIN_SUCCESS, json.optString("token"));
				} else {
					// A null json means the request itself failed (connection, HTTP error status
					// or a body that is not JSON), so a fixed network-error text replaces the
					// server's msg.
					result(activity, helper, XConfig.LOGIN_FAILURE, json == null ? "网络错误" : json.optString("msg"));
				}
			}
		});
	}

	/**
	 * The Reply runs on post's worker thread, so the listener call is moved onto the UI thread of
	 * the activity given to checkLogin.
	 */
	private static void result(Activity activity, final DWOnlineHelper helper, final int code, final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				helper.loginListener.onResult(code, msg);
			}
		});
	}

	/** Asks the server for an order id, then starts the channel's pay screen with it. */
	public static void createOrderUrl() {
		XConfig.CUR_HTTPState = XConfig.HTTP_CREATORDER;
		CPOrder order = CPOrder.getInstance();
		HashMap<String, String> params = baseParams();
		params.put("user_id", UserCenter.getInstance().getUser_Id());
		params.put("money", order.getMoney());
		params.put("cp_order_id", order.getCp_orderId());
		params.put("order_title", order.getOrder_title());
		params.put("cp_info", order.getCp_info());
		params.put("role_id", RoleData.getRoleId());
		// The zone id is concatenated with "" to turn it into text, because the form map holds
		// only strings.
		params.put("zone_id", RoleData.getZoneId() + "");
		post("/order", params, new Reply() {
			public void onReply(JSONObject json) {
				final DWOnlineHelper helper = DWOnlineHelper.getInstance();
				if (json != null && json.optInt("code", -1) == 0) {
					DWOrder.getInstance().setDwOrderId(json.optString("order_id"));
					// This runs on the request thread, not the UI thread.
					helper.startChannelPay();
				} else {
					// There is no activity argument on this path, so the static sActivity supplies
					// the UI thread; it has to be set before an order is created.
					DWOnlineHelper.sActivity.runOnUiThread(new Runnable() {
						public void run() {
							helper.payListener.onResult(XConfig.PAY_FAIL, "创建订单失败");
						}
					});
				}
			}
		});
	}

	/** Sends the role that RoleData holds. */
	public static void sendRoleInfo() {
		XConfig.CUR_HTTPState = XConfig.HTTP_ROLEINFO;
		HashMap<String, String> params = baseParams();
		params.put("user_id", UserCenter.getInstance().getUser_Id());
		params.put("role_id", RoleData.getRoleId());
		params.put("role_name", RoleData.getRoleName());
		params.put("role_level", RoleData.getRoleLevel() + "");
		params.put("role_vip", RoleData.getRoleVip() + "");
		params.put("balance", RoleData.getBalance() + "");
		params.put("zone_id", RoleData.getZoneId() + "");
		params.put("zone_name", RoleData.getZoneName());
		post("/role", params, new Reply() {
			public void onReply(JSONObject json) {
				// The reply is only logged; a failed upload logs null and is neither retried nor
				// reported to a listener.
				Log.v(DWOnlineHelper.TAG, "sendRoleInfo: " + json);
			}
		});
	}

	/**
	 * These are the identity fields every request starts from; mapToHttpPara sends a null value as
	 * an empty string.
	 */
	private static HashMap<String, String> baseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_id", UserCenter.getInstance().getApp_id());
		params.put("cp_id", UserCenter.getInstance().getCp_id());
		params.put("channel_id", UserCenter.getInstance().getChannel_id());
		params.put("platform", UserCenter.getInstance().getPlatform());
		return params;
	}

	private interface Reply {
		void onReply(JSONObject json);
	}

	private static void post(final String path, final HashMap<String, String> params, final Reply reply) {
		new Thread(new Runnable() {
			public void run() {
				JSONObject json = null;
				try {
					// Util.getUrl must have filled Util.url first; with its empty default the
					// address is the bare path, which new URL rejects, so the reply gets null.
					HttpURLConnection conn = (HttpURLConnection) new URL(Util.url + path).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// Enabling output makes HttpURLConnection send the request as a POST.
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(Util.mapToHttpPara(params).getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) != -1) {
						body.write(buf, 0, len);
					}
					in.close();
					// The body is decoded as UTF-8 whatever charset the response declares.
					json = new JSONObject(body.toString("UTF-8"));
				} catch (Exception e) {
					Log.e(DWOnlineHelper.TAG, "request " + path + " failed", e);
				}
				// The reply is called exactly once, on success and on failure alike.
				reply.onReply(json);
			}
		}).start();
	}
}
