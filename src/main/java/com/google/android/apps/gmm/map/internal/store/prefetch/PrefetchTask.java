/*
 * A prefetch request that supplies download jobs. The service logs its level and tile count and
 * takes jobs from it through nextItem until it returns null.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import mapdata.DownloadJob;
import download.DownloadJobSource;

public abstract interface PrefetchTask
  extends DownloadJobSource
{
  public abstract boolean addItem(DownloadJob job);

  public abstract void cancel();

  public abstract int getTileCount();

  public abstract int getLevel();

  public abstract ProtoBuf getRequestProto();

  public abstract int getPriority();
}
