/*
 * Robolectric tests of the floating icon and the menu that the SDK adds to a game activity. Each
 * test starts PlatformServer, builds a plain Activity, sets the static AppInfo.user, calls
 * showFloatView, and takes the FloatView from the last child of the content view. The first test
 * runs under a WindowManager shadow that rejects toast windows and checks that the icon and menu
 * still attach and open. The second drags the icon so that it docks, waits for it to fade, opens
 * the menu, and checks the page URLs, the saved position and the online report.
 */
package com.calvivio.shuowan.sdk.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.calvivio.shuowan.sdk.ShuoWanSDK;
import com.calvivio.shuowan.sdk.patch.request.GameOnlineReporter;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.UserInfo;
import com.jiqu.cqlx.sw.AppTestRunner;
import com.jiqu.cqlx.sw.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.PlatformServer;

@RunWith(AppTestRunner.class)
public class FloatViewTest {

    /**
     * Down time and event time are both now, so each event has no duration. dispatchTouchEvent
     * sends it through the view's own touch handling, as a real touch would.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A platform that refuses toast windows to apps, as newer ones do. */
    @Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
    public static class ToastWindowsRefused extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only windows of type TYPE_TOAST are refused; every other type is passed on to the
            // normal shadow.
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_TOAST) {
                throw new WindowManager.BadTokenException("permission denied for window type 2005");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = ToastWindowsRefused.class)
    public void iconAndMenuGoOnTheGamesWindowWhereToastWindowsAreRefused() throws Exception {
        PlatformServer.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // AppInfo.user is static, and the menu's page URLs later include its userName.
        AppInfo.user = new UserInfo();
        AppInfo.user.userName = "player01";
        ShuoWanSDK.defaultSDK().showFloatView(controller.get());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The FloatView is expected as the content view's last child, since it is added after the
        // activity's own views.
        DraggableFloatIcon icon = ((FloatView) content.getChildAt(content.getChildCount() - 1)).icon;
        // Attachment is checked only after the main looper has run the work that showFloatView
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(icon.isAttachedToWindow() && icon.menu.isAttachedToWindow());
        controller.pause().resume();
        // A down and an up at the same point, with no move between them, act as a tap.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, icon.menu.getVisibility());
        // Destroying the activity and idling the looper lets its teardown run inside this test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconDocksFadesAndOpensTheMenusPages() throws Exception {
        PlatformServer.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity game = controller.get();
        ShuoWanSDK.defaultSDK().init(game);
        AppInfo.user = new UserInfo();
        AppInfo.user.userName = "player01";
        ShuoWanSDK.defaultSDK().showFloatView(game);
        ViewGroup content = game.findViewById(android.R.id.content);
        DraggableFloatIcon icon = ((FloatView) content.getChildAt(content.getChildCount() - 1)).icon;
        // This polls until PlatformServer has received a /websdk/ request, started after init.
        Wait.until(() -> PlatformServer.received.stream().anyMatch(p -> p.startsWith("/websdk/")));

        // dragged past the middle, it slides to the right edge and keeps its place
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 150, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 300, 200);
        touch(icon, MotionEvent.ACTION_UP, 300, 200);
        assertTrue(icon.menu.dockedRight);
        // Advancing the looper by one second lets the slide to the edge finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int right = icon.screenWidth - icon.iconSize;
        // After the slide, x ends at most five pixels left of screenWidth - iconSize, so the whole
        // icon stays on screen.
        assertTrue(icon.layoutParams.x > right - 5 && icon.layoutParams.x <= right);
        // The final x is saved under float_x in the shuowan_config preferences.
        assertEquals(icon.layoutParams.x, SdkUtils.getIntPref(game, "shuowan_config", "float_x", 0));

        // left alone for three seconds it fades
        Wait.until(() -> icon.getAlpha() == 0.5f);

        // a tap opens the menu beside the icon; its gift item opens the gift page
        touch(icon, MotionEvent.ACTION_DOWN, 300, 200);
        touch(icon, MotionEvent.ACTION_UP, 300, 200);
        // The tap brings the faded icon back to full opacity.
        assertEquals(1f, icon.getAlpha(), 0f);
        assertEquals(View.VISIBLE, icon.menu.getVisibility());
        // Beside a right-docked icon, the menu opens to its left. Its x is the icon's x minus the
        // menu width minus a 10-pixel gap.
        assertEquals(icon.layoutParams.x - icon.menu.menuWidth - 10, icon.menu.layoutParams.x);
        icon.menu.gift.performClick();
        Intent page = shadowOf(game).getNextStartedActivity();
        // The page URL is carried in the extra h, with gameid 101 and the current user's name.
        assertTrue(page.getStringExtra("h").startsWith("http://open.platform.example/web/sdkfloat/gift.php?gameid=101&username=player01"));
        icon.menu.kefu.performClick();
        assertTrue(shadowOf(game).getNextStartedActivity().getStringExtra("h").contains("/web/sdkfloat/kefu.php?"));

        new GameOnlineReporter(game).reportOnline();
        // reportOnline is checked only by its request reaching gameonline.php.
        Wait.until(() -> PlatformServer.received.contains("/web/tongji/gameonline.php"));
        controller.pause().stop().destroy();
    }
}
