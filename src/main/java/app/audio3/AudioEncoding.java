/*
 * Lists audio sample encodings and exposes them as a Kotlin entries list that is built once.
 */
package app.audio3;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AudioEncoding {
   NO_VALUE,
   ENCODING_INVALID,
   ENCODING_PCM_8BIT,
   ENCODING_PCM_16BIT,
   ENCODING_PCM_16BIT_BIG_ENDIAN,
   ENCODING_PCM_24BIT,
   ENCODING_PCM_32BIT,
   ENCODING_PCM_FLOAT;

   /**
    * Built from values() when the enum class initializes; getEntries hands back this same instance
    * on every call.
    */
   private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
