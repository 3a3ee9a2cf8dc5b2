/*
 * Formats an integer range or a size as display text.
 */
package app.player.api;

public interface TextFormatter {
   String formatRange(int from, int to);

   String formatSize(int size);
}
