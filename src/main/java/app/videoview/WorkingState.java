/*
 * Immutable player state holding active and buffering flags, with value-based equals, hashCode and
 * toString.
 */
package app.videoview;

public final class WorkingState implements PlayerState2 {
   public final boolean isActive;
   public final boolean isBuffering;

   public WorkingState(boolean isActive, boolean isBuffering) {
      this.isActive = isActive;
      this.isBuffering = isBuffering;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WorkingState)) {
         return false;
      } else {
         WorkingState state = (WorkingState)other;
         // Both flags must match; e.g. Working(true, false) and Working(true, true) are not equal.
         if (this.isActive != state.isActive) {
            return false;
         } else {
            return this.isBuffering == state.isBuffering;
         }
      }
   }

   @Override
   public final int hashCode() {
      int activeHash = Boolean.hashCode(this.isActive);
      int bufferingHash = Boolean.hashCode(this.isBuffering);
      // Example: isActive true and isBuffering false give 1231 * 31 + 1237 = 39398.
      return activeHash * 31 + bufferingHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Working(isActive=");
      builder.append(this.isActive);
      builder.append(", isBuffering=");
      builder.append(this.isBuffering);
      builder.append(')');
      return builder.toString();
   }
}
