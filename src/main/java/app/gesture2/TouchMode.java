/*
 * Lists the three touch states, none, one finger and two fingers, and keeps their entries list,
 * built once from values().
 */
package app.gesture2;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum TouchMode {

    NONE,
    ONE_FINGER,
    TWO_FINGERS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
