/*
 * Field-less ScrollCommand whose toString, hash and equality are constant, so every instance
 * prints, hashes and compares the same.
 */
package app.ui.state2;

public final class ScrollToRequest extends ScrollCommand {
   public ScrollToRequest() {
   }

   @Override
   public final String toString() {
      return "ScrollTo(index=0, animated=true)";
   }

   @Override
   public final int hashCode() {
      int indexHash = Integer.hashCode(0);
      int animatedHash = Boolean.hashCode(true);
      // Integer.hashCode(0) is 0 and Boolean.hashCode(true) is 1231, so every instance hashes to
      // 1231.
      return indexHash * 31 + animatedHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof ScrollToRequest) ? false : true;
      }
   }
}
