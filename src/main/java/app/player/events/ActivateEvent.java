/*
 * Singleton activate event: equal to any ActivateEvent instance, with a constant hash code and the
 * text Activate.
 */
package app.player.events;

public final class ActivateEvent extends PlayerAction {
   public static final ActivateEvent INSTANCE = new ActivateEvent();

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ActivateEvent)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return 657340780;
   }

   public String toString() {
      return "Activate";
   }
}
