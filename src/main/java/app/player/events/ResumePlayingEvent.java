/*
 * Singleton event extending G_2 directly; any ResumePlayingEvent is equal to it and the hash code
 * is constant, so set and map lookups match by type alone.
 */
package app.player.events;

import com.google.android.gms.internal.play_billing.G_2;

public final class ResumePlayingEvent extends G_2 {
   public static final ResumePlayingEvent INSTANCE = new ResumePlayingEvent();

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ResumePlayingEvent)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return -295223627;
   }

   public String toString() {
      return "ResumePlaying";
   }
}
