package app.ui6;

import M5.n;

import ra.EnumEntries;

import org.jetbrains.annotations.NotNull;

/**
 * Values in fixed order. Reordering changes ordinals and entries.
 */
public enum DismissState {
    Short,
    Long,
    Indefinite;

    /**
     * Cached once from values(), in declaration order.
     */
    private static final EnumEntries entries = n.z(DismissState.values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
