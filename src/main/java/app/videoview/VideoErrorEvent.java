package app.videoview;

import app.enums.EnumEntries;
import app.helpers.Enums;
import org.jetbrains.annotations.NotNull;

/**
 * ErrorEventSwitchMap keys off these ordinals, so reordering changes its table.
 */
public enum VideoErrorEvent {
   URL_EXPIRED,
   SHOW_ERROR_ALERT;

   private static final EnumEntries $ENTRIES = Enums.entriesOf(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
