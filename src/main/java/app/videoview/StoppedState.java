/*
 * Immutable player state for a stopped player, holding a wasPlayingCurrentSource flag, a position
 * and an isError flag. equals, hashCode and toString each cover all three fields, so states with
 * the same values compare, hash and print the same.
 */
package app.videoview;

import app.collectors.HashUtils;

public final class StoppedState implements PlayerState2 {
   public final boolean wasPlayingCurrentSource;
   public final long position;
   public final boolean isError;

   public StoppedState(boolean wasPlayingCurrentSource, long position, boolean isError) {
      this.wasPlayingCurrentSource = wasPlayingCurrentSource;
      this.position = position;
      this.isError = isError;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof StoppedState) {
            StoppedState state = (StoppedState)other;
            // Every field must match exactly; e.g. two states whose positions differ by 1 are not
            // equal.
            if (this.wasPlayingCurrentSource == state.wasPlayingCurrentSource && this.position == state.position && this.isError == state.isError) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int playingHash = Boolean.hashCode(this.wasPlayingCurrentSource);
      int errorHash = Boolean.hashCode(this.isError);
      // Combines the playing flag times 31 with the position through HashUtils.combineLong, then
      // adds the error hash; only field values are read, so equal states get equal hashes.
      return HashUtils.combineLong(playingHash * 31, 31, this.position) + errorHash;
   }

   @Override
   public final String toString() {
      // Produces text like Stopped(wasPlayingCurrentSource=true, position=0, isError=false).
      StringBuilder builder = new StringBuilder("Stopped(wasPlayingCurrentSource=");
      builder.append(this.wasPlayingCurrentSource);
      builder.append(", position=");
      builder.append(this.position);
      builder.append(", isError=");
      builder.append(this.isError);
      builder.append(')');
      return builder.toString();
   }
}
