/*
 * Three class discriminator modes, with a read-only list of them built once by
 * ComposeHelpers.enumEntries.
 */
package app.serial.json;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import app.enums.EnumEntries;

public enum ClassDiscriminatorMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    /**
     * The list is cached, so getEntries returns the same list object each time.
     */
    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
