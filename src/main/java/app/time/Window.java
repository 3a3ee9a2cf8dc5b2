/*
 * Pairs an index with a time in milliseconds; UNBOUNDED uses index 0 and Long.MAX_VALUE.
 */
package app.time;

public final class Window {
   public static final Window UNBOUNDED;
   public final long timeMs;
   public final int index;

   static {
      UNBOUNDED = new Window(0, Long.MAX_VALUE);
   }

   public Window(int index, long timeMs) {
      this.timeMs = timeMs;
      this.index = index;
   }
}
