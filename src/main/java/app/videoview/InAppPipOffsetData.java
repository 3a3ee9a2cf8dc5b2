/*
 * Immutable value holding the viewport and video view sizes as packed longs, plus the anchored
 * peek width and height in pixels, compared field by field. StartSubscriptionsCoroutine passes a
 * single instance to several of the coroutines it launches.
 */
package app.videoview;

import app.collectors.HashUtils;
import app.ui4.IntSizeFlat;

public final class InAppPipOffsetData {
   public final long viewportSizePx;
   public final long videoViewSizePx;
   public final int anchoredPeekWidthPx;
   public final int anchoredPeekHeightPx;

   /**
    * The two int peek dimensions come first and the two packed sizes come last, the reverse of the
    * field order; swapping width and height, or the two longs, still compiles without warning.
    */
   public InAppPipOffsetData(int anchoredPeekWidthPx, int anchoredPeekHeightPx, long viewportSizePx, long videoViewSizePx) {
      this.viewportSizePx = viewportSizePx;
      this.videoViewSizePx = videoViewSizePx;
      this.anchoredPeekWidthPx = anchoredPeekWidthPx;
      this.anchoredPeekHeightPx = anchoredPeekHeightPx;
   }

   /**
    * Checks the two sizes before the peek dimensions and returns false at the first mismatch.
    */
   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof InAppPipOffsetData) {
            InAppPipOffsetData other = (InAppPipOffsetData)obj;
            if (!IntSizeFlat.isSame(this.viewportSizePx, other.viewportSizePx)) {
               return false;
            } else if (!IntSizeFlat.isSame(this.videoViewSizePx, other.videoViewSizePx)) {
               return false;
            } else if (this.anchoredPeekWidthPx != other.anchoredPeekWidthPx) {
               return false;
            } else {
               return this.anchoredPeekHeightPx == other.anchoredPeekHeightPx;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Chains the four fields in declaration order with multiplier 31, covering the same fields that
    * equals compares.
    */
   @Override
   public int hashCode() {
      int hash = HashUtils.combineLong(Long.hashCode(this.viewportSizePx) * 31, 31, this.videoViewSizePx);
      return HashUtils.combineInt(this.anchoredPeekWidthPx, hash, 31)
         + Integer.hashCode(this.anchoredPeekHeightPx);
   }

   @Override
   public String toString() {
      return HashUtils.startString(
            "InAppPipOffsetPositionBaseData(viewportSizePx=",
            IntSizeFlat.format(this.viewportSizePx),
            ", videoViewSizePx=",
            IntSizeFlat.format(this.videoViewSizePx),
            ", anchoredPeekWidthPx="
         )
         .append(this.anchoredPeekWidthPx)
         .append(", anchoredPeekHeightPx=")
         .append(this.anchoredPeekHeightPx)
         .append(")")
         .toString();
   }
}
