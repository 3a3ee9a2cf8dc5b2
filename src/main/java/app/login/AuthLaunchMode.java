/*
 * Two launch modes, WEB_VIEW and CUSTOM_TABS, with their entries exposed as a Kotlin list created
 * at class initialization.
 */
package app.login;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AuthLaunchMode {
   WEB_VIEW,
   CUSTOM_TABS;

   private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
