/*
 * Turns an HTTP reply into a success flag for a ResultCallback. The body is parsed as JSON, and
 * success means its isMsg field equals 1. Transport errors, unparsable bodies and a missing isMsg
 * all report false. The message and JSON arguments are always null.
 */
package com.calvivio.shuowan.sdk.patch.request;

import org.json.JSONObject;

import com.calvivio.shuowan.sdk.patch.http.HttpResponseHandler;

final class JsonResponseHandler
extends HttpResponseHandler
{
  private final ResultCallback callback;
  
  JsonResponseHandler(ResultCallback callback)
  {
    this.callback = callback;
  }
  

  @Override
  public final void onError(String errorMsg)
  {
    if (callback != null) {
      callback.callback(false, null, null);
    }
  }

  @Override
  public final void onRawResponse(byte[] data) {
    if (callback != null) {
      // Decodes the bytes with the platform default charset.
      String json = new String(data);
      try {
        JSONObject jsonObj = new JSONObject(json);
        int result = jsonObj.getInt("isMsg");
        callback.callback(result == 1, null, null);
      } catch (Exception e) {
        callback.callback(false, null, null);
      }
    }
  }
}
