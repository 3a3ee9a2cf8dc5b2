/*
 * Singleton event extending G_2; equality holds for any instance of this class, and toString
 * returns SaveStartSeekPosition, which differs from the class name.
 */
package app.player.events;

import com.google.android.gms.internal.play_billing.G_2;

public final class SaveSeekPositionEvent extends G_2 {
   public static final SaveSeekPositionEvent INSTANCE = new SaveSeekPositionEvent();

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof SaveSeekPositionEvent)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return -60786502;
   }

   public String toString() {
      return "SaveStartSeekPosition";
   }
}
