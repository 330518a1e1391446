/*
 * Adapts the game's DWOnlineUserInterface calls to ShuoWanSDK, and getInstance hands out one
 * shared instance. It keeps the game's listeners and the current Activity in fields. init loads
 * ids from manifest meta-data into UserCenter and starts the SDK; login turns a successful SDK
 * login into a token for CommunicateServer.checkLogin. pay fills the CPOrder singleton and calls
 * CommunicateServer.createOrderUrl, while startChannelPay opens the SDK payment from CPOrder,
 * DWOrder and RoleData. Pay and role calls need a user id in UserCenter.
 */
package com.obdenia.cn.plug.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obdenia.cn.plug.base.CPOrder;
import com.obdenia.cn.plug.base.DWOrder;
import com.obdenia.cn.plug.base.RoleData;
import com.obdenia.cn.plug.base.UserCenter;
import com.obdenia.cn.plug.communication.CommunicateServer;
import com.obdenia.cn.sdk.util.Util;
import com.obdenia.cn.sdk.util.XConfig;
import com.calvivio.shuowan.sdk.ShuoWanSDK;
import com.calvivio.shuowan.sdk.listener.InitListener;
import com.calvivio.shuowan.sdk.listener.OnExitListener;
import com.calvivio.shuowan.sdk.yt.LoginCallback;
import com.calvivio.shuowan.sdk.yt.LoginErrorMsg;
import com.calvivio.shuowan.sdk.yt.OnLoginListener;
import com.calvivio.shuowan.sdk.yt.OnPaymentListener;
import com.calvivio.shuowan.sdk.yt.PaymentCallbackInfo;
import com.calvivio.shuowan.sdk.yt.PaymentErrorMsg;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网需要实现的接口类
 * 联网需要重写的方法见{@link DWOnlineUserInterface}
 */
public class DWOnlineHelper implements DWOnlineUserInterface {


    /**
     * Set by init, login and pay. startChannelPay and setRoleUpLevel take no Activity parameter
     * and use this one, so one of those three calls must come first.
     */
    public static Activity sActivity = null;

    public static final String TAG = "obdenia.cn";
    private static DWOnlineHelper dwOnlineHelper = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so the listener
     * fields below are shared by all callers.
     */
    public static DWOnlineHelper getInstance() {
        if (dwOnlineHelper == null) {
            dwOnlineHelper = new DWOnlineHelper();
        }
        return dwOnlineHelper;
    }

    // 定义的全局变量
    public DWOnlineInitListener initListener = null;
    /**
     * Each field holds the listener from the latest call of its method. Callbacks that read a
     * field deliver to whichever listener is stored when the SDK answers; the exit and login SDK
     * callbacks use their own parameter instead.
     */
    public DWOnlineLoginListener loginListener = null;
    public DWOnlinePayResultListener payListener = null;
    public DWOnlineExitListener exitListener = null;
    /**
     * Only setLoginOut sets this field, and switchAccount needs it set first.
     */
    public DWOnlineLogoutListener logoutListener = null;

