/*
 * Logging entry points with empty bodies, so calls produce no output; logf still formats its
 * arguments, so a bad format string throws.
 */
package com.calvivio.shuowan.sdk.patch.request;

public final class SdkLogger
{
  private static boolean enabled = false;
  private static boolean traceEnabled = false;
 
  public static final void log(String message) {
  }

  public static final void log(String tag, String message) {
  }
  
  public static final void logf(String format, Object... args) {
    String.format(format, args);
  }
}
