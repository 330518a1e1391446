/*
 * Receives a request outcome: a success flag, a message and a JSON or text body.
 */
package com.calvivio.shuowan.sdk.patch.request;

public interface ResultCallback
{
  void callback(boolean result, String errorMsg, String json);
}
