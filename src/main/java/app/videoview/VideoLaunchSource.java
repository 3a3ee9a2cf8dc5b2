package app.videoview;

import app.enums.EnumEntries;
import app.helpers.Enums;
import org.jetbrains.annotations.NotNull;

/**
 * Origin of playback. Code indexed by ordinal shifts if constants are inserted.
 */
public enum VideoLaunchSource {
   FEED,
   POST,
   AUTHOR,
   ABOUT_AUTHOR,
   CHAT,
   FULLSCREEN,
   VIDEO_STREAM;

   private static final EnumEntries $ENTRIES = Enums.entriesOf(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
