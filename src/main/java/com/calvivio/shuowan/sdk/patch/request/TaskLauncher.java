/*
 * Static entry points that build request parameters and start the SDK's AsyncTasks for payment,
 * start, download, login, post-login, float API, parameter submission and voucher requests. Many
 * methods store their Context in the shared static context field, which tasks read while running.
 * LoginTask and ExitRunnable set that field back to null, and a later call overwrites it, so
 * overlapping requests share one context. Start, login and float API tasks are entered in
 * runningTasks with a false cancel flag. cancelAllTasks sets the flag to true, and LoginTask reads
 * and removes it on completion.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calvivio.shuowan.sdk.widget.ShuoWanProgressDialog;
import com.calvivio.shuowan.sdk.yt.AppInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class TaskLauncher
{
  /**
   * Maps each registered AsyncTask to its Boolean cancel flag; the raw type leaves the value type
   * to convention.
   */
  static HashMap runningTasks = new HashMap();
  static Context context = null;

  public static void clearTasks()
  {
    runningTasks.clear();
  }

  public static void startWithDialog(Context context,int payWay, String localGameId, String userName, String money,String orderData, String productNameStr, String productDesc, String outTradeNo, TaskCallback listener)
  {
    ShuoWanProgressDialog progressDialog = SdkUtils.showProgressDialog(context);
    // The PayTask constructor takes orderData before userName and money, an order different from
    // this method's parameters. It also gets the context and dialog directly rather than through
    // the static field.
    AsyncTask task = new PayTask(context, payWay, localGameId, orderData, userName, money, productNameStr, productDesc, outTradeNo, progressDialog, listener);
    task.execute(new Void[0]);
  }

  public static void startTask(Context c, TaskCallback listener)
  {
    context = c;
    AsyncTask task = new StartTask(listener);
    runningTasks.put(task, Boolean.valueOf(false));
    task.execute(new Void[0]);
  }
  public static void startDownload(Context c,String url,TaskCallback listener){
	  context = c;
	  new DownloadTask(url, listener).execute(new Void[0]);
  }
  
  public static void startLogin(Context c, String account, String pwd, TaskCallback listener)
  {
    String param = SdkUtils.buildLoginJson(account, pwd);
    context = c;
    AsyncTask task = new LoginTask(param, listener);
    runningTasks.put(task, Boolean.valueOf(false));
    task.execute(new Void[0]);
  }

  /**
   * Only marks tasks and does not cancel them, so each task still finishes and must check its own
   * flag. Replacing values for existing keys is not a structural change, so putting during keySet
   * iteration does not throw ConcurrentModificationException.
   */
  public static synchronized void cancelAllTasks()
  {
    if (!runningTasks.isEmpty()) {
      Iterator it = runningTasks.keySet().iterator();
      while (it.hasNext())
        runningTasks.put((AsyncTask)it.next(), Boolean.valueOf(true));
    }
  }

  /**
   * LoginTask calls this with a null listener after a successful login to start the post-login
   * task.
   */
  public static void startRequest(Context c, TaskCallback listener)
  {
    context = c;
    new PostLoginTask(listener).execute(new Void[0]);
  }
  
  public static void startRequest(Context c, String idfa, TaskCallback listener) {
	  context = c;
	  new RequestTask(idfa,listener).execute(new Void[0]);
  }

  public static void submitParams(Context c,String msg,String p,TaskCallback listener){
	  // Reads AppInfo.user without a null check; calling this before a user is set throws.
	  String imei = AppInfo.user.userName;
	  // The request body carries msg, p, the user name and idfa under keys a to d.
	  String idfa = AppInfo.idfa;
	  JSONObject json = new JSONObject();
	  try {
	    json.put("a", msg);
	    json.put("b", p);
	    json.put("c", imei);
	    json.put("d", idfa);
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	  context = c;
	  new SubmitParamsTask(json.toString(),listener).execute(new Void[0]);
  }
  
  /**
   * Unlike the other voucher methods, this one carries on after a JSON error and sends whatever
   * keys were added; it leaves the static context untouched.
   */
  public static void requestVoucher(Context c, TaskCallback listener) {
    JSONObject json = new JSONObject();
    try{
        // Reads AppInfo.user without a null check; calling this before a user is set throws.
        json.put("a", AppInfo.user.userName);
        json.put("b", AppInfo.gameId);
        json.put("c", AppInfo.appId);
    }catch(Exception e){
        Log.e("ShuowanSDK", "create voucher params error");
    }
    String params = json.toString();

    new VoucherTask(c, params, listener).execute(new Void[0]);
  }
  
  public static void requestVoucher(Context c,String gameid,TaskCallback listener) {
	    JSONObject json = new JSONObject();
	    try{
	        json.put("a", gameid);
	    }catch(Exception e){
	        Log.e("ShuowanSDK", "create voucher params error");
	        return;
	    }
	    String params = json.toString();

	    new GameVoucherTask(c, params, listener).execute(new Void[0]);
  }

  public static void requestVoucherInfo(Context c, TaskCallback listener) {
    JSONObject json = new JSONObject();
    try{
        // A null AppInfo.device raises a NullPointerException, which this catch also handles by
        // logging and returning without a request.
        json.put("a", AppInfo.device.id);
    }catch(Exception e){
        Log.e("ShuowanSDK", "create voucher params error");
        return;
    }
    String params = json.toString();

    new VoucherInfoTask(c, params, listener).execute(new Void[0]);
  }

  public static void startRequest(Context c, String innerFloatApi, String userId, TaskCallback listener) {
      context = c;
      AsyncTask task = new FloatApiTask(innerFloatApi, userId, listener);
      // Autoboxes the flag, which equals Boolean.valueOf(false) in the other registrations.
      runningTasks.put(task, false);
      task.execute(new Void[0]);
  }
}
