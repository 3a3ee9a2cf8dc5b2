package app.time;

public final class Window2 {
   public static final Window2 UNBOUNDED;
   public final long timeMs;
   public final int index;

   static {
      // Index comes before timeMs: index 0 with time Long.MAX_VALUE.
      UNBOUNDED = new Window2(0, Long.MAX_VALUE);
   }

   public Window2(int index, long timeMs) {
      this.timeMs = timeMs;
      this.index = index;
   }
}
