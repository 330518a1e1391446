/*
 * Reacts to an SDK initialization event by checking for an update in the background. When the
 * first event parameter is true, it runs SdkUtils.runAsyncTask. On success it opens SDKActivity
 * with the returned JSON tagged as a game update. On failure it deletes this app's APK files from
 * the download directory.
 */
package com.calvivio.shuowan.sdk.patch.callback;

import android.content.Context;
import android.content.Intent;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.base.utils.EventCallback;
import com.calvivio.shuowan.sdk.config.PathConfig;
import com.calvivio.shuowan.sdk.patch.request.ResultCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

import java.io.File;

public class InitCallback implements EventCallback{
    Context appContext;

    public InitCallback(Context context) {
        appContext = context;
    }

    @Override
    public boolean callback(Object... params) {
        // params[0] must be a Boolean, or the cast throws before any work starts.
        boolean init = (Boolean) params[0];
        if(init){
            SdkUtils.runAsyncTask(appContext, new ResultCallback() {
                @Override
                public void callback(boolean result, String msg, String json) {
                    if (result) {
                        Intent intent = new Intent(appContext, SDKActivity.class);
                        intent.putExtra("a", "d");
                        intent.putExtra("type2", "gameUpdate");
                        intent.putExtra("json", json);
                        // Starting an activity from a non-Activity context requires this new-task
                        // flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    } else {
                        //否则删除本应用已存在的 apk 文件
                        File file = new File(PathConfig.downloadPath);
                        if (file.exists()) {
                            File[] files = file.listFiles();
                            // listFiles returns null when the path is not a readable directory, so
                            // both null and empty results skip the loop.
                            if (files != null && files.length != 0) {
                                String pkg = appContext.getPackageName();
                                for (File f : files) {
                                    String name = f.getName();
                                    // Only names that start with the package and end in .apk
                                    // match: with package com.x.y, com.x.y_2.apk is deleted and
                                    // other.apk is kept.
                                    if (name.startsWith(pkg) && name.endsWith(".apk")) {
                                        f.delete();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // Returns false whatever the input, since the update check finishes only after this
        // returns.
        return false;
    }
}
