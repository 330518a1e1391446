/*
 * Drives the SDK's pay screen against PlatformServer. showPay starts SDKActivity for a result, and
 * openPay builds that activity from the intent. The test first selects coupons on the first pager
 * page. It then places orders through the Alipay form, one refused and one accepted, and finally
 * runs a UnionPay order through the UnionPay activity. Every paymentError call is collected in
 * errors.
 */
package com.calvivio.shuowan.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.ShuoWanSDK;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.OnPaymentListener;
import com.calvivio.shuowan.sdk.yt.PaymentCallbackInfo;
import com.calvivio.shuowan.sdk.yt.PaymentErrorMsg;
import com.calvivio.shuowan.sdk.yt.UserInfo;
import com.jiqu.cqlx.sw.AppTestRunner;
import com.jiqu.cqlx.sw.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;

@RunWith(AppTestRunner.class)
public class PayScreenTest {
    /**
     * This collects the errors from every pay screen that openPay opens, in order; the test reads
     * them by index.
     */
    private final List<PaymentErrorMsg> errors = new ArrayList<>();

    private SDKActivity openPay(Activity game) {
        ShuoWanSDK.defaultSDK().showPay(game, "r1", 20.0, "1", "金币", "info", "DW7", new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
                errors.add(error);
            }
        });
        // showPay only starts SDKActivity for a result; Robolectric does not launch it, so it is
        // built here from the recorded intent.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    @Test
    public void couponsWaysAndPayResults() throws Exception {
        PlatformServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ShuoWanSDK.defaultSDK().init(game);
        AppInfo.user = new UserInfo();
        AppInfo.user.userName = "player01";
        SDKActivity screen = openPay(game);
        ChargeView charge = (ChargeView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // This polls because the pager's four pages appear only after asynchronous work.
        Wait.until(() -> charge.pager.getChildCount() == 4);
        ChargeFormLayout form = (ChargeFormLayout) charge.viewList.get(0);

        // the 10-off coupon needs 100: it only explains itself; the 1-off one takes 1 off
        ((View) form.rows.get(0)).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(hint.findViewById(703706) instanceof TextView);
        ((View) form.rows.get(1)).performClick();
        assertTrue(((CouponItemView) form.rows.get(1)).isChecked());

        // an order the platform refuses leaves the price as it was
        charge.pager.setCurrentItem(1);
        ViewGroup alipayForm = (ViewGroup) charge.viewList.get(1);
        // The user name is switched to an unknown account so that the platform refuses the next
        // order.
        AppInfo.user.userName = "nobody";
        alipayForm.getChildAt(alipayForm.getChildCount() - 1).performClick();
        // The toast text is read from the toast's view, and the poll also covers the time before
        // any toast exists.
        Wait.until(() -> ShadowToast.getLatestToast() != null
                && "账号不存在".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        assertEquals(20.0, charge.getPrice(), 0);

        // Alipay: the order is made at the platform, then the Alipay client answers unpaid
        AppInfo.user.userName = "player01";
        // Clearing the received list makes the next wait match only this order's request.
        PlatformServer.received.clear();
        alipayForm.getChildAt(alipayForm.getChildCount() - 1).performClick();
        Wait.until(() -> PlatformServer.received.contains("/web/sdk/alipay/alipay.php"));
        assertEquals("v1", charge.voucherId);
        // aliPay is called directly, and its unpaid answer is expected to reach paymentError with
        // code 2 and to finish the screen.
        charge.aliPay();
        Wait.until(() -> !errors.isEmpty());
        assertEquals(2, errors.get(0).code);
        assertTrue(screen.isFinishing());

        // UnionPay: a transaction number from the platform, then the UnionPay client answers unpaid
        SDKActivity union = openPay(game);
        ChargeView unionCharge = (ChargeView) ((ViewGroup) union.findViewById(android.R.id.content)).getChildAt(0);
        unionCharge.unionPay();
        Wait.until(() -> shadowOf(union).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(union).getNextStartedActivityForResult().intent;
        // The UnionPay intent carries the platform's transaction number in the extra tn, 21
        // characters long.
        assertEquals(21, payIntent.getStringExtra("tn").length());
        Activity uppay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, payIntent).setup().get();
        // The UnionPay activity's result is handed back to the pay screen by hand, which adds one
        // error, with msg cancel.
        shadowOf(union).receiveResult(payIntent, shadowOf(uppay).getResultCode(), shadowOf(uppay).getResultIntent());
        assertEquals(2, errors.size());
        assertEquals("cancel", errors.get(1).msg);
    }
}
