package com.calvivio.shuowan.sdk.patch.request;

public abstract interface ResultCallback
{
  /**
   * The message argument carries error text on failure; json carries the raw body or the error.
   */
  public abstract void callback(boolean result, String errorMsg, String json);
}
