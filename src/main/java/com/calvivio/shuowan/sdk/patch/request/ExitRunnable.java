/*
 * Logs the given user out through ApiClient using the shared TaskLauncher.context, then clears
 * that context; LoginTask runs it on a separate thread.
 */
package com.calvivio.shuowan.sdk.patch.request;

import com.calvivio.shuowan.sdk.yt.ApiClient;

final class ExitRunnable
implements Runnable
{
  private final String json;

  ExitRunnable(String json)
  {
    this.json = json;
  }

  public final void run()
  {
    ApiClient.getInstance().logout(TaskLauncher.context, SdkUtils.buildJsonParams(this.json));
    TaskLauncher.context = null;
  }
}
