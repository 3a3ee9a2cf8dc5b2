/*
 * Singleton open event; any OpenEvent equals it, its hash code is constant and toString gives
 * Open.
 */
package app.player.events;

public final class OpenEvent extends PlayerAction {
   public static final OpenEvent INSTANCE = new OpenEvent();

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof OpenEvent)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return -2140819645;
   }

   public String toString() {
      return "Open";
   }
}
