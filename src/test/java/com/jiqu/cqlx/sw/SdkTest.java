/*
 * Exercises the SDK's classes directly against PlatformServer: init, the login window, the game
 * and SDK update checks run by InitCallback and VersionTool, saved account storage, ApiClient's
 * calls, TaskLauncher's callbacks, and SdkUtils' requests and codecs. AppInfo holds static state
 * that several of these read, above all the current user, so start resets AppInfo.user and
 * user(name) installs a fresh UserInfo with only its name set. A plain Activity hosts the SDK, and
 * any screen the SDK starts is read back from the intents Robolectric records.
 */
package com.jiqu.cqlx.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.ShuoWanSDK;
import com.calvivio.shuowan.sdk.account.Account;
import com.calvivio.shuowan.sdk.base.utils.Constants;
import com.calvivio.shuowan.sdk.config.PathConfig;
import com.calvivio.shuowan.sdk.listener.InitListener;
import com.calvivio.shuowan.sdk.login.LoginWindowView;
import com.calvivio.shuowan.sdk.patch.VersionTool;
import com.calvivio.shuowan.sdk.patch.callback.InitCallback;
import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.ServerUrls;
import com.calvivio.shuowan.sdk.patch.request.TaskLauncher;
import com.calvivio.shuowan.sdk.patch.view.ProgressView;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.LoginCallback;
import com.calvivio.shuowan.sdk.yt.LoginErrorMsg;
import com.calvivio.shuowan.sdk.yt.OnLoginListener;
import com.calvivio.shuowan.sdk.yt.ResultCode;
import com.calvivio.shuowan.sdk.yt.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.PlatformServer;

@RunWith(AppTestRunner.class)
public class SdkTest {
    /**
     * A bare Robolectric activity that hosts the SDK's views and the activities it starts.
     */
    private Activity host;

