/*
 * Builds server endpoint addresses by appending fixed paths to a single mutable base address.
 * switchBaseUrl toggles that base between a primary and a backup host. Every getter reads the base
 * at call time, so an address obtained before a switch keeps the old host. The getters differ only
 * in their path, and configDir is the one value computed once, when the class loads.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.os.Environment;

public final class ServerUrls {
    /**
     * Fixed when the class initializes, so a later change of the external storage path is not
     * picked up.
     */
    public static final String configDir = String.valueOf(Environment.getExternalStorageDirectory().toString()) + "/.com/shuowan/config";
    /**
     * Only ever assigned one of two literals, so String.valueOf in the getters never sees null.
     */
    private static String baseUrl = "http://open.platform.example";


    /**
     * Each getter concatenates on every call, and no address is cached.
     */
    public static String getGameOnlineUrl() {
        return String.valueOf(baseUrl) + "/web/tongji/gameonline.php";
    }

    public static String getVoucherUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/voucher.php";
    }

    public static String getNameByImeiUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/getNameByImei.php";
    }

    public static String getCheckBindUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/checkBind.php";
    }

    public static String getCheckNewMsgUrl() {
        return String.valueOf(baseUrl) + "/websdk/index.php?s=/Index/checkNewMsg/username";
    }


    /**
     * Any base other than the primary, including the backup, switches to the primary, so two calls
     * restore the starting host.
     */
    public static void switchBaseUrl() {
        if (baseUrl.equals("http://open.platform.example")) {
            baseUrl = "http://open.platform-backup.example";
        } else {
            baseUrl = "http://open.platform.example";
        }
    }

    public static String getAgreementUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/xieyi.html";
    }

    public static String getLoginUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/login.php";
    }

    public static String getUpdateGameUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/updateGame.php";
    }

    public static String getPhoneCodeUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/getPhoneCode.php";
    }

    public static String getPhoneCode1Url() {
        return String.valueOf(baseUrl) + "/web/sdk/getPhoneCode1.php";
    }

    public static String getBindPhoneUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/bindPhone.php";
    }

    public static String getPhoneLoginUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/phoneLogin.php";
    }

    public static String getLogoutUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/logout.php";
    }

    public static String getAlipayUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/alipay/alipay.php";
    }

    public static String getWxpayUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/wxpay/wxpay.php";
    }

    public static String getYlpayUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/ylpay/ylpay.php";
    }

    public static String getPaywayUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/payway.php";
    }

    public static String getAppConsumeUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/ylpay/appConsume.php";
    }

    public static String getYlpayQueryUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/ylpay/query.php";
    }

    public static String getAlipayNotifyUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/alipay/notify_url.php";
    }

    public static String getTtbBalanceUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/ttbpay/getTTB.php";
    }

    public static String getOneLoginUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/oneLogin.php";
    }

    public static String getTtbNewUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/ttbpay/ttbnew.php";
    }

    public static String getKefuUrl() {
        return String.valueOf(baseUrl) + "/web/sdk/getKefu.php";
    }

    /**
     * The result ends with a slash, so text the caller appends becomes the last path segment; the
     * findPswPhone and findAccount addresses below end the same way.
     */
    public static String getGlSearchUrl() {
        return String.valueOf(baseUrl) + "/websdk/index.php?s=/Index/glSearch/gameid/";
    }

    /**
     * The other websdk getters build on this path, going through its index.php with an s query
     * parameter.
     */
    public static String getWebSdkUrl() {
        return String.valueOf(baseUrl) + "/websdk/";
    }

    public static String getGiftUrl() {
        return String.valueOf(baseUrl) + "/web/sdkfloat/gift.php";
    }

    public static String getFloatKefuUrl() {
        return String.valueOf(baseUrl) + "/web/sdkfloat/kefu.php";
    }

    public static String getFindPswPhoneUrl() {
        return String.valueOf(baseUrl) + "/websdk/index.php?s=/Index/findPswPhone/imei/";
    }

    public static String getFindAccountUrl() {
        return String.valueOf(baseUrl) + "/websdk/index.php?s=/Index/findAccount/imei/";
    }
}
