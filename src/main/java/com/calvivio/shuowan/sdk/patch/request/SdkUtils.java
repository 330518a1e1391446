/*
 * Static helpers for an SDK that draws its own dialogs and talks to a game server. Sizes scale
 * from density or the shorter screen side, and drawables and widgets are built in code rather than
 * from resources. Saved accounts are stored as a JSON array, AES-encrypted with the shared
 * accounts key, in info.dat under the config directory; saveAccount rewrites that file after
 * merging with what loadSavedAccounts reads back. Request helpers read static session state from
 * AppInfo (game, agent, app and device ids, current user) to build URLs, JSON bodies and
 * signatures, and hand results to a ResultCallback. Other helpers cover preferences, network
 * checks, RSA signing and verification, the APK channel code, and reopening the login screen.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.account.Account;
import com.calvivio.shuowan.sdk.base.utils.Constants;
import com.calvivio.shuowan.sdk.floatview.ShowCallback;
import com.calvivio.shuowan.sdk.patch.http.CacheEntry;
import com.calvivio.shuowan.sdk.patch.http.AsyncHttpClient;
import com.calvivio.shuowan.sdk.patch.http.HttpMessage;
import com.calvivio.shuowan.sdk.patch.http.NetworkResponse;
import com.calvivio.shuowan.sdk.patch.http.RequestConfig;
import com.calvivio.shuowan.sdk.patch.http.RequestParams;
import com.calvivio.shuowan.sdk.widget.ShuoWanProgressDialog;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.OnLoginListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the static showCallback; every public helper except getKey and getValue is
 * static.
 */
public class SdkUtils {

	public static int dpToPx(Context context, float dp) {
		// applyDimension multiplies by the display density, and the cast truncates: 10dp at
		// density 2.75 is 27.5, which becomes 27.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * Treats value as pixels on a 720-pixel reference width and rescales it to the shorter screen
	 * side, so the result is the same in either orientation.
	 */
	public static int scaleByScreen(Context context, int value) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		int screen = screenWidth < screenHeight ? screenWidth : screenHeight;
		// For example, a 1080x1920 screen gives screen 1080, and value 36 becomes 1080 * 0.05 =
		// 54.
		return (int) (screen * (value / 720f));
	}
	
	/**
	 * Parses an HTTP-style date such as a Date or Expires header into epoch milliseconds,
	 * returning 0 when the text does not match.
	 */
	public static long parseDateToMillis(String date) {
		long mill = 0;
		// Locale.US keeps day and month names in English, so parsing does not depend on the device
		// language.
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		try {
			mill = formatter.parse(date).getTime();
		} catch (ParseException e) {

		}
		return mill;
	}

	// Rect Drawable
	public static Drawable createRectDrawable(int color) {
		ShapeDrawable drawable;
		RectShape shape = new RectShape();
		drawable = new ShapeDrawable(shape);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}

	/**
	 * The two padding arguments are not read.
	 */
	public static Drawable createRoundRectDrawable(int color, float topRadius, float bottomRadius, float topPadding, float bottomPadding) {
		ShapeDrawable drawable;
		// RoundRectShape takes x/y radius pairs for the top-left, top-right, bottom-right and
		// bottom-left corners. The first four values therefore round both top corners, and the
		// last four round both bottom corners.
		float[] outerRadius = new float[] { topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius };
		RoundRectShape shape = new RoundRectShape(outerRadius, null, null);
		drawable = new ShapeDrawable(shape);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}

	/**
	 * Builds a filled frame: the inset rectangle cuts a hole padding pixels from each edge, and
	 * the hole's corners are rounded with the same radius as the outer edge.
	 */
	public static Drawable createInsetRoundRectDrawable(int padding, int roundRadius) {
		ShapeDrawable drawable;
		float r = roundRadius;
		float[] outerRadii = new float[] { r, r, r, r, r, r, r, r };
		RectF inset = new RectF(padding, padding, padding, padding);
		float[] innerRadii = new float[] { r, r, r, r, r, r, r, r };
		RoundRectShape shape = new RoundRectShape(outerRadii, inset, innerRadii);
		drawable = new ShapeDrawable(shape);
		drawable.getPaint().setColor(0xEE9BEAAA);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}

	public static Drawable createStyledDrawable(int strokeWidth, int strokeColor, int backgroundColor, float radius) {
		// The arguments are passed to StyledDrawable in a different order from this method's own
		// parameters; keep them matched when editing either side.
		return new StyledDrawable(strokeColor, radius, backgroundColor, strokeWidth);
	}

