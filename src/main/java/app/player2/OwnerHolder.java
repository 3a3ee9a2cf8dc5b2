/*
 * Holds one player reference, fixed when the holder is built.
 */
package app.player2;

public final class OwnerHolder {
   public final ExoVideoPlayer player;

   public OwnerHolder(ExoVideoPlayer player) {
      this.player = player;
   }
}
