package com.calvivio.shuowan.sdk.patch.request;

public interface LoginCallback2 {
	void onResult(boolean success, String message);
}
