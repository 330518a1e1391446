/*
 * Pays an order from the balance through ApiClient.payTtb on a background thread. On the main
 * thread it then dismisses the given progress dialog and tells the listener whether the server's
 * status was 1, passing the server's message, or a fixed error text when there was no reply.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.widget.ShuoWanProgressDialog;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.ResultCode;

/**
 * Pays an order from the user's balance; the price is the money times the rate AppInfo.rate.
 */
final class PayTask extends AsyncTask<Void, Void, ResultCode> {
	private final Context context;
	private final int payWay;
	private final String localGameId, orderData, userName, money, productName, productDesc, outTradeNo;
	private final ShuoWanProgressDialog dialog;
	private final TaskCallback listener;

	PayTask(Context context, int payWay, String localGameId, String orderData, String userName, String money,
			String productName, String productDesc, String outTradeNo, ShuoWanProgressDialog dialog,
			TaskCallback listener) {
		this.context = context;
		this.payWay = payWay;
		this.localGameId = localGameId;
		this.orderData = orderData;
		this.userName = userName;
		this.money = money;
		this.productName = productName;
		this.productDesc = productDesc;
		this.outTradeNo = outTradeNo;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	protected ResultCode doInBackground(Void... v) {
		// Worked example: money "6.5" at rate 10 gives 65. A money text that is not a number
		// throws NumberFormatException here in the background.
		int price = (int) Math.round(Double.parseDouble(money) * AppInfo.rate);
		return ApiClient.getInstance().payTtb(context, String.valueOf(payWay), price, productName, productDesc,
				outTradeNo, orderData, "", "", "", "", userName, "", localGameId, AppInfo.appId);
	}

	@Override
	protected void onPostExecute(ResultCode rc) {
		// The dialog is dismissed for every result, even when there is no listener.
		dialog.dismiss();
		if (listener != null) {
			// A null reply counts as failure and gets the fixed text in place of a server message.
			listener.onResult(rc != null && rc.status == 1, rc == null ? "服务器内部错误，请您联系客服" : rc.message);
		}
	}
}
