/*
 * StreamEvent carrying a single long position, fixed at construction.
 */
package to.telnetor.android.ui.videostream;

public final class TimestampEvent implements StreamEvent {
   public final long position;

   public TimestampEvent(long position) {
      this.position = position;
   }
}
