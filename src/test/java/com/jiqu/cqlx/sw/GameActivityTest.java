/*
 * Calls the game MainActivity's Login, LoginOut, Pay, UpdatePlayerInfo, UpdateLevel and Exit
 * directly, as the engine would, and checks what reaches UnityPlayer.received, PlugServer and
 * PlatformServer. Setup also empties UnityPlayer.received, so index 0 is this test's first engine
 * message. nextScreen builds the SDK screen the game started, and login fills that screen's form
 * and waits for an engine message.
 */
package com.jiqu.cqlx.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.login.LoginWindowView;
import com.lanbevex.hlxy.jiqu.MainActivity;
import com.obdenia.cn.plug.base.RoleData;
import com.obdenia.cn.plug.base.UserCenter;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.PlatformServer;
import standin.PlugServer;

/** The game activity, with its methods called as the game engine calls them. */
@RunWith(AppTestRunner.class)
public class GameActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void start() throws Exception {
        PlatformServer.start();
        PlugServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserCenter.getInstance().clearUserCenter();
        UnityPlayer.received.clear();
        // setup() runs the activity's creation, which starts the SDK's init checked in
        // createRunsInit.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    /**
     * Matches a substring of any log message captured so far.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Unlike the demo test there is no class check: the next intent the game started is built as
     * an SDKActivity.
     */
    private SDKActivity nextScreen() {
        Wait.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    private void login() {
        game.Login();
        SDKActivity screen = nextScreen();
        LoginWindowView view = (LoginWindowView) ((ViewGroup) ((ViewGroup) screen
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        view.account.setText("player01");
        view.password.setText("secret01");
        view.login.performClick();
        // Any engine message ends the wait; loginHandsTheTokenToTheEngine checks that the first
        // one is OnLogin.
        Wait.until(() -> !UnityPlayer.received.isEmpty());
    }

    private Map<String, String> lastPlugRequest() {
        // Throws IndexOutOfBoundsException when PlugServer received nothing, so callers use it
        // only after a request has gone out.
        return PlugServer.received.get(PlugServer.received.size() - 1);
    }

    @Test
    public void createRunsInit() {
        Wait.until(() -> logged("init onResponse paramResult=success"));
    }

    @Test
    public void loginHandsTheTokenToTheEngine() {
        login();
        String[] message = UnityPlayer.received.get(0);
        // Element 1 holds the engine method name and element 2 its argument.
        assertEquals("OnLogin", message[1]);
        // The argument is r=jiqu, a lowercase hex token and a decimal time, joined as a query
        // string.
        assertTrue(message[2].matches("r=jiqu&token=[0-9a-f]+&time=\\d+"));
    }

    @Test
    public void loginOutTellsTheEngine() {
        login();
        game.LoginOut();
        // LoginOut clears the user and tells the engine before returning, so only the platform's
        // logout is awaited.
        assertEquals("", UserCenter.getInstance().getUser_Id());
        assertEquals("OnLogout", UnityPlayer.received.get(UnityPlayer.received.size() - 1)[1]);
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/logout.php"));
    }

    @Test
    public void payOpensThePayScreenWithItemAndPrice() {
        login();
        // The argument splits at the space: 金币 becomes the order title and 6.00 the money sent to
        // PlugServer, and the pay screen gets the same title and the amount as the double 6.0.
        game.Pay("金币 6.00");
        SDKActivity pay = nextScreen();
        assertEquals("6.00", lastPlugRequest().get("money"));
        assertEquals("金币", lastPlugRequest().get("order_title"));
        assertEquals(6.0, pay.getIntent().getDoubleExtra("amount", 0), 0);
        assertEquals("金币", pay.getIntent().getStringExtra("title"));
    }

    @Test
    public void playerInfoAndLevelReachThePlug() {
        // Before a login the level update is refused with the log-in-first toast.
        game.UpdateLevel(3);
        Wait.until(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        login();
        // Space-separated fields; the third, r100, is sent as role_id and the last, 三区, as
        // zone_name.
        game.UpdatePlayerInfo("1 2 r100 勇者 10 3 三区");
        Wait.until(() -> "/role".equals(lastPlugRequest().get("path")));
        assertEquals("r100", lastPlugRequest().get("role_id"));
        assertEquals("三区", lastPlugRequest().get("zone_name"));
        // After login the level is stored in RoleData at once, and the role id from the player
        // info stays.
        game.UpdateLevel(11);
        assertEquals(11, RoleData.getRoleLevel());
        assertEquals("r100", RoleData.getRoleId());
    }

    @Test
    public void exitUsesTheSdksDialog() {
        // Exit goes through an AlertDialog, and its positive button reports true.
        game.Exit();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> logged("paramBoolean=true"));
    }
}
