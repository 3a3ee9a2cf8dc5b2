/*
 * An enum of three panel transitions, NONE, OPENS and CLOSES. getEntries returns one shared list
 * of them in declaration order.
 */
package app.smile;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PanelTransition {
    NONE,
    OPENS,
    CLOSES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
