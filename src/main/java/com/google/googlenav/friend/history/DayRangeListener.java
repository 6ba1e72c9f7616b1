/*
 * Callback pair that receives a day range response or its failure.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface DayRangeListener {
  void onLoaded(ProtoBuf response);

  void onError();
}
