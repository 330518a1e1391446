/*
 * Drives the demo MainActivity through its six buttons under Robolectric, with PlatformServer and
 * PlugServer started before every test, and checks the outcome in UserCenter, Robolectric's
 * captured log, toast and dialog shadows, and the lists of requests each server received.
 * Robolectric only records the activities the demo starts, so the started helper takes each
 * recorded intent, checks its target class and builds that SDKActivity by hand, and login fills
 * and submits its form. Most outcomes arrive asynchronously, so tests wait on a log line or a
 * server request instead of asserting at once.
 */
package com.jiqu.cqlx.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.floatview.FloatView;
import com.calvivio.shuowan.sdk.login.LoginWindowView;
import com.calvivio.shuowan.sdk.pay.ChargeView;
import com.calvivio.shuowan.sdk.pay.PagerView;
import com.example.dwsdkdemo.MainActivity;
import com.obdenia.cn.plug.base.DWOrder;
import com.obdenia.cn.plug.base.UserCenter;
import com.obdenia.cn.sdk.util.Util;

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

import standin.PlatformServer;
import standin.PlugServer;

@RunWith(AppTestRunner.class)
public class DemoAppTest {
    private MainActivity demo;
    private ActivityController<MainActivity> demoController;

    @Before
    public void start() throws Exception {
        // UserCenter is reached through getInstance() in every test, so its user is cleared before
        // the activity is built; the tests that expect an empty user id after a refused login or a
        // logout depend on this starting point.
        UserCenter.getInstance().clearUserCenter();
        PlatformServer.start();
        PlugServer.start();
        // Set before the activity is built, so any storage check made during its creation already
        // sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() takes the activity through create, start and resume, so the SDK's init begins
        // here, before any test body runs.
        demoController = Robolectric.buildActivity(MainActivity.class).setup();
        demo = demoController.get();
    }

    /** Ending the game's activity also ends the float view and its online report. */
    @After
    public void end() {
        // Called in the order a device would use, so the activity's own teardown runs as it does
        // when the game closes.
        demoController.pause().stop().destroy();
    }

