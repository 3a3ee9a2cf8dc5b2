package app.videoview;

import app.enums.EnumEntries;
import app.helpers.Enums;
import org.jetbrains.annotations.NotNull;

public enum LinkExpiryState {
   URL_EXPIRED;

   /**
    * Entries are built once from values() at class initialization.
    */
   private static final EnumEntries $ENTRIES = Enums.entriesOf(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
