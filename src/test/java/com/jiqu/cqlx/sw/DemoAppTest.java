package com.jiqu.cqlx.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.login.LoginWindowView;
import com.example.dwsdkdemo.MainActivity;
import com.obdenia.cn.plug.base.UserCenter;
import com.obdenia.cn.sdk.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.PlatformServer;
import standin.PlugServer;

@RunWith(AppTestRunner.class)
public class DemoAppTest {
    private MainActivity demo;

    @Before
    public void start() throws Exception {
        PlatformServer.start();
        PlugServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void startShowsButtonsAndInitsTheSdk() {
        for (int id : new int[] {com.valrovo.game.R.id.btn_login, com.valrovo.game.R.id.btn_switchAccount,
                com.valrovo.game.R.id.btn_pay, com.valrovo.game.R.id.btn_roledata,
                com.valrovo.game.R.id.btn_logout, com.valrovo.game.R.id.btn_exit}) {
            assertTrue(demo.findViewById(id) instanceof Button);
        }
        assertEquals("1001", UserCenter.getInstance().getApp_id());
        assertEquals("3001", UserCenter.getInstance().getChannel_id());
        assertEquals("http://localhost:8090", Util.url);
        Wait.until(() -> logged("init onResponse"));
    }

    @Test
    public void loginReachesThePlugServer() {
        demo.findViewById(com.valrovo.game.R.id.btn_login).performClick();
        Wait.until(() -> shadowOf(demo).peekNextStartedActivity() != null);
        Intent intent = shadowOf(demo).getNextStartedActivity();
        SDKActivity screen = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        LoginWindowView login = (LoginWindowView) ((android.view.ViewGroup) ((android.view.ViewGroup) screen
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        login.account.setText("player01");
        login.password.setText("secret01");
        login.login.performClick();
        Wait.until(() -> logged("login code=5"));
        assertEquals("u_player01", UserCenter.getInstance().getUser_Id());
        assertTrue(screen.isFinishing());
        assertNotNull(PlugServer.received.get(PlugServer.received.size() - 1).get("token"));
    }
}
