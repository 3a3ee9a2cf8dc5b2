/*
 * Two error events; ErrorEventSwitchMap gives URL_EXPIRED case 1 and SHOW_ERROR_ALERT case 2 by
 * ordinal.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum VideoErrorEvent {
   URL_EXPIRED,
   SHOW_ERROR_ALERT;

   private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
