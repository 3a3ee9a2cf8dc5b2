/*
 * Lazily reads one of three player fields on each invoke: the current state, the surface size, or
 * the list helper, with kind choosing which.
 */
package app.player2;

import android.util.Size;

import player.VideoSurfaceController;

import kotlin.jvm.functions.Function0;

// Returns one of the player's values; kind selects which.
public final class OwnerValueGetter implements Function0 {
   public final int kind;
   public final ExoVideoPlayer player;

   public OwnerValueGetter(ExoVideoPlayer player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return this.player.currentState;
      case 1:
         // Returns null when there is no surface controller or it has no surface size.
         VideoSurfaceController controller = this.player.surfaceController;
         if (controller != null) {
            Size size = controller.surfaceSize;
            if (size != null) {
               return size;
            }
         }

         return null;
      // Any kind other than 0 or 1 returns the list helper.
      default:
         return this.player.listHelper;
      }
   }
}
