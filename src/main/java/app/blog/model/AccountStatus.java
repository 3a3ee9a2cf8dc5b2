/*
 * Enum of three account conditions. getEntries returns a single entries object that is built once
 * from values() when the class initialises.
 */
package app.blog.model;

import org.jetbrains.annotations.NotNull;

public enum AccountStatus {
    HAVE_PAID_SUBSCRIBERS,
    HAVE_ACTIVE_HOLDS,
    HAVE_MONEY_IN_BALANCE;

    @NotNull
    public static final Companion Companion = new Companion();
    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
