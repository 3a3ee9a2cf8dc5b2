/*
 * Enum of seven launch-source values, FEED through VIDEO_STREAM; getEntries returns them in
 * declaration order.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum VideoLaunchSource {
   FEED,
   POST,
   AUTHOR,
   ABOUT_AUTHOR,
   CHAT,
   FULLSCREEN,
   VIDEO_STREAM;

   private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
