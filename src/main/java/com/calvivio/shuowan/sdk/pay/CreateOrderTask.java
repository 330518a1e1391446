/*
 * Creates a payment order on a background thread and routes the outcome. onPreExecute shows a
 * blocking spinner. doInBackground writes a new order id and time into chargeView, then calls
 * ApiClient.payAlipay. onPostExecute dismisses the spinner and, depending on the server status,
 * starts the payment method, reports an already completed payment, or shows the error.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.PaymentCallbackInfo;
import com.calvivio.shuowan.sdk.yt.ResultCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付订单创建线程
 */
final class CreateOrderTask extends AsyncTask {
    private ChargeView chargeView;
    private ProgressDialog dialog;
    private final String payType;
    private final double amount;

    CreateOrderTask(ChargeView chargeView, String payType, double amount) {
        this.chargeView = chargeView;
        this.payType = payType;
        this.amount = amount;
    }

    private ResultCode createOrder() {
        Random r = new Random();
        // 生成订单号码
        chargeView.orderid = "" + System.currentTimeMillis() + (r.nextInt(9999) % 9000 + 1000);
        // orderid and payTime are stored on chargeView before the request, so the later payment
        // steps read the same values that were sent to the server.
        chargeView.payTime = new SimpleDateFormat("", Locale.CHINA)
                .format(new Date());
        ResultCode result = null;
        try {
            result = ApiClient.getInstance().payAlipay(chargeView.getContext(), payType, amount,
                    AppInfo.user.userName, chargeView.roleid, chargeView.serverid,
                    AppInfo.gameId, chargeView.orderid,
                    AppInfo.device.id, AppInfo.appId, AppInfo.agentId,
                    chargeView.productname, chargeView.fcallbackurl, chargeView.attach, chargeView.voucherId);
        } catch (Exception e) {
            // Any exception leaves result null, which onPostExecute handles on its failure branch.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return createOrder();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ResultCode resultCode = (ResultCode) result;
        dialog.dismiss();
        super.onPostExecute(resultCode);
        // On status 1, the ChargeView payment method matching payType is started.
        if (resultCode != null && resultCode.status == 1) {
            if ("".equals(payType)) {
                chargeView.wechatPay();
            } else if ("".equals(payType)) {
                chargeView.aliPay();
            } else if ("".equals(payType)) {
                chargeView.unionPay();
            }
        } else if (resultCode != null && resultCode.status == 11) {
                // Status 11 is reported to the listener as a success for the full amount and ends
                // with chargeView.showDialog; no payment method is started.
                PaymentCallbackInfo paymentCallbackInfo = new PaymentCallbackInfo();
                paymentCallbackInfo.money = amount;
                paymentCallbackInfo.msg = "";
                if (SDKActivity.paymentListener != null) {
                    SDKActivity.paymentListener.paymentSuccess(paymentCallbackInfo);
                }

                chargeView.showDialog("", true);
        } else {
            // Restores chargeView.price to the amount this order was created with, then shows the
            // server message as a toast.
            chargeView.price = amount;
            String message = resultCode == null ? "" : resultCode.message;
            SdkUtils.showToast(chargeView.getContext(), message);
        }
    }

    @Override
    protected final void onPreExecute() {
        dialog = new ProgressDialog(chargeView.getContext());
        dialog.setTitle("");
        dialog.setMessage("正在提交订单...");
        // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
        // dismisses it on every path.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }
}
