/*
 * Read and write access to an integer index.
 */
package app.player.api;

public interface IndexHolder {
   void setIndex(int index);

   int getIndex();
}
