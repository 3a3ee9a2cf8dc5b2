/*
 * Seek event carrying a target position in milliseconds; two events are equal exactly when their
 * positions match, and the hash code is Long.hashCode of that position, so equal events hash
 * alike.
 */
package app.player.events;

import app.download.AppHelpers;

import com.google.android.gms.internal.play_billing.G_2;

public final class SeekVideoEvent extends G_2 {
   public final long positionMs;

   public SeekVideoEvent(long positionMs) {
      this.positionMs = positionMs;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SeekVideoEvent)) {
         return false;
      } else {
         return this.positionMs == ((SeekVideoEvent)other).positionMs;
      }
   }

   public int hashCode() {
      return Long.hashCode(this.positionMs);
   }

   public String toString() {
      return AppHelpers.concatLongSuffix("SeekVideo(positionMs=", positionMs, ")");
   }
}
