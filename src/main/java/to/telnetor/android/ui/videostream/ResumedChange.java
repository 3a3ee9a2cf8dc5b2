/*
 * Action value reporting whether the screen is resumed. Equality, hash and text form all depend on
 * the one isResumed boolean.
 */
package to.telnetor.android.ui.videostream;

public final class ResumedChange implements VideoStreamAction {
   public final boolean isResumed;

   public ResumedChange(boolean isResumed) {
      this.isResumed = isResumed;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Identity short-circuits to true. Otherwise the other object must be a ResumedChange with
      // the same isResumed.
      if (this != other) {
         if (other instanceof ResumedChange && this.isResumed == ((ResumedChange)other).isResumed) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.isResumed);
   }

   @Override
   public final String toString() {
      return "ResumedChange(isResumed=" + this.isResumed + ")";
   }
}