    @Before
    public void start() throws Exception {
        PlatformServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppInfo.user is static, so a user set by one test would otherwise carry into the next.
        AppInfo.user = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void user(String name) {
        // A new UserInfo each time, so nothing but userName carries over from an earlier user.
        AppInfo.user = new UserInfo();
        AppInfo.user.userName = name;
    }

    /**
     * Pops the next activity the host started once there is one.
     */
    private Intent nextStarted() {
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void initStartsTheSdksPartsAndReportsSuccess() {
        // An array, so the anonymous listener can set the flag from inside its method.
        boolean[] ready = {false};
        // Removing the saved accounts file makes this a first start with no saved account.
        new File(ServerUrls.configDir, "info.dat").delete();
        // Init runs once without a listener and once with one; the second reports success before
        // it returns, as the assertion with no wait shows.
        ShuoWanSDK.defaultSDK().init(host);
        ShuoWanSDK.defaultSDK().init(host, new InitListener() {
            public void initSuccess() {
                ready[0] = true;
            }

            public void initFailed(String msg) {
            }
        });
        assertTrue(ready[0]);
        assertEquals("101", AppInfo.gameId);
        assertEquals("default", AppInfo.agentId);
        // Running the main looper's queued tasks lets the SDK's icon view be added to the content
        // frame.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = host.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        // a first start with no saved account asks the platform for this device's account
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/getNameByImei.php")
                && PlatformServer.received.contains("/web/sdk/updateGame.php"));
    }

    @Test
    public void loginScreenRefusesEmptyFieldsAndLogsIn() {
        List<LoginCallback> logins = new ArrayList<>();
        ShuoWanSDK.defaultSDK().showLogin(host, true, new OnLoginListener() {
            public void loginSuccess(LoginCallback callback) {
                logins.add(callback);
            }

            public void loginError(LoginErrorMsg errorMsg) {
            }
        });
        SDKActivity screen = Robolectric.buildActivity(SDKActivity.class, nextStarted()).setup().get();
        LoginWindowView view = (LoginWindowView) ((ViewGroup) ((ViewGroup) screen
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        view.login.performClick();
        // An empty account is refused locally with a prompt to enter the account.
        assertEquals("请输入账号", view.message.getText().toString());
        view.account.setText("player01");
        view.login.performClick();
        // With an account but no password the prompt asks for the password.
        assertEquals("请输入密码", view.message.getText().toString());
        // Neither refused attempt sent a login request to PlatformServer.
        assertFalse(PlatformServer.received.contains("/web/sdk/login.php"));
        view.password.setText("secret01");
        view.login.performClick();
        Wait.until(() -> !logins.isEmpty());
        // The callback carries the account name together with a sign and a login time.
        assertEquals("player01", logins.get(0).username);
        assertNotNull(logins.get(0).sign);
        assertNotNull(logins.get(0).logintime);
        assertTrue(AppInfo.loggedIn);
        // The balance arrives after the login through a later request, so it is awaited; 500 is
        // the balance PlatformServer reports for this player.
        Wait.until(() -> AppInfo.balance == 500);
    }

    @Test
    public void newerGameVersionOpensTheUpdateScreenAndDownloads() throws Exception {
        // Set on PlatformServer so the check in the init callback finds an update and starts the
        // update screen with type2 gameUpdate.
        PlatformServer.setGameVersion(5, "2.0");
        new InitCallback(host).callback(true);
        Intent intent = nextStarted();
        assertEquals("gameUpdate", intent.getStringExtra("type2"));
        SDKActivity screen = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        // The update screen's root is a LinearLayout whose second child is the download button.
        LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();
        // The install intent is started by the update screen, not by host, so it is read from that
        // screen.
        Intent install = nextStartedOf(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent's data points at the downloaded file, which must exist on disk.
        assertTrue(new File(install.getData().getPath()).isFile());
    }

    private static Intent nextStartedOf(Activity activity) {
        // Same as nextStarted, for any activity.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noNewerGameVersionDeletesLeftoverApks() throws Exception {
        File dir = new File(PathConfig.downloadPath);
        dir.mkdirs();
        // An APK named after the host's package should be removed, and one for another package
        // should stay.
        File mine = new File(dir, host.getPackageName() + "_old.apk");
        File other = new File(dir, "other.app.apk");
        mine.createNewFile();
        other.createNewFile();
        // Without setGameVersion no update is found, and the cleanup runs asynchronously.
        new InitCallback(host).callback(true);
        Wait.until(() -> !mine.exists());
        assertTrue(other.exists());
    }

    @Test
    public void newerSdkVersionIsDownloadedWithProgress() throws Exception {
        // 1.2.10 is newer than this SDK's 1.2.5
        PlatformServer.setSdkVersion("1.2.10");
        // a start after one that found no account to log in silently checks the SDK's version
        SdkUtils.putIntPref(host, "shuowan_config", "login_type", 1112);
        List<Integer> messages = new ArrayList<>();
        // Records the what code of each message the version check posts to this main-looper
        // handler.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // Constructing VersionTool starts the check; nothing else is called on it.
        new VersionTool(host, handler);
        File patch = new File(host.getFilesDir(), "patch/patch.jar");
        // The patch lands in patch/patch.jar under the app's files directory.
        Wait.until(patch::isFile);
        ViewGroup content = host.findViewById(android.R.id.content);
        // A ProgressView is added to the host's content for the download.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ProgressView);
        Wait.until(() -> messages.contains(0));
        // Code 1 is already recorded once 0 is.
        assertTrue(messages.contains(1));

        // a package the platform lists asks the test server, which compares the same way
        patch.delete();
        // Package names are separated by |, and the list includes the host's own package.
        PlatformServer.setSdkPackages("com.other.game|" + host.getPackageName());
        new VersionTool(host, handler);
        Wait.until(patch::isFile);
        // The count covers update.php requests from both VersionTool runs.
        assertEquals(3, PlatformServer.received.stream().filter(p -> p.endsWith("/update.php")).count());
    }

    @Test
    public void savedAccountsAreEncryptedAndFoundAgain() throws Exception {
        // Saved accounts live in info.dat under ServerUrls.configDir, deleted here so the list
        // starts empty.
        File info = new File(ServerUrls.configDir, "info.dat");
        info.delete();
        // each login saves the account that just logged in; a second login replaces its entry
        user("player01");
        SdkUtils.saveAccount(host, "player01", "pw1", "tok", "13800000001");
        // Saving the same account twice leaves one entry.
        SdkUtils.saveAccount(host, "player01", "pw1", "tok", "13800000001");
        user("player02");
        SdkUtils.saveAccount(host, "player02", "pw2", "", "");
        user("player01");
        // With player01 as current user, saving under the phone number replaces player01's entry:
        // the list keeps two accounts, and the first has password pw3 and user name player01.
        SdkUtils.saveAccount(host, "13800000001", "pw3", "", "13800000001");
        List<Account> accounts = SdkUtils.loadSavedAccounts();
        assertEquals(2, accounts.size());
        assertEquals("pw3", accounts.get(0).getPassword());
        assertEquals("player01", accounts.get(0).getUserName());
        // The name an account was saved under, here the phone number, is found again from its user
        // name.
        assertEquals("13800000001", SdkUtils.getGameNameByUser(accounts.get(0).getUserName()));
        String stored = new String(java.nio.file.Files.readAllBytes(info.toPath()));
        // The file holds neither a JSON array nor the plain names.
        assertFalse(stored.startsWith("[") || stored.contains("player"));
        // An unknown user gives an empty string, not null.
        assertEquals("", SdkUtils.getGameNameByUser("nobody"));

        // at the next start the first saved account logs in silently
        new VersionTool(host, null);
        // VersionTool takes a null handler here, and the silent login shows up at PlatformServer
        // as a checkBind.php request.
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/checkBind.php"));
    }

    @Test
    public void apiClientCallsParseTheServersReplies() throws Exception {
        // init fills AppInfo, whose gameId, appId and agentId the calls below pass along.
        ShuoWanSDK.defaultSDK().init(host);
        ApiClient api = ApiClient.getInstance();
        // ApiClient's calls return the parsed reply directly, so no waits are needed.
        ResultCode login = api.login(host, SdkUtils.buildLoginJson("player01", "secret01"));
        // Status 1 marks success and 0 failure, with the server's text in message.
        assertEquals(1, login.status);
        assertEquals("player01", login.userName);
        ResultCode wrong = api.login(host, SdkUtils.buildLoginJson("player01", "x"));
        assertEquals(0, wrong.status);
        assertEquals("密码错误", wrong.message);
        assertEquals(1, api.oneLogin(host, SdkUtils.buildDeviceInfoJson()).status);
        // getPhoneCode returns the raw reply text rather than a ResultCode.
        assertTrue(api.getPhoneCode(host, "13900000000").contains("\"a\":1"));
        // The reply is ignored; the code is read from what PlatformServer recorded for the number.
        api.getPhoneCodeAlt(host, "13900000000");
        String code = PlatformServer.codeSentTo("13900000000");
        assertEquals(1, api.phoneLogin(host, new JSONObject().put("a", "13900000000").put("b", code).toString()).status);
        // A wrong code fails.
        assertEquals(0, api.phoneLogin(host, new JSONObject().put("a", "13900000000").put("b", "0").toString()).status);
        assertEquals(1, api.logout(host, SdkUtils.buildJsonParams("player01")).status);
        // getTtb returns the balance as a number, 500 for player01.
        assertEquals(500, api.getTtb(host, SdkUtils.buildJsonParams("player01")));
        assertEquals(1, api.payAlipay(host, "zfb", 6.0, "player01", "r1", "1", AppInfo.gameId, "o1", "d", AppInfo.appId, AppInfo.agentId,
                "金币", "", "DW1", "").status);
        ResultCode ttb = api.payTtb(host, "1", 60, "金币", "d", "o2", "", "", "", "", "", "player01", "", AppInfo.gameId, AppInfo.appId);
        // The balance payment of 60 is refused with 余额不足, insufficient balance.
        assertEquals("余额不足", ttb.message);
        // reportGameOnline also returns raw text, here a JSON object whose a is 1.
        assertEquals("1", new JSONObject(api.reportGameOnline(host, "{}")).getString("a"));
        // the debug build talks to the test hosts, which reach the same stand-in
        Constants.debug = true;
        // Constants.debug is static, so the finally block restores it even when the assertion
        // fails, keeping later tests on the usual hosts.
        try {
            assertEquals(1, api.login(host, SdkUtils.buildLoginJson("player01", "secret01")).status);
        } finally {
            Constants.debug = false;
        }
    }

    @Test
    public void taskLauncherTasksEndInTheirCallbacks() throws Exception {
        ShuoWanSDK.defaultSDK().init(host);
        user("player01");
        // A ConcurrentHashMap, since callbacks may write from other threads while the waits read
        // it.
        Map<String, String> results = new ConcurrentHashMap<>();
        // Eight tasks start together, each keyed by a name, and their order of completion does not
        // matter.
        TaskLauncher.startLogin(host, "player01", "secret01", cb(results, "login"));
        TaskLauncher.startTask(host, cb(results, "start"));
        TaskLauncher.startRequest(host, "13900000001", cb(results, "code"));
        TaskLauncher.requestVoucher(host, cb(results, "vouchers"));
        TaskLauncher.requestVoucher(host, "player01", cb(results, "bind"));
        TaskLauncher.startWithDialog(host, 1, AppInfo.gameId, "player01", "1.0", "", "金币", "d", "o3", cb(results, "pay"));
        TaskLauncher.startDownload(host, "http://open.platform.example/download/game.apk", cb(results, "download"));
        TaskLauncher.startRequest(host, "http://open.platform.example/web/sdk/getKefu.php", "player01",
                cb(results, "float"));
        // The next two calls depend on this first batch: the phone code was sent by the code
        // request, and the device result is compared with start's.
        Wait.until(() -> results.size() == 8);
        TaskLauncher.requestVoucherInfo(host, cb(results, "device"));
        TaskLauncher.submitParams(host, "13900000001", PlatformServer.codeSentTo("13900000001"), cb(results, "phone"));
        user("player01");
        TaskLauncher.startRequest(host, cb(results, "balance"));
        Wait.until(() -> results.size() == 11);
        // Each result reads as success, a space, then the message.
        assertEquals("true player01", results.get("login"));
        assertTrue(results.get("start").startsWith("true g"));
        // substring(5) drops the leading true and space, so device must report the same message as
        // start.
        assertEquals("true " + results.get("start").substring(5), results.get("device"));
        // The vouchers message is a JSON array of two entries.
        assertEquals(2, new JSONArray(results.get("vouchers").substring(5)).length());
        assertEquals("true 13800000001", results.get("bind"));
        // The pay task fails with the insufficient balance message.
        assertEquals("false 余额不足", results.get("pay"));
        // The downloaded file is named after the host's package.
        assertTrue(results.get("download").endsWith(host.getPackageName() + ".apk"));
        assertEquals("true QQ 800000000", results.get("float"));
        assertEquals("true 13900000001", results.get("phone"));
        assertEquals("true 500", results.get("balance"));
        // a cancelled start ends silently
        TaskLauncher.startTask(host, cb(results, "cancelled"));
        TaskLauncher.cancelAllTasks();
        // The sleep gives any late callback time to arrive before the check.
        Thread.sleep(500);
        Wait.until(() -> true);
        assertFalse(results.containsKey("cancelled"));
        TaskLauncher.clearTasks();
    }

    /**
     * Builds a callback that stores success and message, joined by a space, under name.
     */
    private static TaskCallback cb(Map<String, String> results, String name) {
        return (success, message) -> results.put(name, success + " " + message);
    }

    @Test
    public void sdkUtilsRequestsAndCodecs() throws Exception {
        ShuoWanSDK.defaultSDK().init(host);
        user("player01");
        Map<String, String> results = new ConcurrentHashMap<>();
        // Each callback records its own key, so four keys mean all replies are in.
        SdkUtils.requestNewMessages((ok, msg, json) -> results.put("news", "" + ok));
        SdkUtils.requestPayWays(host, (ok, msg, json) -> results.put("ways", ok + " " + json));
        SdkUtils.requestPayConsume(host, "o1", "", "100", (ok, msg, json) -> results.put("tn", ok + " " + json));
        SdkUtils.requestPayQuery(host, "o1", "", "tn", "100", (ok, msg, json) -> results.put("query", ok + " " + msg));
        Wait.until(() -> results.size() == 4);
        assertEquals("false", results.get("news"));
        // The pay ways JSON begins with 金豆.
        assertTrue(results.get("ways").startsWith("true [\"金豆\""));
        // The consume reply is a 21-digit number.
        assertTrue(results.get("tn").matches("true \\d{21}"));
        // The query fails with 查询失败, query failed.
        assertEquals("false 查询失败", results.get("query"));

        // AES with the accounts key as a string round-trips mixed Chinese and ASCII text.
        assertEquals("明文 text", SdkUtils.decryptAes(new String(AppInfo.accountsKey), SdkUtils.encryptAes(new String(AppInfo.accountsKey), "明文 text")));
        String encoded = SdkUtils.encodeString("{\"a\":\"玩家\"}");
        // Encoded text starts with x and ends with y, and decodeString turns input without that
        // frame into an empty string.
        assertTrue(encoded.startsWith("x") && encoded.endsWith("y"));
        assertEquals("{\"a\":\"玩家\"}", SdkUtils.decodeString(encoded));
        assertEquals("", SdkUtils.decodeString("plain"));
        // Bad or empty signatures give false rather than an exception.
        assertFalse(SdkUtils.verifySignature("data", Base64.getEncoder().encodeToString(new byte[256]), "01"));
        assertFalse(SdkUtils.verifySignature("data", "", "02"));
        // For this host the channel code comes back empty.
        assertEquals("", SdkUtils.getChannelCode(host));
        String url = SdkUtils.buildSignedUrl("http://open.platform.example/web/sdkfloat/gift.php");
        // The signed URL carries the game id and the current user's name, taken from AppInfo.
        assertTrue(url.contains("?gameid=" + AppInfo.gameId + "&username=player01&"));
        // It ends with a 32-character lowercase hex sign followed by type=1.
        assertTrue(url.matches(".*&sign=[0-9a-f]{32}&type=1"));

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The private key is passed as Base64 of its PKCS#8 encoding, and the result is a Base64
        // signature.
        String signed = SdkUtils.signWithPrivateKey("data", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        // Checking with the JDK's SHA1withRSA over the UTF-8 bytes of the same text shows the
        // algorithm and encoding signWithPrivateKey uses.
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(keys.getPublic());
        verify.update("data".getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.getDecoder().decode(signed)));
    }
}
