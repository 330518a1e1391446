/*
 * Opens SDKActivity with the gift page URL in extra "h", then finds its WebView by a depth-first
 * search of the decor view. The first test checks how the WebView client routes links, then calls
 * the "client" JavaScript interface and checks the clipboard, the toast, the started intents and
 * finishing. The second test sets the static loginListener before opening the screen, calls
 * onLogout, and checks that a login intent with extra "a" = "l" is started and that the same
 * listener is still set.
 */
package com.jiqu.cqlx.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.web.JavaScriptCallBack;
import com.calvivio.shuowan.sdk.yt.LoginCallback;
import com.calvivio.shuowan.sdk.yt.LoginErrorMsg;
import com.calvivio.shuowan.sdk.yt.OnLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WebPageTest {
    private static final String GIFT = "http://open.platform.example/web/sdkfloat/gift.php";

    /**
     * Returns the first WebView found in depth-first order, or null when the tree holds none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SDKActivity open() {
        Intent intent = new Intent().putExtra("h", GIFT);
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndItsClientActs() {
        SDKActivity screen = open();
        WebView web = find(screen.getWindow().getDecorView());
        assertEquals(GIFT, shadowOf(web).getLastLoadedUrl());
        // a link on the page's own host opens here; one to another site opens in the browser
        WebViewClient links = shadowOf(web).getWebViewClient();
        String detail = "http://open.platform.example/web/sdkfloat/detail.php?id=1";
        // The return values are not checked; the test judges routing only by the last loaded URL
        // and by the next started activity.
        links.shouldOverrideUrlLoading(web, detail);
        links.shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        // The last loaded URL is still the detail page, which shows the off-host link was not
        // loaded in the WebView.
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://elsewhere.example/page", shadowOf(screen).getNextStartedActivity().getDataString());
        JavaScriptCallBack client = (JavaScriptCallBack) shadowOf(web).getJavascriptInterface("client");

        client.getGift(false, "GIFT-123");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The cast expects the latest toast's view to be a TextView; it throws ClassCastException
        // otherwise.
        assertEquals("复制成功，请尽快使用", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        client.openUrl("http://open.platform.example/web/sdk/xieyi.html");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(!screen.isFinishing());
        client.close();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutFromThePageOpensTheLoginForTheSameListener() {
        OnLoginListener listener = new OnLoginListener() {
            public void loginSuccess(LoginCallback callback) {
            }

            public void loginError(LoginErrorMsg errorMsg) {
            }
        };
        // The field is static, so it must be set before open() to be seen by the new activity, and
        // it keeps its value after this test ends.
        SDKActivity.loginListener = listener;
        SDKActivity screen = open();
        JavaScriptCallBack client = (JavaScriptCallBack) shadowOf(find(screen.getWindow().getDecorView()))
                .getJavascriptInterface("client");
        client.onLogout();
        // Runs anything onLogout posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals("l", login.getStringExtra("a"));
        // assertSame requires the very same listener instance, not just an equal one.
        assertSame(listener, SDKActivity.loginListener);
    }
}
