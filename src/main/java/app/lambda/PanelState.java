package app.lambda;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum PanelState {
   NONE(),
   HIDDEN(),
   EXPANDED();

   /**
    * Built once from values(), so getEntries always returns the same object.
    */
   private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
