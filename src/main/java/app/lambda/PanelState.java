/*
 * Three panel states; ActionRunner resets a holder to NONE.
 */
package app.lambda;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PanelState {
   NONE(),
   HIDDEN(),
   EXPANDED();

   /**
    * Built once from values(), so getEntries returns the same list on each call.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
