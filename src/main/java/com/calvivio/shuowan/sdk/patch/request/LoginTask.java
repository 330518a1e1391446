/*
 * Logs an account in on a background thread through ApiClient and applies the result to the shared
 * AppInfo state on the main thread. TaskLauncher registers the task in runningTasks with a cancel
 * flag. If cancelAllTasks set that flag while the request ran, a successful login is undone by a
 * background logout instead of being reported. On a normal success it fills AppInfo and notifies
 * SDKActivity.loginListener. It then starts the post-login request and clears
 * TaskLauncher.context.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.LoginCallback;
import com.calvivio.shuowan.sdk.yt.LoginErrorMsg;
import com.calvivio.shuowan.sdk.yt.ResultCode;
import com.calvivio.shuowan.sdk.yt.UserInfo;

final class LoginTask
extends AsyncTask<Object, Object, Object>
{
  private final String account;
  private final TaskCallback listener;

  LoginTask(String account, TaskCallback listener)
  {
    this.account = account;
    this.listener = listener;
  }

  protected final Object doInBackground(Object[] params) {
    return ApiClient.getInstance().login(TaskLauncher.context, this.account);
  }

  protected final void onPostExecute(Object obj)
  {
    ResultCode resultCode = (ResultCode)obj;
    // Assumes TaskLauncher registered this task and clearTasks has not removed it; otherwise the
    // null entry fails to unbox and throws.
    boolean canceled = ((Boolean)TaskLauncher.runningTasks.get(this)).booleanValue();
    TaskLauncher.runningTasks.remove(this);
    if (canceled) {
      // 登录已被取消：若登录成功则在后台登出
      if ((resultCode != null) && (resultCode.status == 1)) {
        if (TaskLauncher.context != null) {
          if (AppInfo.user == null)
            AppInfo.user = new UserInfo();
          AppInfo.user.userName = resultCode.userName;
          // The context is kept so ExitRunnable can use it and clear it afterwards.
          new Thread(new ExitRunnable(AppInfo.user.userName)).start();
          AppInfo.loggedIn = false;
        }
      }else
        TaskLauncher.context = null;
    }
    else {
      if ((resultCode != null) && (resultCode.status == 1)) {
        LoginCallback loginResult = new LoginCallback();
        AppInfo.loggedIn = true;
        AppInfo.idfa = resultCode.idfa;
        if (AppInfo.user == null)
          AppInfo.user = new UserInfo();
        AppInfo.user.a = resultCode.j;
        AppInfo.user.userName = resultCode.userName;
        loginResult.logintime = resultCode.loginTime;
        loginResult.sign = resultCode.sign;
        loginResult.username = resultCode.userName;
        if (SDKActivity.loginListener != null)
          SDKActivity.loginListener.loginSuccess(loginResult);
        // Runs before the context is cleared so the follow-up request gets the same context.
        TaskLauncher.startRequest(TaskLauncher.context, null);
        if (this.listener != null)
          this.listener.onResult(true, AppInfo.user.a);
        TaskLauncher.context = null;
      } else {
        TaskLauncher.context = null;
        AppInfo.loggedIn = false;
        // Fallbacks for a null result: code 1 and a generic server-error message; otherwise the
        // server's status and message are passed on.
        int code = 1;
        if (resultCode != null) {
          code = resultCode.status; }
        String msg = "服务器内部错误，请您联系客服";
        if (resultCode != null)
          msg = resultCode.message;
        if (this.listener != null)
          this.listener.onResult(false, msg);
        if (SDKActivity.loginListener != null)
          SDKActivity.loginListener.loginError(new LoginErrorMsg(code, msg));
      }
    }
  }
}
