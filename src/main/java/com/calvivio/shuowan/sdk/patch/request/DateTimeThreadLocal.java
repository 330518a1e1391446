/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, because a shared instance can
 * corrupt its state across threads.
 */
package com.calvivio.shuowan.sdk.patch.request;

import java.text.SimpleDateFormat;

final class DateTimeThreadLocal
extends ThreadLocal<SimpleDateFormat>
{
  protected final SimpleDateFormat initialValue()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }
}
