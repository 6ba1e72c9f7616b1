/*
 * Verifies the owner's areas off the caller's thread and posts the outcome back to the owner. The
 * area list is copied under the owner's lock and verified without it. On a verification error, the
 * owner's points are verified with a reason instead, or the result becomes a plain failure. The
 * result and the done flag are set together under the same lock.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.common.collect.Lists;

class AreaVerificationTask
  implements Runnable
{
  final NotifyNoDataRunnable owner;

  AreaVerificationTask(NotifyNoDataRunnable paramNotifyNoDataRunnable)
  {
    this.owner = paramNotifyNoDataRunnable;
  }

  @Override
  public void run()
  {
    ArrayList localArrayList;
    synchronized (this.owner.lock)
    {
      // Copying under the lock means the lock is not held while the verifier runs.
      localArrayList = Lists.newArrayList((Iterable)this.owner.areas);
    }
    verification.VerificationResult localVerificationResult;
    try
    {
      localVerificationResult = verification.Verifier.verify(localArrayList, verification.VerificationType.AREA_VERIFICATION);
    }
    catch (verification.VerificationException localVerificationException1)
    {
      try
      {
        List localList = Lists.newArrayList((Iterable)this.owner.points);
        int j = 0;
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          geo.PointList localPointList = (geo.PointList)localIterator.next();
          j += localPointList.getPointCount();
        }
        // Example: point lists of 800, 700 and 600 points sum to 2100, so the fallback skips the
        // verifier and fails.
        if (j < 2000)
          localVerificationResult = verification.Verifier.verify(localList, verification.VerificationType.AREA_VERIFICATION_WITH_REASON);
        else
          localVerificationResult = verification.VerificationResult.failure();
      }
      catch (verification.VerificationException localVerificationException2)
      {
        localVerificationResult = verification.VerificationResult.failure();
      }
    }
    synchronized (this.owner.lock)
    {
      this.owner.result = localVerificationResult;
      this.owner.done = true;
    }
  }
}
