/*
 * Hands a raw query reply to a ResultCallback as text, using the body as both message and JSON on
 * success. A null or empty body reports a fixed query-failed message. An error text containing
 * "timeout" makes ServerUrls switch its base URL before a timeout message is reported. Other
 * errors pass the error text in both slots.
 */
package com.calvivio.shuowan.sdk.patch.request;

import com.calvivio.shuowan.sdk.patch.http.HttpResponseHandler;

final class QueryResponseHandler
extends HttpResponseHandler
{
  private final ResultCallback callback;

  QueryResponseHandler(ResultCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onError(String errorMsg)
  {
	  if (callback != null) {
		  if(errorMsg.contains("timeout")){
			  ServerUrls.switchBaseUrl();
			  callback.callback(false,"连接超时",errorMsg);
		  }else{
			  callback.callback(false,errorMsg,errorMsg);
		  }
	  }
  }

  @Override
  public final void onResponse(byte[] data) {
	  if(data != null && data.length != 0){
		  String result = new String(data);
		  if (callback != null)
			  callback.callback(true,result,result);
	  }else if (callback != null){
		  callback.callback(false,"查询失败", "查询失败");
	  }
  }
}
