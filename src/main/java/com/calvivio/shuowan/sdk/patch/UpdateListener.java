/*
 * Contract with one method, onComplete, which takes and returns nothing.
 */
package com.calvivio.shuowan.sdk.patch;

public interface UpdateListener {
	public void onComplete();
}
