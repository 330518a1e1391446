/*
 * Checks the server for a newer game version on an AsyncTask and passes the outcome to a
 * ResultCallback. doInBackground posts game, version name, package and agent values and returns
 * the reply text. onPostExecute runs on the main thread, parses the reply and compares the
 * server's versionCode with the installed one, honouring a stored ignored version.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvivio.shuowan.sdk.base.utils.Constants;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.AppInfo;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckTask extends AsyncTask {
    private final ResultCallback callback;
    private final Context context;

    UpdateCheckTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private String requestUpdateInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", AppInfo.gameId);
            object.put("b", AppUtils.getVersionName(this.context));
            object.put("c", this.context.getPackageName());
            object.put("d", AppInfo.agentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = object.toString();
        // Constants.debug picks a fixed test host instead of the current ServerUrls base.
        InputStream stream = ApiClient.postRequest(this.context, Constants.debug ? "http://liantiao.platform.example/web/sdk/updateGame.php" : ServerUrls.getUpdateGameUrl(), params);
        // A failed connection returns a fixed message instead of null. That message is not JSON,
        // so onPostExecute ends in its catch and reports "check update error".
        return stream == null ? "网络连接错误，请检查当前网络状态！" : ApiClient.readGzipString(stream);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestUpdateInfo();
    }

    @Override
    protected final void onPostExecute(Object resultObj) {
        String result = (String) resultObj;
        if (TextUtils.isEmpty(result)) {
            if (this.callback != null) {
                this.callback.callback(false, "check update error", null);
                return;
            }
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            int allowed = object.getInt("allowed");
            // allowed == 2 ends the check with no callback at all.
            if (allowed == 2) {
                return;
            }
            int vc = Integer.parseInt(object.getString("versionCode"));
            // A skipped version is honoured only when allowed is 1. For example, allowed 1 with
            // versionCode 12 and a stored ignore_version of 12 gives no callback, while allowed 0
            // compares anyway. The stored value defaults to 0.
            if (allowed != 1 || SdkUtils.getIntPref(this.context, "shuowan_config", "ignore_version", 0) != vc) {
                int localVerCode = AppUtils.getVersionCode(this.context, this.context.getPackageName());
                // The server version must be strictly greater; an equal or older one gives
                // callback(false, "", result).
                if (vc > localVerCode) {
                    if (this.callback != null) {
                        this.callback.callback(true, "new version", result);
                    }
                } else if (this.callback != null) {
                    this.callback.callback(false, "", result);
                }
            }
        } catch (Exception e) {
            // Missing keys, a non-numeric versionCode or a reply that is not JSON all end here.
            if (this.callback != null) {
                this.callback.callback(false, "check update error", null);
            }
        }
    }
}