    /**
     * 初始化
     *
     * @param sActivity
     *            android Activity上下文
     * @param dwCallback
     *            初始化回调,当初始化成功后回调写入的类
     */
    @Override
    public void init(Activity sActivity, DWOnlineInitListener dwCallback) {
        this.initListener = dwCallback; // 获得初始化success回调
        // The state is set before the meta-data is read and again after it, so it reads STATE_INIT
        // whether or not meta-data exists.
        XConfig.CUR_SDKState = XConfig.STATE_INIT;
        DWOnlineHelper.sActivity = sActivity;
        try {
            ApplicationInfo appInfo = sActivity.getPackageManager()
                    .getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Without meta-data, the ids and the Util.getUrl call are skipped, but the SDK is
            // still initialized below.
            if (metaData != null) {
                // Bundle.getInt returns 0 for a missing key, and the empty-string concatenation
                // turns the int into text. An appid of 1024 is stored as "1024", and a missing one
                // as "0".
                UserCenter.getInstance().setApp_id(metaData.getInt("jq_appid") + "");
                UserCenter.getInstance().setCp_id(metaData.getInt("jq_cpid") + "");
                UserCenter.getInstance().setChannel_id(metaData.getInt("jq_channelid") + "");
                Util.getUrl(sActivity);
                XConfig.CUR_SDKState = XConfig.STATE_INIT;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only prints the trace, and initialization continues.
            e.printStackTrace();
        }
        // Posted so the SDK's init runs on the UI thread, whichever thread called init.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialized twice, first without a listener and then with one. Only
                // the second call reports to initListener.
                ShuoWanSDK.defaultSDK().init(sActivity);
                ShuoWanSDK.defaultSDK().init(sActivity, new InitListener() {

                    public void initSuccess() {

                        // Success reaches initListener as "success", a failure as its message.
                        initListener.onResponse("success");

                    }

                    public void initFailed(String message) {
                        // initListener is read from the field when the SDK answers, so a second
                        // init before then redirects the result.
                        initListener.onResponse(message);
                    }
                });
            }
        });

    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param activity
     *            android Activity上下文
     */
    @Override
    public void onStart(Activity activity) {

    }

    /**
     * This method is not part of DWOnlineUserInterface and does nothing, like the lifecycle hooks
     * below.
     */
    public void onCreate(Activity activity) {
    }


    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param activity
     *            android Activity上下文
     */
    @Override
    public void onStop(Activity activity) {
    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param activity
     *            android Activity上下文
     */
    @Override
    public void onResume(Activity activity) {

    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param activity
     *            android Activity上下文
     */
    @Override
    public void onPause(Activity activity) {


    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param activity
     *            android Activity上下文
     */
    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param activity
     *            android Activity上下文
     */
    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param intent
     *            Activity新事件通知
     */
    public void onNewIntent(Intent intent) {

    }

    /**
     * 方法同activity的必须实现重写,需要和Activity声明周期同步
     *
     * @param requestCode
     *            请求码
     * @param resultCode
     *            结果码
     * @param data
     *            返回数据意图
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 判断游戏SDK是否自带退出界面<br>
     *
     * @return 是否自带退出界面
     */
    @Override
    public boolean isHaveExit() {
        // True tells the game that the channel SDK has its own exit UI, which exit() shows through
        // exitSDK.
        return true;
    }

    /**
     * 实现退出接口，直接退出不要显示任何中间view.
     *
     * @param sActivity
     *            android Activity上下文
     */
    @Override
    public void exitNoView(Activity sActivity) {

    }

    /**
     * 退出
     *
     * @param sActivity
     *            android Activity上下文
     * @param exitListener
     *            退出回调,当退出成功后回调写入的类
     */
    @Override
    public void exit(final Activity sActivity, DWOnlineExitListener exitListener) {
        // The listener is stored in the field, but the callbacks below use the parameter, so each
        // exit dialog answers the listener of its own call.
        XConfig.CUR_SDKState = XConfig.STATE_EXIT;
        this.exitListener = exitListener;
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShuoWanSDK.defaultSDK().exitSDK(sActivity, new OnExitListener() {

                    public void exit() {
                        // On a confirmed exit, the SDK runs its own exit handling before the game
                        // is told true.
                        ShuoWanSDK.defaultSDK().onExit();
                        exitListener.onResult(true);
                    }

                    public void backToGame() {
                        exitListener.onResult(false);

                    }
                });
            }
        });
    }

    /**
     * 游戏登陆接口
     *
     * @param sActivity
     *            android Activity上下文
     * @param loginListener
     *            登陆回调,当登陆成功后回调写入的类
     */
    @Override
    public void login(final Activity sActivity, DWOnlineLoginListener loginListener) {
        // The Activity, the state and the listener are stored before the SDK is shown, because
        // startChannelPay and setRoleUpLevel read the static Activity later.
        DWOnlineHelper.sActivity = sActivity;
        XConfig.CUR_SDKState = XConfig.STATE_LOGIN;
        this.loginListener = loginListener;
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callbacks read the loginListener parameter, which shadows the field.
                ShuoWanSDK.defaultSDK().showLogin(sActivity, true, new OnLoginListener() {

                    public void loginSuccess(LoginCallback logincallback) {
                        ShuoWanSDK.defaultSDK().showFloatView(sActivity);

                        String sign = logincallback.sign;
                        Long logintime = logincallback.logintime;
                        String username = logincallback.username;
                        HashMap<String, String> resultMap = new HashMap<String, String>();

                        // The empty-string concatenation turns a null sign or logintime into the
                        // text "null", and a logintime of 42 into "42". username is stored as
                        // given.
                        resultMap.put("sign", "" + sign);
                        resultMap.put("logintime", "" + logintime);
                        resultMap.put("username", username);

                        // Success is not reported to loginListener here. The token goes to
                        // CommunicateServer.checkLogin, and this method reports to the listener
                        // only on error.
                        String token = UserCenter.getInstance().getChannelDataToToken(resultMap);
                        CommunicateServer.checkLogin(sActivity, token);
                    }

                    public void loginError(LoginErrorMsg errorMsg) {
                        // Errors reach the game as LOGIN_FAILURE with the text of the SDK's error
                        // object.
                        loginListener.onResult(XConfig.LOGIN_FAILURE, errorMsg.toString());
                    }

                });
            }
        });


    }

    /**
     * 切换账号接口<br>
     * 会调用{@link #setLoginOut(DWOnlineLogoutListener)}中写入的接口
     *
     */
    public void switchAccount() {
        // Calls the logout listener directly, so setLoginOut must have been called first or this
        // throws NullPointerException.
        logoutListener.onLoginOut();
    }

    /**
     * 注销接口监听<br>
     * 使用{@link #switchAccount()}切换账号时 会被回调
     *
     * @param logoutListener
     *            注销回调,当切换账号时回调该接口
     */
    public void setLoginOut(DWOnlineLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * 注销接口,调用该接口<br>
     * 如果对接平台中有注销的回调，使用{@link #switchAccount()}中写入的接口
     *
     */
    @Override
    public void logout(Activity activity) {
        // Local user data is cleared before the SDK logs out. The logout listener is not called
        // here.
        UserCenter.getInstance().clearUserCenter();
        ShuoWanSDK.defaultSDK().logout();
    }

    /**
     * JQSDK的背景音乐同步 试听声音和游戏SDK声音同步
     *
     * @param activity
     *            android Activity上下文
     * @return 为false开启背景音乐 为true关闭背景音乐
     */
    @Override
    public boolean isMusicEnabled(Activity activity) {
        return false;
    }

    /**
     * 支付接口,充值，参数{@link CPOrder}
     *
     * @param sActivity
     *            android Activity上下文
     * @param order
     *            游戏CP 订单
     * @param payResultListener
     *            充值回调,当充值返回后回调接口
     * @see com.obdenia.cn.plug.base.CPOrder
     */
    @Override
    public void pay(Activity sActivity, CPOrder order, DWOnlinePayResultListener payResultListener) {
        // Without a user id in UserCenter, the call only shows a toast and returns, and
        // payResultListener is never called.
        if (Util.isStringNull(UserCenter.getInstance().getUser_Id())) {
            Util.toastMakeText(sActivity, "请先登录！", Toast.LENGTH_SHORT, 1);
        } else {
            DWOnlineHelper.sActivity = sActivity;
            XConfig.CUR_SDKState = XConfig.STATE_PAY;
            // Stored before the order request, so the payment callbacks in startChannelPay have a
            // listener to report to.
            payListener = payResultListener;//支付接口回调

            // The caller's order values are copied into the CPOrder singleton, which
            // startChannelPay reads later.
            CPOrder.getInstance().creatNewOrder(order.getMoney(), order.getCp_orderId(), order.getOrder_title(), order.getCp_info());
            CommunicateServer.createOrderUrl();

        }
    }

    /**
     * Needs the static Activity, a CPOrder filled by pay, role data from setRoleData and a DWOrder
     * id. The payment screen opens on the UI thread and reports through the payListener field.
     */
    public void startChannelPay() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DecimalFormat df = new DecimalFormat("0.00");

                // The money text must parse as a double, so "6.00" becomes 6.0. Text that does not
                // parse throws NumberFormatException on the UI thread.
                double payAmount = Double.parseDouble(CPOrder.getInstance().getMoney());

                // The role id and zone come from RoleData, with the zone int turned into text, so
                // zone 101 is passed as "101". The order title, info and DWOrder id complete the
                // request.
                ShuoWanSDK.defaultSDK().showPay(sActivity,
                        RoleData.getRoleId(),
                        payAmount,
                        RoleData.getZoneId() + "",
                        CPOrder.getInstance().getOrder_title(),
                        CPOrder.getInstance().getCp_info(),
                        DWOrder.getInstance().getDwOrderId(), new OnPaymentListener() {

                            @Override
                            public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                                // Both outcomes pass the SDK's msg text, with PAY_SUCCESS or
                                // PAY_FAIL, to the listener stored by the latest pay call.
                                payListener.onResult(XConfig.PAY_SUCCESS, callbackInfo.msg);
                            }

                            @Override
                            public void paymentError(PaymentErrorMsg errorMsg) {
                                payListener.onResult(XConfig.PAY_FAIL, errorMsg.msg);
                            }

                        });

            }
        });
    }

    /**
     * 设置游戏内角色信息<br>
     *
     * @param sActivity
     *            游戏的上下文
     * @param balance
     *            平台余额
     * @param rolevip
     *            vip
     * @param roleid
     *            角色id
     * @param rolename
     *            角色名称
     * @param rolelevel
     *            角色等级
     * @param serverid
     *            区服id
     * @param servername
     *            游戏区服名称
     *
     */
    @Override
    public void setRoleData(Activity sActivity, int balance, int rolevip, String roleid,
                            String rolename, int rolelevel, int serverid, String servername) {

        // Uses the same login guard as pay: without a user id, only a toast appears, and nothing
        // is stored or sent.
        if (Util.isStringNull(UserCenter.getInstance().getUser_Id())) {
            Util.toastMakeText(sActivity, "请先登录！", Toast.LENGTH_SHORT, 1);
        } else {
            System.out.println("***setRoleUpLevel 设置角色信息");
            // All eight values go into RoleData's static setters, where startChannelPay later
            // reads the role and the zone.
            RoleData.setsActivity(sActivity);
            RoleData.setBalance(balance);
            RoleData.setRoleId(roleid);
            RoleData.setRoleVip(rolevip);
            RoleData.setRoleName(rolename);
            RoleData.setRoleLevel(rolelevel);
            RoleData.setZoneId(serverid);
            RoleData.setZoneName(servername);

            // Only setRoleData sends role info to the server; setRoleUpLevel just updates the
            // stored values.
            CommunicateServer.sendRoleInfo();
        }
    }

    /**
     * 角色升级信息<br>
     *
     * @param roleid
     *            角色id
     * @param rolename
     *            角色名称
     * @param rolelevel
     *            角色等级
     * @param serverid
     *            区服id
     * @param servername
     *            游戏区服名称
     *
     */
    @Override
    public void setRoleUpLevel(String roleid, String rolename, int rolelevel, int serverid, String servername) {

        // The toast uses the static Activity because this method has no Activity parameter.
        if (Util.isStringNull(UserCenter.getInstance().getUser_Id())) {
            Util.toastMakeText(sActivity, "请先登录！", Toast.LENGTH_SHORT, 1);
        } else {
            System.out.println("***setRoleUpLevel 角色升级");
            // Balance, VIP level and the Activity keep the values from setRoleData, and nothing is
            // sent to the server.
            RoleData.setRoleId(roleid);
            RoleData.setRoleName(rolename);
            RoleData.setRoleLevel(rolelevel);
            RoleData.setZoneId(serverid);
            RoleData.setZoneName(servername);
        }

    }


    /**
     * 模拟的时候使用此函数<br>
     * type 为1、2、3时分别表示登陆、充值、退出操作
     *
     * @param type
     *            操作类型参数
     * @param sActivity
     *            游戏上下文
     * @param texttitle
     *            弹出框标题
     * @param textContent
     *            弹框文本
     *
     */
    private void alertDialog(final int type, final Activity sActivity, String texttitle, String textContent) {
        // Shown on the UI thread as a non-cancelable dialog, so back and outside touches do not
        // close it.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(sActivity).setCancelable(false)
                        .setTitle(texttitle).setMessage(textContent)
                        .setPositiveButton("模拟成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                JSONObject jsonSend = new JSONObject();
                                try {

                                    // A simulated login success goes through the same UserCenter
                                    // token and checkLogin path as a real SDK login.
                                    if (type == 1) {
                                        HashMap<String, String> resultMap = new HashMap<String, String>();
                                        resultMap.put("userName", "demo_player_01");
                                        resultMap.put("userId", "0000001");
                                        resultMap.put("token", "abcdefgtoken");

                                        String token = UserCenter.getInstance().getChannelDataToToken(resultMap);
                                        CommunicateServer.checkLogin(sActivity, token);

                                    }
                                    if (type == 3) {
                                        // JSONObject.put declares JSONException, which the
                                        // surrounding try catches.
                                        jsonSend.put("errorcode", "201");// 退出状态
                                        // A confirmed exit reports true to the exitListener field,
                                        // which exit() sets.
                                        exitListener.onResult(true);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("模拟失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {
                            // A simulated login failure reports the same code as a real login error.
                            loginListener.onResult(XConfig.LOGIN_FAILURE, "取消登录");
                        }
                        // On this dialog a cancelled pay is only logged, and payListener is not
                        // called.
                        if (type == 2) {
                            Log.i(TAG, "取消充值");
                        }
                        if (type == 3) {
                            Log.i(TAG, "取消退出");
                            exitListener.onResult(false);// 不进行退出
                        }
                    }
                })
                        .show();
            }
        });
    }
}
