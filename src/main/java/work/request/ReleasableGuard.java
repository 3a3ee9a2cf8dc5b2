/*
 * Throws IllegalStateException once the volatile released flag has been set.
 */
package work.request;

public final class ReleasableGuard {
   public volatile boolean released;

   public final void checkNotReleased() {
      if (this.released) {
         throw new IllegalStateException("Already released");
      }
   }
}