	public static Drawable createBorderDrawable(int padding, int width, int height, float topLeftRadius, float topRightRadius,
			float bottomLeftRadius, float bottomRightRadius) {
		// width and height are not read. Stroke and fill colours are fixed here, and the four
		// radii pass through in the same order.
		return new GridDrawable(0xffbcbcbc, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, 0xffffffff, padding);
	}

	public static Drawable createBackgroundDrawable(Context context) {
		return new BackgroundDrawable(context);
	}

	public static Drawable createIconDrawable(Context context, int type) {
		return new IconDrawable(context, type);
	}
	
	public static Drawable createDefaultDrawable(int radius,int color) {
		// Stroke width and colour are both 0, giving a plain rounded fill.
		return createStyledDrawable(0, 0, color, radius);
	}

	public static Button createButton(Context context, String text, int normalColor, int pressedColor) {
		Button btn = new Button(context);
		if (!TextUtils.isEmpty(text)) {
			btn.setText(text);
		}
		// The state background is built only when both colours are non-zero; otherwise the
		// platform default button background stays.
		if (normalColor != 0 && pressedColor != 0) {
			StateListDrawable drawable = new StateListDrawable();
			// The pressed state must be added before the empty state set. StateListDrawable uses
			// the first entry that matches, and the empty set matches every state.
			drawable.addState(new int[] { android.R.attr.state_pressed },
					createDefaultDrawable(SdkUtils.dpToPx(context, 5), pressedColor));
			drawable.addState(new int[] {}, createDefaultDrawable(SdkUtils.dpToPx(context, 5), normalColor));
			btn.setBackgroundDrawable(drawable);
		}
		// Integer division on the dialog width: an 864-pixel dialog gives 864 / 23 = 37 pixels.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDialogWidth(context) / 23);
		btn.setPadding(0, 0, 0, 0);
		btn.setTextColor(Color.WHITE);
		return btn;
	}

