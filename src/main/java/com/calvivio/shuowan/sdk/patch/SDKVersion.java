/*
 * Reports a fixed version 1.2.5, the value that update checks compare against.
 */
package com.calvivio.shuowan.sdk.patch;

public class SDKVersion {

    public String getVersionCode() {
        return "1";
    }

    public static String VERSION_NAME() {
        return "1.2.5";
    }

    public String toString() {
        return "1.2.5";
    }

}
