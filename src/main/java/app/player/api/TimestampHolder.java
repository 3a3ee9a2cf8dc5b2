/*
 * Read and write access to a long timestamp.
 */
package app.player.api;

public interface TimestampHolder {
   long getTimestamp();

   void setTimestamp(long timestamp);
}
