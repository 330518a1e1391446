/*
 * Reports any non-null reply body to a ResultCallback as success, with message "success" and the
 * decoded body, whatever the content. An error text containing "timeout" makes ServerUrls switch
 * its base URL and reports a timeout message. Other errors pass the error text as both message and
 * body.
 */
package com.calvivio.shuowan.sdk.patch.request;

import com.calvivio.shuowan.sdk.patch.http.HttpResponseHandler;

final class SuccessResponseHandler
extends HttpResponseHandler
{
  private final ResultCallback callback;

  SuccessResponseHandler(ResultCallback callback)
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
	  String result = new String(data);
	  if (callback != null)
		  callback.callback(true,"success",result);
  }
}
