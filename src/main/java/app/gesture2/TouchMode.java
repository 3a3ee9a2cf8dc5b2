package app.gesture2;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

/**
 * Touch state by finger count.
 */
public enum TouchMode {

    NONE,
    ONE_FINGER,
    TWO_FINGERS;

    /**
     * Built once from values(), so entries keep declaration order NONE, ONE_FINGER, TWO_FINGERS.
     */
    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