	/**
	 * 80% of the shorter screen side. A 1920x1080 landscape screen gives (int) (1080 * 0.8) = 864.
	 */
	public static int getDialogWidth(Context context) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		return  screenWidth > screenHeight ? (int) (screenHeight * 0.8) : (int) (screenWidth * 0.8);
	}

	/**
	 * textSize is not a size in points: the pixel size is dialogWidth / (40 - textSize). An
	 * 864-pixel dialog with textSize 10 gives 28.8 px, and larger values give larger text. Values
	 * of zero or less keep the default size.
	 */
	public static TextView createTextView(Context context, String text, float textSize, int textColor, boolean singleLine) {
		TextView txt = new TextView(context);
		// Empty or null text shows the placeholder "TextView". Non-empty text is set again below
		// as HTML, so tags in it are rendered.
		if (TextUtils.isEmpty(text)) {
			txt.setText("TextView");
		} else {
			txt.setText(text);
		}
		if (textSize > 0) {
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDialogWidth(context) / (40 - textSize));
		}
		if (textColor != 0) {
			txt.setTextColor(textColor);
		}
		if (!TextUtils.isEmpty(text)) {
			txt.setText(Html.fromHtml(text));
		}
		txt.setSingleLine(singleLine);
		txt.setGravity(Gravity.CENTER_VERTICAL);
		txt.setIncludeFontPadding(false);
		return txt;
	}

	/**
	 * The dialog cannot be cancelled by the user, so the caller must keep the returned dialog and
	 * dismiss it.
	 */
	public static ShuoWanProgressDialog showProgressDialog(Context context) {
		ShuoWanProgressDialog dialog = new ShuoWanProgressDialog(context); 
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static void displayToast(Context context, String message) {
		// At density 3 this is 30 px, giving 60 px left and right padding and 24 px top and bottom
		// padding (0.8 of 30).
		int horizonPadding = SdkUtils.dpToPx(context, 10);
		// The toast is built on the application context, while the text view uses the given
		// context.
		Toast toast = new Toast(context.getApplicationContext());
		TextView txt = new TextView(context);
		int horPd = horizonPadding << 1;
		int vertPd = horizonPadding;
		txt.setPadding(horPd, (int) (vertPd * 0.8), horPd, (int)(vertPd * 0.8));
		txt.setBackgroundDrawable(SdkUtils.createStyledDrawable(0, 0, 0xff0ed51a, 5));
		txt.setTextColor(0xffffffff);
		txt.setText(message);
		txt.setTextSize(14);
		txt.setGravity(Gravity.CENTER);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(txt);
		toast.show();
	}

	/**
	 * Log tag for the zip-reading and channel helpers below.
	 */
	private static final String TAG = "GameSDK";

	/**
	 * Turns a response into a cache entry, or returns null when Cache-Control contains no-cache or
	 * no-store. Expiry is now plus cacheMinutes from the request config: 5 minutes gives now +
	 * 300000 ms, and 0 makes the entry expire at the moment it is built.
	 */
	public static CacheEntry buildCacheEntry(RequestConfig request, NetworkResponse networkResponse) {

		long now = System.currentTimeMillis();

		final Map<String, String> headers = networkResponse.headers;
		// Stays 0 when there is no Date header or it fails to parse.
		long serverDate = 0;

		String serverEtag = null;
		String headerValue;

		headerValue = headers.get("Date");
		if (headerValue != null) {
			serverDate = parseDateToMillis(headerValue);
		}

		// Cache lifetime comes from the request config; the header values are only parsed
		headerValue = headers.get("Cache-Control");
		if (headerValue != null) {
			String[] tokens = headerValue.split(",");
			for (int i = 0; i < tokens.length; i++) {
				String token = tokens[i].trim();
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				} else if (token.startsWith("max-age=")) {
					try {
						Long.parseLong(token.substring(8));
					} catch (Exception e) {
					}
				}
			}
		}

		headerValue = headers.get("Expires");
		if (headerValue != null) {
			parseDateToMillis(headerValue);
		}

		// May be null when the server sends no ETag.
		serverEtag = headers.get("ETag");

		CacheEntry entry = new CacheEntry();
		entry.data = networkResponse.data;
		entry.expiry = now + request.cacheMinutes * 1000 * 60;
		entry.etag = serverEtag;
		entry.serverDate = serverDate;
		entry.responseHeaders = headers;
		return entry;
	}

	public static String getHeader(HttpMessage response, String name) {
		// Looks the header up by exact name and casts the value to String.
		return (String) response.getHeaders().get(name);
	}

	/**
	 * Encrypts the platform-default bytes of data with AES in ECB mode with PKCS5 padding, and
	 * returns the ciphertext as Base64 with line breaks (Base64.DEFAULT). decryptAes reverses it
	 * with the same key.
	 */
	public static String encryptAes(String key, String data) {
		Cipher cipher;
		byte[] bytes = null;
		try {
			// The raw bytes of key become the AES key. Cipher.init accepts only 16, 24 or 32
			// bytes, and other lengths throw an exception, which is caught and printed here.
			Key aesKey = createAesKey(key);
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey);
			bytes = cipher.doFinal(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new String(Base64.encode(bytes, Base64.DEFAULT));
	}

	/**
	 * Wraps the key string's default-charset bytes as an AES key spec. Any exception is printed
	 * and then rethrown to the caller.
	 */
	private static Key createAesKey(String key) {
		try {
			return new SecretKeySpec(key.getBytes(), "AES");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Reads the whole entry into memory in 1 KB chunks and decodes it with the platform default
	 * charset. Any failure is logged and returns null.
	 */
	private static String readZipEntry(ZipFile zipFile, ZipEntry entry) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			InputStream in = zipFile.getInputStream(entry);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = in.read(buff)) != -1) {
				buffer.write(buff, 0, len);
			}
			return buffer.toString();
		} catch (Exception e) {
			Log.e(TAG, "read channel content error");
			return null;
		}
	}

	/**
	 * Expects a JSON object and returns its "agentgame" string. Empty input, bad JSON or a missing
	 * key all give null.
	 */
	private static String parseAgentGame(String content) {
		String channel = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				String agentGame = jsonObject.getString("agentgame");
				channel = agentGame;
			} catch (Exception e) {
				Log.e(TAG, "cannot get channel");
			}
		}
		return channel;
	}
	
	public static void runAsyncTask(Context context, ResultCallback callback) {
		// Passes context and callback to a new UpdateCheckTask and starts it.
		new UpdateCheckTask(context, callback).execute();
	}

	/**
	 * Returns the SHA-1 digest as 40 lowercase hex characters, or null if the digest cannot be
	 * created.
	 */
	public static String sha1Hex(byte[] bytes) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.reset();
			digest.update(bytes);
			byte[] hash = digest.digest();
			String hex = "0123456789abcdef";
			StringBuilder sb = new StringBuilder(hash.length << 1);
			for (byte b : hash) {
				// Each byte gives two characters, high nibble first: the byte 0xA7 becomes "a7".
				// Masking after sign extension keeps negative bytes in range.
				sb.append(hex.charAt((b & 0xf0) >> 4)).append(hex.charAt(b & 0xf));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static void showToast(Context context, String message) {
		displayToast(context, message);
	}

	/**
	 * key names the preferences file and partName the entry in it. The same pairing holds for
	 * every preference helper here, and commit writes synchronously.
	 */
	public static void putIntPref(Context mContext, String key, String partName, int value) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(partName, value);
		editor.commit();
	}

	public static void putStringPref(Context mContext, String key, String partName, String value) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(partName, value);
		editor.commit();
	}

	@SuppressWarnings("unchecked")
	public static void saveAccount(Context mContext, String username, String password, String token, String phone) {
		if (FileUtils.isExternalStorageMounted()) {
			String defaultName = com.calvivio.shuowan.sdk.patch.request.AppInfo.getGameName(mContext);
			LinkedList<Account> accounts = (LinkedList<Account>) loadSavedAccounts();
			if (accounts == null) {
				accounts = new LinkedList<Account>();
			}
			JSONArray jsonArray = new JSONArray();
			Account account = new Account();
			// An 11-character username that StringUtils accepts as a phone number is not stored as
			// the user name; a match below may still fill it in.
			if (username.length() == 11 && StringUtils.isPhoneNumber(username)) {
			} else {
				account.setUserName(username);
			}
			account.setGameName(defaultName);
			account.setPassword(password);
			account.setCode(token);
			account.setPhone(phone);
			
			
			if (!accounts.isEmpty()) {

				boolean isToBeAdd = true;
				Iterator<Account> iterator = accounts.iterator();
				while (iterator.hasNext()) {
					Account itAcc = iterator.next();
					// An existing entry matches when its game name or its phone equals username.
					// The first match is removed, its game name becomes the new entry's user name,
					// and the new entry goes to the front.
					if (itAcc.getGameName().equals(username) || itAcc.getPhone().equals(username)) {
						iterator.remove();
						account.setUserName(itAcc.getGameName());
						accounts.add(0, account);
						isToBeAdd = false;
						break;
					}
				}
				// No match: the new account is prepended, so the list stays in most-recent-first
				// order.
				if (isToBeAdd) {
					accounts.add(0, account);
				}

				for (Account acc : accounts) {
					jsonArray.put(acc.toJson());
				}
			} else {
				jsonArray.put(account.toJson());
			}

			String saveString = jsonArray.toString();
			// The encrypted Base64 text replaces the old file (append is false). loadSavedAccounts
			// decrypts it with the same accounts key.
			String needSave = encryptAes(new String(AppInfo.accountsKey), saveString);

			FileUtils.writeFile(needSave, ServerUrls.configDir + File.separator + "info.dat", false);
		}
	}
	
	/**
	 * Builds a GET URL of the form base + userName + "/gameid/" + gameId, so AppInfo.user must be
	 * set before calling. The JSON handler delivers the result to callback.
	 */
	public static void requestNewMessages(final ResultCallback callback) {
		RequestConfig requestConfig = new RequestConfig();
		// A cacheMinutes of 0 gives every entry built by buildCacheEntry an expiry equal to its
		// creation time.
		requestConfig.cacheMinutes = 0;
		
		AsyncHttpClient client = new AsyncHttpClient(requestConfig);
		String url = Constants.debug ? "http://test.sdk-server.example/websdk/index.php?s=/Index/checkNewMsg/username" : ServerUrls.getCheckNewMsgUrl();
		StringBuilder builder = new StringBuilder();
		String url2 = builder.append(url)
				.append(AppInfo.user.userName)
				.append("/gameid/")
				.append(AppInfo.gameId).toString();
		
		client.get(url2, new JsonResponseHandler(callback));
	}
	
	public static void requestPayWays(Context context, final ResultCallback callback) {
		// When offline, a non-null callback is told of failure at once with a fixed message in
		// both text arguments, and no request is made.
		if(!isNetworkAvailable(context)) {
			if(callback != null)
				callback.callback(false, "网络异常", "网络异常");
		} else {
			RequestParams requestPM = new RequestParams();
			// Posts a single versionCode parameter and passes the reply to SuccessResponseHandler.
			requestPM.put("versionCode", 1);
			RequestConfig requestConfig = new RequestConfig();
			requestConfig.cacheMinutes = 0;
			
			AsyncHttpClient client = new AsyncHttpClient(requestConfig);
			String url = Constants.debug ? "http://test.sdk-server.example/web/sdk/payway.php"
					: ServerUrls.getPaywayUrl();
			client.post(url, requestPM, new SuccessResponseHandler(callback));
		}
	}

	/**
	 * Sends the order id, transaction time and amount to the consume URL, and the raw reply goes
	 * to TextResponseHandler. As with the other requests, the offline path reports failure and
	 * makes no request.
	 */
	public static void requestPayConsume(Context context, String oid, String txnTime, String txnAmt, ResultCallback callback) {
		if(!isNetworkAvailable(context)) {
			if(callback != null)
				callback.callback(false, "网络异常", "网络异常");
		} else {
			RequestParams requestPM = new RequestParams();
			requestPM.put("orderId", oid);
			requestPM.put("txnTime", txnTime);
			requestPM.put("txnAmt", txnAmt);
	
			RequestConfig requestConfig = new RequestConfig();
			requestConfig.cacheMinutes = 0;
			
			AsyncHttpClient client = new AsyncHttpClient(requestConfig);
			
			String url = Constants.debug ? "http://test.sdk-server.example/web/sdk/ylpay/appConsume.php"
					: ServerUrls.getAppConsumeUrl();
			client.send(url, requestPM, new TextResponseHandler(callback));
		}
	}

	/**
	 * Like requestPayConsume, but adds the tn value and routes the reply through
	 * QueryResponseHandler.
	 */
	public static void requestPayQuery(Context context, String oid, String txnTime, String tn, String txnAmt, ResultCallback callback) {

		if(!isNetworkAvailable(context)) {
			if(callback != null)
				callback.callback(false, "网络异常", "网络异常");
		} else {
			
			RequestParams requestPM = new RequestParams();
			
			requestPM.put("orderId", oid);
			requestPM.put("txnTime", txnTime);
			requestPM.put("tn", tn);
			requestPM.put("txnAmt", txnAmt);
			
			RequestConfig requestConfig = new RequestConfig();
			requestConfig.cacheMinutes = 0;
			
			AsyncHttpClient client = new AsyncHttpClient(requestConfig);
			
			String url = Constants.debug ? "http://test.sdk-server.example/web/sdk/ylpay/query.php"
					: ServerUrls.getYlpayQueryUrl();
			client.send(url, requestPM, new QueryResponseHandler(callback));
		}
	}
	

	public static boolean getBooleanPref(Context mContext, String key, String partName) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		// Missing entries read as false.
		return sharedPref.getBoolean(partName, false);
	}

	/**
	 * Checks a SHA1withRSA signature against one of two fixed public keys, chosen by mode "01" or
	 * "00". The signed content is the 40-character lowercase hex text of data's SHA-1, not the raw
	 * data bytes. Any other mode, or any exception, gives false.
	 */
	public static boolean verifySignature(String data, String sign, String mode) {
		boolean flag = false;
			try {
				if ("01".equals(mode)) {
				// The hex digest is hashed again inside SHA1withRSA, so the signer must sign this
				// same hex text.
				byte[] bytes = sha1Hex(data.getBytes()).getBytes();
				// NO_WRAP decoding expects the Base64 signature on one line.
				byte[] signed = Base64.decode(sign, Base64.NO_WRAP);
			    BigInteger modulus = new BigInteger(
			    		"23648629510357402173669374843546537318532861396089478651610490265597426690711092692490012429464861104676801339474220894685964389750254240882066338437712341498313076007251358899488346743554156067576120095739341094220657657611893755799646325194641430110114613586989866468748149428464174345443169749235358776080247588710246733575431530477273705811466095207773188767974550742707293785661521305267533098997705930724499157184797236612324838287379798375903922360666026664942383548006246201656190964746068225967889145661249463716565124050082767382345820178584568857820200627919768134084891356188058390460707236118612628845159");
				// Public exponent 65537 with the decimal modulus above forms the key for mode
				// "01".
				BigInteger publicExponent = new BigInteger("65537");
			    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			    PublicKey pubKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
			    Signature signature = Signature.getInstance("SHA1withRSA");  
	            signature.initVerify(pubKey);  
	            signature.update(bytes);  
	            flag = signature.verify(signed);  
	            return flag;  
				} else if ("00".equals(mode)) {
					// Same steps as mode "01", but with the second modulus.
					byte[] bytes = sha1Hex(data.getBytes()).getBytes();
				byte[] signed = Base64.decode(sign, Base64.NO_WRAP);
			    BigInteger modulus = new BigInteger(
			    		"24882698307025187401768229621661046262584590315978248721358993520593720674589904440569546585666019820242051570504151753011145804842286060932917913063481673780509705461614953345565639235206110825500286080970112119864280897521494849627888301696007067301658192870705725665343356870712277918685009799388229000694331337917299248049043161583425309743997726880393752539043378681782404204317246630750179082094887254614603968643698185220012572776981256942180397391050384441191238689965500817914744059136226832836964600497185974686263216711646940573711995536080829974535604890076661028920284600607547181058581575296480113060083");
				BigInteger publicExponent = new BigInteger("65537");
			    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			    PublicKey pubKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
			    Signature signature = Signature.getInstance("SHA1withRSA");  
	            signature.initVerify(pubKey);  
	            signature.update(bytes);  
	            flag = signature.verify(signed);  
	            return flag;  
				}				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		return false;
	}

	public static boolean getBooleanPrefOrFalse(Context mContext, String key, String partName, boolean defaultBL) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		// Reads the entry with false as the fallback for a missing entry; the defaultBL argument
		// is not read.
		return sharedPref.getBoolean(partName, false);
	}

	/**
	 * Finds the first APK entry under META-INF/ whose name starts with "gamechannel". Only that
	 * one entry is examined, because the loop breaks after it whether or not its content yields a
	 * value.
	 */
	public static String getChannelCode(Context mContext) {
		String start = "META-INF/";
		String channelCode = "";
		String entryName = "";
		ApplicationInfo appInfo = mContext.getApplicationInfo();
		String sourceDir = appInfo.sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				if (name.startsWith(start + "gamechannel")) {
					entryName = name;
					String entryContent = readZipEntry(zipfile, entry);
					entryContent = parseAgentGame(entryContent);
					if (!TextUtils.isEmpty(entryContent)) {
						// A non-empty "agentgame" value from the entry's JSON content wins over
						// the name-based code below.
						return entryContent;
					}
					break;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The zip is closed on every path, including the early return above, before any result
			// reaches the caller.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				zipfile = null;
			}
		}

		// No channel in the entry content: take it from the entry name instead
		String[] agent = entryName.split("_");
		// An entry named META-INF/gamechannel_123 yields "123". When no entry was found, entryName
		// stays "", splitting gives one element, and the method returns "".
		if (agent != null && agent.length >= 2) {
			channelCode = agent[1];
		}
		return channelCode;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Account> loadSavedAccounts() {
		List<Account> accounts = null;
		if (FileUtils.isExternalStorageMounted()) {
			String accountStorePath = ServerUrls.configDir + "/info.dat";
			File first = new File(accountStorePath);
			File father = first.getParentFile();
			// Creates the config directory on first use so later writes have a parent.
			if (!father.exists()) {
				father.mkdirs();
			}

			boolean exists = first.exists();

			if (exists) {

				List<Account> loaded = new LinkedList<Account>();

				String accountStr = FileUtils.readFile(accountStorePath);

				if (!TextUtils.isEmpty(accountStr)) {
					// Text that neither starts with "[" nor ends with "]" is treated as encrypted.
					// Plain JSON arrays are parsed without decrypting.
					if (!accountStr.startsWith("[") && !accountStr.endsWith("]")) {
						try {
							// If decryption fails, decryptAes ends up with null bytes and throws;
							// the catch turns that into a null result.
							accountStr = decryptAes(new String(AppInfo.accountsKey), accountStr);
						} catch (Exception e) {
							return accounts;
						}
					}
					
					try {
						JSONArray jsonArray = new JSONArray(accountStr);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Account account = new Account();
							// userName and gameName are required, and an entry missing either
							// makes getString throw, which drops the whole list. pwd, code and
							// phone are optional.
							account.setUserName(jsonObject.getString("userName"));
							account.setGameName(jsonObject.getString("gameName"));
							if (jsonObject.has("pwd")) {
								account.setPassword(jsonObject.getString("pwd"));
							}
							if (jsonObject.has("code")) {
								account.setCode(jsonObject.getString("code"));
							}
							if (jsonObject.has("phone")) {
								account.setPhone(jsonObject.getString("phone"));
							}
							loaded.add(account);
						}
						return loaded;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}

		return accounts;
	}
	
	/**
	 * Returns the phone of the first saved account whose user name equals username, or "" when
	 * nothing matches or nothing is saved.
	 */
	public static String getGameNameByUser(String username) {
		List<Account> accounts = SdkUtils.loadSavedAccounts();
		if(accounts != null && !accounts.isEmpty()) {
			for (Account acc : accounts) {
				if (acc.getUserName().equals(username)) {
					return acc.getPhone();
				}
			}
		}
		
		return "";
	}
	

	/**
	 * Reverses encryptAes: Base64-decodes data, decrypts it with AES ECB and PKCS5 padding, and
	 * trims surrounding whitespace from the text.
	 */
	public static String decryptAes(String key, String data) {
		Cipher cipher;
		byte[] bytes = null;
		try {
			Key aesKey = createAesKey(key);
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey);
			bytes = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new String(bytes).trim();
	}


	/**
	 * Wraps content with fixed protocol fields under single-letter keys; a null device id is sent
	 * as "".
	 */
	public static String buildJsonParams(String content) {
		JSONObject jsonData = new JSONObject();
		try{
		jsonData.put("a", content);
		jsonData.put("b", 2);
		jsonData.put("c", AppInfo.gameId);
		jsonData.put("d", AppInfo.device.id == null ? "" :AppInfo.device.id);
		jsonData.put("e", AppInfo.agentId);
		jsonData.put("f", AppInfo.appId);
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return jsonData.toString();
	}
	
	public static String buildLoginJson(String account, String password) {
		JSONObject json = null;
		try{
			json = new JSONObject();
			json.put("a", account);
			json.put("b", password);
			json.put("c", 2);
			json.put("d", AppInfo.gameId);
			// Unlike buildJsonParams, a null device id is passed straight to put, and org.json's
			// put with a null value removes key e instead of storing it.
			json.put("e", AppInfo.device.id);
			json.put("f", AppInfo.agentId);
			json.put("g", AppInfo.appId);
			json.put("h", AppInfo.device.model);
		}catch(JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	/**
	 * Same fields as buildLoginJson without the account and password keys.
	 */
	public static String buildDeviceInfoJson() {
		JSONObject json = new JSONObject();
		try{
			json.put("c", 2);
			json.put("d", AppInfo.gameId);
			json.put("e", AppInfo.device.id);
			json.put("f", AppInfo.agentId);
			json.put("g", AppInfo.appId);
			json.put("h", AppInfo.device.model);
		}catch(JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Returns null when isNetworkAvailable fails. That check also guarantees a non-null active
	 * network for the getExtraInfo call below.
	 */
	public static HttpClient createHttpClient(Context context) {
		if (!SdkUtils.isNetworkAvailable(context)) {
			return null;
		}
		DefaultHttpClient client = null;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		String networkType = manager.getActiveNetworkInfo().getExtraInfo();
		boolean isWapLink = false;
		// The extra info of a mobile network holds its access point name. For the three WAP names
		// listed, requests are routed through a fixed proxy on port 80.
		if (networkType != null && ("cmwap".equalsIgnoreCase(networkType) ||
				"3gwap".equalsIgnoreCase(networkType) || "uniwap".equalsIgnoreCase(networkType))) {
			isWapLink = true;
		}
		if (isWapLink) {
			final HttpParams httpParams = new BasicHttpParams();
			// Both branches use 30-second connect and read timeouts; the proxy branch also sets a
			// 100 KB socket buffer and follows redirects.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 100);

			HttpClientParams.setRedirecting(httpParams, true);
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			client = new DefaultHttpClient(httpParams);
		} else {
			client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		}

		return client;
	}

	/**
	 * True only when an active network exists, is connected or connecting, and reports itself
	 * available. Any exception, such as a missing permission, gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
					return networkInfo.isAvailable();
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 使用给定的公钥 n, e 生成一个 java.security.PublicKey 实例。
	 */
	public static PublicKey createRsaPublicKey(String modulus, String publicExponent) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(
					publicExponent));
			PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
			return publicKey;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns defStr when the entry is missing.
	 */
	public static String getStringPref(Context mContext, String key, String partName, String defStr) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		return sharedPref.getString(partName, defStr);
	}
	
	public static int getIntPref(Context mContext, String key, String partName, int defValue) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		return sharedPref.getInt(partName, defValue);
	}
	
	public static void putBooleanPref(Context mContext, String key, String partName, boolean b) {
		SharedPreferences sharedPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(partName, b);
		editor.commit();
	}
	
	/**
	 * Requires telephony access and may return null. Longer values keep only their last 11
	 * characters, so a 14-character value loses its first 3.
	 */
	public static String getPhoneNumber(Context mContext) {
		TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String phone =  tManager.getLine1Number();
		if(phone != null && phone.length() > 11){
			phone = phone.substring(phone.length() - 11, phone.length());
		}
		
		return phone ;
	}
	
	public static int getScreenWidth(Context mContext) {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static boolean isPortrait(Context mContext) {
		// Width equal to height counts as not portrait.
		return mContext.getResources().getDisplayMetrics().widthPixels < mContext.getResources().getDisplayMetrics().heightPixels;
	}


	/**
	 * Detects an optional module by loading its class by name; if the class is absent, the stack
	 * trace is printed and false is returned.
	 */
	public static boolean isEventModuleLoaded() {
		boolean loaded = false;
		try {
			Class.forName("com.calvivio.shuowan.sdk.base.utils.EventUtil");
			loaded = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return loaded;
	}


	/**
	 * Base64-encodes data, adds the request key's characters cyclically to each Base64 character,
	 * and writes the sums as decimal numbers joined by "_" between "x" and "y". With a key
	 * character of 3, the Base64 character 'Q' (81) becomes "84". Null gives "".
	 */
	public static String encodeString(String data) {
		char[] passwdChars = AppInfo.requestKey;
		if (data != null) {
			String temp = Base64Codec.encode(data.getBytes());
			// 创建一个新容器
			StringBuffer sb = new StringBuffer();
			char[] chars = temp.toCharArray();

			sb.append("x");
			for (int i = 0; i < chars.length; i++) {
				int c = chars[i] + passwdChars[i % passwdChars.length];
				sb.append(c);
				sb.append("_");
			}
			// Removes the trailing "_" left by the loop.
			sb.deleteCharAt(sb.length() - 1);
			sb.append("y");
			return sb.toString();
		}
		return "";
	}

	/**
	 * Undoes encodeString with the same request key: it strips x and y, subtracts the key
	 * characters cyclically, and Base64-decodes the result. Null returns null, and text without
	 * the x...y wrapping returns "".
	 */
	public static String decodeString(String ac) {
		char[] passwdChars = AppInfo.requestKey;
		String data = null;
		if (ac != null) {
			if (ac.startsWith("x") && ac.endsWith("y")) {
				 StringBuffer buffer = new StringBuffer(ac);
				 buffer.deleteCharAt(0);
				 buffer.deleteCharAt(buffer.length() - 1);
				 ac = buffer.toString();
				String[] alist = ac.split("_");
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < alist.length; i++) {
					char c = (char) (Integer.parseInt(alist[i]) - passwdChars[i
							% passwdChars.length]);
					sb.append(c);
				}

				data = new String(Base64Codec.decode(sb.toString()));
			} else {
				data = "";
			}
		}
		return data;
	}
	
	/**
	 * Signs the UTF-8 bytes of data with SHA1withRSA, using a Base64 PKCS#8 private key and the
	 * "BC" provider. Returns the signature as Base64, or null on any failure.
	 */
	public static String signWithPrivateKey(String data, String purePrivatekey) {
		String signedData = null;
		try {
			byte[] privateKeyBytes = Base64Codec.decode(purePrivatekey);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
			PrivateKey key = keyFactory.generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			byte[] content = data.getBytes("utf-8");
			signature.update(content);
			byte[] signed = signature.sign();
			signedData = Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signedData;
	}
	
	public static String buildSignedUrl(String url) {
		
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Removes the last three digits of the millisecond time, giving whole seconds; the same
		// value is used in the signed text and in the URL.
		timestamp = timestamp.substring(0, timestamp.length() - 3);
		
		final StringBuilder sb = new StringBuilder();
		sb.append("username").append("=").append(AppInfo.user.userName);
		sb.append("&").append("appkey").append("=").append("YOUR_APP_KEY");
		sb.append("&").append("logintime").append("=").append(String.valueOf(timestamp));
		String data = sb.toString();
		// Only username, appkey and logintime are signed. The other query parameters added below
		// are not covered by the signature.
		String signedData = SignUtil.sign(data);
		sb.setLength(0);
		
		sb.append(url);
		sb.append("?").append("gameid").append("=").append(AppInfo.gameId);
		sb.append("&").append("username").append("=").append(AppInfo.user.userName);
		sb.append("&").append("appid").append("=").append(AppInfo.appId);
		sb.append("&").append("agent").append("=").append(AppInfo.agentId);
		sb.append("&").append("logintime").append("=").append(timestamp);
		sb.append("&").append("sign").append("=").append(signedData);
		sb.append("&").append("type").append("=").append("1");
		
		return sb.toString();
	}

	/**
	 * Set through setShowCallback and run at most once by reg_or_login, which clears it
	 * afterwards.
	 */
	private static ShowCallback showCallback;

	/** Keeps what tears the float view down when the login screen comes back. */
	public static void setShowCallback(ShowCallback callback) {
		showCallback = callback;
	}

	/** The listener of the current login, or null before the first one. */
	public static OnLoginListener getLoginListener() {
		return SDKActivity.loginListener;
	}

	/** Logged out: the float goes and the login screen opens again for the same listener. */
	public static void reg_or_login(Context context, OnLoginListener listener) {
		// Runs the stored teardown once and then clears it, so a second logout does not run it
		// again.
		if (showCallback != null) {
			showCallback.run();
			showCallback = null;
		}
		// Clears the session before the login screen starts, so nothing reads the old user.
		AppInfo.user = null;
		AppInfo.loggedIn = false;
		// The listener must be stored before the activity starts, because SDKActivity takes it
		// from this static field.
		SDKActivity.loginListener = listener;
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("a", "l");
		// NEW_TASK lets this start from a non-activity context such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public String getKey() {
		return null;
	}

	public String getValue() {
		return null;
	}
	
}
