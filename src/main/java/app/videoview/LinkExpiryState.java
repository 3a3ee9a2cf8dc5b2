/*
 * Enum with the single constant URL_EXPIRED; getEntries returns its values as a list built at
 * class load.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum LinkExpiryState {
   URL_EXPIRED;

   private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
