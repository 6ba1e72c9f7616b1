// Stands in for the renderer's tile sequence: the tiles along a shape, handed out one at a time
// (null when none are left).
package map;

import mapdata.DownloadJob;

public interface PointSequence {
  DownloadJob next();
}