    /**
     * True when any log entry captured so far contains text as a substring, so "login code=5" also
     * matches a longer line that carries more fields.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void startShowsButtonsAndInitsTheSdk() {
        // The ids come from the com.valrovo.game R class, and each must resolve to a Button in the
        // demo's layout; a missing id gives null, which also fails instanceof.
        for (int id : new int[] {com.valrovo.game.R.id.btn_login, com.valrovo.game.R.id.btn_switchAccount,
                com.valrovo.game.R.id.btn_pay, com.valrovo.game.R.id.btn_roledata,
                com.valrovo.game.R.id.btn_logout, com.valrovo.game.R.id.btn_exit}) {
            assertTrue(demo.findViewById(id) instanceof Button);
        }
        // The app and channel ids and the plug's base URL are already set when setup() returns,
        // before any button is pressed.
        assertEquals("1001", UserCenter.getInstance().getApp_id());
        assertEquals("3001", UserCenter.getInstance().getChannel_id());
        assertEquals("http://localhost:8090", Util.url);
        // The init reply comes back asynchronously, so its log line is awaited rather than
        // asserted.
        Wait.until(() -> logged("init onResponse"));
    }

    /** D2: the SDK's login screen, then the plug server's check. */
    private SDKActivity login(String password) {
        demo.findViewById(com.valrovo.game.R.id.btn_login).performClick();
        SDKActivity screen = started(SDKActivity.class);
        // The login view is the first child of the first child of the content frame; if
        // SDKActivity nests its layout differently this cast fails with a ClassCastException.
        LoginWindowView login = (LoginWindowView) ((ViewGroup) ((ViewGroup) screen
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The fields are set directly, with no key events; the click then sends the account and
        // the given password.
        login.account.setText("player01");
        login.password.setText(password);
        login.login.performClick();
        // The screen is returned so callers can check whether it finishes or read its message
        // view.
        return screen;
    }

    private <T extends Activity> T started(Class<T> type) {
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity below removes
        // it, so a later call sees only activities started afterwards.
        Wait.until(() -> shadowOf(demo).peekNextStartedActivity() != null);
        Intent intent = shadowOf(demo).getNextStartedActivity();
        // Fails at once when the demo started some other class, instead of building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a newly built activity, since Robolectric does not
        // start it on its own.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loginReachesThePlugServer() {
        SDKActivity screen = login("secret01");
        // The plug's login result is logged only after the server round trip, so the checks below
        // wait for it.
        Wait.until(() -> logged("login code=5"));
        // For the account player01 the plug stores the user id u_player01.
        assertEquals("u_player01", UserCenter.getInstance().getUser_Id());
        // The SDK screen finishes itself once the login succeeds.
        assertTrue(screen.isFinishing());
        // The newest request PlugServer received must carry a token field.
        assertNotNull(PlugServer.received.get(PlugServer.received.size() - 1).get("token"));
        // the float icon's view joined the game's screen
        ViewGroup content = demo.findViewById(android.R.id.content);
        // The float view is the last child, laid over the game's own views.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof FloatView);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndFails() {
        SDKActivity screen = login("wrong");
        // The same path into the layout as in login, to read the message the screen shows.
        LoginWindowView view = (LoginWindowView) ((ViewGroup) ((ViewGroup) screen
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // contentEquals compares against the CharSequence from getText without turning it into a
        // String first.
        Wait.until(() -> "密码错误".contentEquals(view.message.getText()));
        // The logged text has two spaces before result=, and the match is on that exact substring.
        Wait.until(() -> logged("login code=6  result=0:密码错误"));
        // A refused login leaves the user id empty, as cleared in start.
        assertEquals("", UserCenter.getInstance().getUser_Id());
    }

    @Test
    public void switchAccountStartsTheLoginAgain() {
        demo.findViewById(com.valrovo.game.R.id.btn_switchAccount).performClick();
        // The SDK screen is started with the extra a set to l.
        assertEquals("l", started(SDKActivity.class).getIntent().getStringExtra("a"));
    }

    @Test
    public void roleAndPayNeedALogin() {
        demo.findViewById(com.valrovo.game.R.id.btn_roledata).performClick();
        // Without a login, the role button only shows a toast asking the player to log in first.
        Wait.until(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast shadow makes the next wait depend on the pay button's own toast, not
        // the one just shown.
        ShadowToast.reset();
        demo.findViewById(com.valrovo.game.R.id.btn_pay).performClick();
        Wait.until(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        // Neither button sent anything to PlugServer.
        assertTrue(PlugServer.received.isEmpty());
    }

    @Test
    public void roleIsSentAfterLogin() {
        login("secret01");
        Wait.until(() -> logged("login code=5"));
        demo.findViewById(com.valrovo.game.R.id.btn_roledata).performClick();
        // The role request counts as sent once the newest request PlugServer received has the path
        // /role.
        Wait.until(() -> "/role".equals(PlugServer.received.get(PlugServer.received.size() - 1).get("path")));
        // The demo sends the fixed role id RoleId.
        assertEquals("RoleId", PlugServer.received.get(PlugServer.received.size() - 1).get("role_id"));
    }

    /** D5: an order at the plug server, the SDK's pay screen, the balance page's pay button. */
    private void payWithBalance() {
        demo.findViewById(com.valrovo.game.R.id.btn_pay).performClick();
        SDKActivity screen = started(SDKActivity.class);
        // The pay screen fetches vouchers from PlatformServer before its pages are filled.
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/voucher.php"));
        ChargeView charge = (ChargeView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The pager is the charge view's second child; its four pages appear only after the data
        // arrives, so the form is read once the count reaches four.
        Wait.until(() -> ((PagerView) ((ViewGroup) charge).getChildAt(1)).getChildCount() == 4);
        ViewGroup form = (ViewGroup) ((PagerView) charge.getChildAt(1)).getChildAt(0);
        // The page's last child is the button that pays.
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void payResultReachesTheGame() {
        login("secret01");
        Wait.until(() -> logged("login code=5"));
        payWithBalance();
        // The first attempt is logged with code 4000 and still leaves a DW-prefixed order id in
        // DWOrder.
        Wait.until(() -> logged("pay  code=4000"));
        assertTrue(DWOrder.getInstance().getDwOrderId().startsWith("DW"));
        // After setPaid(true) on PlatformServer, the same flow logs code 9000.
        PlatformServer.setPaid(true);
        payWithBalance();
        Wait.until(() -> logged("pay  code=9000"));
    }

    @Test
    public void logoutClearsTheUserAndTellsThePlatform() {
        login("secret01");
        Wait.until(() -> logged("login code=5"));
        demo.findViewById(com.valrovo.game.R.id.btn_logout).performClick();
        // The click clears the user id at once, while the platform is told asynchronously.
        assertEquals("", UserCenter.getInstance().getUser_Id());
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/logout.php"));
    }

    @Test
    public void exitAsksAndReportsTheChoice() {
        demo.findViewById(com.valrovo.game.R.id.btn_exit).performClick();
        // The exit dialog is awaited before its button is pressed.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button reports false to the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> logged("paramBoolean=false"));
        // leaving while a login is on its way (the platform's answer held back): the login is
        // cancelled, and logged out again when its answer comes
        synchronized (PlatformServer.received) {
            // The login starts while this thread holds the monitor of PlatformServer.received, and
            // exit is confirmed inside the block, so the player leaves before the login finishes.
            login("secret01");
            demo.findViewById(com.valrovo.game.R.id.btn_exit).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button reports true.
            Wait.until(() -> logged("paramBoolean=true"));
        }
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/logout.php"));
        // The cancelled login never reports success to the game.
        assertFalse(logged("login code=5"));
    }
}
