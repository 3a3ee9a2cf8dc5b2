/*
 * Immutable marker value holding a start position in milliseconds, equal to another PlaybackLink
 * only when both positions match.
 */
package app.videoview;

import app.download.AppHelpers;

public final class PlaybackLink implements PlaybackLinkMarker {
   public final long startPositionMs;

   public PlaybackLink(long startPositionMs) {
      this.startPositionMs = startPositionMs;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof PlaybackLink) {
            PlaybackLink other = (PlaybackLink)obj;
            return this.startPositionMs == other.startPositionMs;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Long.hashCode folds the upper and lower 32 bits together, so equal positions always hash
    * alike.
    */
   @Override
   public int hashCode() {
      return Long.hashCode(this.startPositionMs);
   }

   /**
    * Prints as, for example, Link(startPositionMs=1500) for a position of 1500.
    */
   @Override
   public String toString() {
      return AppHelpers.concatLongSuffix("Link(startPositionMs=", this.startPositionMs, ")");
   }
}
