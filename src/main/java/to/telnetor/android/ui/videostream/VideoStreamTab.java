/*
 * Two tabs of the stream screen, each tied to a title id read through getTitleResId.
 */
package to.telnetor.android.ui.videostream;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum VideoStreamTab {
   ABOUT_STREAM(2131952998),
   CHAT(2131952999);

   /**
    * Built once from values() at class load, so getEntries returns the same list on every call.
    */
   private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final int titleResId;

   VideoStreamTab(int titleResId) {
      this.titleResId = titleResId;
   }

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final int getTitleResId() {
      return this.titleResId;
   }
}
