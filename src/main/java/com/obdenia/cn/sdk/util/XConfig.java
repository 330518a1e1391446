/*
 * Gathers integer result codes, HTTP request kinds and SDK stage values in one class. The result
 * codes fall into two groups: values 0 to 8 for init, register, login and requests that need
 * payment, and payment outcomes such as 99, 4000, 6001 and 9000. CUR_SDKState and CUR_HTTPState
 * are the only mutable fields; both start at -1, which matches no STATE_ or HTTP_ constant.
 */
package com.obdenia.cn.sdk.util;

/** 配置类
 *
 */
public class XConfig {

    /**
     * The value 0 is also used by HTTP_REGISTER and STATE_INIT, so a bare 0 means something only
     * together with the kind of code it came from.
     */
    public static final int ERROR = 0;
    /**初始化成功**/
   public static final int INIT_SUCCESS = 1;
   /**初始化失败**/
   public static final int INIT_FAILURE = 2;
   /**注册成功**/
   public static final int REGISTER_SUCCESS = 3;
   /**注册失败**/
   public static final int REGISTER_FAILURE = 4;
   /**登陆成功**/
   public static final int LOGIN_SUCCESS = 5;
   /**登陆失败**/
   public static final int LOGIN_FAILURE = 6;
   /**网页支付**/
   public static final int WEB_PAY = 7;
   /**需要支付的请求**/
   public static final int RQF_PAY = 8;
   
   /**支付关闭**/
   public static final int PAYVIEW_CLOSE = 99;
   /**取消**/
   public static final int PAY_CANCEL = 6001;
   /**网络错误**/
   public static final int NET_ERROR = 6002;
   /**支付结果未知**/
   public static final int PAY_UNKNOWN = 6003;
   /**支付失败**/
   public static final int PAY_FAIL = 4000;
   /**支付成功**/
   public static final int PAY_SUCCESS = 9000;
   /**支付进行中**/
   public static final int PAY_PROGRESS = 8000;

   /**
    * 各种http请求方式
    */
   public static final int HTTP_REGISTER = 0;
   /**
    * The HTTP_ values skip from 3 (HTTP_PAY) to 10 (HTTP_DEVINFO).
    */
   public static final int HTTP_LOGIN = 1;
   public static final int HTTP_CREATORDER = 2;
   public static final int HTTP_PAY = 3;
   public static final int HTTP_DEVINFO = 10;
   public static final int HTTP_ITEMID = 11;
   public static final int HTTP_ROLEINFO = 12;

   /**SDK阶段**/
   public static int CUR_SDKState = -1;
   /**网络请求阶段**/
   public static int CUR_HTTPState = -1;
   /**
    * The STATE_ values run from 0 to 4 without gaps.
    */
   public static final int STATE_INIT = 0;
   public static final int STATE_REGISTER = 1;
   public static final int STATE_LOGIN = 2;
   public static final int STATE_PAY = 3;
   public static final int STATE_EXIT = 4;
}
