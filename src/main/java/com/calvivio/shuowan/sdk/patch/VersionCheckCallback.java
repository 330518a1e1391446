/*
 * Handles the main version-check response from checkSDKUpdate. The JSON must carry the keys
 * version, url and package, and a missing key throws JSONException, which ends in initGameUpdate.
 * A package match goes to checkLiantiaoSDK and a version of -1 goes to reset. A newer version
 * sends message 1 and calls update, and every other case calls initGameUpdate.
 */
package com.calvivio.shuowan.sdk.patch;

import android.text.TextUtils;
import android.util.Log;

import com.calvivio.shuowan.sdk.patch.http.HttpResponseHandler;
import com.calvivio.shuowan.sdk.patch.request.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckCallback extends HttpResponseHandler {

    private VersionTool tool;

    VersionCheckCallback(VersionTool versionTool) {
        tool = versionTool;
    }

    /**
     * A network failure is ignored, so neither update nor initGameUpdate follows.
     */
    public final void onFailure(String errorMsg) {

    }

    public final void onSuccess(byte[] data) {

        // Once a login result is dispatched, the response is not read.
        if (tool.dispatch) {
            tool.initGameUpdate();
            return;
        }

        String result = new String(data);

        try {
            JSONObject jSONObject = new JSONObject(result);
            String new_version = jSONObject.getString("version");

            String url = jSONObject.getString("url");
            String unLimit = jSONObject.getString("package");

            if (!TextUtils.isEmpty(unLimit)) {
                String appName = tool.context.getPackageName();
                String[] packages = StringUtils.split(unLimit.replace("|", "@"),
                        "@");

                boolean match = false;
                for (String paName : packages) {
                    if (!TextUtils.isEmpty(paName) && (paName.equals(appName))) {
                        match = true;
                        break;
                    }
                }

                if (match) {
                    tool.checkLiantiaoSDK();
                    return;
                }
            }

            // -1 is tested before the comparison, and this path calls neither update nor
            // initGameUpdate.
            if ("-1".equals(new_version)) {
                tool.reset();
                return;
            }

            if (VersionTool.compareVersions(new_version, SDKVersion.VERSION_NAME()) > 0) {

                Log.e("playhubSDK", "update-->new_version:" + new_version
                        + "--current_version:" + SDKVersion.VERSION_NAME());

                if (tool.handler != null) {
                    tool.handler.sendEmptyMessage(1);
                }

                tool.update(url);

            } else {
                tool.initGameUpdate();
            }

        } catch (JSONException e) {
            tool.initGameUpdate();
            e.printStackTrace();
        }
    }

}
