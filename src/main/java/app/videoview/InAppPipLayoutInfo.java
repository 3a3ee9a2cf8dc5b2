/*
 * Immutable pair of packed pixel sizes, one for the viewport and one for the view, compared
 * through IntSizeFlat.isSame and printed through IntSizeFlat.format.
 */
package app.videoview;

import app.download.AppHelpers;
import app.ui4.IntSizeFlat;

public final class InAppPipLayoutInfo {
   public final long viewportSizePx;
   public final long viewSizePx;

   public InAppPipLayoutInfo(long viewportSizePx, long viewSizePx) {
      this.viewportSizePx = viewportSizePx;
      this.viewSizePx = viewSizePx;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof InAppPipLayoutInfo) {
            InAppPipLayoutInfo other = (InAppPipLayoutInfo)obj;
            if (!IntSizeFlat.isSame(this.viewportSizePx, other.viewportSizePx)
               || !IntSizeFlat.isSame(this.viewSizePx, other.viewSizePx)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   /**
    * Example: if the viewport long hashes to 2 and the view long hashes to 5, the result is 2 * 31
    * + 5 = 67.
    */
   @Override
   public int hashCode() {
      return Long.hashCode(this.viewportSizePx) * 31 + Long.hashCode(this.viewSizePx);
   }

   @Override
   public String toString() {
      return AppHelpers.concatFive(
         "InAppPipLayoutInfo(viewportSizePx=", IntSizeFlat.format(this.viewportSizePx), ", viewSizePx=", IntSizeFlat.format(this.viewSizePx), ")"
      );
   }
}
