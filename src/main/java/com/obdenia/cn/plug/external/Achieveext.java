/*
 * Shows a two-button CustomDialog and reports the choice to an OnlineExitListener. The positive
 * button dismisses the dialog and reports true. The negative button dismisses it and reports
 * false.
 */
package com.obdenia.cn.plug.external;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

public class Achieveext {
    /**
     * Shared by every call, so a later showExitDialog replaces the listener that an earlier
     * dialog, if still open, will report to.
     */
    static OnlineExitListener onlineExitListener = null;

    public static void showExitDialog(Activity sActivity, String texttitle, String textContent, OnlineExitListener mOnlineExitListener) {
        onlineExitListener = mOnlineExitListener;
        // A null listener only logs, and no dialog is shown.
        if (onlineExitListener == null) {
            Log.v("dwtag", "退出监听为空");
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(sActivity);
            builder.setMessage(textContent);
            builder.setTitle(texttitle);
            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onlineExitListener.onResult(true);
                }
            });

            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onlineExitListener.onResult(false);
                }
            });
            builder.create().show();

        }
    }


}
