/*
 * Action value carrying the like state at the moment of the click. Equality, hash and text form
 * all depend on that one boolean.
 */
package to.telnetor.android.ui.videostream;

public final class LikeClick implements VideoStreamAction {
   public final boolean currentLikedState;

   public LikeClick(boolean currentLikedState) {
      this.currentLikedState = currentLikedState;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LikeClick)) {
         return false;
      } else {
         return this.currentLikedState == ((LikeClick)other).currentLikedState;
      }
   }

   @Override
   public final int hashCode() {
      // Matches equals: equal instances share currentLikedState and therefore the same hash.
      return Boolean.hashCode(this.currentLikedState);
   }

   @Override
   public final String toString() {
      return "LikeClick(currentLikedState=" + this.currentLikedState + ")";
   }
}
