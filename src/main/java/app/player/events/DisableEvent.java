/*
 * Singleton disable event under PlaybackAction; equality holds for any DisableEvent, and the hash
 * code is a fixed constant.
 */
package app.player.events;

public final class DisableEvent extends PlaybackAction {
   public static final DisableEvent INSTANCE = new DisableEvent();

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof DisableEvent)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return -345750887;
   }

   public String toString() {
      return "Disable";
   }
}
