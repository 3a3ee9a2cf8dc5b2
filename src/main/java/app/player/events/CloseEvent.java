/*
 * Singleton close event; any CloseEvent equals it, its hash code is constant and toString gives
 * Close.
 */
package app.player.events;

public final class CloseEvent extends PlayerAction {
   public static final CloseEvent INSTANCE = new CloseEvent();

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CloseEvent)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return -1952091105;
   }

   public String toString() {
      return "Close";
   }
}
